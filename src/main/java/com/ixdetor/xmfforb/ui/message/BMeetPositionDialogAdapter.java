/*
 * Binds jobs to rows in the position picker dialog, showing the position name and a "years |
 * education | salary" line. The row whose job id equals selectedId is drawn in the theme color.
 * The caller sets selectedId and must have the rows rebound for the change to show.
 */
package com.ixdetor.xmfforb.ui.message;

import LorvaVia.CommonUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.JobBean;

import java.util.List;

public class BMeetPositionDialogAdapter extends BaseQuickAdapter<JobBean, BaseViewHolder> {

    /**
     * -1 by default, so no row is highlighted unless a job's id is -1.
     */
    public int selectedId=-1;

    public BMeetPositionDialogAdapter(int layoutResId, @Nullable List<JobBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, JobBean item) {
        helper.setText(R.id.tv_position, item.getPosition());
        String salary;
        // Same rules as elsewhere: type 1 is monthly, type 4 is per piece with 0 as the upper
        // bound, any other type is per day. No suffix is added to the negotiable text.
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

        String education = CommonUtils.getEducation(item.getDiplomaId());
        // The raw work-year id is shown with "年" appended, e.g. an id of 3 shows "3年".
        String workyear = item.getWorkYearId() + "年";

        helper.setText(R.id.tv_time, workyear + " | " + education + " | " + salary);
        // Both branches set colors, because recycled rows would otherwise keep a previous row's
        // highlight.
        if(item.getId()==selectedId){
            helper.setTextColor(R.id.tv_position, ContextCompat.getColor(getContext(), R.color.color_theme));
            helper.setTextColor(R.id.tv_time, ContextCompat.getColor(getContext(), R.color.color_theme));
        }else{
            helper.setTextColor(R.id.tv_position, ContextCompat.getColor(getContext(), R.color.color_day_available));
            helper.setTextColor(R.id.tv_time, ContextCompat.getColor(getContext(), R.color.color_text_secondary));
        }
    }

    /**
     * Only stores the id; rows change color only when the adapter rebinds them.
     */
    public void setSelectedId(int selectedId){
        this.selectedId=selectedId;
    }



}
