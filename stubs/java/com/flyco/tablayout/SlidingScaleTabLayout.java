// Stand-in for FlycoTabLayout's SlidingScaleTabLayout (com.flyco.tablayout), which no registry
// serves (the served flyco artifact lacks it): a horizontally scrolling strip of title tabs bound
// to a ViewPager. The selected tab's text is larger and bold, the sizes blend while the pager
// scrolls, and an indicator line slides under it; tapping a tab turns the pager. XML attributes
// (tl_textSelectColor, tl_textUnselectColor, tl_textSelectSize, tl_textUnSelectSize,
// tl_indicator_color, tl_indicator_height, tl_indicator_width, tl_tab_padding, tl_tab_space_equal)
// are declared in src/main/res/values/stubs_tablayout.xml.
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ixdetor.xmfforb.R;

public class SlidingScaleTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private String[] mTitles;
    private int mCurrentTab;
    private float mCurrentPositionOffset;
    private OnTabSelectListener mListener;
    private boolean mTabSpaceEqual;
    private final int mTextSelectColor;
    private final int mTextUnselectColor;
    private final float mTextSelectSize;
    private final float mTextUnselectSize;
    private final float mIndicatorHeight;
    private final float mIndicatorWidth;
    private final int mTabPadding;

    public SlidingScaleTabLayout(Context context) {
        this(context, null);
    }

    public SlidingScaleTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingScaleTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SlidingScaleTabLayout);
        mTextSelectColor = array.getColor(R.styleable.SlidingScaleTabLayout_tl_textSelectColor, 0xFF333333);
        mTextUnselectColor = array.getColor(R.styleable.SlidingScaleTabLayout_tl_textUnselectColor, 0xFF999999);
        mTextSelectSize = array.getDimension(R.styleable.SlidingScaleTabLayout_tl_textSelectSize, sp(18));
        mTextUnselectSize = array.getDimension(R.styleable.SlidingScaleTabLayout_tl_textUnSelectSize, sp(14));
        mIndicatorPaint.setColor(array.getColor(R.styleable.SlidingScaleTabLayout_tl_indicator_color, mTextSelectColor));
        mIndicatorHeight = array.getDimension(R.styleable.SlidingScaleTabLayout_tl_indicator_height, dp(2));
        mIndicatorWidth = array.getDimension(R.styleable.SlidingScaleTabLayout_tl_indicator_width, -1);
        mTabPadding = array.getDimensionPixelSize(R.styleable.SlidingScaleTabLayout_tl_tab_padding, (int) dp(12));
        mTabSpaceEqual = array.getBoolean(R.styleable.SlidingScaleTabLayout_tl_tab_space_equal, false);
        array.recycle();
    }

    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        mViewPager = vp;
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        mCurrentTab = vp.getCurrentItem();
        notifyDataSetChanged();
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (titles == null || titles.length != vp.getAdapter().getCount()) {
            throw new IllegalStateException("Titles length must be the same as the page count !");
        }
        mTitles = titles;
        setViewPager(vp);
    }

    /** The tab titles; without them the titles come from the adapter's getPageTitle. */
    public void setTitle(String[] titles) {
        mTitles = titles;
        if (mViewPager != null) {
            notifyDataSetChanged();
        }
    }

    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = mTitles != null ? mTitles.length : adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = mTitles != null ? mTitles[i] : adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            LinearLayout.LayoutParams params = mTabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTabsContainer.addView(tab, params);
        }
        mCurrentTab = Math.max(0, Math.min(mCurrentTab, count - 1));
        mCurrentPositionOffset = 0;
        updateTabStyles();
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        mTabSpaceEqual = tabSpaceEqual;
        if (mViewPager != null) {
            notifyDataSetChanged();
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        mViewPager.setCurrentItem(currentTab);
    }

    private void onTabClick(int position) {
        if (mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        updateTabStyles();
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        mCurrentPositionOffset = 0;
        updateTabStyles();
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** Sizes each tab's text between the unselected and the selected size by how near it is. */
    private void updateTabStyles() {
        int nearest = mCurrentPositionOffset > 0.5f ? mCurrentTab + 1 : mCurrentTab;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            float weight = i == mCurrentTab ? 1 - mCurrentPositionOffset : i == mCurrentTab + 1 ? mCurrentPositionOffset : 0;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextUnselectSize + (mTextSelectSize - mTextUnselectSize) * weight);
            tab.setTextColor(i == nearest ? mTextSelectColor : mTextUnselectColor);
            tab.setTypeface(i == nearest ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    private void scrollToCurrentTab() {
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        int offset = (int) (mCurrentPositionOffset * tab.getWidth());
        int target = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null || isInEditMode()) {
            return;
        }
        float left = tab.getLeft(), right = tab.getRight();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        if (next != null && mCurrentPositionOffset > 0) {
            left += mCurrentPositionOffset * (next.getLeft() - left);
            right += mCurrentPositionOffset * (next.getRight() - right);
        }
        if (mIndicatorWidth >= 0) {
            float center = (left + right) / 2;
            left = center - mIndicatorWidth / 2;
            right = center + mIndicatorWidth / 2;
        } else {
            left += mTabPadding;
            right -= mTabPadding;
        }
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(left, bottom - mIndicatorHeight, right, bottom, mIndicatorPaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
