/*
 * Shows the member's collected positions as a paged list with pull-to-refresh and load-more.
 * loadFirstPage and loadNextPage both send memberID, page and limit to ItemPresenter.loadItems,
 * and pageNum records which page the reply belongs to. showPositions and showError read it to
 * decide whether to replace or append and which spinner to stop. A REFRESH_DATA event addressed to
 * CMineFragment.class reloads the first page, and tapping an item opens its detail only when its
 * status is 1.
 */
package com.ixdetor.xmfforb.cui.mine;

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
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.bean.cbean.PositionItemBean;
import com.ixdetor.xmfforb.cui.home.CHomeDetailActivity;
import com.ixdetor.xmfforb.cui.mine.presenter.ItemPresenter;
import com.ixdetor.xmfforb.cui.mine.view.PositionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 收藏列表界面
 */
public class CCollectListActivity extends PBaseActivity<ItemPresenter> implements PositionListView {
    @BindView(R.id.testNav)
    TitleBar testNav;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;


    private CCollectListAdapter adapter;
    private List<PositionItemBean> items = new ArrayList<>();
    /**
     * Page of the request last sent, starting at 1; replies are interpreted against this value, so
     * it must change before the request goes out.
     */
    private int pageNum = 1;//页码;

    private void loadFirstPage() {
        pageNum = 1;
        Map<String, Object> paraMap = new HashMap<>();
        // memberID falls back to 0 when none is stored.
        paraMap.put("memberID", SPUtils.getInt("memberID", 0));
        paraMap.put("page", pageNum);
        paraMap.put("limit", BaseContent.LIMIT_NUM);
        mPresenter.loadItems(paraMap);
    }

    private void loadNextPage() {
        pageNum++;
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("memberID", SPUtils.getInt("memberID", 0));
        paraMap.put("page", pageNum);
        paraMap.put("limit", BaseContent.LIMIT_NUM);


        mPresenter.loadItems(paraMap);
    }

    @Override
    protected ItemPresenter createPresenter() {
        return new ItemPresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MessageEvent event) {


        if (event == null)
            return;

        // Same address CBalanceFragment posts to after identity verification; the match is by
        // class identity.
        if (event.getObject() == CMineFragment.class) {
            if (event.getCode() == BaseContent.REFRESH_DATA) {
                loadFirstPage();
            }
        }

    }

    @Override
    protected void initData() {
        loadFirstPage();
        testNav.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }

            @Override
            public void onLeftClick(View v) {

                finish();
            }


        });

        testNav.setTitle("收藏");
    }

    @Override
    protected void initView() {

        // items is the activity's own record of what is shown; later pages are appended to it and
        // the whole list is passed to the adapter.
        adapter = new CCollectListAdapter(R.layout.item_follow, items);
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
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // Reads from the adapter's data, so the position matches the row on screen.
                List<PositionItemBean> positionItemBeans = (List<PositionItemBean>) adapter.getData();
                PositionItemBean positionItemBean = positionItemBeans.get(position);
                // Status 1 alone opens the detail; any other shows a toast that the job was
                // deleted or taken down.
                if (positionItemBean.getStatus() == 1) {
                    startActivity(new Intent(CCollectListActivity.this, CHomeDetailActivity.class).putExtra("memberID", positionItemBean.getMemberID()).putExtra("jobID", positionItemBean.getId()));

                } else {
                    showToast("该岗位已删除或已下架");

                }

            }
        });


    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect_user_list;
    }

    @Override
    public void showPositions(List<PositionItemBean> positionItemBeans) {
        // An empty or null reply ends loading: on page 1 the list is cleared, the empty layout set
        // and both spinners stopped; on a later page only load-more stops, marked as having no
        // more data.
        if (positionItemBeans == null || positionItemBeans.size() == 0) {


            if (pageNum == 1) {
                items.clear();
                adapter.setEmptyView(R.layout.layout_empty);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                adapter.notifyDataSetChanged();
            } else {

                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            return;
        }
        if (pageNum == 1) {
            smartRefreshLayout.finishRefresh();
            items.clear();
            items.addAll(positionItemBeans);
            adapter.setList(positionItemBeans);
            // A short page is the last one: with a limit of 10, a reply of 7 items disables
            // further load-more.
            if (positionItemBeans.size() < BaseContent.LIMIT_NUM) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            if (positionItemBeans.size() < BaseContent.LIMIT_NUM) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
            smartRefreshLayout.finishLoadMore();
            // Appends and passes the accumulated list, so two full pages of 10 show 20 rows.
            items.addAll(positionItemBeans);
            adapter.setList(items);


        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, so a refresh event is handled even while the
        // screen is stopped.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showError(String msg) {
        // On page 1 only the refresh spinner is stopped and pageNum stays at 1.
        if (pageNum == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
            // Undoes the increment from loadNextPage, so after page 3 fails pageNum is 2 again and
            // the next load-more asks for page 3 once more.
            pageNum--;
        }
    }
}
