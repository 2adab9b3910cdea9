/*
 * Shows the salary screen as five swipeable tabs, each a list fragment for one salary status, with
 * a title bar whose back arrow closes the activity. The tab titles and fragments are parallel
 * lists: the fragment at index i serves title i, and they are created in the status order 1, 2, 5,
 * 6 and 4. An int extra from the intent picks the tab shown first, and the tab layout follows the
 * pager through a page-change listener.
 */
package com.ixdetor.xmfforb.ui.mine;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseActivity;
import com.ixdetor.xmfforb.base.BaseContent;

import java.util.ArrayList;
import java.util.List;

public class BMineSalaryMainActivity extends BaseActivity {
    @BindView(R.id.slidingScaleTabLayout)
    SlidingScaleTabLayout slidingScaleTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.testNav)
    TitleBar testNav;
    /**
     * Same length and order as fragments; getCount uses this length, so both must change together.
     */
    private String[] titles = {"待确认", "待人才确认", "待发放", "已发放", "已拒绝"};
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab index taken from the intent extra; 0, the first tab, when the extra is absent.
     */
    private int initialPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        testNav.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    @Override
    protected void initView() {
        testNav.setTitle("薪资");
        initialPosition = getIntent().getIntExtra(BaseContent.INTENT_DATA, 0);
        // Tab order maps to salaryStatus values: tab 0 sends 1, tab 2 sends 5, tab 4 sends 4.
        fragments.add(BMineSalaryFragment.newInstance(1));
        fragments.add(BMineSalaryFragment.newInstance(2));
        fragments.add(BMineSalaryFragment.newInstance(5));
        fragments.add(BMineSalaryFragment.newInstance(6));
        fragments.add(BMineSalaryFragment.newInstance(4));
        slidingScaleTabLayout.setTitle(titles);
        // With this behavior only the visible tab's fragment reaches the resumed state; the others
        // stop at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            @NonNull
            public Fragment getItem(int position) {
                // Returns the pre-built instance, so each tab keeps the same fragment and its
                // status argument.
                return fragments.get(position);
            }

            @Override
            @Nullable
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int oldPos, float positionOffset, int positionOffsetPixels) {
                // Pager positions are already 0 to 4, so the modulo leaves them unchanged:
                // position 3 gives 3 % 5 = 3.
                slidingScaleTabLayout.onPageScrolled(oldPos % titles.length, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int newPos) {
                slidingScaleTabLayout.onPageSelected(newPos % titles.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                slidingScaleTabLayout.onPageScrollStateChanged(state);
            }
        });
        // The pager is moved to the requested tab before the tab layout is attached, so the layout
        // starts on that tab.
        viewPager.setCurrentItem(initialPosition);
        slidingScaleTabLayout.setViewPager(viewPager);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_pager;
    }
}
