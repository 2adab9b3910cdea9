package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.ILoadConversationCallback2;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.client.ImClient;

/** The conversation list: a search header, the system-message entry, the conversations and a loading footer. */
public class ConversationListLayout2 extends RecyclerView {

    private ConversationListAdapter2 mAdapter;

    public ConversationListLayout2(Context context) {
        super(context);
        init();
    }

    public ConversationListLayout2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setAdapter(IConversationAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = (ConversationListAdapter2) adapter;
    }

    @Override
    public ConversationListAdapter2 getAdapter() {
        return mAdapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mAdapter.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mAdapter.setOnItemLongClickListener(listener);
    }

    /** Loads the conversations into the adapter; a failure leaves the list as it was and tells why. */
    public void loadConversation(long nextSeq) {
        mAdapter.setIsLoading(true);
        ConversationManagerKit2.getInstance().loadConversation(nextSeq, new ILoadConversationCallback2() {
            @Override
            public void onSuccess(ConversationProvider2 provider, boolean isFinished, long nextSeq) {
                mAdapter.setIsLoading(false);
                mAdapter.setDataProvider(provider);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                mAdapter.setIsLoading(false);
                // before the IM login the list stays as it is; it loads once the client connects
                if (errCode != ImClient.ERR_NOT_LOGGED_IN) {
                    ToastUtil.toastLongMessage("加载会话列表失败, " + errMsg);
                }
            }
        });
    }

    public void setHeaderInfo(String msgConent, String msgTime, String extra) {
        mAdapter.setHeaderInfo(msgConent, msgTime, extra);
    }

    public void setUnReadInfo(String unReadNum) {
        mAdapter.setUnReadInfo(unReadNum);
    }

    public void showSearchBar(boolean visible) {
        mAdapter.showSearchBar(visible);
    }

    public interface OnItemClickListener {
        /** conversationInfo is null for the system-message entry. */
        void onItemClick(View view, int position, ConversationInfo conversationInfo);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(View view, int position, ConversationInfo conversationInfo);
    }
}
