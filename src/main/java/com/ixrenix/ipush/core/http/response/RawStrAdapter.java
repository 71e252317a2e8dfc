package com.ixrenix.ipush.core.http.response;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.internal.Streams;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class RawStrAdapter extends TypeAdapter<String> {

    @Override
    public String read(JsonReader jsonReader) throws IOException {
        JsonElement jsonElement;
        // Parse leniently so non-strict JSON is accepted; the caller's setting is put back in the
        // finally block even when parsing fails.
        boolean isStrictOld = jsonReader.isLenient();
        jsonReader.setLenient(true);
        try {
            try {
                // Deep nesting or huge input can exhaust the stack or heap; both errors are
                // rethrown as JsonParseException.
                jsonElement = Streams.parse(jsonReader);
            } catch (StackOverflowError e) {
                throw new JsonParseException("Failed parsing JSON source: " + jsonReader + " to Json", e);
            } catch (OutOfMemoryError e) {
                throw new JsonParseException("Failed parsing JSON source: " + jsonReader + " to Json", e);
            }
        } finally {
            jsonReader.setLenient(isStrictOld);
        }
        // Returns the parsed tree re-serialized as compact JSON, not the exact source text.
        return jsonElement.toString();
    }


    @Override
    public void write(JsonWriter writer, String value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        // Flush any pending name and separator first, so the raw text lands in the right position.
        // Appended without escaping or checking, so the value must already be valid JSON.
        writer.jsonValue(value);
    }


}
