/*
 * Connects a HireTypeActivity to the views in its inflated layout. The constructor looks up each
 * required view by resource ID under the given root, casts it to the declared widget type and
 * stores it in the activity's field. It also hooks five of those views to the activity's single
 * onClick handler. Those five views are kept here as well, so that unbind can detach their
 * listeners after the activity's fields have been cleared. The constructor runs on the UI thread
 * before unbind, and unbind may run only once.
 */
package com.ixdetor.xmfforb.ui.position;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class HireTypeActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; set in the constructor and set to null by unbind, which uses that null
     * to detect a second call.
     */
    private HireTypeActivity target;

    /**
     * References to the clickable views, held apart from the activity's fields so unbind can still
     * remove their listeners after those fields are nulled.
     */
    private View workCycleView;
    private View salaryTypeView;
    private View startSalaryMonthView;
    private View submitView;
    private View workDayView;

    @UiThread
    public HireTypeActivity_ViewBinding(final HireTypeActivity target, View source) {
        this.target = target;

        // Reused holder for each clickable view: it is found as a plain View first, then cast for
        // the field and given a listener.
        View view;
        // findRequiredViewAsType throws if the ID is absent from the layout or the view has a
        // different type, and the quoted text names the field in that error.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.TitleBar, "field 'mTitleBar'", TitleBar.class);
        view = Utils.findRequiredView(source, R.id.tv_work_cycle, "field 'tv_work_cycle' and method 'onClick'");
        target.tv_work_cycle = Utils.castView(view, R.id.tv_work_cycle, "field 'tv_work_cycle'", TextView.class);
        workCycleView = view;
        // Debounced listener: rapid repeated taps are collapsed before they reach the activity's
        // shared onClick, which has to tell the five sources apart by view ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_Salary_type, "field 'tv_Salary_type' and method 'onClick'");
        target.tv_Salary_type = Utils.castView(view, R.id.tv_Salary_type, "field 'tv_Salary_type'", TextView.class);
        salaryTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Start salary is an EditText that also forwards taps to onClick, so the activity can
        // react to a tap on the input as well as to typed text.
        view = Utils.findRequiredView(source, R.id.tv_start_salary_month, "field 'tv_start_salary_month' and method 'onClick'");
        target.tv_start_salary_month = Utils.castView(view, R.id.tv_start_salary_month, "field 'tv_start_salary_month'", EditText.class);
        startSalaryMonthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining inputs and containers are bound without listeners; only their fields are
        // set.
        target.tv_end_salary_month = Utils.findRequiredViewAsType(source, R.id.tv_end_salary_month, "field 'tv_end_salary_month'", EditText.class);
        target.tv_budget_piece = Utils.findRequiredViewAsType(source, R.id.tv_budget_piece, "field 'tv_budget_piece'", EditText.class);
        target.rl_start = Utils.findRequiredViewAsType(source, R.id.rl_start, "field 'rl_start'", RelativeLayout.class);
        target.tv_budget_title = Utils.findRequiredViewAsType(source, R.id.tv_budget_title, "field 'tv_budget_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_sumbit, "field 'tv_sumbit' and method 'onClick'");
        target.tv_sumbit = Utils.castView(view, R.id.tv_sumbit, "field 'tv_sumbit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_piece = Utils.findRequiredViewAsType(source, R.id.ll_piece, "field 'll_piece'", LinearLayout.class);
        target.ll_month = Utils.findRequiredViewAsType(source, R.id.ll_month, "field 'll_month'", LinearLayout.class);
        target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
        target.tv_start_salary_month_unit = Utils.findRequiredViewAsType(source, R.id.tv_start_salary_month_unit, "field 'tv_start_salary_month_unit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_work_day, "field 'tv_work_day' and method 'onClick'");
        target.tv_work_day = Utils.castView(view, R.id.tv_work_day, "field 'tv_work_day'", TextView.class);
        workDayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HireTypeActivity target = this.target;
        // A second unbind finds target already null and throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to the view tree, so later
        // access through these fields yields null rather than stale views.
        target.mTitleBar = null;
        target.tv_work_cycle = null;
        target.tv_Salary_type = null;
        target.tv_start_salary_month = null;
        target.tv_end_salary_month = null;
        target.tv_budget_piece = null;
        target.rl_start = null;
        target.tv_budget_title = null;
        target.tv_sumbit = null;
        target.ll_piece = null;
        target.ll_month = null;
        target.tv_month = null;
        target.tv_start_salary_month_unit = null;
        target.tv_work_day = null;

        // Each listener reaches the activity through its captured target, so it is removed before
        // the stored view reference is dropped.
        workCycleView.setOnClickListener(null);
        workCycleView = null;
        salaryTypeView.setOnClickListener(null);
        salaryTypeView = null;
        startSalaryMonthView.setOnClickListener(null);
        startSalaryMonthView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        workDayView.setOnClickListener(null);
        workDayView = null;
    }
}
