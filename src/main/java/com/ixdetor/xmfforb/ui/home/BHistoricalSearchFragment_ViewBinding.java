/*
 * Finds the fragment's history RecyclerView in the inflated layout and stores it in rvHis, then
 * clears it on unbind. A second unbind throws because the target reference is nulled first.
 */
package com.ixdetor.xmfforb.ui.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdetor.xmfforb.R;

public class BHistoricalSearchFragment_ViewBinding implements Unbinder {
  private BHistoricalSearchFragment target;

  @UiThread
  public BHistoricalSearchFragment_ViewBinding(BHistoricalSearchFragment target, View source) {
    this.target = target;

    // ButterKnife throws here if the view is missing or is not a RecyclerView, so the layout must
    // contain rv_his.
    target.rvHis = Utils.findRequiredViewAsType(source, R.id.rv_his, "field 'rvHis'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BHistoricalSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHis = null;
  }
}
