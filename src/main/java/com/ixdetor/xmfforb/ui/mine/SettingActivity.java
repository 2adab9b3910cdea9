/*
 * Settings screen for a signed-in user. It opens the agreement, about, password, recommendation
 * and notification pages, binds an email, signs out, switches between the job-seeker and recruiter
 * identities and switches the active company. On start it reads the stored role to label the
 * identity row and show or hide the company row, and asks LoginPresenter for the member list,
 * which showMembers filters into the parallel lists memberList and companyNames. Identity and
 * company switches go through LoginPresenter; its callbacks write the returned state to SPUtils
 * and call routeAfterLogin. That either opens the profile completion screen or fetches an IM
 * account, signs in through TUIKit and opens the role's main screen. State is shared through
 * SPUtils keys ("roles", "step", "memberID", "userID", "company") and the UserInfo singleton.
 */
package com.ixdetor.xmfforb.ui.mine;

import LorvaVia.ActivityUtil;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.hjq.bar.TitleBar;
import com.tencent.qcloud.tim.demo.login.UserInfo;
import com.tencent.qcloud.tim.demo.thirdpush.HUAWEIHmsMessageService;
import com.tencent.qcloud.tim.demo.utils.DemoLog;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.ZhyApplication;
import com.ixdetor.xmfforb.api.ApiClient;
import com.ixdetor.xmfforb.appcore.XmfTracker;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.bean.ChangeRoleBean;
import com.ixdetor.xmfforb.bean.ImAccountBean;
import com.ixdetor.xmfforb.bean.MemberBean;
import com.ixdetor.xmfforb.bean.UserBean;
import com.ixdetor.xmfforb.dialog.ExitDialog;
import com.ixdetor.xmfforb.push.BadgeUpdater;
import com.ixdetor.xmfforb.ui.BMainActivity;
import com.ixdetor.xmfforb.ui.NewCMainActivity;
import com.ixdetor.xmfforb.ui.login.CWanShanInfoActivity;
import com.ixdetor.xmfforb.ui.login.PwdLoginActivity;
import com.ixdetor.xmfforb.ui.login.presenter.LoginPresenter;
import com.ixdetor.xmfforb.ui.login.view.LoginView;
import com.ixdetor.xmfforb.ui.message.NotifyBadgeHelper;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置
 */
public class SettingActivity extends PBaseActivity<LoginPresenter> implements LoginView {
    @BindView(R.id.test_nav)
    TitleBar testNav;
    @BindView(R.id.tvFwXy)
    TextView tvFwXy;
    @BindView(R.id.tvYszc)
    TextView tvYszc;
    @BindView(R.id.tvAbout)
    TextView tvAbout;
    @BindView(R.id.tvRole)
    TextView tvRole;
    @BindView(R.id.btnLoginOut)
    Button btnLoginOut;
    @BindView(R.id.ll_member)
    RelativeLayout ll_member;

    @BindView(R.id.tvmember)
    TextView tvmember;
    private ExitDialog exitDialog;
    private ExitDialog roleSwitchDialog;
    /**
     * Assigned in loginIm from the UserInfo singleton just before the TUIKit login.
     */
    private UserInfo userInfo;
    //企业列表
    private List<MemberBean> memberList = new ArrayList<>();
    /**
     * Kept index-aligned with memberList: entry i here is the company of memberList entry i, and
     * the picker relies on this to map a picked row back to a member.
     */
    private List<String> companyNames = new ArrayList<>();
    /**
     * Assigned only in initView from the "roles" key. refreshRoleView, onClick and the role switch
     * dialog compare it with "employee", so initView must run before them.
     */
    private String role;
    /**
     * Set by refreshRoleView and used as the message of roleSwitchDialog when that dialog is first
     * created.
     */
    private String roleHint = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // 退出 IM 并清除登录信息，exitApp 为 true 时跳回登录页
    private void logout(boolean exitApp) {
        // IM is uninitialised and logged out first. The credential clearing below only runs in the
        // success callback.
        TUIKit.unInit();
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // On success the token, user sig, user id and auto-login flag are cleared. Only
                // exitApp == true also wipes SPUtils and returns to the password login page, so
                // with false the stored role and memberID are still there for the switch flows
                // that read them next.
                UserInfo.getInstance().setToken("");
                UserInfo.getInstance().setUserSig("");
                UserInfo.getInstance().setUserId("");
                UserInfo.getInstance().setAutoLogin(false);
                if (exitApp) {
                    SPUtils.clear();
                    startActivity(new Intent(SettingActivity.this, PwdLoginActivity.class));
                    ActivityUtil.getInstance().finishAllActivity();
                }
            }

            @Override
            public void onError(String module, int code, String desc) {
                hideLoading();
                ToastUtil.toastLongMessage("logout fail: " + code + "=" + desc);
            }
        });
        // Both badge counters are reset to 0 immediately, without waiting for the logout callback.
        HUAWEIHmsMessageService.updateBadge(this, 0);
        BadgeUpdater.updateBadge(ZhyApplication.getAppContext(), 0);
    }

    @Override
    protected void initData() {
        Map<String, Object> params = new HashMap<>();
        // The currently stored active memberID is sent; the result arrives in showMembers.
        params.put("memberID", SPUtils.getInt("memberID"));
        ((LoginPresenter) mPresenter).loadMembers(params);
    }


    @Override
    protected void initView() {
        role = SPUtils.getString("roles");
        testNav.setOnTitleBarListener(new com.hjq.bar.OnTitleBarListener() {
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
        refreshRoleView();
        // The notification row is shown only when NotifyBadgeHelper reports it enabled; the null
        // check tolerates a layout without the row.
        boolean notifyEnabled = NotifyBadgeHelper.isEnabled();
        View notifyPrefView = findViewById(R.id.layout_prefNotify);
        if (notifyPrefView != null) {
            notifyPrefView.setVisibility(notifyEnabled ? View.VISIBLE : View.GONE);
        }
        // The dashboard entry needs the feature flag on and a role other than "employee". The item
        // and its spacer are toggled together so no empty gap is left.
        boolean dashboardEnabled = BWorkDashboardActivity.isFeatureEnabled() && !"employee".equals(role);
        View dashboardItem = findViewById(R.id.layout_workDashboard);
        View dashboardSpace = findViewById(R.id.space_workDashboard);
        if (dashboardItem != null) {
            dashboardItem.setVisibility(dashboardEnabled ? View.VISIBLE : View.GONE);
        }
        if (dashboardSpace != null) {
            dashboardSpace.setVisibility(dashboardEnabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 根据当前角色刷新"切换身份"按钮文字、确认提示与企业切换行的可见性。
     */
    private void refreshRoleView() {
        String label;
        // Job seekers get a label offering the recruiter side and no company row. Any other role
        // sees the row filled with the stored "company" name.
        if (role.equals("employee")) {
            roleHint = "当前身份：求职者\n\n你确认要切换到「招聘者」身份吗？";
            label = "去招聘";
            ll_member.setVisibility(View.GONE);
        } else {
            roleHint = "当前身份：招聘者\n\n你确认要切换到「求职者」身份吗？";
            label = "去求职";
            ll_member.setVisibility(View.VISIBLE);
            tvmember.setText(SPUtils.getString("company"));
        }
        tvRole.setText(label);
    }

    @OnClick({R.id.tvFwXy, R.id.tvYszc, R.id.tvAbout, R.id.btnLoginOut,R.id.ll_member,
        R.id.layout_switchRole, R.id.layout_postWxRecommend, R.id.layout_settingChangePwd, R.id.layout_bindEmail,
        R.id.layout_prefNotify, R.id.layout_workDashboard})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvFwXy:
                startActivity(new Intent(SettingActivity.this, AgreementWebActivity.class).putExtra("title", "服务协议").putExtra("url", BaseContent.FWXY_URL));
                break;
            case R.id.tvYszc:
                startActivity(new Intent(SettingActivity.this, AgreementWebActivity.class).putExtra("title", "隐私政策").putExtra("url", BaseContent.YS_URL));
                break;
            case R.id.tvAbout:
                startActivity(new Intent(SettingActivity.this, BAboutActivity.class));
                break;
            case R.id.layout_prefNotify:
                startActivity(new Intent(SettingActivity.this, NotifyPrefActivity.class));
                break;
            case R.id.layout_workDashboard:
                // openSettings returning false means the dashboard could not be opened, and a "not
                // available yet" toast is shown instead.
                if (!BWorkDashboardActivity.openSettings(this)) {
                    showToast("该功能暂未开放");
                }
                break;
            case R.id.layout_settingChangePwd:
                startActivity(new Intent(SettingActivity.this, ChangePwdActivity.class));
                break;
            case R.id.layout_postWxRecommend:
                startActivity(new Intent(SettingActivity.this, RecommendActivity.class));
                break;
            case R.id.layout_bindEmail:
                showBindEmailDialog();
                break;
            case R.id.btnLoginOut:
                showExitDialog();
                break;
            case R.id.layout_switchRole:
                showRoleSwitchDialog();
                break;
            case R.id.ll_member:
                // The company picker only opens when showMembers recorded at least one company;
                // otherwise the tap does nothing.
                if(memberList != null && memberList.size() !=0) {
                    showCompanyPicker(tvmember.getText().toString(), false);
                }
                break;
        }
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    /**
     * 记录当前用户可切换的企业
     */
    @Override
    public void showMembers(List<MemberBean> lists) {

        // Only members whose getSuperX() equals 1 are kept, and each kept member adds to both
        // lists in the same order. A null list leaves both lists unchanged.
        if (lists != null) {
            for (MemberBean memberBean : lists) {
                if (memberBean.getSuperX() == 1) {
                    memberList.add(memberBean);
                    companyNames.add(memberBean.getCompany());
                }
            }
        }
    }

    @Override
    public void showLogin(UserBean bean) {
        // The first entry of the roles list becomes "roles"; an empty or null list keeps the
        // previous value.
        if(bean.getRoles() != null && bean.getRoles().size() !=0) {
            SPUtils.putString("roles", bean.getRoles().get(0));
        }
        int step = bean.getStep();
        SPUtils.putInt("step",bean.getStep());
        SPUtils.putInt("memberID", bean.getActiveMemberID());
        // Unlike showUserInfo and showRoleChanged, this path also stores the company name and
        // userID.
        SPUtils.putString("company",bean.getCompany());
        SPUtils.putInt("userID", bean.getID());
        Log.i("TAG", "getChangRole: "+new Gson().toJson(bean));
        // The unread total is reset to 0 before routing, so counts from the previous identity are
        // not carried over.
        ConversationManagerKit.getInstance().updateTotalUnreadMessageCount(0L);
        routeAfterLogin();
    }

    @Override
    public void showUserInfo(UserBean bean) {
        // Same as showLogin except that company and userID are not stored.
        if(bean.getRoles() != null && bean.getRoles().size() !=0) {
            SPUtils.putString("roles", bean.getRoles().get(0));
        }
        int step = bean.getStep();
        SPUtils.putInt("step",bean.getStep());
        SPUtils.putInt("memberID", bean.getActiveMemberID());
        Log.i("TAG", "getChangRole: "+new Gson().toJson(bean));
        ConversationManagerKit.getInstance().updateTotalUnreadMessageCount(0L);
        routeAfterLogin();
    }

    @Override
    public void showRoleChanged(ChangeRoleBean bean) {
        hideLoading();
        // Only step and memberID are written here. "roles" keeps its stored value, which
        // routeAfterLogin and fetchImAccount then branch on.
        SPUtils.putInt("step",bean.getStep());
        SPUtils.putInt("memberID", bean.getActiveMemberID());
        Log.i("TAG", "getChangRole: "+new Gson().toJson(bean));
        ConversationManagerKit.getInstance().updateTotalUnreadMessageCount(0L);
        routeAfterLogin();
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        hideLoading();
    }

    private void bindEmail(String email) {
        // An empty address, or one not matching Patterns.EMAIL_ADDRESS, only shows a format toast
        // and no request is sent.
        if (TextUtils.isEmpty(email)
                || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showToast("邮箱格式不正确");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userID", SPUtils.getInt("userID"));
        params.put("email", email);
        // The update runs on the IO scheduler and its result is delivered on the main thread, so
        // the toasts below are shown from the UI thread.
        ApiClient.getDefaultInstance().getApiService()
                .updateUserInfo(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(BaseModel<Object> model) {
                        // A code of 20000 is treated as success and tracked. Both branches prefer
                        // the server message and fall back to a fixed text when it is empty.
                        if (model != null && model.getCode() == 20000) {
                            XmfTracker.track("account.bind_email");
                            showToast(TextUtils.isEmpty(model.getMessage()) ? "已保存" : model.getMessage());
                        } else {
                            showToast(model != null && !TextUtils.isEmpty(model.getMessage()) ? model.getMessage() : "保存失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("网络异常,请稍后再试");
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    private void showBindEmailDialog() {
        EditText etEmail = new EditText(this);
        etEmail.setHint("请输入邮箱");
        etEmail.setInputType(android.text.InputType.TYPE_CLASS_TEXT
                | android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        etEmail.setSingleLine(true);
        FrameLayout container = new FrameLayout(this);
        // 20 dp converted to pixels; at density 2.0 the pad is 40 px on the sides and 20 px on
        // top.
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        container.setPadding(pad, pad / 2, pad, 0);
        container.addView(etEmail);
        new AlertDialog.Builder(this)
                .setTitle("绑定邮箱")
                .setMessage("合同、薪资等重要通知会同时发到邮箱")
                .setView(container)
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", (dialog, which) -> onBindEmailConfirmed(etEmail, dialog, which))
                .show();
    }

    /**
     * 退出
     */
    private void showExitDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The dialog is created once and reused on later taps.
        if (exitDialog == null) {
            exitDialog = ExitDialog.newInstance("您确认退出吗？");
        }
        // If the dialog is already on screen, nothing is done, which avoids showing it twice.
        if (exitDialog != null && exitDialog.getDialog() != null) {
            if (exitDialog.getDialog().isShowing()) {
                return;
            }
        }
        exitDialog.show(ft, "edit");
        // The listener is attached after show on every call. Confirming dismisses the dialog,
        // shows a loading dialog and runs a full logout that returns to the login page.
        exitDialog.setListener(new ExitDialog.ExitListener() {
            @Override
            public void onExitClick() {
                exitDialog.dismiss();
                showLoadingDialog("正在退出");
                logout(true);
            }
        });
    }

    private void showCompanyPicker(String company, boolean isSwitchRole) {
        int index = 0;
        // The preselected row is the last index whose name equals company; no match leaves 0.
        // Example: the role switch passes "", so the first company is preselected.
        for (int i = 0; i < companyNames.size(); i++) {
            if (companyNames.get(i).equals(company)) {
                index = i;
            }
        }
        com.bigkoo.pickerview.builder.OptionsPickerBuilder p = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(SettingActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes both companyNames and memberList, which is why the two lists
                // must stay aligned.
                tvmember.setText(companyNames.get(options1));
                //点击确定调用切换企业接口
                logout(false);
                Map<String, Object> params = new HashMap<>();
                params.put("memberID", SPUtils.getInt("memberID"));
                params.put("changeMemberID", memberList.get(options1).getMemberID());
                ((LoginPresenter) mPresenter).login(params);
            }
        });
        p.setCancelColor(ContextCompat.getColor(this, R.color.txt_pick_cancel));
        p.setSubmitColor(ContextCompat.getColor(this, R.color.main_color));
        p.setTitleText("选择企业");
        p.setLineSpacingMultiplier(2.0f);
        p.setContentTextSize(16);
        p.setSelectOptions(index);
        // Taps outside the picker do not dismiss it, so it closes only through its own buttons.
        p.setOutSideCancelable(false);

        // The picker is attached to this activity's content view, so it is drawn over the settings
        // screen.
        p.setDecorView((ViewGroup) SettingActivity.this.getWindow().getDecorView().findViewById(android.R.id.content));
        com.bigkoo.pickerview.view.OptionsPickerView<String> mp = p.build();
        mp.setPicker(companyNames);
        mp.show();



    }

    private void showRoleSwitchDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (roleSwitchDialog == null) {
            // The message is the roleHint at the time of first creation; later calls reuse the
            // same dialog.
            roleSwitchDialog = ExitDialog.newInstance(roleHint);
        }
        if (roleSwitchDialog != null && roleSwitchDialog.getDialog() != null) {
            if (roleSwitchDialog.getDialog().isShowing()) {
                return;
            }
        }
        roleSwitchDialog.show(ft, "edit");
        roleSwitchDialog.setListener(new ExitDialog.ExitListener() {
            @Override
            public void onExitClick() {
                roleSwitchDialog.dismiss();
                Map<String, Object> po = new HashMap<>();
                po.put("memberID", SPUtils.getInt("memberID"));

                // A job seeker with no recorded companies asks for user info with identity "boss".
                // With companies, the picker opens with no preselection, so row 0 is selected. Any
                // other role calls changeRole.
                if(role.equals("employee")) {
                    if(memberList == null || memberList.size() == 0) {
                        po.put("identity","boss");
                        ((LoginPresenter) mPresenter).getUserInfo(po);
                    } else {
                        showCompanyPicker("", true);
                    }

                } else {
                    ((LoginPresenter) mPresenter).changeRole(po);
                }
                // Runs right after whichever branch was taken, including when only the picker was
                // opened, and keeps SPUtils intact.
                logout(false);

            }
        });
    }

    // ====================== 角色切换完成后的路由 ======================

    /**
     * 根据当前角色将用户导航到主界面，并清空返回栈。
     */
    private void goToMainActivity() {
        Intent intent;
        // Reads "roles" from SPUtils rather than the role field, so the value stored by the
        // presenter callbacks decides the target screen.
        if (SPUtils.getString("roles").equals("employee")) {
            intent = new Intent(SettingActivity.this, NewCMainActivity.class);
        } else {
            // An existing recruiter main screen is finished before a new one is started.
            ActivityUtil.getInstance().finishActivity(BMainActivity.class);
            intent = new Intent(SettingActivity.this, BMainActivity.class);
        }
        startActivity(intent);
        // All tracked activities are finished after the new main screen is started.
        ActivityUtil.getInstance().finishAllActivity();
    }

    /**
     * 根据保存的资料完整度，将用户导航到资料完善页或主页。
     * <p>
     * 资料完整度的判断逻辑：
     *   求职者：step >= 3 才算完整，否则进资料完善页
     *   招聘者：step >= 2 才算完整，否则进资料完善页
     * 资料完整时，获取 im 账号并登录 im
     */
    private void routeAfterLogin() {
        int eid = SPUtils.getInt("memberID");
        int step =  SPUtils.getInt("step");
        if(SPUtils.getString("roles").equals("employee")) {
            // Example: a job seeker with step 2 is sent to profile completion, while a recruiter
            // with step 2 goes on to fetchImAccount.
            if (step < 3) {
                startActivity(new Intent(SettingActivity.this, CWanShanInfoActivity.class));
                finish();
                ActivityUtil.getInstance().finishAllActivity();
            } else {
                fetchImAccount();
            }
        } else {

            if (step < 2) {
                startActivity(new Intent(SettingActivity.this, CWanShanInfoActivity.class));
                finish();
                ActivityUtil.getInstance().finishAllActivity();
            } else {
                fetchImAccount();
            }

        }
    }

    private void onBindEmailConfirmed(EditText etEmail, DialogInterface dialog, int which) {
        bindEmail(etEmail.getText().toString().trim());
    }

    private void fetchImAccount() {
        Map<String, Object> params = new HashMap<>();
        params.put("memberID", SPUtils.getInt("memberID"));
        params.put("userID", SPUtils.getInt("userID"));
        // The account type sent is 1 for a job seeker and 2 for any other role, and the isTob flag
        // is set to match in UserInfo and in the UI kit's SPUtils.
        if (SPUtils.getString("roles").equals("employee")) {
            params.put("type",1);
            UserInfo.getInstance().setTob(false);
            com.tencent.qcloud.tim.uikit.utils.SPUtils.putBoolean("isTob",false);

        } else {
            params.put("type",2);
            UserInfo.getInstance().setTob(true);
            com.tencent.qcloud.tim.uikit.utils.SPUtils.putBoolean("isTob",true);

        }
        // This request uses a client built for BaseContent.baseUrl instead of the default instance
        // used by bindEmail.
        ApiClient.getInstanceForUrl(BaseContent.baseUrl)
                .getApiService()
                .imLogin(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ImAccountBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ImAccountBean bean) {

                        // Only code 20000 with a non-null bean stores the IM account and user sign
                        // and continues to loginIm. Anything else shows a failure toast and stops
                        // without navigating.
                        if (bean != null && bean.getCode() ==20000) {
                            UserInfo.getInstance().setUserId(bean.getAccount());
                            UserInfo.getInstance().setUserSig(bean.getUserSign());
                            loginIm();

                        } else {
                            ToastUtils.show("登录失败");
                        }
                    }

                    // Transport errors show a toast and end the flow here with no navigation.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("网络异常,请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 登录im，使用当前的Id和usersig
     */
    private void loginIm() {
         userInfo = UserInfo.getInstance();
        // The session helper receives the same id and sig that are passed to TUIKit.login.
        app.client.im.ImSessionHelper.setUserSession(userInfo.getUserId(), userInfo.getUserSig());
        TUIKit.login(userInfo.getUserId(), userInfo.getUserSig(), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Auto-login is turned back on only after a successful IM login, and then the
                // role's main screen is opened.
                UserInfo.getInstance().setAutoLogin(true);
                goToMainActivity();
            }

            @Override
            public void onError(final String module, final int errCode, final String errMsg) {
                // The toast is posted with runOnUiThread so it appears on the main thread whatever
                // thread runs this callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toastLongMessage(getString(R.string.demo_login_fail) + ", errCode = " + errCode + ", errInfo = " + errMsg);
                    }
                });
                Log.i("TAG", "onError: imLogin errorCode = " + errCode + ", errorInfo = " + errMsg);
                DemoLog.i("TAG", "imLogin errorCode = " + errCode + ", errorInfo = " + errMsg);

            }
        });
    }
}
