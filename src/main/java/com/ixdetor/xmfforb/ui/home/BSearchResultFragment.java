/*
 * Shows paged candidate results for a keyword, narrowed by items checked in PositionTypeCache.
 * initData and setKeyword both rebuild the filters and ask RecordPresenter for page one.
 * Pull-to-refresh reloads page one, and load-more asks for the next page with the same parameters.
 * The presenter answers through showCandidates or showError, which read the page field to tell a
 * refresh from a load-more. The filter count is passed to the host BSearchActivity, so the
 * fragment must be attached to that activity.
 */
package com.ixdetor.xmfforb.ui.home;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseFragment;
import com.ixdetor.xmfforb.bean.CandidateBean;
import com.ixdetor.xmfforb.bean.ItemNode;
import com.ixdetor.xmfforb.bean.ResumeOneBean;
import com.ixdetor.xmfforb.bean.ResumeTwoBean;
import com.ixdetor.xmfforb.ui.home.candidate.RecordPresenter;
import com.ixdetor.xmfforb.ui.home.search.PositionTypeCache;
import com.ixdetor.xmfforb.ui.home.views.CandidateListView;

import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BSearchResultFragment extends PBaseFragment<RecordPresenter> implements CandidateListView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private SearchResultAdapter adapter;
    private List<CandidateBean> candidates=new ArrayList<>();


    /**
     * Set from the "code" argument at first, then replaced by each non-null keyword passed to
     * setKeyword.
     */
    private String keyword;

    /**
     * 1-based page of the last request; showError steps it back after a failed load-more so a
     * retry asks for the same page.
     */
    private int page=1;
    /**
     * A value of -1 means no filter, and the field is then left out of the request. diplomaIdStart
     * instead defaults to 10 and is always sent.
     */
    private int positionCode=-1;
    private int workYearStart=-1;
    private int workYearEnd=-1;
    private int diplomaIdStart=10;
    private int ageStart=-1;
    private int ageEnd=-1;

    private int filterCount=0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_b_search_result2;
    }

    private void readArguments(){
        // Depends on the arguments set by newInstance; without them getArguments() returns null.
        keyword=getArguments().getString("code");
    }

    /**
     * Resets every filter to its default and then walks the cache. Each checked ItemNode child
     * counts once, and the last one found sets positionCode. In the resume list, group code 1 sets
     * the work-year range, 2 the diploma code and 3 the age range. A checked option whose name is
     * "不限" still sets its values but is not counted. Example: one checked position plus one
     * checked work-year range gives a count of 2.
     */
    private void loadFilters(){
        positionCode=-1;
        workYearStart=-1;
        workYearEnd=-1;
        diplomaIdStart=10;
        ageStart=-1;
        ageEnd=-1;

        filterCount=0;
        for (BaseNode node : PositionTypeCache.getInstance().getNodeList()) {
            for (BaseNode subNode : node.getChildNode()) {
                if (subNode instanceof ItemNode) {
                    ItemNode item = (ItemNode) subNode;
                    if (item.isChecked()) {
                        positionCode = item.getCode();
                        filterCount++;
                    }
                }
            }
        }
        for(ResumeOneBean bean:PositionTypeCache.getInstance().getResumeList()){
            if(bean.getCode()==1){
                for(ResumeTwoBean bean1:bean.getResumetwo()){
                    if(bean1.isChecked()){
                        workYearStart=bean1.getStart();
                        workYearEnd=bean1.getEnd();
                        if(!bean1.getName().equals("不限")){
                            filterCount++;
                        }
                        Log.i("TAG", "setInitParameter: "+bean1.getName());
                    }
                }
            }else if(bean.getCode()==2){
                for(ResumeTwoBean bean1:bean.getResumetwo()){
                    if(bean1.isChecked()){
                        diplomaIdStart=bean1.getCode();
                        if(!bean1.getName().equals("不限")){
                            filterCount++;
                        }
                    }
                }
            }else if(bean.getCode()==3){
                for(ResumeTwoBean bean1:bean.getResumetwo()){
                    if(bean1.isChecked()){
                        ageStart=bean1.getStart();
                        ageEnd=bean1.getEnd();
                        if(!bean1.getName().equals("不限")){
                            filterCount++;
                        }
                    }
                }
            }
        }
        ((BSearchActivity)getActivity()).updateFilterCount(filterCount);
    }

    public static BSearchResultFragment newInstance(String code) {
        // The keyword is stored under "code", which readArguments reads back.
        Bundle args = new Bundle();
        args.putString("code", code);
        BSearchResultFragment fragment = new BSearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadFirstPage() {
        // Resets paging and the no-more-data flag so load-more works again after an earlier search
        // reached its last page.
        page=1;
        smartRefreshLayout.setNoMoreData(false);
        Map<String,Object> map=new HashMap<>();
        // memberID falls back to 0 when none is stored.
        map.put("memberID",SPUtils.getInt("memberID",0));
        map.put("page",page);
        map.put("limit", BaseContent.LIMIT_NUM);
        map.put("position",keyword);
        if(workYearStart!=-1){
            map.put("workYearStart",workYearStart);
        }
        if(workYearEnd!=-1){
            map.put("workYearEnd",workYearEnd);
        }
        map.put("diplomaIDStart",diplomaIdStart);
        if(ageStart!=-1){
            map.put("ageStart",ageStart);
        }
        if(ageEnd!=-1){
            map.put("ageEnd",ageEnd);
        }
        if(positionCode!=-1){
            map.put("positionCode",positionCode);
        }
        Log.i("TAG", "setInitParameter: "+new Gson().toJson(map));
        mPresenter.loadFilteredRecords(map);
    }

    /**
     * Increments page and then builds the same parameters as loadFirstPage, so the two methods
     * must stay in sync. showError undoes the increment if the request fails.
     */
    private void loadNextPage() {
        page++;
        Map<String,Object> map=new HashMap<>();
        map.put("memberID",SPUtils.getInt("memberID",0));
        map.put("page",page);
        map.put("limit", BaseContent.LIMIT_NUM);
        map.put("position",keyword);
        if(workYearStart!=-1){
            map.put("workYearStart",workYearStart);
        }
        if(workYearEnd!=-1){
            map.put("workYearEnd",workYearEnd);
        }
        map.put("diplomaIDStart",diplomaIdStart);
        if(ageStart!=-1){
            map.put("ageStart",ageStart);
        }
        if(ageEnd!=-1){
            map.put("ageEnd",ageEnd);
        }
        if(positionCode!=-1){
            map.put("positionCode",positionCode);
        }
        mPresenter.loadFilteredRecords(map);
    }

    @Override
    protected RecordPresenter createPresenter() {
        return new RecordPresenter(this);
    }

    /**
     * A null keyword keeps the previous one. Filters are re-read in both cases, so this call also
     * applies changed selections.
     */
    public void setKeyword(String s) {
        if(s!=null){
            keyword=s;
        }
        loadFilters();
        loadFirstPage();
    }

    @Override
    protected void initData() {
        readArguments();
        // readArguments comes first because loadFirstPage sends the keyword.
        loadFilters();
        loadFirstPage();
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        adapter=new SearchResultAdapter(R.layout.item_b_candidate,candidates);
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
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                CandidateBean bean=(CandidateBean)adapter.getData().get(position);
                // Opens the detail screen with the tapped candidate's uid as the "uid" extra.
                startActivity(new Intent(getActivity(),BCandidateDeailActivity.class).putExtra("uid",bean.getUid()));
            }
        });
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(message);
        // Page 1 means the failed request was a refresh; any other page was a load-more.
        if(page==1){
            smartRefreshLayout.finishRefresh();
        }else{
            smartRefreshLayout.finishLoadMore();
            page--;
        }
    }

    @Override
    public void showCandidates(List<CandidateBean> pList) {
        // An empty page-one result clears the list, shows the search_nobody empty view and stops
        // further loading. An empty later page only marks that no more data is left.
        if(pList==null||pList.size()==0){
            if(page==1){
                candidates.clear();
                adapter.setList(new ArrayList<>());
                adapter.setEmptyView(R.layout.search_nobody);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                adapter.notifyDataSetChanged();
            }else{
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            return;
        }
        if(page==1){
            smartRefreshLayout.finishRefresh();
            candidates.clear();
            candidates.addAll(pList);
            adapter.setList(pList);
            // Fewer rows than LIMIT_NUM marks the last page. For example, if the limit were 10,
            // seven rows would turn load-more off.
            if(pList.size()<BaseContent.LIMIT_NUM){
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }else{
            if(pList.size()<BaseContent.LIMIT_NUM){
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }else{
                smartRefreshLayout.finishLoadMore();
            }
            smartRefreshLayout.finishLoadMore();
            // New rows are appended to candidates, and the whole list is set again on the adapter.
            candidates.addAll(pList);
            adapter.setList(candidates);
        }
    }
}
