/*
 * Binds CMineSalaryMainActivity's tab strip, pager and title bar from the inflated layout. Each is
 * looked up in source by id, and the binding fails if any is missing or has another type. unbind
 * clears all three fields and throws if the binding was already cleared.
 */
package com.ixdetor.xmfforb.cui.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.hjq.bar.TitleBar;
import com.tencent.qcloud.tim.tuikit.live.R;

public class CMineSalaryMainActivity_ViewBinding implements Unbinder {
  private CMineSalaryMainActivity target;

  @UiThread
  public CMineSalaryMainActivity_ViewBinding(CMineSalaryMainActivity target, View source) {
    this.target = target;

    target.slidingScaleTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingScaleTabLayout, "field 'slidingScaleTabLayout'", SlidingScaleTabLayout.class);
    // R here is the imported class, not com.ixdetor.xmfforb.R, so the viewPager id comes from that
    // class; the other two fields use numeric ids.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.testNav = Utils.findRequiredViewAsType(source, R.id.testNav, "field 'testNav'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CMineSalaryMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so a repeated unbind fails at the check instead of
    // touching the activity again.
    this.target = null;

    target.slidingScaleTabLayout = null;
    target.viewPager = null;
    target.testNav = null;
  }
}
