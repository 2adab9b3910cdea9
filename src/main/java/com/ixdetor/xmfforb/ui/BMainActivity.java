package com.ixdetor.xmfforb.ui;

import static android.content.ContentValues.TAG;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;
import LorvaVia.statusbar.StatusBarUtil;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.azhon.appupdate.manager.DownloadManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.demo.helper.IBaseLiveListener;
import com.tencent.qcloud.tim.demo.helper.TUIKitLiveListenerManager;
import com.tencent.qcloud.tim.demo.login.UserInfo;
import com.tencent.qcloud.tim.demo.thirdpush.HUAWEIHmsMessageService;
import com.tencent.qcloud.tim.demo.utils.DemoLog;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.te.FinderUtil;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.ZhyApplication;
import com.ixdetor.xmfforb.api.ApiClient;
import com.ixdetor.xmfforb.appcore.XmfAppConfig;
import com.ixdetor.xmfforb.base.BaseActivity;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.bean.ContractTokenBean;
import com.ixdetor.xmfforb.bean.ImAccountBean;
import com.ixdetor.xmfforb.bean.MessageBean;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.bean.VersionBean;
import com.ixdetor.xmfforb.push.DeepLinkRouter;
import com.ixdetor.xmfforb.push.PushSetup;
import com.ixdetor.xmfforb.ui.contract.BContractMainFragment;
import com.ixdetor.xmfforb.ui.home.ConversationMainFragment;
import com.ixdetor.xmfforb.ui.home.HomeFragment;
import com.ixdetor.xmfforb.ui.message.NotifyBadgeHelper;
import com.ixdetor.xmfforb.ui.mine.BMineFragment;
import com.ixdetor.xmfforb.view.BanSlidingViewPage;
import com.zxing.android.CaptureActivity;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BMainActivity extends BaseActivity implements ConversationManagerKit.MessageUnreadWatcher {


    {
        new RxPermissions(this);
    }

    @BindView(R.id.img_home)
    ImageView img_home;
    @BindView(R.id.rb_home)
    RadioButton rb_home;
    @BindView(R.id.rb_shoppingcart)
    RadioButton rb_shoppingcart;
    @BindView(R.id.rb_orderfrom)
    RadioButton rb_orderfrom;
    @BindView(R.id.rb_my)
    RadioButton rb_my;
    @BindView(R.id.tv_message_num)
    TextView tvMessageNum;

    private FragmentManager fragmentManager;
    private FragmentPagerAdapter pagerAdapter;
    private RadioGroup tabGroup;
    private boolean chatTabSelected;
    private List<Fragment> fragments = new ArrayList<>();
    private DownloadManager updateManager;
    private String updateUrl = "";
    private String updateMessage = "";
    private int latestVersionCode = 0;
    private String latestVersionName = "0";
    private boolean forceUpdate = false;
    private String role;
    private BanSlidingViewPage viewPager;

    private void submitScanLogin(Map<String, Object> param) {
        role = SPUtils.getString("roles");
        if (role.equals("employee")) {
            param.put("super", 0);
        } else {
            param.put("super", 1);
        }
        param.put("memberID", SPUtils.getInt("memberID"));
        ApiClient.getInstanceForUrl(BaseContent.baseUrl).getApiService().qrCallback(param)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable disposable) {
                    }

                    @Override
                    public void onNext(@NonNull BaseModel baseModel) {
                        if (baseModel == null || baseModel.getCode() != 20000) {
                            return;
                        }
                        showToast("扫码登录成功");
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void loginImAccount() {
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", SPUtils.getInt("memberID"));
        map.put("userID", SPUtils.getInt("userID"));
        map.put("type", 2);
        ApiClient.getInstanceForUrl(BaseContent.baseUrl).getApiService().imLogin(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ImAccountBean>() {
                    @Override
                    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable disposable) {
                    }

                    @Override
                    public void onNext(@NonNull ImAccountBean imAccountBean) {
                        if (imAccountBean != null && imAccountBean.getCode() == 20000) {
                            UserInfo.getInstance().setUserId(imAccountBean.getAccount());
                            UserInfo.getInstance().setUserSig(imAccountBean.getUserSign());
                            loginTim();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void refreshUnreadCount() {
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", SPUtils.getInt("memberID", -1));
        map.put("page", 1);
        map.put("limit", 1);
        map.put("status", "UNREAD");
        map.put("platformID", 2);

        ApiClient.getDefaultInstance().getApiService().getMessageList(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<MessageBean>>() {
                    @Override
                    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable disposable) {
                    }

                    @Override
                    public void onNext(@NonNull BaseModel<MessageBean> baseModel) {
                        int imUnread = ConversationManagerKit.getInstance().getUnreadTotal();
                        if (baseModel.getCode() == 20000) {
                            int sysUnRead = baseModel.getData().getPages().getTotal();
                            SPUtils.putInt("unReadSYS", sysUnRead);
                            if (sysUnRead != 0) {
                                unreadCount = sysUnRead + imUnread;
                            } else {
                                unreadCount = imUnread;
                            }
                        } else {
                            unreadCount = imUnread;
                        }
                        unreadCount += NotifyBadgeHelper.getUnreadCount();
                        showUnreadBadge(unreadCount);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        int imUnread = ConversationManagerKit.getInstance().getUnreadTotal();
                        int total = imUnread + NotifyBadgeHelper.getUnreadCount();
                        showUnreadBadge(total);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void checkAppVersion() {
        Map<String, Object> map = new HashMap<>();
        map.put("versionCode", com.azhon.appupdate.utils.ApkUtil.getVersionCode(ZhyApplication.getAppContext()));
        ApiClient.getDefaultInstance().getApiService().getVersionInfo(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<VersionBean>() {
                    @Override
                    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable disposable) {
                    }

                    @Override
                    public void onNext(@NonNull VersionBean bean) {
                        if (bean != null && bean.getCode() == BaseContent.basecode) {
                            updateUrl = bean.getUrl();
                            if (TextUtils.isEmpty(updateUrl)) {
                                return;
                            }
                            latestVersionCode = bean.getVersionCode();
                            latestVersionName = bean.getVersion();
                            forceUpdate = bean.isUpdate();
                            updateMessage = "当前版本已不可用，请先下载更新。";
                            if (!TextUtils.isEmpty(latestVersionName) && bean.getVersionCode() != null)
                                if (latestVersionCode > com.azhon.appupdate.utils.ApkUtil.getVersionCode(ZhyApplication.getAppContext())) {
                                    showUpdateDialog();
                                }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    private void syncContractToken() {
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", SPUtils.getInt("memberID"));
        ApiClient.getInstanceForUrl(BaseContent.baseUrl).getApiService().getToken(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ContractTokenBean>() {
                    @Override
                    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable disposable) {
                    }

                    @Override
                    public void onNext(@NonNull ContractTokenBean bean) {
                        if (bean != null && bean.getCode() == 20000) {
                            SPUtils.putBoolean("sensitiveNotify", bean.isSensitiveNotify());
                            SPUtils.putInt("step", bean.getMemberStep());
                            SPUtils.putInt("contractCount", bean.getContractCount());
                            com.tencent.qcloud.tim.uikit.utils.SPUtils.putBoolean("chatWhitelist", bean.isChatWhitelist());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void initTabs() {
        tabGroup = (RadioGroup) findViewById(R.id.rg_tabs);
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener());
        tabGroup.check(R.id.rb_home);

        HomeFragment homeFragment = new HomeFragment();
        BContractMainFragment cartFragment = new BContractMainFragment();
        BMineFragment myFragment = new BMineFragment();
        fragments.add(homeFragment);
        fragments.add(cartFragment);
        Fragment conversationMainFragment = new ConversationMainFragment();
        fragments.add(conversationMainFragment);
        fragments.add(myFragment);
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(4);
    }

    private void refreshUnreadIfNeeded(int x) {
        if (isFinishing()) {
            return;
        }
        refreshUnreadCount();
    }


    int unreadCount = 0;

    private void loginTim() {
        UserInfo userInfo = UserInfo.getInstance();
        app.client.im.ImSessionHelper.setUserSession(userInfo.getUserId(), userInfo.getUserSig());
        TUIKit.login(userInfo.getUserId(), userInfo.getUserSig(), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                UserInfo.getInstance().setAutoLogin(true);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        ConversationManagerKit.getInstance().addUnreadWatcher(this);
        checkAppVersion();
        XmfAppConfig.get().refreshIfNeeded(this);
        Log.i("ContentValues", "initData: " + NotificationManagerCompat.from(this).areNotificationsEnabled());
        syncContractToken();
        FinderUtil.initialize(this);
        int s = V2TIMManager.getInstance().getLoginStatus();
        if (s != V2TIMManager.V2TIM_STATUS_LOGINED) {
            loginImAccount();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bmain;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    try {
                        // The scanned code carries Base64-encoded JSON
                        String decodeStr = data.getStringExtra("codedContent");
                        Boolean decode = Boolean.valueOf(decodeStr.matches("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$"));
                        if (!decode) {
                            showToast("请扫描正确的二维码");
                            return;
                        }
                        byte[] decoded = Base64.decode(decodeStr, Base64.DEFAULT);
                        String s = new String(decoded);
                        Map<String, Object> map = (Map<String, Object>) com.alibaba.fastjson.JSON.parse(s);
                        submitScanLogin(map);
                        Log.i("dfc", "onActivityResult: " + s);
                        Log.i("dfc", "onActivityResult: " + decodeStr);
                    } catch (Exception e) {
                        showToast("请扫描正确的二维码");
                    }
                }
            }
        }

    }

    // Send the app to the background instead of closing the main screen
    @Override
    public void onBackPressed() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        DeepLinkRouter.updateActiveCount(true);
        PushSetup.start(this);

        viewPager = findViewById(R.id.viewPager);
        fragmentManager = getSupportFragmentManager();
        initTabs();
        pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int arg0) {
                return fragments.get(arg0);
            }

            @Override
            @Nullable
            public CharSequence getPageTitle(int position) {
                return super.getPageTitle(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tabGroup.check(R.id.rb_home);
                } else if (position == 1) {
                    tabGroup.check(R.id.rb_shoppingcart);
                } else if (position == 2) {
                    tabGroup.check(R.id.rb_orderfrom);
                } else if (position == 3) {
                    tabGroup.check(R.id.rb_my);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup parentRadioGroup, int checkedId) {
            switch (checkedId) {
                case R.id.rb_shoppingcart:
                    viewPager.setCurrentItem(1);
                    img_home.setVisibility(View.GONE);
                    rb_home.setText("小蜜蜂");
                    StatusBarUtil.setStatusBarDarkTheme(BMainActivity.this, true);
                    break;
                case R.id.rb_home:
                    viewPager.setCurrentItem(0);
                    img_home.setVisibility(View.VISIBLE);
                    rb_home.setText("");
                    StatusBarUtil.setStatusBarDarkTheme(BMainActivity.this, true);
                    break;

                case R.id.rb_orderfrom:
                    viewPager.setCurrentItem(2);
                    img_home.setVisibility(View.GONE);
                    rb_home.setText("小蜜蜂");
                    chatTabSelected = true;
                    StatusBarUtil.setStatusBarDarkTheme(BMainActivity.this, true);
                    break;

                case R.id.rb_my:
                    viewPager.setCurrentItem(3);
                    img_home.setVisibility(View.GONE);
                    rb_home.setText("小蜜蜂");
                    StatusBarUtil.setStatusBarDarkTheme(BMainActivity.this, false);
                    break;

                default:
                    break;
            }

        }
    }

    public void openScanner() {
        Intent openCameraIntent = new Intent(BMainActivity.this, CaptureActivity.class);
        startActivityForResult(openCameraIntent, 0);
    }

    private void showUnreadBadge(int unreadCount) {
        if (unreadCount > 0) {
            tvMessageNum.setVisibility(View.VISIBLE);
        } else {
            tvMessageNum.setVisibility(View.GONE);
        }
        String unreadStr = unreadCount + "";
        if (unreadCount > 99) {
            unreadStr = "99+";
        }
        tvMessageNum.setText(unreadStr);

        if (!ZhyApplication.getInstance().isForegroundPushSent()) {
            HUAWEIHmsMessageService.updateBadge(this, unreadCount);
            com.ixdetor.xmfforb.push.BadgeUpdater.updateBadge(ZhyApplication.getAppContext(), unreadCount);
        }
        Log.i("999999", "Bmain: " + unreadCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        if (event.getObject() == BMainActivity.class) {
            if (event.getCode() == BaseContent.REFRESH_DATA) {
                if (ContextCompat.checkSelfPermission(BMainActivity.this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(BMainActivity.this,
                            new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    openScanner();
                }
            } else if (event.getCode() == BaseContent.UPDATE_DATA) {
                refreshUnreadCount();
            }
            if (event.getCode() == BaseContent.UPDATE_TOKEN) {
                syncContractToken();
            }
        }

        if (event.getCode() == BaseContent.UPDATE_APP_VERSION) {
            checkAppVersion();
        }
    }


    @Override
    protected void onResume() {
        DemoLog.i(TAG, "onResume");
        super.onResume();
        handleOfflinePush();
        DeepLinkRouter.dispatchPending(this);
        if (!NotifyBadgeHelper.isEnabled()) {
            return;
        }
        NotifyBadgeHelper.refreshUnread(result -> refreshUnreadIfNeeded(result));
    }

    @Override
    public void updateUnread(int count) {
        refreshUnreadCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        DeepLinkRouter.updateActiveCount(false);
        if (updateManager != null && updateManager.getDefaultDialog() != null && updateManager.getDefaultDialog().isShowing()) {
            updateManager.getDefaultDialog().dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openScanner();
                } else {
                    Toast.makeText(BMainActivity.this, "你拒绝了权限申请，可能无法打开相机扫码哟！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        PushSetup.prepareThirdPushToken(this);
    }

    private void handleOfflinePush() {
        Intent intent = getIntent();
        boolean isOfflinePush = intent.getBooleanExtra("is_offline_push", false);
        if (isOfflinePush) {
            IBaseLiveListener baseCallListener = TUIKitLiveListenerManager.getInstance().getBaseCallListener();
            if (baseCallListener != null) {
                baseCallListener.handleOfflinePushCall(intent);
            }
        }
    }

    private void showUpdateDialog() {
        com.azhon.appupdate.config.UpdateConfiguration config = new com.azhon.appupdate.config.UpdateConfiguration();
        config.setEnableLog(true);
        config.setJumpInstallPage(true);
        config.setNotifyId(-1);
        config.setShowBgdToast(true);
        config.setShowNotification(true);
        config.setForcedUpgrade(forceUpdate);

        updateManager = DownloadManager.getInstance(this);
        updateManager.setApkName("xiaomifeng.apk");
        updateManager.setApkUrl(updateUrl);
        updateManager.setSmallIcon(R.mipmap.ic_vivo);
        updateManager.setShowNewerToast(true);
        updateManager.setConfiguration(config);
        updateManager.setApkVersionCode(latestVersionCode);
        updateManager.setApkVersionName(latestVersionName);
        updateManager.setApkDescription(updateMessage);
        updateManager.download();

    }
}
