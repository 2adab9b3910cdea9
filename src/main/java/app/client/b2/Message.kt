package app.client.b2

/**
 * An IM message as push/LocalNotifier reads it. The client delivers [app.client.model.Message],
 * which is this message under the client's own field names.
 */
open class Message(
    @JvmField val conversationId: String,
    @JvmField val messageId: Long,
    @JvmField val senderId: String,
    @JvmField val type: MessageType,
    @JvmField val extras: Map<String, Any?>,
)
