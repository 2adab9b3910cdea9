/*
 * Binds BContractListFragment's RecyclerView and SmartRefreshLayout from the fragment's inflated
 * view. Both ids must be present in the layout with those types, or construction fails. unbind
 * nulls both fields and may be called only once; a second call throws IllegalStateException.
 */
package com.ixdetor.xmfforb.ui.contract;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixdetor.xmfforb.R;

public class BContractListFragment_ViewBinding implements Unbinder {
  private BContractListFragment target;

  @UiThread
  public BContractListFragment_ViewBinding(BContractListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BContractListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
