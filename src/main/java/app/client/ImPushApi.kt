/*
 * Forwards a push platform and token registration straight to the client.
 */
package app.client

class ImPushApi(private val client: XmfIMClient) {
    fun registerPushToken(platform: String, token: String, callback: VoidCallback?, fail: FailCallback?) {
        client.registerPushToken(platform, token, callback, fail)
    }
}
