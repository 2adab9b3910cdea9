/*
 * Home screen fragment that shows a tab strip over a pager of candidate lists, with a search
 * button and a recommended-candidate button. initView restores the stored member step, links tab
 * taps to the pager and sets the tab-bar margins. initData asks the MemberPresenter to load the
 * member for the stored memberID. Results come back through showTabs, which rebuilds the titles
 * and page fragments, and through showContractToken, which stores the new step and runs initData
 * again. A MessageEvent carrying HomeFragment.class, or becoming visible at step 2, reloads the
 * contract token; EventBus delivery is active between onCreate and onDestroy.
 */
package com.ixdetor.xmfforb.ui.home;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.appcore.XmfAppConfig;
import com.ixdetor.xmfforb.base.PBaseFragment;
import com.ixdetor.xmfforb.bean.ContractTokenBean;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.bean.TabBean;
import com.ixdetor.xmfforb.ui.home.candidate.MemberPresenter;
import com.ixdetor.xmfforb.ui.home.views.ContractTabView;
import com.ixdetor.xmfforb.ui.position.ReleasePositionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends PBaseFragment<MemberPresenter> implements ContractTabView , OnTabSelectListener {
    @BindView(R.id.btnSearch)
    ImageView btnSearch;
    @BindView(R.id.smart_tablayout)
    SlidingScaleTabLayout slidingScaleTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.v_jianbian)
    View v_jianbian;
    @BindView(R.id.btn_match_feed)
    TextView btnMatchFeed;
    /**
     * Page fragments, index-aligned with titleList and tabBeans; showTabs clears and refills all
     * three together.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Array copy of titleList that the pager adapter and page listener read for page count, titles
     * and the last-page check.
     */
    private String[] titles ;

    private List<TabBean> tabBeans=new ArrayList<>();
    private List<String> titleList=new ArrayList<>();
    /**
     * Starts from the stored "step" in initView and is replaced by showContractToken; the value 2
     * drives both the release-position prompt in initData and the token reload in
     * setUserVisibleHint.
     */
    private int memberStep;
    /**
     * Becomes true at the end of initView, so visibility changes that arrive before the views are
     * set up do not request a token.
     */
    private boolean initialized = false;

    /**
     * Shows or hides the match-feed button from the "match_feed" feature flag and widens the right
     * margins to make room for it. Margins are dp values scaled by screen density. For example, at
     * density 2.0 the tab layout gets 128 × 2 = 256 px with the button and 45 × 2 = 90 px without
     * it.
     */
    private void updateTabLayoutMargins() {
        // The bound fields are null before binding and after unbind, so the method does nothing in
        // those states.
        if (btnMatchFeed == null) return;
        // 按配置显隐"推荐候选人"入口，并相应调整标签栏与右侧渐变蒙层的右边距
        boolean matchFeedEnabled = XmfAppConfig.get().featureEnabled("match_feed");
        btnMatchFeed.setText("推荐候选人");
        btnMatchFeed.setVisibility(matchFeedEnabled ? View.VISIBLE : View.GONE);
        // Margins are only adjusted when the parent is a RelativeLayout, because only then are the
        // params of that type.
        if (slidingScaleTabLayout != null && slidingScaleTabLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) slidingScaleTabLayout.getLayoutParams();
            float density = getResources().getDisplayMetrics().density;
            lp.setMarginEnd((int) ((matchFeedEnabled ? 128 : 45) * density));
            slidingScaleTabLayout.setLayoutParams(lp);
            if (v_jianbian != null && v_jianbian.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams vlp = (RelativeLayout.LayoutParams) v_jianbian.getLayoutParams();
                // The gradient overlay is kept 1 dp short of the tab layout margin in both cases:
                // 127 against 128, and 44 against 45.
                vlp.setMarginEnd((int) ((matchFeedEnabled ? 127 : 44) * density));
                v_jianbian.setLayoutParams(vlp);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xmf_home_fragment;
    }

    @Override
    protected void initToolbar(Bundle bundle) {

    }

    @Override
    protected MemberPresenter createPresenter() {
        return new MemberPresenter(this);
    }

    @Override
    public void showContractToken(ContractTokenBean contractTokenBean) {
        // The step is persisted before initData runs, so initView on a later creation restores
        // this value.
        SPUtils.putInt("step",contractTokenBean.getMemberStep());
        memberStep = contractTokenBean.getMemberStep();
        // Running initData again reloads the member and may open the release-position screen now
        // that memberStep holds the new value.
        initData();
    }

    @Override
    protected void initData() {
        Log.i("dfc", "initData: " );
        mPresenter.loadMemberById(SPUtils.getInt("memberID"));
        // At step 2 the fragment opens ReleasePositionActivity with flag 2 unless the "position"
        // preference is true; a missing preference counts as false.
        if (memberStep==2&&!SPUtils.getBoolean("position",false)){
            startActivity(new Intent(getActivity(), ReleasePositionActivity.class)
            .putExtra("flag",2));
        }
    }

    @Override
    protected void initView() {
        // Restores the last stored step so that initData and setUserVisibleHint can decide before
        // any token reply arrives.
        memberStep = SPUtils.getInt("step");
        slidingScaleTabLayout.setOnTabSelectListener(this);
        Log.i("dfc", "setUserVisibleHint: initView" );
        initialized = true;
        // Margins are set here for the first layout and set again in onResume.
        updateTabLayoutMargins();
    }

    @Override
    public void onTabSelect(int position) {
        viewPager.setCurrentItem(position,true);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @OnClick({R.id.btnSearch, R.id.btn_match_feed})
    public void onClick(View view) {
        // Both bound buttons share this handler, and the view id selects which activity to open.
        switch (view.getId()) {
            case R.id.btn_match_feed:
                startActivity(new Intent(getActivity(), BMatchFeedActivity.class));
                break;
            case R.id.btnSearch:
                startActivity(new Intent(getActivity(), BSearchActivity.class));
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MessageEvent event){
        if (event == null) {
            return;
        }
        // Compares the Class object by identity, so only events posted with HomeFragment.class as
        // their object trigger the reload.
        if(event.getObject()==HomeFragment.class){
            Map<String,Object> map=new HashMap<>();
            map.put("memberID", SPUtils.getInt("memberID"));
            mPresenter.loadMemberContractToken(map);
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration in onCreate pairs with unregistration in onDestroy; handleEvent receives
        // events only between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applying the margins again on every resume lets a change to the feature flag take effect
        // when the user returns.
        updateTabLayoutMargins();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("dfc", "setUserVisibleHint: " + isVisibleToUser);
        // All three conditions must hold: visible to the user, initView already run, and member
        // step 2.
        if (isVisibleToUser && initialized && memberStep == 2) {
            Map<String, Object> map = new HashMap<>();
            map.put("memberID", SPUtils.getInt("memberID"));
            mPresenter.loadMemberContractToken(map);
        }
    }

    @Override
    public void showTabs(List<TabBean> tabBeanList) {
        // All three lists are cleared first, so repeated calls rebuild the tabs instead of adding
        // to them.
        tabBeans.clear();
        titleList.clear();
        fragments.clear();
        // A fixed "推荐" tab with code 1 always comes first, ahead of any tabs the server returns.
        TabBean tabBean=new TabBean();
        tabBean.setName("推荐");
        tabBean.setCode(1);
        tabBeans.add(tabBean);
        if (tabBeanList!=null){
            tabBeans.addAll(tabBeanList);
        }
        if (tabBeans!=null){
            for (TabBean tab:tabBeans
            ) {
                // Tabs are matched by name. Any tab named "推荐" gets a RecommendCandidateFragment
                // with code 1, and every other tab gets a CandidateFragment with its own code. For
                // example, input tabs A(3) and B(5) give titles [推荐, A, B] and pages
                // [Recommend(1), Candidate(3), Candidate(5)].
                if (tab.getName().equals("推荐")){
                    fragments.add(RecommendCandidateFragment.newInstance(1));
                }else{
                    fragments.add(CandidateFragment.newInstance(tab.getCode()));
                    Log.e("AppUpdate.", "getHomeTabList: "+tab.getCode());
                }
                titleList.add(tab.getName());
            }
        }
        // The array is sized to titleList so that toArray fills it in place.
        titles=new String[titleList.size()];
        titleList.toArray(titles);
            slidingScaleTabLayout.setTitle(titles);
            //ViewPager适配器
            viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public int getCount() {
                    // Page count and titles come from titles and pages come from fragments at the
                    // same index, so the two must stay the same length. The adapter is built with
                    // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the page on screen is
                    // resumed.
                    return titles .length;
                }

                @Override
                public @NonNull Fragment getItem(int position) {
                    return fragments.get(position);
                }

                @Override
                public @Nullable CharSequence getPageTitle(int position) {
                    return titles [position];
                }
            });
            // Forwards pager scroll and selection to the tab layout so the tab indicator follows
            // swipes.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // The position is always below the adapter count, which equals titles.length,
                    // so the modulo leaves it unchanged.
                    slidingScaleTabLayout.onPageScrolled(position % titles.length, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    slidingScaleTabLayout.onPageSelected(position % titles.length);
                    Log.i("TAG", "onPageSelected: "+position);
                    // Hides the right-side gradient on the last page and shows it on every other
                    // page. With three titles, for example, it is hidden only at position 2.
                    if (position == titles.length - 1) {
                        v_jianbian.setVisibility(View.GONE);
                    } else {
                        v_jianbian.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    slidingScaleTabLayout.onPageScrollStateChanged(state);
                }
            });
            viewPager.setCurrentItem(0);
            // The tab layout is attached last, once the adapter and the page listener are in
            // place.
            slidingScaleTabLayout.setViewPager(viewPager);
    }

}
