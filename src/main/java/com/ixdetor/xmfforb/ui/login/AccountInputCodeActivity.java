/*
 * Runs the SMS-code entry screen that ends either a fund application or another verification step,
 * chosen by the "sort" extra. initView reads the intent extras, shows the phone number and starts
 * a resend countdown, while initData links the code widget's finish callback to submitCode and
 * opens the keyboard on it. submitCode takes only a four-character code and sends it to the
 * presenter's submitApply for "applyFund" or cancelAccount for any other sort. The presenter
 * answers through showApplyResult or showDetail, both of which close the screen. The resend button
 * calls requestSmsCode, and showUserInfo restarts the countdown.
 */
package com.ixdetor.xmfforb.ui.login;

import LorvaVia.ActivityUtil;
import LorvaVia.KeyBoardUtil;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;
import LorvaVia.ZhyToolVCountDown;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.bean.cbean.ApplyBean;
import com.ixdetor.xmfforb.cui.mine.CBalanceFragment;
import com.ixdetor.xmfforb.cui.mine.CMineFragment;
import com.ixdetor.xmfforb.cui.mine.presenter.AccountCancelPresenter;
import com.ixdetor.xmfforb.cui.mine.view.ApplyView;
import com.ixdetor.xmfforb.cui.mine.withdrawal.CBindAccountTypeActivity;
import com.ixdetor.xmfforb.cui.mine.withdrawal.CWithdrawalMainActivity;
import com.ixdetor.xmfforb.view.PhoneCode;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AccountInputCodeActivity extends PBaseActivity<AccountCancelPresenter>implements ApplyView {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_code)
    PhoneCode tvCode;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.btn_send_again)
    Button btnSendAgain;
    @BindView(R.id.button_next)
    Button buttonNext;
    /**
     * Shown in the prompt and passed on to CBindAccountTypeActivity in showDetail.
     */
    private String phoneNum;
    /**
     * Taken from the "PlatformID" extra and set to -1 when the intent does not carry it.
     */
    private int platformId;
    private double amount;
    /**
     * The "" start value is replaced in readIntentExtras, which sets it to null if the intent has
     * no "sort" extra.
     */
    private String sort = "";
    private boolean isUpdate;
    /**
     * Only this activity uses it. It is replaced on each resend and cancelled in onDestroy.
     */
    private ZhyToolVCountDown countDown;

    /**
     * Called by the code widget's finish listener, so a complete code is submitted without a
     * button press.
     */
    private void submitCode() {
        String phoneCode = tvCode.getPhoneCode();
        // The code must be exactly four characters: "1234" is sent, while "123" or "12345" only
        // show the error toast.
        if (!TextUtils.isEmpty(phoneCode) && phoneCode.length() == 4) {
            // The literal comes first, so a null sort goes to the cancelAccount branch and does
            // not throw.
            if ("applyFund".equals(sort)) {
                Map<String, Object> params = new HashMap<>();
                params.put("amount", amount);
                params.put("platformID", platformId);
                params.put("smsCode", tvCode.getPhoneCode());
                mPresenter.submitApply(params);
            } else {
                Map<String, Object> params = new HashMap<>();
                // memberID comes from the values in SPUtils and not from this screen's extras.
                params.put("memberID", SPUtils.getInt("memberID"));
                params.put("sort", sort);
                params.put("smsCode", phoneCode);
                mPresenter.cancelAccount(params);
            }
        } else {
            showToast("请输入正确的验证码");
        }

    }

    /**
     * Must run before anything that reads these fields, so initView calls it first.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        phoneNum = intent.getStringExtra("phoneNum");
        sort = intent.getStringExtra("sort");
        isUpdate = intent.getBooleanExtra("isUpdate", false);
        platformId = intent.getIntExtra("PlatformID", -1);
        amount = intent.getDoubleExtra("amount", 0);
    }

    /**
     * Asks the presenter for a new code for the same sort, with the stored member and user ids and
     * three fixed aliyun* values.
     */
    private void requestSmsCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("memberID", SPUtils.getInt("memberID"));
        params.put("userID", SPUtils.getInt("userID"));
        params.put("sort", sort);
        params.put("aliyunSig", "ALIYUN_SIG_PLACEHOLDER");
        params.put("aliyunToken", "ALIYUN_TOKEN_PLACEHOLDER");
        params.put("aliyunSessionID", "ALIYUN_SESSION_ID_PLACEHOLDER");
        mPresenter.loadDetail(params);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep updating the button after the activity is gone.
        if (countDown != null) {
            countDown.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_code;
    }

    @Override
    protected AccountCancelPresenter createPresenter() {
        return new AccountCancelPresenter(this);
    }

    @Override
    protected void initData() {
        tvCode.setFinishListener(new PhoneCode.finishListener() {
            @Override
            public void finish() {
                // Fires when the PhoneCode widget reports that input is finished.
                submitCode();
            }
        });
        //让验证码获取焦点
        KeyBoardUtil.showInput(tvCode.getEt_code(), this);
    }

    @Override
    protected void initView() {
        readIntentExtras();
        // Depends on readIntentExtras having filled phoneNum just before.
        textView2.setText("已发送验证码至 " + phoneNum);
        //开始倒计时
        countDown = new ZhyToolVCountDown(btnSendAgain, 1000 * 60, 1000);
        countDown.start();
        // Grey text marks the button as counting down.
        btnSendAgain.setTextColor(Color.parseColor("#cccccc"));
    }

    @Override
    public void showUserInfo(Object content) {

        // The old countdown is cancelled first so two timers never drive the same button.
        if (countDown != null) {
            countDown.cancel();
        }
        countDown = new ZhyToolVCountDown(btnSendAgain, 1000 * 60, 1000);
        countDown.start();

    }

    /**
     * Tells CBalanceFragment and CMineFragment through EventBus to reload, then closes
     * CWithdrawalMainActivity and this screen.
     */
    @Override
    public void showApplyResult(ApplyBean response) {
        showLongToast(response.getMessage());
        MessageEvent messageEvent_CBalanceFragment = new MessageEvent<>(CBalanceFragment.class, BaseContent.REFRESH_DATA, null);
        EventBus.getDefault().post(messageEvent_CBalanceFragment);

        MessageEvent messageEvent = new MessageEvent<>(CMineFragment.class, BaseContent.REFRESH_DATA, null);
        EventBus.getDefault().post(messageEvent);
        ActivityUtil.getInstance().finishActivity(CWithdrawalMainActivity.class);
        finish();
    }

    @Override
    public void showDetail(Object content) {

        // In "applyFund" mode the screen just closes. Every other sort moves on to account binding
        // and passes along the code that was entered.
        if (!"applyFund".equals(sort)) {
            Intent intent = new Intent(this, CBindAccountTypeActivity.class);
            intent.putExtra("isUpdate", isUpdate);
            intent.putExtra("phoneNum", phoneNum);
            intent.putExtra("PlatformID", platformId);
            intent.putExtra("smsCode", tvCode.getPhoneCode());
            startActivity(intent);
        }
        finish();
    }


    @OnClick({R.id.img_back, R.id.btn_send_again, R.id.button_next})
    public void onClick(View view) {
        // Dispatch for the three views that the view binding links to this method.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_send_again:
                requestSmsCode();
                break;
            case R.id.button_next:
                if (sort.equals("bindPayAccount")) {

                } else if (sort.equals("applyFund")) {

                }
                break;
        }
    }
}
