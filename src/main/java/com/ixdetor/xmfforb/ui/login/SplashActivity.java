/*
 * Shows the launch screen and chooses where the app goes next. Navigation waits for two things: a
 * 3-second minimum display, and the result of the stored token check. Until privacy consent is
 * stored, only the consent dialog is shown. After consent, startSplashTimers and initTuiKit run in
 * parallel, and both feed tryProceed, which dispatches once, guarded by routed. Logged-in users
 * pass through routeByStep and, when their step is complete, through loginImAccount, loginIm and
 * gotoMain, with failures sent to the password login screen. A 12-second fallback covers a token
 * check that never answers.
 */
package com.ixdetor.xmfforb.ui.login;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;
import LorvaVia.SharedPreferencesUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import app.client.im.ImSessionHelper;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.demo.helper.ConfigHelper;
import com.tencent.qcloud.tim.demo.login.UserInfo;
import com.tencent.qcloud.tim.demo.thirdpush.OfflineMessageDispatcher;
import com.tencent.qcloud.tim.demo.utils.DemoLog;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.ZhyApplication;
import com.ixdetor.xmfforb.api.ApiClient;
import com.ixdetor.xmfforb.appcore.XmfAppConfig;
import com.ixdetor.xmfforb.appcore.XmfGuest;
import com.ixdetor.xmfforb.appcore.XmfTracker;
import com.ixdetor.xmfforb.base.BaseActivity;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.bean.ContractTokenBean;
import com.ixdetor.xmfforb.bean.ImAccountBean;
import com.ixdetor.xmfforb.dialog.PrivateDialog;
import com.ixdetor.xmfforb.ui.BMainActivity;
import com.ixdetor.xmfforb.ui.NewCMainActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

//启动页
public class SplashActivity extends BaseActivity {
    /**
     * Set in loginIm from the UserInfo singleton that loginImAccount has just filled with the IM
     * account and signature.
     */
    private UserInfo currentUser;
    /**
     * Created lazily and reused, so repeated calls do not stack dialogs.
     */
    private PrivateDialog privateDialog;

    // 启动门禁：最短展示时长与鉴权结果都到位后才统一跳转
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean tokenChecked = false;   // 鉴权接口是否已返回
    private boolean splashTimeUp = false;   // 启动页最短展示时长是否已结束
    /**
     * Set only inside tryProceed, just before dispatching. The 12-second fallback also reads it
     * and stays silent once it is true, even if the IM login it started is still pending.
     */
    private boolean routed = false;         // 是否已完成路由，防重入
    private boolean loggedIn = false;       // 接口是否判定已登录

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Starts the view invisible and 16 dp lower, converted to pixels (at density 3, that is 48
     * px). It then animates the view back over 700 ms after the given delay. A missing view is
     * ignored.
     */
    private void fadeInView(View view, long startDelayMs) {
        if (view == null) return;
        float offsetPx = 16f * getResources().getDisplayMetrics().density;
        view.setAlpha(0f);
        view.setTranslationY(offsetPx);
        view.animate()
                .alpha(1f)
                .translationY(0f)
                .setStartDelay(startDelayMs)
                .setDuration(700)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }


    /**
     * On API 21 and above, the layout extends under a transparent status bar. On API 19–20, only
     * the translucent flag is set, and below API 19 nothing changes.
     */
    @SuppressLint("ObsoleteSdkInt")
    private void setTransparentStatusBar(Activity activity) {
        // 兼容性判断：只在 API 19+ 上设置透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Android 5.0+ (API 21+)
                Window window = activity.getWindow();
                // 内容延伸到状态栏下方
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                );
                // 设置状态栏透明
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // setStatusBarColor only takes effect when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
                // set, which is why the flag is added first.
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                // Android 4.4 ~ Android 4.x (API 19-20)
                Window window = activity.getWindow();
                WindowManager.LayoutParams winParams = window.getAttributes();

                // 半透明状态栏
                winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                // The attributes object is a modified copy, so it must be written back for the
                // translucent flag to apply.
                window.setAttributes(winParams);
            }
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 调用透明方法
        setTransparentStatusBar(this);

        // Android 9.0+ 适配 display cutout / notch
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Short-edges mode lets the transparent status-bar layout also extend into the notch
            // area.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    // 获取 IM 账号后登录 IM；失败则跳转密码登录
    private void loginImAccount() {
        // Sends the stored memberID and userID, so it relies on checkContractToken having run
        // first in the login flow.
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", SPUtils.getInt("memberID"));
        map.put("userID", SPUtils.getInt("userID"));
        // "employee" sends type 1 and marks the session as not B-side. Every other role sends type
        // 2 and marks it as B-side, in both the UserInfo singleton and the preferences.
        if (SPUtils.getString("roles").equals("employee")) {
            //企业员工端
            map.put("type", 1);
            UserInfo.getInstance().setTob(false);
            com.tencent.qcloud.tim.uikit.utils.SPUtils.putBoolean("isTob", false);

        } else {
            //要么是老板 要么是企业端
            map.put("type", 2);
            UserInfo.getInstance().setTob(true);
            com.tencent.qcloud.tim.uikit.utils.SPUtils.putBoolean("isTob", true);

        }
        ApiClient.getInstanceForUrl(BaseContent.baseUrl)
                .getApiService()
                .imLogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ImAccountBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(ImAccountBean imAccountBean) {
                        // Only code 20000 is accepted. The account and signature are copied into
                        // UserInfo, which loginIm reads next.
                        if (imAccountBean != null && imAccountBean.getCode() == 20000) {
                            UserInfo.getInstance().setUserId(imAccountBean.getAccount());
                            UserInfo.getInstance().setUserSig(imAccountBean.getUserSign());
                            loginIm();
                        } else {
                            // A failure response and a network error both end on the plain
                            // password login, with no code extra.
                            gotoPwdLogin();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        gotoPwdLogin();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 校验登录凭证并同步 step 等信息，结果交给 tryProceed 统一分发
     */
    private void checkContractToken() {
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", SPUtils.getInt("memberID"));

        ApiClient.getInstanceForUrl(BaseContent.baseUrl)
                .getApiService()
                .getToken(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ContractTokenBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {}

                    @Override
                    public void onNext(ContractTokenBean contractTokenBean) {
                        // Only code 20000 marks the user as logged in. The step comes from
                        // userStep for employees and memberStep otherwise, and it is the value
                        // routeByStep reads afterwards.
                        if (contractTokenBean != null && contractTokenBean.getCode() == 20000) {
                            String role = SPUtils.getString("roles");
                            SPUtils.putBoolean("chatWhitelist", contractTokenBean.isChatWhitelist());
                            com.tencent.qcloud.tim.uikit.utils.SPUtils.putBoolean("chatWhitelist", contractTokenBean.isChatWhitelist());
                            if ("employee".equals(role)) {
                                SPUtils.putInt("step", contractTokenBean.getUserStep());
                            } else {
                                SPUtils.putInt("step", contractTokenBean.getMemberStep());
                            }
                            loggedIn = true;
                        } else {
                            // 鉴权失败视为未登录
                            loggedIn = false;
                        }
                        // tokenChecked becomes true on success, failure and error alike, so this
                        // condition always releases tryProceed once the request returns.
                        tokenChecked = true;
                        tryProceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 鉴权接口异常按未登录处理
                        loggedIn = false;
                        tokenChecked = true;
                        tryProceed();
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Registers the session with ImSessionHelper before calling TUIKit.login. Success enables
     * auto-login and opens the main screen.
     */
    private void loginIm() {
        currentUser = UserInfo.getInstance();
        ImSessionHelper.setUserSession(currentUser.getUserId(), currentUser.getUserSig());
        TUIKit.login(currentUser.getUserId(), currentUser.getUserSig(), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                UserInfo.getInstance().setAutoLogin(true);
                DemoLog.i("TAG", "登录信息 = " + new Gson().toJson(data));
                gotoMain();

            }

            @Override
            public void onError(String module, final int errCode, final String errMsg) {
                // Moved to runOnUiThread so the toast and the navigation run on the main thread,
                // whichever thread the callback arrives on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toastLongMessage("账号信息已过期，请重新登录");
                        // Passes code 0 to the password login screen, unlike gotoPwdLogin, which
                        // sends no code.
                        gotoPwdLoginWithCode(0);
                    }
                });
                Log.i("TAG", "onError: imLogin errorCode = " + errCode + ", errorInfo = " + errMsg);
                DemoLog.i("TAG", "imLogin errorCode = " + errCode + ", errorInfo = " + errMsg);
            }
        });
    }


    /**
     * The SDK is initialised before the token branch in every case. Without a token, tokenChecked
     * is set immediately, but tryProceed still waits for the 3-second timer.
     */
    private void initTuiKit() {
        //初始化消息插件（腾讯 IM SDKAppID）
        TUIKit.init(this.getApplicationContext(), 1400376184, new ConfigHelper().getConfigs());
        if (!TextUtils.isEmpty(SPUtils.getString("token"))) {
            // 有 token：先校验凭证
            checkContractToken();
        } else {
            // 无 token：直接判为未登录
            loggedIn = false;
            tokenChecked = true;
            tryProceed();
        }
    }


    /**
     * Opens the login screen by action name, limited to this package. The isFinishing check keeps
     * a late caller from starting it a second time.
     */
    private void gotoPwdLogin() {
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.ixdetor.xmfforb.ui.login.PwdLoginActivity");
        intent.setPackage(getPackageName());
        startActivity(intent);
        finish();
    }

    /**
     * The dialog is reused, and the method returns early if it is already showing. Choosing exit
     * closes the app screen, while choosing continue stores consent and runs the same start
     * sequence as initData's consented branch.
     */
    private void showPrivacyDialog() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (null == privateDialog) {
            privateDialog = PrivateDialog.newInstance("", "");
        }
        if (null != privateDialog && privateDialog.getDialog() != null && privateDialog.getDialog().isShowing()) {
            return;
        }
        privateDialog.show(fragmentTransaction, "edit");
        //点击事件回调
        privateDialog.setOnButtonClickListener(new PrivateDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                if (id == R.id.btn_exit) {
                    finish();
                } else if (id == R.id.btn_continue) {
                    XmfAppConfig.get().refresh(SplashActivity.this, true);
                    SPUtils.putBoolean("isPrivate", true);
                    // initData reads consent from SharedPreferencesUtils, so this write is the one
                    // that skips the dialog on the next launch.
                    SharedPreferencesUtils.setParam(ZhyApplication.getAppContext(), "isPrivate", true);
                    startSplashTimers();
                    initTuiKit();
                }
                privateDialog.dismiss();
            }
        });
    }

    /**
     * Unlike gotoPwdLogin, this has no isFinishing check.
     */
    private void gotoPwdLoginWithCode(int code) {

        Intent intent = new Intent();
        intent.putExtra("code", code);
        intent.setAction("com.ixdetor.xmfforb.ui.login.PwdLoginActivity");
        intent.setPackage(getPackageName());
        startActivity(intent);
        finish();
    }

    /**
     * A pending offline push in the launch intent takes priority: the app redirects to it and
     * finishes without opening a main screen. Otherwise "employee" opens NewCMainActivity, and any
     * other role opens BMainActivity.
     */
    private void gotoMain() {
        OfflineMessageBean bean = OfflineMessageDispatcher.parseOfflineMessage(getIntent());
        if (bean != null) {
            DemoLog.i("TAG", "startMain offlinePush bean is " + bean);
            OfflineMessageDispatcher.redirect(bean);
            finish();
            return;
        }
        if (SPUtils.getString("roles").equals("employee")) {
            // 普通员工
            startActivity(new Intent(this, NewCMainActivity.class));
        } else {
            // 公司老板
            startActivity(new Intent(this, BMainActivity.class));
        }
        finish();
    }

    /**
     * 启动门禁计时器
     *
     *   - 3s 最短展示时长：把 splashTimeUp 置真后交给 tryProceed 统一分发。
     *   - 12s 兜底：仍未完成路由时，强更优先，否则跳转密码登录。
     */
    private void startSplashTimers() {
        // Marks the minimum display time as over. If the token answer is already in, this call is
        // the one that dispatches.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                splashTimeUp = true;
                tryProceed();
            }
        }, 3000);

        // Does nothing once routing has happened. If it has not, for example because the token
        // request is still pending at 12 s, a force update shows its dialog, and otherwise the
        // user goes to password login.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || routed) {
                    return;
                }
                // 强更优先于所有跳转；否则安全失败到登录
                if (XmfAppConfig.get().isForceUpdate()) {
                    XmfAppConfig.get().showForceDialogIfNeeded(SplashActivity.this);
                } else {
                    gotoPwdLogin();
                }
            }
        }, 12000);
    }

    /**
     * 按 role/step 分流
     *
     * 无 memberID 且 step<=0 → 选角色；员工 step<3、企业 step<2 → 完善资料；否则 → 登录 IM 并进主页。
     */
    private void routeByStep() {
        // For example: memberID 0 with step 0 goes to role selection. An employee at step 2 goes
        // to the profile screen, while one at step 3 logs into IM. Any other role at step 1 goes
        // to the profile screen, while one at step 2 logs into IM.
        int step = SPUtils.getInt("step");
        int memberID = SPUtils.getInt("memberID");
        if (memberID == 0 && step <= 0) {
            startActivity(new Intent(this, ChangRoleActivity.class));
            finish();
            return;
        }
        if (SPUtils.getString("roles").equals("employee")) {
            if (step < 3) {
                startActivity(new Intent(this, CWanShanInfoActivity.class));
                finish();
            } else {
                loginImAccount();
            }
        } else {
            if (step < 2) {
                startActivity(new Intent(this, CWanShanInfoActivity.class));
                finish();
            } else {
                loginImAccount();
            }
        }
    }

    /**
     * 门禁汇合点：最短展示时长与鉴权都到位后才放行
     *
     * 只有 splashTimeUp && tokenChecked 且尚未路由时才真正分发，routed 保证只跳一次。
     * 强更最先判断；否则按 loggedIn 走 routeByStep，未登录时进访客模式或登录页。
     */
    private void tryProceed() {
        if (routed) {
            return;
        }
        // Whichever of the timer and the token check finishes second triggers the dispatch. A
        // token answer at 1 s waits for the 3 s timer, and an answer at 5 s dispatches at 5 s.
        if (!splashTimeUp || !tokenChecked) {
            return;
        }

        // 强更优先于所有跳转
        if (XmfAppConfig.get().isForceUpdate()) {
            XmfAppConfig.get().showForceDialogIfNeeded(this);
            return;
        }

        // Set before any navigation, so a re-entrant call returns at the first check.
        routed = true;
        if (loggedIn) {
            routeByStep();
        } else {
            // 未登录：访客功能开启时进入访客模式，否则跳转登录
            if (XmfGuest.featureOn()) {
                XmfGuest.enterGuestMain(this);
            } else {
                gotoPwdLogin();
            }
        }
    }

    @Override
    protected void initData() {
        XmfTracker.track("app_open");
        // Defaults to false on first launch, which leads to the consent dialog. Timers and IM
        // start only after consent.
        boolean param = (boolean) SharedPreferencesUtils.getParam(ZhyApplication.getAppContext(), "isPrivate", false);
        if (!param) {
            // 隐私协议尚未同意：先弹框
            showPrivacyDialog();
        } else {
            // 已同意：刷新配置
            XmfAppConfig.get().refresh(this, true);
            // 启动门禁计时，与鉴权并行
            startSplashTimers();
            initTuiKit();
        }
    }

    @Override
    protected void initView() {
        // The logo grows from half size and full transparency to normal, starting 120 ms in and
        // lasting 700 ms.
        ImageView splashLogo = findViewById(R.id.iv_splash_logo);
        if (splashLogo != null) {
            splashLogo.setAlpha(0f);
            splashLogo.setScaleX(0.5f);
            splashLogo.setScaleY(0.5f);
            splashLogo.animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setStartDelay(120)
                    .setDuration(700)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        }

        // The delays stagger the text entrances at 500, 900 and 1400 ms, with the line and the
        // sub-slogan appearing together.
        fadeInView(findViewById(R.id.tv_slogan_main), 500);
        fadeInView(findViewById(R.id.image_line), 900);
        fadeInView(findViewById(R.id.tv_slogan_sub), 900);
        fadeInView(findViewById(R.id.tv_version), 1400);
    }

    /**
     * Removing every pending callback keeps the 3-second and 12-second runnables from calling
     * tryProceed or gotoPwdLogin after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        // 移除尚未执行的延时任务
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
