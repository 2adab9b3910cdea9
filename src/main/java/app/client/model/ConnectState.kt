package app.client.model

/** Connection state of the IM client; CLOSED before login, after logout and after a kick. */
enum class ConnectState {
    CONNECTING, OPEN, RECONNECTING, CLOSED
}
