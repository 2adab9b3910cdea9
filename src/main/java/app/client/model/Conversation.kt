package app.client.model

/** A conversation as the cache lists it; times in seconds. */
data class Conversation(
    val cid: String,
    val type: String,
    val peerId: String,
    val groupId: String?,
    val lastMsgId: Long,
    val lastMsgTime: Long,
    val unreadCount: Int,
    val readTime: Long,
    val peerNickname: String?,
    val peerAvatar: String?,
    val lastMsgPreview: String?,
)
