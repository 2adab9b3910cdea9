/*
 * Lets a logged-in user change their password from three inputs, with all checks done locally
 * before a single changePwd request. submitPasswordChange checks the fields in a fixed order and
 * stops at the first failure with a toast. It then hashes both passwords with MD5.pwdEncry and
 * sends them with the stored userID and memberID. The submitting flag and the disabled button
 * block a second submission until onNext or onError restores them. Success closes the page.
 */
package com.ixdetor.xmfforb.ui.mine;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hjq.bar.TitleBar;
import com.tencent.qcloud.tim.demo.utils.MD5;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.api.ApiClient;
import com.ixdetor.xmfforb.appcore.XmfTracker;
import com.ixdetor.xmfforb.base.BaseActivity;
import com.ixdetor.xmfforb.base.mvp.BaseModel;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码页:当前密码 + 新密码 + 确认新密码,提交前本地校验。
 *
 * <p>校验:旧非空;新 6-20 位且同时含字母和数字;两次新密码一致;新≠旧。
 */
public class ChangePwdActivity extends BaseActivity {

    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private Button submitButton;

    private boolean submitting = false;   // 防重复提交锁

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initView() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setOnTitleBarListener(new com.hjq.bar.OnTitleBarListener() {
            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });

        oldPasswordInput = findViewById(R.id.old_password_input);
        newPasswordInput = findViewById(R.id.new_password_input);
        confirmPasswordInput = findViewById(R.id.confirm_password_input);
        submitButton = findViewById(R.id.btn_submit);

        submitButton.setOnClickListener(this::onSubmitClick);
    }

    @Override
    protected void initData() {
        XmfTracker.track("page.change_pwd");
    }

    private void onSubmitClick(View v) {
        submitPasswordChange();
    }

    /** 校验 → 哈希 → 提交;成功 toast + finish。 */
    private void submitPasswordChange() {
        if (submitting) {
            return;
        }
        // All three values are trimmed, so leading and trailing spaces are not counted in the
        // length, not compared and not sent.
        String oldPwd = oldPasswordInput.getText().toString().trim();
        String newPwd = newPasswordInput.getText().toString().trim();
        String confirmPwd = confirmPasswordInput.getText().toString().trim();

        if (TextUtils.isEmpty(oldPwd)) {
            showToast("请输入当前密码");
            return;
        }
        // Length is measured on the trimmed value: "ab12c" (5 characters) fails, while anything
        // from 6 to 20 characters passes.
        if (newPwd.length() < 6 || newPwd.length() > 20) {
            showToast("新密码须为 6-20 位");
            return;
        }
        // matches needs the whole string to match, so the surrounding ".*" lets the letter or
        // digit sit anywhere. "abcdef" fails for lack of a digit, "123456" for lack of a letter,
        // and "abc123" passes.
        if (!newPwd.matches(".*[A-Za-z].*") || !newPwd.matches(".*\\d.*")) {
            showToast("新密码需同时包含字母和数字");
            return;
        }
        // The confirmation is compared only after the new password meets the rules, so a weak
        // password reports the rule it breaks and not a mismatch.
        if (!newPwd.equals(confirmPwd)) {
            showToast("两次输入的新密码不一致");
            return;
        }
        // This compares the plain trimmed text, before any hashing.
        if (newPwd.equals(oldPwd)) {
            showToast("新密码不能和当前密码相同");
            return;
        }

        int userId = SPUtils.getInt("userID");
        int memberId = SPUtils.getInt("memberID");
        // 密码经 MD5.pwdEncry 处理后提交
        Map<String, Object> params = new HashMap<>();
        params.put("userID", userId);
        params.put("memberID", memberId);
        params.put("oldPassword", MD5.pwdEncry(oldPwd));
        params.put("newPassword", MD5.pwdEncry(newPwd));

        // The lock and the disabled button are set only after every check passes, so a failed
        // check leaves the form usable.
        submitting = true;
        submitButton.setEnabled(false);
        ApiClient.getDefaultInstance()
                .getApiService()
                .changePwd(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<Object>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(BaseModel<Object> model) {
                        // The lock is released before the result is checked, so a rejected change
                        // can be retried at once.
                        submitting = false;
                        submitButton.setEnabled(true);
                        // Only code 20000 is success. Otherwise the server message is shown if it
                        // is non-empty, and a generic failure text if not.
                        if (model != null && model.getCode() == 20000) {
                            XmfTracker.track("account.change_pwd_success");
                            showToast("密码已修改");
                            finish();
                        } else {
                            String msg = model != null && !TextUtils.isEmpty(model.getMessage())
                                    ? model.getMessage() : "修改失败,请稍后再试";
                            showToast(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error releases the lock and re-enables the button, in the same
                        // way as onNext.
                        submitting = false;
                        submitButton.setEnabled(true);
                        showToast("网络异常,请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
