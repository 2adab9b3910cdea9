/*
 * Binds CEduHistoryActivity's fields to views in the source layout and sends clicks on five of
 * them to the activity's onClick, then releases them in unbind. The constructor finds each
 * required id, casts it to the field's widget type and assigns it. For the clickable views it also
 * keeps its own reference, so unbind can detach the listener after the activity fields are
 * cleared. mTitleBar and tv_tip are bound without listeners. Unbinding works once, because target
 * is cleared first and any later call throws.
 */
package com.ixdetor.xmfforb.cui.baseinfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class CEduHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is the signal that the bindings have been cleared.
   */
  private CEduHistoryActivity target;

  /**
   * Saved click sources let unbind remove each listener after the matching activity field has been
   * nulled.
   */
  private View viewSchoolName;

  private View viewEducation;

  private View viewMajor;

  private View viewEndDate;

  private View viewSumbit;

  @UiThread
  public CEduHistoryActivity_ViewBinding(CEduHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view is not a TitleBar. The quoted text names the field
    // in that message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_School_name, "field 'tv_School_name' and method 'onClick'");
    target.tv_School_name = Utils.castView(view, R.id.tv_School_name, "field 'tv_School_name'", TextView.class);
    viewSchoolName = view;
    // The debounced listener drops taps that come too close together, so a double tap on a field
    // does not open TradeActivity or a picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same onClick, which dispatches on the view id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_education, "field 'tv_education' and method 'onClick'");
    target.tv_education = Utils.castView(view, R.id.tv_education, "field 'tv_education'", TextView.class);
    viewEducation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_major, "field 'tv_major' and method 'onClick'");
    target.tv_major = Utils.castView(view, R.id.tv_major, "field 'tv_major'", TextView.class);
    viewMajor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tv_end_date' and method 'onClick'");
    target.tv_end_date = Utils.castView(view, R.id.tv_end_date, "field 'tv_end_date'", TextView.class);
    viewEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sumbit, "field 'tv_sumbit' and method 'onClick'");
    target.tv_sumbit = Utils.castView(view, R.id.tv_sumbit, "field 'tv_sumbit'", TextView.class);
    viewSumbit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_tip has no listener, so unbind clears only its field.
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CEduHistoryActivity target = this.target;
    // Copying and nulling target first makes a repeated unbind throw here instead of failing on
    // view fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.tv_School_name = null;
    target.tv_education = null;
    target.tv_major = null;
    target.tv_end_date = null;
    target.tv_sumbit = null;
    target.tv_tip = null;

    // Listeners are detached through the saved views because the activity's fields for those views
    // were already set to null above.
    viewSchoolName.setOnClickListener(null);
    viewSchoolName = null;
    viewEducation.setOnClickListener(null);
    viewEducation = null;
    viewMajor.setOnClickListener(null);
    viewMajor = null;
    viewEndDate.setOnClickListener(null);
    viewEndDate = null;
    viewSumbit.setOnClickListener(null);
    viewSumbit = null;
  }
}
