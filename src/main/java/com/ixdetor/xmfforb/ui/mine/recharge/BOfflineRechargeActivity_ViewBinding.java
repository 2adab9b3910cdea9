/*
 * Binds BOfflineRechargeActivity's three bank detail text views by id through ButterKnife. The
 * title bar and the copy buttons are not part of this binding. unbind nulls the fields and throws
 * if the bindings are already cleared.
 */
package com.ixdetor.xmfforb.ui.mine.recharge;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ixdetor.xmfforb.R;

public class BOfflineRechargeActivity_ViewBinding implements Unbinder {
  private BOfflineRechargeActivity target;

  @UiThread
  public BOfflineRechargeActivity_ViewBinding(BOfflineRechargeActivity target, View source) {
    this.target = target;

    target.tvNameCom = Utils.findRequiredViewAsType(source, R.id.tv_name_com, "field 'tvNameCom'", TextView.class);
    target.tvZhanghao = Utils.findRequiredViewAsType(source, R.id.tv_zhanghao, "field 'tvZhanghao'", TextView.class);
    // Each lookup throws IllegalStateException, naming the field, when the id is absent or the
    // view is not a TextView.
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tvBank, "field 'tvBank'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BOfflineRechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameCom = null;
    target.tvZhanghao = null;
    target.tvBank = null;
  }
}
