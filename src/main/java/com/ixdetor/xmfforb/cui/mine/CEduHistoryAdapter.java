/*
 * Binds one education entry: school name, graduation date after 毕业于, and the diploma label from
 * CommonUtils joined to the major with " · ".
 */
package com.ixdetor.xmfforb.cui.mine;

import LorvaVia.CommonUtils;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.cbean.CResumeBean;

import java.util.List;

public class CEduHistoryAdapter extends BaseQuickAdapter<CResumeBean.EdusDTO, BaseViewHolder> {
    public CEduHistoryAdapter(int layoutResId, List<CResumeBean.EdusDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CResumeBean.EdusDTO item) {
        holder.setText(R.id.tv_school_name,item.getSchool());
        if (!TextUtils.isEmpty(item.getStartDate())){
            item.getStartDate();
        }
        // An empty or null end date or major falls back to an empty string, so the labels never
        // show "null". For example, a null major gives the diploma label followed by " · " and
        // nothing else.
        String endTime = "";
        if (!TextUtils.isEmpty(item.getEndDate())){
            endTime = item.getEndDate();
        }
        holder.setText(R.id.tv_time,"毕业于" +endTime);
        String major = "";
        if (!TextUtils.isEmpty(item.getMajor())){
            major = item.getMajor();
        }
        holder.setText(R.id.tv_major, CommonUtils.getEducation(item.getDiplomaID()) + " · " + major);
    }
}
