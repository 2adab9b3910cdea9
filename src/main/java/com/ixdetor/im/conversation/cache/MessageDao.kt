/*
 * Room queries over the messages table of the current user's database. The reads skip rows with
 * status 2, and the paging reads also skip rows at or below a caller-supplied clearedSeq. Most
 * single-row writes find their row by msg_id. replaceTempMessage swaps a temporary msg_id for the
 * server's id. reassignConversation takes the new id first, the reverse of OutboxDao's order.
 */
package com.ixdetor.im.conversation.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface MessageDao {

    // ===================== 读 =====================

    /** 分页加载：排除 status=2 与 seq <= clearedSeq，按游标 seq < beforeSeq 倒序翻页。 */
    @Query(
        "SELECT * FROM messages " +
            "WHERE conv_id = :convId " +
            "  AND status != 2 " +
            "  AND seq < :beforeSeq " +
            "  AND seq > :clearedSeq " +
            "ORDER BY seq DESC LIMIT :limit",
    )
    /**
     * Cursor paging: with beforeSeq 100, clearedSeq 40 and limit 20, it returns at most 20 rows,
     * from seq 99 downward, all above 40. Pass the smallest seq returned as the next beforeSeq.
     */
    fun listPageBefore(convId: String, beforeSeq: Long, clearedSeq: Long, limit: Int): List<MessageEntity>

    /** 最近一页消息：排除 status=2 与 seq <= clearedSeq。 */
    @Query(
        "SELECT * FROM messages " +
            "WHERE conv_id = :convId " +
            "  AND status != 2 " +
            "  AND seq > :clearedSeq " +
            "ORDER BY seq DESC LIMIT :limit",
    )
    /**
     * Returns the newest messages first with no upper bound, so it serves the first page before
     * listPageBefore takes over.
     */
    fun getRecentMessages(convId: String, clearedSeq: Long, limit: Int): List<MessageEntity>

    /**
     * The findBy queries do not filter on status, so they still return hidden rows.
     */
    @Query("SELECT * FROM messages WHERE msg_id = :msgId LIMIT 1")
    fun findByMsgId(msgId: Long): MessageEntity?

    @Query("SELECT * FROM messages WHERE conv_id = :convId AND seq = :seq LIMIT 1")
    fun findBySeq(convId: String, seq: Long): MessageEntity?

    @Query("SELECT * FROM messages WHERE conv_id = :convId AND client_msg_id = :clientMsgId LIMIT 1")
    fun findByClientMsgId(convId: String, clientMsgId: String): MessageEntity?

    // ===================== 写 =====================

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(message: MessageEntity)

    /**
     * REPLACE also fires on the unique (conv_id, seq) index. A new row with a known seq but a
     * different msg_id therefore deletes the old row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(messages: List<MessageEntity>)

    @Query("UPDATE messages SET send_state = :sendState WHERE msg_id = :msgId")
    fun updateSendState(msgId: Long, sendState: Int)

    /**
     * Hiding keeps the row, so later lookups by msg_id or seq still find it.
     */
    @Query("UPDATE messages SET status = 2 WHERE msg_id = :msgId")
    fun hideMessage(msgId: Long)

    /** 清空聊天：隐藏 seq <= clearedSeq 的消息。 */
    @Query("UPDATE messages SET status = 2 WHERE conv_id = :convId AND seq <= :clearedSeq")
    fun hideClearedMessages(convId: String, clearedSeq: Long)

    @Query("DELETE FROM messages WHERE msg_id = :msgId")
    fun deleteByMsgId(msgId: Long)

    @Query("DELETE FROM messages WHERE conv_id = :convId")
    fun deleteByConversation(convId: String)

    @Query("UPDATE messages SET status = 1 WHERE msg_id = :msgId")
    fun markPending(msgId: Long)

    /** 服务端回执：临时消息换成真实 msg_id/seq，send_state 置 2。 */
    @Query("UPDATE messages SET msg_id = :realMsgId, seq = :realSeq, send_state = 2 WHERE msg_id = :tempMsgId")
    fun replaceTempMessage(realMsgId: Long, realSeq: Long, tempMsgId: Long)

    @Query("UPDATE messages SET created_at = :createdAt WHERE msg_id = :msgId")
    fun updateCreatedAt(msgId: Long, createdAt: Long)

    /** 本地编辑落地：改 payload 并标记已编辑。 */
    @Query("UPDATE messages SET payload = :payload, is_edited = 1, edited_at = :editedAt WHERE msg_id = :msgId")
    fun updatePayload(msgId: Long, payload: String, editedAt: Long?)

    // ===================== 会话迁移 =====================

    /** 把消息迁到新会话 id；与 (conv_id, seq) 唯一约束冲突的行保持不动。 */
    @Query("UPDATE OR IGNORE messages SET conv_id = :newConvId WHERE conv_id = :oldConvId")
    fun reassignConversation(newConvId: String, oldConvId: String)
}
