/*
 * Renders one row per payout account. Platform 1 rows get a fixed label prefix before the account,
 * and platform 5 rows show the account alone. Every other platform, including the -1 placeholder
 * row that BindAccountDialog adds, shows the account with a right arrow.
 */
package com.ixdetor.xmfforb.dialog;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.R;
import com.ixdetor.xmfforb.bean.cbean.CMoneyBean;

import java.util.List;

public class BindAccountAdapter extends BaseQuickAdapter<CMoneyBean.AccountsDTO, BaseViewHolder> {
    public BindAccountAdapter(int layoutResId, List<CMoneyBean.AccountsDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CMoneyBean.AccountsDTO bean) {
        TextView tv_account = holder.getView(R.id.tv_account);
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.arrow_right);


        // Each branch sets the compound drawables explicitly because rows are recycled, and
        // without clearing them an arrow from an earlier row would stay. setCompoundDrawables uses
        // the drawable's existing bounds, hence the setBounds call before it in the arrow branch.
        if (bean.getPlatformID() == 1) {
            holder.setText(R.id.tv_account, "支付宝" + bean.getAccount());
            tv_account.setCompoundDrawables(null, null, null, null);
        } else if (bean.getPlatformID() == 5) {
            holder.setText(R.id.tv_account, bean.getAccount());
            tv_account.setCompoundDrawables(null, null, null, null);
        } else {
            holder.setText(R.id.tv_account, bean.getAccount());
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_account.setCompoundDrawables(null, null, drawable, null);
        }


    }
}
