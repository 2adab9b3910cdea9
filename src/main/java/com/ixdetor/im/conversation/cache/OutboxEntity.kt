/*
 * Room row for the outbox table, one per message keyed by its client-side id, with conversation,
 * type, payload text, creation time, retry count and optional last error.
 */
package com.ixdetor.im.conversation.cache

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "outbox")
data class OutboxEntity(
    @PrimaryKey @ColumnInfo(name = "client_msg_id") val clientMsgId: String,
    @ColumnInfo(name = "conv_id") val convId: String,
    @ColumnInfo(name = "msg_type") val msgType: String,
    @ColumnInfo(name = "payload") val payload: String,
    @ColumnInfo(name = "created_at") val createdAt: Long,
    @ColumnInfo(name = "retry_count") val retryCount: Int,
    @ColumnInfo(name = "last_error") val lastError: String?
)
