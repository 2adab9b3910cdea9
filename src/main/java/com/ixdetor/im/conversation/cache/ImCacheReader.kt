package com.ixdetor.im.conversation.cache

import app.client.model.Conversation
import app.client.model.Message
import app.client.model.MessageType

/**
 * Direct read access to the conversations and messages cached in the local database.
 * Every query returns an empty or default result when the cache is not open or the query fails.
 */
object ImCacheReader {

    /** Reads the visible conversation list from the cache. */
    @JvmStatic
    fun listConversations(limit: Int): List<Conversation> {
        // A closed cache returns an empty list instead of throwing.
        if (!ImCache.isOpen) return emptyList()
        return try {
            // Any query or mapping error also returns an empty list. In each row, lastMsgAt is
            // divided by 1000, e.g. 12345 becomes 12. A missing peerId becomes convId for groups
            // and an empty string otherwise.
            ImCache.conversationDao.getVisibleList(limit).map { it.toConversationModel() }
        } catch (t: Throwable) { emptyList() }
    }

    /**
     * Reads cached messages of [convId].
     * A null or non-positive [beforeSeq] reads the latest page; a positive one reads the page before [beforeSeq].
     */
    @JvmStatic
    fun listMessages(convId: String, limit: Int, beforeSeq: Long?): List<Message> {
        if (convId.isEmpty() || !ImCache.isOpen) return emptyList()
        return try {
            val dao = ImCache.messageDao
            val rs = ImCache.conversationDao.getByConvId(convId)
            // Without a conversation row, 0 is passed as clearedSeq to either query.
            val clearedSeq = rs?.clearedSeq ?: 0L
            // Any type other than "group", including a missing row, is treated as c2c.
            val convType = if (rs?.type == "group") "group" else "c2c"
            // Zero or negative beforeSeq behaves like null and reads the latest page.
            val rows = if (beforeSeq != null && beforeSeq > 0) {
                dao.listPageBefore(convId, beforeSeq, clearedSeq, limit)
            } else {
                dao.getRecentMessages(convId, clearedSeq, limit)
            }
            rows.map { it.toMessageModel(convType) }
        } catch (t: Throwable) { emptyList() }
    }

    /** Local last-read seq (0 when missing). */
    @JvmStatic
    fun getLastReadSeq(convId: String): Long {
        if (!ImCache.isOpen) return 0L
        // Returns the conversation row's readSeq; 0 when closed, without a row, or on any error.
        return try { ImCache.conversationDao.getByConvId(convId)?.readSeq ?: 0L } catch (t: Throwable) { 0L }
    }

    /** Local last-read time (null when missing). */
    @JvmStatic
    fun getLastReadTime(convId: String): Long? {
        if (!ImCache.isOpen) return null
        // Returns the conversation row's readSeq, the value the model uses as readTime; null when
        // closed, without a row, or on any error.
        return try { ImCache.conversationDao.getByConvId(convId)?.readSeq } catch (t: Throwable) { null }
    }

    // ==================== Entity → core model ====================

    private fun ConversationEntity.toConversationModel(): Conversation = Conversation(
        cid = convId,
        type = type,
        peerId = peerId ?: if (type == "group") convId else "",
        groupId = null,
        lastMsgId = lastMsgSeq,
        lastMsgTime = (lastMsgAt ?: 0L) / 1000L,
        unreadCount = unreadCount,
        readTime = readSeq,
        peerNickname = peerNickname,
        peerAvatar = peerAvatar,
        lastMsgPreview = lastMsgPreview,
    )

    /**
     * createdAt is divided by 1000 with truncation, e.g. 12345 becomes 12. A null clientMsgId
     * becomes an empty string.
     */
    private fun MessageEntity.toMessageModel(convType: String): Message = Message(
        convId = convId,
        msgId = msgId,
        seq = seq,
        fromUser = fromUser,
        type = MessageType.fromValue(msgType),
        payload = JsonUtils.parseMap(payload),
        timestamp = createdAt / 1000L,
        clientMsgId = clientMsgId ?: "",
        convType = convType,
        mentionedUserIds = JsonUtils.parseList(mentions),
    )
}
