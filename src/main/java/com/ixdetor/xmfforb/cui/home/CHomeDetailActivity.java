/*
 * Shows one job posting and lets the user chat about it, collect or uncollect it, apply to it, or
 * phone a support line. initView reads jobID and memberID from the launching intent. initData asks
 * JobDetailPresenter for the posting; for signed-in users it also asks for the resume and, when
 * the feature switch is on, the completeness bean. The results come back through the
 * HomeResumeView callbacks and setCompleteness. Chat and apply clicks must pass a resume gate that
 * uses the completeness bean when it is available and the per-section scores otherwise. Guests get
 * only the posting, and their action clicks go to a login flow that reopens this screen for the
 * same ids.
 */
package com.ixdetor.xmfforb.cui.home;

import LorvaVia.CommonUtils;
import LorvaVia.DrawableUtils;
import LorvaVia.ImgTool.GlideImageUtils;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.tencent.qcloud.tim.demo.chat.ChatActivity;
import com.tencent.qcloud.tim.tuikit.live.R;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.ixdetor.xmfforb.ZhyApplication;
import com.ixdetor.xmfforb.appcore.P1Beans;
import com.ixdetor.xmfforb.appcore.XmfGuest;
import com.ixdetor.xmfforb.appcore.XmfResumeCompleteness;
import com.ixdetor.xmfforb.appcore.XmfTracker;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.bean.NewChatBean;
import com.ixdetor.xmfforb.bean.cbean.CResumeBean;
import com.ixdetor.xmfforb.bean.cbean.PositionItemBean;
import com.ixdetor.xmfforb.cui.home.presenter.JobDetailPresenter;
import com.ixdetor.xmfforb.cui.home.view.HomeResumeView;
import com.ixdetor.xmfforb.cui.mine.CMineFragment;
import com.ixdetor.xmfforb.cui.mine.MyResumeActivity;
import com.ixdetor.xmfforb.dialog.ResumeDialog;
import com.ixdetor.xmfforb.ui.home.ExpertsAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter replies arrive through the overridden HomeResumeView methods, which fill the fields
 * below that the click handlers then read.
 */
public class CHomeDetailActivity extends PBaseActivity<JobDetailPresenter> implements HomeResumeView {

    @BindView(R.id.tv_position_name)
    TextView tvPositonName;
    @BindView(R.id.tv_salary)
    TextView tvSalary;
    @BindView(R.id.tv_work_cycle)
    TextView tvWorkCycle;
    @BindView(R.id.tv_see_num)
    TextView tvSeeNum;
    @BindView(R.id.tv_collect_num)
    TextView tvCollectNum;
    @BindView(R.id.tv_recommend_num)
    TextView tvrecommendNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_position_detail)
    TextView tvPositionDetail;
    @BindView(R.id.img_company_logo)
    ImageView imgCompanyLogo;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_company_info)
    TextView tvCompanyInfo;
    @BindView(R.id.tv_company_detail)
    TextView tvCompanyDetail;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.btn_yueyue)
    TextView btnYueyue;
    @BindView(R.id.btn_kefu)
    ImageButton btnKefu;
    @BindView(R.id.btn_shoucang)
    ImageButton btnShoucang;
    @BindView(R.id.tv_company_logo)
    TextView tv_company_logo;
    @BindView(R.id.tv_edu)
    TextView tv_edu;
    @BindView(R.id.tv_work_day_num)
    TextView tv_work_day_num;
    @BindView(R.id.img_Salary_type)
    ImageView img_salary_type;
    @BindView(R.id.tv_Salary_type)
    TextView tv_Salary_type;
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    /**
     * Set by showPosition and null until the posting arrives, so the chat and collect branches
     * check it before use.
     */
    private PositionItemBean position;
    /**
     * Both ids are 0 when the intent lacks the extra, and a jobId of 0 skips the chat and apply
     * requests.
     */
    private int jobId;
    private int memberId;
    /**
     * Created on first need and reused, so repeated gate failures show the same dialog instance.
     */
    private ResumeDialog resumeDialog;
    /**
     * Read once in initData from XmfGuest. It decides both the loading path and whether clicks go
     * to the login flow.
     */
    private boolean guest = false;
    /**
     * Section scores copied in showResume. The old gate passes only when all four equal 2, and
     * because they start at 0 it blocks until a resume has been loaded.
     */
    private int basicScore=0;
    private int expertScore=0;
    private int workScore=0;
    private int eduScore=0;
    /**
     * Taken from the posting's user id in showPosition and sent as chatUserID when a new chat is
     * requested.
     */
    private int chatUserId=0;

    /**
     * ACTION_DIAL only pre-fills the dialer and the user still places the call, so no call
     * permission is involved.
     */
    private void dialCustomerService() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:021-55501234");
        intent.setData(data);
        startActivity(intent);
    }
    /* ── 简历完善度（开关关闭时为 null，走老逻辑） ── */
    private P1Beans.ResumeCompletenessBean completeness;

    /** 未登录：登录后自动续回当前操作。 */
    private void requireLoginThen(String action) {
        // Passes XmfGuest the action tag plus an intent that reopens this activity with the same
        // jobID and memberID extras, so the page can be rebuilt for the same posting after login.
        XmfGuest.requireLogin(this, action,
                new Intent(this, CHomeDetailActivity.class)
                        .putExtra("jobID", jobId)
                        .putExtra("memberID", memberId));
    }

    /** 开关打开且已取到完善度时走完整度闸门；否则沿用老的检测逻辑。 */
    private boolean canSubmitResume() {
        // Each gate shows its own dialog when it blocks, so callers only need to stop on false.
        if (completeness == null || !XmfResumeCompleteness.featureOn()) {
            // 老逻辑：basic/expert/work/edu 任一非 2 即弹 ResumeDialog("请先完善简历")
            if (basicScore == 2 && expertScore == 2 && workScore == 2 && eduScore == 2) {
                return true;
            }
            showResumeDialog();
            return false;
        }
        // canApply is taken from the fetched bean as is. When it is false, the block is tracked
        // and the dialog quotes the bean's score: a score of 45 gives a message with 45%.
        if (completeness.canApply) return true;
        XmfTracker.track("resume.completeness_block");
        XmfResumeCompleteness.showMissingDialog(
                this, completeness,
                "简历完善度 " + completeness.score + "%,达 60% 才能投递");
        return false;
    }

    /**
     * Used as the fetch callback, so each fetch result replaces the previous bean.
     */
    private void setCompleteness(P1Beans.ResumeCompletenessBean c) {
        this.completeness = c;
    }

    /** 开关打开才调接口；关闭时置空，由老的 ResumeDialog 兜底。 */
    private void loadCompleteness() {
        if (!XmfResumeCompleteness.featureOn()) {
            this.completeness = null;
            return;
        }
        // completeness keeps its old value until the callback runs. If it is still null at that
        // point, canSubmitResume falls back to the section scores.
        XmfResumeCompleteness.fetch(this::setCompleteness);
    }

    private void showResumeDialog() {

        // show(transaction, tag) commits this transaction.
        FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();

        if (resumeDialog == null) {
            resumeDialog = ResumeDialog.newInstance("请先完善简历");
        }
        // Prevents a second show while the dialog is already on screen, for example after quick
        // repeated taps.
        if (resumeDialog != null && resumeDialog.getDialog() != null && resumeDialog.getDialog().isShowing()) {
            return;
        }
        resumeDialog.show(fragTransaction, "edit");
        // The exit button closes the dialog and opens MyResumeActivity with request code
        // REFRESH_DATA. onActivityResult matches that code to reload the gate inputs.
        resumeDialog.setListener(new ResumeDialog.ResumeListener() {
            @Override
            public void onExitClick() {
                resumeDialog.dismiss();
                startActivityForResult(new Intent(CHomeDetailActivity.this, MyResumeActivity.class), BaseContent.REFRESH_DATA);
            }
        });
    }

    /**
     * Seven color resources indexed by colorForName, so the modulus there must match this length.
     */
    private int[] logoColors = new int[]{R.color.color_22c822, R.color.colorAccent, R.color.color_22c8c8, R.color.color_e87e04, R.color.color_455a64, R.color.color_e84f45, R.color.color_33B5E5};

    /**
     * Picks a badge color from the CRC32 of the name's bytes modulo 7, so the same name always
     * gets the same color. getValue lies in 0..2^32-1, so the index is always 0..6; a CRC of 100
     * gives 100 % 7 = 2, the third color. name must not be null.
     */
    public int colorForName(String name) {
        CRC32 crC32 = new CRC32();
        crC32.update(name.getBytes());
        long crc32 = crC32.getValue();
        Log.i("TAG", "crc32: " + crc32);
        int index = (int) (crc32 % 7);
        return logoColors[index];
    }

    @Override
    protected JobDetailPresenter createPresenter() {
        return new JobDetailPresenter(this);
    }

    @Override
    public void showDetail(Object data) {

    }

    @Override
    public void showResume(CResumeBean resumeBean) {
        // A null bean or score object leaves the previous scores untouched.
        if (resumeBean != null && resumeBean.getResumeScore() != null) {
            CResumeBean.ResumeScoreDTO resumeScoreDTO = resumeBean.getResumeScore();
            // A null section counts as 0, so a missing section keeps the old gate closed.
            basicScore = resumeScoreDTO.getBasic() == null ? 0 : resumeScoreDTO.getBasic();
            expertScore = resumeScoreDTO.getExpert() == null ? 0 : resumeScoreDTO.getExpert();
            int inScore = resumeScoreDTO.getAdvantages() == null ? 0 : resumeScoreDTO.getAdvantages();
            workScore = resumeScoreDTO.getWork() == null ? 0 : resumeScoreDTO.getWork();
            eduScore = resumeScoreDTO.getEdu() == null ? 0 : resumeScoreDTO.getEdu();
        }
    }

    /**
     * Fills every detail view from the posting and keeps it for later clicks. It also replaces the
     * experts adapter and layout manager on each call.
     */
    @Override
    public void showPosition(PositionItemBean position) {
        this.position = position;
        tvPositonName.setText(position.getPosition());
        Drawable drawable;
        // The salary type picks the icon, the label, the work-time line and the unit suffix. Type
        // 1 appends a per-month suffix and shows days per week. Type 4 formats only the start
        // value, appends a per-piece suffix and hides the work-time line. Any other value appends
        // a per-day suffix and shows hours per day.
        if (position.getSalaryType() == 1) {

            drawable = getResources().getDrawable(R.drawable.home_salary_type1);
            tv_Salary_type.setText("月薪");
            img_salary_type.setImageDrawable(drawable);
            tv_work_day_num.setText("每周工作" + position.getWorkWeekDay() + "天");
            String salary = CommonUtils.getSalary(position.getSalaryStart(), position.getSalaryEnd());
            // No unit is appended when getSalary returns the 薪资面议 text.
            if (!"薪资面议".equals(salary)) {
                salary = salary + "/月";
            }
            tvSalary.setText(salary);

        } else if (position.getSalaryType() == 4) {
            tv_Salary_type.setText("按件计薪");
            drawable = getResources().getDrawable(R.drawable.home_salary_type2);
            img_salary_type.setImageDrawable(drawable);
            tv_work_day_num.setVisibility(View.GONE);
            String salary = CommonUtils.getSalary(position.getSalaryStart(), 0);
            if (!"薪资面议".equals(salary)) {
                salary = salary + "/件";
            }
            tvSalary.setText(salary);

        } else {
            drawable = getResources().getDrawable(R.drawable.home_salary_type3);
            tv_Salary_type.setText("按天计薪");
            img_salary_type.setImageDrawable(drawable);
            tv_work_day_num.setText("每天工作" + position.getSalaryHour() + "小时");
            String salary = CommonUtils.getSalary(position.getSalaryStart(), position.getSalaryEnd());
            if (!"薪资面议".equals(salary)) {
                salary = salary + "/天";
            }
            tvSalary.setText(salary);

        }
        tvWorkCycle.setText("合作周期：" + CommonUtils.getWorkCycle(position.getWorkCycle()));
        tv_edu.setText("" +
                CommonUtils.getWorkYears(position.getWorkYearId())
                + " | " +
                CommonUtils.getEducation(position.getDiplomaId()));
        tvPositionDetail.setText(position.getDuty());
        tvSeeNum.setText(CommonUtils.getNumchange(position.getAccessNum()) + "次看过");
        tvCollectNum.setText(CommonUtils.getNumchange(position.getCollectNum()) + "次收藏");
        tvrecommendNum.setText(CommonUtils.getNumchange(position.getChatNum() ) + "次沟通过");
        chatUserId=position.getUserID();
        // Once a resume has been sent for this posting, the apply button is disabled.
        tv_send.setEnabled(!position.isHasSendResume());
        if (this.position.isCollect()) {
            btnShoucang.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.shoucang));
        } else {
            btnShoucang.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.no_shoucang));
        }
        Log.i("TAG", "getPositionDetail: " + position.isHasSendResume());
        ExpertsAdapter adapter = new ExpertsAdapter(R.layout.item_expert, position.getExperts());
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexDirection(0);
        manager.setFlexWrap(1);
        manager.setJustifyContent(0);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // A non-zero dialogue id means a conversation already exists. showNewChat later reads the
        // label set here to choose its path.
        if (position.getDialogueID() != 0) {
            btnYueyue.setText("继续沟通");
        } else {
            btnYueyue.setText("打个招呼");
        }
        //  有、无logo加字母
        if (TextUtils.isEmpty(position.getLogoImgUrl())) {
            // Without a logo, a text badge replaces the image. It shows at most the first four
            // characters of the company name on a rounded background colored by colorForName; a
            // six-character name, for example, shows its first four.
            tv_company_logo.setVisibility(View.VISIBLE);
            imgCompanyLogo.setVisibility(View.INVISIBLE);
            int color = colorForName(position.getCompany());
            String company_name = position.getCompany().length() > 4 ? position.getCompany().substring(0, 4) : position.getCompany();
            tv_company_logo.setText(company_name);
            tv_company_logo.setBackground(DrawableUtils.getSolidDrawable(this, color, 5.0F));
        } else {
            GlideImageUtils.DisplayRoundCorner(this, position.getLogoImgUrl(), imgCompanyLogo, 4);
            tv_company_logo.setVisibility(View.GONE);
            imgCompanyLogo.setVisibility(View.VISIBLE);
        }
        tvCompanyInfo.setText(position.getIndustry());
        String intro = position.getIntro();
        if (TextUtils.isEmpty(intro)) {
            intro = "";
        }
        tvCompanyDetail.setText("" + intro);
        // Company size and remote-work labels are appended only for non-zero ids, giving text such
        // as industry | size | remote.
        if (position.getSizeID() != 0) {
            String company_size = CommonUtils.getCompanySize(position.getSizeID());
            tvCompanyInfo.setText(tvCompanyInfo.getText().toString() + " | " + company_size);
        }
        if (position.getRemoteWork() != 0) {
            String remoteWork = CommonUtils.getRemoteWork(position.getRemoteWork());
            tvCompanyInfo.setText(tvCompanyInfo.getText().toString() + " | " + remoteWork);
        }

        tvCompanyName.setText(position.getCompany());
        if (position.getCompany() != null) {
            colorForName(position.getCompany());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_home_detail;
    }

    @Override
    protected void initData() {
        guest = XmfGuest.isGuest();
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {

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
        // Guests call loadPositionDetail with the key jobID and return early. Signed-in users call
        // loadPosition with the key id, then load the resume and, when the switch is on,
        // completeness.
        Map<String, Object> data = new HashMap<>();
        if (guest) {
            /* ── 游客态只拉职位详情，跳过简历与完善度 ── */
            data.put("jobID", jobId);
            mPresenter.loadPositionDetail(data);
            return;
        }
        data.put("id", jobId);
        mPresenter.loadPosition(data);

        data.put("memberID", memberId);
        mPresenter.loadResume();
        loadCompleteness();
    }

    @Override
    protected void initView() {
        jobId = getIntent().getIntExtra("jobID", 0);
        memberId = getIntent().getIntExtra("memberID", 0);
    }

    /**
     * Collect succeeded: marks the posting collected and swaps the icon. It posts a REFRESH_DATA
     * event addressed to CMineFragment and re-enables the button that onClick disabled.
     */
    @Override
    public void showCount(Object data) {
        showToast("收藏成功");
        if (position != null) {
            position.setCollect(true);
            btnShoucang.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.shoucang));
        }
        Log.i("dfc", "onSuccess: ");
        MessageEvent<Object> messageEvent = new MessageEvent(CMineFragment.class, BaseContent.REFRESH_DATA, null);
        EventBus.getDefault().post(messageEvent);
        btnShoucang.setEnabled(true);
    }

    /**
     * Each action branch except the support call sends guests to login first. Chat and apply also
     * need a non-zero jobId and a passing resume gate.
     */
    @OnClick({R.id.btn_shoucang, R.id.btn_yueyue, R.id.btn_kefu, R.id.tv_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_yueyue: {
                if (guest) {
                    requireLoginThen("chat");
                    break;
                }
                if (null == position) {
                    return;
                }
                if (jobId != 0) {
                    if (!canSubmitResume()) {
                        break;
                    }
                    // With an existing dialogue, the chat opens directly under the id
                    // memberID_userID taken from the posting, for example 12_34. Otherwise a new
                    // chat is requested, and the loading dialog shown here is hidden in
                    // showNewChat or showError.
                    if (position.getDialogueID() != 0) {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(1);
                        chatInfo.setGroupType("");
                        chatInfo.setId(position.getMemberID() + "_" + position.getUserID());
                        chatInfo.setChatName(position.getUserName());
                        // Starting an activity from the application context needs
                        // FLAG_ACTIVITY_NEW_TASK, because there is no calling activity task.
                        Intent intent = new Intent(ZhyApplication.getInstance(), ChatActivity.class);
                        intent.putExtra("chatInfo", chatInfo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ZhyApplication.getInstance().startActivity(intent);

                    } else {
                        Map<String, Object> data = new HashMap<>();
                        // The current user's ids come from SPUtils, while the other side's id
                        // comes from the loaded posting.
                        data.put("memberID", SPUtils.getInt("memberID"));
                        data.put("userID", SPUtils.getInt("userID"));
                        data.put("type", 1);
                        data.put("chatUserID", chatUserId);
                        data.put("fromGroup", false);
                        data.put("jobID", jobId);
                        mPresenter.startChat(data);
                        showLoading();
                    }
                }
                break;
            }
            case R.id.btn_kefu: {
                dialCustomerService();
                break;
            }
            case R.id.btn_shoucang: {
                if (guest) {
                    requireLoginThen("collect");
                    break;
                }
                if (position != null) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("memberID", SPUtils.getInt("memberID"));
                    data.put("type", "position");
                    data.put("id", jobId);
                    // Which request is sent depends on the current collect state. The button stays
                    // disabled until showCount, showSaved or showError re-enables it, so repeat
                    // taps send no extra requests.
                    if (position.isCollect()) {
                        mPresenter.save(data);
                    } else {
                        mPresenter.loadCount(data);
                    }
                    btnShoucang.setEnabled(false);
                }

                break;
            }
            case R.id.tv_send: {
                if (guest) {
                    requireLoginThen("apply");
                    break;
                }
                if (jobId != 0) {
                    if (!canSubmitResume()) {
                        break;
                    }
                    Map<String, Object> data = new HashMap<>();
                    data.put("id", jobId);
                    mPresenter.applyJob(data);
                }

                break;
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        /* ── 回到页面时若仍不满足投递条件，则刷新完善度 ── */
        if (!guest && completeness != null && !completeness.canApply) {
            loadCompleteness();
        }
    }

    @Override
    public void showSaved(Object data) {
        showToast("取消成功");
        if (position != null) {
            position.setCollect(false);
            btnShoucang.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.no_shoucang));
        }
        MessageEvent<Object> messageEvent = new MessageEvent<>(CMineFragment.class, BaseContent.REFRESH_DATA, null);
        EventBus.getDefault().post(messageEvent);
        btnShoucang.setEnabled(true);
    }

    /**
     * If the label already read 继续沟通, the chat opens using ids from the reply. Otherwise the new
     * dialogue id is stored on the posting, so the next tap opens the chat directly from onClick.
     * Either way the label ends as 继续沟通.
     */
    @Override
    public void showNewChat(NewChatBean newChatBean) {
        if ("继续沟通".equals(btnYueyue.getText().toString())) {
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setType(1);
            chatInfo.setGroupType("");
            chatInfo.setId(newChatBean.getMemberID() + "_" + newChatBean.getUserID());
            chatInfo.setChatName(position.getUserName());
            Intent intent = new Intent(ZhyApplication.getInstance(), ChatActivity.class);
            intent.putExtra("chatInfo", chatInfo);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ZhyApplication.getInstance().startActivity(intent);
        } else {
            position.setDialogueID(newChatBean.getDialogID());
        }
        btnYueyue.setText("继续沟通");
        hideLoading();
    }

    /**
     * 出错时交给基类处理，并关闭加载框
     */
    @Override
    public void showError(String msg) {
        super.showError(msg);
        hideLoading();
        // Also re-enables the collect button, so a failed collect or uncollect can be retried.
        btnShoucang.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code sent from the resume dialog and ignores resultCode. Scores and
        // completeness are reloaded even when the user backs out without saving.
        if (requestCode == BaseContent.REFRESH_DATA) {
            mPresenter.loadResume();
            loadCompleteness();
        }
    }
}
