package app.json.core;

import com.alibaba.fastjson.JSONObject;

/**
 * Ordered JSON object built entry by entry.
 */
public class JsonMap {
    private final JSONObject map = new JSONObject(true);

    public JsonMap put(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public String toJsonString() {
        return map.toJSONString();
    }
}
