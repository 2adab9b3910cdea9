/*
 * Keeps the local IM cache in step with one outgoing message's life: onSending writes an outbox
 * row and a temporary message, onAckConfirmed swaps that message's temporary ids for the server's,
 * and onSendFailed and bumpRetry mark the outbox row for retry. Every write runs later on
 * ImCache.scope, checks isOpen both before launching and inside the coroutine, and swallows any
 * error, so callers get no result. The temporary row is found again by recomputing localMsgIdFor
 * from clientMsgId, which works only because that function gives the same value for the same
 * string every time.
 */
package com.ixdetor.im.conversation.cache

import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 发送、重试、ACK 的缓存写接口。
 */
internal object CacheSend {

    // 更新已同步序列号
    private fun updateSeqEntry(convId: String, seq: Long, updatedAt: Long, syncDao: SyncStateDao) {
        // Non-positive seqs are ignored, and the stored value only moves forward: if 50 is stored,
        // a later 40 changes nothing.
        if (seq <= 0L) return
        val existing = syncDao.findByConvId(convId)
        if (existing == null) {
            syncDao.insert(SyncStateEntity(convId, seq, seq, updatedAt))
        } else if (seq > existing.syncedMaxSeq) {
            syncDao.updateSyncedMaxSeq(convId, seq, updatedAt)
        }
    }

    /**
     * 发送重试：bump 指定 outbox 条目的重试次数
     */
    @JvmStatic
    fun bumpRetry(clientMsgId: String, error: String?) {
        if (clientMsgId.isEmpty()) return
        if (!ImCache.isOpen) return
        // The coroutine re-checks isOpen because the cache may close between launch and execution.
        ImCache.scope.launch {
            try {
                if (!ImCache.isOpen) return@launch
                ImCache.outboxDao.markRetry(clientMsgId, error)
            } catch (e: Throwable) {
            }
        }
    }

    /** 确保会话存在 */
    private fun ensureConversation(convId: String, type: String, peerId: String?) {
        val conversationDao = ImCache.conversationDao
        // This is insert-if-absent because insert uses REPLACE; calling it unconditionally would
        // overwrite an existing conversation with a default-filled entity.
        if (conversationDao.getByConvId(convId) == null) {
            conversationDao.insert(
                ConversationEntity(
                    convId = convId, type = type, peerId = peerId,
                )
            )
        }
    }

    /**
     * ACK 确认：服务器确认消息后更新本地缓存。
     * 操作队列：替换临时 msgId/seq、删除 outbox、更新会话、更新同步状态。
     */
    @JvmStatic
    fun onAckConfirmed(convId: String, clientMsgId: String, realMsgId: Long, realSeq: Long, realTsMs: Long) {
        // An empty clientMsgId or a zero server msgId turns the ACK into a no-op.
        if (clientMsgId.isEmpty() || realMsgId == 0L) return
        if (!ImCache.isOpen) return
        ImCache.scope.launch {
            try {
                if (!ImCache.isOpen) return@launch
                val messageDao = ImCache.messageDao
                val conversationDao = ImCache.conversationDao
                val syncDao = ImCache.syncStateDao
                val now = System.currentTimeMillis()
                // 别名解析：得到规范 conv_id
                val canonicalConvId = CacheWrite.resolveAlias(convId)
                // 获取本地临时条目
                val localTemp = messageDao.findByClientMsgId(canonicalConvId, clientMsgId)
                // 计算本地临时负 msgId
                val localMsgId = localMsgIdFor(clientMsgId)

                // A negative msgId means the row is still the temporary one; if it was already
                // replaced, this falls through to the else branch.
                if (localTemp != null && localTemp.msgId < 0) {
                    // 存在本地临时消息：先处理 seq 冲突避免唯一键冲突
                    val seqConflict = messageDao.findBySeq(canonicalConvId, realSeq)
                    // A row holding realSeq that is the temporary row itself is kept, since it is
                    // about to be replaced.
                    if (seqConflict != null && seqConflict.msgId != localMsgId) {
                        // 已存在同 seq 的其他消息，删除冲突项以腾出 seq
                        messageDao.deleteByMsgId(seqConflict.msgId)
                    }
                    // 原地替换：更新 msgId/seq 保留 client_msg_id 锚点
                    messageDao.replaceTempMessage(localMsgId, realMsgId, realSeq)
                    // created_at keeps the local send time unless the ACK carries a positive
                    // timestamp.
                    if (realTsMs > 0L) {
                        messageDao.updateCreatedAt(realMsgId, realTsMs)
                    }
                } else {
                    // 本地无临时消息：删除旧的本地幻影条目（如有）
                    messageDao.deleteByMsgId(localMsgId)
                }
                // 删除发件箱条目
                ImCache.outboxDao.deleteByClientMsgId(clientMsgId)
                // 优先使用 ACK 时间戳；仅当 ts 缺失时使用本地 now
                val tsMs = if (realTsMs > 0L) realTsMs else now
                // 更新会话预览和游标
                val preview = buildPreview(messageDao.findByMsgId(realMsgId)?.msgType, messageDao.findByMsgId(realMsgId)?.payload)
                // The preview is read from the row under realMsgId, after the replacement. This
                // update applies only when the stored last_msg_seq is at most realSeq, and a null
                // preview keeps the old one.
                conversationDao.updateLastMsg(canonicalConvId, realSeq, preview, tsMs, 0, tsMs)
                // 更新同步状态
                updateSeqEntry(canonicalConvId, realSeq, now, syncDao)
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * 发送失败：将本地消息标记为失败状态。
     * 操作队列：更新消息发送状态、标记发件箱条目。
     */
    @JvmStatic
    fun onSendFailed(clientMsgId: String, error: String?) {
        if (clientMsgId.isEmpty()) return
        if (!ImCache.isOpen) return
        ImCache.scope.launch {
            try {
                if (!ImCache.isOpen) return@launch
                val localMsgId = localMsgIdFor(clientMsgId)
                val built = ImCache.messageDao.findByMsgId(localMsgId)
                // Only temporary rows whose send state is not 2 are set to 1; the outbox row is
                // marked for retry either way.
                if (built != null && built.msgId < 0 && built.sendState != 2) {
                    ImCache.messageDao.updateSendState(localMsgId, 1)
                }
                // 标记发件箱重试
                ImCache.outboxDao.markRetry(clientMsgId, error)
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * 发送中：写入发件箱条目和本地临时消息，并确保会话存在。
     */
    @JvmStatic
    fun onSending(
        convId: String,
        convType: String,
        clientMsgId: String,
        msgType: String,
        payload: JSONObject,
        mentions: List<String>?,
        selfUser: String,
    ) {
        if (convId.isEmpty() || clientMsgId.isEmpty()) return
        // The payload is serialized here, on the caller's thread, so later changes to the
        // JSONObject do not reach the stored copy.
        val canonSelf = selfUser.normalize()
        val payloadStr = payload.toString()
        if (!ImCache.isOpen) return
        ImCache.scope.launch {
            try {
                if (!ImCache.isOpen) return@launch
                val now = System.currentTimeMillis()
                val localMsgId = localMsgIdFor(clientMsgId)
                val localSeq = localSeqFor(clientMsgId)
                // 群聊直接使用 convId，其余走别名解析
                val canonicalConvId = if (convType == "group") convId else CacheWrite.resolveAlias(convId)
                // The outbox keeps the caller's convId, not the alias-resolved one.
                ImCache.outboxDao.insert(OutboxEntity(clientMsgId, convId, msgType, payloadStr, now, 0, null))
                val messageDao = ImCache.messageDao
                val mentionsStr = mentions?.let { StringListCodec.encode(it) }
                messageDao.insert(
                    MessageEntity(
                        localMsgId, canonicalConvId, localSeq, canonSelf, 1, msgType, payloadStr, 0, 0, 1,
                        createdAt = now, clientMsgId = clientMsgId, mentions = mentionsStr,
                    )
                )
                // For non-group chats the peer id is the normalized convId: "c2c_1000_2000"
                // becomes "2000".
                ensureConversation(canonicalConvId, convType, if (convType != "group") convId.normalize() else null)
            } catch (e: Throwable) {
            }
        }
    }

    /** 读取发件箱中的全部条目；缓存未打开或读取失败时返回空列表 */
    @JvmStatic
    fun pendingOutbox(): List<OutboxEntity> {
        // A closed cache or a failed read both yield an empty list, so callers cannot tell these
        // apart from an empty outbox.
        if (!ImCache.isOpen) return emptyList()
        return try {
            ImCache.outboxDao.listAll()
        } catch (e: Throwable) {
            emptyList()
        }
    }

    // 根据消息类型生成会话预览文本
    private fun buildPreview(msgType: String?, payload: String?): String? {
        return when (msgType) {
            "video_file" -> "[视频]"
            "face" -> "[表情]"
            "file" -> "[文件]"
            "text" -> {
                if (payload.isNullOrEmpty()) {
                    null
                } else {
                    try {
                        // A blank or unparseable text payload gives null, which leaves the old
                        // preview in place through COALESCE in updateLastMsg.
                        JSONObject(payload).optString("text", "").let { if (it.isNotEmpty()) it else null }
                    } catch (e: Throwable) {
                        null
                    }
                }
            }
            "image" -> "[图片]"
            "audio_file" -> "[语音]"
            "location" -> "[位置]"
            else -> null
        }
    }

    /** 由 clientMsgId 生成本地临时负 msgId */
    @JvmStatic
    fun localMsgIdFor(clientMsgId: String): Long {
        // The hash comes from an Int, so its absolute value is at most 2147483648 and the modulo
        // never changes it. The result therefore lies between -3147483648 and -1000000000.
        // Example: hash -5 becomes 5, giving -1000000005.
        var hash = clientMsgId.hashCode().toLong()
        if (hash == Long.MIN_VALUE) {
            hash = 0L
        } else if (hash < 0L) {
            hash = -hash
        }
        return -1000000000L - hash % 10000000000L
    }

    /** 由 clientMsgId 生成本地临时 seq（位于 Long 上限附近） */
    @JvmStatic
    fun localSeqFor(clientMsgId: String): Long {
        var hash = clientMsgId.hashCode().toLong()
        if (hash == Long.MIN_VALUE) {
            hash = 0L
        } else if (hash < 0L) {
            hash = -hash
        }
        // The base equals Long.MAX_VALUE minus 10000000000. Adding at most 2147483648 cannot
        // overflow. Example: hash 5 gives 9223372026854775812.
        return hash % 10000000000L + 9223372026854775807L
    }

}
