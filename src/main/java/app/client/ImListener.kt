/*
 * Callbacks for connection state, new and revoked messages and forced logout; each has an empty
 * default body, so implementers override only the events they need.
 */
package app.client

import app.client.model.ConnectState
import app.client.model.KickReason
import app.client.model.Message

/**
 * IM 事件监听器
 * - onRecvNewMessage：收到新消息
 * - onRecvMessageRevoked：消息撤回
 * - onKickedOffline：被挤下线
 * - onConnectStateChanged：连接状态变化
 */
interface ImListener {
    fun onConnectStateChanged(state: ConnectState) {}
    fun onRecvNewMessage(msg: Message) {}
    fun onRecvMessageRevoked(messageId: Long, fromUser: String) {}
    fun onKickedOffline(reason: KickReason) {}
}
