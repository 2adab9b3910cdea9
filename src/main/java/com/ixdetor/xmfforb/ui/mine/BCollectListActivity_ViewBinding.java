/*
 * Binds the list, the refresh layout and the title bar of BCollectListActivity by view id, and
 * releases them in unbind.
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

public class BCollectListActivity_ViewBinding implements Unbinder {
  private BCollectListActivity target;

  @UiThread
  public BCollectListActivity_ViewBinding(BCollectListActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws when an id is missing or the view has a different type, so the
    // layout must contain all three ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.testNav = Utils.findRequiredViewAsType(source, R.id.test_nav, "field 'testNav'", TitleBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BCollectListActivity target = this.target;
    // target is set to null before the fields are cleared, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.testNav = null;
  }
}
