/*
 * Shows a home screen of job-position tabs in a ViewPager, with a sliding tab strip kept in step
 * with the pager. The tabs depend on memberStep, read from SPUtils in initView. Step 2 gets one
 * "推荐" tab, guests get a static "热招" tab, and others ask ResumePresenter for the resume, whose
 * callback showResume builds "热招", "推荐" and one tab per distinct position label in the works. Each
 * rebuild clears the shared lists, then sets titles, adapter and strip anew. updateMatchFeedLayout
 * toggles the match-feed button and shifts the tab margins to fit it.
 */
package com.ixdetor.xmfforb.cui.home;

import LorvaVia.CommonUtils;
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
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.appcore.XmfAppConfig;
import com.ixdetor.xmfforb.appcore.XmfGuest;
import com.ixdetor.xmfforb.base.PBaseFragment;
import com.ixdetor.xmfforb.bean.ContractTokenBean;
import com.ixdetor.xmfforb.bean.cbean.CHomeClassBean;
import com.ixdetor.xmfforb.bean.cbean.CResumeBean;
import com.ixdetor.xmfforb.cui.home.presenter.ResumePresenter;
import com.ixdetor.xmfforb.cui.home.view.HomeContractView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CHomeFragment extends PBaseFragment<ResumePresenter> implements HomeContractView, com.flyco.tablayout.listener.OnTabSelectListener {

    @BindView(R.id.btnSearch)
    ImageView btnSearch;

    @BindView(R.id.slidingScaleTabLayout)
    SlidingScaleTabLayout slidingScaleTabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;


    @BindView(R.id.v_jianbian)
    View v_jianbian;

    @BindView(R.id.btnMatchFeed)
    TextView btnMatchFeed;

    /**
     * Array form of titleList, replaced on each rebuild; the adapters and page listeners read this
     * field when called, so they always see the latest titles.
     */
    private String[] titles;

    /**
     * Loaded in initView and overwritten by showContractToken; the value 2 picks the single-tab
     * branch of initData and enables the token reload in setUserVisibleHint.
     */
    private int memberStep;

    /**
     * Parallel to titleList: index i holds the page for titles[i], which getItem relies on.
     */
    private List<Fragment> pageFragments = new ArrayList<>();//存放fragment

    /**
     * Candidate tabs before duplicates are removed; only showResume and the step-2 branch of
     * initData fill it.
     */
    private List<CHomeClassBean.PositionClassDTO> positionClasses = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    /**
     * Turns true at the end of initView; until then setUserVisibleHint skips the token reload.
     */
    private boolean tabsReady = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_c_home;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {

    }

    @Override
    protected ResumePresenter createPresenter() {
        return new ResumePresenter(this);
    }

    @Override
    public void showResume(CResumeBean cResumeBean) {
        positionClasses.clear();
        titleList.clear();
        pageFragments.clear();
            CHomeClassBean.PositionClassDTO positionClassDTO2 = new CHomeClassBean.PositionClassDTO();
            positionClassDTO2.setClass1("热招");
            positionClassDTO2.setCode1("1");
            positionClasses.add(positionClassDTO2);

            CHomeClassBean.PositionClassDTO positionClassDTO3 = new CHomeClassBean.PositionClassDTO();
            positionClassDTO3.setClass1("推荐");
            positionClassDTO3.setCode1("1");
            positionClasses.add(positionClassDTO3);
            // A null or empty works list leaves only the two fixed tabs.
            if (cResumeBean.getWorks() != null && cResumeBean.getWorks().size() != 0) {
                for (int i = 0; i < cResumeBean.getWorks().size(); ++i) {
                    if(cResumeBean.getWorks().get(i).getPositionCode()!=0){
                        CHomeClassBean.PositionClassDTO positionClassDTO1 = new CHomeClassBean.PositionClassDTO();
                        positionClassDTO1.setClass1(CommonUtils.getPositionType(cResumeBean.getWorks().get(i).getPositionCode()));
                        positionClassDTO1.setCode1(cResumeBean.getWorks().get(i).getPositionCode()+"");
                        positionClasses.add(positionClassDTO1);
                    }
                }
            }
        if (positionClasses != null) {
            for (CHomeClassBean.PositionClassDTO positionClass : positionClasses
            ) {
                // Entries whose label is already taken, including a work labelled 热招 or 推荐, are
                // dropped, so titleList and pageFragments grow together and stay the same length.
                if (!titleList.contains(positionClass.getClass1())){
                    if(positionClass.getClass1().equals("推荐")){
                            pageFragments.add(RecommendPositionFragment.newInstance(1));
                    }else if(positionClass.getClass1().equals("热招")){
                        pageFragments.add(CommonPositionFragment.newInstance(1));
                    }else {
                        // Code1 here was built from an int with +"", so parseInt receives a plain
                        // decimal string.
                        pageFragments.add(CommonPositionFragment.newInstance(Integer.parseInt(positionClass.getCode1())));
                    }
                    titleList.add(positionClass.getClass1());
                }

            }
            titles = new String[titleList.size()];
            titleList.toArray(titles);

            slidingScaleTabLayout.setTitle(titles);
            // With this behaviour only the visible page reaches the resumed state; the other pages
            // stay started.
            viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public int getCount() {
                    return titles.length;
                }

                @NonNull
                @Override
                public Fragment getItem(int position) {
                    return pageFragments.get(position);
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
                    // Pager positions stay below getCount, so the modulo leaves the index
                    // unchanged here; titles always holds at least two entries on this path.
                    slidingScaleTabLayout.onPageScrolled(position % titles.length, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    slidingScaleTabLayout.onPageSelected(position % titles.length);
                    Log.i("TAG", "onPageSelected: "+position);
                    // The gradient view v_jianbian hides on the last tab and shows on every other
                    // one; with three tabs, selecting position 2 hides it.
                    if(position==(titles.length-1)){
                        v_jianbian.setVisibility(View.GONE);
                    }else {
                        v_jianbian.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    slidingScaleTabLayout.onPageScrollStateChanged(state);
                }
            });
            // Opens on index 1, the 推荐 tab, because 热招 is always index 0 on this path.
            viewPager.setCurrentItem(1);

            // Linked last, once titles and adapter are in place.
            slidingScaleTabLayout.setViewPager(viewPager);
        }
    }

    @Override
    public void showContractToken(ContractTokenBean contractTokenBean) {
        SPUtils.putInt("step", contractTokenBean.getMemberStep());
        memberStep = contractTokenBean.getMemberStep();
        initData();
    }

    /**
     * Step 2 shows a single "推荐" tab. Guests get the static "热招" tab. Everyone else fetches the
     * resume, and showResume builds the tabs from its works.
     */
    @Override
    protected void initData() {
        Log.i("dfc", "initData: ");
            // The list built below holds only the 推荐 entry, so the loop yields exactly one
            // RecommendPositionFragment and one title.
            if (memberStep == 2) {
                positionClasses.clear();
                titleList.clear();
                pageFragments.clear();

                CHomeClassBean.PositionClassDTO positionClassDTO3 = new CHomeClassBean.PositionClassDTO();
                positionClassDTO3.setClass1("推荐");
                positionClassDTO3.setCode1("1");
                positionClasses.add(positionClassDTO3);

                if (positionClasses != null) {
                    for (CHomeClassBean.PositionClassDTO positionClass : positionClasses
                    ) {
                        if (!titleList.contains(positionClass.getClass1())){
                            if(positionClass.getClass1().equals("推荐")){
                                pageFragments.add(RecommendPositionFragment.newInstance(1));
                            }else {
                                pageFragments.add(CommonPositionFragment.newInstance(Integer.parseInt(positionClassDTO3.getCode1())));
                            }
                            titleList.add(positionClass.getClass1());
                        }

                    }
                    titles = new String[titleList.size()];
                    titleList.toArray(titles);

                    slidingScaleTabLayout.setTitle(titles);
                    viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                        @Override
                        public int getCount() {
                            return titles.length;
                        }

                        @NonNull
                        @Override
                        public Fragment getItem(int position) {
                            return pageFragments.get(position);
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
                            slidingScaleTabLayout.onPageScrolled(position % titles.length, positionOffset, positionOffsetPixels);
                        }

                        @Override
                        public void onPageSelected(int position) {
                            slidingScaleTabLayout.onPageSelected(position % titles.length);
                            Log.i("TAG", "onPageSelected: "+position);
                            if(position==(titles.length-1)){
                                v_jianbian.setVisibility(View.GONE);
                            }else {
                                v_jianbian.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                            slidingScaleTabLayout.onPageScrollStateChanged(state);
                        }
                    });
                    // With a single page, index 0 is also titles.length-1, so a selection here
                    // hides v_jianbian.
                    viewPager.setCurrentItem(0);

                    slidingScaleTabLayout.setViewPager(viewPager);
                }
            } else {
                //游客身份
                if (XmfGuest.isGuest()) {
                    setupStaticTabs();
                } else {
                    // Tabs are not built here; they appear only once the resume arrives in
                    // showResume.
                    mPresenter.loadResume();
                }
            }
    }

    /**
     * Builds one 热招 page with code 1, matching the first tab of showResume. The adapter has no
     * getPageTitle, so the tab text reaches the strip only through setTitle. positionClasses is
     * cleared but not refilled on this path.
     */
    private void setupStaticTabs() {
        positionClasses.clear();
        titleList.clear();
        pageFragments.clear();

        // 只用1个 Tab：热招
        pageFragments.add(CommonPositionFragment.newInstance(1));
        titleList.add("热招");

        titles = new String[]{"热招"};
        slidingScaleTabLayout.setTitle(titles);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() { return titles.length; }
            @NonNull
            @Override
            public Fragment getItem(int position) { return pageFragments.get(position); }
        });
        viewPager.setCurrentItem(0);
        slidingScaleTabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initView() {
        // Reads the value that showContractToken stores, so a step from an earlier token load
        // survives recreation of the fragment.
        memberStep = SPUtils.getInt("step");
        slidingScaleTabLayout.setOnTabSelectListener(this);
        Log.i("dfc", "setUserVisibleHint: initView");
        // The flag is set before updateMatchFeedLayout, and the layout update depends on views
        // already being bound.
        tabsReady = true;
        updateMatchFeedLayout();
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onTabSelect(int position) {
        // Scrolls the pager with animation; the pager's page listener then reports the new
        // position back to the strip.
        viewPager.setCurrentItem(position, true);
    }

    @OnClick({R.id.btn_search, R.id.btn_match_feed})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_search) {
            startActivity(new Intent(getActivity(), CSearchActivity.class));
        } else if (id == R.id.btn_match_feed) {
            startActivity(new Intent(getActivity(), CMatchFeedActivity.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on each resume so that a change in guest status or in the match_feed flag
        // shows up on return to this screen.
        updateMatchFeedLayout();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("dfc", "setUserVisibleHint: "+isVisibleToUser);
        // Only step-2 members reload the contract token. This happens each time the fragment becomes
        // visible, and showContractToken then re-enters initData with the new step.
        if (isVisibleToUser && tabsReady) {
            if(memberStep==2){
                // The request carries the memberID stored in SPUtils under the same key.
                Map<String,Object> map = new HashMap<>();
                map.put("memberID",SPUtils.getInt("memberID"));
                mPresenter.loadContractToken(map);
            }
        }
    }

    /**
     * Exits while btnMatchFeed is still unbound. The button shows only when the match_feed feature
     * is on and the user is not a guest.
     */
    private void updateMatchFeedLayout() {
        if (btnMatchFeed == null) {
            return;
        }

        boolean showMatchFeed = XmfAppConfig.get().featureEnabled("match_feed")
                && !XmfGuest.isGuest();
        btnMatchFeed.setText("为你推荐");
        btnMatchFeed.setVisibility(showMatchFeed ? View.VISIBLE : View.GONE);

        // Margins change only when the tab strip sits in RelativeLayout params, and v_jianbian is
        // adjusted only inside that case.
        if (slidingScaleTabLayout != null && slidingScaleTabLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams tabParams = (RelativeLayout.LayoutParams) slidingScaleTabLayout.getLayoutParams();
            // Margins are given in dp and turned into pixels; at density 3.0 a shown button gives
            // 118*3 = 354 px, a hidden one 45*3 = 135 px. The int cast truncates, so at density
            // 2.625 the value 309.75 becomes 309.
            float density = getResources().getDisplayMetrics().density;
            int endMarginDp = showMatchFeed ? 118 : 45;
            tabParams.setMarginEnd((int) (endMarginDp * density));
            // The changed params are set back on the view so the new margin takes effect.
            slidingScaleTabLayout.setLayoutParams(tabParams);

            if (v_jianbian != null && v_jianbian.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams jianbianParams = (RelativeLayout.LayoutParams) v_jianbian.getLayoutParams();
                // Kept one dp short of the tab strip margin in both cases, 117 against 118 and 44
                // against 45.
                int jianbianEndMarginDp = showMatchFeed ? 117 : 44;
                jianbianParams.setMarginEnd((int) (jianbianEndMarginDp * density));
                v_jianbian.setLayoutParams(jianbianParams);
            }
        }
    }
}
