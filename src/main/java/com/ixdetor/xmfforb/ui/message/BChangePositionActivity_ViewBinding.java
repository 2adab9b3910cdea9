package com.ixdetor.xmfforb.ui.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

/**
 * Binds the activity's recyclerView and testNav to views found in source.
 */
public class BChangePositionActivity_ViewBinding implements Unbinder {
  private BChangePositionActivity target;

  @UiThread
  public BChangePositionActivity_ViewBinding(BChangePositionActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.testNav = Utils.findRequiredViewAsType(source, R.id.test_nav, "field 'testNav'", TitleBar.class);
  }

  /**
   * A second call throws because target was cleared. Nulling the fields releases the activity's
   * references to the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    BChangePositionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.testNav = null;
  }
}
