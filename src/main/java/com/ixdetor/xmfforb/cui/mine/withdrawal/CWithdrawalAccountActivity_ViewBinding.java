/*
 * Generated ButterKnife binder that fills the RecyclerView and title bar of the account list
 * screen from the inflated layout, failing at bind time if either ID is missing. unbind nulls both
 * fields and throws if called a second time; no click listeners are bound here.
 */
package com.ixdetor.xmfforb.cui.mine.withdrawal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class CWithdrawalAccountActivity_ViewBinding implements Unbinder {
  private CWithdrawalAccountActivity target;

  @UiThread
  public CWithdrawalAccountActivity_ViewBinding(CWithdrawalAccountActivity target,
      View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.com_institutional, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CWithdrawalAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.mTitleBar = null;
  }
}
