/*
 * Connects CMineSalaryDetailActivity's fields to the views in its inflated layout and routes the
 * three buttons' clicks to its onClick. The constructor looks up each id in source, casts the view
 * to the field's declared type and stores it on the target. unbind later clears those fields and
 * detaches the click listeners, and it may run only once per binding.
 */
package com.ixdetor.xmfforb.cui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class CMineSalaryDetailActivity_ViewBinding implements Unbinder {
  private CMineSalaryDetailActivity target;

  /**
   * The button views are kept here so unbind can remove their click listeners after the target's
   * fields have been nulled.
   */
  private View refuseView;
  private View agreeView;
  private View seeView;

  @UiThread
  public CMineSalaryDetailActivity_ViewBinding(CMineSalaryDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the layout lacks the id or the
    // view has another type, so the layout and the field declarations must agree.
    target.tv_salary_status = Utils.findRequiredViewAsType(source, R.id.tv_salary_status, "field 'tv_salary_status'", TextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.tv_salary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tv_salary'", TextView.class);
    target.tv_work_cycle = Utils.findRequiredViewAsType(source, R.id.tv_work_cycle, "field 'tv_work_cycle'", TextView.class);
    target.tv_Reference_salary = Utils.findRequiredViewAsType(source, R.id.tv_Reference_salary, "field 'tv_Reference_salary'", TextView.class);
    target.tv_Paid_salary = Utils.findRequiredViewAsType(source, R.id.tv_Paid_salary, "field 'tv_Paid_salary'", TextView.class);
    target.tv_Received_salary = Utils.findRequiredViewAsType(source, R.id.tv_Received_salary, "field 'tv_Received_salary'", TextView.class);
    target.tv_Platform_service_fee = Utils.findRequiredViewAsType(source, R.id.tv_Platform_service_fee, "field 'tv_Platform_service_fee'", TextView.class);
    target.tv_next_salary_date = Utils.findRequiredViewAsType(source, R.id.tv_next_salary_date, "field 'tv_next_salary_date'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    View view;
    // Each button is first found as a plain View, so the same reference can be cast into the
    // field, kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_refuse, "field 'btn_refuse' and method 'onClick'");
    target.btn_refuse = Utils.castView(view, R.id.btn_refuse, "field 'btn_refuse'", TextView.class);
    refuseView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btn_agree' and method 'onClick'");
    target.btn_agree = Utils.castView(view, R.id.btn_agree, "field 'btn_agree'", TextView.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_see, "field 'btn_see' and method 'onClick'");
    target.btn_see = Utils.castView(view, R.id.btn_see, "field 'btn_see'", TextView.class);
    seeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_personal_income_tax = Utils.findRequiredViewAsType(source, R.id.tv_personal_income_tax, "field 'tv_personal_income_tax'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CMineSalaryDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_salary_status = null;
    target.tv_position = null;
    target.tv_salary = null;
    target.tv_work_cycle = null;
    target.tv_Reference_salary = null;
    target.tv_Paid_salary = null;
    target.tv_Received_salary = null;
    target.tv_Platform_service_fee = null;
    target.tv_next_salary_date = null;
    target.mTitleBar = null;
    target.tv_company = null;
    target.btn_refuse = null;
    target.btn_agree = null;
    target.btn_see = null;
    target.tv_personal_income_tax = null;

    // The listeners are detached only after the fields are cleared, through these private
    // references, which are then dropped as well.
    refuseView.setOnClickListener(null);
    refuseView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    seeView.setOnClickListener(null);
    seeView = null;
  }
}
