/*
 * Edits the salary and working-time part of a job posting held in a PositionBean and submits the
 * whole posting. initView takes the bean from PositionBeanHolder and wires the title bar and focus
 * listeners. initData then fills the views from the bean, so it depends on initView having set
 * positionBean first. The pickers write each choice straight into the bean. The back key and the
 * title-bar left button copy typed salaries into it. submitPosition validates the fields, builds
 * the request map and hands it to the presenter's loadPositions. showPositions posts refresh
 * events, clears the holder and closes the screen.
 */
package com.ixdetor.xmfforb.ui.position;

import LorvaVia.ActivityUtil;
import LorvaVia.CommonUtils;
import LorvaVia.KeyBoardUtil;
import LorvaVia.MathExtendUtils;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.bean.PositionBean;
import com.ixdetor.xmfforb.bean.cbean.PositionItemBean;
import com.ixdetor.xmfforb.ui.BMainActivity;
import com.ixdetor.xmfforb.ui.home.HomeFragment;
import com.ixdetor.xmfforb.ui.position.e.PositionDetailPresenter;
import com.ixdetor.xmfforb.ui.position.f.PositionDetailView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Salary type codes used across the class: 1 is monthly, 2 is per day, 4 is per piece. The monthly
 * and daily types share ll_month, with start and end fields, while piece pay uses the single
 * tv_budget_piece field in ll_piece.
 */
public class HireTypeActivity extends PBaseActivity<PositionDetailPresenter> implements PositionDetailView {
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_Salary_type)
    TextView tv_Salary_type;
    @BindView(R.id.rl_start)
    RelativeLayout rl_start;
    @BindView(R.id.tv_budget_piece)
    EditText tv_budget_piece;
    @BindView(R.id.tv_budget_title)
    TextView tv_budget_title;
    @BindView(R.id.ll_month)
    LinearLayout ll_month;
    @BindView(R.id.ll_piece)
    LinearLayout ll_piece;
    @BindView(R.id.tv_start_salary_month)
    EditText tv_start_salary_month;
    @BindView(R.id.tv_start_salary_month_unit)
    TextView tv_start_salary_month_unit;
    @BindView(R.id.tv_end_salary_month)
    EditText tv_end_salary_month;
    @BindView(R.id.tv_work_cycle)
    TextView tv_work_cycle;
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.tv_work_day)
    TextView tv_work_day;
    @BindView(R.id.tv_sumbit)
    TextView tv_sumbit;
    /**
     * Obtained from PositionBeanHolder in initView and read in almost every method. Pickers, back
     * handlers and submitPosition all write their values into this object, and submitPosition
     * reads it when building the request.
     */
    private PositionBean positionBean;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_hire_type;
    }


    /**
     * Reached through the PositionDetailView interface and ignores resultObjs; any call is treated
     * as a successful save or publish, with the toast wording chosen by the bean's flag.
     */
    @Override
    public void showPositions(Object resultObjs) {
        if (positionBean.getFlag() == BaseContent.FLAG_EDIT) {
            showToast("保存成功");
        } else {
            showToast("发布职位成功");
        }
        // Closes the earlier ReleasePositionActivity screen, then posts UPDATE_DATA events
        // addressed to HomeFragment and PositionListFragment so both reload their data.
        ActivityUtil.getInstance().finishActivity(ReleasePositionActivity.class);
        MessageEvent messageEvent = new MessageEvent<>(HomeFragment.class, BaseContent.UPDATE_DATA,null);
        EventBus.getDefault().post(messageEvent);
        MessageEvent messageEvent1 = new MessageEvent<>(PositionListFragment.class, BaseContent.UPDATE_DATA,null);
        EventBus.getDefault().post(messageEvent1);
        // Only for a first-time posting: step is stored as 3 in SPUtils and BMainActivity is
        // started before this screen finishes.
        if (positionBean.getFlag() == BaseContent.FLAG_FIRST) {
            //新用户第一次发布成功后跳转去首页
            SPUtils.putInt("step", 3);
            startActivity(new Intent(this, BMainActivity.class));
        }
        // The holder is cleared only after the flag has been read for the toast and first-time
        // checks above.
        PositionBeanHolder.getInstance().clear();
        finish();
    }

    /**
     * Required by PositionDetailView but unused here; item details are never shown on this screen.
     */
    @Override
    public void showPositionItem(PositionItemBean positionItemBean) {

    }

    @Override
    protected PositionDetailPresenter createPresenter() {
        return new PositionDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Fills the views from positionBean and shows or hides ll_month and ll_piece to match the
     * salary type. It reads the field set in initView.
     */
    @Override
    protected void initData() {
        if (positionBean.getFlag() == BaseContent.FLAG_EDIT) {
            tv_sumbit.setText("保存");
        } else {
            tv_sumbit.setText("提交");
        }

        // A workCycle of 0 counts as not chosen and leaves the label blank, which submitPosition
        // later rejects. Other values are turned into text by CommonUtils.getWorkCycle.
        tv_work_cycle.setText(positionBean.getWorkCycle() == 0 ? "" : CommonUtils.getWorkCycle(positionBean.getWorkCycle()));
        if (positionBean.getSalaryType() == 1) {//月薪
            tv_Salary_type.setText("月薪");
            ll_month.setVisibility(View.VISIBLE);
            ll_piece.setVisibility(View.GONE);
            tv_start_salary_month.setText(MathExtendUtils.doubleToString(positionBean.getSalaryStart()));
            tv_end_salary_month.setText(MathExtendUtils.doubleToString(positionBean.getSalaryEnd()));
            tv_start_salary_month_unit.setText("元/月");
            tv_month.setText("工时要求");
            // A missing week-day count defaults to 5 and is written back into the bean, so the
            // monthly check in submitPosition passes without opening the picker.
            if (positionBean.getWorkWeekDay() == 0) {
                positionBean.setWorkWeekDay(5);
            }
            tv_work_day.setText("每周工作" + positionBean.getWorkWeekDay() + "天");
        } else if (positionBean.getSalaryType() == 4) {//按件计薪
            tv_Salary_type.setText("按件计薪");
            tv_budget_piece.setText(MathExtendUtils.doubleToString(positionBean.getSalaryStart()));
            ll_month.setVisibility(View.GONE);
            ll_piece.setVisibility(View.VISIBLE);
        } else if (positionBean.getSalaryType() == 2) {//按天计薪
            tv_Salary_type.setText("按天计薪");
            ll_month.setVisibility(View.VISIBLE);
            ll_piece.setVisibility(View.GONE);
            tv_start_salary_month.setText(MathExtendUtils.doubleToString(positionBean.getSalaryStart()));
            tv_end_salary_month.setText(MathExtendUtils.doubleToString(positionBean.getSalaryEnd()));
            tv_start_salary_month_unit.setText("元/天");
            tv_month.setText("工时要求");
            // A missing hour count defaults to 4 and is stored in the bean, for example showing
            // "每天4小时". Any salaryType other than 1, 2 or 4 matches no branch and leaves the salary
            // views as the layout defines them.
            if (positionBean.getSalaryHour() == 0) {
                positionBean.setSalaryHour(4);
            }
            tv_work_day.setText("每天" + positionBean.getSalaryHour() + "小时");

        }

    }

    @Override
    protected void initView() {
        // Must run before initData, which dereferences positionBean without a null check.
        positionBean = PositionBeanHolder.getInstance().getPositionBean();
        mTitleBar.setOnTitleBarListener(new com.hjq.bar.OnTitleBarListener() {


            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onLeftClick(View view) {

                // Leaving through the title bar saves the typed salaries into the bean before
                // finish. A blank field keeps the bean's previous value instead of clearing it.
                if (positionBean != null) {
                    if (positionBean.getSalaryType() == 4) {//按件计薪
                        if (!TextUtils.isEmpty(tv_budget_piece.getText().toString().trim())) {
                            // For piece pay the one amount becomes both start and end, for example
                            // "50" gives salaryStart = salaryEnd = 50.0.
                            positionBean.setSalaryStart(Double.parseDouble(tv_budget_piece.getText().toString()));
                            positionBean.setSalaryEnd(Double.parseDouble(tv_budget_piece.getText().toString()));
                        }

                    }
                    if (positionBean.getSalaryType() == 2 || positionBean.getSalaryType() == 1) {//按天计薪或月薪
                        if (!TextUtils.isEmpty(tv_start_salary_month.getText().toString().trim())) {
                            positionBean.setSalaryStart(Double.parseDouble(tv_start_salary_month.getText().toString()));
                        }
                        if (!TextUtils.isEmpty(tv_end_salary_month.getText().toString().trim())) {
                            positionBean.setSalaryEnd(Double.parseDouble(tv_end_salary_month.getText().toString()));
                        }
                    }
                }
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        // When the field gains focus and its text normalises through
        // MathExtendUtils.stringToString to "0.00", which is the placeholder the salary-type
        // picker writes, the text is cleared and the keyboard opened. Any other value is left for
        // editing.
        tv_budget_piece.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    String value = tv_budget_piece.getText().toString();
                    if (!TextUtils.isEmpty(value) && MathExtendUtils.stringToString(value).equals("0.00")) {
                        tv_budget_piece.setText("");
                        KeyBoardUtil.showInput(tv_budget_piece, HireTypeActivity.this);
                    }
                }
            }
        });
        // Same placeholder clearing as the piece field, for the start salary of the monthly or
        // daily range.
        tv_start_salary_month.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    String value = tv_start_salary_month.getText().toString();
                    if (!TextUtils.isEmpty(value) && MathExtendUtils.stringToString(value).equals("0.00")) {
                        tv_start_salary_month.setText("");
                        KeyBoardUtil.showInput(tv_start_salary_month, HireTypeActivity.this);
                    }
                }
            }
        });
        // Same placeholder clearing, for the end salary of the range.
        tv_end_salary_month.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    String value = tv_end_salary_month.getText().toString();
                    if (!TextUtils.isEmpty(value) && MathExtendUtils.stringToString(value).equals("0.00")) {
                        tv_end_salary_month.setText("");
                        KeyBoardUtil.showInput(tv_end_salary_month, HireTypeActivity.this);
                    }
                }
            }
        });
    }


    /**
     * Mirrors the title-bar left button: typed salaries are copied into the bean, with blank
     * fields skipped and the piece amount set as both start and end.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (positionBean != null) {
            if (positionBean.getSalaryType() == 4) {//按件计薪
                if (!TextUtils.isEmpty(tv_budget_piece.getText().toString().trim())) {
                    positionBean.setSalaryStart(Double.parseDouble(tv_budget_piece.getText().toString()));
                    positionBean.setSalaryEnd(Double.parseDouble(tv_budget_piece.getText().toString()));
                }

            }
            if (positionBean.getSalaryType() == 2 || positionBean.getSalaryType() == 1) {//按天计薪或月薪
                if (!TextUtils.isEmpty(tv_start_salary_month.getText().toString().trim())) {
                    positionBean.setSalaryStart(Double.parseDouble(tv_start_salary_month.getText().toString()));
                }
                if (!TextUtils.isEmpty(tv_end_salary_month.getText().toString().trim())) {
                    positionBean.setSalaryEnd(Double.parseDouble(tv_end_salary_month.getText().toString()));
                }
            }
        }

    }

    /**
     * Each picker branch hides the soft keyboard first, because the picker is attached inside the
     * content view.
     */
    @OnClick({R.id.tv_Salary_type, R.id.tv_work_cycle, R.id.tv_work_day, R.id.tv_sumbit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_Salary_type:
                KeyBoardUtil.hideInput(this);
                showSalaryTypePicker(tv_Salary_type.getText().toString());
                break;
            case R.id.tv_work_cycle:
                KeyBoardUtil.hideInput(this);
                showWorkCyclePicker(tv_work_cycle.getText().toString());
                break;
            case R.id.tv_work_day:
                KeyBoardUtil.hideInput(this);
                // The work-time row opens the week-day picker only for monthly pay. Every other
                // type, including piece pay, gets the hours-per-day picker.
                if (positionBean.getSalaryType() == 1) {
                    showWorkDayPicker(tv_work_day.getText().toString());
                } else {
                    showWorkHourPicker(tv_work_day.getText().toString());
                }
                break;
            case R.id.tv_sumbit:
                // Logs the whole bean as JSON before validation starts.
                Log.i("dfc", "onClick: " + new Gson().toJson(positionBean));
                submitPosition();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 薪资形式
     */
    private void showSalaryTypePicker(String value) {
        // The list order fixes the mapping used in the listener below: index 0 is piece (type 4),
        // 1 is per day (type 2) and 2 is monthly (type 1).
        final List<String> salaryTypes = new ArrayList<>();
        salaryTypes.add("按件计薪");
        salaryTypes.add("按天计薪");
        salaryTypes.add("月薪");
        // The picker starts on the entry whose text equals the current label. If no entry matches,
        // for example an empty label, it starts on index 0.
        int start = 0;
        for (int i = 0; i < salaryTypes.size(); i++) {
            if (salaryTypes.get(i).equals(value)) {
                start = i;
            }
        }
        // Any selection, even re-choosing the current type, resets both salaries to 0 and the
        // three fields to the "0.00" placeholder. It also resets the hours to 4 and the week days
        // to 5, so the work-time label always has a valid default.
        OnOptionsSelectListener pvCustomOptions = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv_Salary_type.setText(salaryTypes.get(options1));
                positionBean.setSalaryStart(0);
                positionBean.setSalaryEnd(0);
                tv_budget_piece.setText("0.00");
                tv_start_salary_month.setText("0.00");
                tv_end_salary_month.setText("0.00");
                positionBean.setSalaryHour(4);
                positionBean.setWorkWeekDay(5);
                //返回的分别是三个级别的选中位置
                if (options1 == 0) {//按件计薪
                    ll_piece.setVisibility(View.VISIBLE);
                    ll_month.setVisibility(View.GONE);
                    positionBean.setSalaryType(4);
                    // Piece pay has no working-time requirement, so its label is emptied.
                    tv_work_day.setText("");
                } else if (options1 == 1) {//按天计薪

                    ll_piece.setVisibility(View.GONE);
                    ll_month.setVisibility(View.VISIBLE);
                    positionBean.setSalaryType(2);
                    tv_start_salary_month_unit.setText("元/天");
                    tv_month.setText("工时要求");
                    tv_work_day.setText("每天" + positionBean.getSalaryHour() + "小时");
                } else {//月薪
                    ll_piece.setVisibility(View.GONE);
                    ll_month.setVisibility(View.VISIBLE);
                    positionBean.setSalaryType(1);
                    tv_start_salary_month_unit.setText("元/月");
                    tv_month.setText("工时要求");
                    tv_work_day.setText("每周工作" + positionBean.getWorkWeekDay() + "天");
                }
            }
        };
        // The picker is not cancelable by an outside tap and is placed in the activity's content
        // view. Only its confirm button triggers the listener above.
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, pvCustomOptions);
        builder.setCancelColor(ContextCompat.getColor(this, R.color.color_text_hint));
        builder.setSubmitColor(ContextCompat.getColor(this, R.color.color_theme));
        builder.setTitleText("计薪形式");
        builder.setLineSpacingMultiplier(2);
        builder.setContentTextSize(16);
        builder.setSelectOptions(start);
        builder.setOutSideCancelable(false);
        builder.setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));
        OptionsPickerView pvOptions = builder.build();
        pvOptions.setPicker(salaryTypes);
        pvOptions.show();
    }

    /**
     * 工时要求 - 天
     */
    private void showWorkHourPicker(String value) {
        // Labels are ordered from most to fewest hours. The listener maps indices 0 to 4 onto 8,
        // 6, 4, 2 and 1 hours.
        final List<String> workHours = new ArrayList<>();
        workHours.add("每天8小时");
        workHours.add("每天6小时");
        workHours.add("每天4小时");
        workHours.add("每天2小时");
        workHours.add("每天1小时");
        // The start index comes from an exact label match, for example "每天4小时" gives index 2. Any
        // other text falls back to 0, the 8-hour entry.
        int start = 0;
        for (int i = 0; i < workHours.size(); i++) {
            if (workHours.get(i).equals(value)) {
                start = i;
            }
        }
        OnOptionsSelectListener pvCustomOptions = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The shown text and the stored salaryHour are set together from the same index,
                // so they stay in step.
                tv_work_day.setText(workHours.get(options1));
                switch (options1) {
                    case 0:
                        positionBean.setSalaryHour(8);
                        break;
                    case 1:
                        positionBean.setSalaryHour(6);
                        break;
                    case 2:
                        positionBean.setSalaryHour(4);
                        break;
                    case 3:
                        positionBean.setSalaryHour(2);
                        break;
                    case 4:
                        positionBean.setSalaryHour(1);
                        break;
                }

            }
        };
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, pvCustomOptions);
        builder.setCancelColor(ContextCompat.getColor(this, R.color.color_text_hint));
        builder.setSubmitColor(ContextCompat.getColor(this, R.color.color_theme));
        builder.setTitleText("工时要求");
        builder.setLineSpacingMultiplier(2);
        builder.setContentTextSize(16);
        builder.setSelectOptions(start);
        builder.setOutSideCancelable(false);
        builder.setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));
        OptionsPickerView pvOptions = builder.build();
        pvOptions.setPicker(workHours);
        pvOptions.show();
    }

    /**
     * 工时要求 - 周
     */
    private void showWorkDayPicker(String value) {
        // The default start of 4 points at "5天". When the label is non-empty, the start comes from
        // the bean rather than the text, for example workWeekDay 3 gives index 2.
        int start = 4;
        if (!TextUtils.isEmpty(value)) {
            start = positionBean.getWorkWeekDay() - 1;
        }
        final List<String> workDays = new ArrayList<>();
        workDays.add("1天");
        workDays.add("2天");
        workDays.add("3天");
        workDays.add("4天");
        workDays.add("5天");
        workDays.add("6天");
        workDays.add("7天");

        OnOptionsSelectListener pvCustomOptions = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv_work_day.setText("每周工作" + workDays.get(options1));
                // The index is stored as a day count, for example index 6 ("7天") stores 7.
                positionBean.setWorkWeekDay(options1 + 1);

            }
        };
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, pvCustomOptions);
        builder.setCancelColor(ContextCompat.getColor(this, R.color.color_text_hint));
        builder.setSubmitColor(ContextCompat.getColor(this, R.color.color_theme));
        builder.setTitleText("工时要求");
        builder.setLineSpacingMultiplier(2);
        builder.setContentTextSize(16);
        builder.setSelectOptions(start);
        builder.setOutSideCancelable(false);
        builder.setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));
        OptionsPickerView pvOptions = builder.build();
        pvOptions.setPicker(workDays);
        pvOptions.show();
    }

    /**
     * 工作周期
     */
    private void showWorkCyclePicker(String value) {
        // The list order defines the stored code: index plus one, so "3-6个月" at index 2 is saved
        // as workCycle 3.
        final List<String> workCycles = new ArrayList<>();
        workCycles.add("1个月内");
        workCycles.add("1-3个月");
        workCycles.add("3-6个月");
        workCycles.add("6个月以上");
        // Uses the same label matching as the other pickers: an empty or unknown label starts the
        // wheel at "1个月内".
        int start = 0;
        for (int i = 0; i < workCycles.size(); i++) {
            if (workCycles.get(i).equals(value)) {
                start = i;
            }
        }
        OnOptionsSelectListener pvCustomOptions = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv_work_cycle.setText(workCycles.get(options1));
                //1 = 1个月内，2 =  1~3个月，3 于 3~6个月，4 = 大于6个月'
                positionBean.setWorkCycle(options1 + 1);
            }
        };
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, pvCustomOptions);
        builder.setCancelColor(ContextCompat.getColor(this, R.color.color_text_hint));
        builder.setSubmitColor(ContextCompat.getColor(this, R.color.color_theme));
        builder.setTitleText("工作周期");
        builder.setLineSpacingMultiplier(2);
        builder.setContentTextSize(16);
        builder.setSelectOptions(start);
        builder.setOutSideCancelable(false);
        builder.setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));
        OptionsPickerView pvOptions = builder.build();
        pvOptions.setPicker(workCycles);
        pvOptions.show();
    }

    /**
     * 提交信息
     */
    private void submitPosition() {
        // Checks run in a fixed order and stop at the first failure with a toast, so nothing is
        // sent unless every check passes.
        if (TextUtils.isEmpty(tv_work_cycle.getText().toString())) {
            showToast("合作周期不能为空");
            return;
        }
        if (TextUtils.isEmpty(tv_Salary_type.getText().toString())) {
            showToast("计薪方式不能为空");
            return;
        }
        // These checks only catch a zero count. With the defaults written by initData and the
        // salary-type picker, they trigger only if the bean arrived with the count unset and the
        // type's branch never ran.
        if (positionBean.getSalaryType() == 1 && positionBean.getWorkWeekDay() == 0) {
            showToast("请选择每周工时要求");
            return;
        }
        if (positionBean.getSalaryType() == 2 && positionBean.getSalaryHour() == 0) {
            showToast("请选择每天工时要求");
            return;
        }
        if (positionBean.getSalaryType() == 1 || positionBean.getSalaryType() == 2) {
            if (TextUtils.isEmpty(tv_start_salary_month.getText().toString())) {
                showToast("薪酬不能为空");
                return;
            }

            if (TextUtils.isEmpty(tv_end_salary_month.getText().toString())) {
                showToast("薪酬不能为空");
                return;
            }
            // Each bound is normalised by MathExtendUtils.stringToString before parsing and must
            // be at least 1, so "0.00" or "0.5" is refused.
            if (Double.parseDouble(MathExtendUtils.stringToString(tv_start_salary_month.getText().toString())) < 1) {
                showToast("薪酬不能小于1元");
                return;
            }
            if (Double.parseDouble(MathExtendUtils.stringToString(tv_end_salary_month.getText().toString())) < 1) {
                showToast("薪酬不能小于1元");
                return;
            }
            // The bounds are stored in the bean before the range checks. A range such as 3000 to
            // 3000 is refused for being equal, 5000 to 3000 for being reversed, and 3000 to 5000
            // passes.
            positionBean.setSalaryStart(Double.parseDouble(tv_start_salary_month.getText().toString()));
            positionBean.setSalaryEnd(Double.parseDouble(tv_end_salary_month.getText().toString()));
            if (positionBean.getSalaryStart()==positionBean.getSalaryEnd()){
                showToast("薪酬结束薪资不能等于开始薪资");
                return;
            }
            if (positionBean.getSalaryStart()>positionBean.getSalaryEnd()){
                showToast("薪酬结束薪资不能小于开始薪资");
                return;
            }
        }
        // Piece pay needs one amount of at least 1, which becomes both salaryStart and salaryEnd.
        if (positionBean.getSalaryType() == 4) {
            if (TextUtils.isEmpty(tv_budget_piece.getText().toString())) {
                showToast("薪酬不能为空");
                return;
            }
            if (Double.parseDouble(MathExtendUtils.stringToString(tv_budget_piece.getText().toString())) < 1) {
                showToast("薪酬不能小于1元");
                return;
            }
            positionBean.setSalaryStart(Double.parseDouble(tv_budget_piece.getText().toString()));
            positionBean.setSalaryEnd(Double.parseDouble(tv_budget_piece.getText().toString()));
        }
        // The request map carries memberID from SPUtils and the bean's fields. jobID is added only
        // when editing, and positionCode only when it is non-zero.
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", SPUtils.getInt("memberID"));
        map.put("flag", positionBean.getFlag());
        if (positionBean.getFlag() == BaseContent.FLAG_EDIT) {
            map.put("jobID", positionBean.getJobID());
        }
        map.put("position", positionBean.getPosition());
        if (positionBean.getPositionCode() != 0) {
            map.put("positionCode", positionBean.getPositionCode());
        }
        map.put("workCycle", positionBean.getWorkCycle());
        map.put("salaryType", positionBean.getSalaryType());
        map.put("salaryStart", positionBean.getSalaryStart());
        map.put("salaryEnd", positionBean.getSalaryEnd());
        map.put("workYearId", positionBean.getWorkYearId());
        map.put("diplomaId", positionBean.getDiplomaId());
        map.put("experts", positionBean.getExperts()); //技能
        map.put("duty", positionBean.getDuty());
        // Only the working-time field matching the type is sent: salaryHour for per-day pay and
        // workWeekDay for monthly pay. Piece pay sends neither.
        if (positionBean.getSalaryType() == 2) {
            map.put("salaryHour", positionBean.getSalaryHour());
        }
        if (positionBean.getSalaryType() == 1) {
            map.put("workWeekDay", positionBean.getWorkWeekDay());
        }
        Log.e("AppUpdate.", "submit_data: " + new Gson().toJson(map));
        // The validated map goes to the presenter's loadPositions, and this screen does no further
        // work here.
        mPresenter.loadPositions(map);
    }


}
