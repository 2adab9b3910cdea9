/*
 * Exposes a singleton facade with V2TIM-style entry points that forwards lifecycle, login, group
 * sends and user lookups to ImClient.instance, and hands message building and group operations to
 * the other V2TIM managers. SDK listeners are wrapped in ImListener adapters kept in
 * sdkListenerMap under the listener's identity hash, so removeSDKListener can find the same
 * adapter that was given to ImClient. Login status is not stored here; it is read from ImClient's
 * connection state each time and mapped to the three status constants. The group send helpers
 * build a local V2TIMMessage first and fill its id, seq and timestamp from the Message the client
 * reports on success. Several methods answer their callback directly without contacting ImClient.
 */
package com.tencent.imsdk.v2

import android.content.Context
import app.im.client.ImClient
import app.client.ImListener
import app.im.client.model.ConnectState
import app.im.client.model.KickReason
import app.im.client.model.Message
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * V2TIMManager — 腾讯 IM SDK V2 接口，委托给 ImClient 实现。
 */
class V2TIMManager private constructor() {

    /**
     * The companion creates the facade and the push manager once; the other managers are looked up
     * through their own getInstance on every call.
     */
    companion object {
        private val inst = V2TIMManager()
        /**
         * Every getOfflinePushManager call returns this same object.
         */
        private val pushMgr = V2TIMOfflinePushManager()
        @JvmStatic fun getInstance() = inst
        @JvmStatic fun getMessageManager() = V2TIMMessageManager.getInstance()
        @JvmStatic fun getConversationManager() = V2TIMConversationManager.getInstance()
        @JvmStatic fun getGroupManager() = V2TIMGroupManager.getInstance()
        @JvmStatic fun getFriendshipManager() = V2TIMFriendshipManager.getInstance()
        @JvmStatic fun getOfflinePushManager() = pushMgr
        @JvmStatic fun getSignalingManager() = V2TIMSignalingManager.getInstance()

        // 登录状态常量
        const val V2TIM_STATUS_LOGINED  = 1
        const val V2TIM_STATUS_LOGINING = 2
        const val V2TIM_STATUS_LOGOUT   = 3

        // 群类型常量
        const val GROUP_TYPE_PUBLIC     = "Public"
        const val GROUP_TYPE_WORK       = "Work"
        const val GROUP_TYPE_MEETING    = "ChatRoom"
        const val GROUP_TYPE_AVCHATROOM = "AVChatRoom"
        const val GROUP_TYPE_COMMUNITY  = "Community"
        const val GROUP_TYPE_PRIVATE    = "Private"

        // V2TIMSDKListener 包装器：将 TC SDK 回调名映射到 ImListener
        private val sdkListenerMap = ConcurrentHashMap<Int, ImListener>()
    }

    /**
     * Builds an adapter that turns ImClient connection and kick events into V2TIMSDKListener
     * calls. Keeping the adapter in sdkListenerMap gives it a strong reference, which matters if
     * addListenerWeak holds only a weak one.
     */
    private fun registerSDKListener(listener: V2TIMSDKListener) {
        val adapter = object : ImListener {
            // CONNECTING and RECONNECTING both report onConnecting and OPEN reports
            // onConnectSuccess. Every other state is ignored, so this adapter sends no failure
            // callback.
            override fun onConnectStateChanged(state: ConnectState) {
                when (state) {
                    ConnectState.CONNECTING,
                    ConnectState.RECONNECTING -> listener.onConnecting()
                    ConnectState.OPEN -> listener.onConnectSuccess()
                    else -> {}
                }
            }
            // A SIG_EXPIRED kick goes to onUserSigExpired, and every other kick reason goes to
            // onKickedOffline.
            override fun onKickedOffline(reason: KickReason) =
                if (reason == KickReason.SIG_EXPIRED) onUserSigExpired() else listener.onKickedOffline()
            fun onUserSigExpired() = listener.onUserSigExpired()
        }
        // Keying on identityHashCode means lookup depends on the object itself, not on the
        // listener's equals or hashCode.
        sdkListenerMap[System.identityHashCode(listener)] = adapter
        ImClient.instance.addListenerWeak(adapter)
    }

    // ── SDK 生命周期 ────────────────────────────────────────────────────
    fun initSDK(context: Context, sdkAppID: Int, config: V2TIMSDKConfig?, listener: V2TIMSDKListener?): Boolean {
        // Only the context and the optional listener are used here; sdkAppID and config are not
        // read, and the method returns true on every path.
        ImClient.instance.setContext(context)
        listener?.let { registerSDKListener(it) }
        return true
    }
    fun addSDKListener(listener: V2TIMSDKListener?) {
        listener?.let { registerSDKListener(it) }
    }
    fun removeSDKListener(listener: V2TIMSDKListener?) {
        if (listener == null) return
        // Removal works only with the same listener object that was added; an unknown listener
        // leaves ImClient untouched.
        sdkListenerMap.remove(System.identityHashCode(listener))?.let {
            ImClient.instance.removeListener(it)
        }
    }
    fun setGroupListener(listener: V2TIMGroupListener?) { /* stub */ }
    fun addSimpleMsgListener(listener: V2TIMSimpleMsgListener?) { /* stub */ }
    fun removeSimpleMsgListener(listener: V2TIMSimpleMsgListener?) { /* stub */ }
    fun unInitSDK() { /* no-op */ }

    // ── 登录 ────────────────────────────────────────────────────────────
    fun login(userID: String, userSig: String, callback: V2TIMCallback?) {
        // The success and error lambdas forward to the callback; a null callback means the result
        // is dropped.
        ImClient.instance.login(userID, userSig, {
            callback?.onSuccess()
        }, { code, desc ->
            callback?.onError(code, desc)
        })
    }

    /**
     * Only a success path is wired here, so the callback never receives onError from logout.
     */
    fun logout(callback: V2TIMCallback?) {
        ImClient.instance.logout {
            callback?.onSuccess()
        }
    }

    /**
     * Derived from ImClient's current state on each call; for example RECONNECTING yields
     * V2TIM_STATUS_LOGINING (2) and any state not listed yields V2TIM_STATUS_LOGOUT (3).
     */
    fun getLoginStatus(): Int {
        return when (ImClient.instance.getState()) {
            ConnectState.OPEN -> V2TIM_STATUS_LOGINED
            ConnectState.CONNECTING,
            ConnectState.RECONNECTING -> V2TIM_STATUS_LOGINING
            else -> V2TIM_STATUS_LOGOUT
        }
    }

    fun getLoginUser(): String = ImClient.instance.getCurrentUserId()
    fun getVersion(): String = "acme-1.0"
    /**
     * Uses the device clock, truncated to whole seconds; for example 1234567 ms becomes 1234.
     */
    fun getServerTime(): Long = System.currentTimeMillis() / 1000

    // ── 消息发送 ─────────────────────────────────────────────────────────
    fun sendMessage(
        msg: V2TIMMessage,
        receiver: String?,
        groupID: String?,
        priority: Int,
        onlineUserOnly: Boolean,
        offlinePushInfo: V2TIMOfflinePushInfo?,
        callback: V2TIMSendCallback<V2TIMMessage>?
    ): String = V2TIMMessageManager.getInstance().sendMessage(msg, receiver, groupID, priority, onlineUserOnly, offlinePushInfo, callback)

    /**
     * These shorter overloads fill in defaults of priority 0, onlineUserOnly false and no push
     * info, then funnel into the seven-argument version.
     */
    fun sendMessage(
        msg: V2TIMMessage,
        receiver: String?,
        groupID: String?,
        callback: V2TIMSendCallback<V2TIMMessage>?
    ): String = sendMessage(msg, receiver, groupID, 0, false, null, callback)

    fun sendMessage(
        msg: V2TIMMessage,
        receiver: String?,
        groupID: String?,
        priority: Int,
        callback: V2TIMSendCallback<V2TIMMessage>?
    ): String = sendMessage(msg, receiver, groupID, priority, false, null, callback)

    fun sendMessage(
        msg: V2TIMMessage,
        receiver: String?,
        groupID: String?,
        priority: Int,
        onlineUserOnly: Boolean,
        callback: V2TIMSendCallback<V2TIMMessage>?
    ): String = sendMessage(msg, receiver, groupID, priority, onlineUserOnly, null, callback)

    /**
     * elemType 1 marks the local copy as text. A null text or groupID is sent as an empty string,
     * and the priority is not passed on.
     */
    fun sendGroupTextMessage(text: String?, groupID: String?, priority: Int, callback: V2TIMValueCallback<V2TIMMessage>?): String {
        val tmpMsg = V2TIMMessage().also {
            it.elemType = 1
            it.text = text
            it.groupID = groupID
            it.isSelf = true
            it.userID = ImClient.instance.getCurrentUserId()
        }
        ImClient.instance.sendGroupText(text ?: "", groupID ?: "", emptyList(), { msg ->
            val m = msg as Message
            // The success value must be a Message for this cast. The ImClient id is stored as a
            // string on the local message, which is then returned through onSuccess.
            tmpMsg.msgID = m.id.toString()
            tmpMsg.seq = m.seq
            tmpMsg.timestamp = m.timestamp
            callback?.onSuccess(tmpMsg)
        }, { code, desc -> callback?.onError(code, desc) })
        // msgID is set only inside the success lambda, so this returns the id only if that lambda
        // has already run; otherwise it returns an empty string.
        return tmpMsg.msgID ?: ""
    }

    fun sendGroupCustomMessage(customData: ByteArray?, groupID: String?, priority: Int, callback: V2TIMValueCallback<V2TIMMessage>?): String {
        val tmpMsg = V2TIMMessage().also {
            it.elemType = 2
            it.customData = customData
            it.groupID = groupID
            it.isSelf = true
            it.userID = ImClient.instance.getCurrentUserId()
        }
        // The bytes are decoded with the platform default charset and parsed as JSON. Null, empty
        // or non-JSON data falls back to an empty JSONObject, so the send still goes ahead. For
        // example, null becomes "", whose parse throws, and {} is sent.
        val dataStr = try {
            JSONObject(String(customData ?: ByteArray(0)))
        } catch (_: Throwable) {
            JSONObject()
        }
        ImClient.instance.sendGroupCustom(dataStr, groupID ?: "", emptyList(), { msg ->
            val m = msg as Message
            tmpMsg.msgID = m.id.toString()
            tmpMsg.seq = m.seq
            tmpMsg.timestamp = m.timestamp
            callback?.onSuccess(tmpMsg)
        }, { code, desc -> callback?.onError(code, desc) })
        return tmpMsg.msgID ?: ""
    }

    // ── 消息构建（委托给 V2TIMMessageManager）────────────────────────
    fun createTextAtMessage(text: String, atUserList: List<String>?): V2TIMMessage = V2TIMMessageManager.getInstance().createTextAtMessage(text, atUserList)
    /**
     * The message factories pass straight through to V2TIMMessageManager and add no logic of their
     * own.
     */
    fun createCustomMessage(data: ByteArray?): V2TIMMessage = V2TIMMessageManager.getInstance().createCustomMessage(data)
    fun createCustomMessage(data: ByteArray?, ext: String?, desc: String?): V2TIMMessage = V2TIMMessageManager.getInstance().createCustomMessage(data, ext, desc)
    fun createImageMessage(path: String): V2TIMMessage = V2TIMMessageManager.getInstance().createImageMessage(path)
    fun createSoundMessage(path: String, duration: Int): V2TIMMessage = V2TIMMessageManager.getInstance().createSoundMessage(path, duration)
    fun createTextMessage(text: String): V2TIMMessage = V2TIMMessageManager.getInstance().createTextMessage(text)
    fun createVideoMessage(path: String, type: String?, duration: Int, snapshotPath: String?): V2TIMMessage = V2TIMMessageManager.getInstance().createVideoMessage(path, type, duration, snapshotPath)
    fun createFileMessage(path: String, fileName: String?): V2TIMMessage = V2TIMMessageManager.getInstance().createFileMessage(path, fileName)

    // ── 群组 ────────────────────────────────────────────────────────────
    fun getJoinedGroupList(callback: V2TIMValueCallback<List<V2TIMGroupInfo>>?) {
        V2TIMGroupManager.getInstance().getJoinedGroupList(callback)
    }
    fun joinGroup(groupID: String, message: String?, callback: V2TIMCallback?) {
        V2TIMGroupManager.getInstance().joinGroup(groupID, message, callback)
    }
    fun quitGroup(groupID: String, callback: V2TIMCallback?) {
        V2TIMGroupManager.getInstance().quitGroup(groupID, callback)
    }
    fun dismissGroup(groupID: String, callback: V2TIMCallback?) {
        V2TIMGroupManager.getInstance().dismissGroup(groupID, callback)
    }
    fun setGroupReceiveMessageOpt(groupID: String, opt: Int, callback: V2TIMCallback?) {
        V2TIMGroupManager.getInstance().setGroupReceiveMessageOpt(groupID, opt, callback)
    }
    fun createGroup(groupType: String?, groupName: String?, groupID: String?, callback: V2TIMValueCallback<String>?) {
        // 创建群走 nestapi /im/admin/createGroup，此处直接返回错误
        callback?.onError(-100, "createGroup 走 nestapi /im/admin/createGroup")
    }
    /**
     * Returns an empty list without contacting ImClient.
     */
    fun getC2CReceiveMessageOpt(callback: V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>>?) { callback?.onSuccess(emptyList()) }
    /**
     * Each requested id is reported with receiveOpt 0, and a null list yields an empty result.
     */
    fun getC2CReceiveMessageOpt(userIDList: List<String>?, callback: V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>>?) {
        val list = (userIDList ?: emptyList()).map {
            V2TIMReceiveMessageOptInfo().apply { this.userID = it; this.receiveOpt = 0 }
        }
        callback?.onSuccess(list)
    }
    /**
     * These setters report success at once without contacting ImClient.
     */
    fun setC2CReceiveMessageOpt(userIDList: List<String>?, opt: Int, callback: V2TIMCallback?) { callback?.onSuccess() }
    fun setSelfInfo(info: V2TIMUserFullInfo, callback: V2TIMCallback?) { callback?.onSuccess() }
    fun setGroupMemberInfo(groupID: String, info: V2TIMGroupMemberFullInfo, callback: V2TIMCallback?) { callback?.onSuccess() }

    // ── 用户信息 ─────────────────────────────────────────────────────────
    fun getUsersInfo(userIDList: List<String>, callback: V2TIMValueCallback<List<V2TIMUserFullInfo>>?) {
        // An empty request returns an empty list without a network call.
        if (userIDList.isEmpty()) { callback?.onSuccess(emptyList()); return }
        // If the batch lookup fails, the error lambda still reports success, with entries that
        // carry only the userID.
        ImClient.instance.getUsersBatch(userIDList, { resp ->
            val arr = resp.optJSONArray("list")
            // Entries from the response are indexed by their "id" field; if an id appears twice,
            // the later entry wins.
            val map = HashMap<String, JSONObject>()
            if (arr != null) for (i in 0 until arr.length()) {
                arr.optJSONObject(i)?.let { map[it.optString("id")] = it }
            }
            // The result follows the order of userIDList, not the response, and an id missing from
            // the response still gets an entry with only userID set.
            val result = userIDList.map { uid ->
                V2TIMUserFullInfo().apply {
                    userID = uid
                    val u = map[uid]
                    // An empty nickname or avatar becomes null; for example, "nickname": "" leaves
                    // nickName null.
                    nickName = u?.optString("nickname")?.takeIf { it.isNotEmpty() }
                    faceUrl  = u?.optString("avatar")?.takeIf { it.isNotEmpty() }
                }
            }
            callback?.onSuccess(result)
        }, { _, _ ->
            callback?.onSuccess(userIDList.map { V2TIMUserFullInfo().apply { userID = it } })
        })
    }
    // factory 方法
    fun createFaceMessage(index: Int, extra: ByteArray?): V2TIMMessage {
        val m = V2TIMMessage(); m.elemType = 8; return m
    }
    fun createMergerMessage(messageList: List<V2TIMMessage>, title: String?, abstractList: List<String>?, compatibleText: String?): V2TIMMessage {
        val m = V2TIMMessage(); m.elemType = 10; return m
    }
    fun createForwardMessage(msg: V2TIMMessage): V2TIMMessage {
        // Only elemType, text and customData are copied, so the new message starts without the
        // source's id, seq or timestamp.
        val m = V2TIMMessage(); m.elemType = msg.elemType; m.text = msg.text; m.customData = msg.customData; return m
    }
}
