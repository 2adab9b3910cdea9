/*
 * Drives the pre-login screen by sending account logins and config/code requests through the
 * inherited apiServer, reading country codes from a bundled JSON asset, and asking the server
 * whether a newer APK exists. Every callback reaches the view only while baseView is non-null.
 * checkUpdate fills the apkUrl, versionCode, versionName, forceUpdate and updateMessage fields,
 * and startUpdate reads those same fields. startUpdate therefore gets real values only after a
 * valid version response has been stored.
 */
package com.ixdetor.xmfforb.ui.login.presenter;

import LorvaVia.GetJsonDataUtils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.ZhyApplication;
import com.ixdetor.xmfforb.api.ApiClient;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.CountryCodeBean;
import com.ixdetor.xmfforb.bean.UserBean;
import com.ixdetor.xmfforb.bean.VersionBean;
import com.ixdetor.xmfforb.ui.login.view.LoginConfigView;

import com.google.gson.Gson;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

public class LoginConfigPresenter extends BasePresenter<LoginConfigView> {


    /**
     * Assigned in startUpdate from DownloadManager.getInstance and fully configured there before
     * download is called.
     */
    private com.azhon.appupdate.manager.DownloadManager updateManager;
    /**
     * Update state written by checkUpdate and read by startUpdate; the defaults (empty URL, code
     * 0, name "0", not forced) remain until a usable version response arrives.
     */
    private String apkUrl = "";
    private String updateMessage = "";
    private int versionCode = 0;
    private String versionName = "0";
    private boolean forceUpdate = false;

    public LoginConfigPresenter(LoginConfigView baseView) {
        super(baseView);
    }

    /**
     * On success a non-null payload is cast to UserBean for showLoginUser; a null payload is
     * silently dropped, and failures go to showError.
     */
    public void loginByAccount(Map<String, Object> map) {
        addDisposable(apiServer.userLogin(map), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel model) {
                if (LoginConfigPresenter.this.baseView != null && model.getData() != null) {
                    LoginConfigPresenter.this.baseView.showLoginUser((UserBean) model.getData());
                }
            }

            @Override
            public void onError(String msg) {
                if (LoginConfigPresenter.this.baseView != null) {
                    LoginConfigPresenter.this.baseView.showError(msg);
                }
            }
        });
    }

    /**
     * Reads country.json synchronously on the caller's thread and maps it with Gson straight into
     * the bean handed to the view.
     */
    public void loadCountryCodes(Context context) {
        String jsonData = GetJsonDataUtils.getJson(context, "country.json");
        CountryCodeBean countryCodeBean = new Gson().fromJson(jsonData, CountryCodeBean.class);
        if (baseView != null) {
            baseView.showCountryCodes(countryCodeBean);
        }
    }

    /**
     * Uses the default ApiClient rather than the inherited apiServer, sending the installed
     * version code; work runs on the IO scheduler and results arrive on the main thread.
     */
    public void checkUpdate(Activity activity) {

        Map<String, Object> map = new HashMap<>();
        map.put("versionCode", com.azhon.appupdate.utils.ApkUtil.getVersionCode(ZhyApplication.getAppContext()));
        ApiClient.getDefaultInstance().getApiService().getVersionInfo(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<VersionBean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(VersionBean bean) {
                        if (baseView != null) {
                            // A null bean or any code other than BaseContent.basecode counts as no
                            // update.
                            if (bean == null || bean.getCode() != BaseContent.basecode) {
                                baseView.showUpdateAvailable(false);
                                return;
                            }
                            // apkUrl is stored before the emptiness test, so an empty URL
                            // overwrites any earlier one and the method returns without calling
                            // the view at all.
                            apkUrl = bean.getUrl();
                            if (TextUtils.isEmpty(apkUrl)) {
                                return;
                            }
                            // getVersionCode returns a boxed Integer, so it is null-checked before
                            // unboxing; when absent, versionCode keeps its previous value.
                            if (bean.getVersionCode() != null) {
                                versionCode = bean.getVersionCode();
                            }
                            versionName = bean.getVersion();
                            forceUpdate = bean.isUpdate();
                            updateMessage = "当前版本已不可用，请先下载更新。";
                            // A missing name or code reports no update, even though apkUrl and
                            // forceUpdate have already been overwritten.
                            if (TextUtils.isEmpty(versionName)
                                    || bean.getVersionCode() == null) {
                                baseView.showUpdateAvailable(false);
                                return;
                            }
                            // Example: server code 12 against installed 10 shows the update and
                            // starts the download at once; 10 against 10 reports none.
                            if (versionCode
                                    > com.azhon.appupdate.utils.ApkUtil.getVersionCode(ZhyApplication.getAppContext())) {
                                baseView.showUpdateAvailable(true);
                                startUpdate(activity);
                            } else {
                                baseView.showUpdateAvailable(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures report no update and show no message.
                        if (baseView != null) {
                            baseView.showUpdateAvailable(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * The raw data object, possibly null, is passed to showData without casting.
     */
    public void loadConfig(Map<String, Object> map) {
        addDisposable(apiServer.getCode(map), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel model) {
                if (LoginConfigPresenter.this.baseView != null) {
                    LoginConfigPresenter.this.baseView.showData(model.getData());
                }
            }

            @Override
            public void onError(String msg) {
                if (LoginConfigPresenter.this.baseView != null) {
                    LoginConfigPresenter.this.baseView.showError(msg);
                }
            }
        });
    }

    /**
     * Builds the download from the fields set by checkUpdate; forceUpdate decides forced upgrade,
     * and notifications, toasts and the install page are switched on.
     */
    public void startUpdate(Context context) {
        com.azhon.appupdate.config.UpdateConfiguration config = new com.azhon.appupdate.config.UpdateConfiguration();
        config.setEnableLog(true);
        config.setJumpInstallPage(true);
        config.setNotifyId(-1);
        config.setShowNotification(true);
        config.setShowBgdToast(true);
        config.setForcedUpgrade(forceUpdate);
        updateManager = com.azhon.appupdate.manager.DownloadManager.getInstance(context);
        updateManager.setApkName("xiaomifeng.apk");
        updateManager.setApkUrl(apkUrl);
        updateManager.setSmallIcon(R.mipmap.icon_logo_45);
        updateManager.setShowNewerToast(true);
        updateManager.setConfiguration(config);
        updateManager.setApkVersionCode(versionCode);
        updateManager.setApkVersionName(versionName);
        updateManager.setApkDescription(updateMessage);
        updateManager.download();
    }

}
