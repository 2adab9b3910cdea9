/*
 * Shows a member's profile summary (avatar, name, real-name status, interview, collect and balance
 * figures), pending-count badges and shortcut rows, and routes taps to other screens. loadData is
 * the single refresh path, run from initData, whenever setUserVisibleHint reports visible, on a
 * matching EventBus MessageEvent and after the ID-upload screen returns. Each run sends one
 * memberID map to both RechargeManagePresenter calls and then refreshes the resume-completeness
 * card. userInfo keeps the last showUserInfo result and gates the balance and real-name taps. Two
 * feature flags decide whether the completeness card and the work-dashboard row appear.
 */
package com.ixdetor.xmfforb.cui.mine;

import LorvaVia.ImgTool.GlideImageUtils;
import LorvaVia.MathExtendUtils;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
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
import com.ixdetor.xmfforb.appcore.P1Beans;
import com.ixdetor.xmfforb.appcore.XmfAppConfig;
import com.ixdetor.xmfforb.appcore.XmfResumeCompleteness;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseFragment;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.bean.UserInfoBean;
import com.ixdetor.xmfforb.bean.cbean.OrderNumBean;
import com.ixdetor.xmfforb.dialog.CallPhoneDialog;
import com.ixdetor.xmfforb.ui.BMainActivity;
import com.ixdetor.xmfforb.ui.NewCMainActivity;
import com.ixdetor.xmfforb.ui.mine.SettingActivity;
import com.ixdetor.xmfforb.ui.mine.UploadIDCardActivity;
import com.ixdetor.xmfforb.ui.mine.presenter.RechargeManagePresenter;
import com.ixdetor.xmfforb.ui.mine.view.OrderNumView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * As the presenter's OrderNumView, showUserInfo and showPendingCount are where loaded data reaches
 * the screen, while showCompletedCount ignores its argument.
 */
public class CMineFragment extends PBaseFragment<RechargeManagePresenter> implements OrderNumView {
    @BindView(R.id.img_com_logo)
    ImageView imgComLogo;
    @BindView(R.id.img_set)
    ImageView imgSet;
    @BindView(R.id.tv_Heyue)
    TextView tvHeyue;
    @BindView(R.id.tv_name)
    TextView tvName;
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


    /**
     * Badges beside shortcut rows; showPendingCount fills tv_order_num_1, 3 and 4 and hides each
     * one whose count is zero.
     */
    @BindView(R.id.tv_order_num_1)
    TextView tv_order_num_1;
    @BindView(R.id.tv_order_num_2)
    TextView tv_order_num_2;
    @BindView(R.id.tv_order_num_3)
    TextView tv_order_num_3;
    @BindView(R.id.tv_order_num_4)
    TextView tv_order_num_4;
    /**
     * Last bean passed to showUserInfo; it stays null until the first load returns, and while null
     * the balance and real-name taps do nothing.
     */
    private UserInfoBean userInfo;

    /**
     * Created on the first customer-service tap and reused afterwards, so later taps show the same
     * dialog instance.
     */
    private CallPhoneDialog callPhoneDialog;
    @Override
    protected int getLayoutId() {
        return R.layout.c_fragment_main_mine;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
    }
    //申请扫码相关权限
    private void requestCameraPermission(){
        // RxPermissions emits one Boolean for the camera request, true when granted, and
        // handlePermissionResult decides what happens next.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(aBoolean -> handlePermissionResult(aBoolean));
    }

    /**
     * Called from initData, handleEvent, onActivityResult and setUserVisibleHint, so it can run
     * many times and each run issues fresh requests.
     */
    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        // memberID is read from SPUtils with default 0, so a missing stored id still sends
        // requests with memberID 0; the same map object goes to both presenter calls.
        map.put("memberID", SPUtils.getInt("memberID",0));
        //获取用户信息接口
        mPresenter.loadUserInfo(map);
        //请求订单数目
        mPresenter.loadOrderCount(map);
        // Runs after both presenter calls and handles its own missing-view and flag-off cases.
        loadResumeCompleteness();
    }

    /**
     * Callback target for XmfResumeCompleteness.fetch; binding is skipped when the fragment has no
     * activity or its activity is finishing, so a late result does not bind into a closing screen.
     */
    private void bindResumeCompleteness(View anchor, P1Beans.ResumeCompletenessBean bean) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        XmfResumeCompleteness.bind(getActivity(), anchor, bean);
    }

    private void loadResumeCompleteness() {
        // view comes from PBaseFragment; when it or the anchor view is missing the method returns
        // without fetching.
        final View anchor = view == null ? null : view.findViewById(R.id.resume_completeness_anchor);
        if (anchor == null) return;
        // With the flag off the anchor is hidden and no fetch is made.
        if (!XmfResumeCompleteness.featureOn()) {
            anchor.setVisibility(View.GONE);
            return;
        }
        XmfResumeCompleteness.fetch((P1Beans.ResumeCompletenessBean bean) -> bindResumeCompleteness(anchor, bean));
    }

    /** 工作看板入口：开关 work_dashboard */
    private void refreshWorkDashboard() {
        // getView() is null before the view is created or after it is destroyed, so calls from
        // setUserVisibleHint in those states just return.
        View root = getView();
        if (root == null) return;
        View row = root.findViewById(R.id.row_work_dashboard);
        if (row == null) return;
        // Visibility follows the work_dashboard flag on every call; onClick checks the same flag
        // again before opening the dashboard.
        row.setVisibility(XmfAppConfig.get().featureEnabled("work_dashboard") ? View.VISIBLE : View.GONE);
    }

    /**
     * When granted, the host's openScanner runs, so the host must be BMainActivity when
     * UserInfo.isTob() is true and NewCMainActivity otherwise, or the cast throws
     * ClassCastException.
     */
    private void handlePermissionResult(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            if (UserInfo.getInstance().isTob()) {
                ((BMainActivity)getActivity()).openScanner();
            }else {
                ((NewCMainActivity) getActivity()).openScanner();
            }
        }else {
            // On denial the user is told to enable the permission manually in the phone's
            // settings.
            showToast("打开权限失败，请在手机设置中手动开启权限");
        }
    }

    /**
     * Shows the customer-service dialog at most once at a time: if its Dialog is already showing,
     * the method returns before show is called again.
     */
    private void show_callPhone(){
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (callPhoneDialog== null){
            callPhoneDialog = CallPhoneDialog.newInstance("exit");
        }
        if (callPhoneDialog!=null && callPhoneDialog.getDialog()!=null && callPhoneDialog.getDialog().isShowing()){
            return;
        }
        callPhoneDialog.show(ft, "edit");
        callPhoneDialog.setListener(new CallPhoneDialog.DialogCallback() {
        });
    }

    @Override
    public void showUserInfo(UserInfoBean userInfoBean) {
        // Stored before rendering so onClick can pass this same bean to CBalanceManageActivity.
        userInfo = userInfoBean;
        GlideImageUtils.DisplayCircleNew(getContext(),R.drawable.touxiang,userInfoBean.getHeadPngURL(),imgComLogo);
        tvName.setText(userInfoBean.getName());
        tvComNameAnd.setText("我的简历");
        // Meet and collect counts are set as returned, while the balance goes through
        // MathExtendUtils.stringToString before display.
        tvLNum.setText(userInfoBean.getMeetNum());
        tvMNum.setText(userInfoBean.getCollectNum());
        tvRNum.setText(MathExtendUtils.stringToString(userInfo.getAmount()));
        tvShiming.setVisibility(View.VISIBLE);
        // Status "1" means verified: the label turns gray and is disabled; any other value, null
        // included, gets the yellow unverified style.
        if ("1".equals(userInfoBean.getRealNameStatus())) {                     //已实名认证
            tvShiming.setBackgroundResource(R.drawable.c_cir_line_stroke);
            tvShiming.setText("已实名认证");
            tvShiming.setEnabled(false);
            tvShiming.setTextColor(getResources().getColor(R.color.c_text_gray_one));
        } else {                                                                //未实名认证
            tvShiming.setBackgroundResource(R.drawable.c_cir_line_stroke_dress);
            tvShiming.setText("未实名认证");
            tvShiming.setTextColor(getResources().getColor(R.color.c_yellow));
        }
        // The enterprise real-name label is hidden on every call, although its click is still
        // bound.
        tvQiyeshiming.setVisibility(View.GONE);
    }

    @Override
    public void showCompletedCount(OrderNumBean orderNumBean) {

    }

    @Override
    protected RechargeManagePresenter createPresenter() {
        return new RechargeManagePresenter(this);
    }

    @Override
    public void showPendingCount(OrderNumBean orderNumBean) {
        // Concatenating with "" makes the count a String; passing the int directly would pick the
        // setText(int) overload, which reads it as a string resource id. For example
        // getContractCount() 3 shows "3" on tv_order_num_1, while 0 hides it.
        if (orderNumBean.getContractCount() !=0){
            tv_order_num_1.setText(""+orderNumBean.getContractCount());
            tv_order_num_1.setVisibility(View.VISIBLE);
        }else {
            tv_order_num_1.setVisibility(View.GONE);
        }
        // getUserSalaryCount drives tv_order_num_3 and getUserDueCount drives tv_order_num_4, each
        // under the same zero rule.
        if (orderNumBean.getUserSalaryCount() !=0){
            tv_order_num_3.setText(""+orderNumBean.getUserSalaryCount());
            tv_order_num_3.setVisibility(View.VISIBLE);
        }else {
            tv_order_num_3.setVisibility(View.GONE);
        }
        if (orderNumBean.getUserDueCount() !=0){
            tv_order_num_4.setText(""+orderNumBean.getUserDueCount());
            tv_order_num_4.setVisibility(View.VISIBLE);
        }else {
            tv_order_num_4.setVisibility(View.GONE);
        }

    }

    //接收通知   刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MessageEvent event) {
        //事件为空  直接return
        if (event == null) {
            return;
        }

        //是此事件，   处理然后return
        if (event.getObject() == CMineFragment.class &&  event.getCode() == BaseContent.REFRESH_DATA) {
           // Only an event whose object is the CMineFragment.class object itself, compared by
           // reference, and whose code is BaseContent.REFRESH_DATA reloads; ThreadMode.MAIN
           // delivers it on the main thread, where the view updates must happen.
           loadData();
        }
    }

    @Override
    protected void initData() {
        // Loads data first, then applies the dashboard flag; both run again each time
        // setUserVisibleHint reports visible.
        loadData();
        refreshWorkDashboard();
    }

    //实名认证 返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This compares resultCode, not requestCode, with BaseContent.REQUEST_CODE_AUTH, the
        // constant also used to start UploadIDCardActivity, so that screen has to return this
        // value as its result code for a reload.
        if (resultCode == BaseContent.REQUEST_CODE_AUTH) {
            Log.i("TAG", "onActivityResult: ");
            loadData();
        }
    }

    @OnClick({R.id.img_set, R.id.tv_shiming, R.id.tv_qiyeshiming, R.id.tv_com_name_and, R.id.tv_l_num, R.id.tv_l_str,
            R.id.tv_r_str, R.id.tv_r_num, R.id.tv_m_num, R.id.tv_m_str,
            R.id.content_who_viewed_me, R.id.content_work_dashboard,
            R.id.content_contrac_1,R.id.content_contrac_2, R.id.content_contrac_3, R.id.content_contrac_4, R.id.content_contrac_5,
            R.id.content_salary_1,R.id.content_salary_2, R.id.content_salary_3, R.id.content_salary_4, R.id.content_salary_5,
            R.id.content_faceback, R.id.img_scan, R.id.content_phone, R.id.content_myapplications })
    public void onClick(View v) {
        // Every id listed in @OnClick reaches this switch through CMineFragment_ViewBinding;
        // tv_qiyeshiming has no case and ends in default.
        switch (v.getId()) {
            case R.id.img_scan:
                //扫码
                requestCameraPermission();
                break;
            case R.id.content_phone:
                //联系客服
                show_callPhone();
                break;
            case R.id.img_set:
                //设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.tv_com_name_and:
                //我的简历
                startActivity(new Intent(getActivity(), MyResumeActivity.class));
                break;
            case R.id.tv_l_num://面试
            case R.id.tv_l_str:
                startActivity(new Intent(getActivity(), CInterviewListActivity.class));
                break;
            case R.id.tv_m_num://收藏
            case R.id.tv_m_str:
                startActivity(new Intent(getActivity(), CCollectListActivity.class));
                break;
            case R.id.tv_r_num://余额
            case R.id.tv_r_str:
                // Opens only after showUserInfo has stored userInfo, which travels as
                // BaseContent.INTENT_DATA.
                if (userInfo!=null) {
                    Intent intent = new Intent(getActivity(), CBalanceManageActivity.class);
                    intent.putExtra(BaseContent.INTENT_DATA, userInfo);
                    startActivity(intent);
                }
                break;
            case R.id.tv_shiming://实名认证
                // ID upload starts for a result only when user info is loaded and its status is
                // not "1"; the return is handled in onActivityResult.
                if (userInfo!=null && !"1".equals(userInfo.getRealNameStatus())) {
                    startActivityForResult(new Intent(getActivity(), UploadIDCardActivity.class).putExtra("from",1),BaseContent.REQUEST_CODE_AUTH);
                }
                break;


            case R.id.content_contrac_1://获取待入职合同
                // The extra is a contract status, not the button index: contrac_1→7 (待履约), _2→2,
                // _3→3, _4→4, _5→1.
                startActivity(new Intent(getActivity(), CMineContractActivity.class).putExtra(BaseContent.INTENT_DATA, 7));
                break;
            case R.id.content_contrac_2://获取待确认合约
                startActivity(new Intent(getActivity(), CMineContractActivity.class).putExtra(BaseContent.INTENT_DATA, 2));
                break;
            case R.id.content_contrac_3://获取待确认离职
                startActivity(new Intent(getActivity(), CMineContractActivity.class).putExtra(BaseContent.INTENT_DATA, 3));
                break;
            case R.id.content_contrac_4://待确认换岗
                startActivity(new Intent(getActivity(), CMineContractActivity.class).putExtra(BaseContent.INTENT_DATA, 4));
                break;
            case R.id.content_contrac_5://获取全部
                startActivity(new Intent(getActivity(), CMineContractActivity.class).putExtra(BaseContent.INTENT_DATA, 1));
                break;

            case R.id.content_salary_1:
                // Salary rows send an index one less than the id's number: content_salary_1 sends
                // 0 and content_salary_5 sends 4.
                startActivity(new Intent(getActivity(), CMineSalaryMainActivity.class).putExtra(BaseContent.INTENT_DATA, 0));
                break;
            case R.id.content_salary_2:
                startActivity(new Intent(getActivity(), CMineSalaryMainActivity.class).putExtra(BaseContent.INTENT_DATA, 1));
                break;
            case R.id.content_salary_3:
                startActivity(new Intent(getActivity(), CMineSalaryMainActivity.class).putExtra(BaseContent.INTENT_DATA, 2));
                break;
            case R.id.content_salary_4:
                startActivity(new Intent(getActivity(), CMineSalaryMainActivity.class).putExtra(BaseContent.INTENT_DATA, 3));
                break;
            case R.id.content_salary_5:
                startActivity(new Intent(getActivity(), CMineSalaryMainActivity.class).putExtra(BaseContent.INTENT_DATA, 4));
                break;

            case R.id.content_faceback://求职反馈
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.content_myapplications:// 我的投递
                startActivity(new Intent(getActivity(), CMyApplicationsActivity.class));
                break;
            case R.id.content_who_viewed_me:
                startActivity(new Intent(getActivity(), CWhoViewedMeActivity.class));
                break;
            case R.id.content_work_dashboard:
                // The flag is checked again here, so a tap does nothing while work_dashboard is
                // off even if the row is still showing.
                if (XmfAppConfig.get().featureEnabled("work_dashboard")) {
                    startActivity(new Intent(getActivity(), CWorkDashboardActivity.class));
                }
                break;
            default:
                break;

        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so handleEvent receives events from creation until
        // destruction and EventBus drops its reference afterwards.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }




    //检测Fragment对用户是否可见   对ViewPager使用者有用
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each switch to visible reloads data and reapplies the dashboard flag; this can fire
        // before the view exists, and refreshWorkDashboard and loadResumeCompleteness then return
        // early.
        super.setUserVisibleHint(isVisibleToUser);

        Log.i("dev", "setUserVisibleHint: "+isVisibleToUser);
        if (isVisibleToUser){
            loadData();
            refreshWorkDashboard();
        }
    }

}
