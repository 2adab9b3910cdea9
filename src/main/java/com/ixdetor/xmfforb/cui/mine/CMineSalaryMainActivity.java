/*
 * Hosts the salary list as five swipeable tabs, each a CMineSalaryFragment built with one status
 * code. initView sets the title, reads the starting tab from the INTENT_DATA extra and fills the
 * fragment list in the same order as the tab titles. It then attaches a pager adapter serving
 * those fragments, forwards pager movement to the tab strip and finally links the strip to the
 * pager. initData makes the title bar's back button close the screen.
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
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseActivity;
import com.ixdetor.xmfforb.base.BaseContent;

import java.util.ArrayList;
import java.util.List;

public class CMineSalaryMainActivity extends BaseActivity {

    @BindView(R.id.slidingScaleTabLayout)
    SlidingScaleTabLayout slidingScaleTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.testNav)
    TitleBar testNav;

    /**
     * This order must match the fragments added in initView: getCount uses this array's length,
     * while getItem indexes the fragment list.
     */
    private String[] tabTitles = new String[] { "待企业确认", "待确认", "待发放", "已发放", "已拒绝"};
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The tab to open first, 0 if the extra is absent. It goes straight to setCurrentItem with no
     * range check.
     */
    private int startPage = 0;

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

    @Override
    protected void initView() {


        testNav.setTitle("薪资");

        startPage = getIntent().getIntExtra(BaseContent.INTENT_DATA,0);

        // 页签位置：0待企业确认, 1待确认, 2待发放, 3已发放, 4已拒绝
        fragments.add(CMineSalaryFragment.newInstance(1));
        // The status codes by position are 1, 2, 5, 6, 4, so the refused tab (4) comes after the
        // paid tab (6). Each fragment sends its code as salaryStatus in its list requests.
        fragments.add(CMineSalaryFragment.newInstance(2));
        fragments.add(CMineSalaryFragment.newInstance(5));
        fragments.add(CMineSalaryFragment.newInstance(6));
        fragments.add(CMineSalaryFragment.newInstance(4));

        //设置标签文本
        slidingScaleTabLayout.setTitle(tabTitles);

        //设置viewpager
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Pager positions already lie in 0 to 4, so the modulo by the five titles leaves
                // them unchanged.
                slidingScaleTabLayout.onPageScrolled(position % tabTitles.length, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                slidingScaleTabLayout.onPageSelected(position % tabTitles.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                slidingScaleTabLayout.onPageScrollStateChanged(state);
            }
        });

        viewPager.setCurrentItem(startPage);
        //关联
        slidingScaleTabLayout.setViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_pager;
    }
}
