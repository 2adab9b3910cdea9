package com.ixdetor.xmfforb.cui.mine;

import LorvaVia.CommonUtils;
import LorvaVia.MathExtendUtils;
import LorvaVia.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdetor.xmfforb.bean.OrderInfoBean;

import java.util.List;

/**
 * Each row shows one withdrawal: the account type it went to, the amount, its time and the
 * receiving account.
 */
public class SWithdrawalListAdapter extends BaseQuickAdapter<OrderInfoBean, BaseViewHolder> {
    /**
     * 订单类型，3 表示提现。
     */
    int orderType = 0;

    public SWithdrawalListAdapter(int layoutResId, List<OrderInfoBean> data, int orderType) {
        super(layoutResId, data);
        this.orderType = orderType;
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderInfoBean item) {
        // A missing platform reads as 0, which getPlatform shows as Alipay.
        int platformID = item.getPlatformID() == null ? 0 : Integer.parseInt(item.getPlatformID());
        holder.setText(com.ixdetor.xmfforb.R.id.item_vc_t_talkTo, "提现-" + CommonUtils.getPlatform(platformID));
        holder.setText(com.ixdetor.xmfforb.R.id.item_vc_t_PrepayNum, MathExtendUtils.stringToString(item.getAmount()) + "元");
        holder.setText(com.ixdetor.xmfforb.R.id.tv_publish_time, TimeUtils.f_long_2_str(item.getEffectTime()));
        // The row only names the account when the order carries one.
        holder.setGone(com.ixdetor.xmfforb.R.id.item_vc_doctor_orderNo, item.getPayeeAccount() == null);
        holder.setText(com.ixdetor.xmfforb.R.id.item_vc_doctor_orderNo, "提现账户：" + item.getPayeeAccount());
    }
}
