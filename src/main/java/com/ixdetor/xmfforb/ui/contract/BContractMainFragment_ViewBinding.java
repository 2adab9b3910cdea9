/*
 * Connects BContractMainFragment's tab layout and pager fields to views found by id in source, and
 * releases them again on unbind.
 */
package com.ixdetor.xmfforb.ui.contract;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.tencent.qcloud.tim.tuikit.live.R;

public class BContractMainFragment_ViewBinding implements Unbinder {
  private BContractMainFragment target;

  @UiThread
  public BContractMainFragment_ViewBinding(BContractMainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is absent or the view has
    // another type.
    target.slidingScaleTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingScaleTabLayout, "field 'slidingScaleTabLayout'", SlidingScaleTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BContractMainFragment target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingScaleTabLayout = null;
    target.viewPager = null;
  }
}
