/*
 * Butter Knife binding for CSearchActivity. The constructor finds each required view in the source
 * view, assigns it to the activity's field and routes clicks on the search button and the cancel
 * text to the activity's onClick through debouncing listeners. unbind reverses this by clearing
 * the fields and listeners.
 */
package com.ixdetor.xmfforb.cui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdetor.xmfforb.R;

public class CSearchActivity_ViewBinding implements Unbinder {
  private CSearchActivity target;

  /**
   * Kept so unbind can remove the click listeners it set.
   */
  private View btnSearchView;
  private View tvCancelView;

  @UiThread
  public CSearchActivity_ViewBinding(final CSearchActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the layout lacks the id, naming the field in the message.
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = Utils.castView(view, R.id.btnSearch, "field 'btnSearch'", ImageView.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CSearchActivity target = this.target;
    // A second unbind finds target already null and throws, so it may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edSearch = null;
    target.btnSearch = null;
    target.tvCancel = null;
    target.frameLayout = null;

    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
