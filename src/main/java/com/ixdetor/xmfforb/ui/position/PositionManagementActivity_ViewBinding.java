/*
 * Connects PositionManagementActivity to its layout by finding its tab layout, ViewPager and title
 * bar by id. Each view is cast to its field's type and assigned directly to the activity's fields,
 * and unbind clears all of them.
 */
package com.ixdetor.xmfforb.ui.position;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.hjq.bar.TitleBar;
import com.tencent.qcloud.tim.tuikit.live.R;

public class PositionManagementActivity_ViewBinding implements Unbinder {
  private PositionManagementActivity target;

  @UiThread
  public PositionManagementActivity_ViewBinding(PositionManagementActivity target, View source) {
    this.target = target;

    // Each lookup fails when no view with that id exists in the source view or when the view has
    // another type.
    target.slidingScaleTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingScaleTabLayout, "field 'slidingScaleTabLayout'", SlidingScaleTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.testNav = Utils.findRequiredViewAsType(source, R.id.test_nav, "field 'testNav'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PositionManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind call throw instead of clearing the fields
    // again.
    this.target = null;

    target.slidingScaleTabLayout = null;
    target.viewPager = null;
    target.testNav = null;
  }
}
