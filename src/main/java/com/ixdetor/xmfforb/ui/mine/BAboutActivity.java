/*
 * Builds the about screen. initData fills in the version name and the label chosen by account
 * type. initView wires the call row, the version-check row, account cancellation and the back
 * button. The version check sends the installed version code to the server. When the reply carries
 * a version code, it hands the download details to DownloadManager, which decides whether to offer
 * the update. That subscription is kept in versionDisposables and cleared in onDestroy.
 */
package com.ixdetor.xmfforb.ui.mine;

import LorvaVia.ApkUtil;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.azhon.appupdate.manager.DownloadManager;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.tencent.qcloud.tim.demo.login.UserInfo;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.api.ApiClient;
import com.ixdetor.xmfforb.base.BaseActivity;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.bean.VersionBean;
import com.ixdetor.xmfforb.cui.mine.cancel.CancelAccountActivity;
import com.ixdetor.xmfforb.dialog.CallPhoneDialog;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * About screen: version and the check for a newer one, customer-service call dialog, account
 * cancellation and a label chosen by account type.
 */
public class BAboutActivity extends BaseActivity {
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.test_nav)
    TitleBar test_nav;
    @BindView(R.id.ll_call)
    LinearLayoutCompat llCall;//客服电话
    @BindView(R.id.ll_cancel_account)
    LinearLayoutCompat ll_cancel_account;
    /**
     * Created on first use in showCallDialog and then reused for later taps.
     */
    private CallPhoneDialog callPhoneDialog;
    /**
     * Holds the version-check subscription so that onDestroy can dispose of it.
     */
    private final io.reactivex.disposables.CompositeDisposable versionDisposables = new io.reactivex.disposables.CompositeDisposable();
    @BindView(R.id.ll_check_new_version)
    LinearLayoutCompat llCheckNewVersion;
    @BindView(R.id.tv_wx)
    TextView tv_wx;

    private void onCallClick(View view) {
        showCallDialog();
    }

    /**
     * 显示电话窗口
     */
    private void showCallDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (callPhoneDialog == null) {
            callPhoneDialog = CallPhoneDialog.newInstance("exit");
        }
        // A tap while the dialog is already on screen returns here instead of showing the dialog a
        // second time.
        if (callPhoneDialog != null && callPhoneDialog.getDialog() != null && callPhoneDialog.getDialog().isShowing()) {
            return;
        }
        callPhoneDialog.show(ft, "edit");
        // The listener is an empty anonymous DialogCallback, so that interface has no abstract
        // methods and nothing here reacts to dialog events.
        callPhoneDialog.setListener(new CallPhoneDialog.DialogCallback() {
        });
    }

    @Override
    protected void initData() {
        // The version name comes from LorvaVia.ApkUtil, while checkNewVersion reads the version
        // code from the appupdate library's ApkUtil.
        tvVersion.setText("v"+ApkUtil.getVersionName(this));
        // The label text is chosen by UserInfo.isTob for the logged-in account.
        if(UserInfo.getInstance().isTob()){
            tv_wx.setText("示例商家版");
        }else {
            tv_wx.setText("示例工作台");
        }
    }

    @Override
    protected void initView() {
        llCall.setOnClickListener(this::onCallClick);
        llCheckNewVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNewVersion();
            }
        });
        test_nav.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                BAboutActivity.this.finish();
            }

            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onRightClick(View view) {
            }
        });
        ll_cancel_account.setOnClickListener(this::onCancelAccountClick);
    }

    /**
     * 检查新版本:把服务端的最新版本交给 DownloadManager,有新版本时弹升级框下载,否则提示已是最新版本
     */
    private void checkNewVersion() {
        Map<String, Object> map = new HashMap<>();
        // The installed version code goes to the server as the "versionCode" entry of the request
        // map.
        map.put("versionCode", com.azhon.appupdate.utils.ApkUtil.getVersionCode(this));
        ApiClient.getDefaultInstance().getApiService().getVersionInfo(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<VersionBean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Adding the Disposable here lets onDestroy cancel a request that is still
                        // in flight.
                        versionDisposables.add(d);
                    }

                    @Override
                    public void onNext(VersionBean bean) {
                        // Without a version code from the server there is nothing to compare, so
                        // the installed version counts as the latest.
                        if (bean == null || bean.getCode() != BaseContent.basecode || bean.getVersionCode() == null) {
                            showToast("当前已是最新版本");
                            return;
                        }
                        com.azhon.appupdate.config.UpdateConfiguration config = new com.azhon.appupdate.config.UpdateConfiguration();
                        config.setShowNotification(true);
                        config.setJumpInstallPage(true);
                        // Whether the upgrade is forced follows the server's update flag.
                        config.setForcedUpgrade(bean.isUpdate());
                        // setApkName sets the file name the APK is saved under, and a null or
                        // empty memo becomes an empty description.
                        DownloadManager.getInstance(BAboutActivity.this)
                                .setApkName("xiaomifeng.apk")
                                .setApkUrl(bean.getUrl())
                                .setSmallIcon(R.mipmap.icon_logo_45)
                                .setShowNewerToast(true)
                                .setConfiguration(config)
                                .setApkVersionCode(bean.getVersionCode())
                                .setApkVersionName(bean.getVersion())
                                .setApkDescription(TextUtils.isEmpty(bean.getMemo()) ? "" : bean.getMemo())
                                .download();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any network or parsing failure shows a retry-later toast, and no update
                        // dialog appears.
                        showToast("网络异常,请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Opens the account cancellation screen with no extras.
     */
    private void onCancelAccountClick(View view) {
        startActivity(new Intent(this, CancelAccountActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_b_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Clearing before super.onDestroy disposes of a pending version request, so its callbacks
        // are no longer delivered to this activity.
        versionDisposables.clear();
        super.onDestroy();
    }

}
