/*
 * Shows who viewed the user as a paged list with pull-to-refresh and load-more: for each viewer
 * the company, last view time, view count and a dialogue tag. initView wires the title bar,
 * adapter and listeners; initData logs a page event, requests page 1 and stores the current time
 * under "xmf_viewed_me_last_seen". Refresh sets pageIndex to 1 and load-more raises it before
 * loadViewers sends it. The response handler replaces rows on page 1, appends them otherwise, and
 * lowers pageIndex again after a failed later page.
 */
package com.ixdetor.xmfforb.cui.mine;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.api.ApiClient;
import com.ixdetor.xmfforb.appcore.P1Beans;
import com.ixdetor.xmfforb.appcore.XmfTracker;
import com.ixdetor.xmfforb.base.BaseActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 「看过我」：分页展示查看过我的机构列表。
 */
public class CWhoViewedMeActivity extends BaseActivity {

    private TitleBar titleBar;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Changed in place by onNext before notifyDataSetChanged, so the adapter and this list stay in
     * step.
     */
    private final List<P1Beans.Viewer> viewers = new ArrayList<>();
    private ViewerAdapter adapter;
    /**
     * A 1-based page number; example: a failed page 4 falls back to 3 so the next load-more asks
     * for 4 again.
     */
    private int pageIndex = 1;
    /**
     * A page with fewer than 20 viewers, or no list at all, counts as the last page when setNoMoreData is
     * called.
     */
    private static final int PAGE_SIZE = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.coohrm_generic_list_page;
    }

    /**
     * 初始化视图控件和监听。
     */
    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyle_view);

        titleBar.setTitle("看过我");
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override public void onTitleClick(View v) { }
            @Override public void onRightClick(View v) { }
            @Override public void onLeftClick(View v) { finish(); }
        });

        adapter = new ViewerAdapter(viewers);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The empty layout appears whenever no viewers are held, such as after a first page with
        // no list.
        adapter.setEmptyView(R.layout.coohrm_generic_list_empty);

        // The handlers ignore the passed layout and only adjust pageIndex before calling
        // loadViewers.
        refreshLayout.setOnRefreshListener(refreshLayout -> reloadFromFirstPage(refreshLayout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadNextPage(refreshLayout));
    }

    /**
     * 加载页面初始数据。
     */
    @Override
    protected void initData() {
        XmfTracker.track("page.who_viewed_me");
        // loadViewers returns before its response arrives, so the last-seen time below is stored
        // whether or not the request later succeeds.
        loadViewers();
        // 记录本次查看的时刻
        SPUtils.putLong("xmf_viewed_me_last_seen", System.currentTimeMillis());
    }

    /**
     * 请求当前页的访客列表并更新页面状态。
     */
    private void loadViewers() {
        Map<String, Object> params = new HashMap<>();
        params.put("userID", SPUtils.getInt("userID"));
        params.put("page", pageIndex);
        params.put("pageSize", PAGE_SIZE);
        // The call runs on the io scheduler and its callbacks run on the main thread, where views
        // and the list can be changed.
        ApiClient.getDefaultInstance().getApiService().getWhoViewedMe(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<P1Beans.WhoViewedMeBean>() {
                    @Override public void onSubscribe(Disposable d) { }
                    @Override
                    public void onNext(P1Beans.WhoViewedMeBean t) {
                        // Both animations end before any check, so the early return on failure
                        // still stops them.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A null body or a code other than 20000 is a failure: the server message
                        // is shown if present, otherwise the generic text.
                        if (t == null || t.code != 20000) {
                            showToast(t != null && t.message != null ? t.message : "加载失败");
                            // Undoes the load-more increment; page 1 is never lowered.
                            if (pageIndex > 1) pageIndex--;
                            return;
                        }
                        // Only a first-page result clears rows, so refresh replaces and load-more
                        // appends.
                        if (pageIndex == 1) viewers.clear();
                        if (t.list != null) viewers.addAll(t.list);
                        adapter.notifyDataSetChanged();
                        // Example: 20 viewers leave load-more enabled, while 5 viewers or a null
                        // list mark the end; false after a full refresh enables load-more again.
                        refreshLayout.setNoMoreData(t.list == null || t.list.size() < PAGE_SIZE);
                    }
                    // Network and parsing errors end both animations and roll back a later page
                    // number, as the failure branch of onNext does.
                    @Override public void onError(Throwable e) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (pageIndex > 1) pageIndex--;
                        showToast("网络异常,请稍后再试");
                    }
                    @Override public void onComplete() { }
                });
    }

    /**
     * 下拉刷新：从第一页重新加载。
     */
    private void reloadFromFirstPage(RefreshLayout refreshLayout) {
        pageIndex = 1;
        loadViewers();
    }

    /**
     * 加载下一页。
     */
    private void loadNextPage(RefreshLayout refreshLayout) {
        pageIndex++;
        loadViewers();
    }

    /**
     * Fills the viewer card from one viewer; unlike the applications list, rows here have no click
     * handling.
     */
    private static class ViewerAdapter extends BaseQuickAdapter<P1Beans.Viewer, BaseViewHolder> {
        ViewerAdapter(List<P1Beans.Viewer> data) {
            super(R.layout.coohrm_item_viewer_card, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, P1Beans.Viewer item) {
            holder.setText(R.id.tv_viewer_company, item.company != null ? item.company : "");
            // A null time becomes empty; one of 16 or more characters is cut to its first 16, and
            // shorter ones are shown whole.
            String last = item.lastViewedAt != null
                    ? (item.lastViewedAt.length() >= 16 ? item.lastViewedAt.substring(0, 16) : item.lastViewedAt)
                    : "";
            // The count is added only above 1: times 3 gives the time, two spaces and "看过 3 次",
            // while times 1 or 0 gives just the time.
            String sub = last + (item.times > 1 ? "  看过 " + item.times + " 次" : "");
            holder.setText(R.id.tv_publish_time, sub);
            // 沟通状态：已沟通 / 新访客
            holder.setText(R.id.tv_viewer_tag, item.hasDialogue ? "已沟通" : "新访客");
        }
    }
}
