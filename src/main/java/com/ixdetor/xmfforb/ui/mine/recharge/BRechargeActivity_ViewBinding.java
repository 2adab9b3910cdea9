/*
 * Binds BRechargeActivity's views with Butter Knife. The constructor looks up the four annotated
 * views in source, casts them into the activity's fields, and routes clicks on button_next and
 * tv_pay_type to the activity's single onClick, which tells them apart by view id. unbind reverses
 * all of this and may run only once for each binding.
 */
package com.ixdetor.xmfforb.ui.mine.recharge;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class BRechargeActivity_ViewBinding implements Unbinder {
  private BRechargeActivity target;

  /**
   * Keeps the button_next view so unbind can detach its listener after the activity's fields are
   * cleared; view2131298193 does the same for tv_pay_type.
   */
  private View view2131296536;

  private View view2131298193;

  @UiThread
  public BRechargeActivity_ViewBinding(final BRechargeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the layout lacks the id or the view
    // has a different type.
    target.testNav = Utils.findRequiredViewAsType(source, R.id.test_nav, "field 'testNav'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.button_next, "field 'buttonNext' and method 'onClick'");
    target.buttonNext = Utils.castView(view, R.id.button_next, "field 'buttonNext'", Button.class);
    view2131296536 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one press sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_type, "field 'tv_pay_type' and method 'onClick'");
    target.tv_pay_type = Utils.castView(view, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
    view2131298193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ed_money = Utils.findRequiredViewAsType(source, R.id.ed_money, "field 'ed_money'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BRechargeActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.testNav = null;
    target.buttonNext = null;
    target.tv_pay_type = null;
    target.ed_money = null;

    // Removing the listeners means the views no longer reach the activity through the anonymous
    // listener classes.
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
    view2131298193.setOnClickListener(null);
    view2131298193 = null;
  }
}
