/*
 * Assigns the tabbed salary screen's tab layout, view pager and title bar from the inflated view
 * and clears them again on unbind. Each lookup throws if its id is missing or holds another view
 * class, so layout mismatches fail when the activity binds.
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

public class BMineSalaryMainActivity_ViewBinding implements Unbinder {
  private BMineSalaryMainActivity target;

  @UiThread
  public BMineSalaryMainActivity_ViewBinding(BMineSalaryMainActivity target, View source) {
    this.target = target;

    target.slidingScaleTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingScaleTabLayout, "field 'slidingScaleTabLayout'", SlidingScaleTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.testNav = Utils.findRequiredViewAsType(source, R.id.testNav, "field 'testNav'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BMineSalaryMainActivity target = this.target;
    // The target field doubles as the bound flag: once nulled, a repeated unbind throws rather
    // than clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingScaleTabLayout = null;
    target.viewPager = null;
    target.testNav = null;
  }
}
