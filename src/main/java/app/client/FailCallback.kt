package app.client

/** 失败回调：code 为服务端或传输层错误码（-1 网络错误，-2 响应无法解析） */
fun interface FailCallback {
    fun onFail(code: Int, msg: String)
}
