package com.bradaza.gcframework.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;

/**
 * Emptiness checks for the values that the framework passes around, and file creation.
 */
public class JsonUtil {

    /**
     * @return true for null, JSON null, an empty text, or an empty JSON object or array
     */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof JsonElement) {
            JsonElement element = (JsonElement) value;
            if (element.isJsonNull()) {
                return true;
            }
            if (element.isJsonObject()) {
                return ((JsonObject) element).size() == 0;
            }
            if (element.isJsonArray()) {
                return ((JsonArray) element).size() == 0;
            }
            // Any JSON primitive counts as not empty, even an empty string or 0.
            return false;
        }
        // Other types, numbers included, are never empty.
        return value instanceof CharSequence && ((CharSequence) value).length() == 0;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    /**
     * @return true when the element is a non-empty JSON object
     */
    public static boolean isValid(JsonElement element) {
        // Unlike isNotEmpty, a non-empty array gives false here.
        return element != null && element.isJsonObject() && element.getAsJsonObject().size() > 0;
    }

    /**
     * Creates the file and its parent folders.
     *
     * @return true when the file exists afterwards
     */
    public static boolean createFile(String path) {
        if (isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            // An existing directory at the path also counts as success.
            return true;
        }
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return false;
            }
            // Also false when the file appeared between the check above and here.
            return file.createNewFile();
        } catch (Exception e) {
            return false;
        }
    }
}
