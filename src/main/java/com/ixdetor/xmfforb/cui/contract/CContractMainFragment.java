/*
 * Hosts the contract section as five CContractListFragment pages in a ViewPager, each made with
 * its own status code, and keeps a SlidingScaleTabLayout in step with it. initView builds the
 * pages, sets an adapter that serves those prebuilt fragments, forwards the pager's scroll and
 * select events to the tab strip, and finally links the strip to the pager. initData and
 * initToolbar do nothing here.
 */
package com.ixdetor.xmfforb.cui.contract;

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

public class CContractMainFragment extends BaseFragment {


    @BindView(R.id.slidingScaleTabLayout)
    SlidingScaleTabLayout slidingScaleTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Tab labels, index-aligned with fragments. getCount uses titles.length, so both lists must
     * keep the same length and order.
     */
    private String[] titles = new String[]{"待确认", "待履约", "履约中", "已完成", "已取消"};
    private List<Fragment> fragments = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_c_contract_main;
    }

    @Override
    protected void initView() {
        // The status code for each tab follows the order of titles: index 0 gets 2, index 1 gets
        // 7, and so on.
        fragments.add(CContractListFragment.newInstance(2));
        fragments.add(CContractListFragment.newInstance(7));
        fragments.add(CContractListFragment.newInstance(3));
        fragments.add(CContractListFragment.newInstance(5));
        fragments.add(CContractListFragment.newInstance(6));
        slidingScaleTabLayout.setTabSpaceEqual(false);
        slidingScaleTabLayout.setTitle(titles);
        // With this behavior, only the visible page is moved to RESUMED, while the other pages
        // stop at STARTED.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return titles.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instances instead of creating new ones per call.
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });

        // Forwards pager events to the tab strip. Because the page count equals titles.length,
        // position % titles.length leaves position unchanged, e.g. 4 % 5 = 4.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                slidingScaleTabLayout.onPageScrolled(position % titles.length,
                        positionOffset, positionOffsetPixels);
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
        viewPager.setCurrentItem(0);
        // Runs after setAdapter, so the tab strip is linked to a pager that already has its pages.
        slidingScaleTabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {

    }

}
