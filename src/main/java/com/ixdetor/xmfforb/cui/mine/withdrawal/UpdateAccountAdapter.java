/*
 * Fills each row of the linked-account list and styles it by platformID. Alipay (1) and bank (5)
 * rows show the account with the hint and no arrow. Bank rows color the hint with the warning
 * color when withdrawCount is nonzero and with the theme color otherwise. Any other ID shows the
 * account text with a right arrow and hides the hint.
 */
package com.ixdetor.xmfforb.cui.mine.withdrawal;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.cbean.CMoneyBean;

import java.util.List;

public class UpdateAccountAdapter extends BaseQuickAdapter<CMoneyBean.AccountsDTO, BaseViewHolder> {
    public UpdateAccountAdapter(int layoutResId, List<CMoneyBean.AccountsDTO> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CMoneyBean.AccountsDTO accountsDTO) {
        TextView tv_account = helper.getView(R.id.tv_account);
        // The drawable is loaded for every row but used only by the fallback branch, where its
        // bounds are set.
        Drawable drawable = getContext().getResources().getDrawable(com.tencent.qcloud.tim.uikit.R.drawable.arrow_right);
        if (accountsDTO.getPlatformID() == 1) {
            helper.setText(R.id.tv_account, "支付宝" + accountsDTO.getAccount());
            // Drawables are cleared explicitly because a reused row view may still carry the arrow
            // from an earlier fallback row.
            tv_account.setCompoundDrawables(null, null, null, null);
            helper.setVisible(R.id.tv_hint, true);
        } else if (accountsDTO.getPlatformID() == 5) {
            helper.setText(R.id.tv_account, accountsDTO.getAccount());
            tv_account.setCompoundDrawables(null, null, null, null);
            helper.setVisible(R.id.tv_hint, true);
            if (accountsDTO.getWithdrawCount() != 0) {
                helper.setTextColor(R.id.tv_hint, getContext().getResources().getColor(R.color.color_warning));
            } else {
                helper.setTextColor(R.id.tv_hint, getContext().getResources().getColor(R.color.color_theme));
            }
        } else {
            helper.setText(R.id.tv_account, accountsDTO.getAccount());
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds are taken
            // from the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_account.setCompoundDrawables(null, null, drawable, null);
            helper.setVisible(R.id.tv_hint, false);
        }
    }
}
