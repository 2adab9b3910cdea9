/*
 * Lets a signed-in user request closing their account and, on success, signs them out of the app.
 * initView wires the title bar back button and the apply button, and turns the bracketed part of
 * the tip text into a link to an agreement page. Tapping apply opens a confirmation dialog;
 * confirming shows a loading dialog and passes the stored user id to LogoutPresenter.logout. The
 * LogoutView callbacks close that loading dialog, then either show an error dialog or toast the
 * message and run logoutAndExit, which ends the chat session, wipes stored credentials and returns
 * to the password login screen.
 */
package com.ixdetor.xmfforb.cui.mine.cancel;

import LorvaVia.ActivityUtil;
import LorvaVia.ImgTool.GlideImageUtils;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.hjq.bar.TitleBar;
import com.hjq.bar.OnTitleBarListener;
import com.tencent.qcloud.tim.demo.login.UserInfo;
import com.tencent.qcloud.tim.demo.thirdpush.HUAWEIHmsMessageService;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.ZhyApplication;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.cui.mine.presenter.LogoutPresenter;
import com.ixdetor.xmfforb.cui.mine.view.LogoutView;
import com.ixdetor.xmfforb.dialog.CancelAccountErrorDialog;
import com.ixdetor.xmfforb.dialog.ExitDialog;
import com.ixdetor.xmfforb.push.BadgeUpdater;
import com.ixdetor.xmfforb.ui.login.PwdLoginActivity;
import com.ixdetor.xmfforb.ui.mine.AgreementWebActivity;

import java.util.HashMap;
import java.util.Map;

public class CancelAccountActivity extends PBaseActivity<LogoutPresenter> implements LogoutView {
    @BindView(R.id.tv_tip_content)
    TextView tv_tip_content;
    @BindView(R.id.img_com_logo)
    ImageView imgComLogo;
    /**
     * Kept so a second failure while the error dialog is still on screen does not open another
     * one; the later message is then not shown.
     */
    private CancelAccountErrorDialog errorDialog;
    /**
     * Created on first use and reused for every later confirmation.
     */
    private ExitDialog exitDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_cancel_account;
    }

    @Override
    protected void initView() {
        TitleBar commonTitleBar = findViewById(R.id.common_titlebar);
        commonTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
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

        findViewById(R.id.tv_cancel_apply).setOnClickListener(v -> onCancelClick(v));
        initAgreementText();

    }

    /**
     * Reached only from showSuccess. Both logout callbacks do the same cleanup, so the token,
     * signature and user id are emptied, automatic login is turned off and preferences are cleared
     * whether or not the chat logout succeeds.
     */
    private void logoutAndExit() {
        TUIKit.unInit(); // 退出聊天
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                UserInfo.getInstance().setToken("");
                UserInfo.getInstance().setUserSig("");
                UserInfo.getInstance().setUserId("");
                UserInfo.getInstance().setAutoLogin(false);
                SPUtils.clear();
                // The login screen is started first, then every activity tracked by ActivityUtil
                // is finished.
                startActivity(new Intent(CancelAccountActivity.this, PwdLoginActivity.class));
                ActivityUtil.getInstance().finishAllActivity();
            }

            @Override
            public void onSuccess(Object data) {
                UserInfo.getInstance().setToken("");
                UserInfo.getInstance().setUserSig("");
                UserInfo.getInstance().setUserId("");
                UserInfo.getInstance().setAutoLogin(false);
                SPUtils.clear();
                startActivity(new Intent(CancelAccountActivity.this, PwdLoginActivity.class));
                ActivityUtil.getInstance().finishAllActivity();
            }
        });
        // These badge resets run right after logout is requested, without waiting for either
        // callback.
        HUAWEIHmsMessageService.updateBadge(this, 0);
        BadgeUpdater.updateBadge(ZhyApplication.getAppContext(), 0);// 清除角标
    }

    private void onCancelClick(View v) {
        showExitDialog();
    }

    /**
     * The tip text must contain 《 and then 》; otherwise indexOf or lastIndexOf returns -1, the
     * span bounds fall out of range and setSpan throws. For text "ab《cd》", 《 is at 2 and 》 at 5,
     * so the clickable span covers indexes 3 to 4 ("cd") and the color span covers 2 to 5,
     * brackets included.
     */
    private void initAgreementText() {
        String strTips = tv_tip_content.getText().toString();

        SpannableString tipss = new SpannableString(strTips);
        tipss.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(CancelAccountActivity.this, AgreementWebActivity.class).putExtra("title", "注销账号").putExtra("url", BaseContent.TIP_URL));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Super is not called, so the span gets neither underline nor the default link
                // color; the color comes from the ForegroundColorSpan set next.
                ds.setUnderlineText(false);
            }
        }, strTips.indexOf("《") + 1, strTips.lastIndexOf("》"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_blue_3)), strTips.indexOf("《"), strTips.lastIndexOf("》") + 1
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tip_content.setText(tipss);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        tv_tip_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds a new dialog for each message unless the previous one is still showing, in which case
     * the message is dropped.
     */
    private void showErrorDialog(String message) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (errorDialog != null && errorDialog.getDialog() != null && errorDialog.getDialog().isShowing()) {

        } else {
            errorDialog = com.ixdetor.xmfforb.dialog.CancelAccountErrorDialog.newInstance(message);
            errorDialog.show(ft, "edit");
        }
    }

    /**
     * Shows the confirmation unless it is already on screen. Confirming dismisses it, opens the
     * loading dialog that the LogoutView callbacks later hide, and sends the request.
     */
    private void showExitDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (exitDialog == null) {
            exitDialog = com.ixdetor.xmfforb.dialog.ExitDialog.newInstance("您确认注销账号吗？");
        }

        if (exitDialog != null && exitDialog.getDialog() != null && exitDialog.getDialog().isShowing()) {

        } else {
            exitDialog.show(ft, "edit");
            // The listener is set again on each show and reaches the dialog through the field.
            exitDialog.setListener(new ExitDialog.ExitListener() {
                @Override
                public void onExitClick() {
                    //提交注销申请
                    exitDialog.dismiss();
                    showLoadingDialog("加载中...");
                    Map<String, Object> map = new HashMap<String, Object>();
                    // Falls back to 0 when no user id has been stored.
                    map.put("userID", SPUtils.getInt("userID", 0));
                    mPresenter.logout(map);
                }
            });
        }
    }

    @Override
    protected void initData() {
        GlideImageUtils.DisplaylocalImg(this, R.drawable.app_logo, imgComLogo, 4);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected LogoutPresenter createPresenter() {
        // The presenter gets this activity as its view, so its results come back through the
        // LogoutView methods below.
        return new LogoutPresenter(this);
    }

    @Override
    public void showFailure(String message) {
        hideLoading();
        // The loading dialog is hidden before the error dialog opens.
        showErrorDialog(message);
    }

    @Override
    public void showSuccess(String message) {
        hideLoading();
        showLongToast(message);
        // Sign-out runs only after the toast is queued, since logoutAndExit finishes every
        // activity.
        logoutAndExit();
    }

    @Override
    public void showError(String msg) {
        // Hides the loading dialog after the base class has handled the message.
        super.showError(msg);
        hideLoading();
    }
}
