/*
 * Wraps one OkHttp WebSocket to a fixed URL. connect opens it and routes open, text, close and
 * error events to the constructor callbacks. send and close then act on the socket from the latest
 * connect.
 */
package app.im.transport

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

/**
 * WebSocket 封装（基于 OkHttp）
 * - 连接、发送消息、关闭
 * - 将文本消息回调给上层
 */
class WsClient(
    private val url: String,
    private val onOpen: () -> Unit,
    private val onText: (String) -> Unit,
    private val onClose: (code: Int, reason: String) -> Unit,
    private val onError: (Throwable) -> Unit
) {
    /**
     * OkHttp pings every 30 seconds to keep the link alive, and a zero read timeout lets the
     * socket stay idle indefinitely.
     */
    private val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .pingInterval(30, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.SECONDS) // stream
            .connectTimeout(15, TimeUnit.SECONDS)
            .build()
    }
    /**
     * Null until connect runs; before that, send and close return false.
     */
    private var webSocket: WebSocket? = null

    fun connect() {
        val req = Request.Builder().url(url).build()
        webSocket = httpClient.newWebSocket(req, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                this@WsClient.onOpen()
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                onText(text)
            }

            // Binary frames are silently dropped.
            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                // 二进制消息不处理
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // 1005 means the peer sent no status code, and it may not be sent back in a close
                // frame, so the reply uses 1000.
                webSocket.close(if (code == 1005) 1000 else code, reason)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                this@WsClient.onClose(code, reason)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                this@WsClient.onError(t)
            }
        })
    }

    fun send(text: String): Boolean = webSocket?.send(text) ?: false

    fun close(code: Int, reason: String): Boolean {
        return webSocket?.close(code, reason) ?: false
    }
}
