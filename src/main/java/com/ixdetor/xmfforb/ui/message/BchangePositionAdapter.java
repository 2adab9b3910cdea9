/*
 * Binds jobs to rows of a position-switch list. Each row shows the position name, the release time
 * formatted yyyy-MM-dd after an edit-time label, and the salary with its unit. The row background
 * comes from the item's checked flag, which is held on the item itself, not in the adapter.
 */
package com.ixdetor.xmfforb.ui.message;

import LorvaVia.CommonUtils;
import LorvaVia.TimeUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.JobBean;

import java.util.List;

public class BchangePositionAdapter extends BaseQuickAdapter<JobBean, BaseViewHolder> {

    public BchangePositionAdapter(int layoutResId, @Nullable List<JobBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, JobBean item) {
        helper.setText(R.id.tv_position, item.getPosition());
        helper.setText(R.id.tv_time,"编辑时间："+ TimeUtils.getDateToString(item.getReleaseTime(),"yyyy-MM-dd"));

        String salary;
        // Type 1 adds a monthly suffix. Type 4 passes 0 as the upper bound and adds a per-piece
        // suffix. Any other type adds a per-day suffix. The negotiable text gets no suffix.
        if(item.getSalaryType()==1){//月
            salary = CommonUtils.getSalary( item.getSalaryStart(), item.getSalaryEnd());
            if (!"薪资面议".equals(salary)) {
                salary += "/月";
            }
        }else if(item.getSalaryType()==4){//件
            salary = CommonUtils.getSalary( item.getSalaryStart(), 0);
            if (!"薪资面议".equals(salary)) {
                salary += "/件";
            }
        }else{//天
            salary = CommonUtils.getSalary( item.getSalaryStart(), item.getSalaryEnd());
            if (!"薪资面议".equals(salary)) {
                salary += "/天";
            }
        }
        helper.setText(R.id.tv_Salary,salary);

        // Both branches set a background so recycled rows do not keep another item's checked look.
        if (item.isIschecked()) {

            helper.setBackgroundResource(R.id.ll_position_item, R.drawable.bg_position_checked);

        } else {
            helper.setBackgroundResource(R.id.ll_position_item, R.drawable.bg_position_unchecked);
        }
    }




}
