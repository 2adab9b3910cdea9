/*
 * Connects HomeFragment's annotated fields to the views in an inflated layout and routes clicks
 * from the two buttons to its onClick. The constructor looks up five views by id and assigns them
 * to the target's fields. It keeps references to the two clickable views so that unbind can remove
 * their listeners. unbind nulls every field and listener and can run only once per binding.
 */
package com.ixdetor.xmfforb.ui.home;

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
import com.ixdetor.xmfforb.R;

/**
 * Binds HomeFragment's views and sends both button clicks to onClick through
 * DebouncingOnClickListener.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; the null value marks the binding as already
   * released.
   */
  private HomeFragment target;

  private View btnSearchView;

  private View btnMatchFeedView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field if the layout lacks this id,
    // instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = Utils.castView(view, R.id.btnSearch, "field 'btnSearch'", ImageView.class);
    // Kept only so that unbind can detach the click listener from this view.
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.slidingScaleTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tablayout, "field 'slidingScaleTabLayout'", SlidingScaleTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.tuikit.live.R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.v_jianbian = Utils.findRequiredView(source, R.id.v_jianbian, "field 'v_jianbian'");
    view = Utils.findRequiredView(source, R.id.btn_match_feed, "field 'btnMatchFeed' and method 'onClick'");
    target.btnMatchFeed = Utils.castView(view, R.id.btn_match_feed, "field 'btnMatchFeed'", TextView.class);
    btnMatchFeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Calling unbind a second time throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSearch = null;
    target.slidingScaleTabLayout = null;
    target.viewPager = null;
    target.v_jianbian = null;
    target.btnMatchFeed = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reach it through them.
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    btnMatchFeedView.setOnClickListener(null);
    btnMatchFeedView = null;
  }
}
