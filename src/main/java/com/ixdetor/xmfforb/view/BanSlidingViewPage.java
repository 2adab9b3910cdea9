/*
 * Both touch hooks return false, so the pager neither takes events away from its pages nor
 * consumes any itself, which means a drag never moves it.
 */
package com.ixdetor.xmfforb.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that ignores swipes: pages change only through setCurrentItem.
 */
public class BanSlidingViewPage extends ViewPager {

    public BanSlidingViewPage(Context context) {
        super(context);
    }

    public BanSlidingViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because the pager never intercepts, every touch goes to the child views on the current
        // page.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
