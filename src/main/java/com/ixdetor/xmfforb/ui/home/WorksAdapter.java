/*
 * Fills one work-history row from a WorksDTO with the company, a month-formatted date range, the
 * position and the duty text.
 */
package com.ixdetor.xmfforb.ui.home;

import LorvaVia.TimeUtils;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.CandidateDetailBean;

import java.util.List;

public class WorksAdapter extends BaseQuickAdapter<CandidateDetailBean.WorksDTO, BaseViewHolder> {
    public WorksAdapter(int layoutResId, List<CandidateDetailBean.WorksDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CandidateDetailBean.WorksDTO bean) {
        helper.setText(R.id.tv_company, bean.getCompany());
        String startDate = TimeUtils.getStringMonthDate(bean.getStartDate());
        String endDate = TimeUtils.getStringMonthDate(bean.getEndDate());
        // A null or empty formatted end date counts as an ongoing job, so the range shows the
        // start followed by the until-now label instead of a blank.
        helper.setText(R.id.tv_time, startDate + " - " + (TextUtils.isEmpty(endDate) ? "至今" : endDate));
        helper.setText(R.id.tv_position, bean.getPosition());
        helper.setText(R.id.tv_work, bean.getDuty());
    }
}
