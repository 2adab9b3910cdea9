/*
 * Shows one paged list of contracts for the status code passed in through the fragment's
 * arguments. initView reads that status and wires up the adapter, pull-to-refresh, load-more and
 * row taps. initData requests page 1. The presenter answers through showContracts or showError,
 * and both use the shared page counter to decide whether to replace or append rows and which
 * refresh indicator to close. A REFRESH_DATA MessageEvent addressed to this class reloads page 1,
 * and tapping a row opens CContractDetailActivity for that contract.
 */
package com.ixdetor.xmfforb.cui.contract;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.ixdetor.xmfforb.bean.ContractBean;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.cui.contract.presenter.ContractListPresenter;
import com.ixdetor.xmfforb.cui.contract.view.ContractListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CContractListFragment extends PBaseFragment<ContractListPresenter> implements ContractListView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Built in initView on top of contractList and the status code, so it exists only after
     * initView has run.
     */
    private CContractListAdapter adapter;


    /**
     * Backing rows for the list: cleared and refilled when a page-1 result arrives, and appended
     * to for each later page.
     */
    private List<ContractBean> contractList = new ArrayList<>();


    /**
     * Status filter. It is sent with every list request, handed to the adapter and passed to the
     * detail screen as "fromStatus"; it stays 0 until readStatus runs.
     */
    private int status;

    /**
     * Works only for instances made through newInstance; without arguments, getArguments() returns
     * null and this call throws a NullPointerException.
     */
    private void readStatus() {
        status = getArguments().getInt("status");
    }

    /**
     * Stores the status in the arguments Bundle rather than a field, so Android restores it if the
     * fragment is recreated.
     */
    public static CContractListFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        CContractListFragment fragment = new CContractListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ContractListPresenter createPresenter() {
        return new ContractListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_c_contract_list;
    }

    @Override
    protected void initData() {
        loadFirstPage();
    }

    /**
     * 1-based number of the most recently requested page. showError rolls it back after a failed
     * load-more, so the next attempt asks for the same page again: from page 2, load-more sets 3,
     * and an error returns it to 2.
     */
    private int page = 1;

    /**
     * Resets to page 1 before building the query. memberID and userID are read fresh from SPUtils
     * on each call, and limit is the page size that showContracts later uses to detect the last
     * page.
     */
    private void loadFirstPage() {
        page = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", SPUtils.getInt("memberID"));
        map.put("page", page);
        map.put("limit", BaseContent.LIMIT_NUM);
        map.put("userID", SPUtils.getInt("userID"));
        map.put("status", status);
        mPresenter.loadContractList(map);
    }

    /**
     * Same query as loadFirstPage, but it advances page first, so the request asks for the page
     * after the last one loaded.
     */
    private void loadNextPage() {
        page++;
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", SPUtils.getInt("memberID"));
        map.put("page", page);
        map.put("limit", BaseContent.LIMIT_NUM);
        map.put("userID", SPUtils.getInt("userID"));
        map.put("status", status);
        mPresenter.loadContractList(map);
    }


    @Override
    protected void initView() {
        // Must come before the adapter is built, because the adapter receives status.
        readStatus();
        adapter = new CContractListAdapter(R.layout.item_contract, contractList, status);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);


        // Pull-down reloads from page 1; the page-1 branch of showContracts then replaces all
        // rows.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadFirstPage();
            }
        });
        // Load-more asks for the next page; the later-page branch of showContracts appends its
        // rows.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads the bean from the adapter's current data at the tapped position, then
                // passes the list's status, the stored userID and the contract's ID to the detail
                // screen.
                ContractBean bean = (ContractBean) adapter.getData().get(position);
                startActivity(new Intent(getActivity(), CContractDetailActivity.class)
                        .putExtra("fromStatus", status)
                        .putExtra("uid", SPUtils.getInt("userID"))
                        .putExtra("id", bean.getID()));
            }
        });
    }


    @Override
    protected void initToolbar(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy ties event delivery to the fragment's
        // own lifetime rather than its view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //接受请求
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MessageEvent event) {
        // Acts only on events whose object is this class and whose code is REFRESH_DATA. Every
        // registered instance, one per status tab, receives the event and reloads its own page 1.
        if (event == null) return;
        if (event.getObject() == CContractListFragment.class) {
            if (event.getCode() == BaseContent.REFRESH_DATA) {
                loadFirstPage();
            }
        }
    }


    @Override
    public void showError(String msg) {
        // page tells which request failed: page 1 closes the pull-down refresh, and any later page
        // closes load-more and steps page back by one.
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
            page--;
        }
    }

    @Override
    public void showContracts(List<ContractBean> contractBeans) {
        Log.i("dfc", "getContractList: ");
        // An empty or null result on page 1 clears the rows, shows the empty layout and closes
        // both indicators with no more data to load. On a later page it only ends load-more and
        // marks the end of the data.
        if (contractBeans == null || contractBeans.size() == 0) {  //数据为空
            if (page == 1) {
                contractList.clear();

                adapter.setEmptyView(R.layout.empty_no_order_layout);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                adapter.notifyDataSetChanged();
            } else {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // A page shorter than BaseContent.LIMIT_NUM is treated as the last one, so load-more
            // is switched off.
            if (page == 1) {
                smartRefreshLayout.finishRefresh();
                contractList.clear();
                contractList.addAll(contractBeans);
                // The adapter gets the response list itself, while contractList keeps its own copy
                // so that later pages can be appended to it.
                adapter.setList(contractBeans);   //底层notify
                if (contractBeans.size() < BaseContent.LIMIT_NUM) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                if (contractBeans.size() < BaseContent.LIMIT_NUM) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                smartRefreshLayout.finishLoadMore();
                // Appends the new rows, then hands the whole accumulated list to the adapter, so
                // after page 2 it shows the rows of page 1 and page 2.
                contractList.addAll(contractBeans);
                adapter.setList(contractList);
            }
        }
    }


}
