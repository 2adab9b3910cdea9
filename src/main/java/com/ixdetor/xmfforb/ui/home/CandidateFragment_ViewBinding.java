/*
 * Binds CandidateFragment's two @BindView fields from its inflated view and clears them again on
 * unbind. findRequiredViewAsType fails when a view with that id is missing or has another type,
 * and the description string names the field in the error.
 */
package com.ixdetor.xmfforb.ui.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixdetor.xmfforb.R;

public class CandidateFragment_ViewBinding implements Unbinder {
  private CandidateFragment target;

  @UiThread
  public CandidateFragment_ViewBinding(CandidateFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_candidate, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CandidateFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target and its view fields stops the fragment from holding views after unbind.
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
