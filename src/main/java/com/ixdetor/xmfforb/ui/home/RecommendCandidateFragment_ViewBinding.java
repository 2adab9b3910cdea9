/*
 * Connects RecommendCandidateFragment's list and refresh-layout fields to an inflated layout. The
 * constructor fills both fields with required lookups, and unbind clears them once.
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

public class RecommendCandidateFragment_ViewBinding implements Unbinder {
  private RecommendCandidateFragment target;

  @UiThread
  public RecommendCandidateFragment_ViewBinding(RecommendCandidateFragment target, View source) {
    this.target = target;

    // Required lookups throw, naming the field, if the layout lacks the id or the view has another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_candidate, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendCandidateFragment target = this.target;
    // A second call to unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
