/*
 * Shows one page-by-page list of jobs for a single status group, fetched through JobListPresenter
 * and shown in a RecyclerView inside a SmartRefreshLayout. Pull-to-refresh, the first load and
 * matching EventBus messages all go through loadFirstPage. Load-more goes through loadNextPage.
 * Both send the stored memberID, the page number, the status group and the page limit to the
 * presenter. Results come back through showJobs or showError, which read the shared pageNum to
 * decide whether to replace or append rows, which refresh indicator to close, and whether to roll
 * the page counter back.
 */
package com.ixdetor.xmfforb.ui.position;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.content.Intent;
import android.os.Bundle;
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
import com.ixdetor.xmfforb.bean.JobBean;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.ui.position.e.JobListPresenter;
import com.ixdetor.xmfforb.ui.position.f.JobListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PositionListFragment extends PBaseFragment<JobListPresenter> implements JobListView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private BPositionManagementAdapter adapter;
    /**
     * Backing list handed to the adapter at construction; it is cleared when page 1 is replaced
     * and grows as later pages are appended.
     */
    private List<JobBean> jobList = new ArrayList<>();

    /**
     * One-based number of the page most recently requested; showJobs and showError read it to tell
     * a first-page load from a load-more.
     */
    private int pageNum = 1;

    /**
     * Sent as "group" on every request; replaced by the "status" argument before the first load.
     */
    private int status = 1;    //默认为1

    private void readStatusArgument () {
        // Works only when arguments were set, as newInstance does; a Bundle without the key makes
        // getInt return 0.
        status = getArguments().getInt("status");
    }

    public static PositionListFragment newInstance (int status) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        PositionListFragment fragment = new PositionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadFirstPage() {
        // Resetting to 1 makes showJobs replace the list instead of appending to it.
        pageNum = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", SPUtils.getInt("memberID", 0));
        map.put("page", pageNum);
        map.put("group", status);
        map.put("limit", BaseContent.LIMIT_NUM);
        mPresenter.loadJobs(map);
    }

    private void loadNextPage() {
        // The page is bumped before the request so the result handlers see the page that is in
        // flight.
        pageNum++;
        Map<String, Object> map = new HashMap<>();
        map.put("memberID",  SPUtils.getInt("memberID", 0));
        map.put("page", pageNum);
        map.put("group", status);
        map.put("limit", BaseContent.LIMIT_NUM);
        mPresenter.loadJobs(map);
    }

    @Override
    protected JobListPresenter createPresenter() {
        return new JobListPresenter(this);
    }

    @Override
    public void showJobs(List<JobBean> data) {
        if (data == null || data.size() == 0) {
            // With no rows on page 1, the list is emptied, the empty layout is shown and both
            // indicators are closed, with load-more marked as having no more data.
            if (pageNum == 1) {
                jobList.clear();
                adapter.setEmptyView(R.layout.layout_empty_view_all);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                adapter.notifyDataSetChanged();
            } else {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            if (pageNum == 1) {
                smartRefreshLayout.finishRefresh();
                jobList.clear();
                jobList.addAll(data);
                adapter.setList(data);
                // A short page marks the end: with a limit of 10, a page of 7 rows turns off
                // further load-more.
                if (data.size() < BaseContent.LIMIT_NUM) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                if (data.size() < BaseContent.LIMIT_NUM) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                smartRefreshLayout.finishLoadMore();
                // Later pages are appended, and the whole accumulated list is handed to the
                // adapter rather than the new page alone.
                jobList.addAll(data);
                adapter.setList(jobList);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        //确定是哪个页面发来的消息
        if (event.getObject() == PositionListFragment.class) {

            loadFirstPage();

        }
    }


    @Override
    protected void initData () {
        //加载数据
        loadFirstPage();
    }

    @Override
    protected void initView () {

        // Must run before the first loadFirstPage, or requests go out with the default group 1
        // instead of this tab's group.
        readStatusArgument();


        //初始化适配器
        adapter = new BPositionManagementAdapter(R.layout.layout_item_job_b, jobList);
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

        //添加item的点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // The position indexes the adapter's current data, and the row's id is passed on
                // as "jobID".
                JobBean item = (JobBean) adapter.getData().get(position);
                startActivity(new Intent(getActivity(), PositionDetailActivity.class).putExtra("jobID", item.getId()));

            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration here is paired with unregistering in onDestroy, so a destroyed fragment no
        // longer receives reload events.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

    }


    @Override
    public void showError(String msg) {
        // A failed first page only stops the refresh spinner; a failed later page rolls back, so
        // after page 3 fails pageNum returns to 2 and the next load-more asks for page 3 again.
        if (pageNum == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
            pageNum--;
        }
    }

    @Override
    protected int getLayoutId () {
        return R.layout.fragment_b_myjob_list;
    }

    @Override
    protected void initToolbar (Bundle savedInstanceState) {

    }
}
