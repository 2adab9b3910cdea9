/*
 * Shows contract lists split by status in six swipeable tabs. initView builds one
 * BContractListFragment per title and hands them to a FragmentPagerAdapter on the child fragment
 * manager. It then links the ViewPager with the SlidingScaleTabLayout, both through a page-change
 * listener and through setViewPager. tabTitles and fragments are both read by page index, so the
 * two must stay aligned and of equal length.
 */
package com.ixdetor.xmfforb.ui.contract;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 按合同状态分页展示合同列表
 */
public class BContractMainFragment extends BaseFragment {
    @BindView(R.id.slidingScaleTabLayout)
    SlidingScaleTabLayout slidingScaleTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * The order of these titles fixes the order of the pages: position i shows this title over
     * fragments.get(i).
     */
    private String[] tabTitles = {"待发送", "待确认", "待履约","履约中","已完成","已取消"};
    private List<Fragment> fragments = new ArrayList<>();
    @Override
    protected void initToolbar(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        //提供对应的fragment
        fragments.add(BContractListFragment.newInstance(1));
        // The values passed to newInstance pair by index with tabTitles: index 0 gets 1 for 待发送
        // and index 2 gets 7 for 待履约. They are not ascending, so inserting or reordering a tab
        // means changing both lists together.
        fragments.add(BContractListFragment.newInstance(2));
        fragments.add(BContractListFragment.newInstance(7));
        fragments.add(BContractListFragment.newInstance(3));
        fragments.add(BContractListFragment.newInstance(5));
        fragments.add(BContractListFragment.newInstance(6));

        // False lets each tab take the width of its own title instead of an equal share of the
        // bar.
        slidingScaleTabLayout.setTabSpaceEqual(false);
        slidingScaleTabLayout.setTitle(tabTitles);

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed;
        // neighbouring pages the adapter keeps stay started but not resumed.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                // The count comes from tabTitles, not fragments, so a fragments list shorter than
                // six makes getItem throw IndexOutOfBoundsException.
                return tabTitles.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                slidingScaleTabLayout.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The modulo keeps the index within the titles; with six pages, positions run 0 to
                // 5, so for example 4 % 6 stays 4.
                slidingScaleTabLayout.onPageScrolled(position % tabTitles.length, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                slidingScaleTabLayout.onPageSelected(position % tabTitles.length);
            }
        });
        viewPager.setCurrentItem(0);
        // Comes after setAdapter, so the tab layout can take its page count from the pager's
        // adapter.
        slidingScaleTabLayout.setViewPager(viewPager);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_b_contract_main;
    }

    @Override
    protected void initData() {

    }

}
