/*
 * Binds each OrderInfoBean to a salary order row. The row label depends on the salaryType fixed at
 * construction, the amount is salary minus commission with "元" appended, and the row also shows
 * the order time and the contract number.
 */
package com.ixdetor.xmfforb.cui.mine;

import LorvaVia.MathExtendUtils;
import LorvaVia.TimeUtils;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdetor.xmfforb.bean.OrderInfoBean;

import java.util.List;

public class CSalaryListAdapter extends BaseQuickAdapter<OrderInfoBean, BaseViewHolder> {
    /**
     * 订单类型，8 表示退还薪资。
     */
    int salaryType = 0;

    /**
     * salaryType stays fixed for the adapter's lifetime; CSalaryListFragment passes its orderType
     * here.
     */
    public CSalaryListAdapter( int layoutResId, List<OrderInfoBean> data,int salaryType) {
        super(layoutResId, data);
        this.salaryType = salaryType;
    }

    /**
     * 设置列表项渲染数据。
     *
     * @param holder holder 参数
     * @param item 当前列表项
     */
    @Override
    protected void convert(BaseViewHolder holder, OrderInfoBean item) {
        // The order number view is made visible again on every bind before its text is set.
        holder.setVisible(com.ixdetor.xmfforb.R.id.item_vc_doctor_orderNo,true);
        // Only 8 selects the refund label; any other value, including the fragment's default 2,
        // shows the plain salary label.
        if(salaryType==8){
            holder.setText(com.ixdetor.xmfforb.R.id.item_vc_t_talkTo,"退还薪资");
        }else{
            holder.setText(com.ixdetor.xmfforb.R.id.item_vc_t_talkTo,"薪资");
        }

        // The amount is salary minus commission, computed by MathExtendUtils.sub and turned back
        // into text by stringToString before "元" is appended.
        holder.setText(com.ixdetor.xmfforb.R.id.item_vc_t_PrepayNum, MathExtendUtils.stringToString(MathExtendUtils.sub(item.getSalary(),item.getCommission()))+"元");
        // Logs the effect time only; the row's time text comes from getTime() on the next line.
        Log.i("dfc", "convert: "+item.getEffectTime());
        holder.setText(com.ixdetor.xmfforb.R.id.tv_publish_time, TimeUtils.f_long_2_str(item.getTime()));
        holder.setText(com.ixdetor.xmfforb.R.id.item_vc_doctor_orderNo, "合约编号："+item.getOrderNumber());

    }
}
