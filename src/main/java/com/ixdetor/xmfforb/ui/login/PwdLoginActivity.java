/*
 * Signs a user in with phone and password, or through a biometric prompt when TokenStore already
 * holds a token, and then sends them to the next screen based on role and onboarding step. Both
 * sign-in paths first write token, user ID, member ID, step and roles into SPUtils, and
 * routeAfterLogin then reads those values back. Accounts whose role is not "employee" and whose
 * step is at least 2 need two more steps: a request for IM account details, then a TUIKit login,
 * before the main screen opens. The remember checkbox decides whether LoginPasswordStore keeps the
 * phone and password after a successful login or clears them. loginType only changes the header
 * texts and the identity extra passed to registration.
 */
package com.ixdetor.xmfforb.ui.login;

import LorvaVia.ActivityUtil;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.tencent.qcloud.tim.demo.login.UserInfo;
import com.tencent.qcloud.tim.demo.utils.MD5;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit2;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.appcore.XmfGuest;
import com.ixdetor.xmfforb.appcore.XmfTracker;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.bean.CountryCodeBean;
import com.ixdetor.xmfforb.bean.ImAccountBean;
import com.ixdetor.xmfforb.bean.UserBean;
import com.ixdetor.xmfforb.security.LoginPasswordStore;
import com.ixdetor.xmfforb.security.TokenStore;
import com.ixdetor.xmfforb.api.ApiClient;
import com.ixdetor.xmfforb.ui.BMainActivity;
import com.ixdetor.xmfforb.ui.NewCMainActivity;
import com.ixdetor.xmfforb.ui.login.presenter.LoginConfigPresenter;
import com.ixdetor.xmfforb.ui.login.view.LoginConfigView;
import com.ixdetor.xmfforb.ui.mine.AgreementWebActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class PwdLoginActivity extends PBaseActivity<LoginConfigPresenter> implements LoginConfigView {

    private TextView titleText;
    private TextView switchText;
    private EditText mobileEdit;
    private EditText passwordEdit;
    private CheckBox agreeCheckBox;
    private CheckBox rememberCheckBox;
    private TextView agreementText;
    private ImageView fingerprintIcon;
    /**
     * Holds either "c" or "b"; toggleLoginType flips between the two. It is not part of the login
     * request and only affects the labels and the registration extra.
     */
    private String loginType = "c";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pwd_login;
    }

    @Override
    protected LoginConfigPresenter createPresenter() {
        return new LoginConfigPresenter(this);
    }

    @Override
    protected void initView() {
        titleText = findViewById(R.id.text_pwd_login_title);
        switchText = findViewById(R.id.text_pwd_login_switch);
        mobileEdit = findViewById(R.id.edit_pwd_phone);
        passwordEdit = findViewById(R.id.edit_pwd_password);
        agreeCheckBox = findViewById(R.id.check_pwd_agree);
        rememberCheckBox = findViewById(R.id.check_pwd_remember);
        agreementText = findViewById(R.id.text_pwd_agreement);
        fingerprintIcon = findViewById(R.id.image_pwd_fingerprint);

        findViewById(R.id.linear_pwd_switch_type).setOnClickListener(this::onSwitchTypeClick);
        findViewById(R.id.text_pwd_forgot).setOnClickListener(this::onForgotPwdClick);
        findViewById(R.id.text_pwd_code_login).setOnClickListener(this::onCodeLoginClick);
        findViewById(R.id.text_pwd_register).setOnClickListener(this::onRegisterClick);
        findViewById(R.id.button_pwd_login).setOnClickListener(this::onLoginClick);
        fingerprintIcon.setOnClickListener(this::onFingerprintClick);

        // Runs after the view lookups above, because it writes into titleText and switchText.
        refreshLoginTypeViews();
        setupAgreementText();
    }

    @Override
    protected void initData() {
        // Hiding the parent of the fingerprint icon keeps the biometric entry point out of view,
        // so onFingerprintClick can't be reached from this screen while the parent stays GONE.
        View parent = (View) fingerprintIcon.getParent();
        if (parent != null) {
            parent.setVisibility(View.GONE);
        }
        // Runs in initData, after initView has bound the fields it fills.
        restoreSavedCredentials();
    }

    private void onSwitchTypeClick(View view) {
        toggleLoginType();
    }

    private void toggleLoginType() {
        loginType = "c".equals(loginType) ? "b" : "c";
        refreshLoginTypeViews();
    }

    /**
     * The labels offer the opposite mode: while loginType is "c" the texts point toward "b", and
     * the reverse.
     */
    private void refreshLoginTypeViews() {
        boolean toBLogin = "c".equals(loginType);
        titleText.setText(toBLogin ? R.string.login_pwd_title_to_b : R.string.login_pwd_title_to_c);
        switchText.setText(toBLogin ? R.string.login_pwd_switch_to_b : R.string.login_pwd_switch_to_c);
    }

    /**
     * Joins four string resources and links the second and fourth parts. With part lengths 7, 6, 1
     * and 6, the agreement span covers 7 to 13 and the privacy span covers 14 to 20, while part3
     * between them stays plain text.
     */
    private void setupAgreementText() {
        String part1 = getString(R.string.login_agreement_part1);
        String part2 = getString(R.string.login_agreement_part2);
        String part3 = getString(R.string.login_agreement_part3);
        String part4 = getString(R.string.login_agreement_part4);
        String fullText = part1 + part2 + part3 + part4;

        SpannableString spannableString = new SpannableString(fullText);
        int agreementStart = part1.length();
        int agreementEnd = agreementStart + part2.length();
        int privacyStart = agreementEnd + part3.length();
        int privacyEnd = privacyStart + part4.length();

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openAgreementPage("服务协议", BaseContent.FWXY_URL);
            }

            // The override does not call super, so ClickableSpan's default link color and
            // underline are both skipped. The ForegroundColorSpan added below supplies the color
            // instead.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, agreementStart, agreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openAgreementPage("隐私政策", BaseContent.YS_URL);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int linkColor = ContextCompat.getColor(this, R.color.front_color);
        spannableString.setSpan(new ForegroundColorSpan(linkColor), agreementStart, agreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(linkColor), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, and
        // the links would not respond.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void onForgotPwdClick(View view) {
        startActivity(new Intent(this, ForgotPwdActivity.class));
    }

    private void onCodeLoginClick(View view) {
        startActivity(new Intent(this, CodeLoginActivity.class));
    }

    private void onRegisterClick(View view) {
        // Registration receives the current loginType as "identity", so it opens in the mode shown
        // on this screen.
        startActivity(new Intent(this, RegisterActivity.class).putExtra("identity", loginType));
    }

    private void onLoginClick(View view) {
        loginWithPassword();
    }

    private void loginWithPassword() {
        // Trims the phone and removes all whitespace inside it, so " 138 0000 0000 " becomes
        // "13800000000". The password is used exactly as typed.
        String phone = mobileEdit.getText().toString().trim().replaceAll("\\s", "");
        String password = passwordEdit.getText().toString();
        // Checks run in a fixed order: phone, then password, then agreement. Only the first
        // failing check shows a toast.
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.common_input_phone));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.common_input_password));
            return;
        }
        if (!agreeCheckBox.isChecked()) {
            showToast(getString(R.string.login_read_agreement_tip));
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        // The country ID is always 1, and the password is sent only after it passes through
        // MD5.pwdEncry.
        params.put("countryID", 1);
        params.put("password", MD5.pwdEncry(password));

        showLoading();
        ApiClient.getInstanceForUrl(BaseContent.baseUrl)
                .getApiService()
                .onPwdLogin(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<UserBean>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(BaseModel<UserBean> baseModel) {
                        hideLoading();
                        // A null body, a code other than BaseContent.basecode, or missing data
                        // each count as failure. The toast shows the server message when a body
                        // exists.
                        if (baseModel == null || baseModel.getCode() != BaseContent.basecode || baseModel.getData() == null) {
                            showToast(baseModel == null ? "登录失败" : baseModel.getMessage());
                            return;
                        }
                        // Order matters here: saveUserInfo must write the session values before
                        // routeAfterLogin reads them from SPUtils. The credentials are saved only
                        // after the server has accepted them.
                        saveUserInfo(baseModel.getData());
                        saveCredentials();
                        routeAfterLogin();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hides the loading indicator on both the error path and the onNext path,
                        // so it never stays on screen after the request ends.
                        hideLoading();
                        showToast(e == null ? "登录失败" : e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void onFingerprintClick(View view) {
        startBiometricLogin();
    }

    private void startBiometricLogin() {
        // Biometric login only unlocks a token saved by an earlier session. Without one there is
        // nothing to restore, so the prompt never opens.
        if (!TokenStore.hasToken(this)) {
            showToast(getString(R.string.login_biometric_unavailable));
            return;
        }

        BiometricManager biometricManager = BiometricManager.from(this);
        int canAuthenticate = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
        // When no biometric is enrolled, the user sees the "unavailable" message. Any other result
        // that is not success shows the "not supported" message.
        if (canAuthenticate == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
            showToast(getString(R.string.login_biometric_unavailable));
            return;
        }
        if (canAuthenticate != BiometricManager.BIOMETRIC_SUCCESS) {
            showToast(getString(R.string.login_biometric_not_supported));
            return;
        }

        // The main executor runs the callbacks on the UI thread, so they can show toasts and start
        // activities directly.
        Executor executor = ContextCompat.getMainExecutor(this);
        BiometricPrompt biometricPrompt = new BiometricPrompt(this, executor,
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        // When the user cancels or taps the negative button, no toast is shown.
                        // Every other error displays the text the system provides.
                        if (errorCode != BiometricPrompt.ERROR_USER_CANCELED
                                && errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                            showToast(errString.toString());
                        }
                    }

                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        // The token is read again after authentication because it may have been
                        // removed while the prompt was open. An empty result falls back to the
                        // "unavailable" message.
                        String token = TokenStore.getToken(PwdLoginActivity.this);
                        if (TextUtils.isEmpty(token)) {
                            showToast(getString(R.string.login_biometric_unavailable));
                            return;
                        }
                        saveLoginToken(token);
                    }
                });

        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.login_biometric_title))
                .setSubtitle(getString(R.string.login_biometric_subtitle))
                .setNegativeButtonText(getString(R.string.login_biometric_cancel))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                .build();
        biometricPrompt.authenticate(promptInfo);
    }

    /**
     * Copies the stored session from TokenStore into the same SPUtils keys that saveUserInfo
     * writes, so routeAfterLogin treats both paths the same way. The tracking event reports method
     * "pwd" here as well.
     */
    private void saveLoginToken(String token) {
        SPUtils.putString("token", token);
        XmfTracker.track("login_success", Collections.singletonMap("method", "pwd"));
        SPUtils.putInt("memberID", TokenStore.getMemberId(this));
        SPUtils.putInt("userID", TokenStore.getUserId(this));
        SPUtils.putInt("step", TokenStore.getStep(this));
        SPUtils.putString("roles", TokenStore.getRoles(this));
        routeAfterLogin();
    }

    /**
     * Fills the phone and password only while those fields are empty, so anything the user has
     * already typed is kept. When "remember" is off, the checkbox is just left unchecked.
     */
    private void restoreSavedCredentials() {
        if (rememberCheckBox == null) {
            return;
        }
        if (!LoginPasswordStore.isRemembered(this)) {
            rememberCheckBox.setChecked(false);
            return;
        }
        rememberCheckBox.setChecked(true);
        String savedPhone = LoginPasswordStore.getPhone(this);
        if (!TextUtils.isEmpty(savedPhone) && TextUtils.isEmpty(mobileEdit.getText())) {
            mobileEdit.setText(savedPhone);
        }
        String savedPassword = LoginPasswordStore.getPassword(this);
        if (!TextUtils.isEmpty(savedPassword) && TextUtils.isEmpty(passwordEdit.getText())) {
            passwordEdit.setText(savedPassword);
        }
    }

    /**
     * Applies the same whitespace cleanup as loginWithPassword, so the saved phone matches the one
     * that was sent. Unchecking "remember" clears anything saved earlier.
     */
    private void saveCredentials() {
        if (rememberCheckBox != null && rememberCheckBox.isChecked()) {
            LoginPasswordStore.save(this,
                    mobileEdit.getText().toString().trim().replaceAll("\\s", ""),
                    passwordEdit.getText().toString());
        } else {
            LoginPasswordStore.clear(this);
        }
    }

    private void openAgreementPage(String title, String url) {
        startActivity(new Intent(this, AgreementWebActivity.class)
                .putExtra("title", title)
                .putExtra("url", url));
    }

    private void loginIm() {
        Map<String, Object> params = new HashMap<>();
        int userID = SPUtils.getInt("userID");
        int memberID = SPUtils.getInt("memberID");
        // Any roles value other than "employee", including an absent one, counts as to-B. That
        // account sends its memberID with type 2; an employee sends memberID 0 with type 1.
        boolean isToB = !"employee".equals(SPUtils.getString("roles"));

        params.put("userID", userID);
        if (isToB) {
            params.put("memberID", memberID);
            params.put("type", 2);
        } else {
            params.put("memberID", 0);
            params.put("type", 1);
        }
        UserInfo.getInstance().setTob(isToB);

        // The to-B flag is stored in both UserInfo and SPUtils under "isTob" before the request,
        // so both hold it even if the IM request fails.
        com.tencent.qcloud.tim.uikit.utils.SPUtils.putBoolean("isTob", isToB);

        ApiClient.getInstanceForUrl(BaseContent.baseUrl)
                .getApiService()
                .imLogin(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ImAccountBean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(ImAccountBean imAccountBean) {
                        if (imAccountBean == null) {
                            return;
                        }
                        // Only code 20000 continues to the IM login. A null body or any other code
                        // leaves the user on this screen with no message; onError shows a toast.
                        if (imAccountBean.getCode() == 20000) {
                            // Stores the IM account and signature in the UserInfo singleton,
                            // because loginImAccount reads them from there rather than taking
                            // parameters.
                            UserInfo.getInstance().setUserId(imAccountBean.getAccount());
                            UserInfo.getInstance().setUserSig(imAccountBean.getUserSign());
                            loginImAccount();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(e == null ? "登录失败" : e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loginImAccount() {
        UserInfo userInfo = UserInfo.getInstance();
        // Both conversation managers are cleared before the new IM login, so conversations from a
        // previous account are not carried over.
        ConversationManagerKit.getInstance().destroyConversation();
        ConversationManagerKit2.getInstance().destroyConversation();
        // The IM credentials are saved before TUIKit.login is called, so they are kept whether or
        // not that login succeeds.
        im.core.account.store.ImCredentialStore.save(userInfo.getUserId(), userInfo.getUserSig());
        TUIKit.login(userInfo.getUserId(), userInfo.getUserSig(), new IUIKitCallBack() {

            private void showError(int code, String errorMsg) {
                ToastUtil.toastLongMessage(getString(R.string.login_error_hint)
                        + ", errCode = " + code + ", errInfo = " + errorMsg);
            }

            @Override
            public void onError(String refs, int code, String errorMsg) {
                // The TUIKit error callback is moved onto the UI thread before the toast is shown.
                runOnUiThread(() -> showError(code, errorMsg));
            }

            @Override
            public void onSuccess(Object data) {
                // Only a successful IM login turns on auto-login and opens the main screen. On
                // failure the user stays on this screen with the error toast.
                UserInfo.getInstance().setAutoLogin(true);
                goToMainScreen();
            }
        });
    }

    private void goToMainScreen() {
        // Starts BMainActivity first, then asks ActivityUtil to finish the activities it tracks.
        startActivity(new Intent(this, BMainActivity.class));
        ActivityUtil.getInstance().finishAllActivity();
    }

    /**
     * These LoginConfigView callbacks are empty because this screen does not use any presenter
     * results.
     */
    @Override
    public void showData(Object response) {

    }

    @Override
    public void showUpdateAvailable(boolean available) {

    }

    @Override
    public void showLoginUser(UserBean bean) {

    }

    @Override
    public void showCountryCodes(CountryCodeBean countryCodeBean) {

    }

    private void saveUserInfo(UserBean userBean) {
        // The first role in the list becomes "roles". When the list is null or empty, the key is
        // not written, so any earlier value in SPUtils stays in place.
        if (userBean.getRoles() != null && userBean.getRoles().size() != 0) {
            SPUtils.putString("roles", userBean.getRoles().get(0));
        }
        SPUtils.putInt("step", userBean.getStep());
        // memberID comes from the active member ID. routeAfterLogin treats 0 together with a step
        // of 0 or less as "no role chosen yet".
        SPUtils.putInt("memberID", userBean.getActiveMemberID());
        SPUtils.putString("token", userBean.getToken());
        XmfTracker.track("login_success", Collections.singletonMap("method", "pwd"));
        SPUtils.putInt("userID", userBean.getID());
    }

    /**
     * Example: memberID 0 and step 0 lead to ChangRoleActivity. An employee at step 2 goes to
     * CWanShanInfoActivity, and at step 3 to NewCMainActivity. Any other role at step 1 goes to
     * CWanShanInfoActivity, and at step 2 goes on to loginIm.
     */
    private void routeAfterLogin(){
        int memberID = SPUtils.getInt("memberID");
        int step = SPUtils.getInt("step");
        if(memberID==0&&step<=0){
            XmfGuest.clearPending();
            startActivity(new Intent(this, ChangRoleActivity.class));
            finish();
        } else {
            if ("employee".equals(SPUtils.getString("roles"))) {
                if (step < 3) {
                    XmfGuest.clearPending();
                    startActivity(new Intent(this, CWanShanInfoActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(this, NewCMainActivity.class).putExtra("isCMain", true));
                    // Only the employee main-screen branch replays the intent saved in XmfGuest,
                    // opening it on top of NewCMainActivity. Every other branch discards it.
                    Intent pending = XmfGuest.takePending();
                    if (pending != null) {
                        startActivity(pending);
                    }
                    finish();
                }
            } else {
                XmfGuest.clearPending();
                if (step < 2) {
                    startActivity(new Intent(this, CWanShanInfoActivity.class));
                    finish();
                } else {
                    // This branch does not call finish(). The screen stays open until
                    // goToMainScreen finishes the activities tracked by ActivityUtil after the IM
                    // login succeeds.
                    loginIm();
                }
            }
        }
    }
}
