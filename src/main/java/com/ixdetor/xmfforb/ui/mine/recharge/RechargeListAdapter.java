/*
 * Renders one OrderInfoBean per row for the withdrawal, recharge or payroll list, chosen by a
 * listType fixed at construction. Each row shows a label, an amount with the 元 suffix and a
 * formatted effect time; only recharge rows show the payment method.
 */
package com.ixdetor.xmfforb.ui.mine.recharge;

import LorvaVia.CommonUtils;
import LorvaVia.MathExtendUtils;
import LorvaVia.TimeUtils;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.OrderInfoBean;

import java.util.List;

public class RechargeListAdapter extends BaseQuickAdapter<OrderInfoBean, BaseViewHolder> {

    // 0 提现列表  1充值列表  2发薪列表
    int listType = 0;
    /**
     * listType is not checked: any value other than 1 or 2 is rendered as a withdrawal row.
     */
    public RechargeListAdapter(int layoutResId, List<OrderInfoBean> data,int listType) {
        super(layoutResId, data);
        this.listType = listType;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfoBean bean) {

        if(listType==1){ // 充值：显示支付方式
            helper.setText(R.id.tv_method, CommonUtils.getPayType(bean.getPlatformID()));
            helper.setVisible(R.id.tv_method,true);
            helper.setText(R.id.name_tip,"充值");
        }else if (listType==2){ // 发薪：隐藏支付方式
            helper.setVisible(R.id.tv_method,false);
            helper.setText(R.id.name_tip,"发薪");
        }else { // 提现：隐藏支付方式
            helper.setVisible(R.id.tv_method,false);
            helper.setText(R.id.name_tip,"提现");
        }

        // The amount passes through MathExtendUtils.stringToString before the unit is appended.
        helper.setText(R.id.tv_salary, MathExtendUtils.stringToString(bean.getAmount())+"元");
        Log.i("dfc", "convert: "+bean.getEffectTime());
        // effectTime is read as a long and formatted by TimeUtils.f_long_2_str.
        long timeLong = bean.getEffectTime();
        helper.setText(R.id.tv_date, TimeUtils.f_long_2_str(timeLong));
    }
}
