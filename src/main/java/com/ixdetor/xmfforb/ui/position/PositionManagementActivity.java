/*
 * Hosts three PositionListFragment tabs for status groups 1, 2 and 4 in a ViewPager that is linked
 * to a sliding tab layout, with a title bar whose left button closes the screen. On every resume,
 * loadMemberStep fetches the member's step from the API into memberStep. The add button reads that
 * value to decide whether to open ReleasePositionActivity or to show an AuthDialog that leads to
 * SelectAuthTypeActivity. Until a successful response arrives, memberStep stays 0.
 */
package com.ixdetor.xmfforb.ui.position;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseActivity;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.bean.ContractTokenBean;
import com.ixdetor.xmfforb.api.ApiClient;
import com.ixdetor.xmfforb.dialog.AuthDialog;
import com.ixdetor.xmfforb.ui.mine.SelectAuthTypeActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PositionManagementActivity extends BaseActivity {

    @BindView(R.id.slidingScaleTabLayout)
    SlidingScaleTabLayout slidingScaleTabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.test_nav)
    TitleBar testNav;

    private AuthDialog authDialog;


    /**
     * Tab titles in the same order as the fragments list; the pager takes its page count from this
     * array, so both must keep the same length.
     */
    private String[] statusTitles = new String[]{ "已开启", "已关闭", "审核" };

    private List<Fragment> fragments = new ArrayList<>();

    private int currentPage = 0;


    /**
     * Stays 0 until the first successful fetch, and a failed fetch leaves the last value in place.
     */
    private int memberStep = 0;

    private void loadMemberStep() {
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", SPUtils.getInt("memberID"));
        // The request runs on the io scheduler, and its result is delivered on the Android main
        // thread, where memberStep is written.
        ApiClient.getInstanceForUrl(BaseContent.baseUrl).getApiService().getToken(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ContractTokenBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {}

            @Override
            public void onNext(@NonNull ContractTokenBean contractTokenBean) {
                // The step is taken only from a response whose code is 20000.
                if (contractTokenBean != null && contractTokenBean.getCode() == 20000) {
                    memberStep = contractTokenBean.getMemberStep();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {}

            @Override
            public void onComplete() {}
        });
    }

    private void showAuthDialog(String tip) {
        //弹出认证提示框
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // Each call creates a new dialog with the given tip and the button label, replacing the
        // previous reference.
        authDialog = AuthDialog.newInstance(tip, "去认证");
        authDialog.show(ft, "edit");

        authDialog.setClickListener(new AuthDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(View v) {
                // The button opens the auth type screen with the stored "company" string and then
                // closes the dialog.
                startActivity(new Intent(PositionManagementActivity.this, SelectAuthTypeActivity.class).putExtra("company", SPUtils.getString("company")));
                authDialog.dismiss();
            }
        });
    }


    @Override
    protected void initData () {
        findViewById(R.id.feature_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A step of 2 opens the release form and 4 shows the invalid-auth tip. Any other
                // step above 2 except 5 (3, or 6 and up) shows the complete-auth tip. Everything
                // else, including 0, 1 and 5, opens the release form with flag 2.
                if (memberStep == 2) {
                    startActivity(new Intent(PositionManagementActivity.this, ReleasePositionActivity.class).putExtra("flag", 2));
                } else if (memberStep == 4) {
                    showAuthDialog("企业认证无效，请重新认证！");
                } else if (memberStep > 2 && memberStep != 5) {
                    showAuthDialog("请先完成企业认证！");
                } else {
                    startActivity(new Intent(PositionManagementActivity.this, ReleasePositionActivity.class).putExtra("flag", 2));
                }

            }
        });
    }

    @Override
    protected void initView () {

        //创建fragment
        //要展示的状态如下：1，2，4
        fragments.add(PositionListFragment.newInstance(1));
        fragments.add(PositionListFragment.newInstance(2));
        fragments.add(PositionListFragment.newInstance(4));

        //设置TAB名称
        slidingScaleTabLayout.setTitle(statusTitles);

        //创建适配器
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public int getCount () {
                return statusTitles.length;
            }

            @Override
            public @NonNull
            Fragment getItem (int position) {
                return fragments.get(position);
            }

            @Override
            public @Nullable
            CharSequence getPageTitle (int position) {
                return statusTitles[position];
            }
        });

        //tab的滚动监听
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {
                // The page count equals the number of titles, so the modulo leaves every position
                // unchanged.
                slidingScaleTabLayout.onPageScrolled(position % statusTitles.length, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected (int position) {
                slidingScaleTabLayout.onPageSelected(position % statusTitles.length);
            }

            @Override
            public void onPageScrollStateChanged (int state) {
                slidingScaleTabLayout.onPageScrollStateChanged(state);
            }
        });

        // currentPage is 0, so the first tab is shown at start.
        viewPager.setCurrentItem(currentPage);

        //绑定TAB与VP
        slidingScaleTabLayout.setViewPager(viewPager);

        testNav.setOnTitleBarListener(new OnTitleBarListener(){

            @Override
            public void onTitleClick (View v) {

            }

            @Override
            public void onRightClick (View v) {

            }

            @Override
            public void onLeftClick (View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();

        //获取memberStep
        loadMemberStep();

    }
    @Override
    protected int getLayoutId () {
        return R.layout.activity_b_position_manage;
    }

}
