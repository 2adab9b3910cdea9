/*
 * Shows the user's contracts in six tabs, from "待发送" to "已取消", using a ViewPager that is kept in
 * step with a SlidingScaleTabLayout. Each tab pairs titles[i] with a BContractListFragment created
 * for one status code, so the titles array and the fragments list must stay the same length and in
 * the same order. The first tab selected comes from the launching Intent.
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
import com.ixdetor.xmfforb.ui.contract.BContractListFragment;

import java.util.ArrayList;
import java.util.List;

public class BMineContractActivity extends BaseActivity {

    @BindView(R.id.test_nav)
    TitleBar testNav;

    @BindView(R.id.slidingScaleTabLayout)
    SlidingScaleTabLayout slidingScaleTabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * The titles array sets the tab count through getCount, and each index matches the fragment
     * added at the same position in initView.
     */
    private String[] titles = new String[]{"待发送","待确认","待履约","履约中","已完成","已取消"};
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The index of the tab selected on open. It defaults to 0, the first tab.
     */
    private int startIndex = 0;

    @Override
    protected void initData() {
        testNav.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onLeftClick(View view) {
                BMineContractActivity.this.finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
    }

    @Override
    protected void initView() {
        // The tab index is read from the BaseContent.INTENT_DATA extra. ViewPager clamps a value
        // outside 0 to 5 into that range when it is set.
        startIndex = getIntent().getIntExtra(BaseContent.INTENT_DATA,0);

        // The status codes 1, 2, 7, 3, 5 and 6 are passed in tab order. Each fragment is built
        // once and kept in the list, and getItem returns that instance.
        fragments.add(BContractListFragment.newInstance(1));
        fragments.add(BContractListFragment.newInstance(2));
        fragments.add(BContractListFragment.newInstance(7));
        fragments.add(BContractListFragment.newInstance(3));
        fragments.add(BContractListFragment.newInstance(5));
        fragments.add(BContractListFragment.newInstance(6));

        // Tabs are sized by their own titles instead of being spread evenly.
        slidingScaleTabLayout.setTabSpaceEqual(false);
        slidingScaleTabLayout.setTitle(titles);

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible contract fragment is moved
        // to the resumed state, and neighbouring pages stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Page scroll events are forwarded to the tab layout so its indicator follows
                // swipes. Because getCount equals titles.length, the modulo leaves position
                // unchanged.
                slidingScaleTabLayout.onPageScrolled(position % titles.length, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                slidingScaleTabLayout.onPageSelected(position % titles.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                slidingScaleTabLayout.onPageScrollStateChanged(state);
            }
        });

        // The start tab is selected on the pager before the tab layout is attached with
        // setViewPager.
        viewPager.setCurrentItem(startIndex);
        slidingScaleTabLayout.setViewPager(viewPager);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.b_mine_contract_lay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
