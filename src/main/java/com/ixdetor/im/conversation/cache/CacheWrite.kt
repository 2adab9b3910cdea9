/*
 * Funnels server snapshots, history pages, websocket events and local user actions into the cache
 * DAOs that ImCache holds. Most public entry points check ImCache.isOpen, launch the work on
 * ImCache.scope inside runCatching, and check isOpen again inside, since the cache can close
 * before the coroutine runs. upsertConversations and saveHistoryMessages instead run on the
 * caller's thread. Non-group peer ids are normalized through Jid and stored as aliases of the
 * server conversation id, and a new alias merges rows kept under the peer id into that
 * conversation. Message writes move per-conversation sync watermarks, which onWsMessage uses to
 * detect sequence gaps; errors are swallowed.
 */
package com.ixdetor.im.conversation.cache

import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * 写入门面：协调所有缓存写入操作。
 */
object CacheWrite {

    // ── Conversation Upsert ──────────────────────────────────────────────────

    /** 批量 upsert 会话快照 */
    @JvmStatic
    fun upsertConversations(convs: List<ConversationInfo2>) {
        // Everything below is in one try, so an exception on any item drops the whole batch,
        // because insertAll is reached only after the loop.
        if (convs.isEmpty() || !ImCache.isOpen) return
        try {
            val convDao = ImCache.conversationDao
            val entities = ArrayList<ConversationEntity>(convs.size)
            for (c in convs) {
                if (c.convId.isEmpty()) continue
                // Group peers are kept as given; other peers are normalized so the alias key
                // matches the normalized lookup in resolveAlias.
                val normPeer = if (c.type == "group") c.peer else Jid.normalize(c.peer)
                if (c.type != "group" && normPeer.isNotEmpty()) {
                    // The alias is saved, and any merge it triggers runs, before the existing row
                    // is read, so the read below sees the merged row.
                    saveAliasAndMerge(normPeer, c.convId)
                }
                val existing = convDao.getByConvId(c.convId)
                // Seconds become milliseconds; a timestamp of zero or less means unknown and
                // yields null.
                val incomingOrderTimeMs = if (c.timestampSec > 0) c.timestampSec * 1_000L else null
                // Decides whether the stored last-message fields win. Stored seq 10 against
                // incoming 8 keeps them. With equal seqs and an incoming 5 s (5000 ms), a stored
                // orderTime of 6000 keeps them and 4000 replaces them. With no incoming time, any
                // stored orderTime keeps them.
                val keepExisting = when {
                    existing == null -> false
                    existing.lastMsgSeq > c.seq -> true
                    incomingOrderTimeMs != null -> (existing.orderTime ?: 0L) > incomingOrderTimeMs
                    else -> existing.orderTime != null
                }
                val eLastMsgSeq = if (keepExisting) existing!!.lastMsgSeq else c.seq
                // When the snapshot wins, a null preview or time still falls back to the stored
                // value instead of clearing it.
                val eLastMsgPreview = if (keepExisting) existing!!.lastMsgPreview else c.lastPreview ?: existing?.lastMsgPreview
                val eLastMsgAt = if (keepExisting) existing!!.lastMsgAt else incomingOrderTimeMs ?: existing?.lastMsgAt
                val eOrderTime = if (keepExisting) existing!!.orderTime else incomingOrderTimeMs ?: existing?.orderTime
                // Replacing the last message resets the recall flag, since it described the old
                // message.
                val elastMsgRecall = if (keepExisting) existing!!.lastMsgRecall else 0
                // Taking the maximum stops a stale snapshot from lowering unread or readSeq; this
                // method never lowers unread, only the read handlers zero it.
                val eunreadCount = maxOf(c.unreadCount, existing?.unreadCount ?: 0)
                val electReadSeq = maxOf(c.readSeq, existing?.readSeq ?: 0L)
                // Local-only fields are copied from the stored row, while deleted is forced to 0,
                // so any snapshot brings a deleted conversation back.
                entities += ConversationEntity(
                    convId = c.convId,
                    type = c.type,
                    peerId = normPeer.ifEmpty { existing?.peerId },
                    peerNickname = c.peerName ?: existing?.peerNickname,
                    peerAvatar = c.avatarUrl ?: existing?.peerAvatar,
                    lastMsgSeq = eLastMsgSeq,
                    lastMsgPreview = eLastMsgPreview,
                    lastMsgAt = eLastMsgAt,
                    lastMsgRecall = elastMsgRecall,
                    orderTime = eOrderTime,
                    unreadCount = eunreadCount,
                    readSeq = electReadSeq,
                    peerReadSeq = existing?.peerReadSeq ?: 0L,
                    pinned = existing?.pinned ?: 0,
                    muted = existing?.muted ?: 0,
                    draftText = existing?.draftText,
                    draftAt = existing?.draftAt,
                    clearedSeq = existing?.clearedSeq ?: 0L,
                    deleted = 0,
                    recruitClass = existing?.recruitClass ?: 0,
                )
            }
            if (entities.isNotEmpty()) convDao.insertAll(entities)
        } catch (_: Throwable) { /* 静默 */ }
    }

    // ── History Messages ──────────────────────────────────────────────────────

    /** 批量保存历史消息 */
    @JvmStatic
    fun saveHistoryMessages(convId: String, selfUser: String, msgs: List<IncomingMessage>) {
        if (convId.isEmpty() || msgs.isEmpty() || !ImCache.isOpen) return
        // The self id is normalized once so that it compares equal to normalized senders when
        // isSelf is set.
        val selfNorm = Jid.normalize(selfUser)
        try {
            val msgDao = ImCache.messageDao
            val entities = ArrayList<MessageEntity>(msgs.size)
            // These track the page's seq bounds. minSeq ignores seqs of zero or less. Seqs [0, 7,
            // 3] give maxSeq 7 and minSeq 3.
            var maxSeq = 0L
            var minSeq = Long.MAX_VALUE
            for (m in msgs) {
                val fromUser = Jid.normalize(m.fromUser)
                val isSelf = if (fromUser == selfNorm) 1 else 0
                if (m.seq > maxSeq) maxSeq = m.seq
                // Holds only for 1 ≤ seq < minSeq, so seqs of zero or less never lower the
                // minimum.
                if (m.seq in 1..<minSeq) minSeq = m.seq
                entities += MessageEntity(
                    msgId = m.msgId,
                    convId = convId,
                    seq = m.seq,
                    fromUser = fromUser,
                    isSelf = isSelf,
                    msgType = m.msgType,
                    payload = m.payloadJson,
                    status = 0,
                    sendState = 2,
                    isRead = isSelf,
                    createdAt = m.timestampSec * 1_000L,
                    mentions = m.mentions?.let { JsonUtils.toJsonArray(it) },
                )
            }
            // The watermarks move only after the insert succeeds, so a failed insert leaves both
            // unchanged.
            msgDao.insertAll(entities)
            val now = System.currentTimeMillis()
            // On a conversation with no sync row, a page of 3..7 first inserts max=min=7, then
            // advanceMinSeq lowers min to 3.
            if (maxSeq > 0) advanceMaxSeqInternal(convId, maxSeq, now)
            if (minSeq != Long.MAX_VALUE) advanceMinSeq(convId, minSeq, now)
        } catch (_: Throwable) { /* 静默 */ }
    }

    // ── Seq Watermarks ───────────────────────────────────────────────────────

    /**
     * 仅推进 syncedMaxSeq
     */
    private fun advanceMaxSeqInternal(convId: String, seq: Long, nowMs: Long) {
        // syncedMaxSeq only rises; equal or lower values are ignored.
        if (seq <= 0L) return
        val syncDao = ImCache.syncStateDao
        val ss = syncDao.findByConvId(convId)
        if (ss == null) {
            // A new row seeds both watermarks with the same seq.
            syncDao.insert(SyncStateEntity(convId = convId, syncedMaxSeq = seq, syncedMinSeq = seq, updatedAt = nowMs))
        } else if (seq > ss.syncedMaxSeq) {
            syncDao.updateSyncedMaxSeq(convId, seq, nowMs)
        }
    }

    /**
     * 推进 syncedMinSeq（历史拉取水位），只能向小调整
     */
    private fun advanceMinSeq(convId: String, seq: Long, nowMs: Long) {
        if (seq <= 0L) return
        val syncDao = ImCache.syncStateDao
        val ss = syncDao.findByConvId(convId)
        if (ss == null) {
            syncDao.insert(SyncStateEntity(convId = convId, syncedMaxSeq = seq, syncedMinSeq = seq, updatedAt = nowMs))
        } else if (ss.syncedMinSeq == null || seq < ss.syncedMinSeq!!) {
            syncDao.updateSyncedMinSeq(convId, seq, nowMs)
        }
    }

    // ── Ensure Conversation ───────────────────────────────────────────────────

    /**
     * 若会话不存在则插入最小记录
     */
    private fun insertConversation(convId: String, type: String, peerName: String?) {
        val convDao = ImCache.conversationDao
        // Does nothing if the row exists. Otherwise only convId, type and peerId are set and the
        // other columns take their defaults.
        if (convDao.getByConvId(convId) != null) return
        convDao.insert(ConversationEntity(convId = convId, type = type, peerId = peerName))
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    private fun parseStrings(arr: JSONArray): List<String> {
        val list = ArrayList<String>(arr.length())
        for (i in 0 until arr.length()) {
            // Empty strings, including the fallback for missing entries, are dropped.
            arr.optString(i, "").takeIf { it.isNotEmpty() }?.let { list += it }
        }
        return list
    }

    private fun jsonToString(payload: JSONObject): String = payload.toString()

    private fun saveAliasAndMerge(peerId: String, convId: String) {
        if (peerId.isEmpty() || convId.isEmpty() || peerId == convId) return
        val aliasDao = ImCache.aliasDao
        // If the alias already points at convId, nothing is written and no merge runs, so repeated
        // messages from the same peer do not merge again.
        if (aliasDao.findConvId(peerId) == convId) return
        aliasDao.insert(ConvAliasEntity(peerId = peerId, convId = convId))
        mergeConversation(peerId, convId)
    }

    /**
     * Moves messages, sync state and outbox entries from fromId to toId. After each reassignment,
     * rows that still carry fromId are deleted, so no child rows remain under the old id.
     */
    private fun mergeConversation(fromId: String, toId: String) {
        if (fromId == toId) return
        val convDao = ImCache.conversationDao
        val msgDao = ImCache.messageDao
        val syncDao = ImCache.syncStateDao
        val outboxDao = ImCache.outboxDao

        val fromConv = convDao.getByConvId(fromId)
        // With no conversation row under fromId, only the child rows move.
        if (fromConv == null) {
            msgDao.reassignConversation(fromId, toId)
            msgDao.deleteByConversation(fromId)
            syncDao.updateConvId(fromId, toId)
            syncDao.deleteByConvId(fromId)
            outboxDao.reassignConversation(fromId, toId)
            return
        }
        msgDao.reassignConversation(fromId, toId)
        msgDao.deleteByConversation(fromId)
        syncDao.updateConvId(fromId, toId)
        syncDao.deleteByConvId(fromId)
        outboxDao.reassignConversation(fromId, toId)

        val toConv = convDao.getByConvId(toId)
        // With no target row, the source row is renamed in place and keeps every field.
        if (toConv == null) {
            convDao.updateConvId(fromId, toId)
        } else {
            // With both rows present, the target keeps the higher unread count and clearedSeq, and
            // takes the source draft only when it has none. For example, target unread 2 and
            // source 5 gives 5. The source row is then deleted.
            val mergedUnread = maxOf(toConv.unreadCount, fromConv.unreadCount)
            if (mergedUnread != toConv.unreadCount) convDao.updateUnreadCount(toId, mergedUnread)
            if (fromConv.clearedSeq > toConv.clearedSeq) convDao.updateClearedSeq(toId, fromConv.clearedSeq)
            if (toConv.draftText.isNullOrEmpty() && !fromConv.draftText.isNullOrEmpty()) {
                convDao.updateDraft(toId, fromConv.draftText, fromConv.draftAt)
            }
            convDao.deleteByConvId(fromId)
        }
    }

    /**
     * Text uses its text field, and an empty text gives null. Other known types get a fixed label,
     * and unknown types give null, which is then written as the preview.
     */
    private fun buildPreviewForType(type: String, payload: JSONObject): String? = when (type) {
        "text" -> payload.optString("text", "").takeIf { it.isNotEmpty() }
        "image" -> "[图片]"
        "video_file" -> "[视频]"
        "audio_file" -> "[语音]"
        "location" -> "[位置]"
        "file" -> "[文件]"
        "face" -> "[表情]"
        else -> null
    }

    /**
     * Group messages carry no peer name. A c2c conversation first created by the user's own
     * message gets a null peerId.
     */
    private fun resolvePeerName(convType: String, fromUser: String, canonSelf: String): String? =
        if (convType == "group") null else fromUser.takeIf { it != canonSelf }

    // ── Conversation Clear / Delete ───────────────────────────────────────────

    /** 清空会话 */
    @JvmStatic
    fun onConversationCleared(rawConvId: String) {
        if (rawConvId.isEmpty() || !ImCache.isOpen) return
        ImCache.scope.launch { runCatching {
            if (!ImCache.isOpen) return@launch
            // Maps a peer id to its canonical conversation id, so these events update the merged
            // row.
            val convId = resolveAlias(rawConvId)
            val convDao = ImCache.conversationDao
            val msgDao = ImCache.messageDao
            val conv = convDao.getByConvId(convId)
            if (conv != null) {
                val lastSeq = conv.lastMsgSeq
                // Clears up to the last seq; a conversation with lastMsgSeq 0 is left as is.
                if (lastSeq > 0) {
                    convDao.updateClearedSeq(convId, lastSeq)
                    msgDao.hideClearedMessages(convId, lastSeq)
                }
            }
        } }
    }

    /** 删除会话 */
    @JvmStatic
    fun onConversationDeleted(rawConvId: String) {
        if (rawConvId.isEmpty() || !ImCache.isOpen) return
        ImCache.scope.launch { runCatching {
            if (!ImCache.isOpen) return@launch
            val convId = resolveAlias(rawConvId)
            val convDao = ImCache.conversationDao
            val msgDao = ImCache.messageDao
            val conv = convDao.getByConvId(convId)
            // The deleted flag is still written when no row exists under the resolved id.
            if (conv == null) {
                convDao.updateDeleted(convId, 1)
            } else {
                val lastSeq = conv.lastMsgSeq
                if (lastSeq > 0) {
                    convDao.updateClearedSeq(convId, lastSeq)
                    msgDao.hideClearedMessages(convId, lastSeq)
                }
                convDao.updateDeleted(convId, 1)
            }
        } }
    }

    // ── History loaded ────────────────────────────────────────────────────────

    /** 拉取历史后调用 */
    @JvmStatic
    fun onHistoryLoaded(convId: String, selfUser: String, msgs: List<IncomingMessage>) {
        if (convId.isEmpty() || msgs.isEmpty() || !ImCache.isOpen) return
        ImCache.scope.launch { runCatching {
            if (!ImCache.isOpen) return@launch
            saveHistoryMessages(convId, selfUser, msgs)
        } }
    }

    // ── Read / Unread ────────────────────────────────────────────────────────

    /** 本地已读 */
    @JvmStatic
    fun onLocalRead(rawConvId: String, seq: Long) {
        if (rawConvId.isEmpty() || !ImCache.isOpen) return
        ImCache.scope.launch { runCatching {
            if (!ImCache.isOpen) return@launch
            val convId = resolveAlias(rawConvId)
            val convDao = ImCache.conversationDao
            val existing = convDao.getByConvId(convId)
            if (existing != null) {
                // The read seq is clamped to the last known message: with lastMsgSeq 20, seq 25
                // becomes 20. readSeq only rises, but unread is zeroed even when readSeq stays.
                val effectiveRead = if (existing.lastMsgSeq > 0L) minOf(existing.lastMsgSeq, seq) else seq
                if (effectiveRead > existing.readSeq) {
                    convDao.updateReadSeq(convId, effectiveRead)
                }
                convDao.updateUnreadCount(convId, 0)
            }
        } }
    }

    // ── Delete message ────────────────────────────────────────────────────────

    /** 本地删除消息，UI 隐藏不真删 */
    @JvmStatic
    fun onMessageDeleted(msgId: Long) {
        // A msgId of 0 counts as absent.
        if (msgId == 0L || !ImCache.isOpen) return
        ImCache.scope.launch { runCatching {
            if (!ImCache.isOpen) return@launch
            ImCache.messageDao.hideMessage(msgId)
        } }
    }

    // ── WS handlers ──────────────────────────────────────────────────────────

    /** 收到新消息 */
    @JvmStatic
    fun onWsMessage(data: JSONObject, selfUser: String, gapFiller: ((String, Long) -> Unit)?) {
        // A missing conv_id returns from onWsMessage itself. The other fields are read from the
        // JSON on the caller's thread, before the launch.
        val convId = data.optString("conv_id", "").ifEmpty { return }
        val seq = data.optLong("seq", 0)
        val canonSelf = Jid.normalize(selfUser)
        val msgId = data.optLong("msg_id", 0)
        val fromUserRaw = data.optString("from_user", "")
        val msgType = data.optString("msg_type", "custom")
        val payloadObj = data.optJSONObject("payload") ?: JSONObject()
        val tsMs = data.optLong("ts", 0L)
        val convType = data.optString("conv_type", "c2c")
        val mentionsArr = data.optJSONArray("mentions")
        if (!ImCache.isOpen) return
        ImCache.scope.launch { runCatching {
            if (!ImCache.isOpen) return@launch
            val fromUser = Jid.normalize(fromUserRaw)
            val isSelf = if (fromUser == canonSelf) 1 else 0
            val mentions = mentionsArr?.let { parseStrings(it) }
            val msgDao = ImCache.messageDao
            val convDao = ImCache.conversationDao
            val syncDao = ImCache.syncStateDao
            val now = System.currentTimeMillis()
            // Only c2c messages from someone other than self register an alias.
            if (convType != "group" && isSelf == 0 && fromUser.isNotEmpty()) {
                saveAliasAndMerge(fromUser, convId)
            }
            val syncSs = syncDao.findByConvId(convId)
            // A gap exists only when both seqs are positive and seq skips past max+1. With stored
            // max 10, seq 11 is no gap, while seq 13 gives gapSize 3, so gapFiller gets (convId,
            // 10).
            val hasGap = seq > 0L && (syncSs?.syncedMaxSeq ?: 0L) > 0L &&
                seq > (syncSs?.syncedMaxSeq ?: 0L) + 1
            if (gapFiller != null && hasGap) {
                val gapSize = seq - (syncSs?.syncedMaxSeq ?: 0L)
                // 缺口不超过 100 条时才补拉
                if (gapSize <= 100L) {
                    // The callback is invoked on the cache coroutine and is given the last
                    // contiguous seq.
                    gapFiller(convId, syncSs?.syncedMaxSeq ?: 0L)
                }
            }
            val payloadJson = jsonToString(payloadObj)
            msgDao.insert(MessageEntity(
                msgId = msgId, convId = convId, seq = seq,
                fromUser = fromUser, isSelf = isSelf, msgType = msgType,
                payload = payloadJson, status = 0,
                sendState = 2, isRead = isSelf,
                createdAt = if (tsMs > 0) tsMs else now,
                mentions = mentions?.let { JsonUtils.toJsonArray(it) },
            ))
            // Makes sure a conversation row exists before updateLastMsg writes to it.
            insertConversation(convId, convType, resolvePeerName(convType, fromUser, canonSelf))
            val preview = buildPreviewForType(msgType, payloadObj)
            val tsOrNow = if (tsMs > 0L) tsMs else now
            // lastMsgAt and orderTime both take the message time, falling back to now, and the
            // recall flag is reset.
            convDao.updateLastMsg(convId, seq, preview, tsOrNow, 0, tsOrNow)
            if (isSelf == 0) convDao.incrementUnreadCount(convId)
            // With a gap, syncedMaxSeq stays at its old value, so later messages still measure
            // from the last contiguous seq.
            if (!hasGap) advanceMaxSeqInternal(convId, seq, now)
        } }
    }

    /** 消息内容修改 */
    @JvmStatic
    fun onWsMessageModified(msgId: Long, payload: JSONObject, editedAtMs: Long?) {
        if (msgId == 0L || !ImCache.isOpen) return
        // The payload is serialized before the launch, on the caller's thread.
        val payloadStr = jsonToString(payload)
        ImCache.scope.launch { runCatching {
            if (!ImCache.isOpen) return@launch
            ImCache.messageDao.updatePayload(msgId, payloadStr, editedAtMs)
        } }
    }

    /** 已读回执 */
    @JvmStatic
    fun onWsRead(userIdRaw: String, convId: String, seq: Long, selfUser: String) {
        if (convId.isEmpty() || !ImCache.isOpen) return
        val canonReader = Jid.normalize(userIdRaw)
        val canonSelf = Jid.normalize(selfUser)
        ImCache.scope.launch { runCatching {
            if (!ImCache.isOpen) return@launch
            val convDao = ImCache.conversationDao
            // Our own receipts only raise readSeq and always zero unread. A peer's receipt
            // overwrites peerReadSeq with no comparison.
            if (canonReader == canonSelf) {
                val existing = convDao.getByConvId(convId)
                if (existing == null || seq > existing.readSeq) convDao.updateReadSeq(convId, seq)
                convDao.updateUnreadCount(convId, 0)
            } else {
                convDao.updatePeerReadSeq(convId, seq)
            }
        } }
    }

    /** 消息撤回 */
    @JvmStatic
    fun onWsRecall(msgId: Long) {
        if (msgId == 0L || !ImCache.isOpen) return
        ImCache.scope.launch { runCatching {
            if (!ImCache.isOpen) return@launch
            val msgDao = ImCache.messageDao
            val convDao = ImCache.conversationDao
            // The message is fetched before markPending. The conversation's recall flag is set
            // only if the recalled message is its current last message.
            val msg = msgDao.findByMsgId(msgId)
            msgDao.markPending(msgId)
            if (msg != null) {
                val conv = convDao.getByConvId(msg.convId)
                if (conv != null && conv.lastMsgSeq == msg.seq) {
                    convDao.updateLastMsgRecall(msg.convId, 1)
                }
            }
        } }
    }

    // ── Internal resolveAlias ─────────────────────────────────────────────────

    /** alias → canonical convId 解析 */
    @JvmStatic
    fun resolveAlias(rawConvId: String): String {
        // A missing alias, a closed cache or a failed lookup all return the raw id; the lookup key
        // is normalized.
        if (rawConvId.isEmpty() || !ImCache.isOpen) return rawConvId
        return runCatching {
            ImCache.aliasDao.findConvId(Jid.normalize(rawConvId)) ?: rawConvId
        }.getOrDefault(rawConvId)
    }

    // ── 内部数据类 ─────────────────────────────────────────────────────────────

    class IncomingMessage(
        @JvmField val msgId: Long,
        @JvmField val seq: Long,
        @JvmField val fromUser: String,
        @JvmField val msgType: String,
        @JvmField val payloadJson: String,
        @JvmField val timestampSec: Long,
        @JvmField val mentions: List<String>?,
    )

    /**
     * Conversation snapshot taken by upsertConversations. timestampSec is in seconds, and zero
     * means unknown.
     */
    class ConversationInfo2(
        @JvmField val convId: String,
        @JvmField val type: String,
        @JvmField val peer: String,
        @JvmField val seq: Long,
        @JvmField val timestampSec: Long,
        @JvmField val unreadCount: Int,
        @JvmField val readSeq: Long,
        @JvmField val peerName: String?,
        @JvmField val avatarUrl: String?,
        @JvmField val lastPreview: String?,
    )
}
