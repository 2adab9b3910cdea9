/*
 * Adapts a V2TIM-style message API onto ImClient, exposed through one shared instance. The create
 * methods only build V2TIMMessage objects tagged with a MsgKind. sendMessage reads that kind to
 * pick a text, media or custom send on the client. Its success callbacks copy the server msgId,
 * seq and timestamp back into the same message object and notify V2TIMConversationManager.
 * Listener registration wraps each V2TIMAdvancedMsgListener in an ImListener and keeps the wrapper
 * in a map keyed by the listener's identity. History, delete, revoke and mark-read calls are
 * forwarded to ImClient.getFriends(), and their results are mapped through XmfMessageMapper.
 */
package com.tencent.imsdk.v2

import android.util.Base64
import app.client.ImClient
import app.client.ImListener
import app.client.model.Message
import app.client.model.MessageType
import com.tencent.imsdk.v2.internal.XmfMessageMapper
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 消息管理器
 */
class V2TIMMessageManager private constructor() {

    companion object {
        /**
         * Created eagerly when the companion is initialised, so every getInstance() call returns
         * this same object.
         */
        private val instance = V2TIMMessageManager()
        @JvmStatic fun getInstance() = instance

        // listener 映射表：identityHashCode(调用方) -> 内部 ImListener
        private val listenerMap = ConcurrentHashMap<Int, ImListener>()
    }

    // ===== 消息发送 =====

    enum class MsgKind {
        /**
         * sendMessage switches on this value, and for IMAGE, AUDIO, VIDEO and FILE it also picks
         * the client MessageType from it.
         */
        TEXT, IMAGE, AUDIO, VIDEO, FILE, CUSTOM
    }

    /**
     * 创建文本消息
     */
    fun createTextMessage(text: String): V2TIMMessage {
        return V2TIMMessage().apply {
            // Text messages keep the body in text. The media and file builders below reuse the
            // same field for the local path, which sendMessage sends under "path".
            this.text = text
            this.kind = MsgKind.TEXT
        }
    }

    /**
     * 创建文本@消息
     */
    fun createTextAtMessage(text: String, atUserList: List<String>?): V2TIMMessage {
        return V2TIMMessage().apply {
            this.text = text
            // atUserList is read only by the group text branch of sendMessage. A C2C send of this
            // message does not use it.
            this.atUserList = atUserList
            this.kind = MsgKind.TEXT
        }
    }

    /**
     * 创建图片消息
     */
    fun createImageMessage(path: String): V2TIMMessage {
        return V2TIMMessage().apply {
            // The path goes into text, so sendMessage sends it as the "path" entry of the media
            // map.
            this.text = path
            this.kind = MsgKind.IMAGE
        }
    }

    /**
     * 创建语音消息
     */
    fun createSoundMessage(path: String, duration: Int): V2TIMMessage {
        return V2TIMMessage().apply {
            this.text = path
            // duration may be left unset on other kinds. sendMessage sends 0 for a null duration
            // on AUDIO and VIDEO.
            this.duration = duration
            this.kind = MsgKind.AUDIO
        }
    }

    /**
     * 创建视频消息
     */
    fun createVideoMessage(
        path: String,
        snapshotPath: String?,
        duration: Int,
        videoType: String?
    ): V2TIMMessage {
        return V2TIMMessage().apply {
            this.text = path
            this.duration = duration
            this.kind = MsgKind.VIDEO
        }
    }

    /**
     * 创建文件消息
     */
    fun createFileMessage(path: String, fileName: String?): V2TIMMessage {
        return V2TIMMessage().apply {
            this.text = path
            // fileName is sent as "file_name" next to "path" only for FILE messages.
            this.fileName = fileName
            this.kind = MsgKind.FILE
        }
    }

    /**
     * 创建自定义消息（扩展为字节，按 UTF-8 解码）
     */
    fun createCustomMessage(
        customData: ByteArray?,
        customDesc: String?,
        customExt: ByteArray?
    ): V2TIMMessage {
        return V2TIMMessage().apply {
            this.customData = customData
            this.customDesc = customDesc
            // The extension bytes are decoded as UTF-8 text, and a null array stays null. The
            // customExt value is stored on the message but is not part of the JSON that
            // sendMessage builds.
            this.customExt = customExt?.let { String(it, Charsets.UTF_8) }
            this.kind = MsgKind.CUSTOM
        }
    }

    /**
     * 创建自定义消息
     */
    fun createCustomMessage(
        customData: ByteArray?,
        customDesc: String?,
        customExt: String?
    ): V2TIMMessage {
        return V2TIMMessage().apply {
            this.customData = customData
            this.customDesc = customDesc
            this.customExt = customExt
            this.kind = MsgKind.CUSTOM
        }
    }

    /**
     * 创建自定义消息（无扩展）
     */
    fun createCustomMessage(customData: ByteArray?): V2TIMMessage {
        // The cast to String? selects the String-extension overload, because a bare null would
        // match both the ByteArray? and String? versions.
        return createCustomMessage(customData, null, null as String?)
    }

    // ===== 消息发送 =====

    /**
     * 发送消息
     * userID/groupID: 二选一，groupID 非空则为群消息
     */
    @JvmOverloads
    fun sendMessage(
        msg: V2TIMMessage,
        userID: String?,
        groupID: String?,
        priority: Int = 0,
        onlineUserOnly: Boolean = false,
        offlinePushInfo: Any? = null,
        callback: V2TIMSendCallback<V2TIMMessage>?
    ): String {
        val client = ImClient.getInstance()
        // A non-empty groupID always wins. For example, groupID "g1" with userID "u1" sends to
        // group "g1", while groupID "" with userID "u1" sends privately to "u1". With both
        // missing, the target is an empty string.
        val isGroup = !groupID.isNullOrEmpty()
        val targetId = if (isGroup) groupID!! else (userID ?: "")

        // 状态：1 发送中，2 发送成功，3 发送失败
        msg.status = 1
        // These fields are set before the client call, so the caller's message shows as its own,
        // sending message even while the send is in flight.
        msg.isSelf = true
        msg.userID = client.getCurrentUserId()
        if (isGroup) msg.groupID = groupID

        // Only the four media kinds get a MessageType here. TEXT and CUSTOM use dedicated client
        // calls, so for them the value stays null and is never read.
        val messageType = when (msg.kind) {
            MsgKind.IMAGE -> MessageType.IMAGE
            MsgKind.AUDIO -> MessageType.AUDIO_FILE
            MsgKind.VIDEO -> MessageType.VIDEO_FILE
            MsgKind.FILE -> MessageType.FILE
            else -> null
        }

        when (msg.kind) {
            MsgKind.TEXT -> {
                val text = msg.text ?: ""
                if (isGroup) {
                    client.sendGroupText(text, targetId, msg.atUserList ?: emptyList(),
                        { data ->
                            val sent = data as Message
                            // The numeric server id is stored as a decimal string. deleteMessages
                            // and revokeMessage rely on this, because they parse it back with
                            // toLongOrNull.
                            msg.msgID = sent.msgId.toString()
                            msg.seq = sent.seq
                            msg.timestamp = sent.timestamp
                            // Status moves to 2 before the conversation notification and the
                            // caller's onSuccess, so both of them see the updated message.
                            msg.status = 2
                            // a sent message changes its conversation (the list's preview) as a received one does
                            V2TIMConversationManager.getInstance().notifyConversationChanged()
                            callback?.onSuccess(msg)
                        },
                        { code, desc ->
                            msg.status = 3
                            callback?.onError(code, desc)
                        })
                } else {
                    client.sendText(text, targetId,
                        { data ->
                            val sent = data as Message
                            msg.msgID = sent.msgId.toString()
                            msg.seq = sent.seq
                            msg.timestamp = sent.timestamp
                            msg.status = 2
                            V2TIMConversationManager.getInstance().notifyConversationChanged()
                            callback?.onSuccess(msg)
                        },
                        { code, desc ->
                            msg.status = 3
                            callback?.onError(code, desc)
                        })
                }
            }
            MsgKind.IMAGE, MsgKind.AUDIO, MsgKind.VIDEO, MsgKind.FILE -> {
                // This is never null here, because this branch is reached only for the same four
                // kinds that produced a MessageType above.
                val type = messageType!!
                // A payload map is built per kind. FILE sends path and file_name, AUDIO and VIDEO
                // send path and duration (null becomes 0), and IMAGE sends only path.
                val m: Map<String, Any?> = when (msg.kind) {
                    MsgKind.FILE -> mapOf("path" to msg.text, "file_name" to msg.fileName)
                    MsgKind.VIDEO -> mapOf("path" to msg.text, "duration" to (msg.duration ?: 0))
                    MsgKind.AUDIO -> mapOf("path" to msg.text, "duration" to (msg.duration ?: 0))
                    else -> mapOf("path" to msg.text)
                }
                if (isGroup) {
                    client.sendGroupMessage(targetId, type, m, emptyList(),
                        { data ->
                            val sent = data as Message
                            msg.msgID = sent.msgId.toString()
                            msg.seq = sent.seq
                            msg.timestamp = sent.timestamp
                            msg.status = 2
                            V2TIMConversationManager.getInstance().notifyConversationChanged()
                            callback?.onSuccess(msg)
                        },
                        { code, desc ->
                            msg.status = 3
                            callback?.onError(code, desc)
                        })
                } else {
                    client.sendMessage(targetId, type, m,
                        { data ->
                            val sent = data as Message
                            msg.msgID = sent.msgId.toString()
                            msg.seq = sent.seq
                            msg.timestamp = sent.timestamp
                            msg.status = 2
                            V2TIMConversationManager.getInstance().notifyConversationChanged()
                            callback?.onSuccess(msg)
                        },
                        { code, desc ->
                            msg.status = 3
                            callback?.onError(code, desc)
                        })
                }
            }
            MsgKind.CUSTOM -> {
                val raw = msg.customData ?: ByteArray(0)
                // The custom bytes are decoded as UTF-8 and parsed as a JSON object. Input that is
                // not a JSON object, such as the text "[1,2]", throws and falls back to a wrapper
                // object holding customDesc and the raw bytes as Base64 without line breaks.
                val customJson = try {
                    JSONObject(String(raw))
                } catch (_: Throwable) {
                    JSONObject()
                        .put("desc", msg.customDesc)
                        .put("raw", Base64.encodeToString(raw, Base64.NO_WRAP))
                }
                if (isGroup) {
                    client.sendGroupCustomMessage(customJson, targetId, emptyList(),
                        { data ->
                            val sent = data as Message
                            msg.msgID = sent.msgId.toString()
                            msg.seq = sent.seq
                            msg.timestamp = sent.timestamp
                            msg.status = 2
                            V2TIMConversationManager.getInstance().notifyConversationChanged()
                            callback?.onSuccess(msg)
                        },
                        { code, desc ->
                            msg.status = 3
                            callback?.onError(code, desc)
                        })
                } else {
                    client.sendCustomMessage(customJson, targetId,
                        { data ->
                            val sent = data as Message
                            msg.msgID = sent.msgId.toString()
                            msg.seq = sent.seq
                            msg.timestamp = sent.timestamp
                            msg.status = 2
                            V2TIMConversationManager.getInstance().notifyConversationChanged()
                            callback?.onSuccess(msg)
                        },
                        { code, desc ->
                            msg.status = 3
                            callback?.onError(code, desc)
                        })
                }
            }
        }

        // This is read as soon as the client call returns. It is the server id only if the success
        // callback has already run; otherwise it is the message's earlier msgID, or "" when that
        // is null.
        return msg.msgID ?: ""
    }

    // ===== 消息接收 =====

    /**
     * 添加消息监听器
     */
    fun addAdvancedMsgListener(listener: V2TIMAdvancedMsgListener) {
        // Each call creates a new wrapper that converts client messages with XmfMessageMapper
        // before handing them to the caller's listener.
        val imListener = object : ImListener {
            override fun onRecvNewMessage(msg: Message) {
                val timMsg = XmfMessageMapper.toV2TIM(msg)
                listener.onRecvNewMessage(timMsg)
            }

            override fun onRecvMessageRevoked(msgId: Long, fromUser: String) {
                // The revoked id is passed as a decimal string, the same form sendMessage stores
                // in msgID. The fromUser value is not forwarded.
                listener.onRecvMessageRevoked(msgId.toString())
            }
        }
        // The key is the listener's identity hash, so removal works with the same object reference
        // and does not use equals. Adding the same listener again replaces the stored wrapper with
        // the new one.
        listenerMap[System.identityHashCode(listener)] = imListener
        ImClient.getInstance().addListenerWeak(imListener)
    }

    /**
     * 移除消息监听器
     */
    fun removeAdvancedMsgListener(listener: V2TIMAdvancedMsgListener) {
        val key = System.identityHashCode(listener)
        // A listener that was never added, or was already removed, returns here without calling
        // the client.
        val imListener = listenerMap.remove(key) ?: return
        ImClient.getInstance().removeListener(imListener)
    }

    // ===== 消息查询 =====

    /**
     * 获取C2C历史消息列表 - 传入消息为指定seq的最新消息
     */
    fun getC2CHistoryMessageList(
        userID: String,
        count: Int,
        lastMsg: V2TIMMessage?,
        callback: V2TIMValueCallback<List<V2TIMMessage>>?
    ) {
        // lastMsg's seq is passed as the paging anchor, or null when no lastMsg is given. Each
        // returned client Message is converted with XmfMessageMapper.toV2TIM.
        ImClient.getInstance().getFriends().getMessageHistory(
            userID,
            count,
            lastMsg?.seq,
            { messages ->
                callback?.onSuccess(messages.map { XmfMessageMapper.toV2TIM(it) })
            },
            { code, desc -> callback?.onError(code, desc) }
        )
    }

    /**
     * 获取群聊历史消息列表 - 传入消息为指定seq的最新消息
     */
    fun getGroupHistoryMessageList(
        groupID: String,
        count: Int,
        lastMsg: V2TIMMessage?,
        callback: V2TIMValueCallback<List<V2TIMMessage>>?
    ) {
        // 记录本会话为群
        XmfMessageMapper.rememberConvType(groupID, true)
        // The group flag is recorded before the fetch, so it is already stored when the results
        // are mapped. The C2C history path records nothing.
        ImClient.getInstance().getFriends().getGroupMessageHistory(
            groupID,
            count,
            lastMsg?.seq,
            { messages ->
                callback?.onSuccess(messages.map { XmfMessageMapper.toV2TIM(it) })
            },
            { code, desc -> callback?.onError(code, desc) }
        )
    }

    /**
     * 获取历史消息列表 - 传入消息为指定seq的最新消息
     */
    fun getHistoryMessageList(
        option: V2TIMMessageListGetOption,
        callback: V2TIMValueCallback<List<V2TIMMessage>>?
    ) {
        val client = ImClient.getInstance()
        // groupID is checked first, so an option with both ids set loads the group history. With
        // neither id set, the callback gets an empty list and the client is not called.
        if (!option.groupID.isNullOrEmpty()) {
            XmfMessageMapper.rememberConvType(option.groupID!!, true)
            client.getFriends().getGroupMessageHistory(
                option.groupID!!, option.count, option.lastMsg?.seq,
                { messages -> callback?.onSuccess(messages.map { XmfMessageMapper.toV2TIM(it) }) },
                { code, desc -> callback?.onError(code, desc) }
            )
        } else if (!option.userID.isNullOrEmpty()) {
            client.getFriends().getMessageHistory(
                option.userID!!, option.count, option.lastMsg?.seq,
                { messages -> callback?.onSuccess(messages.map { XmfMessageMapper.toV2TIM(it) }) },
                { code, desc -> callback?.onError(code, desc) }
            )
        } else {
            callback?.onSuccess(emptyList())
        }
    }

    /**
     * 搜索本地消息
     */
    fun searchLocalMessages(
        param: V2TIMMessageSearchParam,
        callback: V2TIMValueCallback<V2TIMMessageSearchResult>?
    ) {
        // 暂不支持搜索
        callback?.onSuccess(V2TIMMessageSearchResult())
    }

    // ===== 消息管理 =====

    /**
     * 删除消息 — 使用消息 seq
     */
    fun deleteMessages(msgList: List<V2TIMMessage>, callback: V2TIMCallback?) {
        // An empty list succeeds at once. Without this check the counter would start at zero, no
        // delete would run, and the callback would never be called.
        if (msgList.isEmpty()) {
            callback?.onSuccess()
            return
        }
        // 使用每条消息的 seq
        val remaining = AtomicInteger(msgList.size)
        // All deletes are started at once without waiting for each other. For three messages,
        // onSuccess fires only after the third success. The first error reports once and sets
        // failed, so later results are ignored. Because errors do not decrement remaining, one
        // failure means onSuccess is never called.
        val failed = AtomicBoolean(false)
        for (m in msgList) {
            // An ID from a successful send is the server msgId as a decimal string, so it parses back
            // to a Long. A local ID such as "local-1234" does not parse, and the stored seq is used
            // instead. Each message's value is passed to deleteMessage.
            val seq = m.msgID?.toLongOrNull() ?: m.seq
            ImClient.getInstance().getFriends().deleteMessage(
                seq,
                { if (remaining.decrementAndGet() == 0 && !failed.get()) callback?.onSuccess() },
                { code, desc -> if (failed.compareAndSet(false, true)) callback?.onError(code, desc) }
            )
        }
    }

    /**
     * 删除单条消息（本地）
     */
    fun deleteMessageFromLocalStorage(msg: V2TIMMessage, callback: V2TIMCallback?) {
        // 等价于删除消息
        deleteMessages(listOf(msg), callback)
    }

    /**
     * 删除单会话消息
     */
    fun clearC2CHistoryMessage(userID: String, callback: V2TIMCallback?) {
        ImClient.getInstance().getFriends().deleteConversation(
            userID,
            { callback?.onSuccess() },
            { code, desc -> callback?.onError(code, desc) }
        )
    }

    /**
     * 删除群消息
     */
    fun clearGroupHistoryMessage(groupID: String, callback: V2TIMCallback?) {
        ImClient.getInstance().getFriends().deleteConversation(
            groupID,
            { callback?.onSuccess() },
            { code, desc -> callback?.onError(code, desc) }
        )
    }

    /**
     * 撤回消息
     */
    fun revokeMessage(msg: V2TIMMessage, callback: V2TIMCallback?) {
        // The id is chosen as in deleteMessages: a numeric msgID is parsed back to a Long, and any
        // other msgID, or none, falls back to the message's seq.
        val seq = msg.msgID?.toLongOrNull() ?: msg.seq
        ImClient.getInstance().getFriends().revokeMessage(
            seq,
            { callback?.onSuccess() },
            { code, desc -> callback?.onError(code, desc) }
        )
    }

    /**
     * 根据消息ID列表查询消息
     */
    fun findMessages(
        msgIDList: List<String>,
        callback: V2TIMValueCallback<List<V2TIMMessage>>?
    ) {
        callback?.onSuccess(emptyList())
    }

    /**
     * 发送已读回执
     */
    fun sendMessageReadReceipts(
        msgList: List<V2TIMMessage>,
        callback: V2TIMCallback?
    ) {
        callback?.onSuccess()
    }

    /**
     * 标记单聊消息已读
     */
    fun markC2CMessageAsRead(userID: String, callback: V2TIMCallback?) {
        ImClient.getInstance().getFriends().markConversationRead(
            userID,
            Long.MAX_VALUE,
            {
                // The conversation manager is notified only after the client confirms the read
                // mark, and before the caller's onSuccess. The second argument here is
                // Long.MAX_VALUE, the largest Long value.
                V2TIMConversationManager.getInstance().notifyConversationChanged()
                callback?.onSuccess()
            },
            { code, desc -> callback?.onError(code, desc) }
        )
    }

    /**
     * 标记群消息已读
     */
    fun markGroupMessageAsRead(groupID: String, callback: V2TIMCallback?) {
        ImClient.getInstance().getFriends().markGroupRead(
            groupID,
            Long.MAX_VALUE,
            {
                // This uses the same order as the C2C read mark: notify conversations first, then
                // call the caller's callback. Errors skip the notification.
                V2TIMConversationManager.getInstance().notifyConversationChanged()
                callback?.onSuccess()
            },
            { code, desc -> callback?.onError(code, desc) }
        )
    }

    /**
     * 设置单聊消息接收选项 — 直接返回成功
     */
    fun setC2CReceiveMessageOpt(friendIdList: List<String>?, opt: Int, callback: V2TIMCallback?) {
        callback?.onSuccess()
    }

    /**
     * 获取单聊消息接收选项 — 返回默认值
     */
    fun getC2CReceiveMessageOpt(friendIdList: List<String>?, callback: V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>>?) {
        val ids = friendIdList ?: emptyList()
        // One entry is built per requested id, each with receiveOpt 0. For example, ["a", "b"]
        // yields two entries and a null list yields an empty one.
        val list = ids.map { userId ->
            V2TIMReceiveMessageOptInfo().apply {
                userID = userId
                receiveOpt = 0
            }
        }
        callback?.onSuccess(list)
    }

    /**
     * 设置群消息接收选项
     */
    fun setGroupReceiveMessageOpt(
        groupID: String,
        opt: Int,
        callback: V2TIMCallback?
    ) {
        // The caller's callback is passed straight through, so the result comes from
        // V2TIMGroupManager.
        V2TIMGroupManager.getInstance().setGroupReceiveMessageOpt(groupID, opt, callback)
    }

    /**
     * 插入单聊消息到本地（生成本地消息ID，返回成功）
     */
    fun insertC2CMessageToLocalStorage(
        msg: V2TIMMessage,
        toUser: String,
        sender: String,
        callback: V2TIMValueCallback<V2TIMMessage>?
    ) {
        // The id is built from the current time in milliseconds, so two inserts within the same
        // millisecond get the same id. Because the id does not parse as a Long, a later delete or
        // revoke of this message falls back to its seq.
        msg.msgID = "local-${System.currentTimeMillis()}"
        msg.userID = toUser
        callback?.onSuccess(msg)
    }

    /**
     * 插入群聊消息到本地（生成本地消息ID，返回成功）
     */
    fun insertGroupMessageToLocalStorage(
        msg: V2TIMMessage,
        toGroupID: String,
        sender: String,
        callback: V2TIMValueCallback<V2TIMMessage>?
    ) {
        msg.msgID = "local-${System.currentTimeMillis()}"
        // Only msgID and groupID are set here. The message is returned through the callback
        // without any client call.
        msg.groupID = toGroupID
        callback?.onSuccess(msg)
    }

    // ===== 消息发送 =====

    /**
     * 创建转发消息
     */
    fun createForwardMessage(msg: V2TIMMessage): V2TIMMessage {
        return V2TIMMessage().apply {
            // Only elemType, kind, text and customData are carried over. msgID, seq and status are
            // not set from the source.
            elemType = msg.elemType
            kind = msg.kind
            text = msg.text
            customData = msg.customData
        }
    }

    /**
     * 创建表情消息
     */
    fun createFaceMessage(index: Int, data: ByteArray?): V2TIMMessage {
        return V2TIMMessage().apply {
            elemType = 8
        }
    }

    /**
     * 创建合并消息
     */
    fun createMergerMessage(
        messageList: List<V2TIMMessage>,
        title: String?,
        abstractList: List<String>?,
        compatibleText: String?
    ): V2TIMMessage {
        return V2TIMMessage().apply {
            elemType = 10
        }
    }

}
