/*
 * Registers a new account from a phone number, an SMS code and a password, then moves on to
 * ChangRoleActivity. The "identity" intent extra, or the default "c", decides the identity string
 * sent with the registration request. Sending a code starts a 60-second countdown. The
 * countDownTimer field is non-null for that whole window and also blocks a second send. A
 * successful registration writes roles, step, memberID, token and userID to SPUtils before
 * navigating, and the agreement checkbox must be ticked before anything is submitted.
 */
package com.ixdetor.xmfforb.ui.login;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;
import LorvaVia.ZHyCommonTool;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.tencent.qcloud.tim.demo.utils.MD5;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.api.ApiClient;
import com.ixdetor.xmfforb.appcore.XmfTracker;
import com.ixdetor.xmfforb.base.BaseActivity;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.bean.UserBean;
import com.ixdetor.xmfforb.security.BiometricHelper;
import com.ixdetor.xmfforb.security.TokenStore;
import com.ixdetor.xmfforb.ui.mine.AgreementWebActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {

    private EditText etPhone, etSmsCode, etPassword;
    private TextView tvSendCode, tvPasswordHint;
    private TextView btnRegister;
    private TextView btnCheckAccount, btnToRoleSelect;
    private CheckBox cbAgree;
    private TextView tvAgreement;
    /**
     * Non-null exactly while a countdown is running. sendSmsCode refuses to send while it is set,
     * and onFinish and onDestroy reset it to null.
     */
    private CountDownTimer countDownTimer;
    /**
     * Replaced only by a non-empty "identity" extra. submitRegister sends "staff" for "c" and
     * "boss" for every other value, so an extra such as "b" registers a boss.
     */
    private String identity = "c";
    /**
     * Filled by saveUserInfo from the registration response. checkAccountAndProceed reads its
     * token from TokenStore instead.
     */
    private String token;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        String identityFromIntent = getIntent().getStringExtra("identity");
        if (!TextUtils.isEmpty(identityFromIntent)) {
            identity = identityFromIntent;
        }

        // 身份选项卡
        LinearLayout layoutCompanyBoss = findViewById(R.id.layout_company_boss);
        LinearLayout layoutPlatformStaff = findViewById(R.id.layout_platform_staff);
        View headerView = findViewById(R.id.layout_register_header);

        TextView tvCompanyBossTitle = findViewById(R.id.tv_company_boss_title);
        TextView tvCompanyBossDesc = findViewById(R.id.tv_company_boss_desc);
        View layoutLoginPolicy = findViewById(R.id.layout_agreement);

        etPhone = findViewById(R.id.et_phone);
        etSmsCode = findViewById(R.id.et_sms_code);
        etPassword = findViewById(R.id.et_password);
        tvSendCode = findViewById(R.id.tv_send_code);
        tvPasswordHint = findViewById(R.id.tv_password_hint);
        btnRegister = findViewById(R.id.btn_register);
        TextView btnClose = findViewById(R.id.btn_close);
        btnCheckAccount = findViewById(R.id.btn_check_account);
        btnToRoleSelect = findViewById(R.id.btn_to_role_select);
        cbAgree = findViewById(R.id.cb_agree);
        tvAgreement = findViewById(R.id.tv_agreement);

        // Must run after tvAgreement has been looked up, because it writes the styled text into
        // that view.
        setupAgreementText();

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            // Shows the hint only for 1 to 5 characters. For example, "abc" shows it, while "" and
            // "abcdef" hide it, which matches the 6-character minimum enforced in submitRegister.
            @Override public void afterTextChanged(Editable s) {
                String pwd = s.toString();
                if (pwd.length() > 0 && pwd.length() < 6) {
                    tvPasswordHint.setVisibility(View.VISIBLE);
                } else {
                    tvPasswordHint.setVisibility(View.GONE);
                }
            }
        });

        tvSendCode.setOnClickListener(v -> sendSmsCode());
        btnRegister.setOnClickListener(v -> submitRegister());
        btnClose.setOnClickListener(v -> finish());

        btnCheckAccount.setOnClickListener(v -> checkAccountAndProceed());
        btnToRoleSelect.setOnClickListener(v -> goToRoleSelect());
    }

    @Override
    protected void initData() {}

    /**
     * Joins four resource strings and places both clickable ranges by summing their lengths. For
     * example, with lengths 5, 4, 1 and 4, the service link spans 5–9 and the privacy link spans
     * 10–14.
     */
    private void setupAgreementText() {
        String hint = getString(R.string.refer_text);
        String fuWu = getString(R.string.fuWuXieYiText);
        String and = getString(R.string.refer_text_and);
        String yinSi = getString(R.string.yin_si_zheng_ce);
        String full = hint + fuWu + and + yinSi;

        SpannableString ss = new SpannableString(full);
        int s1 = hint.length();
        int e1 = s1 + fuWu.length();
        int s2 = e1 + and.length();
        int e2 = s2 + yinSi.length();

        ss.setSpan(new ClickableSpan() {
            // Removes the default underline, so the links differ from the surrounding text only by
            // the colour span added below.
            @Override public void updateDrawState(@NonNull TextPaint ds) { ds.setUnderlineText(false); }
            @Override public void onClick(@NonNull View widget) {
                openAgreement("服务协议", BaseContent.FWXY_URL);
            }
        }, s1, e1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ClickableSpan() {
            @Override public void updateDrawState(@NonNull TextPaint ds) { ds.setUnderlineText(false); }
            @Override public void onClick(@NonNull View widget) {
                openAgreement("隐私政策", BaseContent.YS_URL);
            }
        }, s2, e2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // One colour is applied over both link ranges. The spans are exclusive at both ends, so
        // text typed at the edges would not inherit it.
        int blue = ContextCompat.getColor(this, R.color.blue_grey_500);
        ss.setSpan(new ForegroundColorSpan(blue), s1, e1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(blue), s2, e2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvAgreement.setText(ss);
        // Without LinkMovementMethod, a TextView does not deliver taps to ClickableSpan, and
        // neither agreement would open.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void sendSmsCode() {
        String phone = etPhone.getText().toString().trim();
        // The same phone check runs again in submitRegister, because the user can edit the number
        // after requesting a code.
        if (TextUtils.isEmpty(phone) || !ZHyCommonTool.checkPhoneNum(phone)) {
            showToast(getString(R.string.push_phone_number));
            return;
        }
        // A second guard beside the disabled button: while a countdown is active, the click does
        // nothing and shows no toast.
        if (countDownTimer != null) return;
        // Disabled before the request, so a double tap cannot send two requests. Both failure
        // branches below re-enable it, and success keeps it disabled through startCountdown.
        tvSendCode.setEnabled(false);

        Map<String, Object> map = new HashMap<>();
        map.put("memberID", 0);  // 注册时默认传0
        map.put("mobile", phone);
        map.put("countryID", 1);
        map.put("sort", "register"); // 验证码调用区分

        ApiClient.getInstanceForUrl(BaseContent.baseUrl)
                .getApiService()
                .getCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(BaseModel<Object> res) {
                        // Only a non-null response whose code equals BaseContent.basecode counts
                        // as sent. Anything else shows the server message, or a fallback text when
                        // the response is null.
                        if (res != null && res.getCode() == BaseContent.basecode) {
                            showToast("验证码已发送");
                            startCountdown();
                        } else {
                            tvSendCode.setEnabled(true);
                            showToast(res != null ? res.getMessage() : "发送失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        tvSendCode.setEnabled(true);
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Runs for 60000 ms, ticking every 1000 ms. The label uses integer division, so 59,450 ms
     * remaining shows as 59 seconds.
     */
    private void startCountdown() {
        tvSendCode.setEnabled(false);
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000);
                tvSendCode.setText(getString(R.string.seconds_later_retry, seconds));
            }

            @Override
            public void onFinish() {
                tvSendCode.setText(getString(R.string.get_sms_code));
                tvSendCode.setEnabled(true);
                // Clearing the field here is what lets sendSmsCode accept the next request.
                countDownTimer = null;
            }
        };
        countDownTimer.start();
    }

    /**
     * The checks run in a fixed order (agreement, phone, SMS code, password length), and only the
     * first failure is reported before returning.
     */
    private void submitRegister() {
        if (!cbAgree.isChecked()) {
            showToast(getString(R.string.check_agreement));
            return;
        }

        String phone = etPhone.getText().toString().trim();
        String smsCode = etSmsCode.getText().toString().trim();
        // Unlike the phone and the code, the password is not trimmed, so leading or trailing
        // spaces count toward the 6-character minimum.
        String password = etPassword.getText().toString();

        if (TextUtils.isEmpty(phone) || !ZHyCommonTool.checkPhoneNum(phone)) {
            showToast(getString(R.string.push_phone_number));
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            showToast(getString(R.string.input_sms));
            return;
        }
        if (password.length() < 6) {
            showToast(getString(R.string.input_password));
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("countryID", 1); // 默认国家ID = 1
        map.put("smsCode", smsCode);
        // The value sent is the output of MD5.pwdEncry, not the typed password.
        map.put("pwd", MD5.pwdEncry(password));
        map.put("identity", "c".equals(identity) ? "staff" : "boss");

        // Each outcome path below calls hideLoading, in both onNext and onError.
        showLoading();

        ApiClient.getInstanceForUrl(BaseContent.baseUrl)
                .getApiService()
                .onRegister(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<UserBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(BaseModel<UserBean> res) {
                        hideLoading();
                        // Non-null data is also required, so a success code with an empty body is
                        // treated as a failure and the user stays on this screen.
                        if (res != null && res.getCode() == BaseContent.basecode && res.getData() != null) {
                            // This must run before goToRoleSelect, which finishes this activity.
                            saveUserInfo(res.getData());
                            goToRoleSelect();
                        } else {
                            showToast(res != null ? res.getMessage() : "注册失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }
    /**
     * This always ends in goToRoleSelect; biometric state only changes which toast appears. Biometric
     * login is enabled for the token of the stored session.
     */
    private void checkAccountAndProceed() {
        // isBiometricUsable only chooses the message here. When it is false the toast says not
        // available, and when it is true the toast says not initialised.
        if (!BiometricHelper.isAvailable(getApplicationContext())){
            if (!BiometricHelper.isBiometricUsable(getApplicationContext())) {
                showToast(getString(R.string.bio_not_available));
            }else{
                showToast(getString(R.string.bio_not_init));
            }
            goToRoleSelect();
           return;
        }
        // A false result shows the not-available toast but does not stop navigation.
        boolean ok = BiometricHelper.enableBiometric(getApplicationContext(), TokenStore.getToken(this));
        if (!ok) showToast(getString(R.string.bio_not_available));
        goToRoleSelect();
    }

    /**
     * Finishing here removes this screen from the back stack, so pressing back in role selection
     * does not return to registration.
     */
    private void goToRoleSelect() {
        Intent intent = new Intent(this, ChangRoleActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Does not finish this activity, so returning from the agreement page keeps the typed fields.
     */
    private void openAgreement(String title, String url) {
        Intent it = new Intent(this, AgreementWebActivity.class);
        it.putExtra("title", title);
        it.putExtra("url", url);
        startActivity(it);
    }
    private void saveUserInfo(UserBean userBean) {
        // Stores only the first role. A null or empty list leaves any earlier "roles" value in
        // SPUtils untouched.
        if(userBean.getRoles()!=null&&userBean.getRoles().size()!=0){
            SPUtils.putString("roles", userBean.getRoles().get(0));
        }
        SPUtils.putInt("step", userBean.getStep());
        SPUtils.putInt("memberID", userBean.getActiveMemberID());
        SPUtils.putString("token", userBean.getToken());
        // The "register_success" event is sent with method "sms" in the middle of the preference
        // writes.
        XmfTracker.track("register_success",
                Collections.singletonMap("method", "sms"));
        SPUtils.putInt("userID", userBean.getID());
        token = userBean.getToken();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick and onFinish from updating tvSendCode after the
        // activity is gone.
        if (countDownTimer != null) { countDownTimer.cancel(); countDownTimer = null; }
        super.onDestroy();
    }
}
