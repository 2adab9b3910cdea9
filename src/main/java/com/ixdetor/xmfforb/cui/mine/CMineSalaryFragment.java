/*
 * One tab of the salary list, filtered by a status code passed in through newInstance. initData
 * reads that code and requests page 1 through the presenter's loadBanks. Pull-to-refresh and the
 * REFRESH_DATA event restart at page 1, and load-more asks for the next page; every answer lands
 * in showSalaryList or showError. The page field is shared state: it is bumped before a next-page
 * request, read by the callbacks to choose between replacing and appending, and stepped back by
 * showError when a later page fails. Tapping a row opens the detail screen, unless the record
 * still awaits company confirmation.
 */
package com.ixdetor.xmfforb.cui.mine;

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
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.bean.cbean.CSalaryListBean;
import com.ixdetor.xmfforb.cui.mine.view.SalaryListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CMineSalaryFragment extends PBaseFragment<com.ixdetor.xmfforb.cui.mine.presenter.BankPresenter> implements SalaryListView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CMineSalaryAdapter adapter;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * The backing list handed to the adapter in initView. It is refilled on page 1 and appended to
     * on later pages.
     */
    private List<CSalaryListBean> salaryList = new ArrayList<>();

    /**
     * The most recently requested page, starting at 1. The callbacks read it, so each reply is
     * interpreted against whichever page was requested last.
     */
    private int page = 1;
    private int salaryStatus;

    @Override
    protected com.ixdetor.xmfforb.cui.mine.presenter.BankPresenter createPresenter() {
        return new com.ixdetor.xmfforb.cui.mine.presenter.BankPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_salary;
    }

    /**
     * Requires the arguments bundle set by newInstance; a fragment created any other way has no
     * bundle to read here.
     */
    private void readArguments() {
        salaryStatus = getArguments().getInt("status");
    }

    public static CMineSalaryFragment newInstance(int salaryStatus) {
        Bundle args = new Bundle();
        args.putInt("status", salaryStatus);
        CMineSalaryFragment fragment = new CMineSalaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {

    }

    /**
     * Resets page before building the request, so showSalaryList will replace the rows rather than
     * append. memberID is always 0 here, while userID comes from SPUtils.
     */
    private void loadFirstPage() {
        page = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("memberID", 0);
        params.put("page", page);
        params.put("limit", BaseContent.LIMIT_NUM);
        params.put("userID", SPUtils.getInt("userID"));
        params.put("salaryStatus", salaryStatus);

        //加载薪资list
        mPresenter.loadBanks(params);
    }

    /**
     * Increments page first, so the request asks for the following page. showError undoes the
     * increment if the request fails: for example, a failed page 3 puts page back to 2, and the
     * next load-more asks for 3 again.
     */
    private void loadNextPage() {
        page++;
        Map<String, Object> params = new HashMap<>();
        params.put("memberID", 0);
        params.put("page", page);
        params.put("limit", BaseContent.LIMIT_NUM);
        params.put("userID", SPUtils.getInt("userID"));
        params.put("salaryStatus", salaryStatus);

        //加载薪资list
        mPresenter.loadBanks(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MessageEvent messageEvent) {
        if (messageEvent == null) return;
        // Matches both the target class, by identity, and the refresh code, so events meant for
        // other screens are ignored. The detail screen posts this event after an accept or refuse.
        if (messageEvent.getObject() == CMineSalaryFragment.class && messageEvent.getCode() == BaseContent.REFRESH_DATA) {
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

        adapter = new CMineSalaryAdapter(R.layout.item_c_mine_salary, salaryList);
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

                CSalaryListBean item = (CSalaryListBean) adapter.getData().get(position);

                // Status 1 (the first tab, awaiting company confirmation) only shows a toast. Any
                // other status opens the detail screen with the record id passed as salaryID.
                if ("1".equals(item.getStatus())) {
                    showToast("请等待企业确认信息");
                } else {
                    startActivity(new Intent(getActivity(), CMineSalaryDetailActivity.class).putExtra("salaryID", item.getiD()));
                }
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so refresh events reach this tab only
        // between those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showSalaryList(List<CSalaryListBean> salaryList) {

        Log.i("dfc", "getContractList: ");
        // A null or empty reply ends loading. On page 1 it clears the old rows and shows the empty
        // layout. On a later page it only marks that there is no more data, and page keeps the
        // value that came back empty.
        if (salaryList == null || salaryList.size() == 0) {

            if (page == 1) {
                this.salaryList.clear();
                adapter.setEmptyView(R.layout.layout_empty_list);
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

        if (page == 1) {
            smartRefreshLayout.finishRefresh();
            this.salaryList.clear();
            this.salaryList.addAll(salaryList);
            // On page 1 the adapter receives the incoming list itself, while the field keeps its
            // own copy of the rows.
            adapter.setList(salaryList);

            // A page shorter than LIMIT_NUM is treated as the last one, so load-more is switched
            // off.
            if (salaryList.size() < BaseContent.LIMIT_NUM) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            if (salaryList.size() < BaseContent.LIMIT_NUM) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMore();
            }

            smartRefreshLayout.finishLoadMore();

            // Later pages are appended to the field, and the whole accumulated list is passed to
            // the adapter.
            this.salaryList.addAll(salaryList);
            adapter.setList(this.salaryList);
        }
    }

    @Override
    public void showError(String msg) {
        // A failed page 1 only stops the refresh indicator; a failed later page stops load-more
        // and rolls page back by one.
        if (page == 1)
            smartRefreshLayout.finishRefresh();
        else {
            smartRefreshLayout.finishLoadMore();
            page--;
        }
    }
}
