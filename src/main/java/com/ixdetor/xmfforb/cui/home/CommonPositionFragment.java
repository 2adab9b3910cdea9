/*
 * Lists the job positions of one category in a pull-to-refresh list with paging, and opens the
 * detail screen when a row is tapped. newInstance stores an int category in the arguments, and
 * initData reads it and requests page 1. The refresh and load-more listeners call loadFirstPage or
 * loadNextPage, which send the page, the limit and the category. The category goes out as fineType
 * when it is 1 and as positionCode otherwise. The presenter replies through showPositionList or
 * showError, which use the shared page counter to replace or extend positions and to set the
 * footer state.
 */
package com.ixdetor.xmfforb.cui.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseFragment;
import com.ixdetor.xmfforb.bean.cbean.PositionItemBean;
import com.ixdetor.xmfforb.cui.home.view.HomePositionListView;
import com.ixdetor.xmfforb.cui.home.presenter.RecommendPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonPositionFragment extends PBaseFragment<RecommendPresenter> implements HomePositionListView {
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.smart_layout)
  SmartRefreshLayout smartRefreshLayout;

  private RecommendPositionAdapter adapter;
  private List<PositionItemBean> positions = new ArrayList<>();
  /**
   * Category sent with each request; it is 2 until readArguments replaces it with the argument.
   */
  private int positionType = 2;
  private int page = 1;

  private void readArguments() {
    // Expects the bundle from newInstance; if the bundle lacks the key, getInt yields 0, which is
    // then sent as positionCode.
    positionType = this.getArguments().getInt("code");
  }

  public static CommonPositionFragment newInstance(int positionType) {
    Bundle bundle = new Bundle();
    bundle.putInt("code", positionType);
    CommonPositionFragment fragment = new CommonPositionFragment();
    fragment.setArguments(bundle);

    return fragment;
  }

  private void loadFirstPage() {
    page = 1;
    Map param = new HashMap();
    param.put("page", page);
    param.put("limit", BaseContent.LIMIT_NUM);
    // Category 1 goes under a different parameter name from every other value. For example, 1
    // sends fineType=1 while 3 sends positionCode=3.
    if (positionType == 1) {
      param.put("fineType", positionType);
    } else {
      param.put("positionCode", positionType);
    }
    mPresenter.loadPositionList(param);

    // Logs the first-page parameters as JSON; later pages are not logged.
    Log.i("TAG", "setInitParameter: " + new Gson().toJson(param));
  }

  private void loadNextPage() {
    // Raised before the request; showError lowers it if the request fails, so the same page is
    // asked for again.
    page++;
    Map<String, Object> param = new HashMap<>();
    param.put("page", page);
    param.put("limit", BaseContent.LIMIT_NUM);
    if (positionType == 1) {
      param.put("fineType", positionType);
    } else {
      param.put("positionCode", positionType);
    }
    mPresenter.loadPositionList(param);
  }

  @Override
  protected RecommendPresenter createPresenter() {
    return new RecommendPresenter(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_common_position;
  }

  @Override
  protected void initToolbar(Bundle savedInstanceState) {
  }

  @Override
  protected void initData() {
    readArguments();
    loadFirstPage();
  }

  @Override
  protected void initView() {
    adapter = new RecommendPositionAdapter(R.layout.job_list_item, positions);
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
        // The index points into the adapter's own data list, which is the list currently
        // displayed.
        PositionItemBean positionItemBean = (PositionItemBean) adapter.getData().get(position);
        startActivity(new Intent(CommonPositionFragment.this.getActivity(), CHomeDetailActivity.class)
                .putExtra("memberID", positionItemBean.getMemberID())
                .putExtra("jobID", positionItemBean.getId()));
      }
    });
  }

  @Override
  public void showError(String msg) {
    // Page 1 means the refresh indicator is running; any later page means load-more is running and
    // its page is rolled back.
    if (page == 1) {
      smartRefreshLayout.finishRefresh();//控件隐藏
    } else {
      smartRefreshLayout.finishLoadMore();
      page--;
    }
  }

  @Override
  public void showPositionList(List<PositionItemBean> list) {
    // A null or empty answer on page 1 clears positions and shows the empty view; on a later page
    // it only ends paging.
    if (list == null || list.size() == 0) {
      if (page == 1) {
        positions.clear();
        adapter.setEmptyView(R.layout.empty_view);
        smartRefreshLayout.finishRefresh();//控件隐藏
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishLoadMoreWithNoMoreData(); //没有列表项
        // Redraws from the adapter's current data once the empty view is set.
        adapter.notifyDataSetChanged();
      } else {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishLoadMoreWithNoMoreData();//没有列表项
      }
      return;
    }
    if (page == 1) { //第一页
      smartRefreshLayout.finishRefresh();//控件隐藏
      positions.clear();
      positions.addAll(list);
      // The adapter takes the received list, while positions keeps its own copy of the items for
      // later pages to append to.
      adapter.setList(list);
      // Fewer items than the limit means no further page exists, so load-more is switched off at
      // once.
      if (list.size() < BaseContent.LIMIT_NUM) {
        smartRefreshLayout.finishLoadMoreWithNoMoreData(); //没有列表项
      }
    } else { //第n页
      // A full page keeps load-more available. A short one ends it; for example, 4 items with a
      // limit of 10.
      if (list.size() < BaseContent.LIMIT_NUM) {
        smartRefreshLayout.finishLoadMoreWithNoMoreData(); //没有列表项
      } else {
        smartRefreshLayout.finishLoadMore();
      }
      smartRefreshLayout.finishLoadMore();
      // Appends to the accumulated list and gives it to the adapter, which from then on displays
      // positions.
      positions.addAll(list);
      adapter.setList(positions);
    }
  }

}
