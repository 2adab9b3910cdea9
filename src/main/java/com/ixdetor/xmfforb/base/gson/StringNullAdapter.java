package com.ixdetor.xmfforb.base.gson;

import d.g.b.b0.a;
import d.g.b.b0.b;
import d.g.b.b0.c_2;
import d.g.b.w;

import java.io.IOException;

/**
 * Reading and writing are not symmetric: a null written here reads back as "".
 */
public class StringNullAdapter extends w<String> {

    @Override
    public String read(a reader) throws IOException {
        // 遇到null或"null"时返回空字符串而非null
        if (reader.W() == b.NULL) {
            reader.J();
            return "";
        }
        String result = reader.O();
        if (result.equals("null")) {
            return "";
        }
        return result;
    }

    @Override
    public void write(c_2 writer, String value) throws IOException {
        // Null is written as null, not as "".
        if (value == null) {
            writer.A();
            return;
        }
        writer.Z(value);
    }
}
