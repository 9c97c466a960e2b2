/*
 * Gson adapter for integer code fields. Reading goes through deserializeInt, which turns one
 * specific code, and any element that cannot be read as an int, into 0. Writing goes through
 * serializeInt after casting the source to Integer.
 */
package com.bradaza.gcframework.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class IntegerCodeAdapter implements JsonDeserializer, JsonSerializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeInt(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        // The cast assumes the adapter is registered only for Integer-typed fields, so any other
        // source object throws ClassCastException here.
        return serializeInt((Integer) src, typeOfSrc, context);
    }

    /**
     * Reads the element as a JSON primitive int; for example 200 is returned as 200, while 1002 is
     * returned as 0.
     */
    public Integer deserializeInt(final JsonElement json,
                                  final Type type,
                                  final JsonDeserializationContext context) throws JsonParseException {
        int code;
        Integer value;
        try {
            code = json.getAsJsonPrimitive().getAsInt();
            // code 1002 is mapped to 0
            if(code == 1002){
                value = 0;
            }else {
                value = code;
            }
        } catch (Exception e) {
            value = 0;
        }
        return value;
    }

    public JsonElement serializeInt(final Integer src,
                                    final Type type,
                                    final JsonSerializationContext context) {
        return null;
    }
}
