package com.ixdetor.im.conversation.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * conversations 表 DAO — 会话 UPSERT
 */
@Dao
interface ConversationDao {
    /**
     * UPSERT 会话（conv_id PK 冲突时替换）
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: ConversationEntity)

    /**
     * 按 convId 查询会话
     */
    @Query("SELECT * FROM conversations WHERE conv_id = :convId LIMIT 1")
    fun getByConvId(convId: String): ConversationEntity?

    /**
     * 查询可见会话列表（deleted=0），置顶>时序，限 limit
     */
    @Query("SELECT * FROM conversations WHERE deleted = 0 ORDER BY pinned DESC, order_time DESC LIMIT :limit")
    fun getVisibleList(limit: Int): List<ConversationEntity>

    /**
     * 批量 UPSERT 会话列表（冲突时替换）
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entities: List<ConversationEntity>)

    /** 删除会话 */
    @Query("DELETE FROM conversations WHERE conv_id = :convId")
    fun deleteByConvId(convId: String)

    /**
     * 别名改写：将 conversations.conv_id 从 oldConvId 改为 newConvId。
     * 无条件 UPDATE，零行受影响也安全。
     */
    @Query("UPDATE conversations SET conv_id = :newConvId WHERE conv_id = :oldConvId")
    fun updateConvId(newConvId: String, oldConvId: String)

    /** 更新 cleared_seq */
    @Query("UPDATE conversations SET cleared_seq = :clearedSeq WHERE conv_id = :convId")
    fun updateClearedSeq(convId: String, clearedSeq: Long)

    /** 更新 deleted 标志 */
    @Query("UPDATE conversations SET deleted = :deleted WHERE conv_id = :convId")
    fun updateDeleted(convId: String, deleted: Int)

    /** 更新 read_seq */
    @Query("UPDATE conversations SET read_seq = :readSeq WHERE conv_id = :convId")
    fun updateReadSeq(convId: String, readSeq: Long)

    /** 更新 peer_read_seq */
    @Query("UPDATE conversations SET peer_read_seq = :peerReadSeq WHERE conv_id = :convId")
    fun updatePeerReadSeq(convId: String, peerReadSeq: Long)

    /** 更新末条消息撤回标记 */
    @Query("UPDATE conversations SET last_msg_recall = :recall WHERE conv_id = :convId")
    fun updateLastMsgRecall(convId: String, recall: Int)

    /** 更新未读数为指定值 */
    @Query("UPDATE conversations SET unread_count = :unread WHERE conv_id = :convId")
    fun updateUnreadCount(convId: String, unread: Int)

    /**
     * 未读计数 +1（行不存在时为 no-op）
     */
    @Query("UPDATE conversations SET unread_count = unread_count + 1 WHERE conv_id = :convId")
    fun incrementUnreadCount(convId: String)

    /**
     * 更新最后消息摘要，UPDATE ... WHERE last_msg_seq <= seq
     * 仅当本条 seq >= 会话当前 last_msg_seq 时更新；
     * preview 传入 null 时保留旧值（COALESCE）
     */
    @Query("UPDATE conversations SET last_msg_seq = :seq, last_msg_preview = COALESCE(:preview, last_msg_preview), last_msg_at = :at, last_msg_recall = :recall, order_time = :orderTime WHERE conv_id = :convId AND last_msg_seq <= :seq")
    fun updateLastMsg(convId: String, seq: Long, preview: String?, at: Long?, recall: Int, orderTime: Long?)

    /**
     * 更新草稿文本
     */
    @Query("UPDATE conversations SET draft_text = :text, draft_at = :at WHERE conv_id = :convId")
    fun updateDraft(convId: String, text: String, at: Long?)
}
