/*
 * Shows a list of quick-reply phrases inside the chat input area and sends the tapped phrase
 * straight into the conversation as a text message. One list, mlist, backs the adapter. initData
 * fills it with built-in phrases chosen by the user type, then starts a network request. On a
 * successful reply, the request's callback refills that same list. The callback registered through
 * setOnClickListener is only stored and returned here.
 */
package com.tencent.qcloud.tim.demo.chat;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.qcloud.tim.demo.login.UserInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.api.ApiClient;
import com.ixdetor.xmfforb.bean.CommonWordsBean;
import com.ixdetor.xmfforb.ui.message.BCommonWordsAdapter;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonWordsFragment extends BaseInputFragment {


    /**
     * Shared backing list for the adapter. initData and the network callback both clear and refill
     * this same instance, so the adapter and the list never diverge.
     */
    private List<String> mlist = new ArrayList<>();
    private BCommonWordsAdapter mAdapter;
    private Gson gson = new Gson();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_common_words, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        mAdapter = new BCommonWordsAdapter(R.layout.item_common, mlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The adapter's data is the phrase list, so the cast to String holds. The tapped
                // phrase itself becomes the message body.
                String s = (String) adapter.getData().get(position);
                // With no chat layout available the tap does nothing, so a detached fragment
                // cannot send.
                if (getChatLayout() != null) {
                    MessageInfo info = MessageInfoUtil.buildTextMessage(s);
                    getChatLayout().sendMessage(info, false);
                }
            }
        });
        // This must run after mAdapter is assigned above, because initData calls mAdapter.setList
        // and would hit a null adapter otherwise.
        initData();
        return rootView;
    }

    private void initData() {
        mlist.clear();
        // Users for whom isTob is true get five built-in phrases. Everyone else gets two.
        if (UserInfo.getInstance().isTob()) {
            mlist.add("您好，有时间我们可以聊一下吗？");
            mlist.add("不好意思，该职位已停止招人，祝您早日找到满意的工作。");
            mlist.add("不好意思，看了您的简历以后觉得不太适合当前职位，希望您早日找到满意的工作机会。");
            mlist.add("谢谢关注，这个岗位已经招到人了，期待以后有机会合作。");
            mlist.add("请发一个之前的作品看看，谢谢。");
        } else {
            mlist.add("我可以把我的简历发给您看看吗？");
            mlist.add("您好，有时间我们可以聊一下吗？");
        }

        mAdapter.setList(mlist);
        // then the company's own phrases, where it has them
        geCommWordsList();
    }


    /**
     * The request carries the stored memberID and refer 1. It runs on the IO scheduler and
     * delivers on the main thread, so the adapter is only touched from the UI thread.
     */
    private void geCommWordsList() {
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", SPUtils.getInt("memberID"));
        map.put("refer", 1);
        ApiClient.getDefaultInstance().getApiService()
                .getCommonDialogues(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonWordsBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CommonWordsBean results) {
                        // Only result code 20000 counts as success. The server list then replaces
                        // the built-in phrases instead of being appended to them. Any other code
                        // leaves the built-in list showing.
                        if (results.getCode() == 20000) {
                            Log.i("dfc", "onNext: " + new Gson().toJson(results));
                            mlist.clear();
                            mlist.addAll(results.getList());
                            mAdapter.setList(mlist);
                        }
                    }

                    // Failures are swallowed, so the built-in phrases stay visible.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    public onClickListener onClickListener;

    public void setOnClickListener(CommonWordsFragment.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public CommonWordsFragment.onClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * Callback type that receives a phrase's text.
     */
    public interface onClickListener {
        void onClick(String content);
    }
}
