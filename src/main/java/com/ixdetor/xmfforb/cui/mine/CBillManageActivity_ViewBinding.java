/*
 * Binds CBillManageActivity's title bar, tab layout and pager by id and clears them on unbind.
 * Each lookup fails with the quoted field name when the view is missing or of another type, and
 * target marks whether bindings are live: unbind nulls it first, so a second call throws
 * IllegalStateException.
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

public class CBillManageActivity_ViewBinding implements Unbinder {
  private CBillManageActivity target;

  @UiThread
  public CBillManageActivity_ViewBinding(CBillManageActivity target, View source) {
    this.target = target;

    target.testNav = Utils.findRequiredViewAsType(source, R.id.testNav, "field 'testNav'", TitleBar.class);
    target.slidingScaleTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingScaleTabLayout, "field 'slidingScaleTabLayout'", SlidingScaleTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CBillManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.testNav = null;
    target.slidingScaleTabLayout = null;
    target.viewPager = null;
  }
}
