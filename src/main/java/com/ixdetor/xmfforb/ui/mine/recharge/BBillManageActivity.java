/*
 * Hosts three record lists (recharge, withdrawal and payroll) as swipeable pages under a tab
 * strip. initData builds the fragment list in the same order as titles and hands it to a
 * FragmentPagerAdapter. It then links the ViewPager and the SlidingScaleTabLayout in both
 * directions: page callbacks are forwarded to the tab strip, and setViewPager lets tab taps move
 * the pager. initView wires only the title bar.
 */
package com.ixdetor.xmfforb.ui.mine.recharge;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.hjq.bar.TitleBar;
import com.hjq.bar.OnTitleBarListener;
import com.tencent.qcloud.tim.tuikit.live.R;
import com.ixdetor.xmfforb.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BBillManageActivity extends BaseActivity {
    /**
     * The tab labels. Their count sets the page count, so fragments must hold at least as many
     * entries, in the same order.
     */
    private String[] titles = {"充值", "提现", "发薪"};
    @BindView(R.id.testNav)
    TitleBar testNav;
    @BindView(R.id.slidingScaleTabLayout)
    SlidingScaleTabLayout slidingScaleTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Filled in initData. The adapter returns these exact instances instead of creating pages on
     * demand.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_b_bill_manage;
    }

    @Override
    protected void initData() {
        fragments.add(new BRechargeListFragment());
        fragments.add(new BWithdrawalListFragment());
        fragments.add(new BSalaryListFragment());
        slidingScaleTabLayout.setTitle(titles);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state and the others stay started. A list fragment's onResume work therefore runs when
        // its tab is shown.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return titles.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                slidingScaleTabLayout.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // With three titles and three pages, position % 3 leaves positions 0 to 2
                // unchanged; for example, page 2 maps to tab 2.
                slidingScaleTabLayout.onPageScrolled(position % titles.length, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                slidingScaleTabLayout.onPageSelected(position % titles.length);
            }

        });
        // Opens on the first page, the recharge list.
        viewPager.setCurrentItem(0);

        slidingScaleTabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initView() {
        // Of the three callbacks only onLeftClick acts, closing the screen.
        testNav.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
    }
}
