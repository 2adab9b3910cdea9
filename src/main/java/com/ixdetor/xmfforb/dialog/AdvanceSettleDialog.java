/*
 * Shows an advance salary settlement dialog. It summarises one salary record, pre-fills an
 * editable amount from the record's system pre-settled salary and, when settle dates were
 * supplied, offers them as radio choices with the first one checked. The record and dates arrive
 * through newInstance, and onCreateView dismisses the dialog when no record is set. On confirm the
 * typed amount must parse to a positive number and, if dates exist, one must be checked. Only then
 * is the listener called with the amount and the chosen date, or with null when there are no
 * dates.
 */
package com.ixdetor.xmfforb.dialog;

import LorvaVia.CommonUtils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.cbean.CSalaryListBean;

import com.hjq.toast.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class AdvanceSettleDialog extends DialogFragment {

    /**
     * Record shown in the summary; it is set in newInstance and read in onCreateView.
     */
    private CSalaryListBean salaryListBean;
    /**
     * Candidate next settle dates, copied into this list so later changes to the caller's list do
     * not reach the dialog. An empty list hides the date section and makes the listener receive a
     * null date.
     */
    private final List<String> settleDates = new ArrayList<>();
    private OnSettleConfirmListener settleListener;
    private EditText amountEdit;
    private RadioGroup dateRadioGroup;

    /**
     * Receives the confirmed amount and the checked date string, which is null when the dialog was
     * created without dates.
     */
    public interface OnSettleConfirmListener {
        void onSettle(double amount, @Nullable String expectedDate);
    }

    /**
     * Null dates leave the list empty, which hides the date choice.
     */
    public static AdvanceSettleDialog newInstance(CSalaryListBean salaryListBean, List<String> settleDates) {
        AdvanceSettleDialog dialog = new AdvanceSettleDialog();
        dialog.salaryListBean = salaryListBean;
        if (settleDates != null) {
            dialog.settleDates.addAll(settleDates);
        }
        return dialog;
    }

    public void setSettleListener(OnSettleConfirmListener settleListener) {
        this.settleListener = settleListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_advance_settle, container, false);
        // Without a record there is nothing to show, so the dialog dismisses itself and returns
        // the view unfilled; in that case the click handlers are never attached.
        if (salaryListBean == null) {
            dismissAllowingStateLoss();
            return root;
        }

        TextView advanceInfo = root.findViewById(R.id.tv_advance_info);
        amountEdit = root.findViewById(R.id.ed_advance_amount);
        View dateGroupLayout = root.findViewById(R.id.layout_settle_date);
        dateRadioGroup = root.findViewById(R.id.rg_settle_date);
        TextView cancel = root.findViewById(R.id.tv_cancel);
        TextView confirm = root.findViewById(R.id.tv_sumbit);

        // Each summary line is added only when its source values are non-empty. The range and
        // attendance lines appear if either side is present, and a missing side is printed as
        // blank, e.g. only a start date gives "start ~ ".
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(salaryListBean.getPayeeName())) {
            info.append("收款人:").append(salaryListBean.getPayeeName()).append("\n");
        }
        if (!TextUtils.isEmpty(salaryListBean.getPosition())) {
            info.append("岗位:").append(salaryListBean.getPosition()).append("\n");
        }
        if (!TextUtils.isEmpty(salaryListBean.getStartDate()) || !TextUtils.isEmpty(salaryListBean.getEndDate())) {
            info.append("结算区间:").append(nonNullOrEmpty(salaryListBean.getStartDate()))
                    .append(" ~ ").append(nonNullOrEmpty(salaryListBean.getEndDate())).append("\n");
        }
        if (!TextUtils.isEmpty(salaryListBean.getWorkDays()) || !TextUtils.isEmpty(salaryListBean.getAttendanceDays())) {
            info.append("应出勤 ")
                    .append(nonNullOrEmpty(salaryListBean.getWorkDays()))
                    .append(" 天,实际出勤 ")
                    .append(nonNullOrEmpty(salaryListBean.getAttendanceDays()))
                    .append(" 天\n");
        }
        if (!TextUtils.isEmpty(salaryListBean.getContractSalary())) {
            info.append("合约薪资:").append(salaryListBean.getContractSalary()).append(CommonUtils.getSettlementType2(salaryListBean.getSalaryUnit(), 1)).append("\n");
        }
        // The pre-settled salary line is always shown and reads 0 when the value is empty.
        info.append("系统预结薪资:").append(TextUtils.isEmpty(salaryListBean.getPrepSalary()) ? "0" : salaryListBean.getPrepSalary()).append("元");
        advanceInfo.setText(info.toString());

        // The pre-fill is rounded half-up to two decimals through the double's string form, so
        // "1234.5" becomes 1234.50. An empty, unparsable or non-positive value leaves the field
        // empty for the user to type.
        double system = parseAmount(salaryListBean.getPrepSalary());
        amountEdit.setText(system > 0 ? new BigDecimal(String.valueOf(system)).setScale(2, RoundingMode.HALF_UP).toPlainString() : "");

        // Each date gets a generated view id so the RadioGroup can track which button is checked.
        // The date string is kept in the tag, which is what confirm reads back, and the first
        // button is checked so a date is selected by default.
        if (!settleDates.isEmpty()) {
            dateGroupLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < settleDates.size(); i++) {
                RadioButton rb = new RadioButton(getContext());
                rb.setId(View.generateViewId());
                rb.setText(settleDates.get(i));
                rb.setTag(settleDates.get(i));
                rb.setTextSize(14);
                dateRadioGroup.addView(rb);
                if (i == 0) {
                    dateRadioGroup.check(rb.getId());
                }
            }
        }

        cancel.setOnClickListener(this::onCancelClick);
        confirm.setOnClickListener(this::onConfirmClick);
        return root;
    }

    private static String nonNullOrEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * Returns 0 for null, empty or unparsable text, so callers treat bad input the same as no
     * amount; surrounding spaces are trimmed before parsing.
     */
    private static double parseAmount(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0.0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException ignore) {
            return 0.0;
        }
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Zero, negative or unparsable amounts such as "0.00" or "abc" are rejected with a toast
     * asking for a valid amount; "12.5" passes as 12.5.
     */
    private void onConfirmClick(View view) {
        double amount = parseAmount(amountEdit.getText().toString().trim());
        if (amount <= 0) {
            ToastUtils.show("请输入有效的发放金额");
            return;
        }

        String expectedDate = null;
        // A date is required only when dates were offered. getCheckedRadioButtonId returns -1 when
        // none is checked, and findViewById returns null for that id, which triggers the
        // choose-a-date toast.
        if (!settleDates.isEmpty()) {
            RadioButton checked = dateRadioGroup.findViewById(dateRadioGroup.getCheckedRadioButtonId());
            if (checked == null || checked.getTag() == null) {
                ToastUtils.show("请选择下次结薪日");
                return;
            }
            expectedDate = String.valueOf(checked.getTag());
        }

        // The dialog is not dismissed here, so it stays open after the listener is called.
        if (settleListener != null) {
            settleListener.onSettle(amount, expectedDate);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Styles the window on every start. The background is transparent and the decor has no
        // padding, so the layout's own shape shows. Back press and outside touches do not close
        // it, it is centred at 85% of the display width (1080 px gives 918), and its height wraps
        // the content.
        Window window = getDialog().getWindow();
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().setCancelable(false);

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.width = (int) (dm.widthPixels * 0.85);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.windowAnimations = R.style.PopupAnimation;
        window.setAttributes(wl);
    }
}
