/*
 * Prompts a logged-in user to complete a profile. Text and setup screens depend on the stored
 * "roles" value, and the screen opened depends on the stored "step". "employee" picks the staff
 * path and any other role the employer path. switchRole logs out of TUIKit and asks the presenter
 * for user info under the other identity, and showUserInfo saves the returned role, step and
 * member id. It then reopens this screen, goes to NewCMainActivity, or starts the chain
 * fetchImAccount → imLogin → startMain. A scanned QR code that decodes as Base64 JSON is sent
 * through submitPcLogin. Back either finishes or clears stored data and returns to password login.
 */
package com.ixdetor.xmfforb.ui.login;

import LorvaVia.ActivityUtil;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;
import LorvaVia.statusbar.StatusBarUtil;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.demo.login.UserInfo;
import com.tencent.qcloud.tim.demo.thirdpush.HUAWEIHmsMessageService;
import com.tencent.qcloud.tim.demo.thirdpush.OfflineMessageDispatcher;
import com.tencent.qcloud.tim.demo.utils.DemoLog;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.ZhyApplication;
import com.ixdetor.xmfforb.api.ApiClient;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.bean.ChangeRoleBean;
import com.ixdetor.xmfforb.bean.ImAccountBean;
import com.ixdetor.xmfforb.bean.MemberBean;
import com.ixdetor.xmfforb.bean.UserBean;
import com.ixdetor.xmfforb.cui.baseinfo.CBaseInfoActivity;
import com.ixdetor.xmfforb.cui.baseinfo.CEduHistoryActivity;
import com.ixdetor.xmfforb.cui.baseinfo.CIntentionActivity;
import com.ixdetor.xmfforb.cui.baseinfo.CWorkHistoryActivity;
import com.ixdetor.xmfforb.push.BadgeUpdater;
import com.ixdetor.xmfforb.ui.BMainActivity;
import com.ixdetor.xmfforb.ui.NewCMainActivity;
import com.ixdetor.xmfforb.ui.baseinfo.CompanyBaseInfoActivity;
import com.ixdetor.xmfforb.ui.baseinfo.PersonalInfoActivity;
import com.ixdetor.xmfforb.ui.login.presenter.LoginPresenter;
import com.ixdetor.xmfforb.ui.login.view.LoginView;
import com.zxing.android.CaptureActivity;

import im.login.session.store.ImSessionStore;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CWanShanInfoActivity extends PBaseActivity<LoginPresenter> implements LoginView {

    @BindView(R.id.img_wanshan)
    ImageView imgWanshan;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.btn_wanshan)
    Button btnWanshan;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;


    /**
     * Read from SPUtils "roles" in initView and switchRole, and compared only against "employee".
     */
    private String userRole;
    /**
     * From the "from" extra, 0 by default. Only 1 makes the back button just finish.
     */
    private int fromSource;

    /**
     * Receives the map parsed from the QR code, adds a super flag and memberID, and posts it to
     * qrCallback on the io scheduler, with the result on the main thread.
     */
    private void submitPcLogin(Map<String, Object> map) {

        // "super" is 0 for an employee and 1 for any other role.
        if (userRole.equals("employee"))
            map.put("super", 0);
        else
            map.put("super", 1);

        map.put("memberID", SPUtils.getInt("memberID"));
        ApiClient.getInstanceForUrl(BaseContent.baseUrl).getApiService().qrCallback(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseModel result) {
                        // 20000 is treated as the success code here and in fetchImAccount. Any
                        // other response shows the server message.
                        if (result != null && result.getCode() == 20000) {
                            showToast("电脑端登录成功");
                        } else showToast(result.getMessage());

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Calls TUIKit.unInit and then TUIKit.logout. The badge resets below run right away and do not
     * wait for the logout callback.
     */
    private void logoutAll(){
        TUIKit.unInit();
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                clearUserInfo();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastLongMessage("logout fail: " + errCode + "=" + errMsg);
            }

            // Clears token, signature and user id and turns off auto login, so a later start does
            // not reuse this IM session.
            private void clearUserInfo() {
                UserInfo.getInstance().setToken("");
                UserInfo.getInstance().setUserSig("");
                UserInfo.getInstance().setUserId("");
                UserInfo.getInstance().setAutoLogin(false);
            }
        });
        //HUAWEI：
        HUAWEIHmsMessageService.updateBadge(CWanShanInfoActivity.this, 0);
        BadgeUpdater.setBadgeCount(ZhyApplication.getAppContext(), 0);
    }

    /**
     * 获取IM登录账号信息
     */
    private void fetchImAccount() {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("memberID", SPUtils.getInt("memberID"));
        requestParams.put("userID", SPUtils.getInt("userID"));
        requestParams.put("type", 2);
        // The request runs on the io scheduler and the callbacks run on the main thread, so
        // showToast can be called directly.
        ApiClient.getInstanceForUrl(BaseContent.baseUrl).getApiService().imLogin(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ImAccountBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ImAccountBean response) {

                        if (response != null && response.getCode() == 20000) {
                            // imLogin reads the account and signature back from UserInfo, so they
                            // must be stored before it is called.
                            UserInfo.getInstance().setUserId(response.getAccount());
                            UserInfo.getInstance().setUserSig(response.getUserSign());
                            imLogin();
                        } else {
                            showToast(getString(R.string.demo_im_login_fail));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(getString(R.string.demo_im_login_fail) + ", " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void startScan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        // Request code 0 is the value that onActivityResult checks for a scan result.
        startActivityForResult(intent, 0);
    }

    private void gotoEmployerSetup() {
        // Step 0 opens company info and step 1 opens personal info. Any other step value opens
        // nothing.
        int step = SPUtils.getInt("step");
        if (step == 0) {
            startActivity(new Intent(this, CompanyBaseInfoActivity.class));
        } else if (step == 1) {
            startActivity(new Intent(this, PersonalInfoActivity.class));
        }
    }

    private void gotoStaffSetup() {
        int step = SPUtils.getInt("step");
        // Steps 0 to 3 map to four setup screens in order, and step 4 opens nothing. Any other
        // value, such as -1 or 7, starts again at base info.
        switch (step) {
            case 0:
                startActivity(new Intent(this, CBaseInfoActivity.class));
                break;
            case 1:
                startActivity(new Intent(this, CWorkHistoryActivity.class));
                break;
            case 2:
                startActivity(new Intent(this, CEduHistoryActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, CIntentionActivity.class));
                break;
            case 4:
                break;
            default:
                startActivity(new Intent(this, CBaseInfoActivity.class));
                break;
        }
    }

    private void imLogin() {
        UserInfo userInfo = UserInfo.getInstance();
        // The session is stored in ImSessionStore before TUIKit.login, whatever the login result.
        ImSessionStore.saveLogin(userInfo.getUserId(), userInfo.getUserSig());
        TUIKit.login(userInfo.getUserId(), userInfo.getUserSig(), new IUIKitCallBack() {

            @Override
            public void onError(String module, final int errCode, final String errInfo) {

                // The toast goes through runOnUiThread so it is shown on the main thread whichever
                // thread calls onError.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toastLongMessage(getString(R.string.demo_im_login_fail) + ", errCode = " + errCode + ", errInfo = " + errInfo);
                    }
                });
                Log.i("TAG", "onError: imLogin errorCode = " + errCode + ", errorInfo = " + errInfo);
                DemoLog.i("TAG", "imLogin errorCode = " + errCode + ", errorInfo = " + errInfo);
            }

            @Override
            public void onSuccess(Object data) {

                // Auto login is switched on only after a successful IM login.
                UserInfo.getInstance().setAutoLogin(true);
                Gson gson = new Gson();
                String string = gson.toJson(data);
                DemoLog.i("TAG", "登录信息 = " + string);

                startMain();
            }
        });
    }

    private void startMain() {
        // If the launching intent carries an offline push message, the user is redirected there
        // instead of BMainActivity. This screen closes in both cases.
        final OfflineMessageBean bean = OfflineMessageDispatcher.parseOfflineMessage(getIntent());
        if (bean != null) {
            DemoLog.i("TAG", "startMain offlinePush bean is " + bean);
            OfflineMessageDispatcher.redirect(bean);
            finish();
            return;
        }

        startActivity(new Intent(this, BMainActivity.class));
        finish();
    }

    private void switchRole() {
        // Reads the role again because showUserInfo may have changed it since initView.
        userRole = SPUtils.getString("roles");
        int memID = SPUtils.getInt("memberID");
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("memberID", memID);
        //切换IM登录账号
        logoutAll();
        // The request is for the opposite identity: "employee" asks for "boss", and any other role
        // asks for "staff".
        if (userRole.equals("employee")) {
            requestParams.put("identity", "boss");
        } else {
            requestParams.put("identity", "staff");
        }
        mPresenter.getUserInfo(requestParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wanshan_info;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar translucent after the base class has set up the activity.
        StatusBarUtil.setTranslucentStatus(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // userRole must be set before the clicks and role checks that compare it with "employee".
        fromSource = getIntent().getIntExtra("from", 0);
        userRole = SPUtils.getString("roles");
        boolean isCMain = getIntent().getBooleanExtra("isCMain", false);
        if (userRole.equals("employee")) {
            tvTitle1.setText(getResources().getString(R.string.complete_staff_info1));
            tvTitle2.setText(getResources().getString(R.string.complete_staff_info2));
            tvSwitch.setText(getResources().getString(R.string.switch_employer));
        } else {
            tvTitle1.setText(getResources().getString(R.string.complete_business_info1));
            tvTitle2.setText(getResources().getString(R.string.complete_business_info2));
            tvSwitch.setText(getResources().getString(R.string.switch_staff));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the scanner started by startScan with request code 0, and only a RESULT_OK
        // result.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    try {
                        String stringExtra = data.getStringExtra("codedContent");
                        // Accepts only text shaped like Base64, in groups of four characters with
                        // optional "=" or "==" padding. For example, "YWJj" passes and "abc" is
                        // rejected.
                        Boolean b = stringExtra.matches("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$");
                        if (b) {
                            byte[] decode = Base64.decode(stringExtra, Base64.DEFAULT);
                            String string = new String(decode);
                            // The decoded text must parse as a JSON object. Anything else fails
                            // the cast or the parse and ends in the catch below.
                            Map<String, Object> map = (Map) JSON.parse(string);
                            submitPcLogin(map);
                            Log.i("dfc", "onActivityResult: " + string);
                            Log.i("dfc", "onActivityResult: " + stringExtra);
                        } else showToast("请扫描正确的二维码");
                    } catch (Exception e) {
                        showToast("请扫描正确的二维码");
                    }

                } else {
                    showToast("扫码失败");
                }
            }
        }
    }


    @OnClick({R.id.btn_wanshan, R.id.img_back, R.id.tv_switch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_wanshan:
                // Staff and employer setup screens are chosen by the role read in initView.
                if (userRole.equals("employee"))
                    gotoStaffSetup();
                else
                    gotoEmployerSetup();
                break;
            case R.id.img_back:
                logoutAll();
                // From source 1 the user only closes this screen. Otherwise stored preferences are
                // cleared, the password login screen opens and every tracked activity is finished.
                if (fromSource == 1) {
                    finish();
                } else {
                    SPUtils.clear();
                    startActivity(new Intent(this, PwdLoginActivity.class));
                    ActivityUtil.getInstance().finishAllActivity();
                }
                break;
            case R.id.tv_switch:
                switchRole();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Request code 1 opens the scanner only when the first permission is granted.
                // Otherwise the user gets a toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startScan();
                } else {
                    Toast.makeText(this, "你拒绝了权限申请，可能无法打开相机扫码哟！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
        }

    }

    @Override
    public void showUserInfo(UserBean response) {
        //保存用户的角色信息
        if (response.getRoles() != null && response.getRoles().size() != 0) {
            SPUtils.putString("roles", response.getRoles().get(0));
        }
        //保存步骤信息
        int step = response.getStep();
        int memberID = response.getActiveMemberID();
        SPUtils.putInt("step", response.getStep());
        SPUtils.putInt("memberID", response.getActiveMemberID());

        // Reads the stored role back instead of the response, so the empty-list case falls back to
        // the old role.
        if (SPUtils.getString("roles").equals("employee")) {
            // Staff with step below 3 go back to profile setup. For example, step 2 reopens this
            // screen and step 3 goes to NewCMainActivity.
            if (step < 3) {
                startActivity(new Intent(this, CWanShanInfoActivity.class));
                finish();
            } else {
                startActivity(new Intent(this, NewCMainActivity.class).putExtra("isCMain", true));
                finish();
            }
        } else {
            // Employers need step 2 or more. Below that this screen is reopened, and otherwise IM
            // login starts.
            if (step < 2) {
                startActivity(new Intent(this, CWanShanInfoActivity.class));
                finish();
            } else {
                //完善信息后，获取IM账号
                fetchImAccount();

            }

        }
    }

    @Override
    public void showLogin(UserBean response) {

    }

    @Override
    public void showRoleChanged(ChangeRoleBean response) {
        //保存步骤信息
        SPUtils.putInt("step", response.getStep());
        // memberID is stored first, so the login below sends the same active member id as both
        // memberID and changeMemberID.
        SPUtils.putInt("memberID", response.getActiveMemberID());
        Map<String, Object> params = new HashMap<>();
        params.put("memberID", SPUtils.getInt("memberID"));
        params.put("changeMemberID", response.getActiveMemberID());
        mPresenter.login(params);
    }

    @Override
    public void showMembers(List<MemberBean> memberBeanList) {

    }


}
