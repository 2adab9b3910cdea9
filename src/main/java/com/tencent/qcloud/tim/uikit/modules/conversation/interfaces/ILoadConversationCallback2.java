/*
 * Callback for loading conversations: success hands over a ConversationProvider2 with an
 * isFinished flag and a nextSeq value, and failure hands over a module name, error code and
 * message.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.interfaces;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider2;

public interface ILoadConversationCallback2 {
    void onSuccess(final ConversationProvider2 provider, boolean isFinished, long nextSeq);
    void onError(String module, int errCode, String errMsg);
}
