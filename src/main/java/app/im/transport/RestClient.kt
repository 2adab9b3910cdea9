/*
 * Sends asynchronous JSON requests over OkHttp against a base URL, adding a bearer token when one
 * is set. request builds the URL and method and enqueues the call. It then sorts the reply:
 * non-2xx becomes a failure code and message, and a 2xx body is read as an object, else as an
 * array, else reported as a failure. The verb helpers only fix the method and body.
 */
package app.im.transport

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 * RESTClient（基于 OkHttp）
 * - token 非空时传 Authorization: Bearer <token>
 * - GET/POST/PATCH/DELETE 异步请求
 * - 非 2xx 时解析 code/msg 回调失败
 */
class RestClient(
    private val restBase: String,          // 例如 https://host/api 或 http://host/api
    @Volatile var token: String = ""
) {
    /**
     * Created on the first request and then reused for every later call.
     */
    private val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }

    private val jsonMediaType = "application/json".toMediaType()

    fun request(
        method: String,
        path: String,
        body: JSONObject?,
        onJson: (JSONObject) -> Unit,
        onArray: ((JSONArray) -> Unit)?,
        onFail: (code: Int, msg: String) -> Unit
    ) {
        // Trailing slashes on the base are dropped, so "api/" plus "/msgs" gives "api/msgs"; the
        // path must bring its own leading slash.
        val url = restBase.trimEnd('/') + path
        val reqBody = body?.toString()?.toRequestBody(jsonMediaType)

        val reqBuilder = Request.Builder().url(url)
        if (token.isNotEmpty()) reqBuilder.header("Authorization", "Bearer $token")

        // A method string that matches none of these leaves the builder at its default GET.
        when (method) {
            "GET"    -> reqBuilder.get()
            "POST"   -> reqBuilder.post(reqBody ?: "".toRequestBody(jsonMediaType))
            "PATCH"  -> reqBuilder.patch(reqBody ?: "".toRequestBody(jsonMediaType))
            "DELETE" -> if (reqBody != null) reqBuilder.delete(reqBody) else reqBuilder.delete()
        }

        val request = reqBuilder.build()
        val call = httpClient.newCall(request)
        // The callbacks run later on OkHttp's worker threads, not on the caller's thread.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Code -1 marks a transport failure, such as a timeout or no connection.
                onFail(-1, e.message ?: "network error")
            }

            override fun onResponse(call: Call, response: Response) {
                val text = response.body?.string() ?: ""
                if (!response.isSuccessful) {
                    // 非 2xx，尝试解析业务错误
                    var code = response.code
                    var msg = text
                    try {
                        val obj = JSONObject(text)
                        // A 400 reply of {"code":1001,"msg":"bad"} yields onFail(1001, "bad"); a
                        // non-JSON body keeps 400 and the raw text.
                        if (obj.has("code")) code = obj.optInt("code", code)
                        if (obj.has("msg")) msg = obj.optString("msg", text)
                    } catch (_: Exception) { /* 保留原始 */ }
                    onFail(code, msg)
                    return
                }
                // 2xx
                val obj = try { JSONObject(text) } catch (e: Exception) { null }
                if (obj != null) {
                    onJson(obj)
                    return
                }
                // Reached only when the 2xx body is not a JSON object.
                val arr = try { JSONArray(text) } catch (e2: Exception) { null }
                if (arr == null) {
                    onFail(-2, "bad response: $text")
                    return
                }
                // Without onArray, the array is wrapped as {"list": [...]} and delivered through
                // onJson.
                if (onArray != null) onArray(arr) else onJson(JSONObject().put("list", arr))
            }
        })
    }

    fun get(path: String, onJson: (JSONObject) -> Unit, onArray: ((JSONArray) -> Unit)? = null, onFail: (code: Int, msg: String) -> Unit) =
        request("GET", path, null, onJson, onArray, onFail)

    fun post(path: String, body: JSONObject?, onJson: (JSONObject) -> Unit, onFail: (code: Int, msg: String) -> Unit) =
        request("POST", path, body, onJson, null, onFail)

    fun patch(path: String, body: JSONObject?, onJson: (JSONObject) -> Unit, onFail: (code: Int, msg: String) -> Unit) =
        request("PATCH", path, body, onJson, null, onFail)

    /**
     * Always sends DELETE without a body.
     */
    fun delete(path: String, onJson: (JSONObject) -> Unit, onFail: (code: Int, msg: String) -> Unit) =
        request("DELETE", path, null, onJson, null, onFail)
}
