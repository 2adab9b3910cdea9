package com.tencent.qcloud.tim.uikit.modules.conversation.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.UnreadCountTextView;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationIconView;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import LorvaVia.TimeUtils;

/** A chat's row: avatar, name, last message, its time and the unread count. */
public class ConversationCommonHolder2 extends ConversationBaseHolder2 {

    public ConversationIconView conversationIconView;
    protected TextView titleText;
    protected TextView messageText;
    protected TextView timelineText;
    protected UnreadCountTextView unreadText;

    public ConversationCommonHolder2(View itemView) {
        super(itemView);
        conversationIconView = rootView.findViewById(R.id.conversation_icon);
        titleText = rootView.findViewById(R.id.conversation_title);
        messageText = rootView.findViewById(R.id.conversation_last_msg);
        timelineText = rootView.findViewById(R.id.conversation_time);
        unreadText = rootView.findViewById(R.id.conversation_unread);
    }

    @Override
    public void layoutViews(ConversationInfo conversation, int position) {
        rootView.setBackgroundColor(conversation.isTop() ? Color.parseColor("#F3F4F5") : Color.WHITE);
        titleText.setText(conversation.getTitle());
        messageText.setText(conversation.getLastMessage());
        timelineText.setText(conversation.getLastMessageTime() > 0
                ? TimeUtils.skNearbyTimeString(conversation.getLastMessageTime()) : "");
        if (conversation.getUnRead() > 0 && mAdapter.hasItemUnreadDot()) {
            unreadText.setVisibility(View.VISIBLE);
            unreadText.setText(conversation.getUnRead() > 99 ? "99+" : String.valueOf(conversation.getUnRead()));
        } else {
            unreadText.setVisibility(View.GONE);
        }
        conversationIconView.setConversation(conversation);
    }
}
