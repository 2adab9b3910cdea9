/*
 * Gson type adapter for String that reads JSON null and the literal text "null" as an empty
 * string, so the fields it fills come back empty instead of null; writing still emits null for a
 * null value.
 */
package com.ixdetor.xmfforb.base.gson;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.TypeAdapter;

import java.io.IOException;

public class StringNullAdapter extends TypeAdapter<String> {

    @Override
    public String read(JsonReader reader) throws IOException {
        // 遇到null或"null"时返回空字符串而非null
        if (reader.peek() == JsonToken.NULL) {
            // The null token must be consumed, or the reader stays on it and the next read fails.
            reader.nextNull();
            return "";
        }
        // nextString also accepts a number and returns its text, so 42 becomes "42"; a boolean or
        // an object throws here.
        String result = reader.nextString();
        if (result.equals("null")) {
            return "";
        }
        return result;
    }

    @Override
    public void write(JsonWriter writer, String value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.value(value);
    }
}
