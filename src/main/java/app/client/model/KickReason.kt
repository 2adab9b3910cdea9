package app.client.model

/** Why the server closed the session: another login of the account, or its sig was revoked. */
enum class KickReason(val value: String) {
    OTHER_DEVICE("other_device"),
    SIG_EXPIRED("sig_expired");

    companion object {
        @JvmStatic
        fun fromValue(value: String?): KickReason = values().firstOrNull { it.value == value } ?: OTHER_DEVICE
    }
}
