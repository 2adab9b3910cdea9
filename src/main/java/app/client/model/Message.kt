package app.client.model

/**
 * A message of the IM client: server id, per-conversation seq, sender, type and payload.
 * Timestamps are in seconds.
 */
class Message(
    val convId: String,
    val msgId: Long,
    @JvmField val seq: Long,
    val fromUser: String,
    type: MessageType,
    val payload: Map<String, Any?>,
    val timestamp: Long,
    val clientMsgId: String,
    val convType: String,
    val mentionedUserIds: List<String>,
) : app.client.b2.Message(convId, msgId, fromUser, type, payload) {
    /** The sender and payload under the names Java callers read. */
    @JvmField val from: String = fromUser
    @JvmField val content: Map<String, Any?> = payload

    val id: Long get() = msgId
}
