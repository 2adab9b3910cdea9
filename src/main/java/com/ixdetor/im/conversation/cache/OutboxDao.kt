/*
 * Queue of outgoing messages, read oldest first by created_at, with each row found by
 * client_msg_id. reassignConversation takes the old id first.
 */
package com.ixdetor.im.conversation.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface OutboxDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(row: OutboxEntity)

    @Query("SELECT * FROM outbox ORDER BY created_at ASC")
    fun listAll(): List<OutboxEntity>

    @Query("DELETE FROM outbox WHERE client_msg_id = :clientMsgId")
    fun deleteByClientMsgId(clientMsgId: String)

    /**
     * Adds one to retry_count and overwrites last_error, so a null error clears it.
     */
    @Query("UPDATE outbox SET retry_count = retry_count + 1, last_error = :error WHERE client_msg_id = :clientMsgId")
    fun markRetry(clientMsgId: String, error: String?)

    /** 把 outbox 中的行迁到新会话 id。 */
    @Query("UPDATE outbox SET conv_id = :newConvId WHERE conv_id = :oldConvId")
    fun reassignConversation(oldConvId: String, newConvId: String)
}
