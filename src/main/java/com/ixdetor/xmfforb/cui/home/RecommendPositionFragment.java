/*
 * Shows a pull-to-refresh, paged list of recommended positions and opens a position's detail
 * screen when a row is tapped. Page requests go through RecommendPresenter.loadPositions, which
 * answers through showPositionList or showError. The page counter is shared state: loadFirstPage
 * resets it to 1, loadNextPage increments it, showError rolls back a failed later page, and
 * showPositionList uses it to decide between replacing and appending rows. Two stored preferences
 * gate loading: "step" equal to 2 shows a fixed empty state with a publish button, and "isOpenRec"
 * decides whether recommendations are fetched or a dialog asks about turning them on.
 */
package com.ixdetor.xmfforb.cui.home;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.bean.cbean.PositionItemBean;
import com.ixdetor.xmfforb.cui.home.presenter.RecommendPresenter;
import com.ixdetor.xmfforb.cui.home.view.HomePositionListView;
import com.ixdetor.xmfforb.dialog.CloseRecommendDialog;
import com.ixdetor.xmfforb.dialog.GotoScanDialog;
import com.ixdetor.xmfforb.ui.BMainActivity;

import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendPositionFragment extends PBaseFragment<RecommendPresenter> implements HomePositionListView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private RecommendPositionAdapter adapter;
    /**
     * Backing list handed to the adapter in initView. It is cleared on an empty or first page and
     * extended on later pages, so it always holds every row loaded so far.
     */
    private List<PositionItemBean> positions = new ArrayList<>();
    /**
     * One-based number of the page most recently requested. showPositionList and showError read it
     * to tell a refresh result from a load-more result.
     */
    private int page = 1;

    /**
     * Both dialogs are created on first use and reused on later calls.
     */
    private GotoScanDialog gotoScanDialog;
    CloseRecommendDialog closeDialog;
    /**
     * Read from preferences in readArguments. Only the value 2 changes behaviour, in initData.
     */
    private int step;


    /**
     * Needs the arguments Bundle set by newInstance. A fragment created without it gets null from
     * getArguments, and the getInt call then throws.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        int code = arguments.getInt("code");
        step = SPUtils.getInt("step");
    }

    public static RecommendPositionFragment newInstance(int  code) {
        Bundle args = new Bundle();
        args.putInt("code", code);
        RecommendPositionFragment fragment = new RecommendPositionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend_position;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {

    }

    @Override
    protected RecommendPresenter createPresenter() {
        return new RecommendPresenter(this);
    }


    /**
     * Uses adapter and step, which initView sets, so it has to run after initView.
     */
    @Override
    protected void initData() {
        if(step == 2){
            // In the step 2 state both refresh and load-more are turned off, so the empty view
            // with its button is all the user sees and no request is made.
            adapter.setEmptyView(R.layout.layout_empty_recommend);
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadMore(false);
            Button btn_go_to_release = adapter.getEmptyLayout().findViewById(R.id.btn_go_to_release);
            btn_go_to_release.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showGotoScanDialog();
                }
            });
        }else{
            // Defaults to true, so recommendations load unless the user has turned them off in the
            // close dialog.
            Boolean isOpenRec = (boolean) SPUtils.getBoolean("isOpenRec", true);
            if(isOpenRec){
                loadFirstPage();
            }else{
                showCloseRecommendDialog();
            }
        }
    }

    @Override
    protected void initView() {
        readArguments();

        adapter = new RecommendPositionAdapter(R.layout.item_recommend_position_list, positions);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // When recommendations are off, a pull clears the rows and shows the common empty view
        // without a request. finishRefresh is called here because no presenter callback will stop
        // the spinner.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Boolean isOpenRec = (boolean) SPUtils.getBoolean("isOpenRec", true);
                if(!isOpenRec){
                    positions.clear();
                    adapter.setList(new ArrayList<>());
                    adapter.setEmptyView(R.layout.common_empty);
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
                // Same gate as refresh. Finishing at once keeps the footer from staying in its
                // loading state.
                Boolean isOpenRec = (boolean) SPUtils.getBoolean("isOpenRec", true);
                if(!isOpenRec){
                    smartRefreshLayout.finishLoadMore();
                }else{
                    loadNextPage();
                }

            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads the bean from the adapter's own data at the tapped index and passes its
                // member id and job id as the "memberID" and "jobID" extras.
                PositionItemBean bean = (PositionItemBean) adapter.getData().get(position);
                startActivity(new Intent(getActivity(), CHomeDetailActivity.class).putExtra("memberID", bean.getMemberID()).putExtra("jobID", bean.getId()));
            }
        });

    }


    /**
     * Clears the no-more-data flag, because an earlier short page may have set it and load-more
     * would otherwise stay blocked after a refresh.
     */
    private void loadFirstPage() {
        page = 1;
        smartRefreshLayout.setNoMoreData(false);
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", BaseContent.LIMIT_NUM);
        mPresenter.loadPositions(params);
    }

    /**
     * The counter is raised before the request. If the request fails, showError lowers it again so
     * the same page is asked for next time.
     */
    private void loadNextPage() {
        page++;
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", BaseContent.LIMIT_NUM);
        mPresenter.loadPositions(params);
    }


    /**
     * Returns early when the cached dialog is already on screen, so repeated taps do not stack it.
     * Its exit button dismisses it and posts a REFRESH_DATA MessageEvent addressed to
     * BMainActivity.
     */
    private void showGotoScanDialog() {
        String message = "当前只支持电脑端发布职位，请扫码登录";
        String btn1 = "[-] 去发布职位";
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (gotoScanDialog == null) {
            gotoScanDialog = GotoScanDialog.newInstance(message,btn1);
        }
        if (gotoScanDialog != null && gotoScanDialog.getDialog() != null && gotoScanDialog.getDialog().isShowing()) {
            return;
        }
        gotoScanDialog.show(transaction, "edit");
        gotoScanDialog.setListener(new GotoScanDialog.GotoScanListener() {
            @Override
            public void onExitClick() {
                gotoScanDialog.dismiss();
                MessageEvent event = new MessageEvent(BMainActivity.class, BaseContent.REFRESH_DATA,null);
                EventBus.getDefault().post(event);
                Log.i("dfc", "onExitClick: ");
            }
        });
    }

    /**
     * The tv_open button stores true and loads page 1. Any other button id stores false and loads
     * nothing, so the list stays empty until the preference changes.
     */
    private void showCloseRecommendDialog() {
        String title = "开启个性化推荐";
        String content = "你将收到更加匹配、合适的职位或人才信息，更加快速高效地找到心仪的工作或满意的人才";
        String btn1 = "确认关闭";
        String btn2 = "立即开启";
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (closeDialog == null) {
            closeDialog = CloseRecommendDialog.newInstance(title, content,btn1,btn2);
        }
        if (closeDialog != null && closeDialog.getDialog() != null && closeDialog.getDialog().isShowing()) {
            return;
        }
        closeDialog.show(transaction, "edit");
        closeDialog.setListener(new CloseRecommendDialog.CloseRecommendListener() {
            @Override
            public void onButtonClick(int id) {
                if(id ==R.id.tv_open){
                    SPUtils.putBoolean("isOpenRec", true);
                    loadFirstPage();
                }else{
                    SPUtils.putBoolean("isOpenRec", false);
                }
                closeDialog.dismiss();
            }
        });
    }

    /**
     * Stops whichever indicator is active. Example: a request for page 3 fails, page goes back to
     * 2, and the next load-more asks for page 3 again.
     */
    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
            page--;
        }
    }

    /**
     * A non-empty first page replaces all rows, and a non-empty later page is appended. An empty
     * result ends loading: on page 1 it also clears the rows and shows the common empty view.
     */
    @Override
    public void showPositionList(List<PositionItemBean> list) {
        if (list != null && list.size() != 0) {
            if (page == 1) {
                smartRefreshLayout.finishRefresh();
                positions.clear();
                positions.addAll(list);
                adapter.setList(list);
                // A page shorter than LIMIT_NUM is taken as the last one. With a limit of 10, a
                // first page of 7 rows marks no more data at once.
                if (list.size() < BaseContent.LIMIT_NUM) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                if (list.size() < BaseContent.LIMIT_NUM) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                smartRefreshLayout.finishLoadMore();
                positions.addAll(list);
                // Passes the whole accumulated list, not just the new page, so earlier rows stay
                // visible.
                adapter.setList(positions);
            }
        } else {
            if (page == 1) {
                positions.clear();
                adapter.setList(new ArrayList<>());
                adapter.setEmptyView(R.layout.common_empty);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                adapter.notifyDataSetChanged();
            } else {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

}
