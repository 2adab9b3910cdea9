/*
 * Connects BStepThreeWeekFragment to its layout. The constructor looks up the five annotated views
 * in source, assigns them to the fragment's fields, and sends clicks on the two date labels to the
 * fragment's onClick. unbind reverses this, and uses the retained label references to detach their
 * listeners.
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

public class BStepThreeWeekFragment_ViewBinding implements Unbinder {
  private BStepThreeWeekFragment target;

  private View viewSalaryDate;

  private View viewFirstSalaryDate;

  /**
   * Each lookup throws with a message naming the field if the id is missing or has the wrong view
   * type, so layout mismatches show up when binding.
   */
  @UiThread
  public BStepThreeWeekFragment_ViewBinding(BStepThreeWeekFragment target, View source) {
    this.target = target;

    View view;
    target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tvSalary'", EditText.class);
    target.tvFrozenSalary = Utils.findRequiredViewAsType(source, R.id.tv_frozen_salary, "field 'tvFrozenSalary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_salary_date, "field 'tvSalaryDate' and method 'onClick'");
    target.tvSalaryDate = Utils.castView(view, R.id.tv_salary_date, "field 'tvSalaryDate'", TextView.class);
    viewSalaryDate = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so rapid repeated taps do not each open a picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_first_salary_date, "field 'tvFirstSalaryDate' and method 'onClick'");
    target.tvFirstSalaryDate = Utils.castView(view, R.id.tv_first_salary_date, "field 'tvFirstSalaryDate'", TextView.class);
    viewFirstSalaryDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.cb_zaijiabao = Utils.findRequiredViewAsType(source, R.id.cb_zaijiabao, "field 'cb_zaijiabao'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BStepThreeWeekFragment target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSalary = null;
    target.tvFrozenSalary = null;
    target.tvSalaryDate = null;
    target.tvFirstSalaryDate = null;
    target.cb_zaijiabao = null;

    // Removing the listeners stops the label views from keeping the fragment reachable through
    // them.
    viewSalaryDate.setOnClickListener(null);
    viewSalaryDate = null;
    viewFirstSalaryDate.setOnClickListener(null);
    viewFirstSalaryDate = null;
  }
}
