/*
 * Declares what a conversation layout exposes on top of ILayout: pinning a conversation with an
 * asynchronous callback, deleting a conversation or clearing its messages by list position, and
 * returning its list view.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.interfaces;

import com.tencent.qcloud.tim.uikit.base.ILayout;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout2;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public interface IConversationLayout2 extends ILayout {
    void setConversationTop(ConversationInfo conversation, IUIKitCallBack callBack);

    void deleteConversation(int position, ConversationInfo conversation);

    void clearConversationMessage(int position, ConversationInfo conversation);

    ConversationListLayout2 getConversationList();
}
