/*
 * Connects CMeetDetailActivity to its layout. The constructor looks up each view in source, stores
 * it in the activity's fields, and wires the update, cancel and back views to the activity's
 * onClick through debounced listeners. unbind undoes this once, clearing the fields and listeners;
 * a second call throws.
 */
package com.ixdetor.xmfforb.cui.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdetor.xmfforb.R;

public class CMeetDetailActivity_ViewBinding implements Unbinder {
  private CMeetDetailActivity target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View updateClickView;
  private View cancelClickView;
  private View backClickView;

  @UiThread
  public CMeetDetailActivity_ViewBinding(final CMeetDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the ID or the view has another type, so a
    // layout change fails here at bind time.
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    target.tv_duty = Utils.findRequiredViewAsType(source, R.id.tv_duty, "field 'tv_duty'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.tv_meet_time = Utils.findRequiredViewAsType(source, R.id.tv_meet_time, "field 'tv_meet_time'", TextView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.img_company = Utils.findRequiredViewAsType(source, R.id.img_company, "field 'img_company'", ImageView.class);
    target.tv_company_logo = Utils.findRequiredViewAsType(source, R.id.tv_company_logo, "field 'tv_company_logo'", TextView.class);
    // tv_update is both a field and a click target, so it is looked up as a View first and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tv_update' and method 'onClick'");
    target.tv_update = Utils.castView(view, R.id.tv_update, "field 'tv_update'", TextView.class);
    updateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // rl_back only gets a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CMeetDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails the check above.
    this.target = null;

    target.tv_company_name = null;
    target.tv_duty = null;
    target.tv_status = null;
    target.tv_position = null;
    target.tv_meet_time = null;
    target.img_head = null;
    target.img_company = null;
    target.tv_company_logo = null;
    target.tv_update = null;
    target.tv_cancel = null;

    // Removing the listeners drops their references to the activity, which the views would
    // otherwise keep.
    updateClickView.setOnClickListener(null);
    updateClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
