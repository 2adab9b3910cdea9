/*
 * Holds a conversation model and a singleton manager that looks conversations up in ImClient's
 * list and broadcasts changes. Listeners register in a CopyOnWriteArrayList, and
 * notifyConversationChanged posts the broadcast to the main looper.
 */
package com.tencent.imsdk.v2

import android.os.Handler
import android.os.Looper
import app.client.ImClient
import java.util.concurrent.CopyOnWriteArrayList

/** 会话：单聊带 userID，群聊带 groupID */
class V2TIMConversation {
    companion object {
        const val V2TIM_C2C = 1
        const val V2TIM_GROUP = 2
    }

    var conversationID: String? = null
    /**
     * A new object defaults to single chat; getConversation switches it to group only when the
     * type is "group".
     */
    var type: Int = V2TIM_C2C
    var userID: String? = null
    var groupID: String? = null
    var showName: String? = null
    var unreadCount: Int = 0
}

/**
 * 会话管理：从服务端会话列表查会话，已读等会话变化时通知监听器（主线程）。
 */
class V2TIMConversationManager private constructor() {

    companion object {
        /**
         * Created eagerly when the companion initialises; getInstance always returns this one
         * object.
         */
        private val instance = V2TIMConversationManager()
        @JvmStatic fun getInstance(): V2TIMConversationManager = instance
    }

    private val listeners = CopyOnWriteArrayList<V2TIMConversationListener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun addConversationListener(listener: V2TIMConversationListener) {
        // addIfAbsent stops a listener from being registered, and then notified, twice.
        listeners.addIfAbsent(listener)
    }

    fun removeConversationListener(listener: V2TIMConversationListener) {
        listeners.remove(listener)
    }

    fun notifyConversationChanged() {
        // Callable from any thread. The copy-on-write list lets a listener unregister during the
        // loop without breaking the iteration.
        mainHandler.post { listeners.forEach { it.onConversationChanged() } }
    }

    /** conversationID 可为会话 id、对端用户 id 或群 id；找不到时 onError(404) */
    fun getConversation(conversationID: String, callback: V2TIMValueCallback<V2TIMConversation>?) {
        // Fetches the full list on every call and passes ImClient errors to the callback
        // unchanged. The first entry whose cid or peerId equals the argument wins.
        ImClient.getInstance().getConversations({ list ->
            val c = list.firstOrNull { it.cid == conversationID || it.peerId == conversationID }
            if (c == null) {
                callback?.onError(404, "conversation not found: $conversationID")
            } else {
                callback?.onSuccess(V2TIMConversation().apply {
                    this.conversationID = c.cid
                    if (c.type == "group") {
                        type = V2TIMConversation.V2TIM_GROUP
                        groupID = c.peerId
                    } else {
                        userID = c.peerId
                    }
                    // With no nickname, the peer id is shown instead.
                    showName = c.peerNickname ?: c.peerId
                    unreadCount = c.unreadCount
                })
            }
        }, { code, desc -> callback?.onError(code, desc) })
    }
}
