/*
 * Drives the second step of creating a contract for a candidate: the user picks a salary
 * settlement type, the work cycle start and end dates, the daily work hours and, for the weekly
 * type, the working days of the week. Choices are written into the UploadContentBean held by the
 * ContractUtils singleton, both through the contractData reference cached in initData and through
 * fresh ContractUtils lookups, and the views are kept in step with those values. initView reads
 * the candidate from the intent, and initData then fills the header and calls bindContractData to
 * show stored values and apply defaults. Click handlers open pickers whose callbacks check and
 * store each choice, and validateAndGoNext checks the required fields before opening step three.
 */
package com.ixdetor.xmfforb.ui.home.contract;

import LorvaVia.CommonUtils;
import LorvaVia.ImgTool.GlideImageUtils;
import LorvaVia.TimeUtils;
import LorvaVia.ZHyCommonTool;
import LorvaVia.ZhyMediumBoldTextView;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseActivity;
import com.ixdetor.xmfforb.bean.CandidateDetailBean;
import com.ixdetor.xmfforb.bean.UploadContentBean;
import com.ixdetor.xmfforb.bean.WeekBean;
import com.ixdetor.xmfforb.dialog.WorkDayDialog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BCreateContractStepTwoActivity extends BaseActivity {

    /**
     * Zero-based row last confirmed in the salary type picker (0, 1 or 2), sent to step three as
     * the "type" extra; it stays 0 unless that picker is confirmed on this screen.
     */
    private int salaryTypeIndex = 0;
    /**
     * Read once in initData; bindContractData returns early when it is null, but the picker and
     * click handlers use it without a null check.
     */
    private UploadContentBean.DataDTO contractData;
    private UploadContentBean uploadContent;
    /**
     * Comes from the "bean" intent extra in initView and may be null; it is forwarded unchanged to
     * step three.
     */
    private CandidateDetailBean candidate;
    /**
     * Kept so that a second tap while the dialog is still showing is ignored instead of opening
     * another one.
     */
    private WorkDayDialog workDayDialog;
    /**
     * After bindContractData runs, this holds one entry per weekday with ids "1" to "7" and a
     * checked flag; the same list object is handed to the dialog and refilled with its result.
     */
    private List<WeekBean> weekBeans = new ArrayList<>();

    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    @BindView(R.id.constraint)
    ConstraintLayout constraint;
    @BindView(R.id.frameType)
    FrameLayout frameType;
    @BindView(R.id.imgComLogo)
    ImageView imgComLogo;
    /**
     * Row groups whose visibility follows the settlement type: llCycle for piece-rate, llTime for
     * monthly and weekly, and llWorkDay for weekly only.
     */
    @BindView(R.id.llCycle)
    LinearLayout llCycle;
    @BindView(R.id.llTime)
    LinearLayout llTime;
    @BindView(R.id.llWorkDay)
    LinearLayout llWorkDay;
    @BindView(R.id.testNav)
    TitleBar testNav;
    @BindView(R.id.tvCycle)
    TextView tvCycle;
    @BindView(R.id.tvEndDate)
    TextView tvEndDate;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.tvName)
    ZhyMediumBoldTextView tvName;
    @BindView(R.id.tvSalaryType)
    TextView tvSalaryType;
    @BindView(R.id.tvStartDate)
    TextView tvStartDate;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvWorkDay)
    TextView tvWorkDay;
    @BindView(R.id.tvYearAndOther)
    TextView tvYearAndOther;

    /**
     * Opens the work day dialog seeded with the current selection and, on confirm, stores the
     * chosen days and refreshes the label.
     */
    private void showWorkDayDialog(List<WeekBean> weekBeans) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // The transaction is begun before this check but is only used when a new dialog is shown.
        if (workDayDialog != null && workDayDialog.getDialog() != null && workDayDialog.getDialog().isShowing()) {
            // Already showing
            return;
        }
        // The dialog receives the list as a JSON string, so edits inside the dialog reach this
        // activity only through the listener below.
        workDayDialog = WorkDayDialog.newInstance(new Gson().toJson(weekBeans));
        workDayDialog.show(ft, "edit");

        workDayDialog.setOnDaysSelectedListener(new WorkDayDialog.OnDaysSelectedListener() {
            @Override
            public void onDaysSelected(List<WeekBean> weekBeans) {
                workDayDialog.dismiss();
                // updateWorkDays runs even when no day is checked, so the label is cleared and the
                // stored week days are set to null in that case.
                updateWorkDays(weekBeans);

                // The callback parameter shadows the field, so the field is reached through the
                // outer instance; its contents are replaced instead of the reference, so later
                // taps pass the same list object to the next dialog.
                BCreateContractStepTwoActivity.this.weekBeans.clear();
                BCreateContractStepTwoActivity.this.weekBeans.addAll(weekBeans);
                Log.i("dfc", "onExitClick: " + new Gson().toJson(BCreateContractStepTwoActivity.this.weekBeans));
            }
        });
    }

    /**
     * Shows the stored settlement data and applies defaults; it appends to weekBeans, so it
     * expects that list to be empty when called.
     */
    private void bindContractData() {
        if (contractData == null) {
            return;
        }
        // A settlement type of 0 is treated as unset and stored back as 1, so every later branch
        // and picker sees the monthly type.
        contractData.setSettlementType(contractData.getSettlementType() == 0 ? 1 : contractData.getSettlementType());
        tvSalaryType.setText(CommonUtils.getSettlementType(contractData.getSettlementType()));
        // Types 1 and 2 show the work hours and type 2 also shows the work day row; every other
        // type, such as 3, 4 or 5, shows only the cycle row.
        if (contractData.getSettlementType() == 1) {
            // 按月
            llCycle.setVisibility(View.GONE);
            llTime.setVisibility(View.VISIBLE);
            llWorkDay.setVisibility(View.GONE);

        } else if (contractData.getSettlementType() == 2) {
            // 按周
            llCycle.setVisibility(View.GONE);
            llTime.setVisibility(View.VISIBLE);
            llWorkDay.setVisibility(View.VISIBLE);
        } else {
            // 按件
            llCycle.setVisibility(View.VISIBLE);
            llTime.setVisibility(View.GONE);
            llWorkDay.setVisibility(View.GONE);
        }

        // Stored dates are shown exactly as saved, while dates picked later are shown in a
        // year-month-day Chinese format.
        tvStartDate.setText(TextUtils.isEmpty(contractData.getWorkCycleStart()) ? "请选择" : contractData.getWorkCycleStart());
        tvEndDate.setText(TextUtils.isEmpty(contractData.getWorkCycleEnd()) ? "请选择" : contractData.getWorkCycleEnd());
        // 开始和结束时间要有默认
        contractData.setWorkHourStart(TextUtils.isEmpty(contractData.getWorkHourStart()) ? "09:00" : contractData.getWorkHourStart());
        contractData.setWorkHourEnd(TextUtils.isEmpty(contractData.getWorkHourEnd()) ? "18:00" : contractData.getWorkHourEnd());
        // The defaults were written back into contractData first, so showTimePicker compares
        // against 09:00 and 18:00 even if the user never edits the hours.
        tvStartTime.setText(contractData.getWorkHourStart());
        tvEndTime.setText(contractData.getWorkHourEnd());

        // 将静态的星期1-7 与后台返回的数据拼接
        List<String> workWeekDay = contractData.getWorkWeekDay();
        // With no stored days, all seven are checked by default; otherwise, for example, stored
        // ids ["1", "3"] produce seven entries with only days 1 and 3 checked.
        if (workWeekDay == null || workWeekDay.size() == 0) {
            addDefaultWeekDays();
        } else {
            for (int i = 1; i <= 7; i++) {
                // Ids are compared as strings, so the stored list must hold "1" to "7" and not
                // numbers.
                if (workWeekDay.contains(i + "")) {
                    weekBeans.add(new WeekBean(CommonUtils.getWeekName(i + ""), i + "", true));
                } else {
                    weekBeans.add(new WeekBean(CommonUtils.getWeekName(i + ""), i + "", false));
                }
            }
            updateWorkDays(weekBeans);
        }

        // The cycle label is derived from the same settlement type, so for types 4 and 5 it shows
        // the chosen cycle.
        tvCycle.setText(CommonUtils.getSettlementType2(contractData.getSettlementType()));
    }

    /**
     * Fallback used when no week days are stored: all seven days are checked, and updateWorkDays
     * then stores ids "1" to "7".
     */
    private void addDefaultWeekDays() {
        weekBeans.add(new WeekBean("星期一", "1", true));
        weekBeans.add(new WeekBean("星期二", "2", true));
        weekBeans.add(new WeekBean("星期三", "3", true));
        weekBeans.add(new WeekBean("星期四", "4", true));
        weekBeans.add(new WeekBean("星期五", "5", true));
        weekBeans.add(new WeekBean("星期六", "6", true));
        weekBeans.add(new WeekBean("星期日", "7", true));
        updateWorkDays(weekBeans);
    }

    /**
     * Accepts a picked end date only if it leaves a long enough cycle after the stored start date
     * for the current settlement type.
     */
    private void setCycleEndDate(Date date) {
        // The start date is read without an emptiness check, because onClick refuses to open the
        // end picker until a start date exists.
        String startTime = ContractUtils.getInstance().getUploadContentBean().getData().getWorkCycleStart();
        String endTime = TimeUtils.getDateStr(date, "yyyy-MM-dd");
        // Types 1 and 4 need at least one month, and type 3 uses a one-step week offset; every
        // other type, including 2 and 5, falls to the last branch.
        if (contractData.getSettlementType() == 1 || contractData.getSettlementType() == 4) {
            // The date is accepted only when TimeUtils.comparisonDate2 returns true for the start
            // shifted by one month and the chosen end.
            if (TimeUtils.comparisonDate2(TimeUtils.getMonthAfter(startTime, 1), endTime)) {
                ContractUtils.getInstance().getUploadContentBean().getData().setWorkCycleEnd(endTime);
                // Clears the first settlement date and its list so that no value derived from the
                // old cycle remains after the cycle changes.
                contractData.setFirstSettleDate("");
                contractData.getFirstList().clear();
                // The stored value uses yyyy-MM-dd, while the label uses a Chinese year-month-day
                // format for the same date.
                tvEndDate.setText(ZHyCommonTool.strFromDateZhy(date, "yyyy年MM月dd日"));
            } else {
                showToast("工作周期不能小于一个月");
            }
        } else if (contractData.getSettlementType() == 3) {
            if (TimeUtils.comparisonDate2(TimeUtils.getWeekAfter(startTime, 1), endTime)) {
                ContractUtils.getInstance().getUploadContentBean().getData().setWorkCycleEnd(endTime);
                contractData.setFirstSettleDate("");
                contractData.getFirstList().clear();
                tvEndDate.setText(ZHyCommonTool.strFromDateZhy(date, "yyyy年MM月dd日"));
            } else {
                showToast("开始日期不能小于结束日期");
            }
        } else {
            // 按周
            if (TimeUtils.comparisonDate2(TimeUtils.getWeekAfter(startTime, 6), endTime)) {
                ContractUtils.getInstance().getUploadContentBean().getData().setWorkCycleEnd(endTime);
                contractData.setFirstSettleDate("");
                contractData.getFirstList().clear();
                tvEndDate.setText(ZHyCommonTool.strFromDateZhy(date, "yyyy年MM月dd日"));
            } else {
                showToast("工作周期不能小于一周");
            }
        }
    }

    /**
     * Mirrors setCycleEndDate, but checks the picked start date against a stored end date.
     */
    private void setCycleStartDate(Date date) {
        String startTime = TimeUtils.getDateStr(date, "yyyy-MM-dd");
        String endTime = ContractUtils.getInstance().getUploadContentBean().getData().getWorkCycleEnd();
        // When no end date is stored yet, the start is saved without a range check and the first
        // settlement data is left as it is.
        if (!TextUtils.isEmpty(endTime)) {
            if (contractData.getSettlementType() == 1 || contractData.getSettlementType() == 4) {
                if (TimeUtils.comparisonDate2(TimeUtils.getMonthAfter(startTime, 1), endTime)) {
                    ContractUtils.getInstance().getUploadContentBean().getData().setWorkCycleStart(startTime);
                    contractData.setFirstSettleDate("");
                    contractData.getFirstList().clear();
                    tvStartDate.setText(ZHyCommonTool.strFromDateZhy(date, "yyyy年MM月dd日"));
                } else {
                    showToast("工作周期不能小于一个月");
                }
            } else if (contractData.getSettlementType() == 3) {
                if (TimeUtils.comparisonDate2(TimeUtils.getWeekAfter(startTime, 1), endTime)) {
                    ContractUtils.getInstance().getUploadContentBean().getData().setWorkCycleStart(startTime);
                    contractData.setFirstSettleDate("");
                    contractData.getFirstList().clear();
                    tvStartDate.setText(ZHyCommonTool.strFromDateZhy(date, "yyyy年MM月dd日"));
                } else {
                    showToast("开始日期不能小于结束日期");
                }
            } else {
                // 按周
                if (TimeUtils.comparisonDate2(TimeUtils.getWeekAfter(startTime, 6), endTime)) {
                    ContractUtils.getInstance().getUploadContentBean().getData().setWorkCycleStart(startTime);
                    contractData.setFirstSettleDate("");
                    contractData.getFirstList().clear();
                    tvStartDate.setText(ZHyCommonTool.strFromDateZhy(date, "yyyy年MM月dd日"));
                } else {
                    showToast("工作周期不能小于一周");
                }
            }
        } else {
            // This is the first-pick path; the end picker later uses this value to choose its
            // default position.
            ContractUtils.getInstance().getUploadContentBean().getData().setWorkCycleStart(startTime);
            tvStartDate.setText(ZHyCommonTool.strFromDateZhy(date, "yyyy年MM月dd日"));
        }
    }

    /**
     * Needs candidate, which initView reads, so initView has to run before this method.
     */
    @Override
    protected void initData() {
        uploadContent = ContractUtils.getInstance().getUploadContentBean();
        contractData = uploadContent.getData();

        if (candidate != null) {
            GlideImageUtils.DisplayCircle(this, 10, candidate.getHeadPngUrl(), imgComLogo);
            tvName.setText(candidate.getName());
            // Builds the experience prefix: 0 gives a no-experience label, -1 gives an empty
            // prefix, and 3 gives "3年 | ", so the line reads for example "3年 | " + education + " |
            // " + age + "岁".
            String y = candidate.getWorkYear() == 0 ? "无经验 | " : candidate.getWorkYear() == -1 ? "" : candidate.getWorkYear() + "年 | ";
            String edu = CommonUtils.getEducation(candidate.getMaxDiplomaID());

            tvYearAndOther.setText(y + edu + " | " + candidate.getAge() + "岁");
        }
        // 回显数据
        bindContractData();
    }

    @Override
    protected void initView() {
        // The candidate is read as a Serializable extra under "bean", the same key used when
        // starting step three.
        candidate = (CandidateDetailBean) getIntent().getSerializableExtra("bean");
        testNav.setOnTitleBarListener(new com.hjq.bar.OnTitleBarListener() {
            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
            }

            @Override
            public void onLeftClick(View v) {
                // Closing the screen keeps any values already written into the singleton, since no
                // stored field is reset here.
                finish();
            }
        });
    }

    /**
     * The annotation binds the camel-case view ids, while the switch below compares against the
     * snake-case ids.
     */
    @OnClick({R.id.btnSubmit, R.id.tvSalaryType, R.id.tvCycle, R.id.tvStartDate, R.id.tvEndDate,
            R.id.tvWorkDay, R.id.tvStartTime, R.id.tvEndTime})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_salary_type:
                // 按月 按周 按件
                showSalaryTypePicker("");
                break;
            case R.id.tv_cycle:
                showCyclePicker("");
                break;
            case R.id.tv_startDate:
                // Opens the date picker on the stored start date, or on today when none is stored.
                String startDate = ContractUtils.getInstance().getUploadContentBean().getData().getWorkCycleStart();
                showDatePicker(true, TextUtils.isEmpty(startDate) ? Calendar.getInstance() :
                        TimeUtils.stringToCalender(startDate));
                break;
            case R.id.tv_endDate:
                String startD = ContractUtils.getInstance().getUploadContentBean().getData().getWorkCycleStart();
                String endDate = ContractUtils.getInstance().getUploadContentBean().getData().getWorkCycleEnd();
                // An end date cannot be picked before a start date, which setCycleEndDate depends
                // on.
                if (TextUtils.isEmpty(startD)) {
                    showToast("请先选择开始日期");
                    return;
                }
                // With no stored end, the picker opens one month after the start for types 1, 3
                // and 4, and at getWeekAfter(start, 6) for the other types.
                if (TextUtils.isEmpty(endDate)) {
                    String d;
                    if (contractData.getSettlementType() == 1 || contractData.getSettlementType() == 4
                            || contractData.getSettlementType() == 3) {
                        d = TimeUtils.getMonthAfter(startD, 1);
                        Log.i("TAG", "onClick: " + d);
                    } else {
                        // 按周
                        d = TimeUtils.getWeekAfter(startD, 6);
                    }
                    showDatePicker(false, TimeUtils.stringToCalender(d));
                } else {
                    showDatePicker(false, TimeUtils.stringToCalender(endDate));
                }
                break;
            case R.id.tv_workDay:
                showWorkDayDialog(weekBeans);
                break;
            case R.id.tv_startTime:
                // Passes the stored HH:mm string; bindContractData has already defaulted it to
                // 09:00.
                showTimePicker(true, contractData.getWorkHourStart());
                break;
            case R.id.tv_endTime:
                showTimePicker(false, contractData.getWorkHourEnd());
                break;
            case R.id.btn_submit:
                // Submitting does no saving of its own; all values are already in the singleton
                // from the picker callbacks.
                validateAndGoNext();
                break;
            default:
        }
    }

    /**
     * Turns the checked entries into stored ids and a label; for example, Monday and Wednesday
     * checked give ids ["1", "3"] and a label of the two day names joined by one comma.
     */
    private void updateWorkDays(List<WeekBean> weekBeans) {
        List<String> ids = new ArrayList<>();
        String weeks = "";
        for (WeekBean weekBean : weekBeans) {
            if (weekBean.isCheck()) {
                ids.add(weekBean.getId() + "");
                // Every name gets a trailing comma, and the last one is removed below with
                // substring.
                weeks += weekBean.getWeek() + ",";
            }
        }

        // An empty string means nothing was checked, so the stored week days become null and
        // validateAndGoNext will reject the weekly type.
        if (TextUtils.isEmpty(weeks)) {
            showToast("必须选择一个工作日");
            tvWorkDay.setText("");
            ContractUtils.getInstance().getUploadContentBean().getData().setWorkWeekDay(null);
        } else {
            tvWorkDay.setText(weeks.substring(0, weeks.length() - 1));
            ContractUtils.getInstance().getUploadContentBean().getData().setWorkWeekDay(ids);
        }
    }

    /**
     * Shows a year-month-day picker limited to the range from today to the end of 2050, and sends
     * the result to the start or end handler.
     */
    private void showDatePicker(boolean isStartDate, Calendar selectedDate) {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 11 is December and the last selectable date is
        // 31 December 2050.
        endDate.set(2050, 11, 31);
        //时间选择器
        TimePickerBuilder pvTime = new TimePickerBuilder(this.getApplicationContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (isStartDate) {
                    setCycleStartDate(date);
                } else {
                    setCycleEndDate(date);
                }
            }
        });
        pvTime.setCancelColor(ContextCompat.getColor(this, R.color.colorPrimary));
        pvTime.setSubmitColor(ContextCompat.getColor(this, R.color.colorAccent));
        // The flags show year, month and day, and hide hour, minute and second.
        pvTime.setType(new boolean[]{true, true, true, false, false, false});
        pvTime.setRangDate(startDate, endDate);
        // 设置当前的时间
        pvTime.setDate(selectedDate);
        // A tap outside the picker does not close it, so the user must confirm or cancel.
        pvTime.setOutSideCancelable(false);
        pvTime.setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));
        pvTime.build().show();
    }

    /**
     * Shows an hour-minute picker starting at timeStr and stores the chosen time only if it keeps
     * the start before the end according to TimeUtils.comparisonTime.
     */
    private void showTimePicker(boolean isStartTime, String timeStr) {
        //时间选择器
        TimePickerBuilder pvCustomTime = new TimePickerBuilder(this.getApplicationContext(),
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        String time = ZHyCommonTool.strFromDateZhy(date, "HH:mm");
                        if (isStartTime) {
                            String end = ContractUtils.getInstance().getUploadContentBean().getData().getWorkHourEnd();
                            if (!TextUtils.isEmpty(end)) {
                                // The start time is accepted when comparisonTime(start, end)
                                // returns true, and the end branch below uses the same argument
                                // order.
                                boolean result = TimeUtils.comparisonTime(time, end);
                                if (result) {
                                    tvStartTime.setText(time);
                                    ContractUtils.getInstance().getUploadContentBean().getData().setWorkHourStart(time);
                                } else {
                                    showToast("开始时间不能小于结束时间");
                                }
                            } else {
                                tvStartTime.setText(time);
                                ContractUtils.getInstance().getUploadContentBean().getData().setWorkHourStart(time);
                            }

                        } else {
                            // No emptiness check is made here, so the stored start time is
                            // expected to be set; bindContractData defaults it to 09:00.
                            String start = ContractUtils.getInstance().getUploadContentBean().getData().getWorkHourStart();
                            boolean result = TimeUtils.comparisonTime(start, time);
                            if (result) {
                                tvEndTime.setText(time);
                                ContractUtils.getInstance().getUploadContentBean().getData().setWorkHourEnd(time);
                            } else {
                                showToast("结束时间不能小于开始时间");
                            }
                        }
                    }
                });

        pvCustomTime.setCancelColor(ContextCompat.getColor(this, R.color.colorPrimary));
        pvCustomTime.setSubmitColor(ContextCompat.getColor(this, R.color.colorAccent));
        // Only the hour and minute wheels are shown.
        pvCustomTime.setType(new boolean[]{false, false, false, true, true, false});
        // The picker needs a full date, so today's date is joined with the stored time, for
        // example today's date followed by " 09:00".
        pvCustomTime.setDate(TimeUtils.stringToCalenderTime(TimeUtils.getCurrentDate() + " " + timeStr));
        pvCustomTime.setOutSideCancelable(false);
        pvCustomTime.setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));
        pvCustomTime.build().show();
    }

    /**
     * Every type needs both cycle dates, type 2 also needs at least one work day, and the
     * remaining checks repeat the date test; on success step three is opened.
     */
    private void validateAndGoNext() {
        String start = ContractUtils.getInstance().getUploadContentBean().getData().getWorkCycleStart();
        String end = ContractUtils.getInstance().getUploadContentBean().getData().getWorkCycleEnd();
        int settlementType = ContractUtils.getInstance().getUploadContentBean().getData().getSettlementType();
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            showToast("请选择工作周期");
            return;
        }
        if (settlementType == 1) {
            if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                showToast("请选择工作周期");
                return;
            }
        } else if (settlementType == 2) {
            List<String> days = ContractUtils.getInstance().getUploadContentBean().getData().getWorkWeekDay();
            if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                showToast("请选择工作周期");
                return;
            }
            // The work day list can be null when updateWorkDays saw no checked day.
            if (days == null || days.size() == 0) {
                showToast("请选择工作日");
                return;
            }
        } else if (settlementType == 4 || settlementType == 5) {
            List<String> days = ContractUtils.getInstance().getUploadContentBean().getData().getWorkWeekDay();
            if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                showToast("请选择工作周期");
                return;
            }
        }
        // Step three gets the picker row index, not the stored settlement code, together with the
        // candidate.
        startActivity(new Intent(this, BCreateContractStepThreeActivity.class)
                .putExtra("type", salaryTypeIndex)
                .putExtra("bean", candidate));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_b_create_conntract_step_two;
    }

    // 结算类型

    public void showSalaryTypePicker(String s) {
        // Maps the stored type to a picker row: 1 to 0, 2 to 1, and anything else (3, 4, 5) to 2,
        // the piece-rate row; the parameter s is not read.
        int pickerIndex = 2;
        int type = contractData.getSettlementType();
        if (type == 1) {
            pickerIndex = 0;
        } else if (type == 2) {
            pickerIndex = 1;
        }

        final List<String> options = new ArrayList<String>();
        options.add("按月结薪");
        options.add("按周结薪");
        options.add("按件结薪");

        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                Log.i("TAG", "onOptionsSelect: " + options1);
                // options1 indexes the same three-item list, so it is always 0, 1 or 2.
                tvSalaryType.setText(options.get(options1));

                // 改变了工资类型，一些相互影响的需要重置数据
                tvCycle.setText("无");
                tvStartDate.setText("请选择");
                tvEndDate.setText("请选择");
                // Changing the salary type clears the cycle dates, settlement day, first
                // settlement data, salary, block money and salary count, so step three starts from
                // empty values for the new type.
                contractData.setWorkCycleStart("");
                contractData.setWorkCycleEnd("");
                contractData.setSettlementDay(0);
                contractData.setFirstSettleDate("");
                contractData.getFirstList().clear();
                contractData.setSalary(0.0);
                contractData.setBlockMoney(0.0);
                contractData.setSalaryCount(0);

                // Only this picker sets salaryTypeIndex, which step three receives as its type.
                salaryTypeIndex = options1;
                // 0:按月段工资, 1:周段工资, 2:按件工资
                if (options1 == 0) {
                    // 按月
                    llCycle.setVisibility(View.GONE);
                    llTime.setVisibility(View.VISIBLE);
                    llWorkDay.setVisibility(View.GONE);
                    // Row 0 maps to code 1, row 1 to code 2 and row 2 to code 3; the cycle picker
                    // can later change 3 to 4 or 5.
                    ContractUtils.getInstance().getUploadContentBean().getData().setSettlementType(1);
                } else if (options1 == 1) {
                    // 按周
                    llCycle.setVisibility(View.GONE);
                    llTime.setVisibility(View.VISIBLE);
                    llWorkDay.setVisibility(View.VISIBLE);
                    ContractUtils.getInstance().getUploadContentBean().getData().setSettlementType(2);
                } else {
                    // 按件
                    llCycle.setVisibility(View.VISIBLE);
                    llTime.setVisibility(View.GONE);
                    llWorkDay.setVisibility(View.GONE);
                    ContractUtils.getInstance().getUploadContentBean().getData().setSettlementType(3);
                }
            }
        });

        //选项选择器
        pvOptions.setCancelColor(ContextCompat.getColor(this, R.color.colorPrimary));
        pvOptions.setSubmitColor(ContextCompat.getColor(this, R.color.colorAccent));
        pvOptions.setTitleText("请选择结薪方式");
        pvOptions.setLineSpacingMultiplier(2.0F);
        pvOptions.setContentTextSize(16);

        // Pre-selects the row matching the current type so the picker opens on the active choice.
        pvOptions.setSelectOptions(pickerIndex);

        pvOptions.setOutSideCancelable(false);
        pvOptions.setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));

        com.bigkoo.pickerview.view.OptionsPickerView pickerView = pvOptions.build();
        // The option list is given to the built view, not the builder, before it is shown.
        pickerView.setPicker(options);
        pickerView.show();
    }

    // 结算周期picker

    public void showCyclePicker(String s) {
        // The cycle picker starts on row 0 unless the stored type is 5, in which case it starts on
        // row 1.
        int pickerIndex = 0;
        int type = contractData.getSettlementType();
        if (type == 4) {
            pickerIndex = 0;
        } else if (type == 5) {
            pickerIndex = 1;
        }

        final List<String> options = new ArrayList<String>();
        options.add("按月");
        options.add("按周");

        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                Log.i("TAG", "onOptionsSelect: " + options1);
                // Row 0 stores code 4 and row 1 stores code 5, which replaces the piece-rate code
                // 3; setCycleStartDate and setCycleEndDate then use these codes to pick their
                // cycle rule.
                tvCycle.setText(options.get(options1));
                if (options1 == 0) {
                    // 按月
                    ContractUtils.getInstance().getUploadContentBean().getData().setSettlementType(4);
                } else if (options1 == 1) {
                    // 按周
                    ContractUtils.getInstance().getUploadContentBean().getData().setSettlementType(5);
                }
            }
        });

        //选项选择器
        pvOptions.setCancelColor(ContextCompat.getColor(this, R.color.colorPrimary));
        pvOptions.setSubmitColor(ContextCompat.getColor(this, R.color.colorAccent));

        pvOptions.setLineSpacingMultiplier(2.0F);
        pvOptions.setTitleText("请选择结薪周期");
        pvOptions.setContentTextSize(16);

        pvOptions.setSelectOptions(pickerIndex);

        pvOptions.setOutSideCancelable(false);
        pvOptions.setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));

        com.bigkoo.pickerview.view.OptionsPickerView pickerView = pvOptions.build();
        pickerView.setPicker(options);
        pickerView.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the singleton's contract data as JSON on creation, before initView and initData
        // have set up this screen.
        Log.i("dfc", "上一个页面数据: " +
                new Gson().toJson(ContractUtils.getInstance().getUploadContentBean()));
    }
}
