/*
 * Decodes a response body into a value with a Gson type adapter. It reads the body's character
 * stream in lenient mode, so JSON that strict parsing would reject can still be read.
 */
package com.minovex.almig.converter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
			JsonReader jsonReader = new JsonReader(value.charStream());
			jsonReader.setLenient(true);
			return adapter.read(jsonReader);
        } finally {
            // Closing in finally releases the body whether the read returns or throws.
            value.close();
        }
    }
}
