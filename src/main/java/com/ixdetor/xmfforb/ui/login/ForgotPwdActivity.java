/*
 * Lets a user reset the password with an SMS code. sendSmsCode checks the phone and requests a
 * code, startCountdown blocks resending for 60 seconds, and submitReset sends the phone, the code
 * and the MD5.pwdEncry form of the new password. Both requests go through call, which subscribes
 * on the io scheduler, delivers on the main thread and adds each subscription to disposables. The
 * countDownTimer and sendingCode fields together gate the send button. onDestroy cancels the timer
 * and disposes any pending request.
 */
package com.ixdetor.xmfforb.ui.login;

import LorvaVia.ZHyCommonTool;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.utils.MD5;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.api.ApiClient;
import com.ixdetor.xmfforb.base.BaseActivity;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Forgotten password: an SMS code sent to the phone lets the user set a new password
 * (users/reset-pwd), then password login opens again.
 */
public class ForgotPwdActivity extends BaseActivity {

    private EditText etPhone, etSmsCode, etPassword;
    private TextView tvSendCode;
    /**
     * Non-null while a countdown runs; onFinish and onDestroy set it back to null, and sendSmsCode
     * refuses to send while it is set.
     */
    private CountDownTimer countDownTimer;
    /**
     * True from the moment a code request starts until its outcome is known, so a second tap
     * cannot send a duplicate request before the countdown begins.
     */
    private volatile boolean sendingCode;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgot_pwd;
    }

    @Override
    protected void initView() {
        etPhone = findViewById(R.id.et_phone);
        etSmsCode = findViewById(R.id.et_sms_code);
        etPassword = findViewById(R.id.et_password);
        tvSendCode = findViewById(R.id.tv_send_code);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        tvSendCode.setOnClickListener(v -> sendSmsCode());
        findViewById(R.id.btn_submit).setOnClickListener(v -> submitReset());
    }

    @Override
    protected void initData() {
    }

    private void sendSmsCode() {
        String phone = etPhone.getText().toString().trim();
        // This is the same phone check that submitReset uses: an empty number or one failing
        // ZHyCommonTool.checkPhoneNum shows the prompt and sends nothing.
        if (TextUtils.isEmpty(phone) || !ZHyCommonTool.checkPhoneNum(phone)) {
            showToast(getString(R.string.push_phone_number));
            return;
        }
        // A running countdown or a request still in flight turns the tap into a no-op.
        if (countDownTimer != null || sendingCode) return;
        sendingCode = true;

        Map<String, Object> map = new HashMap<>();
        // memberID and countryID are sent as fixed values, and sort resetPwd tags the request,
        // where InputCodeActivity sends autoLogin instead.
        map.put("memberID", 0);
        map.put("mobile", phone);
        map.put("countryID", 1);
        map.put("sort", "resetPwd");
        call(ApiClient.getInstanceForUrl(BaseContent.baseUrl).getApiService().getCode(map)
                .doOnNext(res -> {
                    // A reply that call will not accept clears the flag here, because onOk never
                    // runs then; errors clear it in doOnError, and a success clears it inside onOk
                    // after the countdown starts.
                    if (res == null || res.getCode() != BaseContent.basecode) sendingCode = false;
                })
                .doOnError(e -> sendingCode = false), res -> {
            showToast("验证码已发送");
            startCountdown();
            sendingCode = false;
        });
    }

    private void startCountdown() {
        // Any earlier timer is cancelled before the new one starts, so two timers never write the
        // label at once.
        tvSendCode.setEnabled(false);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so with 59500 ms left the label shows 59.
                tvSendCode.setText(getString(R.string.seconds_later_retry, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                tvSendCode.setText(getString(R.string.get_sms_code));
                tvSendCode.setEnabled(true);
                // Clearing the field is what lets the next sendSmsCode pass its guard.
                countDownTimer = null;
            }
        };
        countDownTimer.start();
    }

    private void submitReset() {
        String phone = etPhone.getText().toString().trim();
        String smsCode = etSmsCode.getText().toString().trim();
        // The password is not trimmed, so spaces count toward the six-character minimum.
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(phone) || !ZHyCommonTool.checkPhoneNum(phone)) {
            showToast(getString(R.string.push_phone_number));
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            showToast(getString(R.string.input_sms));
            return;
        }
        // For example, 12345 is rejected and 123456 passes.
        if (password.length() < 6) {
            showToast(getString(R.string.input_password));
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("countryID", 1);
        map.put("smsCode", smsCode);
        map.put("pwd", MD5.pwdEncry(password));
        // call hides the loading indicator again in onNext or in onError, whichever arrives.
        showLoading();
        call(ApiClient.getInstanceForUrl(BaseContent.baseUrl).getApiService().resetPwdLogin(map), res -> {
            showToast("密码已重置，请用新密码登录");
            finish();
        });
    }

    /** Runs the request; a reply with code 20000 goes to onOk, any other shows its message. */
    private <T> void call(Observable<BaseModel<T>> request, io.reactivex.functions.Consumer<BaseModel<T>> onOk) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked so that onDestroy can dispose it and no callback reaches a
                        // destroyed activity.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<T> res) {
                        hideLoading();
                        if (res != null && res.getCode() == BaseContent.basecode) {
                            // An exception thrown inside onOk is caught here and shown as a toast
                            // instead of reaching onError.
                            try {
                                onOk.accept(res);
                            } catch (Exception e) {
                                showToast(e.getMessage());
                            }
                        } else {
                            // A null reply shows the fixed 请求失败 text; otherwise the toast shows
                            // the server's own message.
                            showToast(res != null ? res.getMessage() : "请求失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick from writing to tvSendCode after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Disposing drops requests still in flight, so their callbacks never run after
        // destruction.
        disposables.dispose();
        super.onDestroy();
    }
}
