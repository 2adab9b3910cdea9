/*
 * Binds BStepThreeMonthFragment's salary, frozen-salary, date and checkbox views from source into
 * its fields, and sends clicks on the three text views to target.onClick through debouncing
 * listeners. The clickable views are also kept here so unbind can detach their listeners after
 * nulling the fragment's fields; a second unbind throws.
 */
package com.ixdetor.xmfforb.ui.home.contract;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdetor.xmfforb.R;

public class BStepThreeMonthFragment_ViewBinding implements Unbinder {
  private BStepThreeMonthFragment target;

  private View tvFrozenSalaryView;

  private View tvSalaryDateView;

  private View tvFirstSalaryDateView;

  /**
   * Every lookup is required, so the layout must hold all five ids with matching view types or
   * construction throws.
   */
  @UiThread
  public BStepThreeMonthFragment_ViewBinding(BStepThreeMonthFragment target, View source) {
    this.target = target;

    View view;
    target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tvSalary'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_frozenSalary, "field 'tvFrozenSalary' and method 'onClick'");
    target.tvFrozenSalary = Utils.castView(view, R.id.tv_frozenSalary, "field 'tvFrozenSalary'", TextView.class);
    tvFrozenSalaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_salaryDate, "field 'tvSalaryDate' and method 'onClick'");
    target.tvSalaryDate = Utils.castView(view, R.id.tv_salaryDate, "field 'tvSalaryDate'", TextView.class);
    tvSalaryDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_firstSalaryDate, "field 'tvFirstSalaryDate' and method 'onClick'");
    target.tvFirstSalaryDate = Utils.castView(view, R.id.tv_firstSalaryDate, "field 'tvFirstSalaryDate'", TextView.class);
    tvFirstSalaryDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkbox and salary field get no click listener here; the fragment attaches their change
    // listeners itself in initView.
    target.cb_zaijiabao = Utils.findRequiredViewAsType(source, R.id.cb_zaijiabao, "field 'cb_zaijiabao'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BStepThreeMonthFragment target = this.target;
    // target doubles as the released flag: it is nulled before any field, so a repeat call stops
    // at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSalary = null;
    target.tvFrozenSalary = null;
    target.tvSalaryDate = null;
    target.tvFirstSalaryDate = null;
    target.cb_zaijiabao = null;

    // Detached through the kept references, since the fragment's fields are already null at this
    // point.
    tvFrozenSalaryView.setOnClickListener(null);
    tvFrozenSalaryView = null;
    tvSalaryDateView.setOnClickListener(null);
    tvSalaryDateView = null;
    tvFirstSalaryDateView.setOnClickListener(null);
    tvFirstSalaryDateView = null;
  }
}
