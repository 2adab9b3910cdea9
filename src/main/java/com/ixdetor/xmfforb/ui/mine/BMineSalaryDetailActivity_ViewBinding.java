/*
 * Binds the salary detail screen's views to the activity's fields and wires the refuse, agree and
 * protocol views to the activity's onClick. The constructor must run first, after the layout is
 * inflated, because each lookup fails if the id is absent. It keeps the three clickable views
 * itself so unbind can detach their listeners after clearing the activity's fields.
 */
package com.ixdetor.xmfforb.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.view.MoneyEditText;

/**
 * Binds the detail activity's views to its fields and routes the refuse, agree and contract clicks to
 * target.onClick. unbind can run only once.
 */
public class BMineSalaryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were already cleared.
   */
  private BMineSalaryDetailActivity target;

  /**
   * Kept because the activity's btn_refuse field is nulled in unbind, yet the listener still has
   * to be removed from this view.
   */
  private View refuseView;
  private View agreeView;
  /**
   * Holds the tv_protocol view, which has a listener but no field on the activity, so this
   * reference is the only way to detach it later.
   */
  private View seeView;

  @UiThread
  public BMineSalaryDetailActivity_ViewBinding(final BMineSalaryDetailActivity target, View source) {
    this.target = target;

    View view;
    // Butterknife throws with the quoted description if the id is missing from source or the view
    // is not of the given class, so a layout change surfaces here rather than as a later null.
    target.tv_salary_status = Utils.findRequiredViewAsType(source, R.id.tv_salary_status, "field 'tv_salary_status'", TextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.tv_salary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tv_salary'", TextView.class);
    target.tv_work_cycle = Utils.findRequiredViewAsType(source, R.id.tv_work_cycle, "field 'tv_work_cycle'", TextView.class);
    target.tv_Reference_salary = Utils.findRequiredViewAsType(source, R.id.tv_Reference_salary, "field 'tv_Reference_salary'", TextView.class);
    target.tv_Paid_salary = Utils.findRequiredViewAsType(source, R.id.tv_Paid_salary, "field 'tv_Paid_salary'", MoneyEditText.class);
    target.tv_Received_salary = Utils.findRequiredViewAsType(source, R.id.tv_Received_salary, "field 'tv_Received_salary'", TextView.class);
    target.tv_Platform_service_fee = Utils.findRequiredViewAsType(source, R.id.tv_Platform_service_fee, "field 'tv_Platform_service_fee'", TextView.class);
    target.tv_next_salary_date = Utils.findRequiredViewAsType(source, R.id.tv_next_salary_date, "field 'tv_next_salary_date'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_demand_detail, "field 'mTitleBar'", TitleBar.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    // Looked up untyped first so the same View can be cast into the field, stored for unbind and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.btn_refuse, "field 'btn_refuse' and method 'onClick'");
    target.btn_refuse = Utils.castView(view, R.id.btn_refuse, "field 'btn_refuse'", TextView.class);
    refuseView = view;
    // The debouncing listener ignores a repeat click that arrives before the earlier one has been
    // released, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // One onClick handles all three views, so the activity must tell them apart by the clicked
        // view's id.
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
    target.btn_see = Utils.findRequiredViewAsType(source, R.id.btn_see, "field 'btn_see'", TextView.class);
    // No field is assigned for tv_protocol; it is found only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
    seeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgComLogo = Utils.findRequiredViewAsType(source, R.id.com_logo, "field 'imgComLogo'", ImageView.class);
    target.ll_salary = Utils.findRequiredViewAsType(source, R.id.ll_salary, "field 'll_salary'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field first makes a second unbind throw instead of
    // running again on cleared views.
    BMineSalaryDetailActivity target = this.target;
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
    target.imgComLogo = null;
    target.ll_salary = null;

    // The anonymous listeners capture target, so detaching them keeps the views from holding the
    // activity after unbind.
    refuseView.setOnClickListener(null);
    refuseView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    seeView.setOnClickListener(null);
    seeView = null;
  }
}
