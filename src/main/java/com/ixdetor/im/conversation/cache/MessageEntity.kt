/*
 * Room row for one cached message, keyed by msg_id. The unique (conv_id, seq) index allows only
 * one row per sequence number in a conversation, and MessageDao's REPLACE inserts and OR IGNORE
 * reassignment depend on it. The other two indexes support lookups by msg_id and by creation time
 * within a conversation.
 */
package com.ixdetor.im.conversation.cache

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

// =====================================================================
//  messages 表：本地消息缓存。
// =====================================================================
@Entity(
    tableName = "messages",
    indices = [
        Index(name = "uk_conv_seq", value = ["conv_id", "seq"], unique = true),
        Index(name = "idx_conv_msgid", value = ["conv_id", "msg_id"]),
        Index(name = "idx_conv_created", value = ["conv_id", "created_at"]),
    ],
)
/**
 * Boolean-like fields are Int. isSelf, isRead and isEdited get JvmName getters, so Java sees
 * getIsSelf() and so on instead of isSelf(). sendState defaults to 2, the same value
 * replaceTempMessage writes. status defaults to 0, so new rows are visible to the paging reads.
 */
data class MessageEntity(

    @PrimaryKey
    @ColumnInfo(name = "msg_id")
    val msgId: Long,

    @ColumnInfo(name = "conv_id")
    val convId: String,

    @ColumnInfo(name = "seq")
    val seq: Long,

    /** 发送者 id。 */
    @ColumnInfo(name = "from_user")
    val fromUser: String,

    @ColumnInfo(name = "is_self")
    @get:JvmName("getIsSelf")
    val isSelf: Int = 0,

    @ColumnInfo(name = "msg_type")
    val msgType: String,

    @ColumnInfo(name = "payload")
    val payload: String,

    /** 2 = 已隐藏，查询时排除。 */
    @ColumnInfo(name = "status")
    val status: Int = 0,

    /** 发送状态，服务端回执后为 2。 */
    @ColumnInfo(name = "send_state")
    val sendState: Int = 2,

    @ColumnInfo(name = "is_read")
    @get:JvmName("getIsRead")
    val isRead: Int = 0,

    @ColumnInfo(name = "is_edited")
    @get:JvmName("getIsEdited")
    val isEdited: Int = 0,

    /** 编辑时间戳。 */
    @ColumnInfo(name = "edited_at")
    val editedAt: Long? = null,

    /** 创建时间。 */
    @ColumnInfo(name = "created_at")
    val createdAt: Long,

    @ColumnInfo(name = "client_msg_id")
    val clientMsgId: String? = null,

    /** 被回复消息的 msg_id。 */
    @ColumnInfo(name = "reply_to_msg_id")
    val replyToMsgId: Long? = null,

    /** 被 @ 的账号列表。 */
    @ColumnInfo(name = "mentions")
    val mentions: String? = null,

    @ColumnInfo(name = "nick_name")
    val nickName: String? = null,

    @ColumnInfo(name = "face_url")
    val faceUrl: String? = null,

    /** 自定义描述。 */
    @ColumnInfo(name = "custom_desc")
    val customDesc: String? = null,
    /** 本地自定义数据。 */
    @ColumnInfo(name = "local_custom_data")
    val localCustomData: String? = null,
    /** 本地自定义整型标记。 */
    @ColumnInfo(name = "local_custom_int")
    val localCustomInt: Int = 0,
)
