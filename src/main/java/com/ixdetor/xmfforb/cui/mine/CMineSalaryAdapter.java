/*
 * Fills one list row per CSalaryListBean: settlement type from CommonUtils, a status label, payer,
 * position, a start–end date range and the salary with a yuan suffix. The status must be non-null,
 * since equals is called on it directly.
 */
package com.ixdetor.xmfforb.cui.mine;

import LorvaVia.CommonUtils;
import LorvaVia.MathExtendUtils;
import LorvaVia.TimeUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.cbean.CSalaryListBean;

import java.util.List;

public class CMineSalaryAdapter extends BaseQuickAdapter<CSalaryListBean, BaseViewHolder> {
    public CMineSalaryAdapter(int layoutResId, @Nullable List<CSalaryListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CSalaryListBean item) {
        helper.setText(R.id.tv_settle,CommonUtils.getSettlementType(item.getSalaryUnit()));
        // Codes "1", "2", "5" and "6" get their own labels; any other value, such as "3", falls
        // through to the rejected label.
        if (item.getStatus().equals("1")){
            helper.setText(R.id.tv_status,"待企业确认");
        }else if (item.getStatus().equals("2")){
            helper.setText(R.id.tv_status,"待确认");
        } else if (item.getStatus().equals("5")){
            helper.setText(R.id.tv_status,"待发放");
        } else if (item.getStatus().equals("6")){
            helper.setText(R.id.tv_status,"已发放");
        } else{
            helper.setText(R.id.tv_status,"已拒绝");
        }
        helper.setText(R.id.tv_company,item.getPayer());
        helper.setText(R.id.tv_job,item.getPosition());
        helper.setText(R.id.tv_date,TimeUtils.getStringDate(item.getStartDate())+" - "+TimeUtils.getStringDate(item.getEndDate()));
        helper.setText(R.id.tv_money,MathExtendUtils.stringToString(item.getSalary())+"元");
    }
}
