/*
 * Connects BMeetDetailActivity's annotated fields and its onClick handler to views under the given
 * root. Eight views are looked up by id and cast to their field types. Four of them (update,
 * resend, cancel, back) get listeners that forward to target.onClick. Those four views are also
 * kept in fields so unbind can detach their listeners. Each lookup fails with an exception naming
 * the field if its id is missing. unbind works once; after that, target is null and a second call
 * throws.
 */
package com.ixdetor.xmfforb.ui.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdetor.xmfforb.R;

public class BMeetDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private BMeetDetailActivity target;

  /**
   * These four fields hold the click views in the order update, resend, cancel, back, so unbind
   * can clear their listeners.
   */
  private View view2131298316;

  private View view2131297988;

  private View view2131298027;

  private View view2131298004;

  @UiThread
  public BMeetDetailActivity_ViewBinding(final BMeetDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.tv_meet_time = Utils.findRequiredViewAsType(source, R.id.tv_meet_time, "field 'tv_meet_time'", TextView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    // tv_update is both a field and a click source, so it is found as a plain View first and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tv_update' and method 'onClick'");
    target.tv_update = Utils.castView(view, R.id.tv_update, "field 'tv_update'", TextView.class);
    view2131298316 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a fast double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_again_send, "field 'tv_again_send' and method 'onClick'");
    target.tv_again_send = Utils.castView(view, R.id.tv_again_send, "field 'tv_again_send'", TextView.class);
    view2131297988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view2131298027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view has no field in the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view2131298004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BMeetDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_status = null;
    target.tv_position = null;
    target.tv_meet_time = null;
    target.img_head = null;
    target.tv_update = null;
    target.tv_again_send = null;
    target.tv_cancel = null;

    // Clearing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    view2131298316.setOnClickListener(null);
    view2131298316 = null;
    view2131297988.setOnClickListener(null);
    view2131297988 = null;
    view2131298027.setOnClickListener(null);
    view2131298027 = null;
    view2131298004.setOnClickListener(null);
    view2131298004 = null;
  }
}
