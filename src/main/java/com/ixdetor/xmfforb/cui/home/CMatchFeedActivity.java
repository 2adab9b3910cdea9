/*
 * Shows a paged list of matched jobs from the match-jobs API, and each card can be skipped or
 * greeted. initView closes the page when the match_feed feature is off or the user is a guest;
 * otherwise it wires the title bar, the RecyclerView adapter and the refresh and load-more
 * listeners. initData starts the first load and, when the completeness feature is on, prefetches
 * the resume completeness. Loading, skipping and greeting all share the jobs list and the page
 * counter. Greeting is gated by the greetPending flag and the prefetched completeness before it
 * opens a chat.
 */
package com.ixdetor.xmfforb.cui.home;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tencent.qcloud.tim.demo.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.api.ApiClient;
import com.ixdetor.xmfforb.appcore.P1Beans;
import com.ixdetor.xmfforb.appcore.P2Beans;
import com.ixdetor.xmfforb.appcore.XmfAppConfig;
import com.ixdetor.xmfforb.appcore.XmfGuest;
import com.ixdetor.xmfforb.appcore.XmfResumeCompleteness;
import com.ixdetor.xmfforb.appcore.XmfTracker;
import com.ixdetor.xmfforb.base.BaseActivity;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.bean.NewChatBean;
import com.ixdetor.xmfforb.cui.mine.MyResumeActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 「为你推荐」匹配职位列表页:下拉刷新/分页加载,卡片可「跳过」或「打招呼」。
 */
public class CMatchFeedActivity extends BaseActivity {

    /**
     * finishRefresh closes both its refresh and load-more indicators after every load result.
     */
    private SmartRefreshLayout refreshLayout;
    private MatchJobAdapter adapter;

    /**
     * The same list instance is handed to MatchJobAdapter, so changes made here appear only after
     * a notify call.
     */
    private final List<P2Beans.MatchJob> jobs = new ArrayList<>();
    /**
     * The 1-based page number sent to the server. Load-more increments it before requesting, and a
     * failed load steps it back so the same page is asked for again.
     */
    private int page = 1;
    /**
     * Set when a greet request starts and cleared in its onNext or onError; greet ignores taps
     * while it is set.
     */
    private boolean greetPending;
    /**
     * Held so onDestroy can cancel a greet request that is still in flight.
     */
    private Disposable greetDisposable;
    // 进入页面后预取的简历完善度;为 null 时不拦截打招呼。
    private P1Beans.ResumeCompletenessBean resumeCompleteness;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_feed;
    }

    @Override
    protected void initData() {
        // 页面已在关闭时不再加载
        if (isFinishing()) return;
        // 页面曝光埋点
        com.ixdetor.xmfforb.appcore.XmfTracker.track("page.match_feed");
        // Reached only when the page is not finishing. initView calls finish() for a disabled
        // feature or a guest, and in that case no request is sent.
        loadJobs();
        // 开关打开时预取简历完善度
        if (com.ixdetor.xmfforb.appcore.XmfResumeCompleteness.featureOn()) {
            // The callback stores the result in resumeCompleteness. Until it arrives the field
            // stays null, and greet does not block.
            com.ixdetor.xmfforb.appcore.XmfResumeCompleteness.fetch(this::setResumeCompleteness);
        }
    }

    @Override
    protected void initView() {
        // 匹配流开关关闭时直接关页
        if (!com.ixdetor.xmfforb.appcore.XmfAppConfig.get().featureEnabled("match_feed")) {
            finish();
            return;
        }
        // 游客先去登录,登录后回到本页
        if (XmfGuest.isGuest()) {
            // The Intent passed along is the page to reopen after login, and this instance closes
            // right away.
            XmfGuest.requireLogin(this, "match_feed", new Intent(this, CMatchFeedActivity.class));
            finish();
            return;
        }
        TitleBar titleBar = findViewById(R.id.titleBar);
        refreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView recycler = findViewById(R.id.recycler);
        titleBar.setTitle("为你推荐");

        // 左侧按钮返回
        titleBar.setOnTitleBarListener(new com.hjq.bar.OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
            @Override
            public void onTitleClick(View v) {}
            @Override
            public void onRightClick(View v) {}
        });

        // The adapter shares the jobs list rather than copying it, so the positions in click
        // callbacks index straight into jobs.
        adapter = new MatchJobAdapter(jobs);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_view);
        // Item taps open the detail page, while taps on the two registered child buttons go to
        // onChildClick.
        adapter.setOnItemClickListener((adapter1, view1, position) -> openDetail(adapter1, view1, position));
        // tvDislike = 跳过, tvAesthetic = 打招呼
        adapter.addChildClickViewIds(R.id.tvDislike, R.id.tvAesthetic);
        adapter.setOnItemChildClickListener((ad, v, pos) -> onChildClick(ad, v, pos));

        refreshLayout.setOnRefreshListener(rl -> onRefresh(rl));
        refreshLayout.setOnLoadMoreListener(rl -> onLoadMore(rl));
    }

    /**
     * Opens the detail page, passing the tapped card's jobID and its publisher's memberID.
     */
    private void openDetail(BaseQuickAdapter adapter1, View view, int position) {
        P2Beans.MatchJob item = jobs.get(position);
        startActivity(new android.content.Intent(CMatchFeedActivity.this, CHomeDetailActivity.class)
                .putExtra("jobID", item.jobID)
                .putExtra("memberID", item.memberID));
    }

    private void onChildClick(BaseQuickAdapter ad, View v, int pos) {
        // Drops a stale position, for example a tap delivered after a refresh cleared the list.
        if (pos < 0 || pos >= jobs.size()) return;
        P2Beans.MatchJob job = jobs.get(pos);
        if (v.getId() == R.id.tvDislike) {
            dismissJob(job, pos);
        } else if (v.getId() == R.id.tvAesthetic) {
            greet(job);
        }
    }

    private void onRefresh(RefreshLayout rl) {
        // Refresh restarts from page 1. loadJobs clears the list only when page 1 comes back
        // successfully, so the old cards stay visible until then.
        page = 1;
        loadJobs();
    }

    private void onLoadMore(RefreshLayout rl) {
        // The page is advanced before loading and loadJobs steps it back on failure. Example: page
        // 2 becomes 3, the request fails and page returns to 2, so the next pull asks for page 3
        // again.
        page++;
        loadJobs();
    }

    /**
     * Requests one page of 20 jobs for the stored userID and merges the result into jobs on the
     * main thread. Page 1 replaces the list and later pages append. A batch smaller than 20 marks
     * the end, so load-more stops.
     */
    private void loadJobs() {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", SPUtils.getInt("userID"));
        map.put("page", page);
        map.put("pageSize", 20);

        ApiClient.getDefaultInstance()
                .getApiService()
                .getMatchJobs(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<P2Beans.MatchJobListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(P2Beans.MatchJobListBean bean) {
                        // Both indicators close first, so every outcome, failure included, ends
                        // the spinner.
                        finishRefresh();
                        // Only code 20000 counts as success. A null body or any other code shows
                        // the server message when there is one, and otherwise a generic text.
                        if (bean == null || bean.code != 20000) {
                            showToast(bean != null && bean.message != null && !bean.message.isEmpty()
                                    ? bean.message : "加载失败");
                            if (page > 1) page--;
                            return;
                        }
                        if (page == 1) jobs.clear();
                        if (bean.list != null) jobs.addAll(bean.list);
                        adapter.notifyDataSetChanged();
                        // Example: a page that returns 13 jobs sets no-more-data. Exactly 20
                        // leaves load-more enabled, even if the next page turns out empty.
                        refreshLayout.setNoMoreData(bean.list == null || bean.list.size() < 20);
                        // 首页记一次曝光:本批条数 + 命中总数
                        if (page == 1) {
                            java.util.Map<String, Object> extra = new java.util.HashMap<>();
                            // On page 1 the list was just cleared, so jobs.size() equals this
                            // batch's count.
                            extra.put("count", jobs.size());
                            extra.put("total", bean.total);
                            com.ixdetor.xmfforb.appcore.XmfTracker.track("match.view", "MatchUser", extra);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishRefresh();
                        // Same rollback as a failed response, so the page counter does not skip a
                        // page.
                        if (page > 1) page--;
                        showToast("网络异常,请稍后再试");
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Closes both indicators because the result handler cannot tell whether a refresh or a
     * load-more started the request.
     */
    private void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Tracks the skip, removes the card locally at once and then reports it to the server. The
     * card is not restored if the report fails.
     */
    private void dismissJob(P2Beans.MatchJob job, int pos) {
        java.util.Map<String, Object> extra = new java.util.HashMap<>();
        extra.put("target", job.jobID);
        extra.put("jobID", job.jobID);
        extra.put("score", job.score);
        com.ixdetor.xmfforb.appcore.XmfTracker.track("match.dismiss", "MatchUser", extra);
        // The identity check confirms the card at pos is still this job, so a list that changed in
        // between is left untouched.
        if (pos < jobs.size() && jobs.get(pos) == job) {
            jobs.remove(pos);
            if (jobs.isEmpty()) {
                // The empty view takes the removed card's slot, so the whole list is redrawn.
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRemoved(pos);
                // Rebinds the cards after the removed one, so their positions in later click
                // callbacks match jobs again.
                adapter.notifyItemRangeChanged(pos, jobs.size() - pos);
            }
        }
        // Sent even when the card was no longer in the list, so the server still learns of the
        // skip.
        reportAction(job.jobID, "dismiss");
    }

    /**
     * 上报跳过/打招呼。上报失败不影响交互与卡片移除。
     */
    private void reportAction(int targetID, String action) {
        // Posts the action for the stored userID. Only dismiss failures, whether a non-20000 code
        // or a network error, raise a toast; greet failures stay silent.
        Map<String, Object> map = new HashMap<>();
        map.put("targetType", "job");
        map.put("targetID", targetID);
        map.put("action", action);
        map.put("userID", SPUtils.getInt("userID"));
        ApiClient.getDefaultInstance()
                .getApiService()
                .postMatchFeedback(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<Object>>() {
                    public void onSubscribe(Disposable d) { }
                    public void onNext(BaseModel<Object> model) {
                        // 失败给轻量提示,告知下次可能仍会出现(不阻断、不回滚卡片)。
                        if ("dismiss".equals(action) && (model == null || model.getCode() != 20000)) {
                            showToast("操作失败,该岗位下次仍可能出现");
                        }
                    }
                    public void onError(Throwable e) {
                        if ("dismiss".equals(action)) {
                            showToast("网络异常,该岗位下次仍可能出现");
                        }
                    }
                    public void onComplete() { }
                });
    }

    /**
     * Blocks repeated taps and resume completeness below the threshold, then asks the server to
     * create an IM chat for this job. Only on full success does it track the greet, report it and
     * open the chat.
     */
    private void greet(P2Beans.MatchJob job) {
        // 防止连点:上一个打招呼还没回来 → 直接吞掉重复点击
        if (greetPending) return;
        // 完善度不足(canApply=false)时阻断打招呼,引导完善;预取失败(null)或开关关闭时不拦。
        if (resumeCompleteness != null && com.ixdetor.xmfforb.appcore.XmfResumeCompleteness.featureOn()
                && !resumeCompleteness.canApply) {
            com.ixdetor.xmfforb.appcore.XmfTracker.track("resume.completeness_block");
            com.ixdetor.xmfforb.appcore.XmfResumeCompleteness.showMissingDialog(this, resumeCompleteness,
                    "简历完善度 " + resumeCompleteness.score + "%,达 60% 才能打招呼");
            return;
        }
        // Set only after the completeness check passes, so a blocked tap does not lock out later
        // taps.
        greetPending = true;
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", SPUtils.getInt("memberID"));
        map.put("userID", SPUtils.getInt("userID"));
        map.put("type", 1);
        map.put("jobID", job.jobID);
        map.put("chatMemberID", job.memberID);
        map.put("fromGroup", Boolean.FALSE);

        ApiClient.getDefaultInstance()
                .getApiService()
                .newIMChat(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewChatBean>() {
                    @Override
                    public void onSubscribe(Disposable d) { greetDisposable = d; }

                    @Override
                    public void onNext(NewChatBean bean) {
                        // Cleared before any branch, so every response, successful or not, allows
                        // the next greet.
                        greetPending = false;
                        hideLoading();
                        if (bean == null) { showToast("数据错误"); return; }
                        // The outer code is checked first; errCode is read only when the code is
                        // 20000.
                        if (bean.getCode() != 20000) {
                            showToast(bean.getMessage() != null && !bean.getMessage().isEmpty()
                                    ? bean.getMessage() : "打招呼失败");
                            return;
                        }
                        // 401:未完善简历,弹框引导完善
                        if (bean.getErrCode() == 401) {
                            showResumeRequiredDialog();
                            return;
                        }
                        // Any other non-zero errCode shows a message and stops. Only errCode 0
                        // goes on to tracking, reporting and opening the chat.
                        if (bean.getErrCode() != 0) {
                            showToast(bean.getMessage() != null && !bean.getMessage().isEmpty()
                                    ? bean.getMessage() : "暂时无法打招呼");
                            return;
                        }

                        // 打招呼埋点
                        java.util.Map<String, Object> extra = new java.util.HashMap<>();
                        extra.put("target", job.jobID);
                        extra.put("jobID", job.jobID);
                        extra.put("score", job.score);
                        extra.put("from", "match_feed");
                        com.ixdetor.xmfforb.appcore.XmfTracker.track("match.greet", "MatchUser", extra);
                        com.ixdetor.xmfforb.appcore.XmfTracker.track("chat.greet", "MatchUser", extra);
                        reportAction(job.jobID, "greet");
                        openChat(bean, job);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same reset as in onNext, so a network error does not leave taps blocked.
                        greetPending = false;
                        hideLoading();
                        showToast("网络异常,请稍后再试");
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * 用后端返回的 memberID/userID 拼会话 id 并进入聊天;任一为 0 时只提示去消息页查看。
     */
    private void openChat(NewChatBean bean, P2Beans.MatchJob job) {
        // Prefers the member ID returned by the server and falls back to the card's memberID when
        // the server sends 0.
        int targetMemberID = bean.getMemberID() != 0 ? bean.getMemberID() : job.memberID;
        int selfUserID = bean.getUserID();
        if (targetMemberID == 0 || selfUserID == 0) {
            showToast("已打招呼,请到消息页查看");
            return;
        }
        ChatInfo info = new ChatInfo();
        info.setType(1);
        info.setGroupType("");
        // Example: target member 12 and own user 34 give the conversation id "12_34".
        info.setId(targetMemberID + "_" + selfUserID);
        info.setChatName(job.company != null && !job.company.isEmpty() ? job.company : "聊天");

        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("chatInfo", info);
        startActivity(intent);
    }

    /** 引导候选人去完善简历。 */
    private void showResumeRequiredDialog() {
        // The negative button has no listener, so it only dismisses the dialog.
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage("请先完善简历,再向企业打招呼")
                .setNegativeButton("取消", null)
                .setPositiveButton("去完善", this::openResumeEditor)
                .show();
    }

    /**
     * The signature matches DialogInterface.OnClickListener so it can be passed as a method
     * reference; both arguments are unused.
     */
    private void openResumeEditor(DialogInterface d, int w) {
        Intent intent = new Intent(this, MyResumeActivity.class);
        startActivity(intent);
    }

    /**
     * Stores whatever the prefetch delivers; a null value leaves greet unblocked.
     */
    private void setResumeCompleteness(P1Beans.ResumeCompletenessBean bean) { this.resumeCompleteness = bean; }

    @Override
    protected void onDestroy() {
        // Cancels a pending greet, so its callbacks do not run against this destroyed page.
        if (greetDisposable != null) greetDisposable.dispose();
        super.onDestroy();
    }

    /**
     * 标签行:最多显示 3 个标签,其余以「+N」汇总;列表为空时隐藏。
     */
    public static void fillTags(LinearLayout row, List<String> tags) {
        // Old chips are removed first because a recycled card reuses the same row.
        row.removeAllViews();
        if (tags == null || tags.isEmpty()) {
            row.setVisibility(View.GONE);
            return;
        }
        row.setVisibility(View.VISIBLE);
        float density = row.getResources().getDisplayMetrics().density;
        // The loop runs one step past max. That extra step adds a "+N" chip when tags remain and
        // otherwise breaks. Example: 5 tags give chips for the first 3 plus "+2", while 2 tags
        // give just 2 chips.
        int max = Math.min(3, tags.size());
        for (int i = 0; i <= max; i++) {
            String text;
            if (i < max) text = tags.get(i);
            else if (tags.size() > max) text = "+" + (tags.size() - max);
            else break;
            TextView chip = new TextView(row.getContext());
            chip.setText(text);
            chip.setTextSize(11f);
            chip.setTextColor(row.getResources().getColor(R.color.primary_blue));
            chip.setBackgroundResource(R.drawable.bg_chip_primary_outline);
            chip.setGravity(android.view.Gravity.CENTER);
            chip.setMaxLines(1);
            // Padding is given in dp and converted to pixels, e.g. 6dp at density 3.0 is 18px.
            int padH = (int) (6 * density);
            int padV = (int) (2 * density);
            chip.setPadding(padH, padV, padH, padV);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The horizontal padding also serves as the gap between chips; the first chip gets no
            // left margin.
            if (i > 0) lp.leftMargin = padH;
            row.addView(chip, lp);
        }
    }

    /**
     * 匹配职位卡片适配器。
     */
    static class MatchJobAdapter extends BaseQuickAdapter<P2Beans.MatchJob, BaseViewHolder> {
        /**
         * Wraps the activity's own jobs list, so the activity's notify calls refresh what this
         * adapter shows.
         */
        MatchJobAdapter(List<P2Beans.MatchJob> data) {
            super(R.layout.item_recommend, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, P2Beans.MatchJob item) {
            helper.setText(R.id.tvPositionName, item.position != null ? item.position : "");
            helper.setText(R.id.tvSalary, P2Beans.salaryText(item.salaryStart, item.salaryEnd, item.salaryType));

            // summary:公司 · 区域 · 工作类型
            StringBuilder summary = new StringBuilder(item.company != null ? item.company : "");
            if (item.area != null && !item.area.isEmpty()) summary.append(" · ").append(item.area);
            // workType 1 adds an online label and 2 an offline label; any other value adds
            // nothing.
            if (item.workType == 1) summary.append(" · 线上");
            else if (item.workType == 2) summary.append(" · 线下");
            helper.setText(R.id.tvPositionSummary, summary.toString());

            // 匹配分:「匹配 N分」
            helper.setText(R.id.tvSkilName1, "匹配 " + item.score + "分");

            // 匹配时间
            helper.setText(R.id.tvSkilLabel2, item.matchedAt != null ? "更新于 " + P2Beans.shortTime(item.matchedAt) : "");

            // 按钮文案:打招呼
            helper.setText(R.id.tvAesthetic, "打招呼");

            // reasons 渲染成标签行
            fillTags(helper.getView(R.id.flLabels), item.reasons);
        }
    }
}
