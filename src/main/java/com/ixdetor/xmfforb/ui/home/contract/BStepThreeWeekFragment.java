/*
 * Collects the weekly settlement terms of a contract: a salary, the frozen amount derived from it,
 * a settlement weekday, and a first settlement date picked from a short computed list. Values are
 * read from and written into the DataDTO held by the ContractUtils singleton. initView caches that
 * bean and wires the salary field, and initData fills the views from it. The two date labels open
 * wheel pickers. Picking a weekday rebuilds the first-date list and clears the first date chosen
 * before.
 */
package com.ixdetor.xmfforb.ui.home.contract;

import LorvaVia.CommonUtils;
import LorvaVia.KeyBoardUtil;
import LorvaVia.MathExtendUtils;
import LorvaVia.TimeUtils;
import LorvaVia.ZHyCommonTool;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseFragment;
import com.ixdetor.xmfforb.bean.UploadContentBean;
import com.ixdetor.xmfforb.view.MoneyInputFilter;

import java.util.ArrayList;
import java.util.List;

public class BStepThreeWeekFragment extends BaseFragment {

    /**
     * Display names Monday to Sunday, filled in initData; list index i matches stored settlement
     * day i+1.
     */
    private List<String> weekNames = new ArrayList<>();
    /**
     * Candidate first settlement dates for the first-date picker; one rebuild adds one or two
     * entries, and initData may replace the list with the one already stored in the bean.
     */
    private List<String> firstSettleDates = new ArrayList<>();
    /**
     * Read once in initView and passed to every first-date computation.
     */
    private int settlementType;
    private UploadContentBean uploadBean;
    /**
     * Data section of the shared upload bean, read by initData and updated by the salary watcher
     * and the pickers.
     */
    private UploadContentBean.DataDTO dataBean;
    @BindView(R.id.tv_first_salary_date)
    TextView tvFirstSalaryDate;//首次发薪日期
    @BindView(R.id.tv_frozen_salary)
    TextView tvFrozenSalary;//冻结费用
    @BindView(R.id.tv_salary)
    EditText tvSalary;
    @BindView(R.id.tv_salary_date)
    TextView tvSalaryDate;//发薪日期
    @BindView(R.id.cb_zaijiabao)
    CheckBox cb_zaijiabao;

    /**
     * The argument is stored under key "code"; nothing in this class reads it back.
     */
    public static BStepThreeWeekFragment newInstance(String code) {
        Bundle completeBundle = new Bundle();
        completeBundle.putString("code", code);
        BStepThreeWeekFragment weekWorkCompleteFragment = new BStepThreeWeekFragment();
        weekWorkCompleteFragment.setArguments(completeBundle);
        return weekWorkCompleteFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bstep_three_week;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {

    }

    /**
     * 根据当前结薪日计算可选的首次结薪日期
     */
    private void computeFirstSettleDates() {
        // Builds candidates from the work cycle and the stored settlement day by appending to
        // firstSettleDates, so the list is expected to be empty; initData calls this only when the
        // bean holds no list yet.
        String workCycleStart = dataBean.getWorkCycleStart();
        String workCycleEnd = dataBean.getWorkCycleEnd();
        int settleTime = dataBean.getSettlementDay();
        String startDay = ZHyCommonTool.returnJixinDayOrDuaryDaysWith(settlementType, settleTime, workCycleStart, 1);
        Log.i("dfc", "onOptionsSelect: " + startDay);
        // When comparisonDate accepts startDay against the cycle end, startDay becomes the first
        // candidate and the next computed day after it the second; otherwise the only candidate is
        // what CurrentDataTONextDay returns for the cycle end.
        if (TimeUtils.comparisonDate(startDay, workCycleEnd)) {
            firstSettleDates.add(startDay);
            String endDay = ZHyCommonTool.returnJixinDayOrDuaryDaysWith(settlementType, settleTime, startDay, 1);
            // If the second computed day fails the same check, the date derived from the cycle end
            // is used instead, so one call appends at most two entries.
            if (!TimeUtils.comparisonDate(endDay, workCycleEnd)) {
                firstSettleDates.add(TimeUtils.CurrentDataTONextDay(workCycleEnd));
                Log.i("dfc", "最后日期: " + TimeUtils.CurrentDataTONextDay(workCycleEnd));
            } else {
                firstSettleDates.add(endDay);
            }

        } else {
            Log.i("dfc", "最后日期: " + TimeUtils.CurrentDataTONextDay(workCycleEnd));
            firstSettleDates.add(TimeUtils.CurrentDataTONextDay(workCycleEnd));
        }

        // Storing the list lets initData reuse it when the view is rebuilt; the old first date is
        // blanked because it may not be among the new candidates.
        dataBean.setFirstList(firstSettleDates);
        tvFirstSalaryDate.setText("");
        dataBean.setFirstSettleDate("");
    }

    /**
     * 显示首次结薪日期
     */
    private void showFirstSettleDatePicker() {
        // Preselects the stored first date; if it appears more than once the last match wins, and
        // with no choice or no match the picker opens at index 0.
        String firstSettleDay = ContractUtils.getInstance().getUploadContentBean().getData().getFirstSettleDate();
        int selectIndex = 0;
        if (!TextUtils.isEmpty(firstSettleDay) && firstSettleDates != null) {//如果当前有选择就默认显示本次选中的
            for (int i = 0; i < firstSettleDates.size(); i++) {
                if (firstSettleDay.equals(firstSettleDates.get(i))) {
                    selectIndex = i;
                }
            }
        }
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(BStepThreeWeekFragment.this.getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                tvFirstSalaryDate.setText(firstSettleDates.get(options1));
                // Writes the picked date into the shared bean, using the same index that set the
                // label.
                ContractUtils.getInstance().getUploadContentBean().getData().setFirstSettleDate(firstSettleDates.get(options1));

            }
        });
        pvOptions.setCancelColor(ContextCompat.getColor(getActivity(), R.color.color_text_hint));//取消按钮文字颜色
        pvOptions.setSubmitColor(ContextCompat.getColor(getActivity(), R.color.color_theme));//确定按钮文字颜色
        pvOptions.setContentTextSize(16);
        pvOptions.setTitleText("请选择首次结薪日");
        pvOptions.setLineSpacingMultiplier(2.0f);

        pvOptions.setSelectOptions(selectIndex);
        pvOptions.setOutSideCancelable(false);
        pvOptions.setDecorView((ViewGroup) BStepThreeWeekFragment.this.getActivity().getWindow().getDecorView().findViewById(android.R.id.content));
        OptionsPickerView pvOptionsView = pvOptions.build();
        pvOptionsView.setPicker(firstSettleDates);
        pvOptionsView.show();
    }

    /**
     * 选择结薪日期
     */
    private void showSettlementDayPicker() {
        // Stored days run 1 to 7 while picker rows run 0 to 6, so stored 3 (Wednesday) opens at
        // row 2; an unset day 0 stays at row 0 instead of becoming -1.
        int defaultIndex = dataBean.getSettlementDay();
        if (defaultIndex != 0) {
            defaultIndex = defaultIndex - 1;
        }
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Clearing first gives the rebuild below the empty list it appends to.
                firstSettleDates.clear();
                tvSalaryDate.setText(weekNames.get(options1));

                // Row back to stored day: picking "星期五" at row 4 stores 5.
                int value = options1 + 1;
                UploadContentBean.DataDTO data = ContractUtils.getInstance().getUploadContentBean().getData();
                data.setSettlementDay(value);
                String st = ContractUtils.getInstance().getUploadContentBean().getData().getWorkCycleStart();
                String en = ContractUtils.getInstance().getUploadContentBean().getData().getWorkCycleEnd();
                // Same candidate rule as computeFirstSettleDates, but using the day just picked
                // instead of the one stored before.
                String startDay = ZHyCommonTool.returnJixinDayOrDuaryDaysWith(settlementType, value, st, 1);
                Log.i("dfc", "onOptionsSelect: " + startDay);
                if (TimeUtils.comparisonDate(startDay, en)) {
                    firstSettleDates.add(startDay);
                    String endDay = ZHyCommonTool.returnJixinDayOrDuaryDaysWith(settlementType, value, startDay, 1);
                    if (!TimeUtils.comparisonDate(endDay, en)) {
                        firstSettleDates.add(TimeUtils.CurrentDataTONextDay(en));
                        Log.i("dfc", "最后日期: " + TimeUtils.CurrentDataTONextDay(en));
                    } else {
                        firstSettleDates.add(endDay);
                    }

                } else {
                    Log.i("dfc", "最后日期: " + TimeUtils.CurrentDataTONextDay(en));
                    firstSettleDates.add(TimeUtils.CurrentDataTONextDay(en));
                }

                // A new weekday can invalidate the previous first date, so both the label and the
                // stored value are reset and the user must pick again.
                dataBean.setFirstList(firstSettleDates);
                tvFirstSalaryDate.setText("");
                dataBean.setFirstSettleDate("");
            }
        });

        pvOptions.setCancelColor(ContextCompat.getColor(getActivity(), R.color.color_text_hint));//取消按钮文字颜色
        pvOptions.setSubmitColor(ContextCompat.getColor(getActivity(), R.color.color_theme));//确定按钮文字颜色
        pvOptions.setLineSpacingMultiplier(2.0f);
        pvOptions.setContentTextSize(16);
        pvOptions.setTitleText("请选择结薪日期");
        pvOptions.setLineSpacingMultiplier(2.0f);

        pvOptions.setSelectOptions(defaultIndex);//默认选中的位置
        pvOptions.setOutSideCancelable(false);
        pvOptions.setDecorView((ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content));
        OptionsPickerView pvOptionsView = pvOptions.build();
        pvOptionsView.setPicker(weekNames);
        pvOptionsView.show();
    }

    @Override
    protected void initData() {
        weekNames.add("星期一");
        weekNames.add("星期二");
        weekNames.add("星期三");
        weekNames.add("星期四");
        weekNames.add("星期五");
        weekNames.add("星期六");
        weekNames.add("星期日");

        if (dataBean != null) {
            // Zero means not entered: the salary shows empty, the frozen amount shows "0", and the
            // settlement day shows the prompt; the box is checked when runClient is non-zero.
            tvSalary.setText(dataBean.getSalary() == 0 ? "" : dataBean.getSalary() + "");
            tvFrozenSalary.setText(dataBean.getBlockMoney() == 0 ? "0" : dataBean.getBlockMoney() + "");
            tvSalaryDate.setText(dataBean.getSettlementDay() == 0 ? "请选择结薪日期" : CommonUtils.getWeekName(dataBean.getSettlementDay() + ""));
            tvFirstSalaryDate.setText(TextUtils.isEmpty(dataBean.getFirstSettleDate()) ? "请选择首次结薪日期" : dataBean.getFirstSettleDate());
            cb_zaijiabao.setChecked(dataBean.getRunClient() != 0);
            // A saved non-empty candidate list is reused unchanged, so a first date chosen earlier
            // still matches one of its entries; otherwise candidates are computed from the cycle.
            if (dataBean.getFirstList() != null && dataBean.getFirstList().size() != 0) {
                firstSettleDates = dataBean.getFirstList();
            } else {
                computeFirstSettleDates();
            }
        }
    }


    @OnClick({R.id.tv_salary_date, R.id.tv_first_salary_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_salary_date:
                //选择工资日期
                KeyBoardUtil.hideInput(getActivity());
                showSettlementDayPicker();
                break;

            case R.id.tv_first_salary_date:
                KeyBoardUtil.hideInput(getActivity());
                showFirstSettleDatePicker();
                break;
        }
    }


    @Override
    protected void initView() {
        // Caches the shared bean's data section; initData fills views only when this is non-null.
        uploadBean = ContractUtils.getInstance().getUploadContentBean();
        dataBean = uploadBean.getData();

        settlementType = ContractUtils.getInstance().getUploadContentBean().getData().getSettlementType();
        // Double.parseDouble below throws on text that is not a number, so input is passed through
        // MoneyInputFilter.
        tvSalary.setFilters(new InputFilter[]{new MoneyInputFilter()});

        tvSalary.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable str) {

                String tsProject = str.toString();
                // Frozen amount = salary × number of work week days, multiplied as strings by
                // MathExtendUtils: salary 200 with 5 days stores and shows the product of "200"
                // and "5". An empty field resets both values and shows "0".
                if (!TextUtils.isEmpty(tsProject)) {
                    dataBean.setSalary(Double.parseDouble(tsProject));
                    int count = dataBean.getWorkWeekDay().size();
                    String mul = MathExtendUtils.mul(tsProject, String.valueOf(count));
                    dataBean.setBlockMoney(Double.parseDouble(mul));
                    tvFrozenSalary.setText(mul);
                } else {
                    dataBean.setSalary(0);
                    dataBean.setBlockMoney(0);
                    tvFrozenSalary.setText("0");
                }

            }
        });
    }
}
