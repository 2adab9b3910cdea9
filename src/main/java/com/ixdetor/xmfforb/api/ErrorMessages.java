/*
 * Turns any failure from a Retrofit call into a single message string for the user, keyed on the
 * HTTP status when there is one.
 */
package com.ixdetor.xmfforb.api;

import retrofit2.HttpException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ErrorMessages {

    /**
     * Any other throwable gets the network text. For HttpException, code() of 401 and 403 get fixed texts.
     * Other values from 400 to 499 prefer the body's message. Everything else gets the service
     * text.
     */
    public static String getErrorMessage(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException error = (HttpException) throwable;
            if (error.code() == 401) {
                return "登录已失效，请重新登录";
            }
            if (error.code() == 403) {
                return "当前账号无权执行此操作";
            }
            if (error.code() >= 400 && error.code() < 500) {
                try {
                    if (error.response() != null && error.response().errorBody() != null) {
                        JSONObject body = new JSONObject(error.response().errorBody().string());
                        Object message = body.opt("message");
                        // The message field may be a plain string or an array of strings; for an
                        // array only the first entry is used.
                        if (message instanceof JSONArray) {
                            JSONArray messages = (JSONArray) message;
                            // optString(0) yields an empty string for an empty array, which the
                            // blank check below then rejects.
                            message = messages.optString(0);
                        }
                        if (message instanceof String && !((String) message).trim().isEmpty()) {
                            return (String) message;
                        }
                    }
                } catch (Exception ignored) {
                }
                // Reached when the body is absent, is not a JSON object, or has no non-blank
                // message, for example {"message": []} or {"error": "x"}; parse errors are
                // swallowed above to land here too.
                return "提交信息不符合要求，请检查后重试";
            }
            // Covers 5xx and every other status outside 400 to 499.
            return "服务暂时异常，请稍后重试";
        }
        return "网络连接异常，请检查网络后重试";
    }
}
