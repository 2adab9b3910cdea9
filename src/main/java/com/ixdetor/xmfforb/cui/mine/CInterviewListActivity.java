/*
 * Shows the member's interview list with pull-to-refresh and load-more paging, and opens an
 * interview's detail on tap. Requests go through the presenter with memberID, page and limit.
 * Results come back through showPositionList or showError, which use the shared page field to tell
 * a refresh from a load-more. The positions list holds what has been loaded so far and grows page
 * by page. loadFirstPage resets page to 1 and turns loading more back on.
 */
package com.ixdetor.xmfforb.cui.mine;

import com.ixdetor.xmfforb.R;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.bar.TitleBar;
import com.hjq.bar.OnTitleBarListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.cbean.PositionItemBean;
import com.ixdetor.xmfforb.cui.message.CMeetDetailActivity;
import com.ixdetor.xmfforb.cui.mine.presenter.OptionPresenter;
import com.ixdetor.xmfforb.cui.mine.view.PositionView;

import common.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CInterviewListActivity extends PBaseActivity<OptionPresenter> implements PositionView {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Rows loaded so far: a first page replaces them and later pages are appended.
     */
    private List<PositionItemBean> positions = new ArrayList<>();
    private CInterviewListAdapter adapter;
    @BindView(R.id.testNav)
    TitleBar testNav;

    /**
     * One-based number of the page last requested. showError and showPositionList read it to
     * decide which refresh indicator to finish.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_c_interview_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reloads from page 1 whenever the activity comes back into view after being stopped, such as
     * when returning from the detail screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadFirstPage();
    }

    private void loadFirstPage() {
        page = 1;
        // Clears a no-more-data state left by an earlier short page, so load-more works again
        // after a refresh.
        smartRefreshLayout.setNoMoreData(false);

        Map<String, Object> params = new HashMap<>();
        // memberID comes from shared preferences, with 0 when it is absent.
        params.put("memberID", SPUtils.getInt("memberID",0));
        params.put("page", page);
        params.put("limit", BaseContent.LIMIT_NUM);
        mPresenter.loadOptions(params);
    }

    private void loadNextPage() {
        // The page is advanced before the request, and showError steps it back if the request
        // fails.
        page = page + 1;

        Map<String, Object> params = new HashMap<>();
        params.put("memberID", SPUtils.getInt("memberID",0));
        params.put("page", page);
        params.put("limit", BaseContent.LIMIT_NUM);
        mPresenter.loadOptions(params);

    }


    @Override
    protected OptionPresenter createPresenter() {
        return new OptionPresenter(this);
    }

    @Override
    protected void initData() {
        loadFirstPage();
        testNav.setOnTitleBarListener(new OnTitleBarListener() {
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
    }

    @Override
    protected void initView() {
        adapter = new CInterviewListAdapter(R.layout.item_c_interview,positions);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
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
            public void onItemClick(
                    @NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only rows with a positive memberID and userID open the detail screen, which
                // receives both as chatMemberID and chatUserID. Other rows show a toast.
                PositionItemBean bean = (PositionItemBean)adapter.getData().get(position);
                if (bean.getMemberID() > 0 && bean.getUserID() > 0){
                    startActivity(new Intent(CInterviewListActivity.this, CMeetDetailActivity.class)
                            .putExtra("chatMemberID",bean.getMemberID())
                            .putExtra("chatUserID",bean.getUserID()));
                }else {
                    CInterviewListActivity.this.showToast("面试信息不完整，请刷新后重试");
                }
            }
        });
    }


    @Override
    public void showError(String err) {
        ToastUtils.show(err);

        // A failed first page only stops the refresh. A failed later page stops load-more and
        // steps page back, so if page 3 fails, page returns to 2 and the next load-more asks for 3
        // again.
        if (page == 1){
            smartRefreshLayout.finishRefresh();
        }else {
            smartRefreshLayout.finishLoadMore();
            page--;
        }
    }

    @Override
    public void showPositionList(List<PositionItemBean> options) {
        // A null list is handled the same way as an empty one.
        if (options != null && options.size() != 0){

            if (page == 1){
                smartRefreshLayout.finishRefresh();
                positions.clear();
                positions.addAll(options);
                adapter.setList(options);
                // A page shorter than LIMIT_NUM is the last one, so load-more stays off until
                // loadFirstPage turns it back on.
                if (options.size() < BaseContent.LIMIT_NUM){
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }else {
                if (options.size() < BaseContent.LIMIT_NUM){
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    smartRefreshLayout.finishLoadMore();
                }
                smartRefreshLayout.finishLoadMore();
                // Later pages are appended to positions, and the whole accumulated list is handed
                // to the adapter.
                positions.addAll(options);
                adapter.setList(positions);
            }


        }else {
            // An empty first page clears the rows and shows the empty layout. An empty later page
            // only marks that no more data remains, and page keeps the number just requested.
            if (page == 1){
                positions.clear();
                adapter.setList(new ArrayList<>());
                adapter.setEmptyView(R.layout.layout_empty_list);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                adapter.notifyDataSetChanged();
            }else {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }
}
