/*
 * Shows a paged list of recommended candidates. The list loads from getMatchCandidates 20 rows at
 * a time, with pull-to-refresh and load-more, and each row offers dismiss and invite actions. The
 * candidates list is shared by the adapter and the network callbacks. page is changed before each
 * request and rolled back when a later page fails, so the next load-more asks for the same page
 * again. Dismiss removes the row at once and reports the action to postMatchFeedback. Invite first
 * creates an IM chat through newIMChat, then reports "invite" and opens ChatActivity. XmfTracker
 * records views, dismissals and greetings.
 */
package com.ixdetor.xmfforb.ui.home;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.demo.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.api.ApiClient;
import com.ixdetor.xmfforb.appcore.P2Beans;
import com.ixdetor.xmfforb.appcore.XmfAppConfig;
import com.ixdetor.xmfforb.appcore.XmfTracker;
import com.ixdetor.xmfforb.base.BaseActivity;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.bean.NewChatBean;
import com.ixdetor.xmfforb.cui.home.CMatchFeedActivity;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BMatchFeedActivity extends BaseActivity {
    private SmartRefreshLayout refreshLayout;
    private CandidateAdapter adapter;
    /**
     * The adapter is given this same list instance, so every change here must be followed by a
     * notify call before the rows update.
     */
    private final List<P2Beans.MatchCandidate> candidates = new ArrayList<>();
    /**
     * 1-based page number of the current or last successful request.
     */
    private int page = 1;
    /**
     * Blocks a second chat request while one is still pending. It is reset in both onNext and
     * onError so that a failed call does not lock the button.
     */
    private boolean greetInProgress;

    @Override
    protected void initData() {
        // Skips tracking and loading when the activity is already finishing.
        if (isFinishing()) return;
        XmfTracker.track("page.match_feed_b");
        loadCandidates();
    }

    @Override
    protected void initView() {
        // When the "match_feed" flag is off, the activity closes, and the return stops the rest of
        // the views and adapter from being set up.
        if (!XmfAppConfig.get().featureEnabled("match_feed")) {
            finish();
            return;
        }
        TitleBar testNav = findViewById(R.id.test_nav);
        refreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView rvPost = findViewById(R.id.rv_post);
        testNav.setTitle("推荐候选人");
        testNav.setOnTitleBarListener(new com.hjq.bar.OnTitleBarListener() {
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
        adapter = new CandidateAdapter(candidates);
        rvPost.setLayoutManager(new LinearLayoutManager(this));
        rvPost.setAdapter(adapter);
        // Shown in place of rows whenever candidates is empty, including after the last row is
        // dismissed.
        adapter.setEmptyView(R.layout.boos_home_data_empty_layout);
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> openCandidateDetail(baseQuickAdapter, view, i));
        // The child click listener fires only for views registered here, so these two ids are the
        // only row buttons that trigger onChildItemClick.
        adapter.addChildClickViewIds(R.id.tv_dismiss, R.id.tv_invite);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> onChildItemClick(baseQuickAdapter, view, i));
        refreshLayout.setOnRefreshListener(r -> onRefresh(r));
        refreshLayout.setOnLoadMoreListener(r -> onLoadMore(r));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.b_activity_post_list;
    }

    private void openCandidateDetail(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The click position is used directly as an index into candidates, which is the adapter's
        // own data list.
        P2Beans.MatchCandidate candidate = candidates.get(i);
        Intent intent = new Intent(this, BCandidateDeailActivity.class);
        intent.putExtra("uid", candidate.userID);
        startActivity(intent);
    }

    private void onChildItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Ignores a position that no longer fits the list, for example a tap that arrives after
        // rows were removed.
        if (i < 0 || i >= candidates.size()) return;
        P2Beans.MatchCandidate candidate = candidates.get(i);
        if (view.getId() == R.id.tv_dismiss) {
            dismissCandidate(candidate, i);
        } else if(view.getId() == R.id.tv_invite) {
            sendGreeting(candidate);
        }
    }

    private void onRefresh(RefreshLayout r) {
        // Returning to page 1 makes onNext clear the list instead of appending to it.
        page = 1;
        loadCandidates();
    }

    private void onLoadMore(RefreshLayout r) {
        // The page is raised before the request; both failure paths lower it again.
        page++;
        loadCandidates();
    }

    private void loadCandidates() {
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", SPUtils.getInt("memberID"));
        map.put("page", page);
        map.put("pageSize", 20);
        ApiClient.getDefaultInstance().getApiService().getMatchCandidates(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<P2Beans.MatchCandidateListBean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                    }

                    @Override
                    public void onNext(P2Beans.MatchCandidateListBean baseModel) {
                        finishRefresh();
                        // Only code 20000 counts as success. A null body or any other code shows
                        // the server's message, or a fallback text when that is empty, and keeps
                        // the current rows.
                        if (baseModel == null || baseModel.code != 20000) {
                            showToast(baseModel != null && baseModel.message != null && !baseModel.message.isEmpty()
                                    ? baseModel.message
                                    : "加载失败");
                            // For example, if page 3 fails, page goes back to 2 and the next
                            // load-more requests 3 again. Page 1 is never lowered.
                            if (page > 1) page--;
                            return;
                        }
                        // A first-page result replaces the rows; later pages are appended.
                        if (page == 1) candidates.clear();
                        if (baseModel.list != null) candidates.addAll(baseModel.list);
                        adapter.notifyDataSetChanged();
                        // A page shorter than the requested 20 is treated as the last one. For
                        // example, 7 rows turn off load-more, while 20 rows leave it on. A null
                        // list also turns it off.
                        refreshLayout.setNoMoreData(baseModel.list == null || baseModel.list.size() < 20);
                        // The view is tracked only for first-page loads, with the number of rows
                        // shown and the server's total.
                        if (page == 1) {
                            Map<String, Object> view = new HashMap<>();
                            view.put("count", candidates.size());
                            view.put("total", baseModel.total);
                            XmfTracker.track("match.view", "MatchMember", view);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishRefresh();
                        // Same rollback as the failed-code path, so a network error on load-more
                        // can be retried at the same page.
                        if (page > 1) page--;
                        showToast("网络异常,请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Tracks the dismissal, removes the row locally if it is still in place, and then reports the
     * action to the server in every case.
     */
    private void dismissCandidate(P2Beans.MatchCandidate candidate, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("target", candidate.userID);
        map.put("userID", candidate.userID);
        map.put("score", candidate.score);
        XmfTracker.track("match.dismiss", "MatchMember", map);
        // The identity check makes sure the row at this position is still this candidate. If the
        // list has changed, the local list is left alone, but the dismissal is still sent.
        if (position < candidates.size() && candidates.get(position) == candidate) {
            candidates.remove(position);
            if (candidates.isEmpty()) {
                // The empty view takes the removed row's slot, so the whole list is redrawn.
                adapter.notifyDataSetChanged();
            } else {
                // Removes the row with animation, then rebinds the rows after it so their
                // positions match. For example, removing row 1 of 5 leaves 4 rows, and the range
                // (1, 3) rebinds new positions 1 to 3.
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, candidates.size() - position);
            }
        }
        sendCandidateAction(candidate, "dismiss");
    }

    private void sendCandidateAction(P2Beans.MatchCandidate candidate, String action) {
        Map<String, Object> map = new HashMap<>();
        map.put("targetType", "user");
        map.put("targetID", candidate.userID);
        map.put("action", action);
        map.put("memberID", SPUtils.getInt("memberID"));
        // jobID is sent only when it is positive; otherwise the key is left out.
        if (candidate.jobID > 0) {
            map.put("jobID", candidate.jobID);
        }
        ApiClient.getDefaultInstance().getApiService().postMatchFeedback(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<Object>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                    }

                    @Override
                    public void onNext(BaseModel<Object> baseModel) {
                        // Only failed dismissals are shown to the user, because the candidate may
                        // come back. Failed "invite" reports are silent.
                        if ("dismiss".equals(action) && (baseModel == null || baseModel.getCode() != 20000)) {
                            showToast("操作失败,该候选人下次仍可能出现");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if ("dismiss".equals(action)) {
                            showToast("网络异常,该候选人下次仍可能出现");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void finishRefresh() {
        // The activity does not track whether a refresh or a load-more started the request, so
        // both indicators are stopped.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void sendGreeting(P2Beans.MatchCandidate candidate) {
        // Returns at once while a chat request is pending, so repeated taps on invite send only
        // one request.
        if (greetInProgress) return;
        greetInProgress = true;
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", SPUtils.getInt("memberID"));
        map.put("userID", SPUtils.getInt("userID"));
        map.put("type", 2);
        map.put("chatUserID", candidate.userID);
        map.put("fromGroup", false);
        ApiClient.getDefaultInstance().getApiService().newIMChat(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewChatBean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                    }

                    @Override
                    public void onNext(NewChatBean newChatBean) {
                        // The flag and the loading dialog are reset before any return, so every
                        // outcome leaves the screen usable.
                        greetInProgress = false;
                        hideLoading();
                        if (newChatBean == null) {
                            showToast("数据错误");
                            return;
                        }
                        // Success needs both code 20000 and errCode 0. On success the greeting is
                        // tracked, "invite" is reported without waiting for its reply, and the
                        // chat opens at once.
                        if (newChatBean.getCode() == 20000 && newChatBean.getErrCode() == 0) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("target", candidate.userID);
                            map.put("userID", candidate.userID);
                            map.put("score", candidate.score);
                            map.put("from", "match_feed");
                            XmfTracker.track("match.greet", "MatchMember", map);
                            sendCandidateAction(candidate, "invite");
                            openChat(newChatBean, candidate);
                        } else {
                            // Falls back to a fixed text when the server sends no message.
                            showToast(newChatBean.getMessage() == null || newChatBean.getMessage().isEmpty()
                                    ? "暂时无法发起沟通"
                                    : newChatBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        greetInProgress = false;
                        hideLoading();
                        showToast("网络异常,请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void openChat(NewChatBean newChatBean, P2Beans.MatchCandidate candidate) {
        // Uses the user id returned by the server when it is nonzero; when it is 0, the
        // candidate's own userID is used instead.
        int chatUserID = newChatBean.getUserID() != 0 ? newChatBean.getUserID() : candidate.userID;
        ChatInfo chatInfo = new ChatInfo();
        // A one-to-one conversation, so no group type is set.
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setGroupType("");
        chatInfo.setId(chatUserID + "");
        chatInfo.setChatName(candidate.name == null || candidate.name.isEmpty() ? "聊天" : candidate.name);
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        startActivity(intent);
    }

    /**
     * Static, so it holds no reference to the activity. It only turns a MatchCandidate into the
     * row's texts and tags.
     */
    static class CandidateAdapter extends BaseQuickAdapter<P2Beans.MatchCandidate, BaseViewHolder> {
        CandidateAdapter(List<P2Beans.MatchCandidate> list) {
            super(R.layout.b_item_match_candidate, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, P2Beans.MatchCandidate item) {
            String displayName = item.name == null || item.name.isEmpty() ? "候选人" : item.name;
            // The title is the name, followed by " · " and the wanted job when there is one. A
            // missing name shows "候选人".
            helper.setText(R.id.tv_candidate_title, displayName + (item.hopeJob == null || item.hopeJob.isEmpty() ? "" : " · " + item.hopeJob));
            // A null salary counts as 0 for both ends. When neither end is above 0, the row shows
            // the negotiable text instead of a range.
            double salaryStart = item.salary == null ? 0 : item.salary.start;
            double salaryEnd = item.salary == null ? 0 : item.salary.end;
            helper.setText(R.id.tv_candidate_salary, salaryStart > 0 || salaryEnd > 0 ? "期望 " + P2Beans.salaryText(salaryStart, salaryEnd, 1) : "期望薪资面议");
            StringBuilder meta = new StringBuilder();
            // Any workYear of 0 or less is shown as less than one year of experience.
            meta.append(item.workYear > 0 ? item.workYear + " 年经验" : "经验不足 1 年");
            if (item.diploma != null && !item.diploma.isEmpty()) {
                meta.append(" · ").append(item.diploma);
            }
            // resumeScore is printed as it is, followed by a percent sign.
            meta.append(" · 简历完善度 ").append(item.resumeScore).append('%');
            helper.setText(R.id.tv_candidate_meta, meta.toString());
            helper.setText(R.id.tv_match_score, "匹配 " + item.score + "分");
            // An empty or missing lastActive leaves the active text blank instead of formatting a
            // time.
            helper.setText(R.id.tv_candidate_active, item.lastActive == null || item.lastActive.isEmpty()
                    ? ""
                    : "最近活跃 " + P2Beans.shortTime(item.lastActive));
            helper.setText(R.id.tv_invite, "邀请沟通");
            // The match reasons are drawn as tags by CMatchFeedActivity.fillTags in the row's tag
            // container.
            CMatchFeedActivity.fillTags(helper.getView(R.id.tag_container), item.reasons);
        }
    }
}
