/*
 * Shows paged job-position search results for one keyword in a pull-to-refresh list, and opens a
 * position's detail screen when a row is tapped. newInstance stores the keyword in the arguments,
 * and initData reads it and asks the presenter for page 1. The refresh and load-more gestures call
 * loadFirstPage or loadNextPage, which build the page, limit and word parameters. The presenter
 * answers through showPositionList or showError, which read the shared page counter to decide
 * whether to replace or extend positions and which footer state to set. search lets the host swap
 * in a new keyword and start again from page 1.
 */
package com.ixdetor.xmfforb.cui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseFragment;
import com.ixdetor.xmfforb.bean.cbean.PositionItemBean;
import com.ixdetor.xmfforb.cui.home.view.HomePositionListView;
import com.ixdetor.xmfforb.cui.home.presenter.RecommendPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CSearchResultFragment extends PBaseFragment<RecommendPresenter> implements HomePositionListView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_layout)
    SmartRefreshLayout smartRefreshLayout;

    private RecommendPositionAdapter adapter;
    /**
     * Backing list handed to the adapter when it is built; it is cleared on page 1 and appended to
     * on later pages.
     */
    private List<PositionItemBean> positions = new ArrayList<>();
    /**
     * One-based page of the request whose answer is awaited; loadNextPage raises it before sending
     * and showError lowers it again.
     */
    private int page = 1;
    /**
     * Keyword sent as the word parameter; readArguments and search set it, and later refresh and
     * load-more calls reuse it.
     */
    private String searchWord;

    /**
     * Expects the bundle built by newInstance, where the keyword sits under the key code.
     */
    private void readArguments() {
        searchWord = this.getArguments().getString("code");
    }

    public static CSearchResultFragment newInstance(String searchWord) {
        Bundle bundle = new Bundle();
        bundle.putString("code", searchWord);
        CSearchResultFragment fragment = new CSearchResultFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    private void loadFirstPage() {
        page = 1;
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        param.put("limit", BaseContent.LIMIT_NUM);
        param.put("word", searchWord);
        mPresenter.loadPositionList(param);
    }

    private void loadNextPage() {
        // Raised before the request so the answer is handled as a later page. For example, after
        // page 1 a load-more sends page 2; if that fails, page drops back to 1 and the next
        // load-more asks for 2 again.
        page++;
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        param.put("limit", BaseContent.LIMIT_NUM);
        param.put("word", searchWord);
        mPresenter.loadPositionList(param);
    }

    @Override
    protected RecommendPresenter createPresenter() {
        return new RecommendPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycler_view;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        // no needs toolbar;
    }

    /**
     * A null keyword is ignored and the current results stay; any other keyword replaces the
     * stored one and restarts at page 1.
     */
    public void search(String searchWord) {
        if (searchWord != null) {
            this.searchWord = searchWord;
            loadFirstPage();
        }
    }

    @Override
    protected void initData() {
        readArguments();
        loadFirstPage();
    }

    @Override
    protected void initView() {
        adapter = new RecommendPositionAdapter(R.layout.job_list_item, positions);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadFirstPage();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads the bean from the adapter's current data, so the index matches the row
                // shown; its member and job ids go to the detail screen as extras.
                PositionItemBean positionItemBean = (PositionItemBean) adapter.getData().get(position);
                startActivity(new Intent(CSearchResultFragment.this.getActivity(), CHomeDetailActivity.class)
                        .putExtra("memberID", positionItemBean.getMemberID())
                        .putExtra("jobID", positionItemBean.getId()));
            }
        });
    }


    @Override
    public void showError(String msg) {
        // The counter shows which indicator is running: the refresh indicator for page 1, and the
        // load-more indicator for later pages, whose page is rolled back so a retry asks for it
        // again.
        if (page == 1) {
            smartRefreshLayout.finishRefresh();//控件隐藏
        } else {
            smartRefreshLayout.finishLoadMore();
            page--;
        }
    }

    @Override
    public void showPositionList(List<PositionItemBean> list) {
        // A null answer and an empty answer are handled alike. On page 1 the list is cleared and
        // the empty view is shown; on later pages only the footer switches to its no-more-data
        // state.
        if (list == null || list.size() == 0) {
            if (page == 1) {
                positions.clear();
                adapter.setEmptyView(R.layout.empty_view);
                smartRefreshLayout.finishRefresh();//控件隐藏
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData(); //没有列表项
                // The adapter may hold the previous search's list, so it is emptied, not just told.
                adapter.setList(positions);
            } else {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();//没有列表项
            }
            return;
        }
        if (page == 1) { //第一页
            smartRefreshLayout.finishRefresh();//控件隐藏
            positions.clear();
            positions.addAll(list);
            // The adapter is given the received list itself, while positions holds a copy of its
            // items for later pages to append to.
            adapter.setList(list);
            // A short first page means there is nothing further to load. For example, with a limit
            // of 10, receiving 7 items turns load-more off at once.
            if (list.size() < BaseContent.LIMIT_NUM) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData(); //没有列表项
            }
        } else { //第n页
            // Later pages follow the same rule: a full page keeps load-more available and a short
            // page ends it.
            if (list.size() < BaseContent.LIMIT_NUM) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData(); //没有列表项
            } else {
                smartRefreshLayout.finishLoadMore();
            }
            smartRefreshLayout.finishLoadMore();
            positions.addAll(list);
            // From here on, the adapter displays the accumulated positions list.
            adapter.setList(positions);
        }
    }
}
