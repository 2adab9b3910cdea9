/*
 * Room access to sync_state rows, one per conversation id, for inserting, reading, adjusting
 * synced sequence bounds, renaming and deleting. The UPDATE queries change nothing when no row
 * exists, so a row must be inserted first.
 */
package com.ixdetor.im.conversation.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SyncStateDao {
    /**
     * REPLACE overwrites any existing row with the same conv_id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: SyncStateEntity)

    @Query("SELECT * FROM sync_state WHERE conv_id = :convId LIMIT 1")
    fun findByConvId(convId: String): SyncStateEntity?

    @Query("UPDATE sync_state SET synced_max_seq = :maxSeq, updated_at = :updatedAt WHERE conv_id = :convId")
    fun updateSyncedMaxSeq(convId: String, maxSeq: Long, updatedAt: Long?)

    @Query("UPDATE sync_state SET synced_min_seq = :minSeq, updated_at = :updatedAt WHERE conv_id = :convId")
    fun updateSyncedMinSeq(convId: String, minSeq: Long, updatedAt: Long?)

    /**
     * OR IGNORE skips the rename when newConvId already has a row, leaving the old row unchanged.
     */
    @Query("UPDATE OR IGNORE sync_state SET conv_id = :newConvId WHERE conv_id = :oldConvId")
    fun updateConvId(oldConvId: String, newConvId: String)

    @Query("DELETE FROM sync_state WHERE conv_id = :convId")
    fun deleteByConvId(convId: String)
}
