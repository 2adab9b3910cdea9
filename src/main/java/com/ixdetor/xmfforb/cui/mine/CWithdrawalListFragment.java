/*
 * Shows withdrawal records (actionType 3) as a paged list loaded through
 * RecordPresenter.loadRecords, with pull-to-refresh and load-more. initView builds the
 * SWithdrawalListAdapter over the orders list and both listeners, and initData requests page 1.
 * The first-page and next-page loaders send the same parameters apart from the page number.
 * Results come back through OrderListView's showOrders and showError, which use pageIndex to
 * decide whether to replace or append rows and which animation to end.
 */
package com.ixdetor.xmfforb.cui.mine;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseFragment;
import com.ixdetor.xmfforb.bean.OrderInfoBean;
import com.ixdetor.xmfforb.cui.mine.presenter.RecordPresenter;
import com.ixdetor.xmfforb.cui.mine.view.OrderListView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CWithdrawalListFragment extends PBaseFragment<RecordPresenter> implements OrderListView {

    @BindView(com.ixdetor.xmfforb.R.id.recyle_view)
    RecyclerView recyclerView;
    @BindView(com.ixdetor.xmfforb.R.id.refresh)
    SmartRefreshLayout smartRefreshLayout;

    private SWithdrawalListAdapter adapter;

    /**
     * Rows held by the fragment: replaced on a first-page result, appended for later pages.
     */
    private List<OrderInfoBean> orders = new ArrayList<>();
    /**
     * 1-based; raised before a next-page request and lowered again by showError when that request
     * fails.
     */
    private int pageIndex = 1;

    @Override
    protected RecordPresenter createPresenter() {
        return new RecordPresenter(this);
    }

    @Override
    protected void initData() {
        loadFirstPage();
    }

    private void loadFirstPage(){
        // Resetting first makes showOrders and showError handle the answer as a first page.
        pageIndex = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("memberID", SPUtils.getInt("memberID"));
        params.put("page", pageIndex);
        params.put("limit", BaseContent.LIMIT_NUM);
        // actionType is always 3 for this list, and limit is the same LIMIT_NUM that showOrders
        // uses as the last-page threshold.
        params.put("actionType", 3);
        // The parameters are turned into JSON only to log them; the presenter receives the map
        // itself.
        Gson jsonUtils = new Gson();
        String json = jsonUtils.toJson(params);
        Log.i("TAG", "setInitParameter: "+json);
        mPresenter.loadRecords(params);
    }

    private void loadNextPage (){
        // The page is raised before the request; showError restores it on failure.
        pageIndex++;
        Map<String, Object> params = new HashMap<>();
        params.put("memberID", SPUtils.getInt("memberID"));
        params.put("page", pageIndex);
        params.put("limit", BaseContent.LIMIT_NUM);
        params.put("actionType", 3);
        mPresenter.loadRecords(params);
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // The adapter is built over the orders field, with 3 passed as its last argument.
        adapter = new SWithdrawalListAdapter(com.ixdetor.xmfforb.R.layout.coohrm_item_list_item,orders,3);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout){
                loadFirstPage();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });
    }

    @Override
    public void showOrders(List<OrderInfoBean> orders) {
        // The parameter shadows the field, so this.orders is the held list and orders is the
        // response. An empty or null first page clears the rows, shows the empty layout and ends
        // every animation with no more data; an empty later page keeps the rows and pageIndex and
        // disables load-more.
        if(orders==null || orders.size()==0){
            if(pageIndex==1){
                this.orders.clear();
                adapter.setEmptyView(com.ixdetor.xmfforb.R.layout.coohrm_generic_list_empty);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                adapter.notifyDataSetChanged();
            }else{
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }else{
            if(pageIndex==1){
                smartRefreshLayout.finishRefresh();
                this.orders.clear();
                this.orders.addAll(orders);
                // On the first page the adapter receives the response list, while this.orders
                // keeps its own copy of the items.
                adapter.setList(orders);
                if(orders.size()<BaseContent.LIMIT_NUM){
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }else{
                // Example: with a LIMIT_NUM of 10, a later page of 4 records ends load-more with
                // no more data, while 10 records leave it enabled.
                if(orders.size()<BaseContent.LIMIT_NUM){
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }else{
                    smartRefreshLayout.finishLoadMore();
                }
                smartRefreshLayout.finishLoadMore();
                // The later page is appended to the held list and the whole list is passed to the
                // adapter again.
                this.orders.addAll(orders);
                adapter.setList(this.orders);
            }

        }

    }

    @Override
    public void showError(String errMsg) {
        // A failed first page leaves pageIndex at 1 and keeps the rows; a failed later page steps
        // back so load-more retries it.
        if(pageIndex==1){
            smartRefreshLayout.finishRefresh();
        }else{
            smartRefreshLayout.finishLoadMore();
            pageIndex--;
        }

    }

    @Override
    protected int getLayoutId() {
        return com.ixdetor.xmfforb.R.layout.coohrm_fragment_vc_number_list1;
    }
}
