/*
 * A single-method success callback with no result, so a lambda can implement it.
 */
package app.client

/** 操作成功回调（无返回值） */
fun interface VoidCallback {
    fun onSuccess()
}
