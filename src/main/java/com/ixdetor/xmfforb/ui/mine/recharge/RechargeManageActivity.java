/*
 * Shows a balance tab and a credit tab, each a fragment in a ViewPager kept in step with a
 * SlidingScaleTabLayout. Refreshes arrive as EventBus events: loadMemberData picks loadUserInfo or
 * loadMemberInfo by the stored role, and the presenter's reply reaches showUserInfo, which hands
 * the same bean to both fragments. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy, so events arrive only between the two.
 */
package com.ixdetor.xmfforb.ui.mine.recharge;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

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
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.bean.UserInfoBean;
import com.ixdetor.xmfforb.bean.cbean.OrderNumBean;
import com.ixdetor.xmfforb.ui.mine.BMineFragment;
import com.ixdetor.xmfforb.ui.mine.presenter.RechargeManagePresenter;
import com.ixdetor.xmfforb.ui.mine.view.OrderNumView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class RechargeManageActivity extends PBaseActivity<RechargeManagePresenter> implements OrderNumView {

    @BindView(R.id.slidingScaleTabLayout)
    SlidingScaleTabLayout slidingScaleTabLayout;
    @BindView(R.id.test_nav)
    TitleBar testNav;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Tab titles; their count sets the page count, so it must match the number of fragments added
     * in initData.
     */
    private String[] titles = {"余额","授信"};

    private BBalanceFragment f_balance;
    private BCreditFragment f_credit;
    private List<Fragment> fragments = new ArrayList<>();

    private UserInfoBean userInfo;

    private void loadMemberData() {
        Map<String, Object> requestData = new HashMap<>();
        // memberID defaults to 0 when none is stored, and that value is still sent.
        int memberID = SPUtils.getInt("memberID",0);
        requestData.put("memberID",memberID);
        // Only the role "employee" uses loadUserInfo; any other stored role goes to
        // loadMemberInfo.
        if(SPUtils.getString("roles").equals("employee")){
            mPresenter.loadUserInfo(requestData);
        }else {
            mPresenter.loadMemberInfo(requestData);
        }
    }

    private void readIntentData() {
        // userInfo stays null if the intent has no extra under INTENT_DATA.
        userInfo = (UserInfoBean) getIntent().getSerializableExtra(BaseContent.INTENT_DATA);
    }

    @Override
    public void showUserInfo(UserInfoBean bean) {
        // Skips the update if the bean is null or initData has not yet created the fragments.
        if(bean!=null&&f_balance!=null&&f_credit!=null) {
            f_balance.setUserInfo(bean); // 余额
            f_credit.setUserInfo(bean); //授信额度
        }
    }

    @Override
    protected RechargeManagePresenter createPresenter() {
        return new RechargeManagePresenter(this);
    }



    /**
     * Returns the bean from the launching intent, not the one refreshed through showUserInfo.
     */
    public UserInfoBean getUserInfo(){
        return userInfo;
    }

    @Override
    public void showPendingCount(OrderNumBean bean) {

    }

    @Override
    public void showCompletedCount(OrderNumBean bean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MessageEvent event){
        if(event==null) return;
        // Only a REFRESH_DATA event whose object is the BMineFragment class triggers a reload;
        // other events are ignored.
        if(event.getObject()== BMineFragment.class&& event.getCode()== BaseContent.REFRESH_DATA){
            loadMemberData();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.b_activity_recharge_manage;
    }

    @Override
    protected void initData() {
        f_balance = new BBalanceFragment();
        f_credit = new BCreditFragment();

        fragments.add(f_balance);
        fragments.add(f_credit);

        slidingScaleTabLayout.setTitle(titles);

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page's fragment is moved to
        // the resumed state.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return titles.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Pages are served from the fragments list, so position 0 is balance and 1 is
                // credit.
                return fragments.get(position);
            }

            //每个标题的文字
            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPix) {
                // The modulo keeps the index within the title count; with two pages, position 1
                // gives 1 % 2 = 1, so indexes pass through unchanged.
                slidingScaleTabLayout.onPageScrolled(position % titles.length, positionOffset, positionOffsetPix);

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
        // Links the tab layout to the pager, which already has its adapter and current item.
        slidingScaleTabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initView() {
        readIntentData();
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
        // handleEvent carries @Subscribe, which EventBus requires of a class passed to register.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
}
