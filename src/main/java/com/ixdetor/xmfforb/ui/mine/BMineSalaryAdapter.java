/*
 * Fills one salary list row from a CSalaryListBean: settlement type, a status label, payee,
 * position, work period and an amount with a currency suffix.
 */
package com.ixdetor.xmfforb.ui.mine;

import LorvaVia.CommonUtils;
import LorvaVia.MathExtendUtils;
import LorvaVia.TimeUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.cbean.CSalaryListBean;

import java.util.List;

public class BMineSalaryAdapter extends BaseQuickAdapter<CSalaryListBean, BaseViewHolder> {
    public BMineSalaryAdapter(int layoutResId, @Nullable List<CSalaryListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CSalaryListBean item) {
        helper.setText(R.id.tv_time, CommonUtils.getSettlementType(item.getSalaryUnit()));
        // Status is compared as a string and must be non-null. Only 1, 2, 5 and 6 get their own
        // label; every other value, such as 3 or 4, shows the last one.
        if(item.getStatus().equals("1")){
            helper.setText(R.id.tv_state,"待确认");
        }else if(item.getStatus().equals("2")){
            helper.setText(R.id.tv_state,"待人才确认");
        }else if(item.getStatus().equals("5")){
            helper.setText(R.id.tv_state,"待发放");
        }else if(item.getStatus().equals("6")){
            helper.setText(R.id.tv_state,"已发放");
        }else{
            helper.setText(R.id.tv_state,"已拒绝");
        }
        helper.setText(R.id.tv_salary_by,item.getPayeeName());
        helper.setText(R.id.tv_position,item.getPosition());
        // Start and end dates are formatted separately and joined with a dash.
        helper.setText(R.id.tv_work_cycle, TimeUtils.getStringDate(item.getStartDate())
                + " - " + TimeUtils.getStringDate(item.getEndDate()));
        helper.setText(R.id.tv_salary, MathExtendUtils.stringToString(item.getSalary()) + "元");
    }
}
