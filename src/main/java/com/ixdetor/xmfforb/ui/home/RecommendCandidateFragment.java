/*
 * One page of the home pager that lists recommended candidates with pull-to-refresh and paging.
 * initView builds the adapter and wires the refresh, load-more and item-click listeners. initData
 * then takes one of three paths: at member step 2 it shows a publish-a-position empty state with
 * paging disabled; otherwise it either asks the user to enable recommendations or loads the first
 * page. Requests go through RecordPresenter, and results come back in showCandidates or showError,
 * which use the page counter to decide between refresh and load-more handling. The stored
 * "isOpenRec" preference is checked on every refresh and load-more.
 */
package com.ixdetor.xmfforb.ui.home;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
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
import com.ixdetor.xmfforb.bean.CandidateBean;
import com.ixdetor.xmfforb.dialog.CloseRecommendDialog;
import com.ixdetor.xmfforb.ui.home.candidate.RecordPresenter;
import com.ixdetor.xmfforb.ui.home.views.CandidateListView;
import com.ixdetor.xmfforb.ui.position.ReleasePositionActivity;

import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendCandidateFragment extends PBaseFragment<RecordPresenter> implements CandidateListView {
    @BindView(R.id.rv_candidate)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Created in initView; initData dereferences it, so initView must have run first.
     */
    private RecommendCandidateAdapter adapter;
    private List<CandidateBean> candidates=new ArrayList<>();

    /**
     * 1-based page of the latest request. loadFirstPage resets it, loadNextPage raises it, and
     * showError lowers it again when a later page fails.
     */
    private int page=1;

    private int memberStep;

    /**
     * getArguments is dereferenced directly, so the fragment must be created through newInstance
     * or given arguments some other way.
     */
    private void initArguments() {
        Bundle arguments = getArguments();
        arguments.getInt("code");
        memberStep= SPUtils.getInt("step");
    }

    public static RecommendCandidateFragment newInstance(int code) {
        Bundle args = new Bundle();
        // The code is stored under "code" in the fragment arguments.
        args.putInt("code", code);
        RecommendCandidateFragment recommendCandidateFragment = new RecommendCandidateFragment();
        recommendCandidateFragment.setArguments(args);
        return recommendCandidateFragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.xmf_candidate_fragment;
    }

    @Override
    protected void initToolbar(Bundle bundle) {

    }

    @Override
    protected RecordPresenter createPresenter() {
        return new RecordPresenter(this);
    }

    @Override
    protected void initData() {
        // At step 2 no request is made. The list shows a recommend empty state whose button opens
        // ReleasePositionActivity with flag 1, and both refresh and load-more are turned off.
        if (memberStep==2){
            // 空态按钮直达发布职位
            adapter.setEmptyView(R.layout.empty_layout_recommend);
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadMore(false);
            // The button exists only after setEmptyView has inflated the empty layout, so this
            // lookup must come after that call.
            Button ll_td = adapter.getEmptyLayout().findViewById(R.id.ll_td);
            ll_td.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ReleasePositionActivity.class).putExtra("flag",1));
                }
            });
        } else {
            // A missing "isOpenRec" preference counts as true, so recommendations load unless the
            // user turned them off.
            if (!SPUtils.getBoolean("isOpenRec", true)) {
                // 未开启推荐：弹框引导开启
                showOpenRecDialog();
            } else {
                loadFirstPage();
            }
        }
    }

    @Override
    protected void initView() {
        initArguments();
        // The adapter is first given the fragment's own candidates list.
        adapter=new RecommendCandidateAdapter(R.layout.item_recommend_candidate,candidates);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // 关闭推荐时，下拉刷新与加载更多都不再请求接口
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 关闭推荐 → 清空列表并显示空态
                if (!SPUtils.getBoolean("isOpenRec", true)){
                    // With recommendations off, a pull clears the list and shows the closed empty
                    // state, and the spinner is finished here because no request will answer.
                    candidates.clear();
                    adapter.setList(new ArrayList<>());
                    adapter.setEmptyView(R.layout.empty_layout_close);
                    smartRefreshLayout.finishRefresh();
                    adapter.notifyDataSetChanged();
                }else{
                    loadFirstPage();
                }
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 关闭推荐 → 加载更多直接收尾、不再分页
                if (!SPUtils.getBoolean("isOpenRec", true)){
                    // Ends the load-more spinner at once, because no request is made while
                    // recommendations are off.
                    smartRefreshLayout.finishLoadMore();
                }else{
                    loadNextPage();
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The clicked candidate is read from the adapter's data at that position, and its
                // uid is passed to the detail screen.
                CandidateBean item = (CandidateBean) adapter.getData().get(position);
                Intent intent=new Intent(getActivity(),BCandidateDeailActivity.class)
                        .putExtra("uid",item.getUid());
                startActivity(intent);
            }
        });
    }


    /**
     * 重置页码并拉取第一页推荐候选人
     */
    private void loadFirstPage() {
        // Resetting both page and the no-more-data flag lets loading resume after an earlier page
        // marked the end of the list.
        page=1;
        smartRefreshLayout.setNoMoreData(false);
        Map<String,Object> map=new HashMap<>();
        // Falls back to memberID 0 when no member id is stored.
        map.put("memberID", SPUtils.getInt("memberID",0));
        map.put("page",page);
        map.put("limit",BaseContent.LIMIT_NUM);
        mPresenter.loadAllRecords(map);
    }

    /** 加载下一页（同 loadFirstPage，仅 page 递增） */
    private void loadNextPage() {
        // The page is raised before the request, and showError lowers it on failure so the next
        // load-more asks for the same page again.
        page++;
        Map<String,Object> map=new HashMap<>();
        map.put("memberID", SPUtils.getInt("memberID",0));
        map.put("page",page);
        map.put("limit",BaseContent.LIMIT_NUM);
        mPresenter.loadAllRecords(map);
    }

    /**
     * 请求异常
     */
    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
        // Page 1 means a refresh failed. Any other page means a load-more failed; for example, a
        // failure on page 3 sets page back to 2, so the next attempt requests 3 again.
        if(page==1){
            smartRefreshLayout.finishRefresh();
        }else{
            smartRefreshLayout.finishLoadMore();
            page--;
        }
    }

    /**
     * 展示候选人列表
     */
    @Override
    public void showCandidates(List<CandidateBean> list) {
        // A non-empty list either replaces the rows (page 1) or is appended to them (later pages).
        if (list != null && list.size()!=0){
            if(page==1){
                smartRefreshLayout.finishRefresh();
                candidates.clear();
                candidates.addAll(list);
                adapter.setList(list);
                // A first page shorter than LIMIT_NUM is taken to be the whole list, so load-more
                // is marked as finished.
                if (list.size()<BaseContent.LIMIT_NUM){
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }else{
                // A later page shorter than LIMIT_NUM marks the end of the data; a full page
                // leaves load-more available.
                if (list.size()<BaseContent.LIMIT_NUM){
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }else{
                    smartRefreshLayout.finishLoadMore();
                }

                smartRefreshLayout.finishLoadMore();
                // New rows are added to candidates and the whole list is given to the adapter
                // again.
                candidates.addAll(list);
                adapter.setList(candidates);

            }
        } else {
            //展示空页面
            if(page==1){
                candidates.clear();
                adapter.setList(new ArrayList<>());
                adapter.setEmptyView(R.layout.empty_layout_close);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                adapter.notifyDataSetChanged();
            }else{
                // An empty later page only marks the end; page keeps its raised value.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

    }

    // 开启个性化推荐引导弹框
    CloseRecommendDialog editDialog;
    /**
     * Reuses one dialog instance and returns without showing it if it is already visible. tv_open
     * stores isOpenRec true and loads page 1; any other button stores false. The dialog is
     * dismissed either way.
     */
    private void showOpenRecDialog() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (editDialog==null){
            editDialog= CloseRecommendDialog.newInstance(
                    "开启个性化推荐",
                    "你将收到更加匹配、合适的职位或人才信息，更加快速高效地找到心仪的工作或满意的人才",
                    "确认关闭",
                    "立即开启");
        }
        // If the dialog is already on screen, the method returns before showing it or setting a
        // new listener.
        if (editDialog!=null&&editDialog.getDialog()!=null&&editDialog.getDialog().isShowing()){
            return;
        }
        // Each call starts a new child-fragment transaction for the show, under the tag "edit".
        editDialog.show(fragmentTransaction,"edit");
        // The listener is set after show on each call, so it always points at this fragment's
        // loadFirstPage.
        editDialog.setListener(new CloseRecommendDialog.CloseRecommendListener() {
            @Override
            public void onButtonClick(int feature_id) {
                // 点"立即开启" → 开启推荐并拉取第一页
                if (feature_id==R.id.tv_open){
                    SPUtils.putBoolean("isOpenRec",true);
                    loadFirstPage();
                }else{  // 其它按钮 → 关闭推荐
                    SPUtils.putBoolean("isOpenRec",false);
                }
                editDialog.dismiss();
            }
        });
    }
    
}
