/*
 * Declares the callback and listener types used by the v2 IM classes: one-shot callbacks with or
 * without a result value, and listener base classes.
 */
package com.tencent.imsdk.v2

interface V2TIMCallback {
    fun onSuccess()
    fun onError(code: Int, desc: String?)
}

interface V2TIMValueCallback<T> {
    fun onSuccess(t: T)
    fun onError(code: Int, desc: String?)
}

/**
 * Adds nothing to V2TIMValueCallback; a send callback has the same two methods.
 */
interface V2TIMSendCallback<T> : V2TIMValueCallback<T>

/** 连接与账号事件 */
abstract class V2TIMSDKListener {
    /**
     * Every listener method is an open no-op, so a subclass overrides only the events it needs.
     */
    open fun onConnecting() {}
    open fun onConnectSuccess() {}
    open fun onKickedOffline() {}
    open fun onUserSigExpired() {}
}

/** 新消息与撤回 */
abstract class V2TIMAdvancedMsgListener {
    open fun onRecvNewMessage(msg: V2TIMMessage) {}
    open fun onRecvMessageRevoked(msgID: String) {}
}

/** 会话（未读、已读）有变化 */
abstract class V2TIMConversationListener {
    open fun onConversationChanged() {}
}

abstract class V2TIMGroupListener

abstract class V2TIMSimpleMsgListener

class V2TIMSDKConfig
