/*
 * A thin facade over the client's message operations: each method forwards its arguments unchanged
 * to one client call. The success and failure callbacks pass straight through, so results arrive
 * however the client delivers them.
 */
package app.client

import app.client.model.Message

class ImMessageApi(private val client: XmfIMClient) {

    /** 拉取单聊历史 */
    fun getMessageHistory(peerUserOrConvId: String, count: Int, fromSeq: Long?, callback: ResultCallback<List<Message>>?, fail: FailCallback?) {
        // Single and group history share one client call; the id alone selects the conversation,
        // and a null fromSeq is passed on as is.
        client.getMessages(peerUserOrConvId, count, fromSeq, callback, fail)
    }

    /** 拉取群聊历史 */
    fun getGroupMessageHistory(groupID: String, count: Int, fromSeq: Long?, callback: ResultCallback<List<Message>>?, fail: FailCallback?) {
        client.getMessages(groupID, count, fromSeq, callback, fail)
    }

    /** 会话已读 */
    fun markConversationRead(convId: String, readSeq: Long, callback: VoidCallback?, fail: FailCallback?) {
        client.markRead(convId, readSeq, callback, fail)
    }

    /** 群聊已读 */
    fun markGroupRead(groupID: String, readSeq: Long, callback: VoidCallback?, fail: FailCallback?) {
        // Group read marking uses the same markRead call as conversations, keyed only by the id.
        client.markRead(groupID, readSeq, callback, fail)
    }

    /** 全部标记已读 */
    fun markAllRead(seq: Long, callback: VoidCallback?, fail: FailCallback?) {
        client.markAllRead(seq, callback, fail)
    }

    /** 删除会话 */
    fun deleteConversation(convId: String, callback: VoidCallback?, fail: FailCallback?) {
        client.deleteConversation(convId, callback, fail)
    }

    /** 删除单条消息 */
    fun deleteMessage(messageId: Long, callback: VoidCallback?, fail: FailCallback?) {
        client.deleteMessage(messageId, callback, fail)
    }

    /** 撤回消息 */
    fun revokeMessage(messageId: Long, callback: VoidCallback?, fail: FailCallback?) {
        // Revoke maps to the client's recallMessage.
        client.recallMessage(messageId, callback, fail)
    }
}
