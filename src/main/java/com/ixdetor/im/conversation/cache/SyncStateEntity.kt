/*
 * Room row for sync_state, keyed by conversation id, holding the highest synced sequence plus an
 * optional lowest sequence and update time.
 */
package com.ixdetor.im.conversation.cache

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sync_state")
data class SyncStateEntity(
    @PrimaryKey @ColumnInfo(name = "conv_id") val convId: String,
    @ColumnInfo(name = "synced_max_seq") val syncedMaxSeq: Long,
    @ColumnInfo(name = "synced_min_seq") val syncedMinSeq: Long?,
    @ColumnInfo(name = "updated_at") val updatedAt: Long?
)
