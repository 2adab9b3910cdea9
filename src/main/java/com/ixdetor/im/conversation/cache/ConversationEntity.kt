/*
 * Defines the Room row for one conversation, keyed by conv_id, in a database that belongs to one
 * user. A row holds the peer's profile, a summary of the last message, local and peer read
 * positions, list flags, a draft, and a cleared-history watermark. clearedSeq is the value callers
 * pass as clearedSeq to the MessageDao paging reads. The composite index orders rows by pinned
 * first and then by order_time.
 */
package com.ixdetor.im.conversation.cache

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * conversations 表：会话元数据，**按用户分库**（每个登录用户独立 db 文件）。
 */
@Entity(
    tableName = "conversations",
    indices = [Index(name = "idx_conv_order", value = ["pinned", "order_time"])],
)
/**
 * Flags such as pinned, muted, deleted and lastMsgRecall are Int columns, not Boolean. Every
 * column except convId and type has a default, so a row can be built from those two alone.
 * Sequence columns default to 0 and timestamps to null.
 */
data class ConversationEntity(
    @PrimaryKey
    @ColumnInfo(name = "conv_id")
    val convId: String,

    @ColumnInfo(name = "type")
    val type: String,

    @ColumnInfo(name = "peer_id")
    val peerId: String? = null,

    @ColumnInfo(name = "peer_nickname")
    val peerNickname: String? = null,

    @ColumnInfo(name = "peer_avatar")
    val peerAvatar: String? = null,

    @ColumnInfo(name = "last_msg_seq")
    val lastMsgSeq: Long = 0L,

    @ColumnInfo(name = "last_msg_preview")
    val lastMsgPreview: String? = null,

    @ColumnInfo(name = "last_msg_at")
    val lastMsgAt: Long? = null,

    /** 会话最后一条消息的撤回标记。 */
    @ColumnInfo(name = "last_msg_recall")
    val lastMsgRecall: Int = 0,

    /** 列表排序时间，与 pinned 一起建索引。 */
    @ColumnInfo(name = "order_time")
    val orderTime: Long? = null,

    @ColumnInfo(name = "unread_count")
    val unreadCount: Int = 0,

    /** 本地已读到的最大 seq。 */
    @ColumnInfo(name = "read_seq")
    val readSeq: Long = 0L,

    /** 对端已读到的最大 seq。 */
    @ColumnInfo(name = "peer_read_seq")
    val peerReadSeq: Long = 0L,

    @ColumnInfo(name = "pinned")
    val pinned: Int = 0,

    @ColumnInfo(name = "muted")
    val muted: Int = 0,

    /** 本地草稿。draftAt 为草稿写入时间。 */
    @ColumnInfo(name = "draft_text")
    val draftText: String? = null,

    @ColumnInfo(name = "draft_at")
    val draftAt: Long? = null,

    /** 清空聊天水位：展示时排除 seq <= clearedSeq。 */
    @ColumnInfo(name = "cleared_seq")
    val clearedSeq: Long = 0L,

    /** 软删标记。 */
    @ColumnInfo(name = "deleted")
    val deleted: Int = 0,

    /** 招募分类。 */
    @ColumnInfo(name = "recruit_class")
    val recruitClass: Int = 0,
)
