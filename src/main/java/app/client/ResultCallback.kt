/*
 * A single-method success callback that carries a typed result, so a lambda can implement it.
 */
package app.client

/** 业务成功回调（有返回值） */
fun interface ResultCallback<T> {
    fun onSuccess(result: T)
}
