/*
 * Gson asks the factory for each type it meets; only String gets the replacement adapter, and
 * every other type falls back to the adapters Gson would otherwise use.
 */
package com.sylalin.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson 适配：JSON 中为 null 的字符串读成 ""，写出时 null 字符串写成 ""。
 *
 * @param <T> 所解析的对象类型（仅用于标明用途）
 */
public class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <E> TypeAdapter<E> create(Gson gson, TypeToken<E> type) {
        if (type.getRawType() != String.class) {
            // Returning null tells Gson that this factory does not handle the type.
            return null;
        }
        return (TypeAdapter<E>) new StringNullAdapter();
    }

    static class StringNullAdapter extends TypeAdapter<String> {
        @Override
        public String read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                // nextNull must consume the token first, or the reader would stay on the null and
                // the next read would fail.
                return "";
            }
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            writer.value(value == null ? "" : value);
        }
    }
}
