package app.client.bridge

import app.client.ImClient
import app.client.ImListener
import app.client.model.ConnectState
import app.client.model.KickReason
import app.client.model.Message
import app.client.model.MessageType

/**
 * Hands the IM client's events to the application: new messages, connection state, kicks and
 * recalls. The client holds listeners weakly, so the bridge keeps its own.
 */
object MessageBridge {

    private var listener: ImListener? = null

    @JvmStatic
    fun attach(
        onMessage: (Message) -> Unit,
        onState: (ConnectState) -> Unit,
        onKicked: (KickReason) -> Unit,
        onRevoked: ((Long, String) -> Unit)?,
    ) {
        listener?.let { ImClient.getInstance().removeListener(it) }
        val l = object : ImListener {
            override fun onRecvNewMessage(msg: Message) = onMessage(msg)
            override fun onConnectStateChanged(state: ConnectState) = onState(state)
            override fun onKickedOffline(reason: KickReason) = onKicked(reason)
            override fun onRecvMessageRevoked(messageId: Long, fromUser: String) {
                onRevoked?.invoke(messageId, fromUser)
            }
        }
        listener = l
        ImClient.getInstance().addListenerWeak(l)
    }

    /**
     * A meeting-room (video call) signal: a custom message of the live-call service, which the app
     * does not show or notify; interview notices (custom messages with an actionType) are not.
     */
    @JvmStatic
    fun isMeetMessage(m: Message): Boolean = m.type == MessageType.CUSTOM && m.payload["businessID"] == "av_call"

    /** System messages are notices outside any chat, so the conversation list stays as it is. */
    @JvmStatic
    fun shouldRefreshConversations(m: Message): Boolean = m.type != MessageType.SYSTEM
}
