/*
 * Fills each contract row with a title based on the settlement type, a status label, the company,
 * the position, the work period and a signing date. For status 1, the label is "新建" or "已过期"
 * depending on TimeUtils.comparisonDate2 applied to today and a reference date; every other status
 * uses a fixed label in mode 7 or the CommonUtils status text otherwise.
 */
package com.ixdetor.xmfforb.cui.contract;

import LorvaVia.CommonUtils;
import LorvaVia.TimeUtils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.ContractBean;

import java.util.List;

public class CContractListAdapter extends BaseQuickAdapter<ContractBean, BaseViewHolder> {

    /**
     * Fixed at construction; only the value 7 changes behaviour, replacing the status text of
     * every status other than 1.
     */
    private int mode = 0;

    public CContractListAdapter(int layoutResId, @Nullable List<ContractBean> data, int mode) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractBean item) {
        helper.setText(R.id.tv_title, CommonUtils.getSettlementType(item.getSettlementType()));

        if (item.getStatus() == 1) {
            String hetongZhouqi = item.getWorkCycleStart();
            String updateTime = TimeUtils.getDateToString(item.getUpdateTime(), "yyyy-MM-dd");

            String nowDateTime = TimeUtils.getCurrentDate();
            // Computed from the work-cycle start even when the branch below ends up using the
            // update time instead.
            boolean flag = TimeUtils.comparisonDate2(nowDateTime, hetongZhouqi);

            // Settlement types 1 and 2 always compare against the work-cycle start; other types
            // fall back to the update date when the start is empty.
            if (item.getSettlementType() == 1 || item.getSettlementType() == 2) {
                if (flag) {
                    helper.setText(R.id.status, "新建");
                } else {
                    helper.setText(R.id.status, "已过期");
                }
            } else {
                if (TextUtils.isEmpty(hetongZhouqi)) {

                    boolean flag2 = TimeUtils.comparisonDate2(nowDateTime, updateTime);

                    if (flag2) {
                        helper.setText(R.id.status, "新建");
                    } else {
                        helper.setText(R.id.status, "已过期");
                    }
                } else {
                    if (flag) {
                        helper.setText(R.id.status, "新建");
                    } else {
                        helper.setText(R.id.status, "已过期");
                    }
                }
            }
        } else {
            if (mode == 7) {
                helper.setText(R.id.status, "待履约");
            } else
                helper.setText(R.id.status, CommonUtils.getCContractStatus(item.getStatus()));
        }

        helper.setText(R.id.tv_time_desc, "公司名称");
        helper.setText(R.id.tv_name, item.getCompany());
        helper.setText(R.id.tv_position, item.getPosition());

        // Each end of the period is formatted separately and the two are joined with " - ".
        helper.setText(R.id.txt_time, TimeUtils.getStringDate(item.getWorkCycleStart())
                + " - " + TimeUtils.getStringDate(item.getWorkCycleEnd()));

        //签约时间
        String updateTime = TimeUtils.getDateToString(item.getUpdateTime(), "yyyy.MM.dd");

        // Uses the same status set (0, 3, 5) as the detail screen, but formats the date with dots,
        // for example "2021.03.04" rather than "2021-03-04".
        if (item.getStatus() == 0 || item.getStatus() == 3 || item.getStatus() == 5) {
            helper.setText(R.id.txt_salary, updateTime);
        } else {
            helper.setText(R.id.txt_salary, "-");
        }

    }
}
