/*
 * Binds the six views of BAboutActivity by view id in the constructor, and sets each of them back
 * to null in unbind, after which the binding cannot be used again.
 */
package com.ixdetor.xmfforb.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class BAboutActivity_ViewBinding implements Unbinder {
  private BAboutActivity target;

  @UiThread
  public BAboutActivity_ViewBinding(BAboutActivity target, View source) {
    this.target = target;
    // Each lookup throws if the layout lacks the id or the view has a different type, so the
    // activity's layout must contain all six ids.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.test_nav = Utils.findRequiredViewAsType(source, R.id.test_nav, "field 'test_nav'", TitleBar.class);
    target.llCall = Utils.findRequiredViewAsType(source, R.id.ll_call, "field 'llCall'", LinearLayoutCompat.class);
    target.ll_cancel_account = Utils.findRequiredViewAsType(source, R.id.ll_cancel_account, "field 'll_cancel_account'", LinearLayoutCompat.class);
    target.llCheckNewVersion = Utils.findRequiredViewAsType(source, R.id.ll_check_new_version, "field 'llCheckNewVersion'", LinearLayoutCompat.class);
    target.tv_wx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tv_wx'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BAboutActivity target = this.target;
    // Guards against a second unbind: target is set to null first, so a repeat call throws instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tvVersion = null;
    target.test_nav = null;
    target.llCall = null;
    target.ll_cancel_account = null;
    target.llCheckNewVersion = null;
    target.tv_wx = null;
  }
}
