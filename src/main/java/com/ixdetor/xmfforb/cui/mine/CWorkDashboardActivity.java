/*
 * Shows a member's personal work dashboard for the last 7 or 30 days, gated by the
 * "work_dashboard" feature flag in both initView and initData. initView finds the views, wires the
 * two range tabs and pull-to-refresh, and sets up the screenshot grid and task list adapters over
 * the snaps and tasks lists this activity owns. initData records a view event and starts the first
 * load. loadData reads the member ID from preferences and requests the personal work data on an IO
 * thread; on the main thread, a successful result goes to bindData, which fills the summary
 * figures, app ratio bar, screenshots, daily report and tasks. Subscriptions are collected in
 * disposables and cleared in onDestroy.
 */
package com.ixdetor.xmfforb.cui.mine;

import LorvaVia.ImgTool.GlideImageUtils;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.ixdetor.xmfforb.appcore.P4Beans;
import com.ixdetor.xmfforb.appcore.WorkRatioBarView;
import com.ixdetor.xmfforb.appcore.XmfAppConfig;
import com.ixdetor.xmfforb.appcore.XmfTracker;
import com.ixdetor.xmfforb.base.BaseActivity;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人工作看板。
 */
public class CWorkDashboardActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private TextView tabSevenDays, tabThirtyDays;
    private TextView dateRangeText, workTimeText, activeRateText, attendanceText, durationText, appRatioText;
    private WorkRatioBarView ratioBar;
    private TextView snapTitleText, snapEmptyText;
    private RecyclerView snapRecycler;
    private TextView reportDateText, reportSummaryText, taskTitleText, taskEmptyText;
    private RecyclerView taskRecycler;
    private View emptyView;
    private View contentView;

    private SnapAdapter snapAdapter;
    private TaskAdapter taskAdapter;
    /**
     * Backing lists handed to the adapters in initView; bindData clears and refills them in place
     * and then notifies, so these must stay the same list instances the adapters were built with.
     */
    private final List<P4Beans.Snap> snaps = new ArrayList<>();
    private final List<P4Beans.Task> tasks = new ArrayList<>();

    /**
     * Current range in days, only ever 7 or 30 here; it decides which tab is selected and is
     * passed to P4Beans.rangeFrom to build dateFrom.
     */
    private int rangeDays = 7;
    /**
     * True while a request is in flight, and switchRange ignores taps while it is set; onNext and
     * onError both clear it, and the early return for a missing member ID never sets it.
     */
    private boolean loading = false;
    /**
     * Holds every request subscription so onDestroy can dispose pending ones and their callbacks
     * no longer reach the views.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_dashboard;
    }

    @Override
    protected void initData() {
        // When the feature is off nothing is tracked or loaded; initView closes the screen in the
        // same case.
        if (!XmfAppConfig.get().featureEnabled("work_dashboard")) {
            return;
        }
        // The view event carries the current range in days under the "range" property.
        Map<String, Object> props = new HashMap<>();
        props.put("range", rangeDays);
        XmfTracker.track("work.personal_view", props);
        loadData();
    }

    @Override
    protected void initView() {
        // A disabled feature shows a toast and finishes before any view is looked up, so the view
        // fields below stay null in that case.
        if (!XmfAppConfig.get().featureEnabled("work_dashboard")) {
            showToast("该功能暂未开放");
            finish();
            return;
        }

        TitleBar mTitleBar = findViewById(R.id.mTitleBar);
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
            }
        });

        refreshLayout = findViewById(R.id.refreshLayout);
        tabSevenDays = findViewById(R.id.tab_seven_days);
        tabThirtyDays = findViewById(R.id.tab_thirty_days);
        dateRangeText = findViewById(R.id.date_range_text);
        emptyView = findViewById(R.id.empty_view);
        contentView = findViewById(R.id.content_view);
        workTimeText = findViewById(R.id.work_time_text);
        activeRateText = findViewById(R.id.active_rate_text);
        attendanceText = findViewById(R.id.attendance_text);
        durationText = findViewById(R.id.duration_text);
        ratioBar = findViewById(R.id.ratio_bar);
        appRatioText = findViewById(R.id.app_ratio_text);
        snapTitleText = findViewById(R.id.snap_title_text);
        snapEmptyText = findViewById(R.id.snap_empty_text);
        snapRecycler = findViewById(R.id.snap_recycler);
        reportDateText = findViewById(R.id.report_date_text);
        reportSummaryText = findViewById(R.id.report_summary_text);
        taskTitleText = findViewById(R.id.task_title_text);
        taskEmptyText = findViewById(R.id.task_empty_text);
        taskRecycler = findViewById(R.id.task_recycler);

        snapAdapter = new SnapAdapter(snaps);
        // Screenshots show in three columns; since bindData keeps at most 30, the grid has at most
        // ten rows.
        snapRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        snapRecycler.setAdapter(snapAdapter);

        taskAdapter = new TaskAdapter(tasks);
        taskRecycler.setLayoutManager(new LinearLayoutManager(this));
        taskRecycler.setAdapter(taskAdapter);

        tabSevenDays.setOnClickListener(this::onSevenDaysClick);
        tabThirtyDays.setOnClickListener(this::onThirtyDaysClick);

        // Only pull-to-refresh is used; it reloads with the current range and does not check the
        // loading flag.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // With the initial range of 7, this marks the 7-day tab selected.
        updateRangeTabs();
    }

    private void onSevenDaysClick(View v) {
        switchRange(7);
    }

    private void onThirtyDaysClick(View v) {
        switchRange(30);
    }

    private void onRefresh(RefreshLayout l) {
        loadData();
    }

    // ============ 数据加载 + 渲染 ============
    private void loadData() {
        // A missing or non-positive member ID (the default is 0) skips the request: the spinner is
        // stopped and the empty view replaces the content.
        int memberID = SPUtils.getInt("memberID", 0);
        if (memberID <= 0) {
            refreshLayout.finishRefresh();
            emptyView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            dateRangeText.setText("");
            return;
        }
        loading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("memberID", memberID);
        // The window runs from P4Beans.rangeFrom(rangeDays) to P4Beans.today(), so switching to 30
        // widens only the start date.
        params.put("dateFrom", P4Beans.rangeFrom(rangeDays));
        params.put("dateTo", P4Beans.today());
        // The call runs on the IO scheduler and its callbacks on the Android main thread, which
        // lets bindData update views directly.
        ApiClient.getDefaultInstance().getApiService().getWorkPersonal(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<P4Beans.WorkPersonalBean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(P4Beans.WorkPersonalBean bean) {
                        loading = false;
                        refreshLayout.finishRefresh();
                        // Only a non-null body with code 20000 is bound; otherwise the server
                        // message is shown, or a generic failure text if it is empty, and the
                        // previous content stays on screen.
                        if (bean != null && bean.code == 20000) {
                            bindData(bean);
                        } else {
                            showToast(bean != null && !TextUtils.isEmpty(bean.message) ? bean.message : "加载失败");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failure also clears the flag and stops the spinner, so the range tabs
                        // respond again afterwards.
                        loading = false;
                        refreshLayout.finishRefresh();
                        showToast("网络异常,请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fills every section from one response and hides the empty view; each section has its own
     * placeholder text for null or empty data.
     */
    private void bindData(P4Beans.WorkPersonalBean bean) {
        emptyView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);

        // The range text reads "from ~ to" only when dateFrom is set, with P4Beans.nz applied to
        // dateTo.
        dateRangeText.setText(TextUtils.isEmpty(bean.dateFrom) ? "" : bean.dateFrom + " ~ " + P4Beans.nz(bean.dateTo));
        workTimeText.setText(P4Beans.fmtHours(bean.workTime));
        activeRateText.setText(P4Beans.fmtRate(bean.activeRate));
        // Negative attendance days are shown as 0.
        attendanceText.setText(String.valueOf(Math.max(0, bean.attendanceDays)));
        // The suffix is added only when neither the active time nor the attendance seconds is
        // positive.
        durationText.setText("活跃时长 " + P4Beans.fmtDuration(bean.workTime) + " / 出勤时长 "
                + P4Beans.fmtDuration(bean.attendanceSeconds)
                + (bean.workTime <= 0 && bean.attendanceSeconds <= 0
                ? "(区间内暂无桌面端数据)" : ""));

        // 应用占比:无数据或 totalTime<0 时比例条置为 -1
        P4Beans.AppProportion p = bean.appProportion != null && !bean.appProportion.isEmpty()
                ? bean.appProportion.get(0) : null;
        // Uses the first app proportion entry. A null or empty list, or a negative total, sets
        // ratio -1, and the text distinguishes a null list from the other cases. A zero total sets
        // 0. Otherwise the ratio is workTime/totalTime, for example 1800 over 3600 gives 0.5.
        if (p == null || p.totalTime < 0) {
            ratioBar.setRatio(-1);
            appRatioText.setText(bean.appProportion == null ? "暂无法获取今日应用数据" : "今日尚未打卡,暂无应用数据");
        } else if (p.totalTime == 0) {
            ratioBar.setRatio(0);
            appRatioText.setText("今日在线 0分,暂无应用数据");
        } else {
            // The double cast forces floating-point division, so 1800/3600 yields 0.5 rather than
            // an integer 0.
            double ratio = p.workTime / (double) p.totalTime;
            ratioBar.setRatio(ratio);
            appRatioText.setText("工作应用 " + P4Beans.fmtDuration(p.workTime)
                    + " / 今日在线 " + P4Beans.fmtDuration(p.totalTime)
                    + "  (" + P4Beans.fmtRate(ratio) + ")");
        }

        // 工作截图:未开通截图管理时只显示提示,最多显示 30 张
        snaps.clear();
        // Screenshots depend on the "snap-management" capability reported in the response; without
        // it, only the notice shows and the grid is hidden.
        if (!bean.has("snap-management")) {
            snapTitleText.setText("工作截图");
            snapEmptyText.setVisibility(View.VISIBLE);
            snapEmptyText.setText("企业未开通截图管理");
            snapRecycler.setVisibility(View.GONE);
        } else {
            snapTitleText.setText("工作截图(" + P4Beans.nz(bean.dateTo) + ")");
            if (bean.snaps == null || bean.snaps.isEmpty()) {
                snapEmptyText.setVisibility(View.VISIBLE);
                snapEmptyText.setText("当天暂无截图");
                snapRecycler.setVisibility(View.GONE);
            } else {
                snapEmptyText.setVisibility(View.GONE);
                snapRecycler.setVisibility(View.VISIBLE);
                // At most the first 30 screenshots are copied, so 42 returned shows 30.
                snaps.addAll(bean.snaps.size() > 30 ? bean.snaps.subList(0, 30) : bean.snaps);
            }
        }
        // Notified even when snaps stayed empty, so the grid drops items from a previous load.
        snapAdapter.notifyDataSetChanged();

        // 日报:为空时显示提示
        P4Beans.ReportBrief r = bean.dailyReport;
        // A null report shows the placeholder in grey; otherwise the date and the summary show in
        // dark text, with a placeholder for an empty summary.
        if (r == null) {
            reportDateText.setText("");
            reportSummaryText.setText("暂无日报(企业开启 AI 日报后每日凌晨生成)");
            reportSummaryText.setTextColor(getResources().getColor(R.color.color999999));
        } else {
            reportDateText.setText(P4Beans.nz(r.date));
            reportSummaryText.setText(TextUtils.isEmpty(bean.dailyReport.summary) ? "(日报内容为空)" : bean.dailyReport.summary);
            reportSummaryText.setTextColor(getResources().getColor(R.color.color333333));
        }

        // 任务
        tasks.clear();
        // A null task list gets an "unavailable" message and an empty list a "none assigned"
        // message; only a non-empty list is copied, and its size appears in the title.
        if (bean.tasks == null) {
            taskTitleText.setText("我的任务");
            taskEmptyText.setVisibility(View.VISIBLE);
            taskEmptyText.setText("暂无法获取任务数据");
        } else if (bean.tasks.isEmpty()) {
            taskTitleText.setText("我的任务");
            taskEmptyText.setVisibility(View.VISIBLE);
            taskEmptyText.setText("暂无分配给我的任务");
        } else {
            taskTitleText.setText("我的任务(" + bean.tasks.size() + ")");
            taskEmptyText.setVisibility(View.GONE);
            tasks.addAll(bean.tasks);
        }
        taskAdapter.notifyDataSetChanged();
    }

    /**
     * Ignores a tap on the range already selected and any tap while loading, so the tabs never
     * start overlapping requests; otherwise it updates the tabs, tracks the switch and reloads.
     */
    private void switchRange(int days) {
        if (days == rangeDays || loading) {
            return;
        }
        rangeDays = days;
        updateRangeTabs();
        Map<String, Object> props = new HashMap<>();
        props.put("range", rangeDays);
        XmfTracker.track("work.range_switch", props);
        loadData();
    }

    private void updateRangeTabs() {
        tabSevenDays.setSelected(rangeDays == 7);
        tabThirtyDays.setSelected(rangeDays == 30);
    }

    @Override
    protected void onDestroy() {
        // Clearing before super.onDestroy disposes any pending request along with the others.
        disposables.clear();
        super.onDestroy();
    }

    // ============ 截图九宫格 ============
    private static class SnapAdapter extends BaseQuickAdapter<P4Beans.Snap, BaseViewHolder> {
        /**
         * Renders the activity's snaps list, which bindData mutates before notifying.
         */
        SnapAdapter(List<P4Beans.Snap> data) {
            super(R.layout.item_work_snap, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, P4Beans.Snap item) {
            ImageView img = holder.getView(R.id.snap_img);
            // An empty URL clears the image so a recycled cell does not keep a previous picture.
            if (!TextUtils.isEmpty(item.url)) {
                GlideImageUtils.DisplayNoPlaceholderErrorf0f0f0(img.getContext(), item.url, img);
            } else {
                img.setImageDrawable(null);
            }
            // The time label is formatted by P4Beans.fmtClock.
            holder.setText(R.id.snap_time, P4Beans.fmtClock(item.time));
        }
    }

    // ============ 任务列表 ============
    private static class TaskAdapter extends BaseQuickAdapter<P4Beans.Task, BaseViewHolder> {
        /**
         * Renders the activity's tasks list, refilled by bindData.
         */
        TaskAdapter(List<P4Beans.Task> data) {
            super(R.layout.item_work_task, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, P4Beans.Task item) {
            holder.setText(R.id.task_title, TextUtils.isEmpty(item.title) ? "(无标题)" : item.title);
            String meta;
            // Done tasks show their completion time and all others their due time, each with
            // fallback text when the time is empty; a non-empty source is appended after two
            // spaces.
            if ("done".equals(item.status)) {
                meta = TextUtils.isEmpty(item.doneTime) ? "已完成" : "完成于 " + item.doneTime;
            } else {
                meta = TextUtils.isEmpty(item.dueTime) ? "无截止时间" : "截止 " + item.dueTime;
            }
            if (!TextUtils.isEmpty(item.source)) {
                meta += "  来源:" + item.source;
            }
            holder.setText(R.id.task_meta, meta);
            View v = holder.getView(R.id.task_status);
            TextView status = (TextView) v;
            status.setText(item.statusText());
            // "done" uses color009963, "doing" uses the UI kit's colorPrimary, and any other
            // status uses color666666.
            int color = "done".equals(item.status) ? R.color.color009963
                    : ("doing".equals(item.status) ? com.tencent.qcloud.tim.uikit.R.color.colorPrimary : R.color.color666666);
            status.setTextColor(status.getResources().getColor(color));
        }
    }
}
