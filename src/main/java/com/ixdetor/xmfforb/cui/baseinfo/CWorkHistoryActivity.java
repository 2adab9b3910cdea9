/*
 * Edits one work-history entry of a résumé. initView reads the "from", "workID" and "worksDTO"
 * extras. initData prefills the fields from worksDto and asks the presenter for the résumé, and
 * showResume may refill them and keeps the dates used to bound the month picker. Company, position
 * type and description are picked in other activities and return through onActivityResult, while
 * dates come from a year-month picker. submitForm validates and sends either an update or a
 * create, and the showWorkExperience and showJobStatus callbacks then either go on to
 * CEduHistoryActivity, finish, or show a tip dialog.
 */
package com.ixdetor.xmfforb.cui.baseinfo;

import LorvaVia.CommonUtils;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;
import LorvaVia.TimeUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.bean.cbean.CResumeBean;
import com.ixdetor.xmfforb.cui.baseinfo.presenter.BaseInfoPresenter;
import com.ixdetor.xmfforb.cui.baseinfo.view.BaseInfoView;
import com.ixdetor.xmfforb.dialog.WorkTipDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CWorkHistoryActivity extends PBaseActivity<BaseInfoPresenter> implements BaseInfoView {
    /**
     * Server id of the entry being edited. 0 means none, which makes submitForm create instead of
     * update. It is set from the intent, from the first résumé work entry, or from an id returned
     * after a save.
     */
    private int workId = 0;
    /**
     * Set by any activity result, by a date pick, or by a save in step mode. While it is false in
     * step mode, submit skips saving and moves straight on.
     */
    private boolean hasChanged = false;
    //工作提示弹框
    WorkTipDialog tipDialog;
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_company_name)
    TextView tv_company_name;
    @BindView(R.id.tv_trade)
    TextView tv_trade;//行业
    @BindView(R.id.tv_type)
    TextView tv_type;//职位类型
    @BindView(R.id.tv_start_date)
    TextView tv_start_date;//开始时间
    @BindView(R.id.tv_end_date)
    TextView tv_end_date;//结束时间
    @BindView(R.id.tv_work_dec)
    TextView tv_work_dec;//工作描述
    @BindView(R.id.tv_sumbit)
    TextView tv_sumbit;//提交
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_work_status)
    TextView tv_work_status;//在职状态
    /**
     * Both come from the résumé and only feed the lower bound of the date picker.
     */
    private String birthday, workStartDate;
    /**
     * Entry mode taken from the intent, 0 by default. 0 is the step flow with a "next" button. 1
     * and 2 hide the title bar's right view and the tip and label the button as done. 2 also marks
     * a create as normalCreate.
     */
    private int from;
    /**
     * Entry passed serialized in the intent, used only for the prefill in initData.
     */
    private CResumeBean.WorksDTO worksDto;

    @Override
    protected BaseInfoPresenter createPresenter() {
        return new BaseInfoPresenter(this);
    }

    @Override
    public void showProfile(Object result) {

    }

    @Override
    public void showWorkExperience(Object result) {
        BaseModel model = (BaseModel) result;
        if (from == 0) {
            hasChanged = true;
            if (model.getId() != 0)
                workId = model.getId();
            // The stored step only moves forward: a value already at 2 or higher is left alone.
            if (SPUtils.getInt("step") < 2)
                SPUtils.putInt("step", 2);
            startActivity(new Intent(CWorkHistoryActivity.this, CEduHistoryActivity.class));
        } else {
            // Error code 60204 keeps the screen open, reveals the work-status line and shows the
            // tip dialog, taking any returned id so a retry becomes an update. Any other outcome
            // closes the screen.
            if (model.getPageErrCode() != null && model.getPageErrCode().equals("60204")) {
                if (model.getId() != 0)
                    workId = model.getId();
                tv_work_status.setVisibility(View.VISIBLE);
                showTipDialog();
            } else {
                finish();
            }

        }
    }

    @Override
    public void showContact(Object result) {

    }

    @Override
    public void showUploadResult(Map<String, Integer> result) {
    }

    @Override
    public void showJobStatus(Object result) {
        BaseModel model = (BaseModel) result;
        // Same 60204 handling as showWorkExperience outside step mode. In step mode it moves on to
        // the education screen whatever the result.
        if (from != 0) {
            if (model.getPageErrCode() != null && model.getPageErrCode().equals("60204")) {
                tv_work_status.setVisibility(View.VISIBLE);
                showTipDialog();
            } else {
                finish();
            }
        } else {
            startActivity(new Intent(CWorkHistoryActivity.this, CEduHistoryActivity.class));
        }
    }

    @Override
    public void showEducation(Object result) {

    }

    @Override
    public void showResume(CResumeBean result) {
        // Applies only in step mode with at least one work entry. The first entry then replaces
        // whatever initData prefilled, including workId and positionCode.
        if (from == 0 && result.getWorks() != null && result.getWorks().size() != 0) {
            CResumeBean.WorksDTO worksBean = result.getWorks().get(0);
            workId = worksBean.getWorkID();
            tv_company_name.setText(TextUtils.isEmpty(worksBean.getCompany()) ? "" : worksBean.getCompany());
            tv_type.setText(CommonUtils.getPositionType(worksBean.getPositionCode()));
            tv_start_date.setText(TextUtils.isEmpty(worksBean.getStartDate()) ? "" : worksBean.getStartDate());
            tv_end_date.setText(TextUtils.isEmpty(worksBean.getEndDate()) ? "" : worksBean.getEndDate());
            tv_work_dec.setText(TextUtils.isEmpty(worksBean.getDuty()) ? "" : worksBean.getDuty());
            positionCode = worksBean.getPositionCode();
        }
        // Stored in every mode, even when there are no works, so showDatePicker can bound its
        // range.
        this.workStartDate = result.getWorkStartDate();
        this.birthday = result.getBirthday();
    }

    @Override
    public void showPersonalInfo(Object result) {

    }

    @Override
    public void showCertificate(Object result) {

    }

    private Map<Integer, Integer> mType = new HashMap<>();
    /**
     * 0 means no position type chosen, and submitForm rejects it.
     */
    private int positionCode = 0;

    @Override
    protected void initData() {
        // worksDto is set in initView. When it is null nothing is prefilled here and the fields
        // wait for showResume or user input.
        CResumeBean.WorksDTO worksBean = worksDto;
        if (worksBean != null) {
            tv_company_name.setText(TextUtils.isEmpty(worksBean.getCompany()) ? "" : worksBean.getCompany());
            tv_type.setText(CommonUtils.getPositionType(worksBean.getPositionCode()));
            tv_start_date.setText(TextUtils.isEmpty(worksBean.getStartDate()) ? "" : worksBean.getStartDate());
            tv_end_date.setText(TextUtils.isEmpty(worksBean.getEndDate()) ? "" : worksBean.getEndDate());
            tv_work_dec.setText(TextUtils.isEmpty(worksBean.getDuty()) ? "" : worksBean.getDuty());
            positionCode = worksBean.getPositionCode();
        }
        mPresenter.loadResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cui_activity_work_history;
    }

    @Override
    protected void initView() {
        from = getIntent().getIntExtra("from", 0);
        workId = getIntent().getIntExtra("workID", 0);
        worksDto = (CResumeBean.WorksDTO) getIntent().getSerializableExtra("worksDTO");
        // Modes 1 and 2 are edits outside the step flow, so the skip-ahead right button and tip
        // are hidden.
        if (from == 1 || from == 2) {
            mTitleBar.getRightView().setVisibility(View.GONE);
            tv_tip.setVisibility(View.GONE);
            tv_sumbit.setText("完成");
        } else {
            tv_sumbit.setText("下一步");
        }
        //设置点击监听
        mTitleBar.setOnTitleBarListener(new com.hjq.bar.OnTitleBarListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                // Skips this step without saving.
                startActivity(new Intent(CWorkHistoryActivity.this, CEduHistoryActivity.class));
            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.tv_company_name, R.id.tv_trade, R.id.tv_work_dec,
            R.id.tv_type, R.id.tv_start_date, R.id.tv_end_date, R.id.tv_sumbit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_company_name:
                startActivityForResult(new Intent(CWorkHistoryActivity.this, CompanyActivity.class).putExtra("company", tv_company_name.getText().toString()), BaseContent.REQUEST_CODE_COMPANY);
                break;
            case R.id.tv_type://职位类型
                startActivityForResult(new Intent(CWorkHistoryActivity.this, PositionTypeActivity.class), BaseContent.REQUEST_CODE_POSITION_TYPE);
                break;
            case R.id.tv_start_date:
                //开始时间选择框
                Calendar start = TextUtils.isEmpty(tv_start_date.getText().toString()) ? Calendar.getInstance() : TimeUtils.stringToCalender2(tv_start_date.getText().toString());
                showDatePicker(true, start);
                break;
            case R.id.tv_end_date:
                //结束时间选择框
                Calendar end = TextUtils.isEmpty(tv_end_date.getText().toString()) ? Calendar.getInstance() : TimeUtils.stringToCalender2(tv_end_date.getText().toString());
                showDatePicker(false, end);
                break;
            case R.id.tv_sumbit://提交
                // In step mode an untouched form skips the save and goes straight to the education
                // step. The other modes always validate and save.
                if (from == 0) {
                    if (hasChanged) {
                        submitForm();
                    } else {
                        startActivity(new Intent(CWorkHistoryActivity.this, CEduHistoryActivity.class));
                    }
                } else {
                    submitForm();
                }


                break;
            case R.id.tv_work_dec:
                startActivityForResult(new Intent(CWorkHistoryActivity.this, CWorkDescribeActivity.class).putExtra("des", tv_work_dec.getText().toString()), BaseContent.REQUEST_CODE_DES);
                break;
            default:
                break;
        }
    }

    /**
     * Opens a year-and-month picker ranging from a lower bound up to now. The bound is the month
     * of workStartDate; if that is missing, the birthday's month sixteen years later; failing
     * both, this month a hundred years ago. For example, a birthday of 1990-05-10 with no
     * workStartDate gives a range starting 2006-05-01.
     */
    private void showDatePicker(boolean isStart, Calendar start) {
        //时间选择器
        boolean[] type = new boolean[]{true, true, false, false, false, false};
        int startYear = 0;
        Calendar cEnd;
        if (!TextUtils.isEmpty(workStartDate)) {
            cEnd = TimeUtils.stringToCalender2(workStartDate);
            startYear = cEnd.get(Calendar.YEAR);
        } else if (!TextUtils.isEmpty(birthday)) {
            cEnd = TimeUtils.stringToCalender(birthday);
            startYear = cEnd.get(Calendar.YEAR) + 16;
        } else {
            cEnd = Calendar.getInstance();
            startYear = cEnd.get(Calendar.YEAR) - 100;
        }
        Calendar cStart = Calendar.getInstance();
        // Keeps the base month, sets the day to 1 and swaps in the computed year. For
        // workStartDate the year is unchanged.
        cEnd.set(startYear, cEnd.get(Calendar.MONTH), 1);
        com.bigkoo.pickerview.builder.TimePickerBuilder pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(getApplicationContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                hasChanged = true;
                //保存选中的时间
                String time = TimeUtils.getDateStr(date, "yyyy-MM");
                if (isStart) {
                    tv_start_date.setText(time);
                } else {
                    tv_end_date.setText(time);
                }
            }
        });
        pvTime.setCancelColor(ContextCompat.getColor(this, R.color.text_color_gray));
        pvTime.setSubmitColor(ContextCompat.getColor(this, R.color.detail_task_tab_color));
        pvTime.setType(type);
        // cEnd is the earliest selectable date and cStart, which is now, the latest.
        pvTime.setRangDate(cEnd, cStart);
        pvTime.setDate(start);
        pvTime.setOutSideCancelable(false);
        pvTime.setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));
        pvTime.build().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set on every return, before any resultCode or data check.
        hasChanged = true;
        // Company, description and this generic result are matched by resultCode, while position
        // type is matched by requestCode.
        if (resultCode == BaseContent.REQUEST_CODE && data != null) {
            int type = data.getIntExtra("currentType", 0);
            String name = data.getStringExtra("name");
            tv_company_name.setText(name);
        }
        if (resultCode == BaseContent.REQUEST_CODE_DES && data != null) {
            String des = data.getStringExtra("des");
            tv_work_dec.setText(des);
        }
        if (resultCode == BaseContent.REQUEST_CODE_COMPANY && data != null) {
            String company = data.getStringExtra("company");
            String trade = data.getStringExtra("trade");
            tv_company_name.setText(TextUtils.isEmpty(company) ? "" : company);
        }
        // Shows the type's label and keeps its code for submit. A missing code extra resets
        // positionCode to 0, which submitForm then rejects.
        if (requestCode == BaseContent.REQUEST_CODE_POSITION_TYPE && data != null) {
            String cityTwo = data.getStringExtra("type");
            int code = data.getIntExtra("code", 0);
            tv_type.setText(cityTwo);
            positionCode = code;
        }

    }

    private void submitForm() {
        // Fields are checked in screen order, and the first empty one stops the submit with a
        // toast.
        if (TextUtils.isEmpty(tv_company_name.getText().toString())) {
            showToast("请输入公司名称");
            return;
        }
        if (positionCode == 0) {
            showToast("请选择职位类型");
            return;
        }
        if (TextUtils.isEmpty(tv_start_date.getText().toString())) {
            showToast("请选择工作开始时间");
            return;
        }
        if (TextUtils.isEmpty(tv_end_date.getText().toString())) {
            showToast("请选择工作结束时间");
            return;
        }
        if (TextUtils.isEmpty(tv_work_dec.getText().toString())) {
            showToast("请输入工作描述");
            return;
        }
        Map<String, Object> workNow = new HashMap<>();
        workNow.put("company", tv_company_name.getText().toString());
        workNow.put("duty", tv_work_dec.getText().toString());
        workNow.put("startDate", tv_start_date.getText().toString());
        workNow.put("endDate", tv_end_date.getText().toString());
        workNow.put("positionCode", positionCode);
        // A known workId sends an update carrying workID through loadStatus. Otherwise a new entry
        // goes through loadDetail, flagged normalCreate only when from is 2.
        if (workId != 0) {
            workNow.put("workID", workId);
            mPresenter.loadStatus(workNow);
        } else {
            if (from == 2) {
                workNow.put("normalCreate", true);
            }
            mPresenter.loadDetail(workNow);
        }
    }

    //工作提示弹框
    private void showTipDialog() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // One dialog instance is reused. If it is already on screen the method returns, so
        // repeated 60204 results do not stack dialogs.
        if (tipDialog == null)
            tipDialog = WorkTipDialog.newInstance("");
        if (tipDialog != null && tipDialog.getDialog() != null && tipDialog.getDialog().isShowing())
            return;
        tipDialog.show(fragmentTransaction, "edit");
        // The exit button only dismisses the dialog and leaves the screen open.
        tipDialog.setOnExitListener(new WorkTipDialog.OnExitListener() {
            @Override
            public void onExitClick() {
                tipDialog.dismiss();
            }

        });
    }

}
