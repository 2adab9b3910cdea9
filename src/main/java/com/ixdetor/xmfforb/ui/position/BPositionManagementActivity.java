/*
 * Shows the member's job postings in a paged list with pull-to-refresh, and opens the posting
 * screen from the title bar's right button. initData and pull-down both load page 1, and pull-up
 * asks for the next page. Each request sends memberID from SPUtils, the page and LIMIT_NUM to
 * JobListPresenter.loadJobs. The presenter answers through showJobs or showError. Both read the
 * shared pageNo to decide whether to replace or append rows and how to close the refresh and
 * load-more indicators.
 */
package com.ixdetor.xmfforb.ui.position;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.JobBean;
import com.ixdetor.xmfforb.ui.position.e.JobListPresenter;
import com.ixdetor.xmfforb.ui.position.f.JobListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BPositionManagementActivity extends PBaseActivity<JobListPresenter> implements JobListView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.test_nav)
    TitleBar testNav;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private BPositionManagementAdapter adapter;
    /**
     * jobs is the list the adapter is built on and collects every page loaded so far; pageNo is
     * the page most recently requested, starting at 1.
     */
    private List<JobBean> jobs = new ArrayList<>();
    private int pageNo = 1;

    @Override
    protected JobListPresenter createPresenter() {
        return new JobListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_b_position_management;
    }

    @Override
    protected void initView() {
        // The adapter starts on the still-empty jobs list; rows appear only once showJobs delivers
        // page 1.
        adapter = new BPositionManagementAdapter(R.layout.item_job, jobs);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        testNav.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                startActivity(new Intent(BPositionManagementActivity.this, ReleasePositionActivity.class));
            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });

        // 下拉刷新回调
        smartRefreshLayout.setOnRefreshListener(refreshLayout ->
                loadFirstPage()
        );

        // 加载更多回调
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout ->
                loadNextPage()
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        loadFirstPage();
    }

    private void loadFirstPage() {
        pageNo = 1;
        Map<String, Object> map = new HashMap<>();
        // When no memberID is stored, 0 is sent.
        map.put("memberID", SPUtils.getInt("memberID", 0));
        map.put("page", pageNo);
        map.put("limit", BaseContent.LIMIT_NUM);

        mPresenter.loadJobs(map);
    }

    private void loadNextPage() {
        // pageNo is raised before the request, so showJobs and showError see the page that was
        // asked for; showError lowers it again if that request fails.
        pageNo++;
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", SPUtils.getInt("memberID", 0));
        map.put("page", pageNo);
        map.put("limit", BaseContent.LIMIT_NUM);

        mPresenter.loadJobs(map);
    }

    @Override
    public void showJobs(List<JobBean> jobBeans) {
        // A null or empty answer on page 1 clears the rows, shows the empty layout, closes both
        // indicators and marks that no more data exists. On a later page it only closes load-more
        // with no more data, and the rows already shown stay.
        if (jobBeans == null || jobBeans.size() == 0) {
            if (pageNo == 1) {
                jobs.clear();
                adapter.setEmptyView(R.layout.empty_layout);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                adapter.notifyDataSetChanged();
            } else {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            return;
        }

        if (pageNo == 1) {
            smartRefreshLayout.finishRefresh();
            jobs.clear();
            jobs.addAll(jobBeans);
            adapter.setList(jobBeans);

            // A first page shorter than LIMIT_NUM means nothing lies beyond it, so pull-up is
            // turned off at once.
            if (jobBeans.size() < BaseContent.LIMIT_NUM) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            if (jobBeans.size() < BaseContent.LIMIT_NUM) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
            smartRefreshLayout.finishLoadMore();

            // Later pages are appended to jobs, and the whole accumulated list is handed to the
            // adapter.
            jobs.addAll(jobBeans);
            adapter.setList(jobs);
        }
    }

    @Override
    public void showError(String error) {
        if (pageNo == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
            // Undoing the increment after a failed load-more makes the next pull-up ask for the
            // same page again instead of skipping it.
            pageNo--;
        }
    }
}
