/*
 * Shows the paged list of interview invitations and lets the user refresh it or load more.
 * loadFirstPage and loadNextPage both build the same request map and call
 * BillListPresenter.loadBills. The presenter answers through the CandidateListView callbacks
 * showCandidateList and showError. The shared page field tells those callbacks whether a response
 * belongs to a refresh, which replaces the list, or to a load-more, which appends to it. Tapping a
 * row opens BCandidateDeailActivity for that candidate's uid.
 */
package com.ixdetor.xmfforb.ui.mine;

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
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.CandidateBean;
import com.ixdetor.xmfforb.ui.home.BCandidateDeailActivity;
import com.ixdetor.xmfforb.ui.mine.presenter.BillListPresenter;
import com.ixdetor.xmfforb.ui.mine.view.CandidateListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BInterviewListActivity extends PBaseActivity<BillListPresenter> implements CandidateListView {

    @BindView(R.id.test_nav)
    TitleBar testNav;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * The adapter is created in initView over the candidates list and is refilled through setList
     * as pages arrive.
     */
    private BInterviewAdapter adapter;
    /**
     * Holds every page loaded so far. A page-1 response replaces its contents, and each later page
     * is appended before the whole list is handed to the adapter.
     */
    private List<CandidateBean> candidates = new ArrayList<>();
    /**
     * The 1-based page number sent in the request. The response callbacks compare it with 1 to
     * choose between the refresh path and the load-more path.
     */
    private int page = 1;

    @Override
    protected BillListPresenter createPresenter() {
        return new BillListPresenter(this);
    }

    @Override
    protected void initData() {
        // Requests the first page as soon as the screen's data is set up, and also wires the title
        // bar's left button to close the screen.
        loadFirstPage();
        testNav.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onLeftClick(View view) {
                BInterviewListActivity.this.finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });

    }

    private void loadFirstPage(){
        // A refresh always restarts at page 1, so the response replaces the list instead of
        // appending to it.
        page = 1;
        Map<String,Object> params = new HashMap<>();
        // The member ID is read from SPUtils and falls back to 0 when nothing is stored.
        params.put("memberID",SPUtils.getInt("memberID",0));
        params.put("page",page);
        // LIMIT_NUM is the page size. A response with fewer items than this is treated as the last
        // page.
        params.put("limit", BaseContent.LIMIT_NUM);
        mPresenter.loadBills(params);
    }

    private void loadNextPage(){
        // The page number is advanced before the request. If the request fails, showError steps it
        // back, so the next load-more asks for the same page again.
        page++;
        Map<String,Object> params = new HashMap<>();
        params.put("memberID",SPUtils.getInt("memberID",0));
        params.put("page",page);
        params.put("limit", BaseContent.LIMIT_NUM);
        mPresenter.loadBills(params);
    }

    @Override
    protected void initView() {
        // The adapter starts out wrapping the candidates list.
        adapter = new BInterviewAdapter(R.layout.item_interview_list,candidates);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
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
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The tapped item is taken from the adapter's current data at the clicked
                // position, and its uid is passed to the detail screen.
                CandidateBean item = (CandidateBean) baseQuickAdapter.getData().get(i);
                startActivity(new Intent(BInterviewListActivity.this, BCandidateDeailActivity.class).putExtra("uid",item.getUid()));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.b_interview_list_lay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showError(String msg) {
        // On page 1 only the refresh indicator is stopped. On a later page the load-more indicator
        // is stopped and page is decremented, so with page 3 failing, page returns to 2.
        if (page==1){
            smartRefreshLayout.finishRefresh();
        }else{
            smartRefreshLayout.finishLoadMore();
            page--;
        }
    }

    @Override
    public void showCandidateList(List<CandidateBean> candidateList) {
        // An empty or null result on page 1 clears the list, shows layout_empty, ends both
        // indicators and disables further loading. On a later page it only ends loading and marks
        // that there is no more data.
        if (candidateList==null || candidateList.size()==0){
            if (page==1){
                candidates.clear();
                adapter.setEmptyView(R.layout.layout_empty);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                adapter.notifyDataSetChanged();
            }else{
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }else{
            if (page==1){
                smartRefreshLayout.finishRefresh();
                candidates.clear();
                candidates.addAll(candidateList);
                adapter.setList(candidateList);
                // A first page shorter than LIMIT_NUM disables load-more right away. With a limit
                // of 10, for example, receiving 7 items means there is nothing further to fetch.
                if (candidateList.size()< BaseContent.LIMIT_NUM){
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }else{
                // A later page shorter than LIMIT_NUM marks the end of the data, while a full page
                // only stops the loading indicator.
                if (candidateList.size() < BaseContent.LIMIT_NUM){
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }else{
                    smartRefreshLayout.finishLoadMore();
                }

                smartRefreshLayout.finishLoadMore();
                // The new page is appended to the accumulated list, and the full list is then set
                // on the adapter.
                candidates.addAll(candidateList);
                adapter.setList(candidates);
            }
        }
    }
}
