/*
 * Binds week rows: each row shows the day name and a check box that mirrors the item's check flag.
 */
package com.ixdetor.xmfforb.ui.home.contract;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.WeekBean;

import java.util.List;

public class WorkWeekDayAdapter extends BaseQuickAdapter<WeekBean, BaseViewHolder> {

    public WorkWeekDayAdapter(int layoutResId, List<WeekBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeekBean item) {
        helper.setText(R.id.tv_name, item.getWeek());
        CheckBox cbCheck = helper.getView(R.id.cb_check);

        // Both states are set because row views are reused; setting only the checked case would
        // leave a recycled box checked for an unchecked item.
        if (item.isCheck()) {
            cbCheck.setChecked(true);
        } else {
            cbCheck.setChecked(false);
        }
    }
}
