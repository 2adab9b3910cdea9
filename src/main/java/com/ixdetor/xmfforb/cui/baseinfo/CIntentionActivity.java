/*
 * Edits a job seeker's expectations and submits them: desired position, position type, industry,
 * monthly salary range, workable days, daily hour range and skill tags. initData creates empty
 * resume and hope objects and asks the presenter to load the resume. The loaded resume comes back
 * through showResume, which fills the views and seeds the picker start positions. Position, type,
 * industry and tags are chosen on child screens whose answers arrive in onActivityResult, while
 * salary, days and hours use bottom pickers that write straight into hope. submit checks the
 * required fields in order, then sends hope plus isCreate to the presenter, and showContact
 * decides where navigation goes next.
 */
package com.ixdetor.xmfforb.cui.baseinfo;

import LorvaVia.ActivityUtil;
import LorvaVia.CommonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.cbean.CResumeBean;
import com.ixdetor.xmfforb.cui.baseinfo.presenter.BaseInfoPresenter;
import com.ixdetor.xmfforb.cui.baseinfo.view.BaseInfoView;
import com.ixdetor.xmfforb.ui.NewCMainActivity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc 个人期望
 */
public class CIntentionActivity extends PBaseActivity<BaseInfoPresenter> implements BaseInfoView {

    @BindView(R.id.testNav)
    TitleBar mTitleBar;
    @BindView(R.id.tv_hope_positon)
    TextView tv_hope_positon;
    @BindView(R.id.tv_positon_type)
    TextView tv_positon_type;
    @BindView(R.id.tv_hope_industry)
    TextView tv_hope_industry;
    @BindView(R.id.tv_salary)
    TextView tv_salary;
    @BindView(R.id.tv_work_date)
    TextView tv_work_date;
    @BindView(R.id.tv_time_slot)
    TextView tv_time_slot;
    @BindView(R.id.tv_sumbit)
    TextView tv_sumbit;
    @BindView(R.id.tv_Skill_tag)
    TextView tv_Skill_tag;
    @BindView(R.id.tv_tv_Skill_tag_top)
    TextView tv_tv_Skill_tag_top;


    /**
     * Loaded resume. showResume replaces it wholesale, and it carries the skill tags that submit
     * requires when fromSource is 0.
     */
    private CResumeBean resume;
    /**
     * Expectation record that the pickers and the child-screen results write into. submit builds
     * its request map from this object, not from the labels.
     */
    private CResumeBean.HopeDTO hope;
    /**
     * Read from the "from" extra, default 0. Only 0 makes skill tags mandatory in submit.
     */
    private int fromSource;

    /**
     * Sent as isCreate in submit and also chooses the navigation in showContact. It stays true
     * unless a loaded hope already had a position.
     */
    private boolean isCreate = true;
    /**
     * Start column. Indices 0..48 are 1k..49k and index 49 is the negotiable label, so index i
     * means (i+1)*1000.
     */
    private ArrayList<String> salaryStartOptions = new ArrayList<>();
    /**
     * End column. Indices 0..48 are 2k..50k and index 49 is a blank entry, so index i means
     * (i+2)*1000.
     */
    private ArrayList<String> salaryEndOptions = new ArrayList<>();
    /**
     * Both hour columns hold 24 entries, 00:00..23:00, so an index equals the hour.
     */
    private ArrayList<String> hourStartOptions = new ArrayList<>();
    private ArrayList<String> hourEndOptions = new ArrayList<>();

    //当前选项，以及下次打开picker时的初始选项
    private int salaryStartIndex = 0;
    /**
     * The plain indices follow the wheels while they scroll. The saved pair changes only on
     * confirm or load, so a cancelled picker reopens on the last confirmed choice.
     */
    private int salaryEndIndex = 0;
    private int savedSalaryStart = 0;
    private int savedSalaryEnd = 0;

    private int timeStartIndex = 0;
    private int timeEndIndex;
    private int savedTimeStart = 0;
    /**
     * Starting at 0 and 1, a first open of the time picker shows 00:00 to 01:00.
     */
    private int savedTimeEnd = 1;


    @Override
    protected BaseInfoPresenter createPresenter() {
        return new BaseInfoPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_c_intention;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // Empty placeholders give the pickers, result handlers and submit an object to write into
        // before showResume replaces them.
        resume = new CResumeBean();
        hope = new CResumeBean.HopeDTO();

        // The loaded data arrives through showResume.
        mPresenter.loadResume();

        // The option lists are appended to, so these fill methods must run once per activity or
        // the columns would hold duplicates.
        initSalaryOptions();
        initTimeOptions();
    }

    @Override
    protected void initView() {
        // Kept for submit, where it decides whether skill tags are required.
        fromSource = getIntent().getIntExtra("from", 0);
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onRightClick(View v) {
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onLeftClick(View v) {
                // The left title button closes the screen without submitting anything.
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //期望职位或期望行业
        if (resultCode == BaseContent.REQUEST_CODE_TRADE && data != null) {
            String content = data.getStringExtra("content");
            if ("duty".equals(data.getStringExtra("sort"))) {
                tv_hope_positon.setText(content);
                hope.setHopePosition(content);
            } else {
                tv_hope_industry.setText(content);
                hope.setHopeTrade(content);
            }
        }
        //职位类型
        if (requestCode == BaseContent.REQUEST_CODE_POSITION_TYPE && data != null) {
            String type = data.getStringExtra("type");
            int code = data.getIntExtra("code", 0);
            tv_positon_type.setText(type);
            hope.setPositionClass(type);
            hope.setPositionCode(code);
        }

        // The tags come back as a serialized list under "tag". They replace the resume's list and
        // the label is redrawn.
        if (resultCode == BaseContent.REQUEST_CODE_TAG && data != null) {
            List<String> experts = (List<String>) data.getSerializableExtra("tag");
            Log.i("TAG", "onActivityResult: " + new Gson().toJson(experts));
            resume.setExperts(experts);
            showSkillTags(experts);
        }
    }

    @Override
    public void showResume(CResumeBean data) {
        // If the loaded resume has no hope, the empty one from initData stays in place and the
        // expectation views keep their current text.
        resume = data;

        showSkillTags(data.getExperts());

        if (data.getHope() != null) {
            hope = data.getHope();
            CResumeBean.HopeDTO hope = data.getHope();
            if (!TextUtils.isEmpty(hope.getHopePosition())) {
                // A stored position marks the record as existing, so submit sends isCreate false.
                isCreate = false;
            }
            tv_hope_positon.setText(hope.getHopePosition());
            tv_positon_type.setText(hope.getPositionClass());
            tv_hope_industry.setText(hope.getHopeTrade());
            tv_work_date.setText(CommonUtils.getWorkTimeType(hope.getWorkTimeType()));
            // Hours are shown unpadded here, for example 9 and 18 give "9:00 - 18:00".
            String time = hope.getWorkStartHour() + ":00 - " + hope.getWorkEndHour() + ":00";
            tv_time_slot.setText(time);

            int salaryStart = hope.getSalaryStart();
            int salaryEnd = hope.getSalaryEnd();

            // Converts amounts back to wheel indices. For example, 5000 to 8000 gives start
            // 5000/1000-1 = 4 ("5k") and end 8000/1000-2 = 6 ("8k").
            if (salaryStart != 0) {
                salaryStartIndex = (salaryStart / 1000) - 1;
                salaryEndIndex = (salaryEnd / 1000) - 2;
                Log.i("AppUpdate.", "getResume: "+salaryStartIndex);
                Log.i("AppUpdate.", "getResume: "+salaryEndIndex);
                tv_salary.setText(CommonUtils.getSalary(hope.getSalaryStart(), hope.getSalaryEnd()));
            } else {
                // A zero salary counts as negotiable only when a position is saved. With no
                // position it is treated as unset, so the salary check in submit still fails.
                if (TextUtils.isEmpty(hope.getHopePosition())) {
                    salaryStartIndex = 0;
                    salaryEndIndex = 0;
                    tv_salary.setText("");

                } else {
                    // 49 is the negotiable entry in the start column and the blank entry in the
                    // end column.
                    salaryStartIndex = 49;
                    salaryEndIndex = 49;
                    tv_salary.setText("面议");
                }

            }
            // Copying into the saved pair makes the salary picker open on the loaded range.
            savedSalaryStart = salaryStartIndex;
            savedSalaryEnd = salaryEndIndex;

            int workStartHour = hope.getWorkStartHour();
            int workEndHour = hope.getWorkEndHour();

            // Hour equals index in both time columns, so the loaded hours seed the time picker
            // directly.
            timeStartIndex = workStartHour;
            savedTimeStart = workStartHour;
            savedTimeEnd=workEndHour;


        }

    }

    @OnClick({R.id.tv_hope_positon, R.id.tv_positon_type, R.id.tv_hope_industry, R.id.tv_salary, R.id.tv_work_date, R.id.tv_time_slot, R.id.tv_sumbit, R.id.tv_Skill_tag})
    public void onClick(View v) {
        switch (v.getId()) {
            // Position and industry share TradeActivity and are told apart by "sort". The current
            // text goes along as "content", and the answer returns through onActivityResult.
            case R.id.tv_hope_positon:
                //期望职位
                startActivityForResult(new Intent(this, TradeActivity.class)
                                .putExtra("title", "期望职位")
                                .putExtra("sort", "duty")
                                .putExtra("content", tv_hope_positon.getText().toString())
                        , BaseContent.REQUEST_CODE_TRADE);
                break;
            case R.id.tv_positon_type:
                //职位类型
                startActivityForResult(new Intent(this, PositionTypeActivity.class), BaseContent.REQUEST_CODE_POSITION_TYPE);
                break;
            case R.id.tv_hope_industry:
                //期望行业
                startActivityForResult(new Intent(this, TradeActivity.class)
                                .putExtra("title", "期望行业")
                                .putExtra("sort", "industry")
                                .putExtra("content", tv_hope_industry.getText().toString())
                        , BaseContent.REQUEST_CODE_TRADE);
                break;
            case R.id.tv_salary:
                //期望月薪
                showSalaryPicker();
                break;
            case R.id.tv_work_date:
                //可工作日期
                showWorkDatePicker(tv_work_date.getText().toString());
                break;
            case R.id.tv_time_slot:
                //可工作时间段
                showTimeSlotPicker();
                break;
            case R.id.tv_sumbit:
                //提交
                submit();
                break;

            case R.id.tv_Skill_tag:
                //技能标签
                if (resume == null) {
                    return;
                }
                startActivityForResult(new Intent(this, UpdateSkillTagActivity.class)
                        .putExtra("tag", (Serializable) resume.getExperts())
                        , BaseContent.REQUEST_CODE_TAG);
                break;
        }
    }

    /**
     * Kept as fields so the change listeners can reset the wheels of their own picker. Each open
     * builds a new picker and overwrites the field.
     */
    private com.bigkoo.pickerview.view.OptionsPickerView salaryPicker, timePicker;
    //期望月薪Picker
    private void showSalaryPicker() {
        // Builds a two-column salary picker that opens on the saved pair. Confirming converts the
        // indices to amounts in hope.
        com.bigkoo.pickerview.view.OptionsPickerView pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this,
                new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        Log.i("AppUpdate.", "onOptionsSelect: options1==" + options1 + "  options2===" + option2);
                        // Negotiable is stored as 0/0, which showResume reads back as negotiable.
                        // Otherwise, for example, options 4 and 6 store 5000 and 8000 and show "5k
                        // - 8k".
                        if (options1 == 49) {
                            hope.setSalaryStart(0);
                            hope.setSalaryEnd(0);
                            tv_salary.setText("面议");
                        } else {
                            hope.setSalaryStart((options1 + 1) * 1000);
                            hope.setSalaryEnd((option2 + 2) * 1000);
                            tv_salary.setText(((options1 + 1) + "k - " +
                                    (option2 + 2) + "k"));
                        }
                        // Both the live and the saved indices follow the confirmed choice.
                        salaryStartIndex = options1;
                        salaryEndIndex = option2;

                        savedSalaryStart=options1;
                        savedSalaryEnd=option2;
                    }
                })
                .setOptionsSelectChangeListener(new com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener() {//选项切换回调
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        String str = "options1: " + options1 + "\noptions2: " + options2 + "\noptions3: " + options3;
                        Log.i("dfc", "onOptionsSelectChanged: " + str);
                        // Keeps the end above the start. An equal end index is one step higher in
                        // amount, so start 9 (10k) pulls the end to 9 (11k).
                        if (options1 != salaryStartIndex && options1 > options2) {
                            //设置引用变量的时候需要注意 要手动调用代码更新UI
                            salaryPicker.setSelectOptions(options1,
                                    options1, 0);
                        }

                        // This catches the end wheel being scrolled below the start, which the
                        // previous check skips when the start did not move.
                        if (options2 < options1) {
                            salaryPicker.setSelectOptions(options1,
                                    options1, 0);
                        }
                        // A start of 48 (49k) leaves only one higher amount, so the end is pinned
                        // to 48 (50k).
                        if (options1 == 48) {
                            salaryPicker.setSelectOptions(48, 48, 0);
                        }

                        // A negotiable start pins the end to its blank entry.
                        if (options1 == 49) {
                            salaryPicker.setSelectOptions(49, 49, 0);
                        }

                        // The blank end entry only pairs with negotiable, so any other start sends
                        // the end back to 50k.
                        if (options1 != 49 && options2 == 49) {
                            salaryPicker.setSelectOptions(options1, 48, 0);
                        }

                        // Stores the positions this callback reported, which can differ from any
                        // correction just applied above.
                        salaryStartIndex = options1;
                        salaryEndIndex = options2;
                    }
                })
                .build();
        salaryPicker = pvOptions;
        // The null third list gives a two-column picker.
        pvOptions.setNPicker(salaryStartOptions, salaryEndOptions, null);
        pvOptions.setSelectOptions(savedSalaryStart,savedSalaryEnd,1);
        pvOptions.show();
    }

    //可工作时间段Picker
    private void showTimeSlotPicker() {
        // Same pattern as the salary picker, but for hours. The confirmed indices are the hours
        // stored in hope.
        com.bigkoo.pickerview.view.OptionsPickerView pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this,
                new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        hope.setWorkStartHour(options1);
                        hope.setWorkEndHour(option2);
                        timeStartIndex = options1;
                        timeEndIndex = option2;

                        savedTimeStart = timeStartIndex;
                        savedTimeEnd = timeEndIndex;
                        // This label is unpadded with no space after the dash, for example "9:00
                        // -18:00".
                        tv_time_slot.setText(options1+":00 -" + option2+":00");
                    }
                })
                .setOptionsSelectChangeListener(new com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener() {//选项切换回调
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        String str = "options1: " + options1 + "\noptions2: " + options2 + "\noptions3: " + options3;
                        Log.i("dfc", "onOptionsSelectChanged: " + str);
                        // If the start passes the end, the end moves to one hour after the start,
                        // capped at the last index. So start 23 keeps the end at 23.
                        if (options1 != timeStartIndex && options1 > options2) {
                            //设置引用变量的时候需要注意 要手动调用代码更新UI
                            timePicker.setSelectOptions(options1,
                                    Math.min(options1 + 1, hourEndOptions.size() - 1), 0);
                        }

                        if (options2 < options1) {
                            timePicker.setSelectOptions(options1,
                                    Math.min(options1 + 1, hourEndOptions.size() - 1), 0);
                        }
                        timeStartIndex = options1;
                        timeEndIndex = options2;
                    }
                })
                .build();
        timePicker = pvOptions;
        pvOptions.setNPicker(hourStartOptions, hourEndOptions, null);
        pvOptions.setSelectOptions(savedTimeStart, savedTimeEnd, 1);
        pvOptions.show();
    }

    //初始化月薪数据
    private void initSalaryOptions() {
        // i runs 1..50. The start column gets 1k..49k plus the negotiable label at 50, and the end
        // column skips 1 so it gets 2k..50k. The trailing blank makes both lists 50 long, so index
        // 49 pairs negotiable with an empty end.
        for (int i = 1; i <= 50; i++) {

            if (i == 50) {
                salaryStartOptions.add("面议");
            } else {
                salaryStartOptions.add(i + "k");
            }

            if (i != 1) {
                salaryEndOptions.add(i + "k");
            }
        }
        salaryEndOptions.add("");
    }

    //初始化时间数据
    private void initTimeOptions() {
        // Hours below 10 are zero-padded, giving 00:00..23:00 in both lists.
        for (int i = 0; i <= 23; i++) {

            if (i < 10) {
                hourStartOptions.add("0" + i+":00");
                hourEndOptions.add("0" + i+":00");
            } else {
                hourStartOptions.add(i + ":00");
                hourEndOptions.add(i + ":00");
            }

        }
    }

    // 可工作日期Picker
    public void showWorkDatePicker(String value) {
        // The label order is the workTimeType value stored on confirm: 0 all, 1 weekdays, 2
        // weekend.
        List labels = new ArrayList();
        labels.add("所有");
        labels.add("工作日");
        labels.add("周末");
        int indexPostion = 0;

        // Preselects the label equal to the shown text. Empty or unmatched text falls back to
        // index 0.
        for (int i = 0; i < labels.size(); i++
        ) {
            if (labels.get(i).equals(value)) {
                indexPostion = i;
            }
        }

        com.bigkoo.pickerview.view.OptionsPickerView pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this,
                new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tv_work_date.setText((CharSequence) (labels.get(options1)));
                        if (hope != null) {
                            hope.setWorkTimeType(options1);
                        }

                    }
                })
                .setCancelColor(ContextCompat.getColor(this, R.color.color_text_hint))
                .setSubmitColor(ContextCompat.getColor(this, R.color.color_theme))//确定按钮文字颜色
                .setTitleText("可工作时间")//标题文字
                .setLineSpacingMultiplier(2.0f)
                .setContentTextSize(16)
                .setSelectOptions(indexPostion)
                .setOutSideCancelable(false)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();

        com.bigkoo.pickerview.view.OptionsPickerView dataPicker = pvOptions;
        dataPicker.setPicker(labels);//一级数据
        dataPicker.show();
    }

    /**
     * Joins the tags with commas and no spaces, for example [a, b, c] gives "a,b,c". A null or
     * empty list clears the label.
     */
    private void showSkillTags(List<String> expertsBeanList) {
        String showStr = "";
        if (expertsBeanList != null)
            for (int i = 0; i < expertsBeanList.size(); i++) {
                if (i == expertsBeanList.size() - 1) {
                    showStr = showStr + expertsBeanList.get(i);
                } else {
                    showStr = showStr + expertsBeanList.get(i) + ",";
                }
            }

        tv_Skill_tag.setText(showStr);
    }

    //提交所有信息
    private void submit() {
        // The checks stop at the first failure with a toast. Position, type and industry are read
        // from hope, while salary and work days are checked through their label text.
        if (TextUtils.isEmpty(hope.getHopePosition())) {
            showToast("请输入您的期望岗位");
            return;
        }
        if (TextUtils.isEmpty(hope.getPositionClass())) {
            showToast("请输入您期望的岗位类型");
            return;
        }

        if (TextUtils.isEmpty(hope.getHopeTrade())) {
            showToast("请输入您期望的行业");
            return;
        }

        // Skill tags are required only when the screen was opened with "from" 0.
        if (fromSource == 0) {
            if (resume.getExperts() == null || resume.getExperts().size() == 0) {
                showToast("请选择技能标签");
                return;
            }
        }

        if (TextUtils.isEmpty(tv_salary.getText().toString())) {
            showToast("请选择您期望薪资");
            return;
        }

        if (TextUtils.isEmpty(tv_work_date.getText().toString())) {
            showToast("请选择可工作时间");
            return;
        }

        // A start hour of 0 counts as not chosen, so 00:00 cannot be submitted as a start.
        if (hope.getWorkStartHour() == 0) {
            showToast("请选择可工作时间端");
            return;
        }

        // Salary 0/0 in this map stands for negotiable, as set by the salary picker.
        Map<String, Object> map = new HashMap<>();
        map.put("hopePosition",hope.getHopePosition());
        map.put("positionCode",hope.getPositionCode());
        map.put("positionClass",hope.getPositionClass());
        map.put("hopeTrade",hope.getHopeTrade());
        map.put("salaryStart",hope.getSalaryStart());
        map.put("salaryEnd",hope.getSalaryEnd());
        map.put("workStartHour",hope.getWorkStartHour());
        map.put("workEndHour",hope.getWorkEndHour());
        map.put("isCreate",isCreate);
        map.put("workTimeType",hope.getWorkTimeType());

        mPresenter.loadIntention(map);

        Log.i("AppUpdate.", "updateHopeInfo: "+new Gson().toJson(map));
    }

    /**
     * This screen gives no behaviour to the remaining view callbacks except showResume and
     * showContact.
     */
    @Override
    public void showUploadResult(Map<String, Integer> data) {

    }

    @Override
    public void showPersonalInfo(Object object) {

    }

    @Override
    public void showWorkExperience(Object object) {

    }

    @Override
    public void showEducation(Object object) {

    }

    @Override
    public void showJobStatus(Object object) {

    }

    /**
     * For a first-time entry, opens the main screen and closes all activities tracked by
     * ActivityUtil. For an edit, closes the three earlier profile steps and this screen.
     */
    @Override
    public void showContact(Object object) {


        if (isCreate) {
            Intent intent = new Intent(this, NewCMainActivity.class);
            startActivity(intent);
            ActivityUtil.getInstance().finishAllActivity();
        } else {
            ActivityUtil.getInstance().finishActivity(CBaseInfoActivity.class);
            ActivityUtil.getInstance().finishActivity(CWorkHistoryActivity.class);
            ActivityUtil.getInstance().finishActivity(CEduHistoryActivity.class);
            this.finish();
        }

    }

    @Override
    public void showProfile(Object object) {

    }

    @Override
    public void showCertificate(Object object) {

    }
}
