/*
 * Mutable connection settings for the client; @JvmOverloads lets Java callers omit the trailing
 * defaults.
 */
package app.client

/**
 * IM 客户端配置
 * - wsEndpoint：如 wss://im.example.com/ws
 * - restEndpoint：如 https://im.example.com/api
 * - pingIntervalSec：可选，发送ping间隔（默认30s）
 * - reconnectInitialDelaySec / reconnectMaxDelaySec：重连退避参数
 */
data class IMConfig @JvmOverloads constructor(
    var wsEndpoint: String,
    var restEndpoint: String,
    var pingIntervalSec: Long = 30,
    var reconnectInitialDelaySec: Long = 1,
    var reconnectMaxDelaySec: Long = 30,
    @JvmField var debug: Boolean = false
)

/**
 * Both names refer to the same config class.
 */
typealias XmfIMConfig = IMConfig
