/*
 * Shows the signed-in user's job applications as a paged list with pull-to-refresh and load-more.
 * initView wires the title bar, the adapter over the applications list and the two refresh
 * listeners, and initData logs a page event and requests the first page. Refresh sets pageIndex to
 * 1 and load-more raises it before loadApplications sends it. The response handler clears the list
 * only for page 1 and appends otherwise, and it lowers pageIndex again on a failed later page.
 * Tapping a row opens the job detail unless that job's status marks it closed.
 */
package com.ixdetor.xmfforb.cui.mine;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.content.Intent;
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
import com.ixdetor.xmfforb.cui.home.CHomeDetailActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 「我的投递」：分页展示已投递的职位列表。
 */
public class CMyApplicationsActivity extends BaseActivity {

    private TitleBar titleBar;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * onNext changes this list in place and then calls notifyDataSetChanged, and openJobDetail
     * reads rows from it by adapter position, so the list and the displayed rows must stay in
     * step.
     */
    private final List<P1Beans.Application> applications = new ArrayList<>();
    private ApplicationAdapter adapter;
    /**
     * A 1-based page number sent as "page". Example: a load-more from 2 sends 3; if page 3 fails
     * it goes back to 2, so the next load-more asks for 3 again.
     */
    private int pageIndex = 1;
    /**
     * A page with fewer than 20 items, or no list at all, counts as the last page when setNoMoreData is called
     * in onNext.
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

        titleBar.setTitle("我的投递");
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override public void onTitleClick(View v) { }
            @Override public void onRightClick(View v) { }
            @Override public void onLeftClick(View v) { finish(); }
        });

        adapter = new ApplicationAdapter(applications);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The empty layout appears whenever the list has no rows, for example after a first page
        // that returns no list.
        adapter.setEmptyView(R.layout.coohrm_generic_list_empty);
        adapter.setOnItemClickListener((adapter, view, position) ->
                openJobDetail(adapter, view, position));

        // Both handlers ignore the layout they receive: they only set pageIndex and call
        // loadApplications, which ends the animations through the refreshLayout field.
        refreshLayout.setOnRefreshListener(refreshLayout -> reloadFromFirstPage(refreshLayout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadNextPage(refreshLayout));
    }

    /**
     * 加载页面初始数据。
     */
    @Override
    protected void initData() {
        XmfTracker.track("page.my_applications");
        // pageIndex still holds its initial 1 here, so the first request is always for page 1.
        loadApplications();
    }

    /**
     * 请求当前页的投递列表并更新页面状态。
     */
    private void loadApplications() {
        Map<String, Object> params = new HashMap<>();
        params.put("userID", SPUtils.getInt("userID"));
        params.put("page", pageIndex);
        params.put("pageSize", PAGE_SIZE);
        // The request runs on the io scheduler and results arrive on the main thread, so onNext
        // and onError may touch the views and the list directly.
        ApiClient.getDefaultInstance().getApiService().getEmployeeApplies(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<P1Beans.MyApplicationsBean>() {
                    @Override public void onSubscribe(Disposable d) { }
                    @Override
                    public void onNext(P1Beans.MyApplicationsBean t) {
                        // Both animations are ended first, whichever gesture started the call, so
                        // the layout stops spinning even on the early failure return below.
                        stopRefreshing();
                        // A null body or any code other than 20000 counts as failure; the server's
                        // message is shown when present, otherwise the generic text.
                        if (t == null || t.code != 20000) {
                            showToast(t != null && t.message != null ? t.message : "加载失败");
                            // Undoes load-more's increment so the same page is requested next
                            // time; page 1 is never lowered.
                            if (pageIndex > 1) pageIndex--;
                            return;
                        }
                        // Only a first-page result clears the rows, so a refresh replaces them and
                        // later pages append.
                        if (pageIndex == 1) applications.clear();
                        if (t.list != null) applications.addAll(t.list);
                        adapter.notifyDataSetChanged();
                        // Example: 20 items leave load-more enabled; 7 items or a null list mark
                        // the end. Passing false after a full refresh page enables load-more again
                        // after an earlier end.
                        refreshLayout.setNoMoreData(t.list == null || t.list.size() < PAGE_SIZE);
                    }
                    // Network or parsing failures take the same path as a bad code: animations end
                    // and a later page number is rolled back.
                    @Override public void onError(Throwable e) {
                        stopRefreshing();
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
        loadApplications();
    }

    /**
     * 加载下一页。
     */
    private void loadNextPage(RefreshLayout refreshLayout) {
        pageIndex++;
        loadApplications();
    }

    /**
     * 结束刷新和加载动画。
     */
    private void stopRefreshing() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * 打开职位详情页；已关闭的职位只提示不跳转。
     *
     * @param adapter 当前 RecyclerView 适配器
     * @param view 当前列表项视图
     * @param position 当前列表项位置
     */
    private void openJobDetail(BaseQuickAdapter adapter, View view, int position) {
        P1Beans.Application item = applications.get(position);
        // A job status of 3 or 6 only shows the closed-job toast and returns without opening the
        // detail screen.
        if (item.jobStatus == 3 || item.jobStatus == 6) {
            showToast("该岗位已关闭");
            return;
        }
        // The detail screen receives the job and member ids of the tapped application as "jobID"
        // and "memberID" extras.
        startActivity(new Intent(this, CHomeDetailActivity.class)
                .putExtra("jobID", item.jobID)
                .putExtra("memberID", item.memberID));
    }

    /**
     * Fills the shared job card layout from one application and hides the card's views this list
     * does not fill.
     */
    private static class ApplicationAdapter extends BaseQuickAdapter<P1Beans.Application, BaseViewHolder> {
        ApplicationAdapter(List<P1Beans.Application> data) {
            super(R.layout.coohrm_item_job_card, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, P1Beans.Application item) {
            holder.setText(R.id.tv_job_title, item.position != null ? item.position : "");
            holder.setText(R.id.tv_company_name, item.company != null ? item.company : "");
            holder.setText(R.id.tv_salary, formatSalary(item));
            // A null appliedAt becomes empty; one of 16 or more characters keeps only its first 16
            // (19 characters become 16), and a shorter one is shown whole.
            String applied = item.appliedAt != null
                    ? (item.appliedAt.length() >= 16 ? item.appliedAt.substring(0, 16) : item.appliedAt)
                    : "";
            // The time text and statusText() share one view, separated by two spaces.
            holder.setText(R.id.tv_publish_time, applied + "  " + item.statusText());
            // The card layout is reused from other lists, so its unused views, including a nested
            // view with id recyle_view, are set gone on every bind.
            holder.setGone(R.id.tv_new_dialogue, true);
            holder.setGone(R.id.recyle_view, true);
            holder.setGone(R.id.tv_company_size, true);
            holder.setGone(R.id.tv_industry, true);
        }

        /**
         * 格式化数字：整数不显示小数部分。
         *
         * @param value 数值
         */
        private static String formatNumber(double value) {
            // Whole values drop the decimal part: 8.0 becomes "8", while 8.5 stays "8.5".
            if (value == Math.floor(value)) {
                return String.valueOf((long) value);
            }
            return String.valueOf(value);
        }

        /**
         * 格式化薪资显示。
         *
         * @param item 当前列表项
         */
        private static String formatSalary(P1Beans.Application item) {
            double start = item.salaryStart;
            double end = item.salaryEnd;
            // Example: 0 and 0 give the negotiable text; 0 and 5 give "0-5"; 8 and 0 give "8",
            // since only one of the two needs to be positive.
            if ((start <= 0) && (end <= 0)) return "薪资面议";
            String startStr = formatNumber(start);
            String endStr = formatNumber(end);
            // A range is shown only when the end is strictly greater; equal bounds such as 8 and 8
            // give just "8".
            if (end > start) {
                return startStr + "-" + endStr;
            }
            return startStr;
        }
    }
}
