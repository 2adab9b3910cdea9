/*
 * Shows three bill lists in a ViewPager under a sliding tab strip: salary, withdrawal and salary
 * refund. initData builds the fragments once, two of them CSalaryListFragment told apart only by
 * their orderType argument, and the adapter hands back those same instances by position. The page
 * listener forwards scroll and selection to the tab layout, and initView sets the title and closes
 * the screen on the left button.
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
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CBillManageActivity extends BaseActivity {

    @BindView(R.id.testNav)
    TitleBar testNav;
    @BindView(R.id.slidingScaleTabLayout)
    SlidingScaleTabLayout slidingScaleTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Titles and fragments must match in order and length: getCount uses titles.length while
     * getItem indexes fragments.
     */
    private String[] titles = {"薪资", "提现", "退还薪资"};

    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected void initData() {


        Fragment fragment = new CSalaryListFragment();
        Bundle args = new Bundle();
        // orderType 2 goes to the first tab and 8 to the third; the two list fragments differ only
        // in this value.
        args.putInt("orderType", 2);
        fragment.setArguments(args);

        Bundle salaryRefundArgs = new Bundle();
        salaryRefundArgs.putInt("orderType", 8);
        Fragment salaryRefundFragment = new CSalaryListFragment();
        salaryRefundFragment.setArguments(salaryRefundArgs);
        fragments.add(fragment);
        fragments.add(new CWithdrawalListFragment());
        fragments.add(salaryRefundFragment);
        slidingScaleTabLayout.setTitle(titles);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed, so pages the
        // pager holds beside it stay started but not resumed.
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
            public void onPageScrolled(int i, float v, int i1) {
                // With three pages i stays within 0 to 2, so the modulo leaves it unchanged; for
                // example page 2 gives 2 % 3 = 2.
                slidingScaleTabLayout.onPageScrolled(i % titles.length, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                slidingScaleTabLayout.onPageSelected(i % titles.length);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                slidingScaleTabLayout.onPageScrollStateChanged(i);
            }
        });
        viewPager.setCurrentItem(0);
        slidingScaleTabLayout.setViewPager(viewPager);


    }

    @Override
    protected void initView() {

        testNav.setTitle("明细");

        // Only onLeftClick closes the screen.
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



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_manage;
    }
}
