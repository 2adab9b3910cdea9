/*
 * Shows one interview invitation and lets the user accept or cancel it. On start it reads the chat
 * user and member IDs from the launching intent and asks MessagePresenter for the detail, which
 * comes back through showMeetDetail. That call fills the views, caches the dialogue ID and user
 * name, and sets meetStatusCode, which gates the two action buttons. A click sends an action
 * request through submitAction. showResult then posts a refresh event for ChatFragment and either
 * shows a confirmation dialog (status 2) or closes the screen (status 3).
 */
package com.ixdetor.xmfforb.cui.message;

import LorvaVia.CRC32Utils;
import LorvaVia.CommonUtils;
import LorvaVia.DrawableUtils;
import LorvaVia.ImgTool.GlideImageUtils;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;
import LorvaVia.TimeUtils;
import LorvaVia.statusbar.StatusBarUtil;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.qcloud.tim.demo.chat.ChatFragment;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.bean.cbean.CMeetDetailBean;
import com.ixdetor.xmfforb.cui.message.presenter.MessagePresenter;
import com.ixdetor.xmfforb.cui.message.view.MessageView;
import com.ixdetor.xmfforb.dialog.TipSingleDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CMeetDetailActivity extends PBaseActivity<MessagePresenter> implements MessageView {

    @BindView(R.id.tv_company_name)
    TextView tv_company_name;
    @BindView(R.id.tv_duty)
    TextView tv_duty;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.tv_meet_time)
    TextView tv_meet_time;

    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.img_company)
    ImageView img_company;
    @BindView(R.id.tv_company_logo)
    TextView tv_company_logo;

    @BindView(R.id.tv_update)
    TextView tv_update;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    /**
     * ID of the other chat party, read from the intent extra "chatUserID"; it is -1 when the extra
     * is missing.
     */
    private int chatUserId;
    /**
     * Stays -1 until showMeetDetail runs; the cancel and accept clicks are ignored while it is -1.
     */
    private int meetStatusCode=-1;
    /**
     * The 0 initializer is overwritten in initView, where a missing extra gives -1.
     */
    private int chatMemberId = 0;
    /**
     * userName and dialogueId are cached by showMeetDetail and sent by submitAction as nameSign
     * and dialogueID.
     */
    private String userName;
    private int dialogueId;
    /**
     * Status last submitted (2 or 3); showResult ignores its argument and branches on this field
     * instead.
     */
    private int actionStatus;
    /**
     * Created on the first accept result and reused afterwards.
     */
    TipSingleDialog interviewDialog;

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_c_meet_detail;
    }

    @Override
    protected void initView() {
        // getIntExtra falls back to -1, so a launch without these extras still requests a detail,
        // with -1 IDs.
        chatUserId = getIntent().getIntExtra("chatUserID", -1);
        chatMemberId = getIntent().getIntExtra("chatMemberID", -1);
    }

    @Override
    protected void initData() {
        // Views stay unfilled until the presenter calls showMeetDetail back.
        loadMeetDetail();
    }

    @OnClick({R.id.rl_back,R.id.tv_cancel,R.id.tv_update})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_cancel:
                // Ignore cancel and accept until the detail has loaded, so the request never goes
                // out with an unset dialogue ID or user name.
                if (meetStatusCode == -1) return;
                // 3 is sent for cancel and 2 for accept below; showResult branches on these same
                // values.
                submitAction(3);
                break;
            case R.id.tv_update:
                if (meetStatusCode == -1) return;
                submitAction(2);
                break;
        }
    }

    /**
     * 加载面试数据
     */
    private void loadMeetDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("chatUserID", chatUserId);
        map.put("chatMemberID", chatMemberId);
        // User identity comes from stored preferences, not from the intent.
        map.put("memberID", SPUtils.getInt("memberID"));
        map.put("userID", SPUtils.getInt("userID"));

        mPresenter.loadMeetDetail(map);
    }
    private void submitAction(int status){
        // Stored before the request so showResult knows which action finished.
        actionStatus = status;
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", SPUtils.getInt("memberID",0));
        map.put("userID", SPUtils.getInt("userID",0));
        map.put("actionType", 1);
        map.put("dialogueID",dialogueId);
        map.put("status",status);
        map.put("nameSign",userName);//签名

        mPresenter.submitRequest(map);
        // The loading indicator is hidden again in showResult or showError.
        showLoading();
    }

    @Override
    public void showMeetDetail(CMeetDetailBean cMeetDetailBean) {
        //判断是否过期
        int status = cMeetDetailBean.getStatus();
        long startTime = cMeetDetailBean.getStartTime();
        // Setting this unlocks the click handlers.
        meetStatusCode = status;

        // getMeetStatus turns the status code and start time into a label; from here on the label,
        // not the code, decides what is shown.
        String meetStatus = CommonUtils.getMeetStatus(status, startTime);
        // For the "等待面试" label the status line shows the start time as yyyy-MM-dd HH:mm instead of
        // the label.
        if(meetStatus.equals("等待面试")){
            String time = TimeUtils.getDateToString(cMeetDetailBean.getStartTime(), "yyyy-MM-dd HH:mm");
            tv_status.setText(time);
        }else {
            tv_status.setText(meetStatus);
        }

        // Without a logo URL a text tile stands in: at most the first four characters of the
        // company name on a solid background coloured from the CRC32 of the name, so a given name
        // always gets the same colour; a seven-character name shows its first four, a
        // three-character one shows whole.
        if(TextUtils.isEmpty(cMeetDetailBean.getCompanyLogoURL())){
            tv_company_logo.setVisibility(View.VISIBLE);
            img_company.setVisibility(View.INVISIBLE);

            int colorInteger = CRC32Utils.crc32(cMeetDetailBean.getCompany());
            String substring = cMeetDetailBean.getCompany().length()>4?cMeetDetailBean.getCompany().substring(0,4):cMeetDetailBean.getCompany();
            tv_company_logo.setText(substring);
            tv_company_logo.setBackground(DrawableUtils.getSolidDrawable(this, colorInteger, 5f));
        }else{
            // With a URL the image is shown and the tile is removed from layout with GONE.
            GlideImageUtils.DisplayRoundCorner(this,cMeetDetailBean.getCompanyLogoURL(),img_company,4);
            tv_company_logo.setVisibility(View.GONE);
            img_company.setVisibility(View.VISIBLE);
        }
        GlideImageUtils.DisplayCircle(this,4,cMeetDetailBean.getHeadPngURL(),img_head);

        tv_company_name.setText(cMeetDetailBean.getCompany());
        String salary = "";

        // Suffix by salary type: 1 adds /月, 4 uses only the start value and adds /件, any other
        // type adds /天; no suffix is added when getSalary returns "薪资面议".
        if(cMeetDetailBean.getSalaryType() == 1){
            salary = CommonUtils.getSalary(cMeetDetailBean.getSalaryStart(),cMeetDetailBean.getSalaryEnd());
            if(!"薪资面议".equals(salary)) salary += "/月";
        }else if(cMeetDetailBean.getSalaryType() == 4){
            salary = CommonUtils.getSalary(cMeetDetailBean.getSalaryStart(),0);
            if(!"薪资面议".equals(salary)) salary += "/件";
        }else{
            salary = CommonUtils.getSalary(cMeetDetailBean.getSalaryStart(),cMeetDetailBean.getSalaryEnd());
            if(!"薪资面议".equals(salary)) salary += "/天";
        }
        tv_position.setText("职位 " + cMeetDetailBean.getPosition()+","+ salary);

        String time = TimeUtils.f_long_2_str(cMeetDetailBean.getStartTime());
        tv_meet_time.setText("时间 "+time);

        tv_duty.setText(cMeetDetailBean.getUserName()+" · "+cMeetDetailBean.getDuty());

        // Both values are needed by submitAction.
        userName = cMeetDetailBean.getUserName();
        dialogueId = cMeetDetailBean.getDialogueID();

        // Both action buttons are hidden for these five labels and shown for any other label.
        if(meetStatus.equals("面试已过期") || meetStatus.equals("面试完成")||meetStatus.equals("面试已拒绝")
                ||meetStatus.equals("面试已取消") || meetStatus.equals("等待面试")){
            tv_update.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
        }else {
            tv_update.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showResult(Object object) {
        hideLoading();
        // Tells ChatFragment through EventBus to refresh its interview data, whichever action
        // finished.
        MessageEvent<Class> event = new MessageEvent<>(ChatFragment.class, BaseContent.REFRESH_MEET_DATA, null);
        EventBus.getDefault().post(event);
        // Accept keeps the screen open behind the confirmation dialog; any other action shows a
        // toast and closes at once.
        if(actionStatus == 2){
            showInterviewInviteDialog();
        }else {
            showToast("拒绝成功");
            finish();
        }
    }
    private void showInterviewInviteDialog() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Built once and reused on later calls.
        if(interviewDialog == null){
            interviewDialog = TipSingleDialog.newInstance(
                    "已接受面试邀请","面试开始前6小时，您可以免责取消面试。如果确定面试无法如期进行，建议和企业提前沟通获得谅解");
        }
        // Returns while the dialog is already showing, so a repeated result does not show it
        // twice.
        if(interviewDialog !=null && interviewDialog.getDialog() !=null && interviewDialog.getDialog().isShowing()){
            return;
        }
        // show commits the transaction begun above; the listener is attached afterwards, and
        // confirming dismisses the dialog and closes the activity.
        interviewDialog.show(transaction,"edit");
        interviewDialog.setTipListener(new TipSingleDialog.TipListener() {
            @Override
            public void onTipConfirmed(int type) {
                interviewDialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void showError(String msg) {
        // Besides the base error handling, clears the loading indicator that submitAction started.
        super.showError(msg);
        hideLoading();
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied after super.onCreate: the root view is not fitted to system windows, the status
        // bar is made translucent and its dark theme is set.
        StatusBarUtil.setRootViewFitsSystemWindows(this,false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this,true);
    }
}
