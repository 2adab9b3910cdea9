/*
 * Shows one posted job, loaded through PositionEditPresenter by job ID and member ID, and lets the
 * user edit, close, reopen or delete it. initView reads the IDs and wires the title bar, initData
 * asks the presenter for the item, and showPositionItem fills the views and picks the action
 * buttons from the job status. Each action goes through a confirmation dialog that submits a new
 * status code. showSubmitResult then reloads the item and posts an update event. handleEvent
 * reloads on matching EventBus events while the activity is registered, between onCreate and
 * onDestroy.
 */
package com.ixdetor.xmfforb.ui.position;

import LorvaVia.CommonUtils;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.ZhyApplication;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.bean.cbean.PositionItemBean;
import com.ixdetor.xmfforb.dialog.CommonDialog;
import com.ixdetor.xmfforb.ui.home.ExpertsAdapter;
import com.ixdetor.xmfforb.ui.position.e.PositionEditPresenter;
import com.ixdetor.xmfforb.ui.position.f.PositionEditView;
import com.ixdetor.xmfforb.view.MorePopWindow;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 职位详情编辑界面
 */

public class PositionDetailActivity extends PBaseActivity<PositionEditPresenter> implements PositionEditView {

    @BindView(R.id.tvPositonName)
    TextView tvPositonName;

    @BindView(R.id.img_salary_type)
    ImageView img_salary_type;

    @BindView(R.id.tv_Salary_type)
    TextView tv_Salary_type;

    @BindView(R.id.tv_work_day_num)
    TextView tv_work_day_num;

    @BindView(R.id.tv_edu)
    TextView tv_edu;

    @BindView(R.id.tvSalary)
    TextView tvSalary;

    @BindView(R.id.tv_work_cycle)
    TextView tvWorkCycle;

    @BindView(R.id.tvSeeNum)
    TextView tvSeeNum;

    @BindView(R.id.tvCollectNum)
    TextView tvCollectNum;

    @BindView(R.id.tvrecommendNum)
    TextView tvrecommendNum;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tvPositionDetail)
    TextView tvPositionDetail;

    @BindView(R.id.imgCompanyLogo)
    ImageView imgCompanyLogo;

    @BindView(R.id.tvCompanyName)
    TextView tvCompanyName;

    @BindView(R.id.tvCompanyInfo)
    TextView tvCompanyInfo;

    @BindView(R.id.tvCompanyDetail)
    TextView tvCompanyDetail;

    /**
     * 编辑职位
     */
    @BindView(R.id.tv_edit_postion)
    TextView tv_edit_postion;

    /**
     * 关闭职位
     */
    @BindView(R.id.tv_close_position)
    TextView tv_close_position;

    @BindView(R.id.tv_company_logo)
    TextView tv_company_logo;

    @BindView(R.id.tv_refuseMsg)
    TextView tv_refuseMsg;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    /**
     * Popup for the title bar's right button; a new one is built on every tap so it carries the
     * current status.
     */
    private MorePopWindow morePopWindow;
    /**
     * Confirmation dialog shared by close, open and delete; showConfirmDialog replaces it unless
     * the previous one is still on screen.
     */
    CommonDialog commonDialog;

    /**
     * Last item received from the presenter; null until the first load completes, and both the
     * popup and the close/open button do nothing while it is null.
     */
    private PositionItemBean positionItem;

    /**
     * Job ID from the launching Intent and member ID read through SPUtils, both set in initView
     * and sent with every load and status change.
     */
    private int jobId;
    private int memberId;

    /**
     * Asks for confirmation and, on accept, submits a status change for this job. open true sends
     * status 1, open false with exactly the text 删除职位？ sends 3, and any other text with open false
     * sends 2. For example, the close button on a status-1 job passes 关闭职位？ and false, giving
     * status 2.
     */
    private void showConfirmDialog(final String content,final boolean open){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Created anew on each call unless the previous dialog is still showing.
        if (commonDialog == null || commonDialog.getDialog() == null || !commonDialog.getDialog().isShowing()) {
            commonDialog = CommonDialog.newInstance("提示", content);
        }
        // If a previous dialog is still showing, the method returns here, so a second tap cannot
        // stack dialogs or submit twice.
        if (commonDialog != null && commonDialog.getDialog() != null) {
            if (commonDialog.getDialog().isShowing()) {
                return;
            }
        }
        commonDialog.show(fragmentTransaction, "edit");
        // The listener is attached after show and replaces any earlier one, so accepting always
        // uses this call's content and open values.
        commonDialog.setListener(new CommonDialog.CommonListener() {
            @Override
            public void onExitClick() {
                // The dialog is dismissed before the request is sent; the outcome arrives later
                // through showSubmitResult.
                commonDialog.dismiss();
                if (open) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("memberID", memberId);
                    map.put("jobID", jobId);
                    map.put("status", 1);
                    mPresenter.submitPosition(map);
                }else {
                    if (content.equals("删除职位？")) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("memberID", memberId);
                        map.put("jobID", jobId);
                        map.put("status", 3);
                        mPresenter.submitPosition(map);
                    }else {
                        Map<String, Object> map = new HashMap<>();
                        map.put("memberID", memberId);
                        map.put("jobID", jobId);
                        map.put("status", 2);
                        mPresenter.submitPosition(map);
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_position_detail;
    }

    @Override
    protected PositionEditPresenter createPresenter() {
        return new PositionEditPresenter(this);
    }



    @Override
    public void showSubmitResult(Object data, int postOperationType) {
        // Called by the presenter after a status change succeeds; data is shown through toString,
        // so a null here would throw.
        showToast(data.toString());
        Map<String, Object> map = new HashMap<>();
        map.put("jobID", jobId);
        map.put("memberID", memberId);
        // Reloads this job so the buttons follow the new status, then posts an update event aimed
        // at PositionListFragment.
        mPresenter.loadPositionItem(map);
        MessageEvent messageEvent =
                new MessageEvent<>(PositionListFragment.class, BaseContent.UPDATE_DATA, null);
        EventBus.getDefault().post(messageEvent);
        // Operation type 3 closes the screen, after the reload request and the event have already
        // been issued.
        if (postOperationType == 3) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MessageEvent event){
        if (event == null) {
            return;
        }
        if (event.getObject() == PositionListFragment.class) {
            Map<String, Object> map = new HashMap<>();
            map.put("jobID", jobId);
            map.put("memberID", memberId);
            mPresenter.loadPositionItem(map);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showPositionItem(PositionItemBean positionItemBean) {
        // Kept so later taps can read the current status.
        this.positionItem = positionItemBean;
        tvPositonName.setText(positionItemBean.getPosition());

        Resources resources = getResources();
        Drawable drawable = resources.getDrawable(R.drawable.month_orange);
        Drawable drawable2 = resources.getDrawable(R.drawable.piece_orange);
        Drawable drawable3 = resources.getDrawable(R.drawable.day_orage);

        // Salary type picks the label, icon, work-time line and unit. Type 1 shows days per week
        // and /月, type 4 hides the work-time line and uses /件, and any other value shows hours per
        // day and /天. When getSalary returns the text 薪资面议, no unit is appended.
        String salary = "";
        if (positionItemBean.getSalaryType() == 1) {
            tv_Salary_type.setText("月薪");
            img_salary_type.setImageDrawable(drawable);

            tv_work_day_num.setText("每周工作"+positionItemBean.getWorkWeekDay()+"天");

            salary = CommonUtils.getSalary(positionItemBean.getSalaryStart(),positionItemBean.getSalaryEnd());
            if (!"薪资面议".equals(salary)) {
                salary+="/月";
            }
        }else if (positionItemBean.getSalaryType() == 4){
            tv_Salary_type.setText("按件计薪");
            img_salary_type.setImageDrawable(drawable2);

            tv_work_day_num.setVisibility(View.GONE);

            // Piece pay shows only the start amount; 0 is passed as the end.
            salary = CommonUtils.getSalary(positionItemBean.getSalaryStart(),0);
            if (!"薪资面议".equals(salary)) {
                salary+="/件";
            }

        }else {
            tv_Salary_type.setText("按天计薪");
            img_salary_type.setImageDrawable(drawable3);
            tv_work_day_num.setText("每天工作"+positionItemBean.getSalaryHour()+"小时");
            salary = CommonUtils.getSalary(positionItemBean.getSalaryStart(),positionItemBean.getSalaryEnd());
            if (!"薪资面议".equals(salary)) {
                salary+="/天";
            }
        }
        tvSalary.setText(salary);

        String edu = CommonUtils.getEducation(positionItemBean.getDiplomaId());

        tvWorkCycle.setText("合作周期：" + CommonUtils.getWorkCycle(positionItemBean.getWorkCycle()));
        tv_edu.setText("工作经验"+CommonUtils.getWorkYears(positionItemBean.getWorkYearId())+" | " + edu);
        tvPositionDetail.setText(positionItemBean.getDuty());

        tvSeeNum.setText(CommonUtils.getNumchange(positionItemBean.getAccessNum())+"次看过");
        tvCollectNum.setText(CommonUtils.getNumchange(positionItemBean.getCollectNum())+"次收藏");
        tvrecommendNum.setText(CommonUtils.getNumchange(positionItemBean.getChatNum())+"次沟通过");

        // A new adapter and flexbox layout manager are set on each load, so the expert chips flow
        // in rows and wrap onto new lines.
        ExpertsAdapter expertsAdapter = new ExpertsAdapter(R.layout.item_experts,positionItemBean.getExperts());
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);

        layoutManager.setJustifyContent(AlignItems.FLEX_START);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(expertsAdapter);

        // Status decides the buttons. 1 shows only close. 2 shows edit plus an open button. 5
        // shows only edit and hides the refusal message. 4 or 6 shows re-edit with the refusal
        // message. Any other status hides both buttons and shows the refusal message.
        if (positionItemBean.getStatus() == 1) {
            tv_edit_postion.setVisibility(View.GONE);
            tv_close_position.setVisibility(View.VISIBLE);
            tv_close_position.setText("关闭职位");
        } else if (positionItemBean.getStatus() == 2) {
            tv_edit_postion.setVisibility(View.VISIBLE);
            tv_edit_postion.setText("编辑职位");

            tv_close_position.setVisibility(View.VISIBLE);
            tv_close_position.setText("开启职位");
        } else if (positionItemBean.getStatus() == 5) {
            tv_edit_postion.setVisibility(View.VISIBLE);
            tv_edit_postion.setText("编辑职位");
            tv_close_position.setVisibility(View.GONE);
            tv_close_position.setText("关闭职位");
            tv_refuseMsg.setVisibility(View.GONE);
        }else if (positionItemBean.getStatus() == 6 || positionItemBean.getStatus() == 4) {
            tv_edit_postion.setVisibility(View.VISIBLE);

            tv_close_position.setVisibility(View.GONE);
            tv_edit_postion.setText("重新编辑");
            tv_refuseMsg.setVisibility(View.VISIBLE);
            tv_refuseMsg.setText(positionItemBean.getRefuseMsg());
        } else {
            tv_edit_postion.setVisibility(View.GONE);
            tv_close_position.setVisibility(View.GONE);
            tv_close_position.setText("关闭职位");
            tv_refuseMsg.setVisibility(View.VISIBLE);
            tv_refuseMsg.setText(positionItemBean.getRefuseMsg());
        }

    }

    @Override
    protected void initData() {
        // Uses jobId and memberId, so initView must already have set them.
        Map<String, Object> map = new HashMap<>();
        map.put("jobID", jobId);
        map.put("memberID", memberId);
        mPresenter.loadPositionItem(map);
    }

    @Override
    protected void initView() {
        // A missing jobID extra yields 0, which is still sent to the presenter.
        jobId = getIntent().getIntExtra("jobID", 0);
        memberId = SPUtils.getInt("memberID");

        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View rightView) {
                // Taps before the first load are ignored, because the popup is built from the
                // current status.
                if (positionItem != null) {
                    morePopWindow = new MorePopWindow(ZhyApplication.getAppContext(), positionItem.getStatus());
                    morePopWindow.showPopupWindow(rightView);
                    morePopWindow.setOnClickListener(new MorePopWindow.onItemClickListener() {
                        @Override
                        public void onClick(int id) {
                            if (id == R.id.tv_del) {
                                showConfirmDialog("删除职位？",false);
                            } else if (id == R.id.tv_edit) {
                                // Passes flag 3 and the job ID, the same extras the edit button
                                // sends.
                                startActivity(new Intent(PositionDetailActivity.this, ReleasePositionActivity.class).putExtra("flag", 3).putExtra("jobID", jobId));
                            }
                        }
                    });
                }
            }

            @Override
            public void onLeftClick(View view) {
                finish();
            }
        });
    }

    @OnClick({R.id.tv_edit_postion, R.id.tv_close_position})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit_postion://编辑职位
                startActivity(new Intent(PositionDetailActivity.this, ReleasePositionActivity.class).putExtra("flag", 3).putExtra("jobID", jobId));
                break;
            case R.id.tv_close_position:
                // Ignored until the item has loaded, since the prompt depends on its status.
                if (positionItem == null) {
                    return;
                }
                // Status 1 gets the close prompt with open false; every other status gets the open
                // prompt with open true.
                if (positionItem.getStatus() == 1) {
                    showConfirmDialog("关闭职位？",false);
                } else {
                    showConfirmDialog("开启职位？",true);

                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy, so handleEvent receives
        // events only during that span.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
