/*
 * Binds BAdviceNoteActivity's view fields to views found in a layout root, and routes clicks on
 * the submit view to the activity's onClick. findRequiredViewAsType fails when an id is missing
 * from the layout or has the wrong type, so every bound id must exist in the activity's layout.
 * DebouncingOnClickListener drops rapid repeat clicks. unbind clears the fields and the listener,
 * and it may only be called once.
 */
package com.ixdetor.xmfforb.ui.contract;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class BAdviceNoteActivity_ViewBinding implements Unbinder {
  private BAdviceNoteActivity target;

  /**
   * The submit view is kept here because unbind nulls the activity's field, yet this view must
   * still have its listener removed.
   */
  private View viewTvSumbit;

  @UiThread
  public BAdviceNoteActivity_ViewBinding(final BAdviceNoteActivity target, View source) {
    this.target = target;

    View view;
    target.testNav = Utils.findRequiredViewAsType(source, R.id.test_nav, "field 'testNav'", TitleBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", LinearLayout.class);
    // The submit view is looked up once and then cast, because the same view serves both as a
    // field and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_sumbit, "field 'tvSumbit' and method 'onClick'");
    target.tvSumbit = Utils.castView(view, R.id.tv_sumbit, "field 'tvSumbit'", TextView.class);
    viewTvSumbit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BAdviceNoteActivity target = this.target;
    // The first unbind call nulls target, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.testNav = null;
    target.tvName = null;
    target.tvPosition = null;
    target.tvCompany = null;
    target.tvDate = null;
    target.cardView = null;
    target.tvSumbit = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // listener.
    viewTvSumbit.setOnClickListener(null);
    viewTvSumbit = null;
  }
}
