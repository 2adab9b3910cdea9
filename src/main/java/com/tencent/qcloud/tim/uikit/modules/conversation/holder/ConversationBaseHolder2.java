package com.tencent.qcloud.tim.uikit.modules.conversation.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter2;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/** A row of the conversation list, bound to a conversation (or to nothing, for the headers). */
public abstract class ConversationBaseHolder2 extends RecyclerView.ViewHolder {

    protected View rootView;
    protected ConversationListAdapter2 mAdapter;

    public ConversationBaseHolder2(@NonNull View itemView) {
        super(itemView);
        rootView = itemView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = (ConversationListAdapter2) adapter;
    }

    public abstract void layoutViews(ConversationInfo conversationInfo, int position);
}
