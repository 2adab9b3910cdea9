/*
 * Binds BSearchResultFragment's RecyclerView and SmartRefreshLayout by id, and unbind sets both
 * fields back to null. Lookups throw if either id is missing. A second call to unbind throws
 * IllegalStateException because the target is cleared on the first call.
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

public class BSearchResultFragment_ViewBinding implements Unbinder {
  private BSearchResultFragment target;

  @UiThread
  public BSearchResultFragment_ViewBinding(BSearchResultFragment target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BSearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
