/*
 * Collects the pay terms for a contract form step: a per-unit salary, a unit count, the frozen
 * total derived from them, the settlement day, the first settlement date and a checkbox flag. Each
 * edit is written straight into the contract data held by ContractUtils, so the bean stays current
 * as the user types and picks. initView reads the settlement type and the cycle dates and attaches
 * the watchers. initData fills the day-picker labels, restores saved values and builds a one- or
 * two-entry list of first-settlement dates. Choosing a settlement day rebuilds that list and
 * clears any chosen first date, so the first-date picker only offers dates derived from the
 * current day.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class BStepThreePieceFragment extends BaseFragment {
    @BindView(R.id.tv_salary)
    EditText tvSalary;
    @BindView(R.id.tv_total)
    EditText tvTotal;
    @BindView(R.id.tv_frozenSalary)
    TextView tvFrozenSalary;
    @BindView(R.id.tv_salarydate)
    TextView tvSalaryDate;
    @BindView(R.id.tv_firstsalaryDate2)
    TextView tvFirstSalaryDate;
    @BindView(R.id.ll_salaryDate)
    LinearLayout llSalaryDate;
    @BindView(R.id.ll_firstSalaryDate)
    LinearLayout llFirstSalaryDate;
    @BindView(R.id.cb_zaijiabao)
    CheckBox cb_zaijiabao;
    private UploadContentBean uploadContentBean;
    private UploadContentBean.DataDTO contractData;
    /**
     * Settlement type, read once in initView. The values 3, 4 and 5 select different layouts and
     * picker contents here, and any other value falls into the non-matching branches.
     */
    private int settlementType;
    /**
     * Labels for the settlement-day picker. The picked index plus one is stored as the settlement
     * day, so the order of this list defines the stored number.
     */
    private List<String> dayOptions = new ArrayList<>();
    /**
     * Candidate first settlement dates, holding one or two entries once built. It is handed to the
     * contract data through setFirstList, and while it is empty the first-date picker does not
     * open.
     */
    private List<String> firstSettleOptions = new ArrayList<>();
    private String workCycleEnd = "";
    private String workCycleStart = "";

    @Override
    protected void initToolbar(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bstep3_piece;
    }

    /**
     * Reads the shared contract bean, so ContractUtils must hold it before this fragment builds
     * its views. The fields set here are used later by initData and by both pickers.
     */
    @Override
    protected void initView() {
        uploadContentBean = ContractUtils.getInstance().getUploadContentBean();
        contractData = uploadContentBean.getData();
        settlementType = contractData.getSettlementType();//结算类型

        workCycleEnd = contractData.getWorkCycleEnd();
        workCycleStart = contractData.getWorkCycleStart();
        workCycleEnd = contractData.getWorkCycleEnd();
        // Type 3 never shows the settlement-day row. Its first-date row appears only when both
        // cycle bounds are present, because initData derives that date from the cycle end. Every
        // other type shows both rows.
        if (settlementType == 3) {
            if (!TextUtils.isEmpty(workCycleStart) && !TextUtils.isEmpty(workCycleEnd)) {
                llSalaryDate.setVisibility(View.GONE);
                llFirstSalaryDate.setVisibility(View.VISIBLE);
            } else {
                llSalaryDate.setVisibility(View.GONE);
                llFirstSalaryDate.setVisibility(View.GONE);
            }

        } else {
            llSalaryDate.setVisibility(View.VISIBLE);
            llFirstSalaryDate.setVisibility(View.VISIBLE);
        }
        // MoneyInputFilter limits what can be typed into the salary field; the count field gets no
        // such filter.
        tvSalary.setFilters(new InputFilter[]{new MoneyInputFilter()});

        tvSalary.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Reads the count field so the total is recomputed whichever of the two
                        // fields changed. The total and the salary are stored only when both
                        // fields hold text.
                        String s1 = tvTotal.getText().toString().trim();
                        String s2 = s.toString();
                        if (!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
                            String toalN = MathExtendUtils.mul(s1, s2);
                            tvFrozenSalary.setText(toalN + "");
                            contractData.setBlockMoney(Double.parseDouble(toalN));
                            contractData.setSalary(Double.parseDouble(s2));
                            Log.i("dfc", "afterTextChanged: " + s2);
                            //计算工资合计金额
                        } else {
                            // With either field empty, the stored block money drops to 0. The
                            // salary is stored as 0 when its own field is empty and otherwise as
                            // the typed number, so a salary typed before the count is not lost.
                            tvFrozenSalary.setText("");
                            contractData.setBlockMoney(Double.parseDouble("0"));
                            if (TextUtils.isEmpty(s2)) {
                                contractData.setSalary(Double.parseDouble("0"));
                            } else {
                                contractData.setSalary(Double.parseDouble(s2));
                            }

                        }
                    }
                });
        tvTotal.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                    }

                    // Same product as the salary watcher, mirrored. Here an empty count field
                    // stores a count of 0.
                    @Override
                    public void afterTextChanged(Editable s) {
                        String s1 = tvSalary.getText().toString().trim();
                        String s2 = s.toString();
                        if (!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
                            String toalN = MathExtendUtils.mul(s1, s2);
                            tvFrozenSalary.setText(toalN + "");
                            contractData.setBlockMoney(Double.parseDouble(toalN));
                            contractData.setSalaryCount(Integer.parseInt(s2));
                            //计算工资合计金额
                        } else {
                            tvFrozenSalary.setText("");
                            contractData.setBlockMoney(Double.parseDouble("0"));
                            if (TextUtils.isEmpty(s2)) {
                                contractData.setSalaryCount(0);
                            } else {
                                contractData.setSalaryCount(Integer.parseInt(s2));
                            }
                        }
                    }
                });


        // Writes 1 for checked and 0 for unchecked into the runClient value; initData maps any
        // non-zero value back to checked.
        cb_zaijiabao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ContractUtils.getInstance().getUploadContentBean().getData().setRunClient(isChecked == true ? 1 : 0);
            }
        });
    }

    @Override
    protected void initData() {
        // Type 4 gets the labels 1号 to 28号, and type 5 gets the seven weekday names starting with
        // 星期一. For any other type the list stays empty and the settlement-day picker has nothing
        // to show.
        if (settlementType == 4) {
            for (int i = 1; i <= 28; i++) {
                dayOptions.add(i + "号");
            }
        } else if (settlementType == 5) {
            //周结
            dayOptions.add("星期一");
            dayOptions.add("星期二");
            dayOptions.add("星期三");
            dayOptions.add("星期四");
            dayOptions.add("星期五");
            dayOptions.add("星期六");
            dayOptions.add("星期日");
        }
        if (contractData != null) {
            // Zero counts as unset here, so a stored salary or count of 0 shows an empty field,
            // while a block money of 0 shows "0".
            tvSalary.setText(contractData.getSalary() == 0 ? "" : contractData.getSalary() + "");
            tvTotal.setText(contractData.getSalaryCount() == 0 ? "" : contractData.getSalaryCount() + "");
            tvFrozenSalary.setText(contractData.getBlockMoney() == 0 ? "0" : contractData.getBlockMoney() + "");
            if (contractData.getSettlementType() == 4) {
                // Only type 4 renders the day as a number followed by 号; every other type passes
                // it to CommonUtils.getWeekName. A day of 0 shows the prompt text in both cases.
                tvSalaryDate.setText(contractData.getSettlementDay() == 0 ? "请选择结薪日期" : contractData.getSettlementDay() + "号");
            } else {
                tvSalaryDate.setText(contractData.getSettlementDay() == 0 ? "请选择结薪日期" : CommonUtils.getWeekName(contractData.getSettlementDay() + ""));
            }
            //首次结算基于这个 有数据就展示
            tvFirstSalaryDate.setText(TextUtils.isEmpty(contractData.getFirstSettleDate()) ? "请选择首次结薪日期" : contractData.getFirstSettleDate());
            cb_zaijiabao.setChecked(contractData.getRunClient() == 0 ? false : true);
            // A saved first-date list is reused as it is. A new list is built only when none
            // exists, and for type 3 no list is built at all.
            if (contractData.getFirstList() == null || contractData.getFirstList().size() == 0) {
                if (settlementType == 3) {
                    //日期直接取结薪日期，不需要列表展示
                    String workCycleStart1 = contractData.getWorkCycleStart();
                    String workCycleEnd1 = contractData.getWorkCycleEnd();
                    if (!TextUtils.isEmpty(contractData.getWorkCycleEnd())) {
                        int settlementDay = contractData.getSettlementDay();
                        // Type 3 takes its first settlement date directly from
                        // TimeUtils.CurrentDataTONextDay on the cycle end and stores it, replacing
                        // the date shown above. With no cycle end, the saved date or the prompt
                        // stays.
                        String firstSettleDate = TimeUtils.CurrentDataTONextDay(workCycleEnd1);
                        tvFirstSalaryDate.setText(firstSettleDate);
                        contractData.setFirstSettleDate(firstSettleDate);
                    }
                } else {
                    addFirstSettleOptions();
                }

            } else {
                // From here on, the pickers read the saved list in place of the field's initial
                // empty list.
                firstSettleOptions = contractData.getFirstList();
            }
        }
    }

    /**
     * Builds the first-date candidates from the saved settlement day and the cycle start, then
     * clears the chosen first date so the user must pick again. If the first computed date passes
     * TimeUtils.comparisonDate against the cycle end, it is kept and a second date is computed
     * from it. If that second date fails the check, the value CurrentDataTONextDay gives for the
     * cycle end is added in its place, so the list holds two entries either way. If the first date
     * already fails, the list holds only that end-derived value.
     */
    private void addFirstSettleOptions() {
        String workCycleStart1 = contractData.getWorkCycleStart();
        String workCycleEnd1 = contractData.getWorkCycleEnd();
        int settlementDay = contractData.getSettlementDay();
        String firstSettleDate = ZHyCommonTool.returnJixinDayOrDuaryDaysWith(settlementType, settlementDay, workCycleStart1, 1);
        //计算第一次结薪时间 基于结薪日期和起始时间
        Log.i("dfc", "onOptionsSelect: " + firstSettleDate);
        //根据结薪日获取下一个结薪日期 比较 是否在合同开始日期和合同结束之间
        if (TimeUtils.comparisonDate(firstSettleDate, workCycleEnd1)) {
            firstSettleOptions.add(firstSettleDate);
            //当前结薪日在合同有效时间内
            String firstSettleDate2 = ZHyCommonTool.returnJixinDayOrDuaryDaysWith(settlementType, settlementDay, firstSettleDate, 1);
            if (!TimeUtils.comparisonDate(firstSettleDate2, workCycleEnd1)) {
                //如果当前结薪日加一个结薪日 超出合同有效期 就加上最后日期

                firstSettleOptions.add(TimeUtils.CurrentDataTONextDay(workCycleEnd1));
                Log.i("dfc", "最后日期: " + TimeUtils.CurrentDataTONextDay(workCycleEnd1));
            } else {
                firstSettleOptions.add(firstSettleDate2);

            }

        } else {
            Log.i("dfc", "最后日期: " + TimeUtils.CurrentDataTONextDay(workCycleEnd1));
            firstSettleOptions.add(TimeUtils.CurrentDataTONextDay(workCycleEnd1));
        }
        // Stores the list back so a later initData finds it and skips rebuilding.
        contractData.setFirstList(firstSettleOptions);
        tvFirstSalaryDate.setText("");
        contractData.setFirstSettleDate("");
    }


    public static BStepThreePieceFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("code", type);
        BStepThreePieceFragment fragment = new BStepThreePieceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.tv_salarydate, R.id.tv_firstsalaryDate2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_salarydate:
                //结薪日
                KeyBoardUtil.hideInput(getActivity());
                showSettlementDayPicker();

                break;
            case R.id.tv_firstsalaryDate2:
                KeyBoardUtil.hideInput(getActivity());
                // The first-date picker opens only when the candidate list is non-empty, so for
                // type 3 with no saved list a tap only hides the keyboard.
                if (firstSettleOptions != null & (firstSettleOptions.size() == 0 ? false : true))
                    //首次结薪日
                    showFirstSettleDatePicker();
                break;
        }
    }

    private void showFirstSettleDatePicker() {
        String firstSalaryDate = ContractUtils.getInstance().getUploadContentBean().getData().getFirstSettleDate();
        // Preselects the position of the saved first date in the list. If the date is unset or
        // absent, the picker starts at index 0, and if it appears more than once the last match
        // wins.
        int select = 0;
        if (!TextUtils.isEmpty(firstSalaryDate) && firstSettleOptions != null) {
            for (int i = 0; i < firstSettleOptions.size(); i++) {
                if (firstSalaryDate.equals(firstSettleOptions.get(i))) {
                    select = i;
                }
            }
        } else {
            select = 0;
        }
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2 /* not used */, int options3 /* not used */, View view) {
                //返回的分别是三个级别的选中位置
                tvFirstSalaryDate.setText(firstSettleOptions.get(options1));
                ContractUtils.getInstance().getUploadContentBean().getData().setFirstSettleDate(firstSettleOptions.get(options1));
            }
        });
        optionsPickerBuilder.setCancelColor(ContextCompat.getColor(getActivity(), R.color.white));
        optionsPickerBuilder.setSubmitColor(ContextCompat.getColor(getActivity(), R.color.black));
        optionsPickerBuilder.setTitleText("请选择首次结薪日");
        optionsPickerBuilder.setContentTextSize(16);
        optionsPickerBuilder.setLineSpacingMultiplier(2);
        optionsPickerBuilder.setSelectOptions(select);
        optionsPickerBuilder.setOutSideCancelable(false);
        optionsPickerBuilder.setDecorView((ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content));
        OptionsPickerView optionsPickerView = optionsPickerBuilder.build();
        // The selection callback reads firstSettleOptions by the picked index, the same list
        // handed to the picker here.
        optionsPickerView.setPicker(firstSettleOptions);
        optionsPickerView.show();
    }

    private void showSettlementDayPicker() {
        int settlementDay = contractData.getSettlementDay();
        int select = 0;
        // Maps the stored 1-based day to a picker index: a saved day of 15 preselects index 14,
        // while 0, meaning unset, preselects the first entry.
        if (settlementDay != 0) {
            select = settlementDay - 1;
        } else {
            select = settlementDay;
        }
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            // Clears the old candidates first so the list never mixes dates from two settlement
            // days. It then stores the index plus one as the day and rebuilds the candidates the
            // same way addFirstSettleOptions does, but from the picked day instead of the saved
            // one.
            @Override
            public void onOptionsSelect(int options1, int option2 /* not used */, int options3 /* not used */, View view) {
                //返回的分别是三个级别的选中位置
                firstSettleOptions.clear();
                tvSalaryDate.setText(dayOptions.get(options1));
                UploadContentBean.DataDTO data = ContractUtils.getInstance().getUploadContentBean().getData();
                // Picking index 0 stores day 1; for type 5, index 6 (the last weekday label)
                // stores 7.
                data.setSettlementDay(options1 + 1);
                String workCycleStart1 = ContractUtils.getInstance().getUploadContentBean().getData().getWorkCycleStart();
                String workCycleEnd1 = ContractUtils.getInstance().getUploadContentBean().getData().getWorkCycleEnd();
                String firstSettleDate = ZHyCommonTool.returnJixinDayOrDuaryDaysWith(settlementType, options1 + 1, workCycleStart1, 1);
                //计算第一次结薪时间 基于结薪日期和起始时间
                Log.i("dfc", "onOptionsSelect: " + firstSettleDate);
                //根据结薪日获取下一个结薪日期 比较 是否在合同开始日期和合同结束之间
                if (TimeUtils.comparisonDate(firstSettleDate, workCycleEnd1)) {
                    firstSettleOptions.add(firstSettleDate);
                    //当前结薪日在合同有效时间内
                    String firstSettleDate2 = ZHyCommonTool.returnJixinDayOrDuaryDaysWith(settlementType, options1 + 1, firstSettleDate, 1);
                    if (!TimeUtils.comparisonDate(firstSettleDate2, workCycleEnd1)) {
                        //如果当前结薪日加一个结薪日 超出合同有效期 就加上最后日期

                        firstSettleOptions.add(TimeUtils.CurrentDataTONextDay(workCycleEnd1));
                        Log.i("dfc", "最后日期: " + TimeUtils.CurrentDataTONextDay(workCycleEnd1));
                    } else {
                        firstSettleOptions.add(firstSettleDate2);

                    }

                } else {
                    Log.i("dfc", "最后日期: " + TimeUtils.CurrentDataTONextDay(workCycleEnd1));
                    firstSettleOptions.add(TimeUtils.CurrentDataTONextDay(workCycleEnd1));
                }
                // As in addFirstSettleOptions, the new list is saved and the first date is
                // cleared, which forces a fresh first-date choice after every settlement-day
                // change.
                contractData.setFirstList(firstSettleOptions);
                tvFirstSalaryDate.setText("");
                contractData.setFirstSettleDate("");
            }
        });
        optionsPickerBuilder.setCancelColor(ContextCompat.getColor(getActivity(), R.color.white));
        optionsPickerBuilder.setSubmitColor(ContextCompat.getColor(getActivity(), R.color.black));
        optionsPickerBuilder.setTitleText("请选择结薪日期");
        optionsPickerBuilder.setContentTextSize(16);
        optionsPickerBuilder.setLineSpacingMultiplier(2);
        optionsPickerBuilder.setSelectOptions(select);
        optionsPickerBuilder.setOutSideCancelable(false);
        optionsPickerBuilder.setDecorView((ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content));
        OptionsPickerView optionsPickerView = optionsPickerBuilder.build();
        // dayOptions is filled only in initData, so this picker is empty for settlement types
        // other than 4 and 5.
        optionsPickerView.setPicker(dayOptions);
        optionsPickerView.show();
    }
}
