/*
 * Shows a paged list of system messages with pull-to-refresh and load-more. loadFirstPage and
 * loadNextPage send requests through MessageListPresenter. They share pageNo with showMessages,
 * which reads it to decide between replacing and appending, and with showError, which steps it
 * back after a failed later page. initData also sends a read request straight through ApiClient
 * and ignores its result. Registering with EventBus between onCreate and onDestroy lets a
 * REFRESH_DATA event aimed at this class reload page 1.
 */
package com.ixdetor.xmfforb.ui.message;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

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
import com.tencent.qcloud.tim.demo.login.UserInfo;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.api.ApiClient;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseFragment;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.bean.MessageBean;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.ui.message.presenter.MessageListPresenter;
import com.ixdetor.xmfforb.ui.message.view.MessageListView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends PBaseFragment<MessageListPresenter> implements MessageListView {

    /**
     * The same list instance is given to the adapter in initView, and later pages are appended to
     * it.
     */
    private List<MessageBean.ListDTO> messageList = new ArrayList<>();
    private MessageAdapter messageAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Sent as the status filter and not changed anywhere in this class.
     */
    private String statusFilter ="ALL";
    /**
     * The page most recently requested. It starts at 1, is incremented before each load-more
     * request and is decremented by showError.
     */
    private int pageNo = 1;

    private void loadFirstPage() {
        pageNo = 1;
        Map<String, Object> map = new HashMap<>();
        // memberID comes from SPUtils (default -1) when isTob is true, and is 0 otherwise.
        // platformID is always 2.
        if(UserInfo.getInstance().isTob()){
            map.put("memberID", SPUtils.getInt("memberID",-1));
        }else{
            map.put("memberID", 0);
        }
        map.put("page", pageNo);
        map.put("limit", BaseContent.LIMIT_NUM);
        map.put("status", statusFilter);
        map.put("platformID", 2);
        mPresenter.loadMessages(map);
    }

    private void loadNextPage() {
        // Incremented before the request, so showMessages and showError see the page that was
        // asked for.
        pageNo = pageNo + 1;
        Map<String, Object> map = new HashMap<>();
        if(UserInfo.getInstance().isTob()){
            map.put("memberID", SPUtils.getInt("memberID",-1));
        }else{
            map.put("memberID", 0);
        }
        map.put("page", pageNo);
        map.put("limit", BaseContent.LIMIT_NUM);
        map.put("status", statusFilter);
        map.put("platformID", 2);
        mPresenter.loadMessages(map);
    }

    /**
     * Sends member and platform ids with an empty messageIds list. The call runs on the io
     * scheduler, and every callback is empty, so neither success nor failure changes the screen.
     */
    private void markAllRead() {
        Map<String, Object> map = new HashMap<>();
        if(UserInfo.getInstance().isTob()){
            map.put("memberID", SPUtils.getInt("memberID",-1));
        }else{
            map.put("memberID", 0);
        }
        map.put("platformID", 2);
        List<Integer> nums=new ArrayList<>();
        map.put("messageIds", nums);
        ApiClient.getDefaultInstance().getApiService().readMessage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseModel<Object> result) {
                    }
                    @Override
                    public void onError(Throwable e) {

                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected MessageListPresenter createPresenter() {
        return new MessageListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
    }


    @Override
    public void showMessages(List<MessageBean.ListDTO> beanLists) {
        // An empty or null page 1 clears the list, shows the empty layout and ends both refresh
        // and load-more with no more data. An empty later page only ends load-more with no more
        // data, and pageNo is not stepped back.
        if (beanLists == null || beanLists.size() == 0) {
            if (pageNo == 1) {
                messageList.clear();
                messageAdapter.setEmptyView(R.layout.layout_empty_list);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                messageAdapter.notifyDataSetChanged();
            } else {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // Page 1 replaces the list. A page shorter than LIMIT_NUM means there is nothing more
            // to load.
            if (pageNo == 1) {
                smartRefreshLayout.finishRefresh();
                messageList.clear();
                messageList.addAll(beanLists);
                messageAdapter.setList(beanLists);
                if (beanLists.size() < BaseContent.LIMIT_NUM) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                // A later page appends to messageList, and the whole list is set again. A short
                // page ends load-more with no more data.
                if (beanLists.size() < BaseContent.LIMIT_NUM) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                smartRefreshLayout.finishLoadMore();
                messageList.addAll(beanLists);
                messageAdapter.setList(messageList);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MessageEvent event) {
        // Reacts only to events whose target object is MessageFragment.class and whose code is
        // REFRESH_DATA.
        if (event == null) return;
        if (event.getObject() == MessageFragment.class && event.getCode() == BaseContent.REFRESH_DATA) {
            loadFirstPage();
        }

    }

    @Override
    protected void initData() {
        loadFirstPage();
        // The read request is sent alongside the first page load, without waiting for it.
        markAllRead();
    }

    @Override
    protected void initView() {
        messageAdapter = new MessageAdapter(R.layout.item_system_message, messageList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(messageAdapter);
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

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. Without it, handleEvent would never receive
        // refresh events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void showError(String errorMsg) {
        // A failed page 1 only ends the refresh. A failed later page ends load-more and steps
        // pageNo back, so the next load-more asks for the same page again.
        if (pageNo == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
            pageNo = pageNo - 1;
        }
    }

}
