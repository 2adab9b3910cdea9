/*
 * Looks up the tab layout, ViewPager and title bar of BMineContractActivity by ID and assigns them
 * to its fields. Utils.findRequiredViewAsType throws when an ID is absent or has the wrong view
 * type. unbind nulls the three fields and the stored target.
 */
package com.ixdetor.xmfforb.ui.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class BMineContractActivity_ViewBinding implements Unbinder {
  private BMineContractActivity target;

  @UiThread
  public BMineContractActivity_ViewBinding(BMineContractActivity target, View source) {
    this.target = target;

    target.slidingScaleTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingScaleTabLayout, "field 'slidingScaleTabLayout'", SlidingScaleTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.testNav = Utils.findRequiredViewAsType(source, R.id.test_nav, "field 'testNav'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BMineContractActivity target = this.target;
    // The target is cleared before the fields are, so calling unbind a second time throws
    // IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingScaleTabLayout = null;
    target.viewPager = null;
    target.testNav = null;
  }
}
