/*
 * Binds CBalanceManageActivity's title bar by id and clears it on unbind; the constructor fails
 * with the field name if the view is missing, and a second unbind throws because target is already
 * null.
 */
package com.ixdetor.xmfforb.cui.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class CBalanceManageActivity_ViewBinding implements Unbinder {
  private CBalanceManageActivity target;

  @UiThread
  public CBalanceManageActivity_ViewBinding(CBalanceManageActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CBalanceManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
  }
}
