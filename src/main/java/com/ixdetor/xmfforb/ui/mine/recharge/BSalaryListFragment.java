/*
 * Shows a paged list of records requested with actionType 2 for the memberID stored in SPUtils,
 * rendered by RechargeListAdapter with mode 2. Both loaders send the same request and differ only
 * in pageNum, and SalaryRecordPresenter answers through showOrders or showError. pageNum is shared
 * between the requests and the callbacks: the callbacks replace rows for page 1 and append them
 * for later pages, and showError undoes a failed advance. Pull-to-refresh restarts at page 1, and
 * load-more asks for the next page.
 */
package com.ixdetor.xmfforb.ui.mine.recharge;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseFragment;
import com.ixdetor.xmfforb.bean.OrderInfoBean;
import com.ixdetor.xmfforb.ui.mine.presenter.SalaryRecordPresenter;
import com.ixdetor.xmfforb.ui.mine.view.OrderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BSalaryListFragment extends PBaseFragment<SalaryRecordPresenter> implements OrderListView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private RechargeListAdapter adapter ;
    /**
     * Backs the adapter; page 1 replaces its contents, and later pages add to the end.
     */
    private List<OrderInfoBean> orderList = new ArrayList<>() ;
    /**
     * Page number, counted from 1, of the request in flight. loadNextPage increments it first, and
     * showError takes the increment back on failure.
     */
    private int pageNum = 1 ;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quick_list;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {

    }

    @Override
    protected SalaryRecordPresenter createPresenter() {
        return  new SalaryRecordPresenter(this);
    }

    @Override
    protected void initData() {
        loadFirstPage();
    }

    @Override
    protected void initView() {
        // The mode argument, 2, matches the actionType sent by both loaders.
        adapter = new RechargeListAdapter(R.layout.item_salary_wil_list, orderList , 2);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
         smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh( RefreshLayout refreshLayout) {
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

    /**
     * Setting pageNum to 1 makes showOrders clear and replace the rows instead of appending.
     */
    private void loadFirstPage() {
        pageNum = 1 ;
        Map<String, Object> map = new HashMap<>();
        map.put("memberID",
                SPUtils.getInt("memberID"));
        map.put("page", pageNum);
        //获取记录行数
        map.put("limit", BaseContent.LIMIT_NUM);
        //1一般充值 2工资清算 3提现申请
        map.put("actionType", 2);
        mPresenter.loadSalaryRecords(map);
    }

    /**
     * Raises pageNum before sending, so the callbacks know which page answered; after page 2 this
     * asks for page 3.
     */
    private void loadNextPage() {
        pageNum ++ ;
        Map<String, Object> map = new HashMap<>();
        map.put("memberID",
                SPUtils.getInt("memberID"));
        map.put("page", pageNum);
        //获取记录行数
        map.put("limit", BaseContent.LIMIT_NUM);
        //1一般充值 2工资清算 3提现申请
        map.put("actionType", 2);
        mPresenter.loadSalaryRecords(map);
    }

    @Override
    public void showOrders(List<OrderInfoBean> orders) {
        // A null or empty page 1 clears the list, shows the empty layout and closes both
        // indicators with no more data. An empty later page only ends load-more, marked as having
        // no more data.
        if ( orders == null || orders.size() == 0) {
            if ( pageNum == 1 ) {
                orderList.clear() ;
                adapter.setEmptyView(R.layout.layout_empty_list);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                adapter.notifyDataSetChanged();
            }  else {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            return  ;
        }

        // A first page with fewer rows than BaseContent.LIMIT_NUM is the whole list, so load-more
        // is disabled straight away.
        if ( pageNum == 1 ) {
            smartRefreshLayout.finishRefresh();
            orderList.clear() ;
            orderList.addAll(orders) ;
            adapter.setList(orders);
            if ( orders.size() < BaseContent.LIMIT_NUM ) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }

        } else {
            // A later page that is short ends paging; a full page leaves load-more enabled for the
            // next one.
            if ( orders.size() < BaseContent.LIMIT_NUM ) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
            smartRefreshLayout.finishLoadMore();
            // Adds the new rows after the kept ones and passes the full list to the adapter.
            orderList.addAll(orders) ;
            adapter.setList(orderList);
        }

    }

    @Override
    public void showError(String errorMsg) {
        // On page 1 the refresh indicator stops and pageNum is unchanged. For a later page,
        // undoing the increment makes the next load-more request the failed page again: a failed
        // page 2 sets pageNum back to 1, and the retry asks for 2 again.
        if ( pageNum == 1 ) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
            pageNum -- ;
        }
    }
}
