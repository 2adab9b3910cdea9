/*
 * Thin fastjson wrappers: parse JSON text into a class, or pull an error text out of a response.
 */
package app.json.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JsonConverter {

    public static <T> T parse(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /**
     * The response's retMessageSub, else its retMessage, else "".
     */
    public static String getErrorMessage(Object response) {
        JSONObject json = (JSONObject) JSON.toJSON(response);
        if (json == null) {
            return "";
        }
        String message = json.getString("retMessageSub");
        // An empty retMessageSub falls back too: "" with retMessage "Timeout" gives "Timeout".
        if (message == null || message.isEmpty()) {
            message = json.getString("retMessage");
        }
        return message == null ? "" : message;
    }
}
