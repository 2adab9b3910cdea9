/*
 * Gson adapter for Double that reads an empty string or the literal text "null" as 0.0 and
 * otherwise parses the element as a number; serialization writes a plain JSON number.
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
 * 处理当json为"" 转换Double为0
 */

public class DoubleDefaultAdapter implements JsonSerializer<Double>, JsonDeserializer<Double> {

    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Any exception from getAsString, for example on a non-primitive element, is swallowed so
        // that the second try decides the outcome.
        try {
            if (json.getAsString().equals("") || json.getAsString().equals("null")) {//定义为double类型时，如果后台返回""则设置为0，可自行修改
                return 0.0d;
            }
        } catch (Exception ignore) {

        }
        try {
            // The string "3.5" yields 3.5, while "abc" throws NumberFormatException, which is
            // rethrown as JsonSyntaxException.
            return json.getAsDouble();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }

}
