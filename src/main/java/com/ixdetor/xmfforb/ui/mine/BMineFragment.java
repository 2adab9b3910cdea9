/*
 * Drives the profile screen inside the main activity: it loads the user's details and order counts
 * through the presenter, then shows them in the header, balance and badge views. Loading runs in
 * initData, again each time the fragment becomes visible, and whenever an EventBus REFRESH_DATA
 * event aimed at this class arrives. The presenter reports back through the OrderNumView callbacks
 * showUserInfo and showCompletedCount. showUserInfo caches the bean in userInfo, which the
 * recharge and enterprise-authentication click handlers read. Feature flags decide whether the
 * invoice, salary and work-dashboard entries are shown. onClick sends each tapped entry to an
 * activity or an H5 page, to the scanner once the camera permission is granted, or to the call
 * dialog.
 */
package com.ixdetor.xmfforb.ui.mine;

import LorvaVia.ImgTool.GlideImageUtils;
import LorvaVia.MathExtendUtils;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.qcloud.tim.demo.login.UserInfo;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.appcore.XmfAppConfig;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseFragment;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.bean.UserInfoBean;
import com.ixdetor.xmfforb.bean.cbean.OrderNumBean;
import com.ixdetor.xmfforb.cui.mine.FeedbackActivity;
import com.ixdetor.xmfforb.dialog.CallPhoneDialog;
import com.ixdetor.xmfforb.ui.BMainActivity;
import com.ixdetor.xmfforb.ui.NewCMainActivity;
import com.ixdetor.xmfforb.ui.baseinfo.UpdatePersonalInfoActivity;
import com.ixdetor.xmfforb.ui.mine.recharge.RechargeManageActivity;
import com.ixdetor.xmfforb.ui.mine.presenter.RechargeManagePresenter;
import com.ixdetor.xmfforb.ui.mine.view.OrderNumView;
import com.ixdetor.xmfforb.ui.position.PositionManagementActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter built in createPresenter receives this fragment as its OrderNumView, so its
 * results come back through showUserInfo, showCompletedCount and showPendingCount.
 */
public class BMineFragment extends PBaseFragment<RechargeManagePresenter> implements OrderNumView {
    @BindView(R.id.img_com_logo)
    ImageView imgComLogo;
    @BindView(R.id.img_set)
    ImageView imgSet;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img_arrow)
    ImageView imgArrow;
    @BindView(R.id.tv_shiming)
    TextView tvShiming;
    @BindView(R.id.tv_qiyeshiming)
    TextView tvQiyeshiming;
    @BindView(R.id.tv_com_name_and)
    TextView tvComNameAnd;
    @BindView(R.id.tv_l_num)
    TextView tvLNum;
    @BindView(R.id.tv_l_str)
    TextView tvLStr;
    @BindView(R.id.tv_m_num)
    TextView tvMNum;
    @BindView(R.id.tv_m_str)
    TextView tvMStr;
    @BindView(R.id.tv_r_num)
    TextView tvRNum;
    @BindView(R.id.tv_r_str)
    TextView tvRStr;
    @BindView(R.id.tv_changyong)
    TextView tvChangyong;
    @BindView(R.id.tv_heyue)
    TextView tvHeyue;
    @BindView(R.id.tv_manage_position)
    TextView tv_manage_position;
    @BindView(R.id.tv_order_num_3)
    TextView tv_order_num_3;
    @BindView(R.id.tv_order_num_5)
    TextView tv_order_num_5;
    @BindView(R.id.tv_position_num)
    TextView tv_position_num;


    /**
     * Null until the first showUserInfo call; the recharge and enterprise-authentication clicks
     * check it, so taps made before loading finishes do nothing.
     */
    private UserInfoBean userInfo;
    /**
     * Created on the first call tap and reused afterwards, so repeated taps reach the same dialog
     * instance.
     */
    private CallPhoneDialog callPhoneDialog;

    /**
     * getView() is null before the view is created and after it is destroyed, and
     * setUserVisibleHint can call this at such a time; the early return keeps those calls
     * harmless.
     */
    private void updateWorkDashboardVisibility() {
        View root = getView();
        if (root == null) return;
        boolean enabled = XmfAppConfig.get().featureEnabled("work_dashboard");
        // These views are looked up directly rather than bound, and each lookup is null-checked,
        // so a layout without either id still works.
        View entry = root.findViewById(R.id.ll_to_work_dashboard);
        View settingEntry = root.findViewById(R.id.ll_work_dashboard_setting);
        if (entry != null) {
            // GONE frees the row's space, while the settings entry below uses INVISIBLE and keeps
            // its space; it also reads a different flag, so the two entries can differ in
            // visibility.
            entry.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
        if (settingEntry != null) {
            settingEntry.setVisibility(BWorkDashboardActivity.isFeatureEnabled()
                    ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The grant result is handed to onCameraPermissionResult; the lambda may call that method even
     * though it declares Exception, because the RxJava consumer is allowed to throw.
     */
    private void requestCameraPermission() {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.CAMERA)
                .subscribe(granted -> onCameraPermissionResult(granted));
    }

    /**
     * memberID falls back to 0 when nothing is stored; the same map is sent to every request made
     * here.
     */
    private void loadUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", SPUtils.getInt("memberID", 0));
        // The "employee" role loads user info and any other role loads member info; order counts
        // are requested in both cases.
        if (SPUtils.getString("roles").equals("employee")) {
            mPresenter.loadUserInfo(map);
        } else {
            mPresenter.loadMemberInfo(map);
        }
        mPresenter.loadOrderNum(map);
    }

    /**
     * The host activity must be BMainActivity when isTob() is true and NewCMainActivity otherwise,
     * or the cast fails before the scanner opens.
     */
    private void onCameraPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            if (UserInfo.getInstance().isTob())
                ((BMainActivity) getActivity()).openScanner();
            else
                ((NewCMainActivity) getActivity()).openScanner();
        } else {
            showToast("打开权限失败，请在手机设置中手动开启权限");
        }
    }

    /**
     * Same null-view guard as the work-dashboard helper. The invoice entry follows the
     * "invoice_management" feature and turns INVISIBLE when it is off. The salary entry follows
     * the finance flag and turns GONE.
     */
    private void updateInvoiceSalaryVisibility() {
        View root = getView();
        if (root == null) return;
        boolean financeEnabled = XmfH5Activity.isFinanceFeatureEnabled();
        View invoiceEntry = root.findViewById(R.id.tv_to_invoice);
        View salaryEntry = root.findViewById(R.id.tv_to_salary);
        if (invoiceEntry != null) {
            invoiceEntry.setVisibility(XmfH5Activity
                    .isFeatureEnabled("invoice_management")
                    ? View.VISIBLE : View.INVISIBLE);
        }
        if (salaryEntry != null) {
            salaryEntry.setVisibility(financeEnabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * If the dialog is already showing, the method returns before show(), so a second tap does not
     * add it again.
     */
    private void show_callPhone() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (callPhoneDialog == null) {
            callPhoneDialog = CallPhoneDialog.newInstance("exit");
        }
        if (callPhoneDialog != null) {
            if (callPhoneDialog.getDialog() != null && callPhoneDialog.getDialog().isShowing()) {
                return;
            }
        }
        callPhoneDialog.show(fragmentTransaction, "edit");
        callPhoneDialog.setListener(new CallPhoneDialog.DialogCallback() {

        });
    }

    /**
     * Caches the bean first because the click handlers read userInfo, then fills the avatar, name,
     * company and the two counters.
     */
    @Override
    public void showUserInfo(UserInfoBean userInfoBean) {
        userInfo = userInfoBean;
        GlideImageUtils.DisplayCircleNew(getContext(), R.mipmap.tx_top, userInfoBean.getHeadPngURL(), imgComLogo);
        Log.i("dfc", "获取头像: " + userInfoBean.getHeadPngURL());
        tvName.setText(userInfoBean.getName());
        tvComNameAnd.setText(userInfoBean.getCompany());
        tvLNum.setText(userInfoBean.getMeetNum());
        tvMNum.setText(userInfoBean.getCollectNum());

        // The balance shown is amount plus moneyBlocked. If either is null the text is not updated
        // and keeps its previous value. For example, 100 and 20 give a sum of 120, which
        // stringToString formats for display.
        if (userInfo.getAmount() != null && userInfo.getMoneyBlocked() != null) {
            String sum = MathExtendUtils.add(userInfo.getAmount(), userInfo.getMoneyBlocked());
            tvRNum.setText(MathExtendUtils.stringToString(sum));
        }

        // Only a non-empty company is stored, so an empty reply does not wipe a company saved
        // earlier.
        if (!TextUtils.isEmpty(userInfoBean.getCompany())) {
            SPUtils.putString("company", userInfoBean.getCompany());
        }

        // Status "1" means verified: the view switches to the grey background and is disabled. The
        // else branch does not re-enable it, so a view disabled on an earlier refresh stays
        // disabled.
        if ("1".equals(userInfoBean.getRealNameStatus())) {
            tvShiming.setBackgroundResource(R.mipmap.shiming_bac_g);
            tvShiming.setText("已实名认证");
            tvShiming.setEnabled(false);
        } else {
            tvShiming.setBackgroundResource(R.mipmap.shiming_bac);
            tvShiming.setText("未实名认证");

        }
        // tvQiyeshiming is in the click list, so disabling it here blocks the authentication flow
        // once the enterprise is verified. The unverified state reuses the personal badge's
        // background.
        if ("1".equals(userInfoBean.getMemberStatus())) {
            tvQiyeshiming.setBackgroundResource(R.mipmap.qiyeshiming_bac_g);
            tvQiyeshiming.setText("企业已认证");
            tvQiyeshiming.setEnabled(false);
        } else {
            tvQiyeshiming.setBackgroundResource(R.mipmap.shiming_bac);
            tvQiyeshiming.setText("企业未认证");
        }
        // The empty-string concatenation forces a String, so setText uses its text overload rather
        // than treating a number as a resource id.
        tv_position_num.setText(userInfoBean.getPositionNum() + "");
    }

    @Override
    protected RechargeManagePresenter createPresenter() {
        return new RechargeManagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.b_fragment_mine;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
    }

    /**
     * A null bean or a zero count hides that badge. For example, confirmCount 3 and refuseCount 0
     * show "3" on tv_order_num_3 and hide tv_order_num_5.
     */
    @Override
    public void showCompletedCount(OrderNumBean confirmOrderNumBean) {
        if (confirmOrderNumBean==null||confirmOrderNumBean.getConfirmCount()==0){
            tv_order_num_3.setVisibility(View.GONE);
        }else {
            tv_order_num_3.setVisibility(View.VISIBLE);
            tv_order_num_3.setText(confirmOrderNumBean.getConfirmCount()+"");
        }
        if (confirmOrderNumBean==null||confirmOrderNumBean.getRefuseCount()==0){
            tv_order_num_5.setVisibility(View.GONE);
        }else {
            tv_order_num_5.setVisibility(View.VISIBLE);
            tv_order_num_5.setText(confirmOrderNumBean.getRefuseCount()+"");
        }
    }

    /**
     * Pending counts are received but not shown.
     */
    @Override
    public void showPendingCount(OrderNumBean pendingOrderNumBean) {

    }

    /**
     * Delivered on the main thread, so the reload is started from there. An event passes only if
     * its object is this exact class and its code is REFRESH_DATA; all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MessageEvent messageEvent) {
        if (messageEvent == null) return;
        if (messageEvent.getObject() == BMineFragment.class) {
            if (messageEvent.getCode() == BaseContent.REFRESH_DATA) {
                    loadUserInfo();
            }
        }
    }

    /**
     * Same three steps as setUserVisibleHint, so the first display and later re-displays load data
     * the same way.
     */
    @Override
    protected void initData() {
        loadUserInfo();
        updateInvoiceSalaryVisibility();
        updateWorkDashboardVisibility();
    }

    @OnClick({R.id.img_com_logo, R.id.tv_name, R.id.ll_into_personal_info
            , R.id.tv_qiyeshiming, R.id.img_set
            , R.id.tv_l_num, R.id.tv_l_str, R.id.tv_m_num, R.id.tv_m_str, R.id.tv_r_num, R.id.tv_r_str
            , R.id.tv_manage_position
            , R.id.tv_call_phone, R.id.ll_scan
            , R.id.ll_contract_01, R.id.ll_contract_02, R.id.ll_contract_03, R.id.ll_contract_04, R.id.ll_contract_05, R.id.ll_contract_06
            , R.id.ll_salary_01, R.id.ll_salary_02, R.id.ll_salary_03, R.id.ll_salary_04, R.id.ll_salary_05
            , R.id.tv_to_feedback, R.id.tv_to_invoice, R.id.tv_to_salary
            , R.id.tv_to_work_dashboard, R.id.ll_work_dashboard_setting
    })
    public void onClick(View view) {
        // Set only by the cases that need it; the other cases start their activity inline.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_scan://扫一扫
                requestCameraPermission();
                break;
            case R.id.tv_to_work_dashboard:
                // The flag is checked again at click time because the entry's visibility was set
                // at the last load and may be stale.
                if (XmfAppConfig.get().featureEnabled("work_dashboard")) {
                    startActivity(new Intent(getActivity(), BWorkDashboardActivity.class));
                }
                break;
            case R.id.ll_work_dashboard_setting:
                BWorkDashboardActivity.openSettings(getActivity());
                break;
            case R.id.ll_into_personal_info:
            case R.id.img_com_logo:
            case R.id.tv_name:
                intent = new Intent(getActivity(), UpdatePersonalInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_qiyeshiming:
                // While step is 2 the user is told to publish a position first. Otherwise the
                // authentication screen opens only after userInfo has loaded with a non-empty
                // member status, and it receives the company name.
                if (SPUtils.getInt("step") == 2) {
                    showToast("请先发布职位");
                } else {
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getMemberStatus()))
                        startActivity(new Intent(getContext(), SelectAuthTypeActivity.class)
                                .putExtra("company", userInfo.getCompany()));
                }
                break;
            case R.id.img_set:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.tv_to_feedback: // 点击跳转意见反馈页
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.tv_manage_position:
                startActivity(new Intent(getActivity(), PositionManagementActivity.class));
                break;
            case R.id.tv_l_num: // 面试管理
            case R.id.tv_l_str:
                intent = new Intent(getActivity(), BInterviewListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_m_num: // 我的收藏
            case R.id.tv_m_str:
                intent = new Intent(getActivity(), BCollectListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_r_num: // 账户与充值
            case R.id.tv_r_str:
                if (userInfo != null) {
                    intent = new Intent(getActivity(), RechargeManageActivity.class);
                    intent.putExtra(BaseContent.INTENT_DATA, userInfo);
                    startActivity(intent);
                }
                break;
            case R.id.tv_to_invoice:
                XmfH5Activity.startH5WithFeature(getActivity(), "job",
                        "/invoice/index", "发票",
                        "invoice_management");
                break;
            // The INTENT_DATA values do not follow button order: 01 to 06 send 0, 1, 3, 4, 5 and
            // 2, so ll_contract_06 opens index 2.
            case R.id.ll_contract_01:
                startActivity(new Intent(getActivity(), BMineContractActivity.class)
                        .putExtra(BaseContent.INTENT_DATA, 0));
                break;
            case R.id.ll_contract_02:
                startActivity(new Intent(getActivity(), BMineContractActivity.class)
                        .putExtra(BaseContent.INTENT_DATA, 1));
                break;
            case R.id.ll_contract_03:
                startActivity(new Intent(getActivity(), BMineContractActivity.class)
                        .putExtra(BaseContent.INTENT_DATA, 3));
                break;
            case R.id.ll_contract_04:
                startActivity(new Intent(getActivity(), BMineContractActivity.class)
                        .putExtra(BaseContent.INTENT_DATA, 4));
                break;
            case R.id.ll_contract_05:
                startActivity(new Intent(getActivity(), BMineContractActivity.class)
                        .putExtra(BaseContent.INTENT_DATA, 5));
                break;
            case R.id.ll_contract_06:
                startActivity(new Intent(getActivity(), BMineContractActivity.class)
                        .putExtra(BaseContent.INTENT_DATA, 2));
                break;
            case R.id.tv_to_salary:
                XmfH5Activity.startH5(getActivity(), "job",
                        "/salary/index", "批量发薪");
                break;
            // ll_salary_01 and ll_salary_02 both send 0, and 03 to 05 send 2 to 4, so no button
            // here sends 1.
            case R.id.ll_salary_01:
                startActivity(new Intent(getActivity(), BMineSalaryMainActivity.class)
                        .putExtra(BaseContent.INTENT_DATA, 0));
                break;
            case R.id.ll_salary_02:
                startActivity(new Intent(getActivity(), BMineSalaryMainActivity.class)
                        .putExtra(BaseContent.INTENT_DATA, 0));
                break;
            case R.id.ll_salary_03:
                startActivity(new Intent(getActivity(), BMineSalaryMainActivity.class)
                        .putExtra(BaseContent.INTENT_DATA, 2));
                break;
            case R.id.ll_salary_04:
                startActivity(new Intent(getActivity(), BMineSalaryMainActivity.class)
                        .putExtra(BaseContent.INTENT_DATA, 3));
                break;
            case R.id.ll_salary_05:
                startActivity(new Intent(getActivity(), BMineSalaryMainActivity.class)
                        .putExtra(BaseContent.INTENT_DATA, 4));
                break;
            case R.id.tv_call_phone:
                show_callPhone();
                break;
            default:
                break;
        }
    }

    /**
     * Registering in onCreate and unregistering in onDestroy ties the subscription to the fragment
     * instance rather than its view, so refresh events also arrive while the view is destroyed.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each time the fragment becomes visible it reloads user data and re-applies the feature
     * flags. This can run before the view exists, which is why the visibility helpers check
     * getView().
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("dfc", "setUserVisibleHint: " + isVisibleToUser);
        if (isVisibleToUser) {
            loadUserInfo();
            updateInvoiceSalaryVisibility();
            updateWorkDashboardVisibility();
        }
    }
}
