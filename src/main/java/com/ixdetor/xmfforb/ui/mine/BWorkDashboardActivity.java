/*
 * Shows a team work dashboard for the logged-in member. A 7-day or 30-day range picker drives a
 * single getWorkTeam request, and its response fills the date header, team hours, sortable member
 * rows, attendance alerts, weekly report and task board. initView wires the views, adapters and
 * listeners. initData, range switches and pull-to-refresh all go through loadDashboard, which
 * hands a successful response to bindData. The activity owns the members and alerts lists and
 * shares them by reference with the two adapters, so each change is followed by
 * notifyDataSetChanged.
 */
package com.ixdetor.xmfforb.ui.mine;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.api.ApiClient;
import com.ixdetor.xmfforb.appcore.P4Beans;
import com.ixdetor.xmfforb.appcore.XmfAppConfig;
import com.ixdetor.xmfforb.appcore.XmfTracker;
import com.ixdetor.xmfforb.base.BaseActivity;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作看板页:团队工时(efficiency-view 门禁)+ 成员工时列表 + 考勤异常(attendance-view 门禁)
 * + 周报卡 + 任务看板。功能开关 work_dashboard。
 */
public class BWorkDashboardActivity extends BaseActivity {

    private TitleBar titleBar;
    private SmartRefreshLayout refreshLayout;
    private TextView days7Tab;
    private TextView days30Tab;

    private TextView rangeDateText;

    private TextView efficiencyHintText;
    private View teamPanel;
    private TextView teamAvgText;
    private TextView teamMaxText;
    private TextView memberCountText;

    private TextView memberEmptyText;
    private View memberListPanel;
    private View memberListDivider;
    private TextView sortLabel;
    private RecyclerView memberRecycler;
    private MemberAdapter memberAdapter;

    private TextView alertConfigText;
    private TextView alertEmptyText;
    private RecyclerView alertRecycler;
    private AlertAdapter alertAdapter;

    private TextView weeklyReportDateText;
    private TextView weeklyReportSummaryText;

    private TextView taskBoardEmptyText;
    private View taskBoardPanel;
    private TextView todoCountText;
    private TextView doingCountText;
    private TextView doneCountText;

    /**
     * These are the backing lists given to MemberAdapter and AlertAdapter in initView. bindData
     * clears and refills them in place instead of replacing them, because the adapters keep these
     * same instances.
     */
    private final List<P4Beans.MemberRow> members = new ArrayList<>();
    private final List<P4Beans.Alert> alerts = new ArrayList<>();

    /**
     * This is the day count of the selected range. Only setRange changes it, to 7 or 30, and
     * updateRangeTabs selects the tab whose value matches.
     */
    private int rangeDays = 7;
    private boolean sortDescending = true;   // 默认工时降序
    /**
     * It is set only once a request is actually sent, and it is cleared in both onNext and
     * onError. Pull-to-refresh does not consult it.
     */
    private boolean loading = false;         // 加载中,期间忽略区间切换
    /**
     * Holds the request subscription added in onSubscribe, so that onDestroy can dispose it and no
     * callback touches the views of a destroyed activity.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables =
            new io.reactivex.disposables.CompositeDisposable();

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_b_work_dashboard;
    }

    @Override
    protected void initView() {
        // 功能未开启:toast 后关闭
        if (!XmfAppConfig.get().featureEnabled("work_dashboard")) {
            showToast("该功能暂未开放");
            finish();
            // Returning here leaves every view field unassigned, so nothing that uses the views
            // may run when the feature is off. initData repeats the flag check for that reason.
            return;
        }

        titleBar = findViewById(R.id.title_bar);
        // 右侧「设置」:进工作管理设置 H5
        titleBar.setRightTitle(isFeatureEnabled() ? "设置" : "");
        titleBar.setOnTitleBarListener(new com.hjq.bar.OnTitleBarListener() {
            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
                // A false result from openSettings, which includes the case where the
                // work_dashboard flag is off, is reported with a toast instead of navigating.
                if (!openSettings(BWorkDashboardActivity.this)) {
                    showToast("工作管理设置暂未开放");
                }
            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        days7Tab = findViewById(R.id.days_7_tab);
        days30Tab = findViewById(R.id.days_30_tab);
        rangeDateText = findViewById(R.id.range_date_text);

        efficiencyHintText = findViewById(R.id.efficiency_hint_text);
        teamPanel = findViewById(R.id.team_panel);
        teamAvgText = findViewById(R.id.team_avg_text);
        teamMaxText = findViewById(R.id.team_max_text);
        memberCountText = findViewById(R.id.member_count_text);

        memberEmptyText = findViewById(R.id.member_empty_text);
        memberListPanel = findViewById(R.id.member_list_panel);
        memberListDivider = findViewById(R.id.member_list_divider);
        sortLabel = findViewById(R.id.sort_label);
        memberRecycler = findViewById(R.id.member_recycler);

        alertConfigText = findViewById(R.id.alert_config_text);
        alertEmptyText = findViewById(R.id.alert_empty_text);
        alertRecycler = findViewById(R.id.alert_recycler);

        weeklyReportDateText = findViewById(R.id.weekly_report_date_text);
        weeklyReportSummaryText = findViewById(R.id.weekly_report_summary_text);

        taskBoardEmptyText = findViewById(R.id.task_board_empty_text);
        taskBoardPanel = findViewById(R.id.task_board_panel);
        todoCountText = findViewById(R.id.todo_count_text);
        doingCountText = findViewById(R.id.doing_count_text);
        doneCountText = findViewById(R.id.done_count_text);

        // The adapters receive the activity's own lists, not copies, so later in-place edits to
        // members and alerts are what they display.
        memberAdapter = new MemberAdapter(members);
        memberRecycler.setLayoutManager(new LinearLayoutManager(this));
        memberRecycler.setAdapter(memberAdapter);

        alertAdapter = new AlertAdapter(alerts);
        alertRecycler.setLayoutManager(new LinearLayoutManager(this));
        alertRecycler.setAdapter(alertAdapter);

        days7Tab.setOnClickListener(this::onRange7Click);
        days30Tab.setOnClickListener(this::onRange30Click);
        // Tapping the whole member list panel, not only the sort label, flips the sort order.
        memberListPanel.setOnClickListener(this::onSortClick);
        // Only pull-to-refresh is used. It reloads the current range through loadDashboard, since
        // each load replaces the whole page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);

        // The initial tab selection and sort label reflect the field defaults: 7 days, descending.
        updateRangeTabs();
        updateSortLabel();
    }

    @Override
    protected void initData() {
        // 功能未开启时不上报、不加载
        if (!XmfAppConfig.get().featureEnabled("work_dashboard")) {
            return;
        }
        Map<String, Object> p = new HashMap<>();
        p.put("range", rangeDays);
        XmfTracker.track("work.team_view", p);
        loadDashboard();
    }

    private void onRange7Click(View v) {
        setRange(7);
    }

    private void onRange30Click(View v) {
        setRange(30);
    }

    private void onSortClick(View v) {
        toggleSort();
    }

    private void onRefresh(RefreshLayout layout) {
        loadDashboard();
    }

    /** 切换区间并重新加载;加载中或区间未变时忽略。 */
    private void setRange(int days) {
        // Tapping the already-selected tab does nothing. A switch made while a load is pending is
        // dropped, not queued, and the tab highlight stays on the old range.
        if (days == rangeDays || loading) {
            return;
        }
        // The tab highlight and the tracking event update before the request, so the new range
        // shows at once even if the load later fails.
        rangeDays = days;
        updateRangeTabs();
        Map<String, Object> p = new HashMap<>();
        p.put("range", rangeDays);
        XmfTracker.track("work.range_switch", p);
        loadDashboard();
    }

    /** 工时排序切换(↓高→低 ↔ ↑低→高)。 */
    private void toggleSort() {
        // With no rows there is nothing to reorder, so the direction and the label stay as they
        // were.
        if (members.isEmpty()) {
            return;
        }
        sortDescending = !sortDescending;
        updateSortLabel();
        sortMembers();
        memberAdapter.notifyDataSetChanged();
    }

    private void updateRangeTabs() {
        days7Tab.setSelected(rangeDays == 7);
        days30Tab.setSelected(rangeDays == 30);
    }

    private void updateSortLabel() {
        sortLabel.setText(sortDescending ? "工时 ↓" : "工时 ↑");
    }

    private void sortMembers() {
        // Long.compare gives ascending order, and negating it when sortDescending is set reverses
        // that. Example: workTime 5, 3, 8 sorts to 8, 5, 3 descending and 3, 5, 8 ascending.
        // Collections.sort is stable, so members with equal hours keep their current relative
        // order.
        Collections.sort(members, (a, b) -> {
            int cmp = Long.compare(a.workTime, b.workTime);
            return sortDescending ? -cmp : cmp;
        });
    }

    /**
     * 按当前区间加载团队工时 + 成员 + 考勤异常 + 周报 + 任务看板。
     */
    private void loadDashboard() {
        // A stored member id of 0 (the default used here) or below stops before any request.
        // finishRefresh stops a pull-to-refresh spinner that may be showing, and loading stays
        // false.
        int memberId = SPUtils.getInt("memberID", 0);
        if (memberId <= 0) {
            refreshLayout.finishRefresh();
            showToast("企业信息缺失,请重新登录");
            return;
        }
        // This is set only after the id check, so a load that was aborted never blocks range
        // switching.
        loading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("memberID", memberId);
        // The request covers P4Beans.rangeFrom(rangeDays) up to P4Beans.today(). rangeDays is read
        // now, so a later tab change cannot alter this request.
        params.put("dateFrom", P4Beans.rangeFrom(rangeDays));
        params.put("dateTo", P4Beans.today());

        ApiClient.getDefaultInstance()
                .getApiService()
                .getWorkTeam(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<P4Beans.WorkTeamBean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(P4Beans.WorkTeamBean bean) {
                        // Both loading and the refresh spinner are reset before the result is
                        // checked, so a failed response also unblocks range switching.
                        loading = false;
                        refreshLayout.finishRefresh();
                        // Only code 20000 counts as success. Otherwise the server message is shown
                        // when it is non-empty, or else a generic failure text, and the previous
                        // dashboard content stays on screen.
                        if (bean == null || bean.code != 20000) {
                            showToast(bean != null && !TextUtils.isEmpty(bean.message)
                                    ? bean.message : "加载失败");
                            return;
                        }
                        bindData(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error resets the same state as onNext and keeps the old
                        // content.
                        loading = false;
                        refreshLayout.finishRefresh();
                        showToast("网络异常,请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void bindData(P4Beans.WorkTeamBean bean) {
        // 顶部区间文案
        rangeDateText.setText(TextUtils.isEmpty(bean.dateFrom) ? "" : bean.dateFrom + " ~ " + P4Beans.nz(bean.dateTo));

        // Permission strings in the response gate sections: efficiency-view controls the team and
        // member sections, and attendance-view controls the alert section. The weekly report and
        // task board are not gated.
        boolean eff = bean.has("efficiency-view");
        boolean att = bean.has("attendance-view");

        // 团队工时段
        if (!eff) {
            efficiencyHintText.setVisibility(View.VISIBLE);
            efficiencyHintText.setText("企业未开通效率查看,无法查看团队工时");
            teamPanel.setVisibility(View.GONE);
        } else {
            efficiencyHintText.setVisibility(View.GONE);
            teamPanel.setVisibility(View.VISIBLE);
            // A missing team object shows zero for both figures. The member count comes from the
            // members array, not from team.
            long teamAvg = bean.team != null ? bean.team.teamAvgTime : 0;
            long teamMax = bean.team != null ? bean.team.teamMaxTime : 0;
            teamAvgText.setText(P4Beans.fmtHours(teamAvg));
            teamMaxText.setText(P4Beans.fmtHours(teamMax));
            memberCountText.setText(String.valueOf(bean.members == null ? 0 : bean.members.size()));
        }

        // 成员列表段
        members.clear();
        if (!eff) {
            memberEmptyText.setVisibility(View.VISIBLE);
            memberEmptyText.setText("企业未开通效率查看");
            memberListPanel.setVisibility(View.GONE);
            memberListDivider.setVisibility(View.GONE);
        } else if (bean.members == null || bean.members.isEmpty()) {
            memberEmptyText.setVisibility(View.VISIBLE);
            memberEmptyText.setText("区间内暂无成员工时数据");
            memberListPanel.setVisibility(View.GONE);
            memberListDivider.setVisibility(View.GONE);
        } else {
            memberEmptyText.setVisibility(View.GONE);
            memberListPanel.setVisibility(View.VISIBLE);
            memberListDivider.setVisibility(View.VISIBLE);
            members.addAll(bean.members);
            // Sorting the new rows here keeps the direction the user last chose across reloads.
            sortMembers();
        }
        memberAdapter.notifyDataSetChanged();

        // 考勤异常段(attendance-view 门禁)
        alerts.clear();
        if (!att) {
            // Blanking the channel summary when attendance is off keeps the text from an earlier
            // bind from remaining.
            alertConfigText.setText("");
            alertEmptyText.setVisibility(View.VISIBLE);
            alertEmptyText.setText("企业未开通考勤查看");
        } else {
            alertConfigText.setText(describeChannels(bean.alertConfig));
            if (bean.alerts == null || bean.alerts.isEmpty()) {
                alertEmptyText.setVisibility(View.VISIBLE);
                alertEmptyText.setText("区间内无考勤异常");
            } else {
                alertEmptyText.setVisibility(View.GONE);
                // 最多展示前 50 条
                alerts.addAll(bean.alerts.size() > 50 ? bean.alerts.subList(0, 50) : bean.alerts);
            }
        }
        // The adapter is notified after every branch, since alerts was cleared above in all cases.
        // For example, 73 server alerts show as the first 50 in server order, while 12 show as all
        // 12.
        alertAdapter.notifyDataSetChanged();

        // 周报段
        P4Beans.ReportBrief wr = bean.weeklyReport;
        // A missing report shows the hint in the hint colour, and a present report switches back
        // to the primary colour. Both are needed because the view keeps whatever colour the last
        // bind set.
        if (wr == null) {
            weeklyReportDateText.setText("");
            weeklyReportSummaryText.setText("暂无周报(企业开启 AI 报告后每周生成)");
            weeklyReportSummaryText.setTextColor(getResources().getColor(R.color.color_text_hint));
        } else {
            // The header reads "date ~ dateEnd" when dateEnd is non-empty, and only nz(date)
            // otherwise. An empty summary shows a placeholder instead of blank text.
            String range = P4Beans.nz(wr.date);
            if (!TextUtils.isEmpty(bean.weeklyReport.dateEnd)) {
                range = range + " ~ " + bean.weeklyReport.dateEnd;
            }
            weeklyReportDateText.setText(range);
            weeklyReportSummaryText.setText(TextUtils.isEmpty(bean.weeklyReport.summary)
                    ? "(周报内容为空)" : bean.weeklyReport.summary);
            weeklyReportSummaryText.setTextColor(getResources().getColor(R.color.color_text_primary));
        }

        // 任务看板段:taskBoard 为 null 时显示空提示
        if (bean.taskBoard == null) {
            taskBoardEmptyText.setVisibility(View.VISIBLE);
            taskBoardEmptyText.setText("暂无法获取任务看板");
            taskBoardPanel.setVisibility(View.GONE);
        } else {
            taskBoardEmptyText.setVisibility(View.GONE);
            taskBoardPanel.setVisibility(View.VISIBLE);
            // The three counts are shown exactly as received, with no formatting.
            todoCountText.setText(String.valueOf(bean.taskBoard.todo));
            doingCountText.setText(String.valueOf(bean.taskBoard.doing));
            doneCountText.setText(String.valueOf(bean.taskBoard.done));
        }
    }

    /**
     * 考勤推送渠道摘要(只读):飞书 / 企微 / 钉钉。
     */
    private static String describeChannels(P4Beans.AlertConfig cfg) {
        // A null config yields an empty string, and the alert config text is then blank. Otherwise
        // the labels follow the fixed order feishu, wecom, dingtalk. For example, feishuEnabled
        // and dingtalkEnabled give two labels joined by "/" after the prefix, and no enabled flag
        // gives the "not enabled" text.
        if (cfg == null) {
            return "";
        }
        List<String> names = new ArrayList<>();
        if (cfg.feishuEnabled) {
            names.add("飞书");
        }
        if (cfg.wecomEnabled) {
            names.add("企微");
        }
        if (cfg.dingtalkEnabled) {
            names.add("钉钉");
        }
        return names.isEmpty() ? "推送渠道未开启" : ("推送:" + TextUtils.join("/", names));
    }

    /**
     * 功能开关 work_dashboard 是否开启。
     */
    public static boolean isFeatureEnabled() {
        return XmfAppConfig.get().featureEnabled("work_dashboard");
    }

    /**
     * 进工作管理设置 H5;功能未开启时不跳转。
     *
     * @return 功能未开启时 false,否则为 {@link XmfH5Activity} 跳转的结果
     */
    public static boolean openSettings(Context ctx) {
        // The flag is checked here too, so any caller of this public method gets false while it is
        // off. Otherwise the result of startH5WithFeature is passed through unchanged.
        if (!isFeatureEnabled()) {
            return false;
        }
        return XmfH5Activity.startH5WithFeature(ctx, "v", "/evaluationSet/index",
                "工作管理设置", "work_dashboard");
    }

    /* ============ RecyclerView 适配器 ============ */

    /** 团队成员行:姓名 / 工时 / 在岗率 / 出勤天数 / 异常数(>0 高亮)。 */
    private static class MemberAdapter extends BaseQuickAdapter<P4Beans.MemberRow, BaseViewHolder> {
        MemberAdapter(List<P4Beans.MemberRow> data) {
            super(R.layout.item_work_member, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, P4Beans.MemberRow item) {
            // A row without a name falls back to "#" plus userID, so userID 42 shows "#42". Hours
            // get an "h" suffix and attendance days a "天" suffix.
            helper.setText(R.id.member_name, TextUtils.isEmpty(item.name) ? "#" + item.userID : item.name);
            helper.setText(R.id.member_hours, P4Beans.fmtHours(item.workTime) + "h");
            helper.setText(R.id.member_active_rate, P4Beans.fmtRate(item.activeRate));
            helper.setText(R.id.member_days, item.attendanceDays + "天");
            TextView alertsView = helper.getView(R.id.member_alerts);
            alertsView.setText(String.valueOf(item.alerts));
            // The colour is set in both cases because rows are recycled. A view that showed a
            // positive count in the alert colour would otherwise keep that colour for a zero row.
            int colorRes = item.alerts > 0 ? R.color.color_alert : R.color.color_text_primary;
            alertsView.setTextColor(alertsView.getResources().getColor(colorRes));
        }
    }

    /**
     * 考勤异常行:类型 / 姓名(实时类附「今日实时」与时长)/ 日期(非实时类附时刻)。
     */
    private static class AlertAdapter extends BaseQuickAdapter<P4Beans.Alert, BaseViewHolder> {
        AlertAdapter(List<P4Beans.Alert> data) {
            super(R.layout.item_work_alert, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, P4Beans.Alert item) {
            // 无 exceptionLabel 时按 exceptionType 本地转中文
            String typeLabel = TextUtils.isEmpty(item.exceptionLabel) ? exceptionTypeLabel(item.exceptionType) : item.exceptionLabel;
            helper.setText(R.id.alert_type, typeLabel);
            // The name falls back to "#" plus userID. A realtime alert appends the realtime tag
            // and, only when duration is positive, the formatted duration.
            String name = TextUtils.isEmpty(item.userName) ? "#" + item.userID : item.userName;
            if (item.realtime) {
                name = name + "  · 今日实时";
                if (item.duration > 0) {
                    name = name + " " + P4Beans.fmtDuration(item.duration);
                }
            }
            helper.setText(R.id.alert_name, name);
            // detail 行:非实时且有异常时间时附时刻,否则只显示日期
            String date = P4Beans.nz(item.date);
            // Realtime rows, and rows whose exceptionTime is zero or below, show only the date.
            // Other rows append the time formatted by fmtClock.
            String detail = item.realtime || item.exceptionTime <= 0
                    ? date
                    : date + " " + P4Beans.fmtClock(item.exceptionTime);
            helper.setText(R.id.alert_detail, detail);
        }

        /** exceptionType → 中文显示(late 迟到 / early 早退 / absent 缺勤)。 */
        private static String exceptionTypeLabel(String type) {
            // Known codes map to fixed labels. An unknown non-empty type is shown as it is, and an
            // empty or null one gets the generic label.
            if ("late".equals(type)) return "迟到";
            if ("early".equals(type)) return "早退";
            if ("absent".equals(type)) return "缺勤";
            return TextUtils.isEmpty(type) ? "异常" : type;
        }
    }
}
