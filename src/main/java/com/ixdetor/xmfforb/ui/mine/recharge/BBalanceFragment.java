/*
 * Shows an enterprise account's balances and links to billing, recharge and several web pages. The
 * bean comes from the hosting RechargeManageActivity in initView, or later through setUserInfo,
 * and both initData and setUserInfo write the same five text views from it. updateH5Entries
 * decides whether the web entry row and its withdraw link are visible. It runs from initData,
 * setUserInfo and every onResume, so a changed feature flag or a new bean shows when the page
 * returns.
 */
package com.ixdetor.xmfforb.ui.mine.recharge;

import LorvaVia.MathExtendUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseFragment;
import com.ixdetor.xmfforb.bean.UserInfoBean;
import com.ixdetor.xmfforb.ui.mine.XmfH5Activity;

public class BBalanceFragment extends BaseFragment {
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.button_next)
    TextView buttonNext;
    @BindView(R.id.tv_available_balance)
    TextView tvAvailableBalance;
    @BindView(R.id.tv_money_blocked)
    TextView tvMoneyBlocked;
    @BindView(R.id.tv_salary_money_blocked)
    TextView tvSalaryMoneyBlocked;
    @BindView(R.id.tv_withdraw_money)
    TextView tvWithdrawMoney;
    @BindView(R.id.ll_h5_entries)
    View llH5Entries;
    @BindView(R.id.tv_h5_withdraw)
    TextView tvH5Withdraw;

    /**
     * Stays null until initView or setUserInfo fills it. While it is null, initData leaves the
     * balance views as the layout defines them.
     */
    UserInfoBean userInfo;

    @Override
    protected void initToolbar(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_b_balance;
    }

    @Override
    protected void initData() {
        // Runs before the null check, so the entry row is set up even without a bean; with a null
        // bean the withdraw link is hidden.
        updateH5Entries();
        if (userInfo != null) {
            tvAvailableBalance.setText("￥" + MathExtendUtils.stringToString(userInfo.getAmount()));
            tvMoneyBlocked.setText("￥" + MathExtendUtils.stringToString(userInfo.getContractMoneyBlocked()));
            tvSalaryMoneyBlocked.setText("￥" + MathExtendUtils.stringToString(userInfo.getSalaryMoneyBlocked()));
            tvWithdrawMoney.setText("￥" + MathExtendUtils.stringToString(userInfo.getWithdrawMoney()));
            // Unlike the four lines above, the headline total has no ￥ prefix. It combines amount
            // with moneyBlocked through MathExtendUtils.add instead of showing a single field.
            tvAmount.setText(MathExtendUtils.stringToString(MathExtendUtils.add(userInfo.getAmount(), userInfo.getMoneyBlocked())));

        }
    }

    @Override
    protected void initView() {
        // The cast requires the host to be RechargeManageActivity; any other host throws
        // ClassCastException here.
        userInfo=((RechargeManageActivity) getActivity()).getUserInfo();
    }

    @OnClick({R.id.tv_record, R.id.button_next,
            R.id.tv_h5_withdraw,
            R.id.tv_bank_card, R.id.tv_deposit_detail, R.id.tv_salary_detail,
            R.id.linear_position, R.id.linear_renfa})
    public void onClick(View view) {
        // The bank card, deposit, salary, invoice and batch payroll ids have no fields in this
        // class, but the view binding still routes their clicks here. Every web target passes the
        // "job" section plus a path and a page title. Unknown ids fall to default and do nothing.
        switch (view.getId()) {
            case R.id.tv_record:
                startActivity(new Intent(getActivity(), BBillManageActivity.class));
                break;
            case R.id.button_next:
                startActivity(new Intent(getActivity(), BRechargeActivity.class));
                break;
            case R.id.tv_h5_withdraw:
                XmfH5Activity.startH5(getActivity(), "job", "/bank/withdraw", "企业提现");
                break;
            case R.id.tv_bank_card:
                XmfH5Activity.startH5(getActivity(), "job", "/bank/index", "企业银行卡");
                break;
            case R.id.tv_deposit_detail:
                XmfH5Activity.startH5(getActivity(), "job", "/contact/unfree", "押金 / 解冻明细");
                break;
            case R.id.tv_salary_detail:
                XmfH5Activity.startH5(getActivity(), "job", "/salary/unfree", "薪资冻结明细");
                break;
            case R.id.linear_position:
                XmfH5Activity.startH5(getActivity(), "job", "/invoice/index", "发票");
                break;
            case R.id.linear_renfa:
                XmfH5Activity.startH5(getActivity(), "job", "/salary/index", "批量发薪");
                break;
            default:
                break;
        }
    }

    private void updateH5Entries(){
        // Guards calls that arrive before the views are bound or after they are cleared, such as
        // setUserInfo from the activity before this page exists.
        if(llH5Entries==null){
            return;
        }
        boolean show=XmfH5Activity.isFinanceFeatureEnabled();
        llH5Entries.setVisibility(show?View.VISIBLE:View.GONE);
        // When the row is hidden, the withdraw link keeps its previous visibility. The link is
        // shown only for a bean whose isCreater returns true.
        if(show&&tvH5Withdraw!=null){
            tvH5Withdraw.setVisibility(userInfo!=null&&userInfo.isCreater()?View.VISIBLE:View.GONE);
        }
    }

    public void setUserInfo(UserInfoBean userInfo) {
        // If the views are not bound yet, the whole call is dropped and the bean is not stored, so
        // the values shown later come from initView's read of the activity.
        if(userInfo!=null&&tvAvailableBalance!=null){
            this.userInfo=userInfo;
            updateH5Entries();
            tvAvailableBalance.setText("￥" + MathExtendUtils.stringToString(this.userInfo.getAmount()));
            tvMoneyBlocked.setText("￥" + MathExtendUtils.stringToString(this.userInfo.getContractMoneyBlocked()));
            tvSalaryMoneyBlocked.setText("￥" + MathExtendUtils.stringToString(this.userInfo.getSalaryMoneyBlocked()));
            tvWithdrawMoney.setText("￥" + MathExtendUtils.stringToString(this.userInfo.getWithdrawMoney()));
            tvAmount.setText(MathExtendUtils.stringToString(MathExtendUtils.add(this.userInfo.getAmount(), this.userInfo.getMoneyBlocked())));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks the feature flag each time the page returns to the foreground.
        updateH5Entries();
    }
}
