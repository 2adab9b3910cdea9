/*
 * Binds CHomeFragment's view fields to views found under the given root and routes clicks on the
 * search and match-feed buttons to its onClick through debouncing listeners. unbind reverses this:
 * it nulls the fragment's fields and removes both click listeners, and a second call throws
 * IllegalStateException.
 */
package com.ixdetor.xmfforb.cui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.tencent.qcloud.tim.tuikit.live.R;

public class CHomeFragment_ViewBinding implements Unbinder {
  private CHomeFragment target;

  /**
   * Kept so unbind can remove the listener set on this button.
   */
  private View searchButtonView;

  private View matchFeedButtonView;

  @UiThread
  public CHomeFragment_ViewBinding(final CHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, with this description in the message.
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", ImageView.class);
    searchButtonView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.slidingScaleTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingScaleTabLayout, "field 'slidingScaleTabLayout'", SlidingScaleTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.v_jianbian = Utils.findRequiredView(source, R.id.v_jianbian, "field 'v_jianbian'");
    view = Utils.findRequiredView(source, R.id.btn_match_feed, "field 'btnMatchFeed' and method 'onClick'");
    target.btnMatchFeed = Utils.castView(view, R.id.btn_match_feed, "field 'btnMatchFeed'", TextView.class);
    matchFeedButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.btnSearch = null;
    target.slidingScaleTabLayout = null;
    target.viewPager = null;
    target.v_jianbian = null;
    target.btnMatchFeed = null;

    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    matchFeedButtonView.setOnClickListener(null);
    matchFeedButtonView = null;
  }
}
