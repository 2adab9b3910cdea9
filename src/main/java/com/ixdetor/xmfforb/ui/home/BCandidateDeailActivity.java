/*
 * Shows a job seeker's profile to an employer-side user and drives the follow-up actions:
 * collecting the resume, booking a meeting, opening a chat and dialing a support number. initData
 * sends candidateUid in two presenter requests. The detail result arrives in showCandidateDetail
 * and is drawn by bindCandidateDetail. The chat-base result arrives in showChatbaseInfo, which
 * stores it and sets the chat button label. Pressing that button first requests a contract token;
 * showContractToken checks the member's step and job count before sendChatRequest creates the
 * chat, and showNewChat turns the result into a ChatActivity launch. An EventBus subscription,
 * registered in onCreate and dropped in onDestroy, reloads the detail on a REFRESH_DATA event
 * aimed at this class.
 */
package com.ixdetor.xmfforb.ui.home;

import LorvaVia.CommonUtils;
import LorvaVia.ImgTool.GlideImageUtils;
import com.ixdetor.xmfforb.R;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;
import LorvaVia.ZhyMediumBoldTextView;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.hjq.bar.TitleBar;
import com.tencent.qcloud.tim.demo.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.ixdetor.xmfforb.ZhyApplication;
import com.ixdetor.xmfforb.api.ApiClient;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.bean.CandidateDetailBean;
import com.ixdetor.xmfforb.bean.ChatbaseInfoBean;
import com.ixdetor.xmfforb.bean.ContractTokenBean;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.bean.NewChatBean;
import com.ixdetor.xmfforb.dialog.AuthDialog;
import com.ixdetor.xmfforb.ui.home.candidate.ChatPresenter;
import com.ixdetor.xmfforb.ui.home.views.CandidateDetailView;
import com.ixdetor.xmfforb.ui.message.BMeetActivity;
import com.ixdetor.xmfforb.ui.message.BMeetDetailActivity;
import com.ixdetor.xmfforb.ui.mine.BMineFragment;
import com.ixdetor.xmfforb.ui.mine.SelectAuthTypeActivity;
import com.ixdetor.xmfforb.ui.position.ReleasePositionActivity;
import com.zxing.android.CaptureActivity;

import com.google.gson.Gson;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 求职者详情
 *
 */
public class BCandidateDeailActivity extends PBaseActivity<ChatPresenter> implements CandidateDetailView {


    @BindView(R.id.testNav)
    TitleBar mTitleBar;
    @BindView(R.id.tv_name)
    ZhyMediumBoldTextView tvName;
    @BindView(R.id.img_com_logo)
    ImageView imgComLogo;
    @BindView(R.id.img_com_logo2)
    ImageView imgComLogo2;
    @BindView(R.id.tv_year_and_other)
    TextView tvYearAndOther;
    @BindView(R.id.tv_status_title)
    TextView tvStatusTitle;
    @BindView(R.id.recycler_experts)
    RecyclerView recyclerView;
    @BindView(R.id.tv_youshi_title)
    TextView tvYoushiTitle;
    @BindView(R.id.tv_youshi_detail)
    TextView tvYoushiDetail;
    @BindView(R.id.tv_jobwant_title)
    TextView tvJobwantTitle;
    @BindView(R.id.tv_jobwant_and)
    TextView tvJobwantAnd;
    @BindView(R.id.btn_kefu)
    ImageButton btnKefu;
    @BindView(R.id.btn_shoucang)
    ImageButton btnShoucang;
    @BindView(R.id.linear_work_history)
    RecyclerView linearWorkHistory;
    @BindView(R.id.linear_edu_history)
    RecyclerView linerEduHistory;
    @BindView(R.id.btn_yueyue)
    TextView btnYueyue;

    @BindView(R.id.btn_creat_contract)
    TextView btnCreatContract;
    /**
     * Set only by showChatbaseInfo. btn_yueyue reads its meet status to choose between the meeting
     * detail screen and the meeting creation screen; while it is null the creation screen opens.
     */
    private ChatbaseInfoBean chatBaseInfo;
    private String role;


    private Gson gson;
    /**
     * Filled from the "uid" extra, and 0 when the extra is missing. It is sent as "uid" or
     * "chatUserID" in the requests made here, so initData sends 0 unless readUidFromIntent has
     * already run.
     */
    private int candidateUid;
    /**
     * Starts as an empty bean from initView so the null checks in the collect handlers pass;
     * bindCandidateDetail replaces it with the loaded bean.
     */
    private CandidateDetailBean candidateDetail;
    private AuthDialog verifyDialog, postPositionDialog;

    /**
     * Ids parsed from the "meetList" preference; stays empty when that preference is empty.
     * bindCandidateDetail marks the candidate as met when its user id is in this list.
     */
    private List<Integer> meetIdList = new ArrayList<>();
    /**
     * Adds "super" = 0 when the stored role is "employee" and 1 for any other role, then the
     * stored memberID. It posts the scanned map on an IO thread and observes on the main thread;
     * the response code is read but nothing on screen changes, and errors are dropped.
     */
    private void postScanResult(Map<String, Object> map) {
        role =  SPUtils.getString("roles");
        if(role.equals("employee")){
            map.put("super",0);
        }else{
            map.put("super",1);
        }
        map.put("memberID", SPUtils.getInt("memberID"));
        ApiClient.getInstanceForUrl(BaseContent.baseUrl).getApiService().qrCallback(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(BaseModel t) {
                        if(t!=null){
                            t.getCode();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }

    @Override
    protected ChatPresenter createPresenter() {
        return new ChatPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_b_candidate_detail;
    }

    //拨打客服电话
    private void dialCompanyPhone() {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "000-00000000");
        intent.setData(data);
        startActivity(intent);
    }

    private void readUidFromIntent() {
        Intent intent = getIntent();
        candidateUid = intent.getIntExtra("uid", 0);
    }

    @Override
    protected void initData() {
        gson = new Gson();
        // A TypeToken is needed because Gson cannot see the Integer element type of a List through
        // erasure alone.
        String str = SPUtils.getString("meetList");
        if (!TextUtils.isEmpty(str)) {
            meetIdList = gson.fromJson(str, new com.google.gson.reflect.TypeToken<List<Integer>>() {
            }.getType());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", candidateUid);
        map.put("memberID", SPUtils.getInt("memberID"));
        // The result arrives in showCandidateDetail.
        mPresenter.loadChatDetail(map);

        Map<String, Object> map2 = new HashMap<>();
        map2.put("chatUserID", candidateUid);
        map2.put("memberID", SPUtils.getInt("memberID"));
        map2.put("userID", SPUtils.getInt("userID"));
        // The result arrives in showChatbaseInfo, which sets the chat button label that
        // showNewChat later checks.
        mPresenter.loadChatbaseInfo(map2);

    }


    @Override
    protected void initView() {
        // Must run before anything sends candidateUid, otherwise the requests carry 0.
        readUidFromIntent();
        candidateDetail = new CandidateDetailBean();
        mTitleBar = (TitleBar) findViewById(R.id.testNav);
        mTitleBar.setOnTitleBarListener(new com.hjq.bar.OnTitleBarListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {

            }

            @Override
            public void onLeftClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void showCandidateDetail(CandidateDetailBean userDetail) {
        bindCandidateDetail(userDetail);
    }

    @Override
    public void showStatus(Object status) {
        // Marks the candidate as collected and switches the icon. It then posts REFRESH_DATA
        // addressed to BMineFragment so that screen can reload, and re-enables the button that
        // onClick disabled.
        showToast("收藏成功");
        if (null != candidateDetail) {
            candidateDetail.setIsCollect(true);
            btnShoucang.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.shoucang));
        }
        Log.i("dfc", "onSuccess: ");
        MessageEvent messageEvent = new MessageEvent(BMineFragment.class, BaseContent.REFRESH_DATA, null);
        EventBus.getDefault().post(messageEvent);
        btnShoucang.setEnabled(true);

    }

    @Override
    public void showInfo(Object info) {
        // Mirror of showStatus: clears the collected flag, restores the empty icon, notifies
        // BMineFragment and re-enables the button.
        showToast("取消成功");
        if (null != candidateDetail) {
            candidateDetail.setIsCollect(false);
            btnShoucang.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.no_shoucang));
        }
        MessageEvent messageEvent = new MessageEvent(BMineFragment.class, BaseContent.REFRESH_DATA, null);
        EventBus.getDefault().post(messageEvent);
        btnShoucang.setEnabled(true);
    }

    @Override
    public void showNewChat(NewChatBean bean) {
        // Builds a type-1 chat whose peer id is the returned user id as a string and whose title
        // is the candidate's name.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(1);
        chatInfo.setGroupType("");
        chatInfo.setId(bean.getUserID() + "");

        chatInfo.setChatName(candidateDetail.getName());
        Intent intent = new Intent(ZhyApplication.getInstance(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        // NEW_TASK is required because the chat is started from the application context, not from
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When the label still reads "打个招呼", the chat is created but not opened and only the label
        // changes. With any other label ChatActivity starts. Either way the label ends as "继续沟通",
        // so a second press opens the chat.
        if (btnCreatContract.getText().toString().equals("打个招呼")) {
            btnCreatContract.setText("继续沟通");
        } else {
            ZhyApplication.getInstance().startActivity(intent);
        }
        hideLoading();
        btnCreatContract.setText("继续沟通");
    }

    @Override
    public void showContractToken(ContractTokenBean contractTokenBean) {
        hideLoading();
        // Steps 2 or below show the post-position dialog, and step 4 shows the
        // invalid-verification dialog. Step 5 with no jobs shows a toast, and step 5 with jobs
        // opens the chat. Step 3, or any step above 5, asks for verification. Example: step 5 with
        // jobCount 3 leads to sendChatRequest.
        if (contractTokenBean.getMemberStep() > 2) {
            if (contractTokenBean.getMemberStep() == 4) {
                showVerifyDialog("企业认证无效，请重新认证！");
            } else {
                if (contractTokenBean.getMemberStep() == 5) {

                    if (contractTokenBean.getJobCount() == 0) {
                        showToast("发布职位或者等待职位审核 ");
                    } else {
                        sendChatRequest();
                    }
                } else {
                    showVerifyDialog("请先完成企业认证！");
                }
            }
        } else {
            showPostPositionDialog();
        }
    }

    /**
     * Requests chat type 2 outside a group with the candidate. The loading indicator shown here is
     * hidden by showNewChat or showError.
     */
    private void sendChatRequest() {
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", SPUtils.getInt("memberID"));
        map.put("userID", SPUtils.getInt("userID"));
        map.put("type", 2);
        map.put("chatUserID", candidateUid);
        map.put("fromGroup", false);
        mPresenter.createChat(map);
        showLoading();
    }

    private void bindCandidateDetail(CandidateDetailBean userDetail) {

        // Draws the avatar as a circle; sex 1 gets the male icon and every other value gets the
        // female icon.
        GlideImageUtils.DisplayCircle(this, 10, userDetail.getHeadPngUrl(), imgComLogo);
        if (userDetail.getSex() == 1) {
            imgComLogo2.setBackgroundResource(R.mipmap.ic_sex_male);
        } else {
            imgComLogo2.setBackgroundResource(R.mipmap.ic_sex_female);
        }
        tvName.setText(userDetail.getName());
        String workyear;
        // workYear 0 gives "无经验 | " and -1 drops the part entirely; any other value n gives "n年 |
        // ". Example: 3 years and age 25 give "3年 | <education> | 25岁 | <status>".
        if (userDetail.getWorkYear() == 0) {
            workyear = "无经验 | ";
        } else if (userDetail.getWorkYear() == -1) {
            workyear = "";
        } else {
            workyear = userDetail.getWorkYear() + "年" + " | ";
        }
        String status = CommonUtils.getResumeStatus(userDetail.getStatus());

        String yearAndOther = workyear + CommonUtils.getEducation(userDetail.getMaxDiplomaID()) + " | " + userDetail.getAge() + "岁 | " + status;

        tvYearAndOther.setText(yearAndOther);
        // Assigned here so the collect, chat and meeting code afterwards uses the loaded data
        // rather than the empty bean.
        candidateDetail = userDetail;
        tvYoushiDetail.setText(userDetail.getAdvantages());
        String salary = CommonUtils.getSalary(userDetail.getHope().getSalaryStart(), userDetail.getHope().getSalaryEnd());
        // Both the coloured HTML form and the plain form are built every time; the check below
        // picks one.
        Spanned temp = Html.fromHtml(userDetail.getHope().getHopePosition() + "  <font color= #FFCB0D>" + salary + "</font>");
        String temp2 = userDetail.getHope().getHopePosition() + "  " + salary;
        // Only the "薪资面议" salary goes through the HTML-coloured span; every other salary is shown
        // as plain text.
        if ("薪资面议".equals(salary)) {
            tvJobwantAnd.setText(temp);
        } else {
            tvJobwantAnd.setText(temp2);
        }
        ExpertsAdapter expertsAdapter = new ExpertsAdapter(R.layout.item_expert_tag, userDetail.getExperts());
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        // Row direction with wrapping lets the expertise tags flow onto as many lines as they
        // need.
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(AlignItems.FLEX_START);
        recyclerView.setLayoutManager(flexboxLayoutManager);
        recyclerView.setAdapter(expertsAdapter);


        WorksAdapter workAdapter = new WorksAdapter(R.layout.item_works, userDetail.getWorks());
        this.linearWorkHistory.setLayoutManager(new LinearLayoutManager(this));
        this.linearWorkHistory.setAdapter(workAdapter);
        // Turning nested scrolling off makes the list move with the outer page instead of
        // scrolling by itself; the same is done for the education list.
        linearWorkHistory.setNestedScrollingEnabled(false);

        EduAdapter eduAdapter = new EduAdapter(R.layout.item_edu, userDetail.getEdus());
        this.linerEduHistory.setLayoutManager(new LinearLayoutManager(this));
        this.linerEduHistory.setAdapter(eduAdapter);
        linerEduHistory.setNestedScrollingEnabled(false);
        // The icon follows the collected flag as the server returned it.
        if (candidateDetail.isIsCollect()) {
            btnShoucang.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.shoucang));
        } else {
            btnShoucang.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.no_shoucang));
        }
        if (this.meetIdList != null && this.meetIdList.size() != 0) {
            for (int i = 0; i < this.meetIdList.size(); i++) {
                // Compares the int user id with each unboxed list entry; a match sets the meet
                // status.
                if (candidateDetail.getUserID() == meetIdList.get(i)) {
                    candidateDetail.setMeetStatus(true);

                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy so the bus does not keep delivering to a
        // destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MessageEvent messageEvent) {
        if (messageEvent == null) return;
        // The event is taken only when it targets this class and carries REFRESH_DATA. In that
        // case only the detail is reloaded, not the chat-base info.
        if (messageEvent.getObject() == BCandidateDeailActivity.class && messageEvent.getCode() == BaseContent.REFRESH_DATA) {
            Map<String, Object> map = new HashMap<>();
            map.put("uid", candidateUid);
            map.put("memberID", SPUtils.getInt("memberID"));
            mPresenter.loadChatDetail(map);

        }
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        // Re-enables the collect button and hides loading so a failed request does not leave them
        // stuck.
        btnShoucang.setEnabled(true);
        hideLoading();
    }


    @OnClick({R.id.btn_kefu, R.id.btn_shoucang, R.id.btn_yueyue, R.id.btn_creat_contract})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_kefu:
                dialCompanyPhone();
                break;

            case R.id.btn_shoucang:
                if (candidateDetail != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("memberID", SPUtils.getInt("memberID"));
                    map.put("type", "resume");
                    map.put("id", candidateDetail.getUserID());
                    // An already collected candidate goes through loadChatHistory and any other
                    // candidate through loadChatMessages. Both send type "resume" and the
                    // candidate's user id.
                    if (candidateDetail.isIsCollect()) {
                        mPresenter.loadChatHistory(map);
                    } else {
                        mPresenter.loadChatMessages(map);
                    }
                    // Stays disabled until showStatus, showInfo or showError re-enables it, so a
                    // second toggle cannot start while one is pending.
                    btnShoucang.setEnabled(false);
                }

                break;
            case R.id.btn_yueyue:
                // A stored meet info with a non-zero status opens the meeting detail. A null info,
                // or status 0, opens meeting creation with the shown name.
                if (chatBaseInfo != null && chatBaseInfo.getMeetInfo() != null && (chatBaseInfo.getMeetInfo().getStatus() != 0)) {
                    startActivity(new Intent(BCandidateDeailActivity.this, BMeetDetailActivity.class).putExtra("chatUserID", candidateUid));

                } else {
                    startActivity(new Intent(BCandidateDeailActivity.this, BMeetActivity.class).putExtra("chatUserID", candidateUid).putExtra("name", tvName.getText().toString()));

                }
                break;
            case R.id.btn_creat_contract:
                Map<String, Object> map = new HashMap<>();
                map.put("memberID", SPUtils.getInt("memberID"));

                // Sends only memberID; showContractToken decides what happens next.
                mPresenter.loadChatContractToken(map);
                showLoading();
                break;
            default:
                break;

        }

    }

    /**
     * 重写要申请权限的Activity或Fragment的onRequestPermissionsResult()方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the camera request; only the first grant result is checked before the
        // scanner opens.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openQrScanner();
            } else {
                Toast.makeText(this, "你拒绝了权限申请，可能无法打开相机扫码哟！", Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void openQrScanner() {
        Intent intent = new Intent(this, CaptureActivity.class);
        // Request code 0 is the one onActivityResult waits for.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                try {
                    String zcode = data.getStringExtra("codedContent");
                    // Accepts only whole 4-character groups of the standard Base64 alphabet, with
                    // optional "=" or "==" padding at the end. The final group is required, so
                    // "abcd" matches while "abc" and the empty string do not.
                    Boolean isBase64 = zcode.matches("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$");
                    if (isBase64) {
                        byte[] decode64 = Base64.decode(zcode, Base64.DEFAULT);
                        String rs = new String(decode64);
                        // A missing extra, a payload that is not JSON, or a JSON value that is not
                        // an object throws. The catch below turns any of these into the same
                        // toast.
                        Map<String, Object> messgaeMap = (Map) com.alibaba.fastjson.JSON.parse(rs);
                        postScanResult(messgaeMap);
                        Log.i("dfc", "onActivityResult: " + rs);
                        Log.i("dfc", "onActivityResult: " + zcode);
                    } else {
                        showToast("请扫描正确的二维码");
                    }

                } catch (Exception e) {
                    showToast("请扫描正确的二维码");

                }

            }
        }
    }

    private void showVerifyDialog(String msg) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Both dialogs are shown under the tag "edit".
        verifyDialog = AuthDialog.newInstance(msg, "去认证");
        verifyDialog.show(ft, "edit");
        verifyDialog.setClickListener(new AuthDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(View view) {
                // Passes the stored "company" value on to the auth type screen.
                startActivity(new Intent(BCandidateDeailActivity.this, SelectAuthTypeActivity.class).putExtra("company", SPUtils.getString("company")));
                verifyDialog.dismiss();
            }
        });
    }

    private void showPostPositionDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        postPositionDialog = AuthDialog.newInstance("请先发布职位", "去发布");
        postPositionDialog.show(ft, "edit");
        postPositionDialog.setClickListener(new AuthDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(View view) {
                // Opens position publishing with flag 2.
                startActivity(new Intent(BCandidateDeailActivity.this, ReleasePositionActivity.class).putExtra("flag", 2));
                postPositionDialog.dismiss();
            }
        });
    }

    @Override
    public void showChatbaseInfo(ChatbaseInfoBean bean) {
        chatBaseInfo = bean;
        // A non-zero start time means a chat already exists, so the label becomes "继续沟通";
        // otherwise it is "打个招呼", which showNewChat checks to decide whether to open the chat.
        if (bean.getStartTime() != 0) {
            btnCreatContract.setText("继续沟通");
        } else {
            btnCreatContract.setText("打个招呼");

        }
    }

}
