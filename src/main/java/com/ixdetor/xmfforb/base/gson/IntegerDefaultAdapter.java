/*
 * Gson adapter for Integer that turns an empty string or the text "null" into 0, parses anything
 * else with getAsInt, and writes values back as JSON numbers.
 */
package com.ixdetor.xmfforb.base.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * 处理Integer类型为""
 */

public class IntegerDefaultAdapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {
    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Exceptions from getAsString, such as those on objects or arrays, are ignored so that
        // parsing below reports the real error.
        try {
            if (json.getAsString().equals("") || json.getAsString().equals("null")) {//定义为int类型，如果后台返回""则设置为0,可自行修改
                return 0;
            }
        } catch (Exception ignore) {
        }
        try {
            // The string "12" yields 12, while the string "12.5" fails integer parsing and
            // surfaces as JsonSyntaxException.
            return json.getAsInt();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
