/*
 * Edits the salary settings of a contract, reading and writing the contract data held in
 * ContractUtils' shared UploadContentBean. initView fetches that data, caches the settlement type,
 * and hooks the salary field and checkbox so each edit is written straight back to the bean.
 * initData fills the views from the bean and builds the list of first-settlement-date choices.
 * Picking a settlement day rebuilds that list and clears any chosen first date, and the first-date
 * picker offers only entries of that list, so the day must be chosen before the first date.
 */
package com.ixdetor.xmfforb.ui.home.contract;

import LorvaVia.KeyBoardUtil;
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

public class BStepThreeMonthFragment extends BaseFragment {


    @BindView(R.id.tv_salary)
    EditText tvSalary;
    @BindView(R.id.tv_frozenSalary)
    TextView tvFrozenSalary;
    @BindView(R.id.tv_salaryDate)
    TextView tvSalaryDate;
    @BindView(R.id.tv_firstSalaryDate)
    TextView tvFirstSalaryDate;
    @BindView(R.id.cb_zaijiabao)
    CheckBox cb_zaijiabao;

    /**
     * Read once in initView from the shared bean; both date derivations pass this cached value to
     * ZHyCommonTool.
     */
    private int settlementType;
    /**
     * Day labels filled in initData; index i stands for settlement day i + 1.
     */
    private List<String> dayOptions = new ArrayList<>();
    private UploadContentBean uploadBean;
    private UploadContentBean.DataDTO contractData;
    /**
     * Candidate first settlement dates shown by the first-date picker; each rebuild appends one or
     * two dates.
     */
    private List<String> firstSettleOptions = new ArrayList<>();

    /**
     * Stores s in the arguments bundle under the key "code".
     */
    public static BStepThreeMonthFragment newInstance(String s) {

        Bundle args = new Bundle();
        args.putString("code", s);
        BStepThreeMonthFragment fragment = new BStepThreeMonthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bstep_three_month;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {

    }

    /**
     * Reads contractData, which only initView assigns; when it is null the views keep their layout
     * text and no first-date list is built. A salary of 0 shows an empty field, a block money of 0
     * shows "0", and a settlement day of 0 counts as not chosen.
     */
    @Override
    protected void initData() {
        // Only days 1 to 28 are offered, a range that every month contains.
        for (int i = 1; i <= 28; i++) {
            dayOptions.add(i + "号");
        }
        if (contractData != null) {


            //薪资
            tvSalary.setText(contractData.getSalary() == 0.0 ? "" : contractData.getSalary() + "");

            //冻结金额
            tvFrozenSalary.setText(contractData.getBlockMoney() == 0.0 ? "0" : contractData.getBlockMoney() + "");

            //结薪日期
            tvSalaryDate.setText(contractData.getSettlementDay() == 0 ? "请选择结薪日期" : contractData.getSettlementDay() + "号");

            //首次结薪日期
            tvFirstSalaryDate.setText(TextUtils.isEmpty(contractData.getFirstSettleDate()) ? "请选择首次结薪日期" : contractData.getFirstSettleDate());

            //是否启用在加保
            cb_zaijiabao.setChecked(contractData.getRunClient() == 0 ? false : true);

            // A stored list is reused as is; only a missing or empty list is derived again, and
            // that path also empties the first-date label set just above.
            if (contractData.getFirstList() == null || contractData.getFirstList().size() == 0) {
                computeFirstSettleOptions();
            } else {
                firstSettleOptions = contractData.getFirstList();
            }
        }
    }

    /**
     * Derives the choices from the bean's work cycle and settlement day. Trace: if the date
     * derived from workCycleStart passes comparisonDate against workCycleEnd, it is added,
     * followed by the next date derived from it when that one also passes, or else the value
     * CurrentDataTONextDay gives for workCycleEnd. If the first date fails, that end-based value
     * is the only choice.
     */
    private void computeFirstSettleOptions() {
        String workCycleStart = contractData.getWorkCycleStart();
        String workCycleEnd = contractData.getWorkCycleEnd();
        int settlementDay = contractData.getSettlementDay();


        // The last argument is 1 in every call here; the second derivation below starts from this
        // result instead of workCycleStart.
        String returnJixinDayOrDuaryDaysWith = ZHyCommonTool.returnJixinDayOrDuaryDaysWith(settlementType, settlementDay, workCycleStart, 1);
        Log.i("dfc", "onOptionsSelect: " + returnJixinDayOrDuaryDaysWith);
        if (TimeUtils.comparisonDate(returnJixinDayOrDuaryDaysWith, workCycleEnd)) {
            firstSettleOptions.add(returnJixinDayOrDuaryDaysWith);
            String returnJixinDayOrDuaryDaysWith1 = ZHyCommonTool.returnJixinDayOrDuaryDaysWith(settlementType, settlementDay, returnJixinDayOrDuaryDaysWith, 1);
            // When the second date fails the comparison, the end-based value takes its place, so
            // the list still holds two entries.
            if (!TimeUtils.comparisonDate(returnJixinDayOrDuaryDaysWith1, workCycleEnd)) {
                firstSettleOptions.add(TimeUtils.CurrentDataTONextDay(workCycleEnd));
                Log.i("dfc", "最后日期: " + TimeUtils.CurrentDataTONextDay(workCycleEnd));
            } else {
                firstSettleOptions.add(returnJixinDayOrDuaryDaysWith1);
            }

        } else {
            Log.i("dfc", "最后日期: " + TimeUtils.CurrentDataTONextDay(workCycleEnd));
            firstSettleOptions.add(TimeUtils.CurrentDataTONextDay(workCycleEnd));
        }
        // The bean keeps the list so a later initData can reuse it instead of deriving it again.
        contractData.setFirstList(firstSettleOptions);

        // A first date picked earlier may not be in the new list, so both the label and the stored
        // value are emptied and must be chosen again.
        tvFirstSalaryDate.setText("");
        contractData.setFirstSettleDate("");
    }

    /**
     * contractData and settlementType are assigned only here; showSettlementDayPicker dereferences
     * contractData without a null check.
     */
    @Override
    protected void initView() {
        uploadBean = ContractUtils.getInstance().getUploadContentBean();
        contractData = uploadBean.getData();
        settlementType = ContractUtils.getInstance().getUploadContentBean().getData().getSettlementType();


        // Text reaching afterTextChanged must be parseable by Double.parseDouble, so the input
        // filter set here decides what can arrive there.
        tvSalary.setFilters(new InputFilter[]{new MoneyInputFilter()});
        tvSalary.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The frozen amount mirrors the salary: the label gets the raw text and the bean
                // gets the same number as both salary and block money, e.g. typing 3500 stores
                // 3500.0 twice.
                tvFrozenSalary.setText(editable.toString());
                String s = editable.toString();
                if (!TextUtils.isEmpty(s)) {
                    ContractUtils.getInstance().getUploadContentBean().getData().setSalary(Double.parseDouble(s));
                    ContractUtils.getInstance().getUploadContentBean().getData().setBlockMoney(Double.parseDouble(s));
                } else {
                    // Clearing the field stores 0.0 for both, which initData shows again as an
                    // empty salary and a frozen amount of "0".
                    ContractUtils.getInstance().getUploadContentBean().getData().setSalary(0.0);
                    ContractUtils.getInstance().getUploadContentBean().getData().setBlockMoney(0.0);

                }
            }
        });

        cb_zaijiabao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked maps to 1 and unchecked to 0; initData treats any non-zero value as
                // checked.
                ContractUtils.getInstance().getUploadContentBean().getData().setRunClient(b ? 1 : 0);
            }
        });


    }

    /**
     * The keyboard is hidden before each picker so the salary field's input does not stay open
     * under it.
     */
    @OnClick({R.id.tv_frozenSalary, R.id.tv_firstSalaryDate, R.id.tv_salaryDate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_firstSalaryDate:
                KeyBoardUtil.hideInput(getActivity());
                int settlementDay = ContractUtils.getInstance().getUploadContentBean().getData().getSettlementDay();
                // A settlement day of 0 means none was picked yet; the first-date list is derived
                // from that day, so the user is told to pick it first instead of the picker
                // opening.
                if (settlementDay != 0) {
                    showFirstSettleDatePicker();
                } else {
                    showToast("请先选择结薪日期");
                }
                break;
            case R.id.tv_salaryDate:
                KeyBoardUtil.hideInput(getActivity());
                showSettlementDayPicker();
                break;
        }
    }

    /**
     * Preselects the entry equal to the stored first date; with no stored date or no match, index
     * 0 is preselected, and if a date appears more than once the last match wins.
     */
    private void showFirstSettleDatePicker() {
        int select = 0;

        UploadContentBean uploadContentBean = ContractUtils.getInstance().getUploadContentBean();
        UploadContentBean.DataDTO data = uploadContentBean.getData();
        String firstSettleDate = data.getFirstSettleDate();
        if (!TextUtils.isEmpty(firstSettleDate) && firstSettleOptions != null) {
            for (int i = 0; i < firstSettleOptions.size(); i++) {
                if (firstSettleDate.equals(firstSettleOptions.get(i))) {
                    select = i;
                }
            }
        }


        // On confirm, options1 indexes firstSettleOptions, the same list passed to setPicker
        // below; the chosen date is shown and written to the bean.
        OptionsPickerBuilder builder = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {//选项选中事件监听器
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                tvFirstSalaryDate.setText(firstSettleOptions.get(options1));
                ContractUtils.getInstance().getUploadContentBean().getData().setFirstSettleDate(firstSettleOptions.get(options1));
            }
        });

        builder.setCancelColor(ContextCompat.getColor(getActivity(), R.color.title_color_999999));
        builder.setSubmitColor(ContextCompat.getColor(getActivity(), R.color.primaryColor));
        builder.setLineSpacingMultiplier(2f);
        builder.setTitleText("请选择首次结薪日");
        builder.setContentTextSize(16);
        builder.setLineSpacingMultiplier(2f);
        builder.setSelectOptions(select);
        // Touching outside the picker does not dismiss it.
        builder.setOutSideCancelable(false);
        // The picker is attached to the activity's content view rather than opened in a separate
        // window.
        builder.setDecorView((ViewGroup) (getActivity().getWindow().getDecorView().findViewById(android.R.id.content)));

        OptionsPickerView build = builder.build();
        build.setPicker(firstSettleOptions);
        build.show();
    }

    /**
     * Maps the stored day to a picker index, e.g. day 15 preselects index 14; an unset day of 0
     * preselects index 0, the label for day 1.
     */
    private void showSettlementDayPicker() {
        int settlementDay = contractData.getSettlementDay();
        int select;
        if (settlementDay != 0) {
            select = settlementDay - 1;
        } else {
            select = settlementDay;
        }

        OptionsPickerBuilder builder = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {//选项选中事件监听器
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // The list is rebuilt from scratch for the new day, so the old choices are dropped
                // first.
                firstSettleOptions.clear();

                tvSalaryDate.setText(dayOptions.get(options1));
                // Index to day: options1 of 14 shows the label for day 15 and stores settlement
                // day 15.
                ContractUtils.getInstance().getUploadContentBean().getData().setSettlementDay(options1 + 1);


                String workCycleStart = ContractUtils.getInstance().getUploadContentBean().getData().getWorkCycleStart();
                String workCycleEnd = ContractUtils.getInstance().getUploadContentBean().getData().getWorkCycleEnd();


                // Same derivation as computeFirstSettleOptions, but it is given the newly picked
                // day directly, while the work cycle dates come from the shared bean.
                String returnJixinDayOrDuaryDaysWith = ZHyCommonTool.returnJixinDayOrDuaryDaysWith(settlementType, options1 + 1, workCycleStart, 1);
                Log.i("dfc", "onOptionsSelect: " + returnJixinDayOrDuaryDaysWith);
                if (TimeUtils.comparisonDate(returnJixinDayOrDuaryDaysWith, workCycleEnd)) {
                    firstSettleOptions.add(returnJixinDayOrDuaryDaysWith);
                    String returnJixinDayOrDuaryDaysWith1 = ZHyCommonTool.returnJixinDayOrDuaryDaysWith(settlementType, options1 + 1, returnJixinDayOrDuaryDaysWith, 1);
                    if (!TimeUtils.comparisonDate(returnJixinDayOrDuaryDaysWith1, workCycleEnd)) {
                        firstSettleOptions.add(TimeUtils.CurrentDataTONextDay(workCycleEnd));
                        Log.i("dfc", "最后日期: " + TimeUtils.CurrentDataTONextDay(workCycleEnd));
                    } else {
                        firstSettleOptions.add(returnJixinDayOrDuaryDaysWith1);
                    }

                } else {
                    Log.i("dfc", "最后日期: " + TimeUtils.CurrentDataTONextDay(workCycleEnd));
                    firstSettleOptions.add(TimeUtils.CurrentDataTONextDay(workCycleEnd));
                }
                contractData.setFirstList(firstSettleOptions);

                // A new day invalidates any first date already chosen, so it is cleared and must
                // be picked again.
                tvFirstSalaryDate.setText("");
                contractData.setFirstSettleDate("");

            }
        });

        builder.setCancelColor(ContextCompat.getColor(getActivity(), R.color.title_color_999999));
        builder.setSubmitColor(ContextCompat.getColor(getActivity(), R.color.primaryColor));
        builder.setTitleText("请选择结薪日期");
        builder.setContentTextSize(16);
        builder.setLineSpacingMultiplier(2f);
        builder.setSelectOptions(select);
        builder.setOutSideCancelable(false);
        builder.setDecorView((ViewGroup) (getActivity().getWindow().getDecorView().findViewById(android.R.id.content)));

        OptionsPickerView build = builder.build();
        build.setPicker(dayOptions);
        build.show();
    }
}
