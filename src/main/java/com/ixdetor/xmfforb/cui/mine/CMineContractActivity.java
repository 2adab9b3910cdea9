/*
 * Hosts five contract-list tabs, each a CContractListFragment for one contract status, in a
 * ViewPager driven by a sliding tab strip. It opens on the tab that matches the status passed in
 * the intent, and the title bar's back button finishes the activity. initView builds the fragments
 * first and picks the start index from them. It then sets up the pager adapter, the page listener
 * and the current page, and finally links the strip to the pager.
 */
package com.ixdetor.xmfforb.cui.mine;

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
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.cui.contract.CContractListFragment;

import java.util.ArrayList;
import java.util.List;

public class CMineContractActivity extends BaseActivity {

    @BindView(R.id.slidingScaleTabLayout)
    SlidingScaleTabLayout slidingScaleTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Tab titles in the same order as the fragments added in initView. The two must stay aligned,
     * because getCount and getPageTitle read titles while getItem reads fragments.
     */
    private String[] titles = {"待确认","待履约","履约中","已完成","已取消"};
    private List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.testNav)
    TitleBar testNav;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_pager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        testNav.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {

            }

            @Override
            public void onLeftClick(View view) {
                finish();
            }
        });
    }

    /**
     * Set in initView before the pager is given its adapter, then used to choose the first page
     * shown.
     */
    private int startIndex = 0;

    @Override
    protected void initView() {
        // The extra is a contract status: the tab that lists it opens, the first tab when none does.
        int status = getIntent().getIntExtra(BaseContent.INTENT_DATA,0);


        // Statuses in tab order are 2, 7, 3, 5 and 6, so an extra of 5, for example, selects index
        // 3, the 已完成 tab.
        fragments.add(CContractListFragment.newInstance(2));
        fragments.add(CContractListFragment.newInstance(7));
        fragments.add(CContractListFragment.newInstance(3));
        fragments.add(CContractListFragment.newInstance(5));
        fragments.add(CContractListFragment.newInstance(6));
        for (int i = 0; i < fragments.size(); i++) {
            // Reads the status each fragment holds in its arguments. If two tabs shared a status,
            // the later index would win.
            if (fragments.get(i).getArguments().getInt("status") == status) startIndex = i;
        }

        slidingScaleTabLayout.setTabSpaceEqual(false);
        slidingScaleTabLayout.setTitle(titles);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible tab's fragment resumed, and
        // the others stay merely started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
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
                // Pager positions run from 0 to 4, so the modulo leaves them unchanged and they
                // reach the tab strip as they are.
                slidingScaleTabLayout.onPageScrolled(position % titles.length,positionOffset,positionOffsetPixels);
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

       // The start page is chosen before the strip is attached to the pager.
       viewPager.setCurrentItem(startIndex);

        slidingScaleTabLayout.setViewPager(viewPager);
    }


}
