/*
 * Edits one education record (school, education level, major, graduation month) and submits it
 * through BaseInfoPresenter. The intent extras "from", "eduID" and "edusDTO" choose the mode, the
 * record id and optional prefill data. When "from" is 0, the first education entry of the loaded
 * resume fills the form. School and major come back from TradeActivity through onActivityResult,
 * the level comes from an options picker, and the graduation month comes from a date picker. All
 * of these set edited. On submit, checkInput checks the fields, and submitEdu sends an update when
 * eduId is non-zero or a create otherwise. The presenter callbacks then finish this screen or
 * return to NewCMainActivity.
 */
package com.ixdetor.xmfforb.cui.baseinfo;

import LorvaVia.ActivityUtil;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.cbean.CResumeBean;
import com.ixdetor.xmfforb.cui.baseinfo.presenter.BaseInfoPresenter;
import com.ixdetor.xmfforb.cui.baseinfo.view.BaseInfoView;
import com.ixdetor.xmfforb.ui.NewCMainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CEduHistoryActivity extends PBaseActivity<BaseInfoPresenter> implements BaseInfoView {
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_School_name)
    TextView tv_School_name;
    @BindView(R.id.tv_education)
    TextView tv_education;//学历
    @BindView(R.id.tv_major)
    TextView tv_major;//专业
    @BindView(R.id.tv_end_date)
    TextView tv_end_date;//毕业时间
    @BindView(R.id.tv_sumbit)
    TextView tv_sumbit;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    private int fromType;//value of the "from" extra
    /**
     * Record passed in by the caller to prefill the form. When it is null, initData leaves the
     * fields as laid out.
     */
    private CResumeBean.EdusDTO eduDto;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_education_history;
    }

    /**
     * This screen ignores these presenter results. Only showCertificate, showEducation and
     * showResume change anything.
     */
    @Override
    public void showPersonalInfo(Object o) {

    }

    @Override
    public void showUploadResult(Map<String, Integer> map) {

    }

    @Override
    public void showProfile(Object o) {

    }

    @Override
    public void showContact(Object o) {

    }

    @Override
    public void showJobStatus(Object o) {

    }

    @Override
    public void showCertificate(Object o) {
        // With from 0 the stored "step" is only raised to 3, never lowered. For example, a stored
        // 1 becomes 3 and a stored 5 stays 5. The resume is then requested again, and every
        // activity is closed in favour of NewCMainActivity.
        if (fromType == 0) {
            edited = true;
            if (SPUtils.getInt("step") < 3) {
                SPUtils.putInt("step", 3);
            }
            mPresenter.loadResume();
            startActivity(new Intent(this, NewCMainActivity.class));
            ActivityUtil.getInstance().finishAllActivity();
        } else {
            finish();
        }
    }

    @Override
    public void showWorkExperience(Object o) {

    }

    @Override
    public void showEducation(Object o) {
        if (fromType == 0) {
            startActivity(new Intent(this, NewCMainActivity.class));
            ActivityUtil.getInstance().finishAllActivity();
        } else {
            finish();
        }
    }

    @Override
    protected BaseInfoPresenter createPresenter() {
        return new BaseInfoPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // A missing "from" extra gives 0, which selects the resume-loading and step-tracking flow.
        fromType = getIntent().getIntExtra("from", 0);
        // Left at 0 when absent, which makes submitEdu create a record unless showResume later
        // supplies an id.
        eduId = getIntent().getIntExtra("eduID", 0);
        eduDto = (CResumeBean.EdusDTO) getIntent().getSerializableExtra("edusDTO");
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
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
        // Modes 1 and 2 hide the title bar's right view and the tip. Mode 0 keeps them.
        if (fromType == 1 || fromType == 2) {
            mTitleBar.getRightView().setVisibility(View.GONE);
            tv_tip.setVisibility(View.GONE);
        }
        tv_sumbit.setText("完成");
    }

    @Override
    protected void initData() {
        // Prefill runs before the resume request, so if showResume later finds an education entry,
        // its values replace these.
        if (eduDto != null) {
            diplomaId = eduDto.getDiplomaID();
            tv_School_name.setText(TextUtils.isEmpty(eduDto.getSchool()) ? "" : eduDto.getSchool());
            tv_education.setText(CommonUtils.getEducation(eduDto.getDiplomaID()));
            tv_major.setText(TextUtils.isEmpty(eduDto.getMajor()) ? "" : eduDto.getMajor());
            tv_end_date.setText(TextUtils.isEmpty(eduDto.getEndDate()) ? "" : eduDto.getEndDate());
        }
        if (fromType == 0) {
            mPresenter.loadResume();
        }
    }

    // when isPreview is true the picked month is taken as a start and the end date is set 3 or 4 years later
    private void showDatePicker(boolean isPreview, Calendar calendar) {
        // Only year and month columns are shown, which matches the "yyyy-MM" string written into
        // tv_end_date.
        boolean[] type = {true, true, false, false, false, false};
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        int year = startCalendar.get(Calendar.YEAR);
        // With current year Y, a normal pick is limited to January 1 of Y-100 through January 1 of
        // Y+4. In preview mode the upper bound stays at the current moment.
        if (!isPreview) {
            endCalendar.set(year + 4, 0, 1);
        }
        startCalendar.set(year - 100, 0, 1);
        TimePickerBuilder pvTime = new TimePickerBuilder(this.getApplicationContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                edited = true;
                String time = TimeUtils.getDateStr(date, "yyyy-MM");
                if (isPreview) {
                    String endDate = tv_end_date.getText().toString();
                    // The year offset added to the picked month depends only on diplomaId: 4 for
                    // ids 6 and 8, and 3 for every other id.
                    if (diplomaId == 6 || diplomaId == 8) {
                        time = TimeUtils.CurrentDataTONextYear(time, 4);
                        tv_end_date.setText(time);
                    } else {
                        time = TimeUtils.CurrentDataTONextYear(time, 3);
                        tv_end_date.setText(time);
                    }
                } else {
                    tv_end_date.setText(time);
                }
            }
        });
        pvTime.setCancelColor(ContextCompat.getColor(this, R.color.black_dark));
        pvTime.setSubmitColor(ContextCompat.getColor(this, R.color.orange_bule));
        pvTime.setType(type);
        pvTime.setRangDate(startCalendar, endCalendar);
        pvTime.setDate(calendar);
        pvTime.setOutSideCancelable(false);
        pvTime.setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));
        pvTime.build().show();
    }

    public void showEducationPicker(String educationText) {
        List<String> educationList = new ArrayList<>();
        educationList.add("高中及以下");
        educationList.add("大专");
        educationList.add("本科");
        educationList.add("硕士");
        educationList.add("博士");
        // startPos is the index of the last entry equal to the shown text, and 0 when nothing
        // matches. For example, empty text opens on the first entry and the third label opens on
        // index 2.
        int startPos = 0;
        for (int i = 0; i < educationList.size(); i++) {
            if (educationList.get(i).equals(educationText)) {
                startPos = i;
            }
        }
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                edited = true;
                tv_education.setText(educationList.get(options1));
                // The picked label is mapped back to an id here, so checkInput's diplomaId check
                // passes only after a pick or after prefill has set a non-zero id.
                diplomaId = CommonUtils.getEducation2(educationList.get(options1));
            }
        });
        pvOptions.setCancelColor(ContextCompat.getColor(this, R.color.black_dark))
                .setSubmitColor(ContextCompat.getColor(this, R.color.orange_bule))
                .setTitleText("学历")
                .setLineSpacingMultiplier(2.0f)
                .setContentTextSize(16)
                .setSelectOptions(startPos)
                .setOutSideCancelable(false)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));
        OptionsPickerView educationPicker = pvOptions.build();
        educationPicker.setPicker(educationList);
        educationPicker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so edited becomes true for any return from TradeActivity,
        // even when data is null and nothing changes on screen.
        if (requestCode == BaseContent.REQUEST_CODE_TRADE) {
            edited = true;
            if (data != null) {
                String title = data.getStringExtra("sort");
                String content = data.getStringExtra("content");
                // Only a "sort" of "school" fills the school field. Any other value, including a
                // missing one, goes to the major field.
                if ("school".equals(title)) {
                    tv_School_name.setText(content);
                } else {
                    tv_major.setText(content);
                }
            }
        }
    }

    /**
     * Fields are checked in screen order: school, level, major, end date. Only the first empty one
     * produces a toast. The level counts as empty when diplomaId is 0, whatever tv_education
     * shows.
     */
    public boolean checkInput() {
        if (TextUtils.isEmpty(tv_School_name.getText().toString())) {
            showToast("学校名称不能为空");
            return false;
        }
        if (diplomaId == 0) {
            showToast("学历不能为空");
            return false;
        }
        if (TextUtils.isEmpty(tv_major.getText().toString())) {
            showToast("专业名称不能为空");
            return false;
        }
        if (TextUtils.isEmpty(tv_end_date.getText().toString())) {
            showToast("毕业时间不能为空");
            return false;
        }
        return true;
    }

    public void submitEdu() {
        if (checkInput()) {
            Map<String, Object> map = new HashMap<>();
            map.put("school", tv_School_name.getText().toString());
            map.put("major", tv_major.getText().toString());
            map.put("diplomaID", diplomaId);
            map.put("endDate", tv_end_date.getText().toString());
            // A non-zero eduId, from the "eduID" extra or from showResume, sends the form with
            // that id through loadCertificate. Otherwise loadWorkInfo receives it without an id.
            if (eduId != 0) {
                map.put("eduID", eduId);
                mPresenter.loadCertificate(map);
            } else {
                // normalCreate is added only on the create path and only for mode 2.
                if (fromType == 2) {
                    map.put("normalCreate", true);
                }
                mPresenter.loadWorkInfo(map);
            }
        }
    }

    @OnClick({R.id.tv_sumbit, R.id.tv_School_name, R.id.tv_major, R.id.tv_education, R.id.tv_end_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sumbit:
                // In mode 0 an untouched form is not resent. The fields are only validated, and
                // the screen closes on success. Modes 1 and 2 always submit.
                if (fromType == 0) {
                    if (edited) {
                        submitEdu();
                    } else if (checkInput()) {
                        finish();
                    }
                } else {
                    submitEdu();
                }
                break;
            case R.id.tv_School_name:
                // The current text is passed along so TradeActivity can start from it. The reply
                // is handled in onActivityResult under REQUEST_CODE_TRADE, with "sort" telling the
                // two callers apart.
                startActivityForResult(new Intent(this, TradeActivity.class)
                        .putExtra("title", "学校")
                        .putExtra("sort", "school")
                        .putExtra("content", tv_School_name.getText().toString()), BaseContent.REQUEST_CODE_TRADE);
                break;
            case R.id.tv_major:
                startActivityForResult(new Intent(this, TradeActivity.class)
                        .putExtra("title", "专业")
                        .putExtra("sort", "major")
                        .putExtra("content", tv_major.getText().toString()), BaseContent.REQUEST_CODE_TRADE);
                break;
            case R.id.tv_education:
                showEducationPicker(tv_education.getText().toString());
                break;
            case R.id.tv_end_date:
                // An empty end date opens the picker on the current month. Otherwise the shown
                // text is parsed so the picker starts on the stored month.
                showDatePicker(false, TextUtils.isEmpty(tv_end_date.getText().toString()) ? Calendar.getInstance() : TimeUtils.stringToCalender2(tv_end_date.getText().toString()));
                break;
            default:
                break;
        }
    }

    /**
     * 0 means no existing record, which makes submitEdu take the create path.
     */
    private int eduId = 0;
    private Map<String, Object> submitParams = new HashMap<>();
    /**
     * 0 means no level chosen. It is set by prefill, showResume or the education picker.
     */
    private int diplomaId = 0;
    /**
     * Set by every picker choice and by every TradeActivity return. Only mode 0 reads it, to
     * decide between resending and just closing.
     */
    private boolean edited = false;//true：编辑

    @Override
    public void showResume(CResumeBean resume) {
        // Only the first education entry is shown. A null or empty list leaves the form unchanged.
        // Taking its eduID makes a later submit update that entry instead of creating a new one.
        if (resume.getEdus() != null && resume.getEdus().size() != 0) {
            CResumeBean.EdusDTO education = resume.getEdus().get(0);
            eduId = education.getEduID();
            diplomaId = education.getDiplomaID();
            tv_School_name.setText(TextUtils.isEmpty(education.getSchool()) ? "" : education.getSchool());
            tv_education.setText(CommonUtils.getEducation(education.getDiplomaID()));
            tv_major.setText(TextUtils.isEmpty(education.getMajor()) ? "" : education.getMajor());
            tv_end_date.setText(TextUtils.isEmpty(education.getEndDate()) ? "" : education.getEndDate());
        }
    }
}
