/*
 * Lists salary records for one salary status in a pull-to-refresh, paged list and opens the detail
 * screen for a tapped record. The status comes from the fragment arguments and goes with each page
 * request, together with the stored member and user ids and a page size. Requests run through the
 * presenter, which reports back through showSalaryList or showError; the shared page counter
 * decides whether a result replaces the list or is appended. An event-bus event carrying this
 * class and the refresh code reloads the first page.
 */
package com.ixdetor.xmfforb.ui.mine;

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
import com.ixdetor.xmfforb.cui.mine.presenter.BankPresenter;
import com.ixdetor.xmfforb.cui.mine.view.SalaryListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BMineSalaryFragment extends PBaseFragment<BankPresenter> implements SalaryListView {

    /**
     * Backing list first handed to the adapter; it accumulates loaded pages.
     */
    private List<CSalaryListBean> salaryList = new ArrayList<>();
    private BMineSalaryAdapter salaryAdapter;
    /**
     * One-based page last requested; loadNextPage raises it before the request and showError
     * lowers it again if a later page fails.
     */
    private int page = 1;
    /**
     * Salary status sent as salaryStatus; set from arguments in initData.
     */
    private int status;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void initToolbar(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_salary;
    }


    /**
     * Expects the "status" argument written by newInstance; a fragment made without that factory
     * gets no arguments.
     */
    private void readArguments() {
        Bundle args = getArguments();
        status = args.getInt("status");
    }

    public static BMineSalaryFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        BMineSalaryFragment fragment = new BMineSalaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BankPresenter createPresenter() {
        return new BankPresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MessageEvent messageEvent) {
        if (messageEvent == null) return;//防止空指针
        // Only events whose object is this class are handled, so other screens' events on the
        // shared bus are ignored.
        if (messageEvent.getObject() != BMineSalaryFragment.class) return;
        if (messageEvent.getCode() == BaseContent.REFRESH_DATA) {
            loadFirstPage();
        }
    }

    @Override
    protected void initData() {
        // Arguments are read before the first load so the request carries the right status instead
        // of the default 0.
        readArguments();
        loadFirstPage();
    }

    @Override
    protected void initView() {
        salaryAdapter = new BMineSalaryAdapter(R.layout.item_b_mine_salary, salaryList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(salaryAdapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadFirstPage();//刷新数据
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPage();//加载更多
            }
        });
        salaryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                CSalaryListBean bean = (CSalaryListBean) adapter.getData().get(position);
                // The detail screen receives only the record id under "salaryID" and loads the
                // rest itself.
                startActivity(new Intent(getActivity(), BMineSalaryDetailActivity.class)
                        .putExtra("salaryID", bean.getiD()));

            }
        });
    }


    /**
     * Resets to page 1 so showSalaryList treats the reply as a replacement rather than an append.
     */
    private void loadFirstPage() {
        page = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", SPUtils.getInt("memberID"));
        map.put("page", page);
        map.put("limit", BaseContent.LIMIT_NUM);
        map.put("userID", SPUtils.getInt("userID"));
        map.put("salaryStatus", status);
        mPresenter.loadBanks(map);
    }

    /**
     * Example: after pages 1 and 2 are shown, this asks for page 3.
     */
    private void loadNextPage() {
        page++;
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", SPUtils.getInt("memberID"));
        map.put("page", page);
        map.put("limit", BaseContent.LIMIT_NUM);
        map.put("userID", SPUtils.getInt("userID"));
        map.put("salaryStatus", status);
        mPresenter.loadBanks(map);
    }

    @Override
    public void showSalaryList(List<CSalaryListBean> user) {
        Log.i("dfc", "getContractList: ");
        // An empty or null reply on page 1 means there are no records at all; on a later page it
        // only means the end was reached.
        if (user == null || user.size() == 0) {
            if (page == 1) {
                salaryList.clear();
                // Clearing the list and showing the empty layout stops rows from the previous load
                // remaining after a refresh returns nothing.
                salaryAdapter.setEmptyView(R.layout.layout_empty_list);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                salaryAdapter.notifyDataSetChanged();
            } else {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            if (page == 1) {
                smartRefreshLayout.finishRefresh();
                salaryList.clear();
                salaryList.addAll(user);
                salaryAdapter.setList(user);
                // A short first page also ends paging: with a limit of 10, 7 records means there
                // is no page 2 to ask for.
                if (salaryList.size() < BaseContent.LIMIT_NUM) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                // A full page leaves load-more enabled, since another page may exist; a shorter
                // one disables it.
                if (user.size() < BaseContent.LIMIT_NUM) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();

                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                smartRefreshLayout.finishLoadMore();
                // Later pages are appended to the accumulated list, and the whole list is given to
                // the adapter.
                salaryList.addAll(user);
                salaryAdapter.setList(salaryList);

            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so handleEvent receives events for the
        // fragment's whole lifetime, even while its view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showError(String errorMsg) {
        // On page 1 only the refresh indicator is stopped and the shown list is kept.
        if (page == 1) {
            smartRefreshLayout.finishRefresh();

        } else {
            smartRefreshLayout.finishLoadMore();
            // Rolling back keeps the next load-more on the failed page: if page 3 fails, page
            // returns to 2 and the next attempt asks for 3 again.
            page--;
        }
    }


}
