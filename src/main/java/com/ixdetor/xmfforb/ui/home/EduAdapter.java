/*
 * Fills one education row from a CandidateDetailBean.EdusDTO: the school name, a date range
 * formatted by TimeUtils to the month, and a diploma line with the major.
 */
package com.ixdetor.xmfforb.ui.home;

import LorvaVia.CommonUtils;
import LorvaVia.TimeUtils;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.CandidateDetailBean;

import java.util.List;

/**
 * Binds one entry of a candidate's education history.
 */
public class EduAdapter extends BaseQuickAdapter<CandidateDetailBean.EdusDTO, BaseViewHolder> {
    public EduAdapter(int layoutResId, List<CandidateDetailBean.EdusDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CandidateDetailBean.EdusDTO bean) {
        helper.setText(R.id.tv_school_name, bean.getSchool());
        String startDate = TimeUtils.getStringMonthDate(bean.getStartDate());
        String endDate = TimeUtils.getStringMonthDate(bean.getEndDate());
        // An empty formatted end date is shown as the literal 至今, so the range reads "start - 至今".
        helper.setText(R.id.tv_time, startDate + " - " + (TextUtils.isEmpty(endDate) ? "至今" : endDate));
        // The major follows a middle dot only when it is non-empty; with no major, the line is
        // just the label that CommonUtils.getEducation returns.
        helper.setText(R.id.tv_major, CommonUtils.getEducation(bean.getDiplomaID()) + (TextUtils.isEmpty(bean.getMajor()) ? "" : " · " + bean.getMajor()));
    }
}
