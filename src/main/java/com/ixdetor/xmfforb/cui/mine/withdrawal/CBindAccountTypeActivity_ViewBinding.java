/*
 * Generated ButterKnife binder that fills the view fields of the bind screen from the inflated
 * layout and sends the account-type label and save button taps to target.onClick. The constructor
 * finds each view by ID and casts it to the field's type. unbind reverses this: it nulls the
 * fields and click listeners so the activity's views can be released.
 */
package com.ixdetor.xmfforb.cui.mine.withdrawal;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

/**
 * Every view is required, so a missing ID fails at bind time. Both clicks go to target.onClick
 * through DebouncingOnClickListener, which drops rapid repeat taps.
 */
public class CBindAccountTypeActivity_ViewBinding implements Unbinder {
  private CBindAccountTypeActivity target;

  /**
   * Kept so unbind can detach the listener from the account-type label; the tv_account_type field
   * itself is nulled separately.
   */
  private View accountTypeClickView;

  /**
   * The save button has no field on the activity, so this reference is the only handle unbind has
   * for detaching its listener.
   */
  private View submitClickView;

  @UiThread
  public CBindAccountTypeActivity_ViewBinding(final CBindAccountTypeActivity target,
      View source) {
    this.target = target;

    View view;
    target.test_nav = Utils.findRequiredViewAsType(source, R.id.test_nav, "field 'test_nav'", TitleBar.class);
    // The label is both a field and a click target. It is found once as a plain View, then cast
    // for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_account_type, "field 'tv_account_type' and method 'onClick'");
    target.tv_account_type = Utils.castView(view, R.id.tv_account_type, "field 'tv_account_type'", TextView.class);
    accountTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ll_alipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'll_alipay'", LinearLayout.class);
    target.ll_bank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'll_bank'", LinearLayout.class);
    target.ed_real_name = Utils.findRequiredViewAsType(source, R.id.ed_real_name, "field 'ed_real_name'", EditText.class);
    target.ed_alipay_account = Utils.findRequiredViewAsType(source, R.id.ed_alipay_account, "field 'ed_alipay_account'", EditText.class);
    target.ed_bank_num = Utils.findRequiredViewAsType(source, R.id.ed_bank_num, "field 'ed_bank_num'", EditText.class);
    target.ed_sub_branch = Utils.findRequiredViewAsType(source, R.id.ed_sub_branch, "field 'ed_sub_branch'", EditText.class);
    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CBindAccountTypeActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.test_nav = null;
    target.tv_account_type = null;
    target.ll_alipay = null;
    target.ll_bank = null;
    target.ed_real_name = null;
    target.ed_alipay_account = null;
    target.ed_bank_num = null;
    target.ed_sub_branch = null;
    target.ed_phone = null;

    // The listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    accountTypeClickView.setOnClickListener(null);
    accountTypeClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
