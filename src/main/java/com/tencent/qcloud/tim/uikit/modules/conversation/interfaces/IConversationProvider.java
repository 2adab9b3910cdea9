package com.tencent.qcloud.tim.uikit.modules.conversation.interfaces;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

/** Holds the conversations a list shows and tells its adapter of changes. */
public interface IConversationProvider {

    List<ConversationInfo> getDataSource();

    void attachAdapter(IConversationAdapter adapter);
}
