/*
 * Handles the second step of SMS login. It shows where the code was sent, runs a 60-second resend
 * countdown, and submits the four-digit code typed into PhoneCode through
 * LoginConfigPresenter.loginByAccount. The presenter answers through the LoginConfigView
 * callbacks: showLoginUser stores the session in SPUtils and opens the next screen, and showData
 * restarts the countdown. initData wires PhoneCode's finish listener to submitCode, so typing the
 * fourth digit submits the code at once.
 */
package com.ixdetor.xmfforb.ui.login;

import LorvaVia.KeyBoardUtil;
import LorvaVia.ZhyToolVCountDown;
import com.tencent.qcloud.tim.demo.login.UserInfo;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.appcore.XmfTracker;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.CountryCodeBean;
import com.ixdetor.xmfforb.bean.UserBean;
import com.ixdetor.xmfforb.ui.BMainActivity;
import com.ixdetor.xmfforb.ui.NewCMainActivity;
import com.ixdetor.xmfforb.ui.login.presenter.LoginConfigPresenter;
import com.ixdetor.xmfforb.ui.login.view.LoginConfigView;
import com.ixdetor.xmfforb.view.PhoneCode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Code login, second step: the four-digit SMS code sent by CodeLoginActivity logs in through
 * users/login-code; the stored session then routes like the other login screens.
 */
public class InputCodeActivity extends PBaseActivity<LoginConfigPresenter> implements LoginConfigView {

    private PhoneCode tvCode;
    private Button btnSendAgain;
    private String phoneNum;
    private int countryId;
    /**
     * Holds the current resend timer; each restart replaces it, and onDestroy cancels it.
     */
    private ZhyToolVCountDown countDown;

    @Override
    protected void onDestroy() {
        if (countDown != null) {
            // Stops the timer from driving btnSendAgain after the screen is gone.
            countDown.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_code;
    }

    @Override
    protected LoginConfigPresenter createPresenter() {
        return new LoginConfigPresenter(this);
    }

    @Override
    protected void initView() {
        phoneNum = getIntent().getStringExtra("phoneNum");
        // Falls back to country 1 when the extra is missing; the value is sent unchanged in both
        // the resend and the login request.
        countryId = getIntent().getIntExtra("countryId", 1);
        tvCode = findViewById(R.id.tv_code);
        btnSendAgain = findViewById(R.id.btn_send_again);
        TextView textView2 = findViewById(R.id.textView2);
        textView2.setText("已发送验证码至 " + getIntent().getStringExtra("quhao") + " " + phoneNum);
        // The previous screen has already sent a code, so the resend wait starts at once.
        startCountDown();

        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        btnSendAgain.setOnClickListener(v -> sendCodeAgain());
        findViewById(R.id.button_next).setOnClickListener(v -> submitCode());
    }

    @Override
    protected void initData() {
        tvCode.setFinishListener(new PhoneCode.finishListener() {
            @Override
            public void finish() {
                submitCode();
            }
        });
        // Opens the keyboard on PhoneCode's hidden EditText so typing can begin without a tap.
        KeyBoardUtil.showInput(tvCode.getEt_code(), this);
    }

    private void startCountDown() {
        // Cancelling first means only one timer drives the button when a resend restarts the
        // countdown.
        if (countDown != null) {
            countDown.cancel();
        }
        // 1000 * 60 gives 60000 ms in total, with a tick every 1000 ms.
        countDown = new ZhyToolVCountDown(btnSendAgain, 1000 * 60, 1000);
        countDown.start();
        btnSendAgain.setTextColor(Color.parseColor("#cccccc"));
    }

    private void sendCodeAgain() {
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", 0);
        map.put("mobile", phoneNum);
        map.put("countryID", countryId);
        map.put("sort", "autoLogin");
        mPresenter.loadConfig(map);
    }

    private void submitCode() {
        String phoneCode = tvCode.getPhoneCode();
        // Exactly four characters are required: 123 is rejected with a toast and 1234 is sent.
        // Both the button and the finish listener end up here.
        if (TextUtils.isEmpty(phoneCode) || phoneCode.length() != 4) {
            showToast("请输入正确的验证码");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phoneNum);
        map.put("countryID", countryId);
        map.put("smsCode", phoneCode);
        mPresenter.loginByAccount(map);
    }

    /**
     * Stores the session as password login does, then routes by role and step: no member and
     * step 0 chooses a role, a low step completes the info, otherwise the role's main screen.
     */
    @Override
    public void showLoginUser(UserBean bean) {
        // Only the first role is stored. With a null or empty list, the roles value stored earlier
        // stays and drives the routing below.
        if (bean.getRoles() != null && bean.getRoles().size() != 0) {
            SPUtils.putString("roles", bean.getRoles().get(0));
        }
        SPUtils.putInt("step", bean.getStep());
        SPUtils.putInt("memberID", bean.getActiveMemberID());
        SPUtils.putString("token", bean.getToken());
        SPUtils.putInt("userID", bean.getID());
        // the side follows the role, as the password login sets it (UserInfo keeps it under "isTob")
        UserInfo.getInstance().setTob(!"employee".equals(SPUtils.getString("roles")));
        XmfTracker.track("login_success", Collections.singletonMap("method", "sms"));

        int step = bean.getStep();
        // Worked cases: member 0 at step 0 goes to role choice; an employee at step 2 goes to
        // CWanShanInfoActivity; any other role at step 2 opens BMainActivity. Member 0 at step 1
        // skips role choice and is routed by role.
        if (bean.getActiveMemberID() == 0 && step <= 0) {
            startActivity(new Intent(this, ChangRoleActivity.class));
        } else if ("employee".equals(SPUtils.getString("roles"))) {
            startActivity(step < 3 ? new Intent(this, CWanShanInfoActivity.class)
                    : new Intent(this, NewCMainActivity.class).putExtra("isCMain", true));
        } else {
            startActivity(new Intent(this, step < 2 ? CWanShanInfoActivity.class : BMainActivity.class));
        }
        // Finishing removes the code screen, so Back does not return to it.
        finish();
    }

    @Override
    public void showData(Object data) {
        // Each data delivery restarts the full 60-second wait.
        startCountDown();
    }

    @Override
    public void showUpdateAvailable(boolean available) {
    }

    @Override
    public void showCountryCodes(CountryCodeBean bean) {
    }
}
