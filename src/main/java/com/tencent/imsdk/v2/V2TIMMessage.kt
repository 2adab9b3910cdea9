/*
 * Models one IM message. Java code reads and writes the public @JvmField fields directly, while
 * the private element objects are reached only through explicit getters and setters. The small
 * element classes carry text, media paths, durations and custom bytes, and
 * V2TIMMessageListGetOption holds the paging parameters for history, with a default page size of
 * 20.
 */
package com.tencent.imsdk.v2

/**
 * 消息：发送前由 V2TIMMessageManager 的 create* 构建（kind 决定发送方式），收到的消息由
 * XmfMessageMapper 填好 elemType 与对应元素。elemType：1 文本，2 自定义，3 图片，4 语音，5 视频，6 文件。
 */
class V2TIMMessage {
    @JvmField var msgID: String? = null
    /** 单聊为对端或发送者，群聊为发送者 */
    @JvmField var userID: String? = null
    @JvmField var groupID: String? = null
    @JvmField var seq: Long = 0
    /** 秒 */
    @JvmField var timestamp: Long = 0
    @JvmField var status: Int = 0
    @JvmField var isSelf: Boolean = false
    @JvmField var read: Boolean = false
    @JvmField var elemType: Int = 0
    /**
     * Defaults to TEXT until a create* call sets another kind.
     */
    @JvmField var kind: V2TIMMessageManager.MsgKind = V2TIMMessageManager.MsgKind.TEXT
    /** 文本，或图片/语音/视频/文件的本地路径 */
    @JvmField var text: String? = null
    @JvmField var atUserList: List<String>? = null
    /**
     * Nullable, unlike the durations in the element classes, so an unset value stays null instead
     * of 0.
     */
    @JvmField var duration: Int? = null
    @JvmField var fileName: String? = null
    @JvmField var customData: ByteArray? = null
    @JvmField var customDesc: String? = null
    @JvmField var customExt: String? = null

    /**
     * Kept private so that Java reaches the elements only through the get/set pairs below; each
     * one is null until it is set.
     */
    private var textElem: V2TIMTextElem? = null
    private var imageElem: V2TIMImageElem? = null
    private var soundElem: V2TIMSoundElem? = null
    private var videoElem: V2TIMVideoElem? = null
    private var fileElem: V2TIMFileElem? = null
    private var customElem: V2TIMCustomElem? = null

    fun getUserID(): String? = userID

    fun getTextElem(): V2TIMTextElem? = textElem
    fun setTextElem(elem: V2TIMTextElem?) { textElem = elem }
    fun getImageElem(): V2TIMImageElem? = imageElem
    fun setImageElem(elem: V2TIMImageElem?) { imageElem = elem }
    fun getSoundElem(): V2TIMSoundElem? = soundElem
    fun setSoundElem(elem: V2TIMSoundElem?) { soundElem = elem }
    fun getVideoElem(): V2TIMVideoElem? = videoElem
    fun setVideoElem(elem: V2TIMVideoElem?) { videoElem = elem }
    fun getFileElem(): V2TIMFileElem? = fileElem
    fun setFileElem(elem: V2TIMFileElem?) { fileElem = elem }
    fun getCustomElem(): V2TIMCustomElem? = customElem
    fun setCustomElem(elem: V2TIMCustomElem?) { customElem = elem }
}

class V2TIMTextElem {
    var text: String? = null
}

class V2TIMImageElem {
    var path: String? = null
}

class V2TIMSoundElem {
    var path: String? = null
    var duration: Int = 0
}

class V2TIMVideoElem {
    var videoPath: String? = null
    var snapshotPath: String? = null
    var duration: Int = 0
}

class V2TIMFileElem {
    var path: String? = null
    var fileName: String? = null
}

class V2TIMCustomElem {
    var data: ByteArray? = null
    var desc: String? = null
}

/** 历史拉取参数：groupID 与 userID 二选一，lastMsg 为上一页最早的一条 */
class V2TIMMessageListGetOption {
    var userID: String? = null
    var groupID: String? = null
    /**
     * Fetches 20 messages per page unless the caller changes it.
     */
    var count: Int = 20
    var lastMsg: V2TIMMessage? = null
}

class V2TIMMessageSearchParam

class V2TIMMessageSearchResult

class V2TIMOfflinePushInfo

class V2TIMReceiveMessageOptInfo {
    var userID: String? = null
    var receiveOpt: Int = 0
}
