/*
 * Pages through the candidates of one position class, using a page counter that the refresh
 * listeners and the view callbacks share. loadFirstPage resets to page 1 and turns load-more back
 * on, load-more increments the page before asking, and RecordPresenter answers through
 * showCandidates or showError. Both callbacks decide by the current page whether a refresh or a
 * load-more has ended. A first page replaces the list, later pages append to it, and a failed
 * later page steps the counter back.
 */
package com.ixdetor.xmfforb.ui.home;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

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
import com.ixdetor.xmfforb.bean.CandidateBean;
import com.ixdetor.xmfforb.ui.home.candidate.RecordPresenter;
import com.ixdetor.xmfforb.ui.home.views.CandidateListView;

import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One home tab: candidates whose hoped position is the tab's position class, paged through
 * RecordPresenter like RecommendCandidateFragment.
 */
public class CandidateFragment extends PBaseFragment<RecordPresenter> implements CandidateListView {
    @BindView(R.id.rv_candidate)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    private CandidateAdapter adapter;
    private List<CandidateBean> candidates = new ArrayList<>();

    /**
     * 1-based; it always names the page currently being requested.
     */
    private int page = 1;

    /**
     * Set in initView from the newInstance arguments and sent as positionCode by loadPage, so a
     * load before initView would send 0.
     */
    private int code;

    public static CandidateFragment newInstance(int code) {
        Bundle args = new Bundle();
        args.putInt("code", code);
        CandidateFragment candidateFragment = new CandidateFragment();
        candidateFragment.setArguments(args);
        return candidateFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xmf_candidate_fragment;
    }

    @Override
    protected void initToolbar(Bundle bundle) {

    }

    @Override
    protected RecordPresenter createPresenter() {
        return new RecordPresenter(this);
    }

    @Override
    protected void initData() {
        loadFirstPage();
    }

    @Override
    protected void initView() {
        // Requires the fragment to have been created through newInstance; otherwise getArguments
        // returns null.
        code = getArguments().getInt("code");
        adapter = new CandidateAdapter(R.layout.item_candidate, candidates);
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
                page++;
                loadPage();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads from the adapter's data so the position matches the list as displayed.
                CandidateBean item = (CandidateBean) adapter.getData().get(position);
                startActivity(new Intent(getActivity(), BCandidateDeailActivity.class).putExtra("uid", item.getUid()));
            }
        });
    }

    private void loadFirstPage() {
        page = 1;
        // Turns load-more back on after an earlier short page switched it off.
        smartRefreshLayout.setNoMoreData(false);
        loadPage();
    }

    private void loadPage() {
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", SPUtils.getInt("memberID", 0));
        map.put("positionCode", code);
        map.put("page", page);
        map.put("limit", BaseContent.LIMIT_NUM);
        mPresenter.loadAllRecords(map);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
        // Example: loading page 3 fails, the counter goes back to 2, and the next load-more
        // requests page 3 again.
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
            page--;
        }
    }

    @Override
    public void showCandidates(List<CandidateBean> list) {
        // A first page replaces the list; later pages append to it.
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
            candidates.clear();
        }
        if (list != null) {
            candidates.addAll(list);
        }
        adapter.setList(candidates);
        // The empty view is set only when no candidate is left at all, after a first page that
        // came back empty.
        if (candidates.isEmpty()) {
            adapter.setEmptyView(R.layout.boos_home_data_empty_layout);
        }
        // A null page or one shorter than LIMIT_NUM ends paging; a full last page keeps load-more
        // on, and the next, empty, page ends it.
        if (list == null || list.size() < BaseContent.LIMIT_NUM) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }
}
