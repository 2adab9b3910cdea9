/*
 * Collects the first step of an electronic contract for one candidate: the job position, its
 * duties, the position status and up to five attached files. It then opens step two. The draft is
 * held in the shared ContractUtils upload bean, and this screen fills that bean in place rather
 * than passing it in an intent; only the candidate detail travels as the "bean" extra. initData
 * seeds the bean, optionally copies a renewed contract's terms, and requests the candidate detail
 * and the job list through the presenter. The picker, dialog and activity-result callbacks then
 * update the same bean and the file list. onDestroy clears the shared draft.
 */
package com.ixdetor.xmfforb.ui.home.contract;

import LorvaVia.CommonUtils;
import LorvaVia.DateUtil;
import LorvaVia.FileUtils;
import LorvaVia.ImgTool.GlideImageUtils;
import LorvaVia.OpenFiles;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;
import LorvaVia.TimeUtils;
import LorvaVia.ZhyMediumBoldTextView;
import LorvaVia.base.GlideEngine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.ZhyApplication;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.CandidateDetailBean;
import com.ixdetor.xmfforb.bean.ComWordType;
import com.ixdetor.xmfforb.bean.ContractBean;
import com.ixdetor.xmfforb.bean.ContractFileInfoBean;
import com.ixdetor.xmfforb.bean.JobBean;
import com.ixdetor.xmfforb.bean.UploadContentBean;
import com.ixdetor.xmfforb.dialog.ChooseFileDialog;
import com.ixdetor.xmfforb.ui.home.BDutyActivity;
import com.ixdetor.xmfforb.ui.home.candidate.CandidatePresenter;
import com.ixdetor.xmfforb.ui.home.views.JobListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import me.rosuh.filepicker.config.FilePickerConfig;
import me.rosuh.filepicker.config.FilePickerManager;
import me.rosuh.filepicker.bean.FileItemBeanImpl;

/**
 * 创建电子合同
 * */
public class BCreateContractStepOneActivity extends PBaseActivity<CandidatePresenter> implements JobListView {
    @BindView(R.id.test_nav)
    TitleBar testNav;
    @BindView(R.id.tv_name)
    ZhyMediumBoldTextView tvName;
    @BindView(R.id.tv_year_and_other)
    TextView tvYearAndOther;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.tv_positon)
    TextView tvPositon;
    @BindView(R.id.edit_position)
    TextView editPosition;
    @BindView(R.id.tv_duty)
    TextView tvDuty;
    @BindView(R.id.edit_duty)
    TextView editDuty;
    @BindView(R.id.btn_fujia)
    TextView btnFujia;
    @BindView(R.id.rv_file)
    RecyclerView rvFile;
    @BindView(R.id.tv_fujia)
    TextView tvFujia;
    @BindView(R.id.tv_geshi)
    TextView tvGeshi;
    @BindView(R.id.constraint)
    ConstraintLayout constraint;
    @BindView(R.id.ll_status)
    LinearLayout ll_status;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.imgComLogo)
    ImageView imgComLogo;
    @BindView(R.id.linear1)
    View linear1;
    @BindView(R.id.linear2)
    View linear2;

    /**
     * Filled by showCandidateDetail and forwarded to step two on submit; it stays null if the
     * detail has not arrived yet.
     */
    private CandidateDetailBean candidateDetail;
    /**
     * Backing list for the file adapter, taken from the upload bean in initData; every add or
     * removal here changes what is submitted.
     */
    private  List<ContractFileInfoBean> fileInfos;
    private ContractFileAdapter contractFileAdapter;
    private UploadContentBean uploadContent;
    private UploadContentBean.DataDTO uploadData;
    private ContractBean contract;
    /**
     * Candidate user id from the "uid" extra; it stays 0 when the extra is absent, because
     * readIntentExtras uses the current value as the default.
     */
    private int userId;
    /**
     * jobs and positionNames are appended together in showJobs, so index i of the picker names
     * always refers to jobs.get(i).
     */
    private List<JobBean> jobs = new ArrayList<>();
    private List<String> positionNames = new ArrayList<>();
    /**
     * Created lazily on the first tap and reused for later taps.
     */
    private ChooseFileDialog chooseFileDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void showPageIndex(int pageIndex) {

    }
    /**
     * Shows the attachment source dialog and routes the chosen button to camera, gallery or file
     * picker, each capped to the remaining slots.
     */
    private void showChooseFileDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (chooseFileDialog == null) {
            chooseFileDialog = ChooseFileDialog.newInstance("exit");
        }
        // Returns early while the dialog is already visible, so a double tap does not add the
        // fragment twice.
        if (chooseFileDialog != null && chooseFileDialog.getDialog() != null
                && chooseFileDialog.getDialog().isShowing()) {
            return;
        }
        chooseFileDialog.show(ft, "edit");
        // The listener is set again on every call; the dialog is dismissed before the picker
        // starts so it does not stay over the next screen.
        chooseFileDialog.setListener(new ChooseFileDialog.FileChooseCallback() {

            @Override
            public void onButtonSelected(int viewId) {
                chooseFileDialog.dismiss();
                // Attachments are capped at five in total: with 2 files already attached,
                // maxSelectNum is 3, and with 5 attached it is 0.
                int maxSelectNum = 5 - uploadContent.getFileInfoArr().size();
                switch (viewId) {
                    case R.id.openCamera:
                        openCamera2(maxSelectNum);
                        break;
                    case R.id.openGallery:
                        openGallery3(maxSelectNum);
                        break;
                    case R.id.openFile:
                        openFilePicker( maxSelectNum);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Binds the draft and its file list from the ContractUtils singleton before any request is
        // made.
        uploadContent = ContractUtils.getInstance().getUploadContentBean();
        uploadData = uploadContent.getData();
        fileInfos = uploadContent.getFileInfoArr();
        Log.i("dfc", "上一个页面数据: " + new com.google.gson.Gson().toJson(ContractUtils.getInstance().getUploadContentBean()));
        // Marks the draft as a new contract; fillFromRenewalContract overrides this with the
        // renewal type when a contract was passed in.
        uploadContent.setCurrentStatus(BaseContent.CREATE_CONTRACT_TYPE_CREATE);
        if (contract!=null){
            fillFromRenewalContract();
        }
        // The employer member id and user id come from stored preferences and default to 0 when
        // missing.
        uploadContent.setUserID(userId);
        uploadContent.setMemberID(SPUtils.getInt("memberID",0));
        uploadContent.setMemberUserID(SPUtils.getInt("userID",0));
        // Both requests are fired together; their results arrive in showCandidateDetail and
        // showJobs independently.
        loadCandidateDetail();
        loadJobList();
    }

    /**
     * Preselects the only job when exactly one is returned, writing the same fields the position
     * picker writes. It requires jobs and positionNames to be non-empty.
     */
    private void applyFirstJob() {
        editPosition.setText(positionNames.get(0));
        JobBean jobBean = jobs.get(0);
        uploadContent.setMemberJobID(jobBean.getId());
        uploadData.setPosition(jobBean.getPosition());
        // Resetting the status to 0 forces a fresh status choice for jobs whose fineType is 1,
        // which the submit check enforces.
        uploadContent.setPositionStatus(0);
        uploadContent.setFineType(jobBean.getFineType());
        uploadData.setDuty(jobBean.getDuty());
        String content = "";
        // Line breaks are flattened to spaces for the one-line label only; uploadData keeps the
        // original duty text.
        if (!TextUtils.isEmpty(jobBean.getDuty())) {
            content = jobBean.getDuty().replaceAll("\r|\n", " ");
        }
        editDuty.setText(content);
        // The status row is shown only for fineType 1; when hidden, its label is reset to the
        // prompt so stale choices do not linger.
        if (jobBean.getFineType() == 1) {
            ll_status.setVisibility(View.VISIBLE);
        } else {
            ll_status.setVisibility(View.GONE);
            tvStatus.setText("请选择岗位状态");
        }
    }

    @Override
    protected void initView() {
       readIntentExtras();
        // The adapter is built over fileInfos, and later changes are pushed with setList after the
        // list is edited.
        contractFileAdapter = new ContractFileAdapter(R.layout.item_file,fileInfos);
        rvFile.setLayoutManager(new LinearLayoutManager(this));
        rvFile.setAdapter(contractFileAdapter);
        // A child click (the delete control of a row) removes that attachment from the adapter and
        // from fileInfos.
        contractFileAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Log.i("dfc", "onItemChildClick: "+position);
                contractFileAdapter.removeAt(position);
                fileInfos.remove(position);
            }
        });
        // Opens an attachment by its extension: pdf and Word files go to an external viewer
        // intent, and png, jpg or jpeg go to the in-app previewer. Any other type does nothing.
        contractFileAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                String filePath = fileInfos.get(position).getPath();
                if ("pdf".equals(FileUtils.getFileType(filePath))) {
                    Intent intent = OpenFiles.getPdfFileIntent(ZhyApplication.getAppContext(), fileInfos.get(position).getPath());
                    startActivity(intent);
                } else if ("png".equals(FileUtils.getFileType(filePath)) || "jpg".equals(FileUtils.getFileType(filePath))
                        || "jpeg".equals(FileUtils.getFileType(filePath))) {
                    previewImage(fileInfos.get(position).getPath());
                } else if ("doc".equals(FileUtils.getFileType(filePath)) || "docx".equals(FileUtils.getFileType(filePath))) {
                    Intent intent = OpenFiles.getWordFileIntent(ZhyApplication.getAppContext(), fileInfos.get(position).getPath());
                    startActivity(intent);
                }
            }
        });
        testNav.setOnTitleBarListener(new com.hjq.bar.OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    private void readIntentExtras() {
        // A ContractBean in INTENT_DATA means this is a renewal; without it, contract stays null
        // and the form starts empty.
        userId=  getIntent().getIntExtra("uid", userId);
        contract = (ContractBean) getIntent().getSerializableExtra(BaseContent.INTENT_DATA);
    }

    /**
     * Copies a previous contract's terms into the draft for renewal and shifts its work cycle
     * forward. Its attachments replace the current list only when the old contract has at least
     * one file.
     */
    private void fillFromRenewalContract() {
        uploadData.setPosition(contract.getPosition());
        uploadData.setDuty(contract.getDuty());
        uploadContent.setPositionStatus(contract.getJobStatus());
        uploadContent.setMemberJobID(contract.getMemberJobID());
        uploadContent.setCurrentStatus(BaseContent.CREATE_CONTRACT_TYPE_RENEWAL);
        if (contract.getFileInfoArr() != null && contract.getFileInfoArr().size() != 0) {
            fileInfos.clear();
            fileInfos.addAll(contract.getFileInfoArr());
            contractFileAdapter.setList(fileInfos);
        }
        uploadData.setSettlementType(contract.getSettlementType());
        // The new start defaults to today, formatted by TimeUtils.getCurrentDate.
        String startContractTime = TimeUtils.getCurrentDate();
        Log.i("dfc", "initContractInfo: "+ TimeUtils.getDistanceDays(contract.getWorkCycleStart(),contract. getWorkCycleEnd()).longValue());
        // The work cycle is recomputed only when the old contract has an end date; otherwise the
        // draft's cycle fields are left untouched.
        if (!TextUtils.isEmpty(contract.getWorkCycleEnd())) {
            String endContractTime = "";
            //代表合同过期
            if (TimeUtils.comparisonDate(startContractTime, contract.getWorkCycleEnd())) {
                // The new cycle starts the day after the old end date, and NextWorkCycle gets null
                // as the start so it derives the end from the old cycle alone.
                startContractTime = TimeUtils.CurrentDataTONextDay(contract.getWorkCycleEnd());
                endContractTime = DateUtil.NextWorkCycle(contract.getWorkCycleStart(), contract.getWorkCycleEnd(), null);
            } else {
                // Otherwise the new cycle starts today, and NextWorkCycle derives the end from the
                // old start and end with today as the new start.
                endContractTime =DateUtil.NextWorkCycle(contract.getWorkCycleStart(), contract.getWorkCycleEnd(), startContractTime);
                Log.i("dfc", "开始1111: "+startContractTime );
                Log.i("dfc", "结束1111: "+endContractTime );
            }
            uploadData.setWorkCycleStart(startContractTime);
            uploadData.setWorkCycleEnd(endContractTime);
        }
        uploadData.setWorkHourStart(contract.getWorkHourStart());
        uploadData.setWorkHourEnd(contract.getWorkHourEnd());
        uploadData.setWorkWeekDay(contract.getWorkWeekDay());
        uploadData.setSalary(contract.getSalary());
        uploadData.setSalaryCount(contract.getSalaryCount());
        uploadData.setBlockMoney(contract.getBlockMoney());
        uploadData.setRunClient(contract.getRunClient());
        uploadData.setFirstSettleDate(contract.getFirstSettleDate());
        uploadData.setSettlementDay(contract.getSettlementDay());
        // The position label shows the stored position name; the job list is not consulted here,
        // so memberJobID comes straight from the old contract.
        editPosition.setText(contract.getPosition());
        String content = "";
        if (!TextUtils.isEmpty(contract.getDuty())) {
            content = contract.getDuty().replaceAll("\r|\n", " ");
        }
        editDuty.setText(content);
    }

    /**
     * 获取候选人信息
     */
    private void loadCandidateDetail() {
        // Requests the candidate's profile for the user id and the stored employer member id.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("memberID", SPUtils.getInt("memberID"));
        mPresenter.loadCandidateDetail(map);
    }
    @Override
    public void loadCandidateDetail(Map<String, Integer> fileMaps) {
        for (ContractFileInfoBean contractFileInfoBean : fileInfos) {
            Integer fileId = fileMaps.get(contractFileInfoBean.getFileName());
            if (fileId != null &&fileId!=0) {
                contractFileInfoBean.setFileID(fileId);
            }
        }
        Log.i("dfc", "uploadFiles: " + (new com.google.gson.Gson().toJson(fileInfos)));
    }
    @Override
    public void showCandidateDetail(CandidateDetailBean data) {
        candidateDetail = data;
        if (candidateDetail != null) {
            GlideImageUtils.DisplayCircle(this,10, candidateDetail.getHeadPngUrl(),imgComLogo);
            tvName.setText(candidateDetail.getName());
            String workExp = "";
            // Builds the summary line. With workYear 3, age 25 and an education label E, it reads
            // "3年 | E | 25岁". A workYear of 0 gives "无经验 | E | 25岁", and -1 drops the experience
            // part entirely.
            if (candidateDetail.getWorkYear() == 0) {
                workExp = "无经验 | ";
            } else if (candidateDetail.getWorkYear() == -1) {
                workExp = "";
            } else {
                workExp =  candidateDetail.getWorkYear() + "年 | ";
            }
            workExp += CommonUtils.getEducation(candidateDetail.getMaxDiplomaID())
                    + " | " + candidateDetail.getAge() + "岁";
            tvYearAndOther.setText(workExp);
        }
    }
    private void previewImage(String path) {
        // Shows one image through the shared previewer singleton at index 0, with a download
        // button and no close button.
        cc.shinichi.library.ImagePreview instance = cc.shinichi.library.ImagePreview.getInstance();
        instance.setContext(this);
        instance.setIndex(0);
        instance.setShowDownButton(true);
        instance.setShowCloseButton(false);
        instance.setImage(path);
        instance.start();
    }

    /**
     * 获取职位列表
     */
    private void loadJobList() {
        // Asks for one page (page 1) of jobs with status 1 for this member, limited to
        // LIMIT_NUM_100 entries; later pages are never requested.
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", SPUtils.getInt("memberID", 0));
        map.put("page", 1);
        map.put("status", 1);
        map.put("limit", BaseContent.LIMIT_NUM_100);
        mPresenter.loadContractList(map);
    }

    private void openCamera2(int maxSelectNum) {
        // Camera and gallery both use request code 188, so their results are handled by the same
        // case in onActivityResult.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(188);
    }

    private void openFilePicker(int maxSelectNum) {
        ComWordType comWordType = new ComWordType();
        // Opens the file picker limited to maxSelectNum files; the result returns under request
        // code 10401.
        FilePickerConfig fp = FilePickerManager.INSTANCE.from(BCreateContractStepOneActivity.this);
        fp.maxSelectable( maxSelectNum); // 配置属性
        // Keeps directories so the user can browse into them, and keeps only the files whose names
        // ComWordType.verify accepts.
        fp.filter(new me.rosuh.filepicker.config.AbstractFileFilter() {
            @NonNull
            @Override
            public ArrayList<FileItemBeanImpl> doFilter(@NonNull ArrayList<FileItemBeanImpl> list) {
                return (ArrayList<FileItemBeanImpl>) list.stream()
                        .filter(fileItemBean -> fileItemBean.isDir() || comWordType.verify(fileItemBean.getFileName()))
                        .collect(Collectors.toList());
            }
        });
        fp.forResult(10401); // 进入目录选择界面
    }

    private void openGallery3(int maxSelectNum) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(188);
    }
    @Override
    protected CandidatePresenter createPresenter() {
        return new CandidatePresenter(this);
    }
    @Override
    public void showJobs(List<JobBean> data) {
        if (data != null) {
            jobs.addAll(data);
            for (JobBean jobBean : data) {
                positionNames.add(jobBean.getPosition());
            }
            if (data != null && data.size() == 1) {
                applyFirstJob();
            }
        }
    }
    @Override
    public void showJobInfo(Object bean) {

    }
    @OnClick(value = {R.id.btn_submit, R.id.btn_fujia, R.id.edit_position, R.id.edit_duty, R.id.tv_status})
    public void onClick(View view) {
        // Handles submit, adding an attachment, choosing a position, editing the duty and choosing
        // the status.
        switch (view.getId()) {
            case R.id.btn_submit:
                // A memberJobID of 0 means no position has been chosen yet, either from the picker
                // or from a renewed contract.
                if (uploadContent.getMemberJobID() == 0) {
                    showToast("请选择职位名称");
                    return;
                }
                // Jobs with fineType 1 need a status; 0 means none has been picked, since the
                // status picker stores 1 or 2.
                if (uploadContent.getFineType()==1 && uploadContent.getPositionStatus()==0) {
                    showToast("请选择岗位状态");
                    return;
                }
                if (fileInfos!=null &&fileInfos.size()!=0){
                    for (ContractFileInfoBean fileInfoBean : fileInfos) {
                        // Each attachment's size is converted with FormetFileSize mode 3 and
                        // compared against 10; the first file above it blocks submission, with a
                        // toast naming that file.
                        double formetFileSize = FileUtils.FormetFileSize(fileInfoBean.getSize(), 3);
                        if (  formetFileSize >10) {
                            showToast(fileInfoBean.getOriginalName()+"文件大于10M");
                            return;
                        }
                    }
                }
                Log.i("dfc", "onClick: " + (new com.google.gson.Gson().toJson(ContractUtils.getInstance().getUploadContentBean())));
                // The draft itself stays in ContractUtils for step two; only the candidate detail
                // is passed as an extra, and it may be null.
                startActivity(new Intent(this, BCreateContractStepTwoActivity.class).putExtra("bean", candidateDetail));
                break;
            case R.id.btn_fujia:
                showChooseFileDialog();
                break;
            case R.id.edit_position:
                if (jobs == null || jobs.size() == 0) {
                    return;
                }
                // Preselects the job whose id matches the current memberJobID; if none matches,
                // the picker starts at index 0.
                int currentPosition = 0;
                for (int i = 0; i < jobs.size(); i++) {
                    if (jobs.get(i).getId() == uploadContent.getMemberJobID()) {
                        currentPosition = i;
                    }
                }
                showPositionPicker(positionNames,currentPosition);
                break;
            case R.id.edit_duty:
                String dutyContent = uploadData.getDuty();
                // Duties that are empty or start with the "请填写" placeholder are sent as blank so
                // the editor opens empty.
                if  (TextUtils.isEmpty(dutyContent) || dutyContent.startsWith("请填写")) {
                    dutyContent = "";
                }
                // The duty editor returns its text under request code 1000 with result code 1000
                // and a "content" extra.
                startActivityForResult(new Intent(this, BDutyActivity.class).putExtra("content",  dutyContent), 1000);
                break;
            case R.id.tv_status:
                showStatusPicker();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_contract_step1;
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result from any request stops here, before any of the branches below.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    Log.i("dfc", "onActivityResult: " + new com.google.gson.Gson().toJson(localMedias));
                    if (localMedias != null) {
                        for (LocalMedia localMedia : localMedias) {
                            ContractFileInfoBean contractFileInfoBean = new ContractFileInfoBean();
                            contractFileInfoBean.setOriginalName(localMedia.getFileName());
                            contractFileInfoBean.setPath(localMedia.getRealPath());
                            contractFileInfoBean.setSize(localMedia.getSize());
                            contractFileInfoBean.setContentType("image/*");
                            fileInfos.add(contractFileInfoBean);
                        }
                        contractFileAdapter.setList(fileInfos);
                    }
                    break;
                case 909:

                    PictureSelector.obtainMultipleResult(data);
                    break;
            }
        } else if (requestCode==1000) {
            // Only result code 1000 carries edited duty text; the draft is updated and the label
            // shows it with newlines replaced by two spaces.
            if (resultCode==1000) {
                String duty = data.getStringExtra("content");
                if (uploadData != null) {
                    uploadData.setDuty(duty);
                }
                editDuty.setText(duty.replaceAll("\n", "  "));
            }
        }
        // This switch runs after the branches above, so the file-picker result is handled here
        // whatever those branches did.
        switch (requestCode) {
            case 10401:
                if (resultCode == RESULT_OK) {
                    // Selected paths are read from the picker manager, not from the intent; each
                    // path becomes one attachment with its size and a content type taken from the
                    // file name.
                    List<String> list = FilePickerManager.INSTANCE.obtainData();
                    if (list != null && list.size()>0) {
                        for (String path : list) {
                            Log.d("------>>", "文件路径: " + path);
                            File file1 = new File(path);
                            Log.i("dfc", "onActivityResult: "+file1.getName());
                            // A file whose size or type cannot be read is skipped, and the
                            // remaining files are still added.
                            try {
                                ContractFileInfoBean contractFileInfoBean = new ContractFileInfoBean();
                                contractFileInfoBean.setOriginalName(file1.getName());
                                contractFileInfoBean.setPath(path);
                                contractFileInfoBean.setSize(FileUtils.getFileSize(file1));
                                contractFileInfoBean.setContentType(FileUtils.getFileContentType(file1.getName()));
                                fileInfos.add(contractFileInfoBean);
                                Log.i("dfc", "onActivityResult: " + FileUtils.getFileSize(file1));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        contractFileAdapter.setList(fileInfos);
                    } else {
                        Toast.makeText(BCreateContractStepOneActivity.this, "没有选择任何东西~", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BCreateContractStepOneActivity.this, "没有选择任何东西~", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Shows the job name picker at the given index; a selection writes that job's id, position,
     * fineType and duty into the draft and updates the labels.
     */
    private void showPositionPicker(List<String> datas,int position) {
        com.bigkoo.pickerview.builder.OptionsPickerBuilder pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int i, int i1, int i2,  View view) {
                editPosition.setText(datas.get(i));
                JobBean jobBean = jobs.get(i);
                uploadContent.setMemberJobID(jobBean.getId());
                uploadData.setPosition(jobBean.getPosition());
                // Picking another job clears any status chosen for the previous job.
                uploadContent.setPositionStatus(0);
                uploadContent.setFineType(jobBean.getFineType());
                uploadData.setDuty(jobBean.getDuty());
                String dutyValue = "";
                if (!TextUtils.isEmpty(jobBean.getDuty())) {
                    dutyValue = jobBean.getDuty().replaceAll("\r|\n", " ");
                }
                editDuty.setText(dutyValue);
                if (jobBean.getFineType() == 1) {
                    ll_status.setVisibility(View.VISIBLE);
                } else {
                    ll_status.setVisibility(View.GONE);
                    tvStatus.setText("请选择岗位状态");
                }
            }
        });
        pickerView.setCancelColor(ContextCompat.getColor(this, R.color.colorDivide));
        pickerView.setSubmitColor(ContextCompat.getColor(this, R.color.colorBlack));
        pickerView.setLineSpacingMultiplier(2.0f);
        pickerView.setTitleText("选择职位名称");
        pickerView.setContentTextSize(16);
        pickerView.setSelectOptions(position);//设置默认选项的位置
        pickerView.setOutSideCancelable(false);

        // The picker is attached to the activity's content view rather than a separate window.
        View view = getWindow().getDecorView().findViewById(android.R.id.content);
        pickerView.setDecorView((ViewGroup) view);
        com.bigkoo.pickerview.view.OptionsPickerView pv = pickerView.build();
        pv.setPicker(datas);
        pv.show();
    }

    /**
     * Offers the two position statuses and stores the picked index plus one: "继续招聘" becomes 1 and
     * "已招满" becomes 2, leaving 0 for "not chosen".
     */
    private void showStatusPicker() {
        List<String> statusList = new ArrayList<>();
        statusList.add("继续招聘");
        statusList.add("已招满");
        com.bigkoo.pickerview.builder.OptionsPickerBuilder pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int i, int i1, int i2,  View view) {
                tvStatus.setText(statusList.get(i));
                uploadContent.setPositionStatus(i + 1);
            }
        });
        pickerView.setCancelColor(ContextCompat.getColor(this, R.color.colorDivide));
        pickerView.setSubmitColor(ContextCompat.getColor(this, R.color.colorBlack));
        pickerView.setLineSpacingMultiplier(2.0f);
        pickerView.setTitleText("选择岗位状态");
        pickerView.setContentTextSize(16);
        pickerView.setSelectOptions(0);//设置默认选项的位置
        pickerView.setOutSideCancelable(false);

        View view = getWindow().getDecorView().findViewById(android.R.id.content);
        pickerView.setDecorView((ViewGroup) view);
        com.bigkoo.pickerview.view.OptionsPickerView pv = pickerView.build();
        pv.setPicker(statusList);
        pv.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared draft when this screen is destroyed, so a later contract starts from
        // an empty bean.
        ContractUtils.getInstance().clear();
    }
}
