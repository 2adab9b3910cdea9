/*
 * Shows salary order records as a paged list, loaded through RecordPresenter.loadHistory with
 * pull-to-refresh and load-more. initView reads orderType from the fragment's arguments and builds
 * the adapter and both listeners; initData requests page 1. loadFirstPage and loadNextPage send
 * the same parameters and differ only in the page number. Results come back through
 * OrderListView's showOrders and showError, which use pageIndex to choose between replacing and
 * appending rows and to decide which animation to end. orderType is both sent as a filter and
 * given to the adapter to pick the row label.
 */
package com.ixdetor.xmfforb.cui.mine;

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
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseFragment;
import com.ixdetor.xmfforb.bean.OrderInfoBean;
import com.ixdetor.xmfforb.cui.mine.presenter.RecordPresenter;
import com.ixdetor.xmfforb.cui.mine.view.OrderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public  class CSalaryListFragment extends PBaseFragment<RecordPresenter> implements OrderListView {
    @BindView(com.ixdetor.xmfforb.R.id.recyle_view)
    RecyclerView recyclerView;
    @BindView(com.ixdetor.xmfforb.R.id.refresh)
    SmartRefreshLayout smartRefreshLayout;
    private CSalaryListAdapter adapter;
    /**
     * The rows behind the adapter: cleared and refilled on a page-1 result, extended for later
     * pages.
     */
    private List<OrderInfoBean> orders = new ArrayList<>();
    /**
     * 1-based; loadNextPage raises it before requesting, and showError lowers it again for a
     * failed later page.
     */
    private int pageIndex = 1;
    /**
     * Starts at 2 and is replaced in initView by the "orderType" argument, which also falls back
     * to 2; every load sends the value held at that moment.
     */
    private int orderType  = 2;
    /**
     * 创建当前页面的 Presenter 实例。
     */
    @Override
    protected RecordPresenter createPresenter() {
        return new RecordPresenter(this);
    }
    /**
     * 加载页面初始数据。
     */
    @Override
    protected void initData() {
        loadFirstPage();
    }
    /**
     * 加载第一页。
     */
    private void loadFirstPage(){
        // Resetting first makes showOrders and showError treat the answer as a first page.
        pageIndex = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("memberID", SPUtils.getInt("memberID"));
        params.put("userID", SPUtils.getInt("userID"));
        params.put("page", pageIndex);
        // The same LIMIT_NUM is the threshold showOrders uses to decide that no more pages exist.
        params.put("limit", BaseContent.LIMIT_NUM);
        params.put("orderType", orderType);
        mPresenter.loadHistory(params);
    }
    /**
     * 加载下一页。
     */
    private void loadNextPage (){
        // The page is raised before the request; showError undoes this if the request fails.
        pageIndex++;
        Map<String, Object> params = new HashMap<>();
        params.put("memberID", SPUtils.getInt("memberID"));
        params.put("userID", SPUtils.getInt("userID"));
        params.put("page", pageIndex);
        params.put("limit", BaseContent.LIMIT_NUM);
        params.put("orderType", orderType);
        mPresenter.loadHistory(params);
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {

    }
    /**
     * 初始化视图控件和监听。
     */
    @Override
    protected void initView() {
        // getArguments() must return a Bundle, so the fragment has to be created with one; a
        // missing key gives 2.
        orderType = getArguments().getInt("orderType",2);
        // orderType becomes the adapter's salaryType, where 8 selects the refund label.
        adapter = new CSalaryListAdapter(com.ixdetor.xmfforb.R.layout.coohrm_item_list_item,orders,orderType);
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
    }
    /**
     * 显示订单列表数据：第一页替换，后续页追加。
     *
     * @param orderList 本次返回的订单
     */
    @Override
    public void showOrders(List<OrderInfoBean> orderList) {
        // An empty or null answer on page 1 clears the rows, shows the empty layout and ends every
        // animation with no more data. On a later page it keeps the rows and pageIndex: for
        // example, an empty page 3 leaves pageIndex at 3 and disables load-more.
        if(orderList==null || orderList.size()==0){
            if(pageIndex==1){
                orders.clear();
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
                orders.clear();
                orders.addAll(orderList);
                // On the first page the adapter receives the response list itself, while orders
                // holds its own copy of the items.
                adapter.setList(orderList);
                // A first page shorter than BaseContent.LIMIT_NUM takes the finishLoadMoreWithNoMoreData() branch as well.
                if(orderList.size()<BaseContent.LIMIT_NUM){
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }else{
                // A later page shorter than BaseContent.LIMIT_NUM calls finishLoadMoreWithNoMoreData(). A full page calls finishLoadMore()
                // here and again below.
                if(orderList.size()<BaseContent.LIMIT_NUM){
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }else{
                    smartRefreshLayout.finishLoadMore();
                }
                smartRefreshLayout.finishLoadMore();
                // Later pages are appended to orders and the whole list is handed to the adapter
                // again.
                orders.addAll(orderList);
                adapter.setList(orders);
            }
        }

    }
    /**
     * 请求失败：结束刷新或加载，并回退页码。
     *
     * @param errMsg 错误信息
     */
    @Override
    public void showError(String errMsg) {
        // A failed first page keeps pageIndex at 1 and the existing rows. A failed later page goes
        // back one, so the next load-more retries the same page number.
        if(pageIndex==1){
            smartRefreshLayout.finishRefresh();
        }else{
            smartRefreshLayout.finishLoadMore();
            pageIndex--;
        }

    }
    /**
     * 返回页面布局资源。
     */
    @Override
    protected int getLayoutId() {
        return com.ixdetor.xmfforb.R.layout.coohrm_fragment_vc_number_list1;
    }
}
