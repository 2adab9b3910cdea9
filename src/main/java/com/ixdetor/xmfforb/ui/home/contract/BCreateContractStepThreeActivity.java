/*
 * Third step of creating or editing a contract with a candidate: it shows the candidate's header,
 * embeds one pay-terms fragment picked by the shared settlement type, then validates and submits
 * the contract. The contract being built lives in the ContractUtils singleton's upload bean, which
 * the fragments and earlier steps also fill. On submit, onClick validates fields for the
 * settlement type. Any attached file whose id is still 0 is uploaded through the presenter first.
 * loadCandidateDetail turns the returned name-to-id map into the bean's file id list before
 * submitContract. submitContract creates or updates the contract depending on the bean's status.
 * The success callbacks store the result and open the advice-note screen.
 */
package com.ixdetor.xmfforb.ui.home.contract;

import LorvaVia.CommonUtils;
import LorvaVia.ImgTool.GlideImageUtils;
import LorvaVia.ZhyMediumBoldTextView;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.CandidateDetailBean;
import com.ixdetor.xmfforb.bean.ContractFileInfoBean;
import com.ixdetor.xmfforb.bean.JobBean;
import com.ixdetor.xmfforb.ui.contract.BAdviceNoteActivity;
import com.ixdetor.xmfforb.ui.home.candidate.CandidatePresenter;
import com.ixdetor.xmfforb.ui.home.views.JobListView;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BCreateContractStepThreeActivity
        extends PBaseActivity<CandidatePresenter> implements JobListView {
    @BindView(R.id.testNav)
    TitleBar testNav;
    @BindView(R.id.img_com_logo)
    ImageView imgComLogo;
    @BindView(R.id.tv_name)
    ZhyMediumBoldTextView tvName;
    @BindView(R.id.tv_year_and_other)
    TextView tvYearAndOther;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    /**
     * One instance per settlement kind, created lazily on first show and then reused, so switching
     * only hides and shows them.
     */
    private BStepThreeMonthFragment monthFragment;
    private BStepThreeWeekFragment weekFragment;
    private BStepThreePieceFragment pieceFragment;
    /**
     * Read from the "bean" intent extra in initSettlementFragment. initData and both success
     * callbacks rely on it.
     */
    private CandidateDetailBean candidate;
    /**
     * Cached copy of the bean's settlement type, read once in initSettlementFragment and used by
     * onClick to pick the validation rules.
     */
    private int settlementType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("dfc", "上一个页面数据: "+new Gson().toJson(ContractUtils.getInstance().getUploadContentBean()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_b_stepthree;
    }

    @Override
    protected void initData() {
        // Nothing is filled in when no candidate was passed in the intent.
        if (candidate != null) {
            GlideImageUtils.DisplayCircle(this, 10, candidate.getHeadPngUrl(), imgComLogo);
            tvName.setText(candidate.getName());
            String yearString = "";
            // workYear 0 gives a no-experience label and -1 gives no prefix at all. Any other
            // value is printed as years, so 3 with age 25 becomes "3年 | <education> | 25岁".
            if (candidate.getWorkYear() == 0) {
                yearString = "无经验 | ";
            }else if (candidate.getWorkYear() == -1){
                yearString ="";
            }else {
                yearString = candidate.getWorkYear() + "年 | ";
            }
            yearString = yearString + CommonUtils.getEducation(candidate.getMaxDiplomaID()) +
                    " | "+candidate.getAge() + "岁";
            tvYearAndOther.setText(yearString);
        }
    }

    @Override
    protected CandidatePresenter createPresenter() {
        return new CandidatePresenter(this);
    }

    private void initSettlementFragment() {
        // The candidate is loaded here rather than in initData, so initData sees it only if
        // initView has already run.
        candidate = (CandidateDetailBean) getIntent().getSerializableExtra("bean");
        settlementType = ContractUtils.getInstance().getUploadContentBean()
                .getData().getSettlementType();
        // Type 1 shows the month fragment and type 2 the week fragment. Every other value,
        // including 3, 4, 5 and 0, falls through to the piece fragment.
        if (settlementType == 1) {
            showMonthFragment();
        } else if (settlementType == 2) {
            showWeekFragment();
        } else {
            showPieceFragment();
        }
    }

    private void showMonthFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added to frame_layout only the first time. Later calls just show the
        // existing instance.
        if (monthFragment == null) {
            monthFragment = BStepThreeMonthFragment.newInstance("");
            transaction.add(R.id.frame_layout,monthFragment);
        }
        // hideFragments commits its own transaction before this one is committed, so every known
        // fragment is hidden before the chosen one is shown.
        hideFragments();
        transaction.show(monthFragment);
        transaction.commit();
    }

    private void showPieceFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (pieceFragment == null) {
            pieceFragment = BStepThreePieceFragment.newInstance("");
            transaction.add(R.id.frame_layout, pieceFragment);
        }
        hideFragments();
        transaction.show(pieceFragment);
        transaction.commit();
    }

    private void showWeekFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (weekFragment == null) {
            weekFragment = BStepThreeWeekFragment.newInstance("");
            transaction.add(R.id.frame_layout, weekFragment);
        }
        hideFragments();
        transaction.show(weekFragment);
        transaction.commit();
    }

    /**
     * Builds a separate transaction that hides whichever fragments exist. Null fragments have not
     * been created yet and are skipped.
     */
    public void hideFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (monthFragment != null) {
            transaction.hide(monthFragment);
        }
        if (weekFragment != null) {
            transaction.hide(weekFragment);
        }
        if (pieceFragment != null) {
            transaction.hide(pieceFragment);
        }
        transaction.commit();
    }

    @Override
    protected void initView() {
        // Must run before the fragments and submit logic are used, because it loads candidate and
        // settlementType.
        initSettlementFragment();
        testNav.setOnTitleBarListener(new OnTitleBarListener() {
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
    }

    @OnClick({R.id.tv_year_and_other, R.id.btn_submit})
    public void onClick(View view) {
        // tv_year_and_other is bound to this method too, but no case matches its id, so tapping it
        // does nothing.
        switch (view.getId()) {
            case R.id.btn_submit:
                Log.i("dfc", "onClick: "+new Gson().toJson(ContractUtils.getInstance().getUploadContentBean()));
                // All values come from the shared bean the fragments have filled. Nothing is read
                // from views on this screen.
                double salary = ContractUtils.getInstance().getUploadContentBean().getData().getSalary();
                int salaryCount = ContractUtils.getInstance().getUploadContentBean().getData().getSalaryCount();
                int settlementDay = ContractUtils.getInstance().getUploadContentBean().getData().getSettlementDay();
                String firstSettleDate = ContractUtils.getInstance().getUploadContentBean().getData().getFirstSettleDate();
                String workCycleStart = ContractUtils.getInstance().getUploadContentBean().getData().getWorkCycleStart();
                String workCycleEnd = ContractUtils.getInstance().getUploadContentBean().getData().getWorkCycleEnd();
                if (settlementType == 1) {
                    // Zero is tested before the minimum so an empty field gets an "enter a value"
                    // message rather than the minimum message. For example, 0.5 per month passes
                    // the first check and fails the second.
                    if(salary==0){
                        showToast("请输入每月薪资");
                        return;
                    }
                    if (salary<1){
                        showToast("每月薪资不能少于1元");
                        return;
                    }
                    if (settlementDay==0) {
                        showToast("请选择结薪日期");
                        return;
                    }
                    if(TextUtils.isEmpty(firstSettleDate)){
                        showToast("请选择首次结薪日期");
                        return;
                    }
                }else if(settlementType==2){
                    if(salary==0) {
                        showToast("请输入每日薪资");
                        return;
                    }
                    if(salary<1) {
                        showToast("每日薪资不能少于1元");
                        return;
                    }
                    if (settlementDay==0) {
                        showToast("请选择结薪日期");
                        return;
                    }
                    if(TextUtils.isEmpty(firstSettleDate)){
                        showToast("请选择首次结薪日期");
                        return;
                    }
                }else if(settlementType==3){
                    // For type 3 the price floor is 0.1 rather than 1, and a total piece count is
                    // required. No settlement day or first settle date is checked.
                    if(salary==0) {
                        showToast("请输入每件单价");
                        return;
                    }
                    if(salary < 0.1) {
                        showToast("每件单价不能少于0.1元");
                        return;
                    }
                    if (salaryCount==0){
                        showToast("请输入总件数");
                        return;
                    }
                    // If only one end of the work cycle is set, both ends are cleared to null so
                    // the bean never carries half a range.
                    if(TextUtils.isEmpty(workCycleStart)||TextUtils.isEmpty(workCycleEnd)){
                        ContractUtils.getInstance().getUploadContentBean().getData().setWorkCycleEnd(null);
                        ContractUtils.getInstance().getUploadContentBean().getData().setWorkCycleStart(null);
                    }
                }else if(settlementType==4||settlementType==5){
                    if(salary==0) {
                        showToast("请输入每件单价");
                        return;
                    }
                    if(salary<0.1) {
                        showToast("每件单价不能少于0.1元");
                        return;
                    }
                    if (salaryCount==0) {
                        showToast("请输入总件数");
                        return;
                    }
                    if (settlementDay==0){
                        showToast("请选择结薪日期");
                        return;
                    }
                    if (TextUtils.isEmpty(firstSettleDate)){
                        showToast("请选择首次结薪日期");
                        return;
                    }
                }

                // With attachments present, submission waits for the upload path. With none, the
                // contract is submitted straight away.
                fileInfos = ContractUtils.getInstance().getUploadContentBean().getFileInfoArr();
                if (fileInfos != null && fileInfos.size() != 0) {
                    uploadPendingFiles(fileInfos);
                } else {
                    submitContract();
                }
                Log.i("dfc", "upload_pic: "+new Gson().toJson(ContractUtils.getInstance().getUploadContentBean()));
                break;
        }
    }

    /**
     * Shared between onClick and loadCandidateDetail and refreshed from the bean in both.
     */
    List<ContractFileInfoBean> fileInfos;

    @Override
    public void loadCandidateDetail(Map<String, Integer> map) {
        List<Integer> fileIDArr = ContractUtils.getInstance().getUploadContentBean().getFileIDArr();
        fileInfos = ContractUtils.getInstance().getUploadContentBean().getFileInfoArr();
        fileIDArr.clear();
        for (ContractFileInfoBean bean : ContractUtils.getInstance().getUploadContentBean().getFileInfoArr()) {
            Integer id = map.get(bean.getOriginalName());
            if (id != null && id != 0) {
                bean.setFileID(id);
            }
            fileIDArr.add(bean.getFileID());
        }
        Log.i("dfc", "uploadFiles: "+new Gson().toJson(ContractUtils.getInstance().getUploadContentBean()));
        submitContract();
    }

    private void uploadPendingFiles(List<ContractFileInfoBean> pendingList) {
        List<MultipartBody.Part> pendingParts = new ArrayList<>();
        for (ContractFileInfoBean bean : pendingList) {
            // A file id of 0 marks a file that has not been uploaded yet. Files that already have
            // an id are not sent again.
            if (bean.getFileID() == 0) {
                Log.i("dfc", "upload_pic: " + bean.getPath());
                File file = new File(bean.getPath());
                RequestBody reqFile = RequestBody.create(MediaType.parse(bean.getContentType()), file);
                // Every pending file goes in as a multipart part named "files", with the file's
                // own name and the content type stored on the bean.
                pendingParts.add(MultipartBody.Part.createFormData("files", file.getName(), reqFile));
            }
        }
        if (pendingParts.size() != 0) {
            mPresenter.uploadFiles(pendingParts);
        } else {
            // When every file already has an id, no upload is made, and the id list is rebuilt
            // from the existing ids before submitting.
            List<Integer> fileIDArr = ContractUtils.getInstance().getUploadContentBean().getFileIDArr();
            fileIDArr.clear();
            for (ContractFileInfoBean bean : pendingList) {
                fileIDArr.add(bean.getFileID());
            }
            Log.i("dfc", "upload_pic: "+new Gson().toJson(ContractUtils.getInstance().getUploadContentBean()));
            submitContract();
        }
    }

    private void submitContract() {
        int status = ContractUtils.getInstance().getUploadContentBean().getCurrentStatus();
        //职位状态为0时不提交该字段
        Integer positionStatus = ContractUtils.getInstance().getUploadContentBean().getPositionStatus();
        if (positionStatus !=null&&positionStatus ==0){
            ContractUtils.getInstance().getUploadContentBean().setPositionStatus(null);
        }
        // CREATE and any unknown status go through uploadContent. Only UPDATE uses submitContent.
        if (status == BaseContent.CREATE_CONTRACT_TYPE_CREATE) {
            mPresenter.uploadContent(ContractUtils.getInstance().getUploadContentBean());
        } else if (status == BaseContent.CREATE_CONTRACT_TYPE_UPDATE) {
            mPresenter.submitContent(ContractUtils.getInstance().getUploadContentBean());
        } else {
            mPresenter.uploadContent(ContractUtils.getInstance().getUploadContentBean());
        }
    }

    @Override
    public void showPageIndex(int uploadResultData) {
        showToast("创建合约成功");
        ContractUtils.getInstance().getUploadContentBean().setContractID(uploadResultData);
        // Switching the status to UPDATE means a later submit from this screen edits the contract
        // just created instead of creating another.
        ContractUtils.getInstance().getUploadContentBean().setCurrentStatus(BaseContent.CREATE_CONTRACT_TYPE_UPDATE);
        // Needs candidate to be non-null, because its user id and name are passed to the
        // advice-note screen together with the contract id and position.
        startActivity(new Intent(this,BAdviceNoteActivity.class)
                .putExtra("uid",candidate.getUserID())
                .putExtra("contractID",uploadResultData)
                .putExtra("position",ContractUtils.getInstance().getUploadContentBean().getData().getPosition())
                .putExtra("userName",candidate.getName()));
    }

    @Override
    public void showJobInfo(Object o) {
        showToast("修改合约成功");
        int contractID = ContractUtils.getInstance().getUploadContentBean().getContractID();
        startActivity(new Intent(this,BAdviceNoteActivity.class)
                .putExtra("uid",candidate.getUserID())
                .putExtra("contractID",contractID)
                .putExtra("position",ContractUtils.getInstance().getUploadContentBean().getData().getPosition())
                .putExtra("userName",candidate.getName()));
    }

    @Override
    public void showJobs(List<JobBean> jobs) {

    }

    @Override
    public void showCandidateDetail(CandidateDetailBean candidateDetail) {

    }
}
