/*
 * Gson adapter for Long that maps an empty string or the text "null" to 0 and otherwise parses
 * with getAsLong; serialization writes a JSON number.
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
 * 处理Long类型为""
 */

public class LongDefaultAdapter implements JsonSerializer<Long>, JsonDeserializer<Long> {
    @Override
    public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Exceptions from getAsString on non-primitive elements are swallowed, so the parse step
        // below decides the result.
        try {
            if (json.getAsString().equals("") || json.getAsString().equals("null")) {//定义为long类型，如果后台返回""则设置为0,可自行修改
                return 0l;
            }
        } catch (Exception ignore) {
        }
        try {
            // The string "9000000000" parses to 9000000000L, which exceeds the int range;
            // non-numeric text becomes JsonSyntaxException.
            return json.getAsLong();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
