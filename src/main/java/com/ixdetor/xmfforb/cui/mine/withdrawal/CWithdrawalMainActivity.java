/*
 * Runs the withdrawal screen: it loads the balance and linked payout accounts through the
 * presenter, checks the typed amount, and then runs a chain of asynchronous presenter callbacks
 * before it submits. A submit goes from submitWithdraw to loadApplyStatus, then to
 * showApplyDetail, then to requestWithdrawal. From there it either calls submitApply directly or,
 * for 10000 and up, requests user info so that showUserInfo can open the code-entry screen. The
 * fields platformId, amount and sortType carry state between these steps. The submitting flag and
 * the loading dialog are cleared in showApplyResult, showError and onActivityResult. EventBus
 * events reload the balance after accounts change and tell the balance and mine screens to refresh
 * after a successful apply.
 */
package com.ixdetor.xmfforb.cui.mine.withdrawal;

import LorvaVia.ImgTool.GlideImageUtils;
import LorvaVia.MathExtendUtils;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.ZhyApplication;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.bean.cbean.ApplyBean;
import com.ixdetor.xmfforb.bean.cbean.CMoneyBean;
import com.ixdetor.xmfforb.cui.mine.CBalanceFragment;
import com.ixdetor.xmfforb.cui.mine.CMineFragment;
import com.ixdetor.xmfforb.cui.mine.presenter.ApplyPresenter;
import com.ixdetor.xmfforb.cui.mine.view.ApplyDetailView;
import com.ixdetor.xmfforb.dialog.BindAccountDialog;
import com.ixdetor.xmfforb.ui.login.AccountInputCodeActivity;
import com.ixdetor.xmfforb.view.MoneyEditText;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
 * @description   提现界面
 */
public class CWithdrawalMainActivity extends PBaseActivity<ApplyPresenter> implements ApplyDetailView {
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;

    @BindView(R.id.img_head)
    ImageView img_head;

    @BindView(R.id.tv_user_money)
    TextView tv_user_money;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.tv_account)
    TextView tv_account;

    @BindView(R.id.tv_error_tip)
    TextView tv_error_tip;

    @BindView(R.id.ed_money)
    MoneyEditText ed_money;

    private BindAccountDialog bindAccountDialog;

    /**
     * Stays null until showMoney runs, and the title-bar button, the text watcher and both click
     * targets check it first, so nothing acts before the balance has loaded.
     */
    CMoneyBean moneyInfo;

    /**
     * Set from the first account in showMoney or from a dialog pick; while it stays 0,
     * submitWithdraw stops with a toast.
     */
    private int platformId = 0;//0：未选择账户，1：支付宝，5：银行卡
    private int bindPlatformId = -1; //-1：未选择绑定账户，1：支付宝，5：银行卡（绑定账户时使用）
    /**
     * Written by submitWithdraw and read again by the later callbacks showApplyDetail,
     * requestWithdrawal and showUserInfo, so it must not change while a request is in flight.
     */
    private double amount = 0;
    /**
     * Set before each requestVerifyCode call so that showUserInfo can tell a large-withdrawal
     * check from an account-binding flow.
     */
    private String sortType;
    /**
     * True from a passed submitWithdraw until a result, an error or a return from the code screen;
     * while it is true, further submit taps are ignored.
     */
    private boolean submitting = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_c_withdrawal_main;
    }

    @Override
    protected void initView() {
        String headUrl = getIntent().getStringExtra("headUrl");
        String name = getIntent().getStringExtra("name");
        GlideImageUtils.DisplayCircle(ZhyApplication.getAppContext(), 10, headUrl, img_head);
        tv_name.setText(name);
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
                // The account-management screen needs the account list, so the tap is ignored
                // until the balance response has arrived.
                if (moneyInfo == null) {
                    return;
                }
                startActivity(new Intent(CWithdrawalMainActivity.this, CWithdrawalAccountActivity.class)
                                                      .putExtra("phoneNum", tv_phone.getText().toString())
                        .putExtra("list", (Serializable) moneyInfo.getAccounts()));
            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The result arrives later in showMoney, and the watcher below stays silent about the
        // balance until then.
        mPresenter.loadMoney();
        ed_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Compares the typed value with the loaded balance: with a balance of 100, typing
                // 150 shows the tip and typing 80 hides it; empty input, or no balance yet, also
                // hides it.
                if (!TextUtils.isEmpty(editable) && moneyInfo != null) {
                    double aDouble = Double.parseDouble(editable.toString());
                    if (aDouble > moneyInfo.getMoney()) {
                        tv_error_tip.setVisibility(View.VISIBLE);
                    } else {
                        tv_error_tip.setVisibility(View.GONE);
                    }
                } else {
                    tv_error_tip.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Amounts of 10000 or more need a verification code first, so 12000 goes to requestVerifyCode
     * while 9999 is submitted at once with its amount and platformID.
     */
    private void requestWithdrawal() {
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        params.put("platformID", platformId);
        if (amount >= 10000) {
            sortType = "applyFund";
            requestVerifyCode("applyFund");
        } else {
            mPresenter.submitApply(params);
        }
    }

    /**
     * Builds the member and user IDs from SPUtils together with the aliyun fields; the presenter's
     * reply comes back through showUserInfo.
     */
    private void requestVerifyCode(String sort) {
        Map<String, Object> params = new HashMap<>();
        params.put("memberID", SPUtils.getInt("memberID"));
        params.put("userID", SPUtils.getInt("userID"));
        params.put("sort", sort);
        params.put("aliyunSig", "YOUR_ALIYUN_SIG");
        params.put("aliyunToken", "YOUR_ALIYUN_TOKEN");
        params.put("aliyunSessionID", "YOUR_ALIYUN_SESSION_ID");
        mPresenter.loadUserInfo(params);
    }

    @Override
    protected ApplyPresenter createPresenter() {
        return new ApplyPresenter(this);
    }

    @Override
    public void showMoney(CMoneyBean money) {
        moneyInfo = money;
        String v = MathExtendUtils.doubleToString(moneyInfo.getMoney());
        tv_user_money.setText("可用余额：￥" + v);
        tv_phone.setText(money.getMobile());
        // Selects the first linked account by default; only Alipay (1) accounts get the text
        // prefix, and any other platform shows its raw account.
        if (money.getAccounts() != null && money.getAccounts().size() != 0) {
            CMoneyBean.AccountsDTO accountsDTO = money.getAccounts().get(0);
            platformId = accountsDTO.getPlatformID();
            if (accountsDTO.getPlatformID() == 1) {
                tv_account.setText("支付宝" + accountsDTO.getAccount());
            } else {
                tv_account.setText(accountsDTO.getAccount());
            }
        }
    }

    @Override
    public void showUserInfo(Object info) {
        // For the large-withdrawal flow, the code screen is started for a result with
        // TAG_RESULT_CODE so that onActivityResult can clear the loading state when it returns.
        if (sortType.equals("applyFund")) {
            startActivityForResult(new Intent(this, AccountInputCodeActivity.class).putExtra("PlatformID", platformId)
                    .putExtra("amount", amount).putExtra("sort", "applyFund")
                    .putExtra("phoneNum", tv_phone.getText().toString()), BaseContent.TAG_RESULT_CODE);
        } else {
            // With exactly one linked account, the binding screen starts on the other platform:
            // Alipay (1) leads to bank (5) and bank leads to Alipay; in any other case
            // bindPlatformId keeps its earlier value.
            if (moneyInfo != null && moneyInfo.getAccounts() != null && moneyInfo.getAccounts().size() == 1) {
                if (moneyInfo.getAccounts().get(0).getPlatformID() == 1) {
                    bindPlatformId = 5;
                }
                if (moneyInfo.getAccounts().get(0).getPlatformID() == 5) {
                    bindPlatformId = 1;
                }
            }
            startActivity(new Intent(this, AccountInputCodeActivity.class).putExtra("isUpdate", false)
                    .putExtra("phoneNum", moneyInfo.getMobile())
                    .putExtra("PlatformID", bindPlatformId)
                    .putExtra("sort", "bindPayAccount"));
        }
    }

    /**
     * The platformID returned by the server picks the route: 1 with Alipay selected submits
     * directly, 5 with Alipay selected is refused with a toast, and any other pairing goes on to
     * requestWithdrawal.
     */
    @Override
    public void showApplyDetail(ApplyBean applyBean) {
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        params.put("platformID", platformId);
        if (applyBean.getPlatformID() == 1) {
            if (platformId == 1) {
                // Alipay amounts above 500 were already refused in submitWithdraw, so this path
                // never reaches the 10000 verification check.
                mPresenter.submitApply(params);//申请支付宝提现
            } else {
                requestWithdrawal();
            }
        } else if (applyBean.getPlatformID() == 5) {
            if (platformId == 1) {
                // The request chain ends here without a submit, so the flag and the dialog are
                // reset to allow another try.
                submitting = false;
                hideLoading();
                showToast("您当月累计已超过500元，请切换到银行卡提现");
            } else {
                requestWithdrawal();
            }
        }
    }

    private void showAccountDialog(final List<CMoneyBean.AccountsDTO> list) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Returns early while a dialog is still showing, so a double tap cannot stack two dialogs.
        if (bindAccountDialog != null && bindAccountDialog.getDialog() != null && bindAccountDialog.getDialog().isShowing()) {
            return;
        }
        bindAccountDialog = BindAccountDialog.newInstance(list);
        bindAccountDialog.show(ft, "edit");
        bindAccountDialog.setAccountSelectListener(new BindAccountDialog.OnAccountSelectListener() {
            @Override
            public void onAccountSelect(CMoneyBean.AccountsDTO bean) {
                if (bean != null) {
                    // Entries with platformID 1 or 5 become the payout account; any other entry
                    // starts the bind-account flow through a verification request.
                    if (bean.getPlatformID() == 1) {
                        platformId = bean.getPlatformID();
                        tv_account.setText("支付宝" + bean.getAccount());
                    } else if(bean.getPlatformID() == 5){
                        platformId = bean.getPlatformID();
                        tv_account.setText(bean.getAccount());
                    } else {
                        bindPlatformId = -1; //-1：未选择绑定账户，1：支付宝，5：银行卡（绑定账户时使用）
                        sortType = "bindPayAccount";
                        requestVerifyCode(sortType);
                    }
                }
            }
        });
    }

    /**
     * Delivered on the main thread and acts only on REFRESH_DATA events whose object is
     * CWithdrawalAccountActivity.class, reloading the balance and account list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MessageEvent event) {
        Log.i("TAG", "handleEvent: ");
        if (event == null) return;
        if (event.getObject() == CWithdrawalAccountActivity.class && event.getCode() == BaseContent.REFRESH_DATA) {
            mPresenter.loadMoney();
        }
    }

    /**
     * After success, it posts refresh events aimed at the balance and mine fragments before it
     * closes this screen.
     */
    @Override
    public void showApplyResult(ApplyBean applyBean) {
        submitting = false;
        hideLoading();
        showLongToast(applyBean.getMessage());
        MessageEvent updateEvent = new MessageEvent(CBalanceFragment.class, BaseContent.REFRESH_DATA, null);
        EventBus.getDefault().post(updateEvent);
        MessageEvent userEvent = new MessageEvent(CMineFragment.class, BaseContent.REFRESH_DATA, null);
        EventBus.getDefault().post(userEvent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for this request code, including a cancel, ends the pending submit.
        if (requestCode == BaseContent.TAG_RESULT_CODE) {
            submitting = false;
            hideLoading();
        }
    }

    @OnClick({R.id.tv_submit, R.id.tv_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit://提交提现申请
                // Taps are ignored before the balance loads and while a submission is in progress.
                if (moneyInfo != null && !submitting) {
                    submitWithdraw();
                }
                break;
            case R.id.tv_account://选择提现帐户
                if (moneyInfo != null) {
                    showAccountDialog(moneyInfo.getAccounts());
                }
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in this order: empty input, more than the balance, no account, below 0.1,
     * then Alipay over 500. For example, with a balance of 800, 600 to Alipay is refused at the
     * last check, while 600 to a bank card passes.
     */
    private void submitWithdraw() {
        String s = ed_money.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            showToast("请输入提现金额");
            return;
        } else if (Double.parseDouble(s) > moneyInfo.getMoney()) {
            showToast("超出本次可提现余额");
            return;
        }
        if (platformId == 0) {
            showToast("请选择提现账户");
            return;
        }
        amount = Double.parseDouble(s);
        if (amount < 0.1) {
            showToast("单笔最低提现金额0.1元");
            return;
        }
        if (amount > 500 && platformId == 1) {
            showToast("提现金额超过500元，请选择银行卡账户");
            return;
        }
        // Set before the asynchronous request starts; it is cleared only in the result, error or
        // activity-result callbacks.
        submitting = true;
        showLoadingDialog("加载中...");
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        // Only the amount is sent here; the account is added later in showApplyDetail or
        // requestWithdrawal.
        mPresenter.loadApplyStatus(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here is paired with unregistering in onDestroy, so handleEvent receives
        // events only while this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
    @Override
    public void showError(String msg) {
        super.showError(msg);
        // Clears the pending state so that the user can retry after any presenter error.
        submitting = false;
        hideLoading();
    }
}
