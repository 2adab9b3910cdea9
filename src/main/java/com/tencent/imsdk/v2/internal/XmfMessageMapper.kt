/*
 * Converts a client Message into a V2TIMMessage by copying the id, seq, timestamp and sender, and
 * by deriving the self and read flags. It then picks a group or one-to-one target and decodes the
 * payload map into one typed element. Whether a conversation is a group is looked up first in a
 * concurrent cache that rememberConvType fills. Without a cache entry, any id that is not a UUID
 * counts as a group. The login user defaults to the client's current user, or to an empty string
 * if that lookup throws.
 */
package com.tencent.imsdk.v2.internal

import app.client.XmfIMClient
import app.client.model.Message
import app.client.model.MessageType
import com.tencent.imsdk.v2.V2TIMCustomElem
import com.tencent.imsdk.v2.V2TIMFileElem
import com.tencent.imsdk.v2.V2TIMImageElem
import com.tencent.imsdk.v2.V2TIMManagerConstants
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSoundElem
import com.tencent.imsdk.v2.V2TIMTextElem
import com.tencent.imsdk.v2.V2TIMVideoElem
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * XMF Message -> [V2TIMMessage] mapping.
 *
 * - Elements decode from payload type+JSON (text/image/sound/video/file/custom).
 * - conversation type comes from the conversation type cache, falling back to the conversation id pattern
 */
internal object XmfMessageMapper {

    // ===== conversation type cache =====

    private val convTypeCache = ConcurrentHashMap<String, String>()

    /**
     * An entry written here overrides the UUID fallback in isGroupConv, and a later call for the
     * same id replaces the earlier value.
     */
    @JvmStatic
    fun rememberConvType(convId: String, isGroup: Boolean) {
        convTypeCache[convId] = if (isGroup) "group" else "c2c"
    }

    /**
     * The anchors require the whole id to match the 8-4-4-4-12 hex layout, in either letter case.
     */
    private val uuidRegex = Regex("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$")

    /**
     * Example: with no cache entry, the id room42 fails the UUID pattern and is treated as a
     * group, while an id in UUID form is treated as one-to-one.
     */
    private fun isGroupConv(convId: String): Boolean {
        val cached = convTypeCache[convId]
        if (cached != null) return cached == "group"
        // fallback: conversation ids that are not UUIDs are treated as groups
        return !uuidRegex.matches(convId)
    }

    /**
     * Any exception here gives an empty id, so isSelf then holds only for messages whose sender is
     * also empty.
     */
    private fun currentLoginUser(): String = try {
        XmfIMClient.getInstance().currentUserId
    } catch (t: Throwable) {
        ""
    }

    // ===== public =====

    @JvmStatic
    @JvmOverloads
    fun toV2TIM(msg: Message, loginUser: String = currentLoginUser()): V2TIMMessage {
        val v = V2TIMMessage()
        // The numeric message id is stored as its string form.
        v.msgID = msg.msgId.toString()
        v.seq = msg.seq
        v.timestamp = msg.timestamp
        v.status = V2TIMManagerConstants.V2TIM_MSG_STATUS_SEND_SUCC
        v.isSelf = (msg.fromUser == loginUser)
        // own messages count as read
        v.read = v.isSelf
        // For a group, the conversation id becomes groupID and userID still carries the sender;
        // for one-to-one, only userID is set.
        if (isGroupConv(msg.convId)) {
            v.groupID = msg.convId
            v.userID = msg.fromUser
        } else {
            v.userID = msg.fromUser
        }
        fillElem(v, msg)
        return v
    }

    // ===== element decoding =====

    private fun fillElem(v: V2TIMMessage, msg: Message) {
        val obj = msg.payload
        // Each branch sets elemType and a single element; any type not listed reaches the empty
        // else branch and sets neither.
        when (msg.type) {
            MessageType.TEXT -> {
                v.elemType = 1
                // A missing or non-string text value becomes an empty string, and the text element
                // gets that same value.
                v.text = obj["text"] as? String ?: ""
                v.setTextElem(V2TIMTextElem().apply { text = v.text })
            }
            MessageType.IMAGE -> {
                v.elemType = 3
                v.setImageElem(V2TIMImageElem().apply {
                    // Media paths take the url key first and fall back to path; if neither key
                    // holds a string, the path is null.
                    path = obj["url"] as? String ?: (obj["path"] as? String)
                })
            }
            MessageType.AUDIO_FILE -> {
                v.elemType = 4
                v.setSoundElem(V2TIMSoundElem().apply {
                    path = obj["url"] as? String ?: (obj["path"] as? String)
                    // Duration accepts any Number, so a value of 3.7 truncates to 3, and a missing
                    // value gives 0.
                    duration = (obj["duration"] as? Number)?.toInt() ?: 0
                })
            }
            MessageType.VIDEO_FILE -> {
                v.elemType = 5
                v.setVideoElem(V2TIMVideoElem().apply {
                    videoPath = obj["url"] as? String ?: (obj["path"] as? String)
                    snapshotPath = obj["snapshot"] as? String
                    duration = (obj["duration"] as? Number)?.toInt() ?: 0
                })
            }
            MessageType.FILE -> {
                v.elemType = 6
                v.setFileElem(V2TIMFileElem().apply {
                    path = obj["url"] as? String ?: (obj["path"] as? String)
                    // The snake_case key file_name is tried before the camelCase fileName.
                    fileName = obj["file_name"] as? String ?: (obj["fileName"] as? String)
                })
            }
            MessageType.CUSTOM, MessageType.SYSTEM -> {
                v.elemType = 2
                // The whole payload map is serialized to JSON and encoded as UTF-8. The same byte
                // array goes into customData and into the element, and desc comes from the
                // payload.
                val raw = JSONObject(obj).toString().toByteArray(Charsets.UTF_8)
                v.customData = raw
                v.setCustomElem(V2TIMCustomElem().apply {
                    data = raw
                    desc = obj["desc"] as? String
                })
            }
            else -> { }
        }
    }

}
