/*
 * Converts an HTTP response body into type T. The body is read fully into a string, parsed as
 * BaseModel, then re-wrapped as a reader and parsed with the adapter for T. The body is closed
 * when reading ends, whether it succeeds or throws.
 */
package com.ixdetor.xmfforb.base.convert;

import com.ixdetor.xmfforb.base.mvp.BaseModel;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import retrofit2.Converter;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

final class MyGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    MyGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // A ResponseBody can be consumed only once, so the text is buffered first.
        String response = value.string();
        BaseModel baseResponse = gson.fromJson(response, BaseModel.class);
        MediaType mediaType = value.contentType();
        // Uses the charset from the Content-Type header. UTF-8 applies when the header is absent
        // or names no charset.
        Charset charset = mediaType != null ? mediaType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
        // Re-encode with the same charset the stream will be decoded with
        InputStream inputStream = new ByteArrayInputStream(response.getBytes(charset));
        Reader reader = new InputStreamReader(inputStream, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }
}
