/*
 * Binds each ContractFileInfoBean to a list row, showing its original file name and hiding the
 * iv_jtxg view in every row.
 */
package com.ixdetor.xmfforb.ui.contract;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.ContractFileInfoBean;

import java.util.List;

public class BFileAdapter extends BaseQuickAdapter<ContractFileInfoBean, BaseViewHolder> {
    public BFileAdapter(int layoutResId, @Nullable List<ContractFileInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractFileInfoBean item) {
        helper.setText(R.id.tv_file_name, item.getOriginalName());
        // Hidden unconditionally, so this view shows for no item.
        helper.setVisible(R.id.iv_jtxg, false);
    }
}
