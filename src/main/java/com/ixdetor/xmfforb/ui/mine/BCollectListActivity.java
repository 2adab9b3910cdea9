/*
 * Shows the current member's collected candidates as a paged list with pull-to-refresh and
 * load-more. Each request goes through RecordListPresenter.loadRecords with the member id from
 * SPUtils, a page number and BaseContent.LIMIT_NUM. The presenter answers through showCandidates
 * or showError. The page field links these paths: the load methods set it before each request, and
 * the callbacks read it to tell a refresh from a load-more. A REFRESH_DATA event from
 * BMineFragment reloads the first page.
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
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.ui.home.BCandidateDeailActivity;
import com.ixdetor.xmfforb.ui.mine.presenter.RecordListPresenter;
import com.ixdetor.xmfforb.ui.mine.view.CandidateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BCollectListActivity extends PBaseActivity<RecordListPresenter> implements CandidateView {
    @BindView(R.id.test_nav)
    TitleBar testNav;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private BCollectListAdapter adapter;
    /**
     * Holds the rows loaded so far across pages, and later pages are appended here.
     */
    private List<CandidateBean> list =new ArrayList<>();
    /**
     * The 1-based page of the latest request: loadNextPage raises it before sending, and showError
     * lowers it again if that request fails.
     */
    private int page = 1;

    @Override
    protected RecordListPresenter createPresenter() {
        return new RecordListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_b_collect_list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        // getObject is compared by reference with the BMineFragment class object, so only events
        // posted with that class and REFRESH_DATA reload the list.
        if (event.getObject() == BMineFragment.class && event.getCode() == BaseContent.REFRESH_DATA) {
            loadFirstPage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so refresh events stop reaching this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void loadFirstPage() {
        page = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", SPUtils.getInt("memberID", 0));
        map.put("page", page);
        map.put("limit", BaseContent.LIMIT_NUM);
        mPresenter.loadRecords(map);
    }

    private void loadNextPage() {
        // The page is raised before the request, so going from page 1 to page 2 asks for the
        // second block of LIMIT_NUM rows.
        page++;
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", SPUtils.getInt("memberID", 0));
        map.put("page", page);
        map.put("limit", BaseContent.LIMIT_NUM);
        mPresenter.loadRecords(map);
    }

    @Override
    protected void initData() {
        loadFirstPage();
        testNav.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {

            }

            @Override
            public void onLeftClick(View view) {
                finish();
            }
        });
        testNav.setTitle("收藏");
    }

    @Override
    protected void initView() {
         // The adapter starts on this.list, which is filled later by showCandidates. Its rows are
         // the interview list's candidate rows, which have the ids BCollectListAdapter binds.
         adapter = new BCollectListAdapter(R.layout.item_interview_list, list);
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
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The row is read from the adapter's current data at the tapped position, and its
                // uid goes to the detail screen as the "uid" extra.
                CandidateBean bean= (CandidateBean) adapter.getData().get(position);
                startActivity(new Intent(BCollectListActivity.this, BCandidateDeailActivity.class)
                        .putExtra("uid", bean.getUid()));
            }
        });

    }

    @Override
    public void showError(String msg) {
        // Page 1 means the failed request was a refresh. Otherwise page goes back down, so a
        // failed page 3 leaves page at 2 and the next load-more asks for page 3 again.
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
            page--;
        }
    }

    @Override
    public void showCandidates(List<CandidateBean> list) {
        // An empty or null reply on page 1 clears the list, shows the empty layout and stops both
        // indicators with no more data. On a later page it only ends load-more with no more data.
        if (list == null || list.size() == 0) {
            if (page == 1) {
                this.list.clear();
                adapter.setEmptyView(R.layout.empty_job_layout);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                adapter.notifyDataSetChanged();
            } else {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // On page 1 the rows replace everything: this.list gets its own copy of the rows, and
            // the adapter gets the incoming list.
            if (page == 1) {
                smartRefreshLayout.finishRefresh();
                this.list.clear();
                this.list.addAll(list);
                adapter.setList(list);
                // A short page marks the end: if LIMIT_NUM were 10, a page of 7 rows turns
                // load-more off, while 10 rows leave it on.
                if (list.size() < BaseContent.LIMIT_NUM) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                if (list.size()<BaseContent.LIMIT_NUM) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                // finishLoadMore runs again here for every later page, then the new rows are
                // appended to this.list and the whole list goes to the adapter.
                smartRefreshLayout.finishLoadMore();
                this.list.addAll(list);
                adapter.setList(this.list);
            }
        }
    }


}
