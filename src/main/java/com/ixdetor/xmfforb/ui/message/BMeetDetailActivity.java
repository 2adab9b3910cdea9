/*
 * Shows one interview invitation for the chat user whose id arrives in the "chatUserID" extra, and
 * lets the recruiter edit it, send a new one or cancel it. initView reads that id, initData asks
 * ChatPresenter for the chat info, and showChatInfo fills the views and stores status, userName
 * and dialogueId, which a later cancel request needs. A cancel tap opens one of two reason
 * dialogs, chosen by status. The text entered goes through submitCancel to the presenter.
 * showSubmitResult then posts a refresh event for ChatFragment, sends a meet message with status 4
 * and closes the screen.
 */
package com.ixdetor.xmfforb.ui.message;

import LorvaVia.CommonUtils;
import LorvaVia.ImgTool.GlideImageUtils;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;
import LorvaVia.TimeUtils;
import LorvaVia.statusbar.StatusBarUtil;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.qcloud.tim.demo.chat.ChatFragment;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.ChatbaseInfoBean;
import com.ixdetor.xmfforb.bean.JobBean;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.dialog.CancelMeetNoReasonDialog;
import com.ixdetor.xmfforb.dialog.CancelReasonMeetDialog;
import com.ixdetor.xmfforb.ui.message.presenter.ChatPresenter;
import com.ixdetor.xmfforb.ui.message.view.ChatView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BMeetDetailActivity extends PBaseActivity<ChatPresenter> implements ChatView {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.tv_meet_time)
    TextView tv_meet_time;
    @BindView(R.id.img_head)
    ImageView img_head;

    @BindView(R.id.tv_update)
    TextView tv_update;
    @BindView(R.id.tv_again_send)
    TextView tv_again_send;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    /**
     * Stays -1 when the intent carries no "chatUserID" extra, and that -1 is still sent in the
     * requests.
     */
    private int chatUserId;
    /**
     * Stays -1 until showChatInfo has run, and onClick ignores cancel taps while it is -1, so no
     * cancel can be submitted before the details arrive.
     */
    private int status = -1;
    private String userName;
    /**
     * Zero until showChatInfo copies it from the loaded info, and submitCancel sends it as
     * dialogueID.
     */
    private int dialogueId;

    /**
     * Both dialogs are kept in fields so a repeated tap reuses the same instance and the isShowing
     * check can stop it being shown twice.
     */
    CancelReasonMeetDialog cancelReasonDialog;
    CancelMeetNoReasonDialog cancelNoReasonDialog;
    /**
     * Builds the cancel request: actionType 1 with status 4 for the dialogue loaded by
     * showChatInfo, with memberID and userID read from SPUtils (default 0). The message key is
     * added only for non-empty text, so a null or empty reason sends no message field. The loading
     * indicator shown here is hidden by showSubmitResult on success or by showError on failure.
     */
    private void submitCancel( String msgCon){
        Map<String, Object> params = new HashMap<>();
        params.put("memberID",SPUtils.getInt("memberID", 0));
        params.put("userID",SPUtils.getInt("userID", 0));
        params.put("actionType",1);
        params.put("dialogueID",dialogueId);
        params.put("status",4);
        params.put("nameSign",userName);
        if (!TextUtils.isEmpty(msgCon)){
            params.put("message",msgCon);
        }
        mPresenter.submit(params);
        showLoading();
    }

    /**
     * The answer comes back through showChatInfo. Here SPUtils.getInt is called without an
     * explicit default, unlike submitCancel.
     */
    private void loadMeetDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("chatUserID", chatUserId);
        map.put("memberID", SPUtils.getInt("memberID"));
        map.put("userID", SPUtils.getInt("userID"));
        mPresenter.loadChatInfo(map);
    }

    @Override
    protected ChatPresenter createPresenter() {
        return new ChatPresenter(this);
    }

    /**
     * 取消面试
     */
    private void showCancelNoReasonDialog() {
        // Used for every loaded status except 2. The dialog is created once with an empty argument
        // and then reused.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (cancelNoReasonDialog == null) {
            cancelNoReasonDialog = CancelMeetNoReasonDialog.newInstance("");
        }
        // Returns early while the dialog is on screen, so a second tap does not call show on a
        // fragment that is already showing.
        if (cancelNoReasonDialog != null && cancelNoReasonDialog.getDialog() != null && cancelNoReasonDialog.getDialog().isShowing()) {
            return;
        }
        cancelNoReasonDialog.show(ft, "edit");
        // The listener is set again on each call. Its callback submits the reason first and then
        // dismisses the dialog.
        cancelNoReasonDialog.setListener(new CancelMeetNoReasonDialog.ReasonCallback() {
            @Override
            public void onReasonSubmitted(String content) {
                //取消面试
                submitCancel(content);
                cancelNoReasonDialog.dismiss();
            }
        });
    }

    /**
     * 取消面试
     */
    private void showCancelReasonDialog() {
        // Used only when status is 2. It creates once and reuses the dialog in the same way as the
        // no-reason variant.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (cancelReasonDialog == null) {
            cancelReasonDialog = CancelReasonMeetDialog.newInstance("");
        }
        if (cancelReasonDialog != null && cancelReasonDialog.getDialog() != null && cancelReasonDialog.getDialog().isShowing()) {
            return;
        }
        cancelReasonDialog.show(ft, "edit");
        cancelReasonDialog.setListener(new CancelReasonMeetDialog.MeetReasonCallback() {
            @Override
            public void onReasonSubmitted(String meeting) {
                submitCancel(meeting);
                cancelReasonDialog.dismiss();
            }
        });
    }

    /**
     * The result object is not read. The order is: hide loading, post the event so ChatFragment
     * reloads its meet data, notify the chat user with status 4 (the same status submitted), show
     * a toast, then close this screen.
     */
    @Override
     public void showSubmitResult(Object result) {
        hideLoading();
        MessageEvent event = new MessageEvent(ChatFragment.class, BaseContent.REFRESH_MEET_DATA, null);
        EventBus.getDefault().post(event);
        mPresenter.sendMeetMessage(chatUserId, 4);
        showToast("面试已取消");
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_b_meet_detail;
    }

    @Override
    protected void initData() {
        loadMeetDetail();
    }

    @Override
    protected void initView() {
        // -1 when the extra is missing.
        chatUserId = getIntent().getIntExtra("chatUserID", -1);
    }

    /**
     * Edit opens BMeetActivity with currentEditStatus 2 and keeps this screen. Resend passes 1 and
     * finishes this screen. Both pass the name from tv_name, so a tap before the details load
     * passes whatever text the layout holds.
     */
    @OnClick({R.id.tv_back,R.id.tv_update,R.id.tv_again_send,R.id.tv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_update://编辑
                Intent meetIntent = new Intent(BMeetDetailActivity.this, BMeetActivity.class);
                meetIntent.putExtra("name", tv_name.getText().toString());
                meetIntent.putExtra("chatUserID", chatUserId);
                meetIntent.putExtra("currentEditStatus", 2);
                startActivity(meetIntent);
                break;
            case R.id.tv_again_send://重新发送面试邀请
                Intent meetIntent1 = new Intent(BMeetDetailActivity.this, BMeetActivity.class);
                meetIntent1.putExtra("name", tv_name.getText().toString());
                meetIntent1.putExtra("chatUserID", chatUserId);
                meetIntent1.putExtra("currentEditStatus", 1);
                startActivity(meetIntent1);
                finish();
                break;
            case R.id.tv_cancel:
                // The details are not loaded yet, so the tap is ignored.
                if(status==-1){
                    return;
                }
                if(status==2){
                    showCancelReasonDialog();
                }else{
                    showCancelNoReasonDialog();
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar translucent with dark icons over the layout, after the base setup
        // in super.onCreate.
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
    }

    @Override
    public void showError(String errorMsg) {
        // Also hides the loading indicator shown by submitCancel, so a failed cancel does not
        // leave it spinning.
        super.showError(errorMsg);
        hideLoading();
    }

    /**
     * Stores status first, because the cancel check at the end and later taps in onClick depend on
     * it.
     */
    @Override
    public void showChatInfo(ChatbaseInfoBean beanList) {
        status = beanList.getMeetInfo().getStatus();
        String statusStr = CommonUtils.getMeetStatus(beanList.getMeetInfo().getStatus(), beanList.getMeetInfo().getStartTime());
        // For the waiting state, the status line shows the start time as yyyy-MM-dd HH:mm instead
        // of the label.
        if(statusStr.equals("等待面试")){//用面试时间显示
            String timeStr = TimeUtils.getDateToString(beanList.getMeetInfo().getStartTime(), "yyyy-MM-dd HH:mm");
            tv_status.setText(timeStr);
        }else{
            tv_status.setText(statusStr);
        }
        //求职者头像
        GlideImageUtils.DisplayCircle(this, 4, beanList.getHeadPngUrl(), img_head);
        //求职者姓名
        tv_name.setText(beanList.getUserName());
        //显示邀请职位、薪资等信息
        String salaryStr;
        // Salary type 1 is monthly. Type 4 is per piece and passes 0 as the upper bound. Any other
        // type is per day. The unit suffix is added only when getSalary does not return the
        // negotiable text.
        if(beanList.getSalaryType()==1){//月
            salaryStr = CommonUtils.getSalary(beanList.getSalaryStart(), beanList.getSalaryEnd());
            if (!"薪资面议".equals(salaryStr)) {
                salaryStr += "/月";
            }
        }else if(beanList.getSalaryType()==4){//件
            salaryStr = CommonUtils.getSalary(beanList.getSalaryStart(), 0);
            if (!"薪资面议".equals(salaryStr)) {
                salaryStr += "/件";
            }
        }else{//天
            salaryStr = CommonUtils.getSalary(beanList.getSalaryStart(), beanList.getSalaryEnd());
            if (!"薪资面议".equals(salaryStr)) {
                salaryStr += "/天";
            }
        }

        tv_position.setText("职位" + " " + beanList.getMeetInfo().getPosition() + "," + salaryStr);

        String meetTime = TimeUtils.f_long_2_str(beanList.getMeetInfo().getStartTime());
        tv_meet_time.setText("时间" + " " + meetTime);

        // Kept for submitCancel, which sends them as nameSign and dialogueID.
        userName = beanList.getUserName();
        dialogueId = beanList.getDialogueID();

        // For the four finished states only the resend action is shown. Any other state shows edit
        // and cancel.
        if(statusStr.equals("面试已过期")||statusStr.equals("面试完成")||statusStr.equals("面试已拒绝")||statusStr.equals("面试已取消")){
            tv_again_send.setVisibility(View.VISIBLE);
            tv_update.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
        }else{
            tv_again_send.setVisibility(View.GONE);
            tv_update.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.VISIBLE);
        }
        // This runs after the visibility block above, so for status 2 it can hide the cancel
        // action that block just made visible.
        if(status==2){
            long time = System.currentTimeMillis() / 1000;
            //如果当前距离面试时间小于两小时
            if (((beanList.getMeetInfo().getStartTime() - time) < 2 * 3600)) {//面试距离当前小于两小时
                tv_cancel.setVisibility(View.GONE);
            }
        }

    }

    /**
     * ChatView requires this callback, but this screen never requests jobs, so it does nothing.
     */
    @Override
    public void showJobs(List<JobBean> beanList) {

    }


}
