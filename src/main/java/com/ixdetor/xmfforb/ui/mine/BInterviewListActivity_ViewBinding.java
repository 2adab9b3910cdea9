/*
 * Looks up the three views of BInterviewListActivity by ID in source and assigns them to its
 * fields. Utils.findRequiredViewAsType throws when a view is missing or has the wrong type. unbind
 * nulls those fields and the stored target.
 */
package com.ixdetor.xmfforb.ui.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixdetor.xmfforb.R;

public class BInterviewListActivity_ViewBinding implements Unbinder {
  private BInterviewListActivity target;

  @UiThread
  public BInterviewListActivity_ViewBinding(BInterviewListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.testNav = Utils.findRequiredViewAsType(source, R.id.test_nav, "field 'testNav'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BInterviewListActivity target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.testNav = null;
  }
}
