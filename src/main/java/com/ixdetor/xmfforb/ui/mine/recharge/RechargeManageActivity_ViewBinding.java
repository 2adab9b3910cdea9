/*
 * Looks up the title bar, tab layout and pager in the given view and assigns them to the
 * activity's fields; unbind clears the same fields and refuses a second call.
 */
package com.ixdetor.xmfforb.ui.mine.recharge;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.hjq.bar.TitleBar;
import com.tencent.qcloud.tim.tuikit.live.R;

public class RechargeManageActivity_ViewBinding implements Unbinder {
  private RechargeManageActivity target;

  @UiThread
  public RechargeManageActivity_ViewBinding(RechargeManageActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view is of another type.
    target.testNav = Utils.findRequiredViewAsType(source, R.id.testNav, "field 'testNav'", TitleBar.class);
    target.slidingScaleTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingScaleTabLayout, "field 'slidingScaleTabLayout'", SlidingScaleTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeManageActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.testNav = null;
    target.slidingScaleTabLayout = null;
    target.viewPager = null;
  }
}
