/*
 * Shows and edits a job seeker's basic profile: name, nickname, sex, birthday, work start date,
 * skill tags, avatar and, in one mode, job status. initData asks the presenter for the resume, and
 * showResume fills the views and the shared resume object. Behaviour hinges on two fields:
 * fromSource, from the "from" extra, picks the Next flow (0) or the Done flow, and step, read from
 * SPUtils, picks whether edits are held for one full submit (0) or each sent at once through
 * loadSkills with pendingParams cleared first. Sub-screens and pickers report back through
 * onActivityResult and listener callbacks that update both the view and resume.
 */
package com.ixdetor.xmfforb.cui.baseinfo;

import LorvaVia.CommonUtils;
import LorvaVia.ImgTool.GlideImageUtils;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;
import LorvaVia.TimeUtils;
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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.bean.cbean.CResumeBean;
import com.ixdetor.xmfforb.cui.baseinfo.presenter.BaseInfoPresenter;
import com.ixdetor.xmfforb.cui.baseinfo.view.BaseInfoView;
import com.ixdetor.xmfforb.cui.mine.CMineFragment;
import com.ixdetor.xmfforb.dialog.SexDialog;

import com.google.gson.Gson;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class CBaseInfoActivity extends PBaseActivity<BaseInfoPresenter> implements BaseInfoView {
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.img_avatar)
    ImageView img_avatar;
    @BindView(R.id.ed_Name)
    TextView ed_Name;
    @BindView(R.id.ed_nickName)
    TextView ed_nickName;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_Skill_tag)
    TextView tv_Skill_tag;
    @BindView(R.id.tv_sumbit)
    TextView tv_sumbit;
    @BindView(R.id.tv_work_date)
    TextView tv_work_date;
    @BindView(R.id.ll_status)
    LinearLayout ll_status;
    @BindView(R.id.tv_status)
    TextView tv_status;
    /**
     * Avatar upload id; 0 means none is known, and the full submit then omits headPngID.
     */
    private int headPngId = 0;
    CResumeBean resume;
    /**
     * A single map is reused for every request; each edit clears it first so keys from an earlier
     * request do not ride along.
     */
    Map<String, Object> pendingParams = new HashMap<>();
    /**
     * 0 until showPersonalInfo runs, then 1 (also written under "step"); while non-zero,
     * single-field edits are submitted immediately.
     */
    private int step = 0;
    /**
     * Set once an avatar upload returns an id; from then on showProfile posts a refresh event for
     * CMineFragment.
     */
    private boolean avatarUpdated = false;
    /**
     * From the "from" extra, default 0: 0 gives a Next button with the status row hidden, any
     * other value a Done button with the status row shown.
     */
    private int fromSource;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_c_base_info;
    }

    @Override
    protected void initData() {
        // An empty resume is in place before loadResume so callbacks that write into resume have
        // an object even before showResume replaces it.
        resume = new CResumeBean();
        mPresenter.loadResume();
    }

    @Override
    protected BaseInfoPresenter createPresenter() {
        return new BaseInfoPresenter(this);
    }

    private SexDialog sexDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // Read on each initView; if it is already 1, Next in the Next flow skips the full submit
        // and opens the work history screen directly.
        step = SPUtils.getInt("step", 0);
        fromSource = getIntent().getIntExtra("from", 0);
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
        if (fromSource == 0) {
            tv_sumbit.setText("下一步");
            ll_status.setVisibility(View.GONE);
        } else {
            tv_sumbit.setText("完成");
            ll_status.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.tv_status, R.id.img_avatar, R.id.tv_sumbit, R.id.tv_sex, R.id.tv_work_date,
            R.id.tv_Skill_tag, R.id.ed_Name, R.id.ed_nickName, R.id.tv_birthday})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_Skill_tag:
                // The current tag list goes along as a Serializable extra; the reply is handled in
                // onActivityResult under the tag code.
                startActivityForResult((new Intent(this, UpdateSkillTagActivity.class).putExtra("tag", (Serializable) resume.getExperts())), BaseContent.REQUEST_CODE_TAG);
                break;
            case R.id.tv_status:
                showStatusPicker(tv_status.getText().toString());
                break;
            case R.id.tv_work_date:
                // An empty field opens the picker on today; otherwise the shown text is parsed
                // back into a Calendar.
                if (TextUtils.isEmpty(tv_work_date.getText().toString())) {
                    Calendar calendar = Calendar.getInstance();
                    showDatePicker(false, calendar);
                } else {
                    showDatePicker(false, TimeUtils.stringToCalender2(tv_work_date.getText().toString()));
                }
                break;
            case R.id.tv_birthday:
                Calendar calendar_brithday;
                if (TextUtils.isEmpty(tv_birthday.getText().toString())) {
                    calendar_brithday = Calendar.getInstance();
                    // With no birthday yet the picker opens on 1 January, 16 years back, which
                    // lies inside the birthday range set in showDatePicker.
                    calendar_brithday.set(calendar_brithday.get(Calendar.YEAR) - 16, 0, 1);
                } else {
                    calendar_brithday = TimeUtils.stringToCalender2(tv_birthday.getText().toString());
                }
                showDatePicker(true, calendar_brithday);
                break;
            case R.id.tv_sex:
                showSexDialog();
                break;
            case R.id.img_avatar:
                // One image, cropped square; the result comes back under request code 188.
                openImagePicker(1);
                break;
            case R.id.ed_Name:
                // Both name fields share UpdateNameActivity; currentType 0 marks the real name and
                // 1 the nickname, and the reply carries it back.
                startActivityForResult(new Intent(this, UpdateNameActivity.class).putExtra("name", ed_Name.getText().toString()).putExtra("currentType", 0), BaseContent.REQUEST_CODE);
                break;
            case R.id.ed_nickName:
                startActivityForResult(new Intent(this, UpdateNameActivity.class).putExtra("name", ed_nickName.getText().toString()).putExtra("currentType", 1), BaseContent.REQUEST_CODE);
                break;
            case R.id.tv_sumbit:
                // In the Next flow, step 0 validates and sends everything at once and any later
                // step just opens the work history screen; the Done flow only closes the screen.
                if (fromSource == 0) {
                    if (step == 0) {
                        // Required fields are checked in this order and the first empty one stops
                        // with a toast; the work start date is optional.
                        if (TextUtils.isEmpty(ed_Name.getText().toString())) {
                            showToast("请输入您的姓名");
                            return;
                        }
                        if (TextUtils.isEmpty(ed_nickName.getText().toString())) {
                            showToast("请输入您的昵称");
                            return;
                        }
                        if (TextUtils.isEmpty(tv_sex.getText().toString())) {
                            showToast("请选择您的性别");
                            return;
                        }
                        if (TextUtils.isEmpty(tv_birthday.getText().toString())) {
                            showToast("请选择您的生日");
                            return;
                        }
                        if (TextUtils.isEmpty(tv_Skill_tag.getText().toString())) {
                            showToast("请选择您的技能标签");
                            return;
                        }
                        pendingParams.clear();
                        pendingParams.put("name", ed_Name.getText().toString().trim());
                        pendingParams.put("nickName", ed_nickName.getText().toString().trim());
                        // sex comes from resume (1 or 2 as set by the dialog or showResume), not
                        // from the displayed text.
                        pendingParams.put("sex", resume.getSex());
                        pendingParams.put("birthday", tv_birthday.getText().toString());
                        if (!TextUtils.isEmpty(tv_work_date.getText().toString())) {
                            pendingParams.put("workStartDate", tv_work_date.getText().toString());
                        }
                        // identityType is always 1 from this screen.
                        pendingParams.put("identityType", 1);
                        pendingParams.put("experts", resume.getExperts());
                        if (headPngId != 0) {
                            pendingParams.put("headPngID", headPngId);
                        }
                        // step is not changed here; it changes only in showPersonalInfo.
                        mPresenter.loadBaseInfo(pendingParams);
                    } else {
                        startActivity(new Intent(CBaseInfoActivity.this, CWorkHistoryActivity.class));
                    }
                } else {
                    finish();
                }


                break;
        }
    }

    @Override
    public void showProfile(Object o) {
        showToast("提交成功");
        if (avatarUpdated) {
            MessageEvent event = new MessageEvent<>(CMineFragment.class, BaseContent.REFRESH_DATA, null);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void showEducation(Object o) {

    }

    @Override
    public void showPersonalInfo(Object o) {
        // Marks the first stage done, in memory and under the "step" key, so later edits on this
        // screen are sent field by field.
        step = 1;
        SPUtils.putInt("step", 1);
        startActivity(new Intent(CBaseInfoActivity.this, CWorkHistoryActivity.class));
    }

    /**
     * i2 caps the selection count; cropping at 1:1 keeps avatars square, and 188 must match the
     * check in onActivityResult.
     */
    private void openImagePicker(int i2) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(i2)
                .imageEngine(GlideEngine.createGlideEngine())
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .forResult(188);
    }

    @Override
    public void showWorkExperience(Object o) {

    }

    @Override
    public void showJobStatus(Object o) {

    }

    @Override
    public void showCertificate(Object o) {

    }

    @Override
    public void showContact(Object o) {

    }

    @Override
    public void showResume(CResumeBean resume) {
        this.resume = resume;
        // Keeps the server's avatar id so a later full submit resends it even when the avatar is
        // not changed.
        headPngId = resume.getHeadPngID();
        GlideImageUtils.DisplayCircleNew(this, R.mipmap.grey4, resume.getHeadPngUrl(), img_avatar);
        ed_nickName.setText(resume.getNickName());
        ed_Name.setText(resume.getName());
        tv_status.setText(CommonUtils.getResumeStatus(resume.getStatus()));
        String sex = "";
        // Sex codes 1 and 2 map to the two labels; any other value leaves the field empty, which
        // the full submit treats as missing.
        if (resume.getSex() == 1) {
            sex = "男";
        } else if (resume.getSex() == 2) {
            sex = "女";
        }
        tv_sex.setText(sex);
        // The pickers later parse this text back with stringToCalender2, so the display format and
        // that parser must agree.
        String birthday = TimeUtils.getSimpleDateYearAndMonth(resume.getBirthday());
        String workStartDate = TimeUtils.getSimpleDateYearAndMonth(resume.getWorkStartDate());
        tv_birthday.setText(birthday);
        tv_work_date.setText(workStartDate);
        showSkillTags(resume.getExperts());
    }

    private void showSexDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The dialog is created once and reused; a tap while it is already showing is ignored.
        if (sexDialog == null) {
            sexDialog = SexDialog.newInstance("exit");
        }
        if (sexDialog != null && sexDialog.getDialog() != null && sexDialog.getDialog().isShowing()) {
            return;
        }
        sexDialog.show(ft, "edit");
        // The listener is set after show on each call, replacing the previous one.
        sexDialog.setSexListener(new SexDialog.SexListener() {
            @Override
            public void onSexSelected(int sex) {
                pendingParams.clear();
                switch (sex) {
                    // The dialog reports the checked radio button id; male is stored as 1 and
                    // female as 2, the same codes showResume reads.
                    case R.id.rb_male:
                        tv_sex.setText("男");
                        pendingParams.put("sex", 1);
                        resume.setSex(1);
                        break;
                    case R.id.rb_female:
                        tv_sex.setText("女");
                        pendingParams.put("sex", 2);
                        resume.setSex(2);
                        break;
                }
                if (step != 0) {
                    submitInfo(pendingParams);
                }
                // Dismissed after any selection, whether or not it was sent.
                sexDialog.dismiss();
            }
        });
    }

    /**
     * Every single-field edit goes through loadSkills, the same call the status picker uses.
     */
    private void submitInfo(Map<String, Object> pendingParams) {
        ((BaseInfoPresenter) mPresenter).loadSkills(pendingParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 is the avatar picker; the cropped file is preferred for the preview and the upload,
        // and only the first image is previewed.
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                Log.i("dfc", "onActivityResult: " + new Gson().toJson(images));
                if (images != null && images.size() != 0) {
                    if (images.get(0).isCut()) {
                        GlideImageUtils.DisplayCircle(this, images.get(0).getCutPath(), img_avatar);
                    } else {
                        GlideImageUtils.DisplayCircle(this, images.get(0).getRealPath(), img_avatar);
                    }
                    // The upload starts at once; its id comes back in showUploadResult.
                    uploadImages(images);
                }
            }
        } else {
            // Name replies are read in this branch, so they are taken when resultCode is anything
            // but RESULT_OK; currentType picks which field is updated.
            if (requestCode == BaseContent.REQUEST_CODE) {
                if (data != null) {
                    int currentType = data.getIntExtra("currentType", 0);
                    String name = data.getStringExtra("name");
                    if (currentType == 0) {
                        ed_Name.setText(name);
                        resume.setName(name);

                        if (step != 0) {
                            pendingParams.clear();
                            pendingParams.put("name", name);
                            submitInfo(pendingParams);
                        }
                    } else {
                        ed_nickName.setText(name);
                        resume.setNickName(name);

                        if (step != 0) {
                            pendingParams.clear();
                            pendingParams.put("nickName", name);
                            submitInfo(pendingParams);
                        }
                    }
                }

            }

        }
        // Skill tags are matched on resultCode rather than requestCode, so the tag screen's reply
        // is recognised by the code it returns.
        if (resultCode == BaseContent.REQUEST_CODE_TAG) {
            if (data != null) {
                List<String> tag = (List<String>) data.getSerializableExtra("tag");
                Log.i("TAG", "onActivityResult: " + new Gson().toJson(tag));
                resume.setExperts(tag);
                showSkillTags(tag);
                if (step != 0) {
                    pendingParams.clear();
                    pendingParams.put("experts", tag);
                    submitInfo(pendingParams);
                }
            }
        }

    }

    private void showDatePicker(boolean isBirthday, Calendar calendar) {
        // Only the year and month columns are shown, matching the yyyy-MM string written on
        // selection.
        boolean[] type = new boolean[]{true, true, false, false, false, false};
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();//系统当前时间
        // Month 0 is January in Calendar, so for a current year Y the range starts on 1 January of
        // Y-100; for birthdays it ends on the 1st of the current month in Y-16.
        startDate.set(startDate.get(Calendar.YEAR) - 100, 0, 1);
        if (isBirthday) {
            endDate.set(endDate.get(Calendar.YEAR) - 16, endDate.get(Calendar.MONTH), 1);
        }

        TimePickerBuilder pvTime = new TimePickerBuilder(getApplicationContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // The selection is written to the view and resume in both modes; only when step is
                // not 0 is it also sent on its own.
                String selectStr = TimeUtils.getDateStr(date, "yyyy-MM");
                if (isBirthday) {
                    tv_birthday.setText(selectStr);
                    resume.setBirthday(selectStr);
                    if (step != 0) {
                        pendingParams.clear();
                        pendingParams.put("birthday", selectStr);
                        submitInfo(pendingParams);
                    }
                } else {
                    tv_work_date.setText(selectStr);
                    resume.setWorkStartDate(selectStr);
                    if (step != 0) {
                        pendingParams.clear();
                        pendingParams.put("workStartDate", selectStr);
                        submitInfo(pendingParams);
                    }
                }
            }
        });
        pvTime.setCancelColor(ContextCompat.getColor(this, R.color.color_c3c3c3));
        pvTime.setSubmitColor(ContextCompat.getColor(this, R.color.color_EE6D6D));
        pvTime.setType(type).setRangDate(startDate, endDate).setDate(calendar).setOutSideCancelable(false)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).build().show();

    }

    /**
     * Joins tags with commas and no trailing separator, e.g. [Java, SQL] gives "Java,SQL"; null or
     * an empty list gives an empty string, which the full submit rejects.
     */
    private void showSkillTags(List<String> tag) {
        String content = "";
        if (tag != null) {
            for (int i = 0; i < tag.size(); i++) {
                if (i == tag.size() - 1) {
                    content = content + tag.get(i);
                } else {
                    content = content + tag.get(i) + ",";
                }
            }
        }
        tv_Skill_tag.setText(content);
    }

    public void showStatusPicker(String status) {

        final List<String> statusOptions = new ArrayList<>();
        statusOptions.add("随时到岗");
        statusOptions.add("考虑机会");
        statusOptions.add("暂不求职");
        int position = 0;
        // Preselects the option equal to the shown status, falling back to the first when none
        // matches.
        for (int i = 0; i < statusOptions.size(); i++) {
            String s = statusOptions.get(i);
            if (s.equals(status)) {
                position = i;
            }
        }
        OptionsPickerBuilder pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {//返回的分别是三个级别的选中位置
                tv_status.setText(statusOptions.get(options1));
                Map<String, Object> map = new HashMap<>();
                // Status is sent as a 1-based code, so positions 0, 1, 2 become 1, 2, 3, and it is
                // sent at once whatever step is.
                map.put("status", options1 + 1);
                mPresenter.loadSkills(map);
            }
        });
        pickerView.setCancelColor(ContextCompat.getColor(this, R.color.color_c3c3c3));
        pickerView.setSubmitColor(ContextCompat.getColor(this, R.color.color_EE6D6D));
        pickerView.setTitleText("可工作时间").setLineSpacingMultiplier(2.0f).setContentTextSize(16).setSelectOptions(position).setOutSideCancelable(false).setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));

        OptionsPickerView pvOptions = pickerView.build();
        pvOptions.setPicker(statusOptions);
        pvOptions.show();
    }

    @Override
    public void showUploadResult(Map<String, Integer> map) {
        // Each value overwrites headPngId, so with several entries the last one iterated wins; the
        // picker allows one image.
        for (Integer values : map.values()) {
            Log.i("dfc", "uploadFiles: " + values);
            headPngId = values;
            resume.setHeadPngID(headPngId);
            avatarUpdated = true;
            if (step != 0) {
                pendingParams.clear();
                pendingParams.put("headPngID", values);
                submitInfo(pendingParams);
            }
        }
    }

    private void uploadImages(List<LocalMedia> images) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (LocalMedia path : images) {
            Log.i("dfc", "upload_pic: " + path.getRealPath());
            String realPath;
            if (path.isCut()) {
                realPath = path.getCutPath();
            } else {
                realPath = path.getRealPath();
            }
            File file = new File(realPath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
            parts.add(part);
        }
        ((BaseInfoPresenter) mPresenter).uploadImages(parts);
    }

}
