/*
 * Shows one page-by-page list of the member's contracts for a status passed in through
 * newInstance. initData reads the status and then loads page 1. Pull-to-refresh reloads page 1 and
 * load-more requests the next page, both through ContractFilePresenter.loadFiles. Results arrive
 * in showFiles or showError, which read the shared page counter to decide whether to replace or
 * append the list and which indicator to stop. The fragment is registered with EventBus from
 * onCreate to onDestroy, and a REFRESH_DATA event addressed to this class reloads page 1. Tapping
 * a row opens BContractDetailActivity with the fragment's status, the row's user id and its
 * contract id.
 */
package com.ixdetor.xmfforb.ui.contract;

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
import com.ixdetor.xmfforb.ui.contract.presenter.ContractFilePresenter;
import com.ixdetor.xmfforb.ui.contract.view.ContractFileView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BContractListFragment extends PBaseFragment<ContractFilePresenter> implements ContractFileView {
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    private BContractListAdapter adapter;
    /**
     * This list accumulates the loaded pages; later pages are appended here and the whole list is
     * handed back to the adapter.
     */
    private List<ContractBean> contractList = new ArrayList<>();
    private int status;
    /**
     * 1-based and set before each request, so it always names the page that the response belongs
     * to.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_l_candidate_list;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
    }


    /**
     * 获取Fragment传参值
     */
    private void initArguments() {
        // getArguments is non-null only when the fragment was built through newInstance; a bare
        // constructor would make this throw.
        status = getArguments().getInt("status");
    }

    public static BContractListFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        BContractListFragment fragment = new BContractListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 加载第一页数据
     */
    private void loadFirstPage() {
        // Resetting to 1 makes showFiles replace the list and lets showError treat a failure as a
        // refresh.
        page = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("memberID", SPUtils.getInt("memberID"));
        params.put("page", page);
        params.put("limit", BaseContent.LIMIT_NUM);
        params.put("userID", SPUtils.getInt("userID"));
        params.put("status", status);
        mPresenter.loadFiles(params);
    }

    /**
     * 加载下一页数据
     */
    private void loadNextPage() {
        // Advanced before the request; showError steps it back if the request fails.
        page++;
        Map<String, Object> params = new HashMap<>();
        params.put("memberID", SPUtils.getInt("memberID"));
        params.put("page", page);
        params.put("limit", BaseContent.LIMIT_NUM);
        params.put("userID", SPUtils.getInt("userID"));
        params.put("status", status);
        mPresenter.loadFiles(params);
    }

    @Override
    protected ContractFilePresenter createPresenter() {
        return new ContractFilePresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MessageEvent msgEvent) {
        if (msgEvent == null) {
            return;
        }
        // The match is on class identity, so every registered instance reloads, whatever status it
        // shows.
        if (msgEvent.getObject() == BContractListFragment.class) {
            if (msgEvent.getCode() == BaseContent.REFRESH_DATA) {
                    loadFirstPage();
            }
        }
    }

    @Override
    protected void initData() {
        // The status must be read before the first load, or the request would carry the default 0.
        initArguments();
        loadFirstPage();
    }

    @Override
    protected void initView() {
        adapter = new BContractListAdapter(R.layout.item_contract_list, contractList);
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
                ContractBean item = (ContractBean) adapter.getData().get(position);
                // The fragment's own status is passed as "fromStatus", alongside the row's user id
                // as "uid" and the contract id as "id".
                startActivity(new Intent(getActivity(), BContractDetailActivity.class).putExtra("fromStatus", status).putExtra("uid", item.getUserID()).putExtra("id", item.getID()));
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistering in onDestroy, so the fragment stops
        // receiving events once it is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showError(String msg) {
        // For example, if loading page 3 fails, page returns to 2 and the next load-more asks for
        // page 3 again.
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
            page--;
        }
    }


    @Override
    public void showFiles(List<ContractBean> result) {
        Log.i("dfc", "getContractList: ");
        if (result == null || result.size() == 0) {
            if (page == 1) {//无数据
                // An empty first page clears the rows, shows the empty layout and stops both
                // indicators with load-more marked as exhausted.
                contractList.clear();
                adapter.setEmptyView(R.layout.empty_normal);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();//设置 Footer 为 没有更多数据 状态
                adapter.notifyDataSetChanged();
            } else {
                // An empty later page ends loading with no more data; page stays at the empty
                // page's number.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            return;
        }
        if (page == 1) {//第一页
            smartRefreshLayout.finishRefresh();
            contractList.clear();
            // The first page is also kept in contractList so that later pages can be appended to
            // it.
            contractList.addAll(result);
            adapter.setList(result);
            // A page shorter than LIMIT_NUM is taken as the last page, so load-more is disabled.
            if (result.size() < BaseContent.LIMIT_NUM) {//数据未满页，没有下一页
                smartRefreshLayout.finishLoadMoreWithNoMoreData();//设置 Footer 为 没有更多数据 状态
            }
        } else {//加载更多
            if (result.size() < BaseContent.LIMIT_NUM) {//数据未满页且没有下一页
                smartRefreshLayout.finishLoadMoreWithNoMoreData();//设置 Footer 为 没有更多数据 状态
            } else {
                smartRefreshLayout.finishLoadMore();
            }
            smartRefreshLayout.finishLoadMore();
            // The new rows are appended and the whole accumulated list is handed to the adapter.
            contractList.addAll(result);
            adapter.setList(contractList);
        }
    }
}
