package com.ixdetor.xmfforb.ui.mine.recharge;

import LorvaVia.MathExtendUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdetor.xmfforb.base.BaseFragment;
import com.ixdetor.xmfforb.bean.UserInfoBean;
import com.ixdetor.xmfforb.ui.mine.XmfH5Activity;

/**
 * Shows the employer's balance breakdown and links to finance pages. The user data comes from the
 * host RechargeManageActivity.
 */
public class BBalanceFragment extends BaseFragment {
    @BindView(2131297994)
    TextView tvAmount;
    @BindView(2131298218)
    TextView tvRecord;
    @BindView(2131296536)
    TextView buttonNext;
    @BindView(2131297950)
    TextView tvAvailableBalance;
    @BindView(2131298168)
    TextView tvMoneyBlocked;
    @BindView(2131298224)
    TextView tvSalaryMoneyBlocked;
    @BindView(2131298324)
    TextView tvWithdrawMoney;
    @BindView(2131297203)
    View llH5Entries;
    @BindView(2131298120)
    TextView tvH5Withdraw;

    UserInfoBean userInfo;

    @Override
    protected void initToolbar(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return 2131493132;
    }

    @Override
    protected void initData() {
        // This runs first so the finance entries and the creator-only withdraw link follow the
        // current flag before the balances are drawn.
        updateH5Entries();
        if (userInfo != null) {
            tvAvailableBalance.setText("￥" + MathExtendUtils.stringToString(userInfo.getAmount()));
            tvMoneyBlocked.setText("￥" + MathExtendUtils.stringToString(userInfo.getContractMoneyBlocked()));
            tvSalaryMoneyBlocked.setText("￥" + MathExtendUtils.stringToString(userInfo.getSalaryMoneyBlocked()));
            tvWithdrawMoney.setText("￥" + MathExtendUtils.stringToString(userInfo.getWithdrawMoney()));
            // The total has no currency sign and adds getMoneyBlocked, not the contract or salary
            // figures shown above. An amount of 100 with moneyBlocked 50 reads as 150.
            tvAmount.setText(MathExtendUtils.stringToString(MathExtendUtils.add(userInfo.getAmount(), userInfo.getMoneyBlocked())));

        }
    }

    @Override
    protected void initView() {
        // The host must be a RechargeManageActivity, otherwise this cast throws
        // ClassCastException.
        userInfo=((RechargeManageActivity) getActivity()).getUserInfo();
    }

    /**
     * Each id here needs a case in the switch and a listener in the binding class. An id without a
     * case falls to default and does nothing.
     */
    @OnClick({2131298218, 2131296536,
            2131298120,
            2131298114, 2131298115, 2131298119,
            2131298117, 2131298118})
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131298218:
                startActivity(new Intent(getActivity(), BBillManageActivity.class));
                break;
            case 2131296536:
                startActivity(new Intent(getActivity(), BRechargeActivity.class));
                break;
            case 2131298120:
                XmfH5Activity.startH5(getActivity(), "job", "/bank/withdraw", "企业提现");
                break;
            case 2131298114:
                XmfH5Activity.startH5(getActivity(), "job", "/bank/index", "企业银行卡");
                break;
            case 2131298115:
                XmfH5Activity.startH5(getActivity(), "job", "/contact/unfree", "押金 / 解冻明细");
                break;
            case 2131298119:
                XmfH5Activity.startH5(getActivity(), "job", "/salary/unfree", "薪资冻结明细");
                break;
            case 2131298117:
                XmfH5Activity.startH5(getActivity(), "job", "/invoice/index", "发票");
                break;
            case 2131298118:
                XmfH5Activity.startH5(getActivity(), "job", "/salary/index", "批量发薪");
                break;
            default:
                break;
        }
    }

    private void updateH5Entries(){
        // This is also called from setUserInfo and onResume, which can run while the views are
        // unbound.
        if(llH5Entries==null){
            return;
        }
        boolean show=XmfH5Activity.isFinanceFeatureEnabled();
        llH5Entries.setVisibility(show?View.VISIBLE:View.GONE);
        if(show&&tvH5Withdraw!=null){
            // Only the creator sees the withdraw link. When the feature is off, its visibility is
            // left as it was.
            tvH5Withdraw.setVisibility(userInfo!=null&&userInfo.isCreater()?View.VISIBLE:View.GONE);
        }
    }

    public void setUserInfo(UserInfoBean userInfo) {
        // Before the views are bound, the new data is dropped rather than stored. A null argument
        // keeps the previous data.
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
        // The flag is rechecked on every resume so a change takes effect when the user comes back.
        updateH5Entries();
    }
}
