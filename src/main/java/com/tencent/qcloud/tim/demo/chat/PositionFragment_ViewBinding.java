/*
 * Connects PositionFragment's annotated view fields to the inflated layout. The constructor looks
 * up each field by its resource id, checks its type and assigns it onto the fragment. unbind nulls
 * every one of those fields and forgets the fragment, so the destroyed layout's views are no
 * longer referenced. A second unbind call fails because the fragment reference is already gone.
 */
package com.tencent.qcloud.tim.demo.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdetor.xmfforb.R;

public class PositionFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are bound. A null value means unbind has already run.
   */
  private PositionFragment target;

  @UiThread
  public PositionFragment_ViewBinding(PositionFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the layout lacks the id or the view
    // has another type. A layout change therefore breaks binding immediately instead of later with
    // a null view.
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.tv_salary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tv_salary'", TextView.class);
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    target.tv_work_cycle = Utils.findRequiredViewAsType(source, R.id.tv_work_cycle, "field 'tv_work_cycle'", TextView.class);
    target.tv_work_years = Utils.findRequiredViewAsType(source, R.id.tv_work_years, "field 'tv_work_years'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.img_sex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'img_sex'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.rl_bg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PositionFragment target = this.target;
    // A repeated unbind is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so any later unbind is detected by the check above.
    this.target = null;

    // Every field assigned in the constructor is nulled here, and the two lists must be kept in
    // step when views are added.
    target.tv_position = null;
    target.tv_salary = null;
    target.tv_company_name = null;
    target.tv_work_cycle = null;
    target.tv_work_years = null;
    target.recycler_view = null;
    target.img_head = null;
    target.img_sex = null;
    target.tv_name = null;
    target.rl_bg = null;
    target.tv_time = null;
  }
}
