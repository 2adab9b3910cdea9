/*
 * Butterknife binding that finds the rv_his RecyclerView in the inflated source view and assigns
 * it to the fragment's rvHis field, then clears that field on unbind.
 */
package com.ixdetor.xmfforb.cui.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdetor.xmfforb.R;

public class CHistoricalSearchFragment_ViewBinding implements Unbinder {
  private CHistoricalSearchFragment target;

  @UiThread
  public CHistoricalSearchFragment_ViewBinding(CHistoricalSearchFragment target, View source) {
    this.target = target;

    target.rvHis = Utils.findRequiredViewAsType(source, R.id.rv_his, "field 'rvHis'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHistoricalSearchFragment target = this.target;
    // A second unbind call fails because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHis = null;
  }
}
