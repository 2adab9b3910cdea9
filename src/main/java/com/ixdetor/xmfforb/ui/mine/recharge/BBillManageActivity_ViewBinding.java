/*
 * Binds BBillManageActivity's title bar, tab strip and pager by id through ButterKnife, with no
 * click handlers. Each lookup throws IllegalStateException when the id is missing or the view has
 * another type. unbind clears the three fields and may run only once per binding.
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

public class BBillManageActivity_ViewBinding implements Unbinder {
  private BBillManageActivity target;

  @UiThread
  public BBillManageActivity_ViewBinding(BBillManageActivity target, View source) {
    this.target = target;

    target.testNav = Utils.findRequiredViewAsType(source, R.id.testNav, "field 'testNav'", TitleBar.class);
    target.slidingScaleTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingScaleTabLayout, "field 'slidingScaleTabLayout'", SlidingScaleTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BBillManageActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.testNav = null;
    target.slidingScaleTabLayout = null;
    target.viewPager = null;
  }
}
