package com.bradaza.gcframework.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Builds the result envelope that controllers hand back and Unity receives:
 * {"code":int,"message":String,"data":...}.
 */
public class ResultBuilder {

    public static String build(int code, String message) {
        return build(code, message, null);
    }

    public static String build(int code, String message, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        // A null data leaves the key out of the envelope.
        if (data != null) {
            result.add("data", data);
        }
        return result.toString();
    }

    /**
     * @return the exception and its stack trace as text
     */
    public static String build(Exception e) {
        if (e == null) {
            // Null gives an empty text rather than a stack trace.
            return "";
        }
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
