/*
 * Fills the interview-list activity's three view fields from a root view and clears them again.
 * The constructor looks up each view by id and type. unbind can succeed only once, because it
 * nulls the target before clearing the fields.
 */
package com.ixdetor.xmfforb.cui.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CInterviewListActivity_ViewBinding implements Unbinder {
  private CInterviewListActivity target;

  /**
   * Each lookup fails at once if the layout lacks the id or the view has another type. All three
   * fields are therefore set before the activity uses them.
   */
  @UiThread
  public CInterviewListActivity_ViewBinding(CInterviewListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.testNav = Utils.findRequiredViewAsType(source, R.id.testNav, "field 'testNav'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CInterviewListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.testNav = null;
  }
}
