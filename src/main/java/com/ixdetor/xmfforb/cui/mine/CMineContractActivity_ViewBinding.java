/*
 * Fills the contract activity's tab strip, pager and title bar fields from a root view and clears
 * them again. The constructor looks up each view by id and type. unbind can succeed only once,
 * because it nulls the target before clearing the fields.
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

public class CMineContractActivity_ViewBinding implements Unbinder {
  private CMineContractActivity target;

  /**
   * Each lookup fails at once if the layout lacks the id or the view has another type. All three
   * fields are therefore set before initView uses them.
   */
  @UiThread
  public CMineContractActivity_ViewBinding(CMineContractActivity target, View source) {
    this.target = target;

    target.slidingScaleTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingScaleTabLayout, "field 'slidingScaleTabLayout'", SlidingScaleTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.testNav = Utils.findRequiredViewAsType(source, R.id.testNav, "field 'testNav'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CMineContractActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingScaleTabLayout = null;
    target.viewPager = null;
    target.testNav = null;
  }
}
