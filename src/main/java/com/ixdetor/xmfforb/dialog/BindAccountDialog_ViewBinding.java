/*
 * Links BindAccountDialog to its layout for ButterKnife. The constructor finds the RecyclerView
 * and sends submit and cancel clicks to onViewClicked. unbind clears the field and both listeners,
 * and throws if called a second time.
 */
package com.ixdetor.xmfforb.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ixdetor.xmfforb.R;

public class BindAccountDialog_ViewBinding implements Unbinder {
  private BindAccountDialog target;

  private View submitView;

  private View cancelView;

  @UiThread
  public BindAccountDialog_ViewBinding(BindAccountDialog target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming recycler_view if the layout lacks this id.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycler_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_sumbit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAccountDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;

    // Detaching the listeners removes their hold on the dialog once unbinding is done.
    submitView.setOnClickListener(null);
    submitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
