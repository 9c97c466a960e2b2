package com.bradaza.gcframework.config;

/**
 * Looks up the framework's texts by MessageKeys key, reading the fields of GCCodeMsgConfigChinese.
 */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    /**
     * @return the text that the key names, or the key itself when no such text exists
     */
    public static String getValue(String key) {
        // Reads a public static field by reflection. Any failure, such as no such field, gives the
        // key back.
        try {
            Object value = GCCodeMsgConfigChinese.class.getField(key).get(null);
            // A field holding null gives the empty string, not the key.
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return key;
        }
    }
}
