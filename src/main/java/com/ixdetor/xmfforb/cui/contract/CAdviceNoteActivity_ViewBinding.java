/*
 * Connects the offer-letter activity's annotated fields to the views found under the given root
 * and sends clicks on the submit and cancel views to its onClick. The constructor looks up every
 * view and attaches the click listeners. unbind reverses this by clearing the fields and detaching
 * the listeners, and it may be called only once.
 */
package com.ixdetor.xmfforb.cui.contract;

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

public class CAdviceNoteActivity_ViewBinding implements Unbinder {
  private CAdviceNoteActivity target;

  /**
   * Kept so that unbind can detach the click listener after the activity's own field has been set
   * to null.
   */
  private View viewTvSumbit;

  private View viewTvCancel;

  @UiThread
  public CAdviceNoteActivity_ViewBinding(final CAdviceNoteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the ID is missing or the view has the wrong type; the quoted
    // text only names the field in that failure message.
    target.testNav = Utils.findRequiredViewAsType(source, R.id.test_nav, "field 'testNav'", TitleBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sumbit, "field 'tvSumbit' and method 'onClick'");
    target.tvSumbit = Utils.castView(view, R.id.tv_sumbit, "field 'tvSumbit'", TextView.class);
    viewTvSumbit = view;
    // The debouncing listener drops a second click that arrives straight after the first, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    viewTvCancel = view;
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
    // The target is cleared before anything else, so a second unbind call throws instead of
    // clearing the fields twice.
    CAdviceNoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.testNav = null;
    target.tvName = null;
    target.tvPosition = null;
    target.tvCompany = null;
    target.tvDate = null;
    target.cardView = null;
    target.tvSumbit = null;
    target.tv_cancel = null;

    // Clearing the listeners stops the detached views from calling into the finished activity.
    viewTvSumbit.setOnClickListener(null);
    viewTvSumbit = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
