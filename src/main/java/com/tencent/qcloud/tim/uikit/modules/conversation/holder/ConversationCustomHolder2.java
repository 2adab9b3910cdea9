package com.tencent.qcloud.tim.uikit.modules.conversation.holder;

import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/** A custom conversation's row: its title and last message, without avatar or unread count. */
public class ConversationCustomHolder2 extends ConversationBaseHolder2 {

    protected TextView titleText;
    protected TextView messageText;

    public ConversationCustomHolder2(View itemView) {
        super(itemView);
        titleText = rootView.findViewById(R.id.conversation_title);
        messageText = rootView.findViewById(R.id.conversation_last_msg);
    }

    @Override
    public void layoutViews(ConversationInfo conversation, int position) {
        titleText.setText(conversation.getTitle());
        messageText.setText(conversation.getLastMessage());
    }
}
