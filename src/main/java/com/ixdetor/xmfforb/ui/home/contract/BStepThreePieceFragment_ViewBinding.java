/*
 * Connects the fragment's annotated fields to views in the given layout and routes taps on the two
 * date views to the fragment's onClick through DebouncingOnClickListener. The constructor looks up
 * each view by id, and the Utils lookups fail when a required view is missing or has the wrong
 * type. unbind can succeed only once: it nulls every bound field and detaches both click
 * listeners, and a second call throws IllegalStateException.
 */
package com.ixdetor.xmfforb.ui.home.contract;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdetor.xmfforb.R;

public class BStepThreePieceFragment_ViewBinding implements Unbinder {
    private BStepThreePieceFragment target;

    /**
     * Kept so unbind can remove the click listener from the settlement-day view.
     */
    private View salaryDateView;

    /**
     * Kept so unbind can remove the click listener from the first-date view.
     */
    private View firstSalaryDateView;

    @UiThread
    public BStepThreePieceFragment_ViewBinding(final BStepThreePieceFragment target, View source) {
        this.target = target;

        View view;
        target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tvSalary'", EditText.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", EditText.class);
        target.tvFrozenSalary = Utils.findRequiredViewAsType(source, R.id.tv_frozenSalary, "field 'tvFrozenSalary'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_salarydate, "field 'tvSalaryDate' and method 'onClick'");
        target.tvSalaryDate = Utils.castView(view, R.id.tv_salarydate, "field 'tvSalaryDate'", TextView.class);
        // The same view serves as the bound field and as the click source, so tapping the
        // settlement-day text reaches onClick with its id.
        salaryDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_firstsalaryDate2, "field 'tvFirstSalaryDate' and method 'onClick'");
        target.tvFirstSalaryDate = Utils.castView(view, R.id.tv_firstsalaryDate2, "field 'tvFirstSalaryDate'", TextView.class);
        firstSalaryDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llSalaryDate = Utils.findRequiredViewAsType(source, R.id.ll_salaryDate, "field 'llSalaryDate'", LinearLayout.class);
        target.llFirstSalaryDate = Utils.findRequiredViewAsType(source, R.id.ll_firstSalaryDate, "field 'llFirstSalaryDate'", LinearLayout.class);
        target.cb_zaijiabao = Utils.findRequiredViewAsType(source, R.id.cb_zaijiabao, "field 'cb_zaijiabao'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BStepThreePieceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call fail at the check above.
        this.target = null;

        target.tvSalary = null;
        target.tvTotal = null;
        target.tvFrozenSalary = null;
        target.tvSalaryDate = null;
        target.tvFirstSalaryDate = null;
        target.llSalaryDate = null;
        target.llFirstSalaryDate = null;
        target.cb_zaijiabao = null;

        salaryDateView.setOnClickListener(null);
        salaryDateView = null;
        firstSalaryDateView.setOnClickListener(null);
        firstSalaryDateView = null;
    }
}
