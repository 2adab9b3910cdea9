package com.ixdetor.xmfforb.ui;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;
import LorvaVia.statusbar.StatusBarUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.azhon.appupdate.manager.DownloadManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.demo.login.UserInfo;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.ZhyApplication;
import com.ixdetor.xmfforb.api.ApiClient;
import com.ixdetor.xmfforb.appcore.XmfAppConfig;
import com.ixdetor.xmfforb.appcore.XmfGuest;
import com.ixdetor.xmfforb.base.BaseActivity;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.bean.ContractTokenBean;
import com.ixdetor.xmfforb.bean.ImAccountBean;
import com.ixdetor.xmfforb.bean.MessageBean;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.bean.VersionBean;
import com.ixdetor.xmfforb.cui.contract.CContractMainFragment;
import com.ixdetor.xmfforb.cui.guest.GuestLoginFragment;
import com.ixdetor.xmfforb.cui.home.CHomeFragment;
import com.ixdetor.xmfforb.cui.message.CMeetDetailActivity;
import com.ixdetor.xmfforb.cui.mine.CMineFragment;
import com.ixdetor.xmfforb.push.DeepLinkRouter;
import com.ixdetor.xmfforb.push.PushSetup;
import com.ixdetor.xmfforb.ui.home.ConversationMainFragment;
import com.ixdetor.xmfforb.view.BanSlidingViewPage;
import com.zxing.android.CaptureActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Employee main screen: home, contracts, messages and mine tabs over a pager that only the tab bar
 * moves. Opened with the "xmf_guest" extra, the three tabs that need an account show
 * GuestLoginFragment and nothing is asked of the server for the signed-in user.
 */
public class NewCMainActivity extends BaseActivity implements ConversationManagerKit.MessageUnreadWatcher {

    private RadioGroup tabGroup;
    private TextView tvMessageNum;
    private BanSlidingViewPage viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private boolean guest;
    private DownloadManager updateManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_cmain;
    }

    @Override
    protected void initView() {
        guest = getIntent().getBooleanExtra(XmfGuest.EXTRA_GUEST, false);
        viewPager = findViewById(R.id.viewPager);
        tvMessageNum = findViewById(R.id.tv_message_num);
        tabGroup = findViewById(R.id.rg_tabs);

        fragments.add(new CHomeFragment());
        if (guest) {
            fragments.add(GuestLoginFragment.newInstance("合约"));
            fragments.add(GuestLoginFragment.newInstance("消息"));
            fragments.add(GuestLoginFragment.newInstance("我的"));
        } else {
            fragments.add(new CContractMainFragment());
            fragments.add(new ConversationMainFragment());
            fragments.add(new CMineFragment());
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        viewPager.setOffscreenPageLimit(4);
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> onTabChecked(checkedId));
        tabGroup.check(R.id.rb_home);
    }

    @Override
    protected void initData() {
        XmfAppConfig.get().refreshIfNeeded(this);
        checkAppVersion();
        if (guest) {
            return;
        }
        ConversationManagerKit.getInstance().addUnreadWatcher(this);
        syncContractToken();
        if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
            loginImAccount();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        DeepLinkRouter.updateActiveCount(true);
        if (!guest) {
            PushSetup.start(this);
        }
    }

    private void onTabChecked(int checkedId) {
        if (checkedId == R.id.rb_home) {
            viewPager.setCurrentItem(0);
        } else if (checkedId == R.id.rb_shoppingcart) {
            viewPager.setCurrentItem(1);
        } else if (checkedId == R.id.rb_orderfrom) {
            viewPager.setCurrentItem(2);
        } else if (checkedId == R.id.rb_my) {
            viewPager.setCurrentItem(3);
        }
        // The mine tab has a coloured header, so it takes light status bar text.
        StatusBarUtil.setStatusBarDarkTheme(this, checkedId != R.id.rb_my);
    }

    /** Opens the scanner; its result comes back in onActivityResult under request code 0. */
    public void openScanner() {
        startActivityForResult(new Intent(this, CaptureActivity.class), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 0 || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The scanned code carries Base64-encoded JSON with the web login's parameters.
        try {
            String decodeStr = data.getStringExtra("codedContent");
            if (!decodeStr.matches("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$")) {
                showToast("请扫描正确的二维码");
                return;
            }
            String s = new String(Base64.decode(decodeStr, Base64.DEFAULT));
            Map<String, Object> map = (Map<String, Object>) com.alibaba.fastjson.JSON.parse(s);
            submitScanLogin(map);
        } catch (Exception e) {
            showToast("请扫描正确的二维码");
        }
    }

    private void submitScanLogin(Map<String, Object> param) {
        param.put("super", 0);
        param.put("memberID", SPUtils.getInt("memberID"));
        ApiClient.getDefaultInstance().getApiService().qrCallback(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel != null && baseModel.getCode() == 20000) {
                            showToast("扫码登录成功");
                        } else if (baseModel != null) {
                            showToast(baseModel.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("网络异常,请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void syncContractToken() {
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", SPUtils.getInt("memberID"));
        ApiClient.getDefaultInstance().getApiService().getToken(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ContractTokenBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ContractTokenBean bean) {
                        if (bean != null && bean.getCode() == 20000) {
                            SPUtils.putBoolean("sensitiveNotify", bean.isSensitiveNotify());
                            SPUtils.putInt("step", bean.getMemberStep());
                            SPUtils.putInt("contractCount", bean.getContractCount());
                            SPUtils.putBoolean("chatWhitelist", bean.isChatWhitelist());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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
        // type 1 is the employee's IM account
        map.put("type", 1);
        ApiClient.getDefaultInstance().getApiService().imLogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ImAccountBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ImAccountBean bean) {
                        if (bean == null || bean.getCode() != 20000) {
                            return;
                        }
                        UserInfo.getInstance().setUserId(bean.getAccount());
                        UserInfo.getInstance().setUserSig(bean.getUserSign());
                        TUIKit.login(bean.getAccount(), bean.getUserSign(), new IUIKitCallBack() {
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
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /** System messages still unread plus the IM unread count, shown on the messages tab. */
    private void refreshUnreadCount() {
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", 0);
        map.put("page", 1);
        map.put("limit", 1);
        map.put("status", "UNREAD");
        map.put("platformID", 2);
        ApiClient.getDefaultInstance().getApiService().getMessageList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<MessageBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseModel<MessageBean> model) {
                        int unread = ConversationManagerKit.getInstance().getUnreadTotal();
                        if (model.getCode() == 20000 && model.getData() != null) {
                            int sysUnread = model.getData().getPages().getTotal();
                            SPUtils.putInt("unReadSYS", sysUnread);
                            unread += sysUnread;
                        }
                        showUnreadBadge(unread);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showUnreadBadge(ConversationManagerKit.getInstance().getUnreadTotal());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showUnreadBadge(int count) {
        tvMessageNum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        tvMessageNum.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    @Override
    public void updateUnread(int count) {
        if (!guest) {
            refreshUnreadCount();
        }
    }

    private void checkAppVersion() {
        Map<String, Object> map = new HashMap<>();
        map.put("versionCode", com.azhon.appupdate.utils.ApkUtil.getVersionCode(ZhyApplication.getAppContext()));
        ApiClient.getDefaultInstance().getApiService().getVersionInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VersionBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(VersionBean bean) {
                        if (bean == null || bean.getCode() != BaseContent.basecode || TextUtils.isEmpty(bean.getUrl())
                                || bean.getVersionCode() == null) {
                            return;
                        }
                        if (bean.getVersionCode() > com.azhon.appupdate.utils.ApkUtil.getVersionCode(ZhyApplication.getAppContext())) {
                            showUpdateDialog(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showUpdateDialog(VersionBean bean) {
        com.azhon.appupdate.config.UpdateConfiguration config = new com.azhon.appupdate.config.UpdateConfiguration()
                .setJumpInstallPage(true)
                .setShowNotification(true)
                .setShowBgdToast(true)
                .setForcedUpgrade(bean.isUpdate());
        updateManager = DownloadManager.getInstance(this);
        updateManager.setApkName("xiaomifeng.apk")
                .setApkUrl(bean.getUrl())
                .setSmallIcon(R.mipmap.ic_vivo)
                .setShowNewerToast(true)
                .setConfiguration(config)
                .setApkVersionCode(bean.getVersionCode())
                .setApkVersionName(bean.getVersion())
                .setApkDescription("当前版本已不可用，请先下载更新。")
                .download();
    }

    /** An interview invitation from a company: offers its detail. */
    private void showMeetInvite(MessageCustom messageCustom) {
        new AlertDialog.Builder(this)
                .setMessage("您收到一个面试邀请")
                .setNegativeButton("稍后再看", null)
                .setPositiveButton("查看", (d, w) -> startActivity(new Intent(this, CMeetDetailActivity.class)
                        .putExtra("chatMemberID", messageCustom.chatMemberID)
                        .putExtra("chatUserID", messageCustom.chatUserID)))
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        if (event.getObject() == NewCMainActivity.class) {
            if (event.getCode() == BaseContent.UPDATE_DATA && !guest) {
                refreshUnreadCount();
            } else if (event.getCode() == BaseContent.REFRESH_MEET_DATA && event.getData() instanceof MessageCustom) {
                showMeetInvite((MessageCustom) event.getData());
            }
        }
        if (event.getCode() == BaseContent.UPDATE_APP_VERSION) {
            checkAppVersion();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DeepLinkRouter.dispatchPending(this);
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
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        DeepLinkRouter.updateActiveCount(false);
        if (updateManager != null && updateManager.getDefaultDialog() != null && updateManager.getDefaultDialog().isShowing()) {
            updateManager.getDefaultDialog().dismiss();
        }
    }
}
