/*
 * Lets the user pick a job, a date and a time slot, then sends an interview invitation through
 * ChatPresenter. initView reads the intent extras, sets up the seven-column date grid and asks for
 * chat info. initData then fills the grid and the time slots and asks for the job list; it uses
 * meetAdapter, so it needs initView to have run first. The presenter callbacks showChatInfo and
 * showJobs set jobId, dialogueId, userName and jobList, and they prefill the date and time when
 * editStatus is 2. Submitting checks the job, date and time, then shows one of two confirm
 * dialogs, each of which calls submitInterview. meetDate, meetTime, timeSlots and timeIndex are
 * shared by the click handlers, the picker and both slot-filtering methods.
 */
package com.ixdetor.xmfforb.ui.message;

import LorvaVia.ActivityUtil;
import LorvaVia.CommonUtils;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;
import LorvaVia.TimeUtils;
import LorvaVia.statusbar.StatusBarUtil;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.qcloud.tim.demo.chat.ChatFragment;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.ChatbaseInfoBean;
import com.ixdetor.xmfforb.bean.JobBean;
import com.ixdetor.xmfforb.bean.MeetBean;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.dialog.MeetPositionDialog;
import com.ixdetor.xmfforb.dialog.MeetPrincipleDialog;
import com.ixdetor.xmfforb.dialog.ResendMeetDialog;
import com.ixdetor.xmfforb.ui.message.presenter.ChatPresenter;
import com.ixdetor.xmfforb.ui.message.view.ChatView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   :  预约视频面试
 */
public class BMeetActivity extends PBaseActivity<ChatPresenter> implements ChatView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * Created lazily on first submit and reused on later submits.
     */
    MeetPrincipleDialog principleDialog;
    ResendMeetDialog resendDialog;
    /**
     * Replaced with a new instance each time the position picker is opened.
     */
    private MeetPositionDialog positionDialog;
    private MeetAdapter meetAdapter;
    /**
     * Replaced in initData by TimeUtils.getMeetDate(); the adapter built in initView starts with
     * this empty list.
     */
    private List<MeetBean> meetList = new ArrayList<>();
    /**
     * Comes from showChatInfo and is sent as dialogueID on submit.
     */
    private int dialogueId; // 沟通id
    private int chatUserId; // 沟通userId
    /**
     * -1 means no job is chosen, and submit is blocked while it is -1. It is set from chat info or
     * from the position dialog.
     */
    public int jobId = -1;  // 职位id
    /**
     * Read from the "currentEditStatus" extra. 0 uses the chat's own job and the principle dialog;
     * any other value uses the meet info and the resend dialog; 2 also prefills the date and time.
     */
    private int editStatus = 0; // 编辑状态 0.第一次发送
    /**
     * Empty until a date is picked. It is compared with the current date to decide whether past
     * slots are filtered out.
     */
    private String meetDate = ""; // 面试日期
    /**
     * Only checked for emptiness on submit; the submitted time is read from tv_time's text.
     */
    private String meetTime = ""; // 面试时间
    /**
     * The list the picker shows. It is cleared and refilled in place, so timeIndex always refers
     * to its current contents.
     */
    List<String> timeSlots = new ArrayList<>(); // 时间列表
    /**
     * Index into timeSlots that the picker opens on.
     */
    int timeIndex = 0; // 选中的 时间下标
    private List<JobBean> jobList = new ArrayList<>();
    private String inviteeName; // 被面试人姓名
    /**
     * Set from chat info and sent as nameSign.
     */
    String userName; // 签名用的姓名
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is drawn under a translucent status bar with dark status icons.
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
    }

    @Override
    protected ChatPresenter createPresenter() {
        return new ChatPresenter(this);
    }

    @Override
    public void showJobs(List<JobBean> beans) {
        // Appends to the list; null is ignored, and a repeated callback would add duplicate
        // entries.
        if (beans != null) jobList.addAll(beans);
    }

    @Override
    public void showSubmitResult(Object bean) {
        // Ends the loading state started in submitInterview.
        hideLoading();
        // Asks ActivityUtil to finish any BMeetDetailActivity before a new one is started below.
        ActivityUtil.getInstance().finishActivity(BMeetDetailActivity.class);
        // Tells ChatFragment to reload meet data; the event carries no payload.
        MessageEvent<Class> userMessage = new MessageEvent<>(ChatFragment.class, BaseContent.REFRESH_MEET_DATA, null);
        EventBus.getDefault().post(userMessage);
        mPresenter.sendMeetMessage(chatUserId, 1);
        startActivity(new Intent(BMeetActivity.this, BMeetDetailActivity.class).putExtra("chatUserID", chatUserId));
        finish();
    }

    @Override
    protected void initData() {
        // Dates come from TimeUtils, and setList hands the new list to the adapter.
        meetList = TimeUtils.getMeetDate();
        meetAdapter.setList(meetList);
        meetAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MeetBean bean = (MeetBean) adapter.getData().get(position);

                // Unavailable dates are ignored, so the current selection stays.
                if (bean.getStatus() == MeetBean.TYPE_NOT_AVAILABLE) {
                    return;
                }

                meetAdapter.setSelectedPosition(position);
                meetAdapter.notifyDataSetChanged();
                meetDate = bean.getDate();
                // A new date clears the chosen time, so the user must pick a time again before
                // submitting.
                timeIndex = 0;
                meetTime = "";
                tv_time.setText("请选择");
                // 过滤已过去的时间
                refreshTimeSlots();
            }
        });

        // 获取时间列表
        timeSlots.addAll(TimeUtils.getALLTime());
        // 获取职位列表
        loadJobs();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        // Defaults to -1 when the extra is missing, and that value is still sent with the
        // chat-info request.
        chatUserId = getIntent().getIntExtra("chatUserID", -1);
        editStatus = getIntent().getIntExtra("currentEditStatus", 0);
        inviteeName = getIntent().getStringExtra("name");
        tv_name.setText("邀请" + inviteeName + "参加腾讯会议面试");
        meetAdapter = new MeetAdapter(R.layout.view_work_content_item, meetList);
        // Seven date cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        recyclerView.setAdapter(meetAdapter);

        // The chat-info request sends chatUserID together with memberID and userID read from
        // SPUtils.
        Map<String, Object> params = new HashMap<>();
        params.put("chatUserID", chatUserId);
        params.put("memberID", SPUtils.getInt("memberID"));
        params.put("userID", SPUtils.getInt("userID"));
        mPresenter.loadChatInfo(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_meet;
    }

    @OnClick({R.id.img_back, R.id.tv_submit, R.id.view_time, R.id.view_position})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // 退出
                finish();
                break;
            case R.id.tv_submit:
                // Checked in order job, date, time; the first missing one shows a toast and the
                // submit stops.
                if (jobId == -1) {
                    showToast("请选择面试职位");
                    return;
                } else if (TextUtils.isEmpty(meetDate)) {
                    showToast("请选择面试日期");
                    return;
                } else if (TextUtils.isEmpty(meetTime)) {
                    showToast("请选择面试时间");
                    return;
                }

                // 申请面试
                if (editStatus == 0) {
                    showPrincipleDialog();
                } else {
                    showResendDialog();
                }
                break;
            case R.id.view_time:
                // 刷新时间列表
                refreshTimeSlots();
                // 时间选择器
                showTimePicker();
                break;
            case R.id.view_position:
                // 展示职位选择列表
                if (jobList != null) {
                    showPositionDialog(jobList);
                }
                break;
        }
    }

    @Override
    public void showError(String error) {
        // Also clears the loading state if the submit request failed.
        super.showError(error);
        hideLoading();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showChatInfo(ChatbaseInfoBean bean) {
        userName = bean.getUserName();
        dialogueId = bean.getDialogueID();
        // The unit suffix depends on salaryType: 1 gives "/月", 4 uses only the start value with
        // "/件", and anything else gives "/天". No suffix is added when getSalary returns "薪资面议".
        String salary = "";
        if (bean.getSalaryType() == 1) {
            salary = CommonUtils.getSalary(bean.getSalaryStart(), bean.getSalaryEnd());
            if (!"薪资面议".equals(salary)) {
                salary = salary + "/月";
            }
        } else if (bean.getSalaryType() == 4) {
            salary = CommonUtils.getSalary(bean.getSalaryStart(), 0);
            if (!"薪资面议".equals(salary)) {
                salary = salary + "/件";
            }
        } else {
            salary = CommonUtils.getSalary(bean.getSalaryStart(), bean.getSalaryEnd());
            if (!"薪资面议".equals(salary)) {
                salary = salary + "/天";
            }
        }
        // First send: shows the chat's position and uses its member job ID.
        if (editStatus == 0) { // 第一次发送
            tv_position.setText(bean.getPosition() + "·" + salary);
            jobId = bean.getMemberJobID();
        } else {
            // 再次面试
            if (bean.getMeetInfo() != null) {
                String position = bean.getMeetInfo().getPosition();
                // In the edit case only type 1 gets "/月"; every other type uses the start value
                // with "/件".
                if (bean.getSalaryType() == 1) {
                    salary = CommonUtils.getSalary(bean.getSalaryStart(), bean.getSalaryEnd());
                    if (!"薪资面议".equals(salary)) {
                        salary = salary + "/月";
                    }
                } else {
                    salary = CommonUtils.getSalary(bean.getSalaryStart(), 0);
                    if (!"薪资面议".equals(salary)) {
                        salary = salary + "/件";
                    }
                }
                tv_position.setText(position + "·" + salary);
                jobId = bean.getMeetInfo().getJobID();

                // 状态为 2 时回填原面试日期和时间
                if (editStatus == 2) {
                    long startTime = bean.getMeetInfo().getStartTime();
                    String date = TimeUtils.getDateToString(startTime, "yyyy-MM-dd");
                    String time = TimeUtils.getDateToString(startTime, "HH:mm");
                    meetDate = date;
                    meetTime = time;
                    tv_time.setText(time);
                    // 选中对应日期
                    for (int i = 0; i < meetList.size(); i++) {
                        if (date.equals(meetList.get(i).getDate())) {
                            meetDate = date;
                            meetAdapter.setSelectedPosition(i);
                            meetAdapter.notifyDataSetChanged();
                        }
                    }
                    // 选中对应时间
                    if (TextUtils.isEmpty(meetDate)) {
                        return;
                    }
                    filterTimeSlots(time);
                }
            }
        }
    }

    /**
     * Works like refreshTimeSlots and also finds the given time: it sets timeIndex and the label
     * when the time is still listed. For today, the index counts within the filtered list. For
     * example, with slots 09:00, 09:30 and 10:00, if 09:00 is dropped then 10:00 gets index 1.
     */
    private void filterTimeSlots(String time) {
        List<String> currentTime = new ArrayList<>();
        // 当前日期，过滤掉已过去的时间
        if (meetDate.equals(TimeUtils.getCurrentDate())) {
            String currentTimes = TimeUtils.getCurrentTime();
            for (int i = 0; i < timeSlots.size(); i++) {
                String time2 = meetDate + " " + timeSlots.get(i);
                boolean b = TimeUtils.comparisonTime2(currentTimes, time2);
                if (b) {
                    currentTime.add(timeSlots.get(i));
                    if (time.equals(timeSlots.get(i))) {
                        timeIndex = currentTime.size() - 1;
                        tv_time.setText(timeSlots.get(i));
                    }
                    Log.i("dfc", "onClick: " + timeSlots.get(i));
                }
            }
            // Replaced in place. A later refresh for today filters this already-shortened list
            // again.
            timeSlots.clear();
            timeSlots.addAll(currentTime);
        } else {
            // 非当前日期，展示正常的时间列表
            timeSlots.clear();
            // Other dates restore the full list, so the index is a position in it.
            timeSlots.addAll(TimeUtils.getALLTime());
            for (int i = 0; i < timeSlots.size(); i++) {
                if (time.equals(timeSlots.get(i))) {
                    tv_time.setText(time);
                    timeIndex = i;
                }
            }
        }
    }

    // 提交面试
    private void submitInterview() {
        Map<String, Object> params = new HashMap<>();
        // A missing preference is sent as 0.
        params.put("memberID", SPUtils.getInt("memberID", 0));
        params.put("userID", SPUtils.getInt("userID", 0));
        params.put("actionType", 1);
        params.put("dialogueID", dialogueId);
        params.put("status", 1);
        // The value has the form "yyyy-MM-dd HH:mm:00", built from meetDate and the label's text.
        params.put("meetStart", meetDate + " " + tv_time.getText().toString() + ":00");
        params.put("nameSign", userName);
        params.put("jobID", jobId);
        mPresenter.submit(params);
        // The loading state is cleared by showSubmitResult or showError.
        showLoading();
    }

    // 获取职位列表
    private void loadJobs() {
        Map<String, Object> params = new HashMap<>();
        params.put("memberID", SPUtils.getInt("memberID", 0));
        // Asks only for the first page, with up to LIMIT_NUM_100 jobs of status 1.
        params.put("page", 1);
        params.put("status", 1);
        params.put("limit", BaseContent.LIMIT_NUM_100);
        mPresenter.loadJobs(params);
    }

    // 刷新时间
    private void refreshTimeSlots() {
        List<String> currentTime = new ArrayList<>();
        // 当前日期，过滤掉已过去的时间
        if (meetDate.equals(TimeUtils.getCurrentDate())) {
            String currentTimes = TimeUtils.getCurrentTime();
            for (int i = 0; i < timeSlots.size(); i++) {
                String time2 = meetDate + " " + timeSlots.get(i);
                boolean b = TimeUtils.comparisonTime2(currentTimes, time2);
                if (b) {
                    currentTime.add(timeSlots.get(i));
                    Log.i("dfc", "onClick: " + timeSlots.get(i));
                }
            }
            timeSlots.clear();
            timeSlots.addAll(currentTime);
        } else {
            // 非当前日期，展示正常的时间列表
            timeSlots.clear();
            timeSlots.addAll(TimeUtils.getALLTime());
            // When timeIndex is 0 on a non-current date, the picker opens on index 36 instead. The
            // current-date branch leaves timeIndex unchanged.
            if (timeIndex == 0) {
                timeIndex = 36; // 默认选中的时间下标
            }
        }
    }

    // 选择职位弹窗
    @SuppressLint("SetTextI18n")
    private void showPositionDialog(List<JobBean> positionList) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // If the dialog is already showing, nothing happens; the transaction begun above is left
        // unused.
        if (positionDialog != null && positionDialog.getDialog() != null && positionDialog.getDialog().isShowing()) {
            return;
        }
        positionDialog = MeetPositionDialog.newInstance(positionList);
        positionDialog.show(ft, "edit");
        // The full job list is set on the dialog again after show, in addition to the list passed
        // to newInstance.
        if (jobList != null) {
            positionDialog.setJobs(jobList);
        }
        positionDialog.setOnJobSelectedListener(new MeetPositionDialog.OnJobSelectedListener() {
            @Override
            public void onJobSelected(int selectedJobId) {
                jobId = selectedJobId;
                Log.i("currentCheckedJobId", "onCheckedClick: " + jobId);
                // The label shows the salary without a unit. Every job whose id matches rewrites
                // the label.
                for (JobBean job : jobList) {
                    if (job.getId() == selectedJobId) {
                        String salary = CommonUtils.getSalary(job.getSalaryStart(), job.getSalaryEnd());
                        tv_position.setText(job.getPosition() + "·" + salary);
                    }
                }
            }
        });
    }

    // 提交申请弹窗
    private void showPrincipleDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Created once and reused, so its listener is set again on each show.
        if (principleDialog == null) {
            principleDialog = MeetPrincipleDialog.newInstance("");
        }
        if (principleDialog != null && principleDialog.getDialog() != null && principleDialog.getDialog().isShowing()) {
            return;
        }
        principleDialog.show(ft, "edit");
        principleDialog.setOnExitClickListener(new MeetPrincipleDialog.OnExitClickListener() {
            @Override
            public void onExitClick() {
                // Submits first, then closes the dialog.
                submitInterview();
                principleDialog.dismiss();
            }
        });
    }

    // 重新预约弹窗
    private void showResendDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (resendDialog == null) {
            resendDialog = ResendMeetDialog.newInstance("");
        }
        if (resendDialog != null && resendDialog.getDialog() != null && resendDialog.getDialog().isShowing()) {
            return;
        }
        resendDialog.show(ft, "edit");
        resendDialog.setListener(new ResendMeetDialog.ResendListener() {
            @Override
            public void onConfirm(String currentTime) {
                submitInterview();
                resendDialog.dismiss();
            }
        });
    }

    // 时间选择器
    private void showTimePicker() {
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Guards against an index outside timeSlots, for example when the list is empty.
                if (options1 < 0 || options1 >= timeSlots.size()) {
                    return;
                }
                meetTime = timeSlots.get(options1);
                tv_time.setText(timeSlots.get(options1));
                // Stored so the next opening of the picker starts on this slot.
                timeIndex = options1;
            }
        });
        pvOptions.setCancelColor(ContextCompat.getColor(this, R.color.white));
        pvOptions.setSubmitColor(ContextCompat.getColor(this, R.color.color_333333));
        pvOptions.setLineSpacingMultiplier(2);
        pvOptions.setTitleText("请选择面试时间");
        pvOptions.setContentTextSize(16);
        // The picker opens on timeIndex, which refreshTimeSlots or filterTimeSlots may have set
        // just before.
        pvOptions.setSelectOptions(timeIndex);
        // Tapping outside the picker does not dismiss it.
        pvOptions.setOutSideCancelable(false);
        // The picker is attached to the activity's content view.
        pvOptions.setDecorView((ViewGroup) (getWindow().getDecorView().findViewById(android.R.id.content)));
        com.bigkoo.pickerview.view.OptionsPickerView pickerView = pvOptions.build();
        // The picker gets the list as it is at the moment of opening.
        pickerView.setPicker(timeSlots);
        pickerView.show();
    }
}
