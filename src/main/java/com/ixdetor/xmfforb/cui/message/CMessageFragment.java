/*
 * Shows a paged, pull-to-refresh list of messages. loadFirstPage and loadNextPage build the same
 * request apart from the page number and pass it to MessageListPresenter. Results return through
 * showMessages, which replaces the list on page 1 and appends on later pages; failures return
 * through showError. pageIndex is shared by all of these: it decides whether a response counts as
 * a refresh or a load-more, so it is set before each request. Other screens can trigger a reload
 * by posting a REFRESH_DATA event aimed at this class.
 */
package com.ixdetor.xmfforb.cui.message;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseFragment;
import com.ixdetor.xmfforb.bean.MessageBean;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.ui.NewCMainActivity;
import com.ixdetor.xmfforb.ui.message.MessageAdapter;
import com.ixdetor.xmfforb.ui.message.presenter.MessageListPresenter;
import com.ixdetor.xmfforb.ui.message.view.MessageListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CMessageFragment extends PBaseFragment<MessageListPresenter> implements MessageListView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private MessageAdapter messageAdapter;
    /**
     * Holds every message loaded so far; page 1 replaces its contents and later pages append to
     * it.
     */
    private List<MessageBean.ListDTO> messageList = new ArrayList<>();
    /**
     * Sent as "status" on every request; nothing in this class changes it.
     */
    private String statusFilter = "ALL";
    /**
     * One-based page counter, raised before a load-more request and lowered again if that request
     * fails.
     */
    private int pageIndex = 1;

    @Override
    protected MessageListPresenter createPresenter() {
        return new MessageListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_c_message;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        messageAdapter = new MessageAdapter(R.layout.item_message, messageList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(messageAdapter);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A pull-to-refresh reloads page 1 and also asks NewCMainActivity to update its
                // data.
                loadFirstPage();
                MessageEvent<Class> event = new MessageEvent<>(NewCMainActivity.class, BaseContent.UPDATE_DATA, null);
                EventBus.getDefault().post(event);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });
    }

    @Override
    protected void initData() {
        loadFirstPage();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events arrive for the
        // fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MessageEvent<Class> event) {
        if (event == null) return;
        if (event.getObject() == CMessageFragment.class) {
            if (event.getCode() == BaseContent.REFRESH_DATA) {
                loadFirstPage();
            }
        }
    }

    private void loadFirstPage() {
        pageIndex = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", 0);
        map.put("page", pageIndex);
        map.put("limit", BaseContent.LIMIT_NUM);
        map.put("status", statusFilter);
        map.put("platformID", 2);
        mPresenter.loadMessages(map);
    }

    private void loadNextPage() {
        // Raised before the request; showError lowers it on failure, so after page 2 a failed load
        // of 3 returns to 2 and the next load-more asks for 3 again.
        pageIndex++;
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", 0);
        map.put("page", pageIndex);
        map.put("limit", BaseContent.LIMIT_NUM);
        map.put("status", statusFilter);
        map.put("platformID", 2);
        mPresenter.loadMessages(map);
    }

    @Override
    public void showMessages(List<MessageBean.ListDTO> messages) {
        // An empty page 1 clears the list, shows the empty layout and stops both refresh and
        // load-more; an empty later page only marks the end.
        if (messages == null || messages.size() == 0) {
            if (pageIndex == 1) {
                messageList.clear();
                messageAdapter.setEmptyView(R.layout.layout_empty);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                messageAdapter.notifyDataSetChanged();
            }else {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            if(pageIndex==1){
                smartRefreshLayout.finishRefresh();
                messageList.clear();
                messageList.addAll(messages);
                messageAdapter.setList(messages);

                // A page shorter than LIMIT_NUM is the last one; if LIMIT_NUM were 10, a page of 7
                // would disable further load-more.
                if (messages.size() < BaseContent.LIMIT_NUM) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }else {
                if (messages.size() < BaseContent.LIMIT_NUM) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                smartRefreshLayout.finishLoadMore();

                // The new page is appended and the whole accumulated list is handed to the
                // adapter.
                messageList.addAll(messages);
                messageAdapter.setList(messageList);
            }
        }
    }

    @Override
    public void showError(String msg) {
        // A failed refresh only stops the spinner; a failed load-more also rolls pageIndex back.
        if (pageIndex == 1) smartRefreshLayout.finishRefresh();
        else {
            smartRefreshLayout.finishLoadMore();
            pageIndex--;
        }
    }
}
