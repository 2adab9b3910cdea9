/*
 * Binds resume work-experience entries into rows with company, position, duty and a
 * month-formatted date range, where an empty end date reads "至今", and uses mode to decide whether
 * the first row shows its divider line.
 */
package com.ixdetor.xmfforb.cui.mine;

import LorvaVia.TimeUtils;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.cbean.CResumeBean;

import java.util.List;

public class CWorkHistoryAdapter extends BaseQuickAdapter<CResumeBean.WorksDTO, BaseViewHolder> {
    public CWorkHistoryAdapter(int layoutResId, List<CResumeBean.WorksDTO> data) {
        super(layoutResId, data);
    }
    /**
     * 显示模式,为 2 时第一条也隐藏分隔线
     * */
    public int mode=0;
    @Override
    protected void convert(BaseViewHolder holder, CResumeBean.WorksDTO worksDTO) {
        holder.setText(R.id.company,worksDTO.getCompany());
        holder.setText(R.id.position,worksDTO.getPosition());
        holder.setText(R.id.duty,"内容："+worksDTO.getDuty());
        String startDate = TextUtils.isEmpty(worksDTO.getStartDate())?"":worksDTO.getStartDate();
        // An empty end date becomes "至今" and is shown unformatted; an empty start date is still
        // passed to TimeUtils as an empty string.
        String endDate = TextUtils.isEmpty(worksDTO.getEndDate())?"至今":worksDTO.getEndDate();
        String start = TimeUtils.getStringMonthDate(startDate);
        String end = !"至今".equals(endDate)?TimeUtils.getStringMonthDate(endDate):endDate;
        holder.setText(R.id.date,start+" - "+end);
        // Every row except the first hides its line; mode 2 hides it on the first row too.
        if(mode==2||holder.getLayoutPosition() != 0){
            holder.setGone(R.id.line,true);
        }else{
            holder.setGone(R.id.line,false);
        }
    }

    /**
     * convert reads mode when each row binds, so a change affects only rows bound after this call.
     */
    public void setMode(int mode){
        this.mode = mode;
    }

}
