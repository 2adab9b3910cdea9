/*
 * Base screen for the app: onCreate inflates the subclass layout, binds views, styles the status
 * and navigation bars, then calls initView and initData before registering the activity with the
 * shared ActivityUtil. One static IM listener sends the user back to the password login screen
 * when the account is forced offline or its signature expires. getResources pins the font scale so
 * text size ignores the system setting. A single MessageDialog is created lazily and reused by
 * showLoading and hideLoading, and by onDestroy.
 */
package com.ixdetor.xmfforb.base;

import LorvaVia.ActivityUtil;
import LorvaVia.DispUtility;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;
import LorvaVia.statusbar.StatusBarUtil;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.tencent.qcloud.tim.demo.login.UserInfo;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.ZhyApplication;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.dialog.MessageDialog;
import com.ixdetor.xmfforb.ui.login.PwdLoginActivity;

import com.hjq.toast.ToastUtils;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    public Context mContext;
    protected ActivityUtil appManager = ActivityUtil.getInstance();


    private MessageDialog loadingDialog;
    private String contextString;


    protected abstract int getLayoutId();
    protected abstract void initView();
    protected abstract void initData();


    /**
     * Static, so it refers to no activity instance. Both callbacks toast through the application
     * context and then run the same logout path.
     */
    private static IMEventListener mIMEventListener = new IMEventListener() {
        @Override
        public void onForceOffline() {
            ToastUtil.toastLongMessage(ZhyApplication.getInstance().getString(R.string.tip_account_offline));
            logout(ZhyApplication.getInstance());
        }

        @Override
        public void onUserSigExpired() {
            ToastUtil.toastLongMessage(ZhyApplication.getInstance().getString(R.string.tip_account_expired));
            logout(ZhyApplication.getInstance());
        }
    };

    /**
     * Static so the static listener can call it. Given the application context, starting an
     * activity needs FLAG_ACTIVITY_NEW_TASK. The login screen is started before finishAllActivity
     * runs, so it is not among the activities being closed.
     */
    public static void logout(Context context) {
        UserInfo.getInstance().setToken("");
        UserInfo.getInstance().setAutoLogin(false);
        SPUtils.clear();
        Intent intent = new Intent(context, PwdLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        ActivityUtil.getInstance().finishAllActivity();
    }

    @Override
    public Resources getResources() {
        // Any non-default fontScale, for example 1.3, makes setToDefaults reset the whole
        // configuration, not only fontScale, so scaled text goes back to 1.0 on every lookup.
        Resources resources = super.getResources();
        if (resources.getConfiguration().fontScale != 1) {
            android.content.res.Configuration configuration = new android.content.res.Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Runs the font reset before super handles the change.
        if (configuration.fontScale != 1) {//非默认值
            getResources();
        }
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // The layout must be set before ButterKnife.bind, which looks up views in it. mContext is
        // already set, so initView and initData can use it.
        setContentView(getLayoutId());
        getWindow().setNavigationBarColor(Color.WHITE);


        ButterKnife.bind(this);
        setStatusBar();
        initView();
        initData();

        // addIMEventListener receives the same static listener on every onCreate.
        appManager.addActivity(this);

        TUIKit.addIMEventListener(mIMEventListener);
        DispUtility.disabledDisplayDpiChange(getResources());


    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    protected void setStatusBar() {

        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        //一般的白色底用黑色字体
        StatusBarUtil.setStatusBarDarkTheme(this, true);

    }


    public void dissMissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog("加载中...");

    }

    @Override
    public void hideLoading() {
        dissMissDialog();
    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onErrorCode(BaseModel model) {
        // A null model and every code other than 50008 are ignored. Unlike logout, this path
        // leaves the UserInfo token and auto-login flag as they are.
        if (model != null){
            if (model.getCode() == 50008){
                showToast("登录信息过期,请重新登录");
                SPUtils.clear();
                startActivity(new Intent(BaseActivity.this, PwdLoginActivity.class));
                ActivityUtil.getInstance().finishAllActivity();
            }
        }
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    public void showLongToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The dialog is dismissed first, then the activity is handed to appManager.finishActivity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // 关闭 没有销毁的 Activity
        appManager.finishActivity(this);

    }

    public void showLoadingDialog(String msg) {
        // The dialog is created once and reused. The message is updated even while it is showing,
        // and show is called only when it is hidden.
        if (loadingDialog == null) {
            loadingDialog = new MessageDialog(this);

        }
        loadingDialog.setMessage(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();

        }

    }


}
