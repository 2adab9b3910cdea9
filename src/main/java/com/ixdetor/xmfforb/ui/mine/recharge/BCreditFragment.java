/*
 * Shows the credit amount, credit balance and used credit from the user bean held by
 * RechargeManageActivity. The bean is read in initView and can be replaced through setUserInfo,
 * and initData and setUserInfo fill the same three views.
 */
package com.ixdetor.xmfforb.ui.mine.recharge;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseFragment;
import com.ixdetor.xmfforb.bean.UserInfoBean;

public class BCreditFragment extends BaseFragment {
    @BindView(R.id.tv_credit_balance)
    TextView tvCreditBalance;
    @BindView(R.id.tv_credit_amount)
    TextView tvCreditAmount;
    @BindView(R.id.credit_used)
    TextView creditUsed;
    private UserInfoBean userInfo;

    @Override
    protected void initToolbar(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_b_credit;
    }

    @Override
    protected void initData() {
        if (userInfo != null) {
            tvCreditAmount.setText("￥" + userInfo.getCreditAmount());
            // Only the balance is set without a ￥ prefix.
            tvCreditBalance.setText(userInfo.getCreditBalance());
            creditUsed.setText("￥" + userInfo.getCreditUsed());
        }
    }

    @Override
    protected void initView() {
        userInfo = ((RechargeManageActivity) getActivity()).getUserInfo();
    }

    public void setUserInfo(UserInfoBean userInfo) {
        if (userInfo != null) {
            // Before the views are bound, the bean is dropped rather than stored, so initData
            // later shows what initView read.
            if (tvCreditAmount != null) {
                this.userInfo = userInfo;
                tvCreditAmount.setText("￥" + this.userInfo.getCreditAmount());
                tvCreditBalance.setText(this.userInfo.getCreditBalance());
                creditUsed.setText("￥" + this.userInfo.getCreditUsed());
            }
        }
    }
}
