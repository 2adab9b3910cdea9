/*
 * Binds BCreditFragment's three credit text views by id through ButterKnife, with no click
 * handlers. unbind nulls the fields and must be called only once.
 */
package com.ixdetor.xmfforb.ui.mine.recharge;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ixdetor.xmfforb.R;

public class BCreditFragment_ViewBinding implements Unbinder {
  private BCreditFragment target;

  @UiThread
  public BCreditFragment_ViewBinding(BCreditFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, if the id is absent or the view
    // is not a TextView.
    target.tvCreditBalance = Utils.findRequiredViewAsType(source, R.id.tv_credit_balance, "field 'tvCreditBalance'", TextView.class);
    target.tvCreditAmount = Utils.findRequiredViewAsType(source, R.id.tv_credit_amount, "field 'tvCreditAmount'", TextView.class);
    target.creditUsed = Utils.findRequiredViewAsType(source, R.id.credit_used, "field 'creditUsed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BCreditFragment target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCreditBalance = null;
    target.tvCreditAmount = null;
    target.creditUsed = null;
  }
}
