/*
 * Fills each contract row with its settlement type, status, candidate name, position, work period
 * and signing time. For status 1, the status label is worked out from dates. Settlement types 1
 * and 2 show "新建" when TimeUtils.comparisonDate2(now, workCycleStart) is true and "已过期" otherwise.
 * Other settlement types use the same test, but when the start date is empty they compare today
 * with the update date instead. Every other status is mapped by CommonUtils.getContractStatus.
 */
package com.ixdetor.xmfforb.ui.contract;

import LorvaVia.CommonUtils;
import LorvaVia.TimeUtils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.ContractBean;

import java.util.List;

public class BContractListAdapter extends BaseQuickAdapter<ContractBean, BaseViewHolder> {
    public BContractListAdapter(int layoutResId, @Nullable List<ContractBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractBean item) {
        helper.setText(R.id.tv_settlement_type, CommonUtils.getSettlementType(item.getSettlementType()));
        if (item.getStatus() == 1) {
            String start = item.getWorkCycleStart();
            // The update time is formatted as yyyy-MM-dd only to serve as the fallback date when
            // no work start is set.
            String signTime = TimeUtils.getDateToString(item.getUpdateTime(), "yyyy-MM-dd");
            String now = TimeUtils.getCurrentDate();
            // Computed before the branches and used wherever a start date exists; it is ignored
            // when start is empty.
            boolean isSign2 = TimeUtils.comparisonDate2(now, start);
            if (item.getSettlementType() == 1 || item.getSettlementType() == 2) {
                if (isSign2) {
                    helper.setText(R.id.tv_status, "新建");
                } else {
                    helper.setText(R.id.tv_status, "已过期");
                }
            } else {
                // With no start date, a non-type-1/2 contract is judged by its last update date
                // instead, for example the day it was created or changed.
                if (TextUtils.isEmpty(start)) {
                    if (TimeUtils.comparisonDate2(now, signTime)) {
                        helper.setText(R.id.tv_status, "新建");
                    } else {
                        helper.setText(R.id.tv_status, "已过期");
                    }
                } else {
                    if (isSign2) {
                        helper.setText(R.id.tv_status, "新建");
                    } else {
                        helper.setText(R.id.tv_status, "已过期");
                    }
                }
            }
        } else {
            helper.setText(R.id.tv_status, CommonUtils.getContractStatus(item.getStatus()));
        }
        helper.setText(R.id.tv_name, item.getUserName());
        helper.setText(R.id.tv_position, item.getPosition());
        helper.setText(R.id.tv_worktime, TimeUtils.getStringDate(item.getWorkCycleStart()) + " - " + TimeUtils.getStringDate(item.getWorkCycleEnd()));//入职时间
        // This format, with dots, is only for display and differs from the hyphenated one used in
        // the comparison.
        String time = TimeUtils.getDateToString(item.getUpdateTime(), "yyyy.MM.dd");
        // Only statuses 0, 3 and 5 show a signing time; for example, status 1 or 2 shows "-".
        if (item.getStatus() == 0 || item.getStatus() == 3 || item.getStatus() == 5) {//签署时间
            helper.setText(R.id.tv_singnet, time);
        } else {
            helper.setText(R.id.tv_singnet, "-");
        }
    }
}
