package app.client.b2

/** Message types as the IM server names them in msg_type. */
enum class MessageType(val value: String) {
    TEXT("text"),
    IMAGE("image"),
    AUDIO_FILE("audio_file"),
    VIDEO_FILE("video_file"),
    FILE("file"),
    CUSTOM("custom"),
    SYSTEM("system");

    companion object {
        /** An unknown or missing msg_type reads as CUSTOM, as the cache stores it. */
        @JvmStatic
        fun fromValue(value: String?): MessageType = values().firstOrNull { it.value == value } ?: CUSTOM
    }
}
