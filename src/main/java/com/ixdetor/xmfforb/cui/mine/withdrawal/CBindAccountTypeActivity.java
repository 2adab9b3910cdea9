/*
 * Lets the user enter a withdrawal account of platform 1 or platform 5 (bank card) and submit it,
 * either as a new binding or as a change to an existing one. initView reads the isUpdate,
 * PlatformID and smsCode extras. From them it sets accountType, the picker options and which of
 * the two form sections is shown. The picker can switch the form later only when no platform was
 * passed. onClick validates the fields of the visible section, builds a request map and passes it
 * to the presenter: submitForm for a new account, submitRequest for a change. The showMoneyDetail
 * and showRecord callbacks then post a refresh event to the account list screen and close this
 * one.
 */
package com.ixdetor.xmfforb.cui.mine.withdrawal;

import LorvaVia.CommonUtils;
import LorvaVia.MatchesUtils;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.bean.cbean.CMoneyBean;
import com.ixdetor.xmfforb.cui.mine.presenter.WalletPresenter;
import com.ixdetor.xmfforb.cui.mine.view.MoneyDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定或修改提现账户（支付宝 / 银行卡）
 */
public class CBindAccountTypeActivity extends PBaseActivity<WalletPresenter> implements MoneyDetailView {
    @BindView(R.id.ed_alipay_account)
    EditText ed_alipay_account;
    @BindView(R.id.ed_bank_num)
    EditText ed_bank_num;
    @BindView(R.id.ed_sub_branch)
    EditText ed_sub_branch;
    @BindView(R.id.ed_phone)
    EditText ed_phone;
    @BindView(R.id.ll_alipay)
    LinearLayout ll_alipay;
    @BindView(R.id.ll_bank)
    LinearLayout ll_bank;
    @BindView(R.id.test_nav)
    TitleBar test_nav;
    @BindView(R.id.ed_real_name)
    EditText ed_real_name;
    @BindView(R.id.tv_account_type)
    TextView tv_account_type;
    /**
     * Verification code from the intent, copied into every save request unchanged; it is null if
     * the extra was absent.
     */
    private String smsCode;
    // 账户类型：1 支付宝，5 银行卡
    private int accountType = -1;
    /**
     * Platform from the PlatformID extra, or -1 when none was given. Only -1 lets a picker
     * selection change accountType and the visible form.
     */
    private int initialPlatformId = -1;
    /**
     * Entries for the picker. It stays empty in update mode, where the picker is never opened, and
     * holds one or two entries otherwise.
     */
    private List<String> accountTypeOptions = new ArrayList<>();
    /**
     * On save, true routes the map to submitRequest and false to submitForm; true also keeps the
     * type label from opening the picker.
     */
    private boolean isUpdate = false;

    /**
     * Opens a wheel picker over accountTypeOptions, preselecting the entry whose text equals the
     * current label, or entry 0 when none matches.
     */
    private void showAccountTypePicker() {
        String accountRemarks = tv_account_type.getText().toString();
        int selectId = 0;
        // The scan does not stop at a match, so if two entries matched the later index would be
        // preselected.
        for (int i = 0; i < accountTypeOptions.size(); i++) {
            if (accountRemarks.equals(accountTypeOptions.get(i))) {
                selectId = i;
            }
        }
        OptionsPickerBuilder pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv_account_type.setText(accountTypeOptions.get(options1));
                // 仅在未指定账户类型时按选择切换表单
                if (initialPlatformId == -1) {
                    // Index 0 maps to platform 1 and any other index to platform 5. This matches
                    // the order in which initView adds the two entries when no platform was given.
                    if (options1 == 0) {
                        accountType = 1;
                        ll_alipay.setVisibility(View.VISIBLE);
                        ll_bank.setVisibility(View.GONE);
                    } else {
                        accountType = 5;
                        ll_alipay.setVisibility(View.GONE);
                        ll_bank.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        pvCustomOptions.setCancelColor(ContextCompat.getColor(CBindAccountTypeActivity.this, R.color.text_detail_color));
        pvCustomOptions.setSubmitColor(ContextCompat.getColor(CBindAccountTypeActivity.this, R.color.text_red_color));
        pvCustomOptions.setLineSpacingMultiplier(2f);
        pvCustomOptions.setTitleText("账户类型");
        pvCustomOptions.setContentTextSize(16);
        pvCustomOptions.setSelectOptions(selectId);
        // Tapping outside does not dismiss the picker; the user must cancel or confirm.
        pvCustomOptions.setOutSideCancelable(false);
        // Attaches the picker to the activity's content view so it is drawn inside this window.
        pvCustomOptions.setDecorView((android.view.ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));
        // 创建选择器并展示
        com.bigkoo.pickerview.view.OptionsPickerView pvOptions = pvCustomOptions.build();
        // The option list is set on the built view; options1 in the listener above indexes into
        // this same list.
        pvOptions.setPicker(accountTypeOptions);
        pvOptions.show();
    }

    @Override
    protected WalletPresenter createPresenter() {
        return new WalletPresenter(this);
    }

    @Override
    public void showMoneyDetail(Object r) {
        showToast("绑定成功");
        // 发送通知更新页面
        MessageEvent event = new MessageEvent<>(CWithdrawalAccountActivity.class, BaseContent.REFRESH_DATA, null);
        EventBus.getDefault().post(event);
        finish();
    }

    /**
     * Runs the same refresh-and-close sequence as showMoneyDetail; only the toast text differs.
     */
    @Override
    public void showRecord(Object r) {

        showToast("修改成功");
        // 发送通知更新页面
        MessageEvent event = new MessageEvent<>(CWithdrawalAccountActivity.class, BaseContent.REFRESH_DATA, null);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    protected void initView() {
        // Both defaults mean that missing extras give a new account with no fixed platform.
        isUpdate = getIntent().getBooleanExtra("isUpdate", false);
        initialPlatformId = getIntent().getIntExtra("PlatformID", -1);
        smsCode = getIntent().getStringExtra("smsCode");

        if (isUpdate) {
            tv_account_type.setText(CommonUtils.getPlatform(initialPlatformId));
            // In update mode accountType takes the passed platform directly. Any value other than
            // 1 shows the bank section and, on save, goes down the bank branch of onClick.
            accountType = initialPlatformId;
            if (initialPlatformId == 1) {
                ll_alipay.setVisibility(View.VISIBLE);
                ll_bank.setVisibility(View.GONE);
            } else {
                ll_alipay.setVisibility(View.GONE);
                ll_bank.setVisibility(View.VISIBLE);
            }
        } else {
            // 新增账户：未指定类型时展示所有账户选项
            tv_account_type.setText(CommonUtils.getPlatform(initialPlatformId));
            // Example: an absent PlatformID gives -1, so both options are listed and the form
            // starts on platform 1. PlatformID 5 lists only the bank option and sets accountType
            // to 5.
            if (initialPlatformId == -1) {
                accountTypeOptions.add("支付宝");
                accountTypeOptions.add("银行卡");
                // 这里我们先填充值，在后期根据用户选择，更新
                accountType = 1;

                ll_alipay.setVisibility(View.VISIBLE);
                ll_bank.setVisibility(View.GONE);
            } else if (initialPlatformId == 1) {
                accountTypeOptions.add("支付宝");
                accountType = 1;
                ll_alipay.setVisibility(View.VISIBLE);
                ll_bank.setVisibility(View.GONE);
            } else { // 银行卡选项
                accountTypeOptions.add("银行卡");
                accountType = 5;
                ll_alipay.setVisibility(View.GONE);
                ll_bank.setVisibility(View.VISIBLE);
            }
        }
        // Only the left button acts; it closes the screen without saving.
        test_nav.setOnTitleBarListener(new com.hjq.bar.OnTitleBarListener() {
            @Override
            public void onTitleClick(View leftView) {

            }

            @Override
            public void onRightClick(View leftView) {

            }

            @Override
            public void onLeftClick(View leftView) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void showRecordList(Object r) {

    }

    @Override
    public void showMoneyTotal(CMoneyBean r) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_c_binding_account_type;
    }

    @Override
    protected void initData() {
    }


    /**
     * Handles the account-type label and the save button, both wired through the generated binding
     * class.
     */
    @OnClick({R.id.tv_account_type, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_account_type:
                // In update mode the type label does nothing, so the platform of an existing
                // account cannot be changed here.
                if (!isUpdate) {
                    showAccountTypePicker();
                }
                break;
            case R.id.tv_save:

                // memberID comes from shared preferences and smsCode from the intent; both go into
                // every request, whatever the platform.
                Map<String, Object> map = new HashMap<>();
                map.put("memberID", SPUtils.getInt("memberID"));
                // 验证码
                map.put("smsCode", smsCode);
                // 账户类型【选择判定】
                if (accountType == 1) {
                    // Each check shows a toast and returns at the first failing field, so no
                    // request is sent until every check passes.
                    if (TextUtils.isEmpty(ed_real_name.getText().toString())) {
                        showToast("请输入身份证后6位");
                        return;
                    }
                    // The toast asks for the last six ID-card digits. The value is checked by
                    // MatchesUtils.checkCard and sent as lastID.
                    if (!MatchesUtils.checkCard(ed_real_name.getText().toString())) {
                        showToast("请输入有效的身份证后6位");
                        return;
                    }
                    if (TextUtils.isEmpty(ed_alipay_account.getText().toString())) {
                        showToast("请输入支付宝账户");
                        return;
                    }
                    // The account passes if it matches either the phone check or the email check;
                    // it is rejected only when both fail.
                    if (!MatchesUtils.checkPhoneNum(ed_alipay_account.getText().toString()) && !MatchesUtils.checkEmail(ed_alipay_account.getText().toString())) {
                        showToast("账户仅支持手机号和邮箱格式");
                        return;
                    }
                    // The keys for platform 1 are platformID, lastID and aliAccount, with trimmed
                    // values.
                    map.put("platformID", 1);
                    map.put("lastID", ed_real_name.getText().toString().trim());
                    map.put("aliAccount", ed_alipay_account.getText().toString().trim());

                } else {
                    // Any accountType other than 1 reaches this bank branch, including values
                    // passed in update mode.
                    if (TextUtils.isEmpty(ed_bank_num.getText().toString())) {
                        showToast("请输入银行卡号");
                        return;
                    }
                    if (!MatchesUtils.checkBankAccount(ed_bank_num.getText().toString())) {
                        showToast("请输入有效的银行卡账号");
                        return;
                    }
                    // The sub-branch is optional. When blank it skips these checks and is left out
                    // of the map. When filled it must have at least 4 characters, must not be all
                    // digits and must pass isCompanySpecial5.
                    if (!TextUtils.isEmpty(ed_sub_branch.getText().toString())) {
                        if (ed_sub_branch.getText().toString().length() < 4) {
                            showToast("所属支行有效范围（4-36位）");
                            return;
                        }
                        if (MatchesUtils.isNumeric(ed_sub_branch.getText().toString())) {
                            showToast("所属支行不能为纯数字");
                            return;
                        }
                        if (!MatchesUtils.isCompanySpecial5(ed_sub_branch.getText().toString())) {
                            showToast("所属支行只能包含数字中文");
                            return;
                        }
                    }

                    // 其他验证
                    if (TextUtils.isEmpty(ed_phone.getText().toString())) {
                        showToast("请输入银行卡预留手机号");
                        return;
                    }
                    if (!MatchesUtils.checkPhoneNum(ed_phone.getText().toString())) {
                        showToast("请输入有效的手机号");
                        return;
                    }

                    // The keys for the bank case are platformID 5, bankAccount, mobile and, only
                    // when filled, subBank.
                    map.put("platformID", 5);
                    map.put("bankAccount", ed_bank_num.getText().toString().trim());
                    map.put("mobile", ed_phone.getText().toString().trim());
                    if (!TextUtils.isEmpty(ed_sub_branch.getText().toString().trim())) {
                        map.put("subBank", ed_sub_branch.getText().toString().trim());
                    }
                }
                // 这里存在更新和提交两种方式
                if (isUpdate) {
                    // 修改账户
                    mPresenter.submitRequest(map);
                } else {
                    // New bindings go through submitForm, with the same map shape as the update
                    // call.
                    mPresenter.submitForm(map);
                }
                // Logs only the mode flag and the key set, not the entered values.
                Log.i("AppUpdate.", isUpdate + "onClick: " + map.keySet());
                break;
        }
    }
}
