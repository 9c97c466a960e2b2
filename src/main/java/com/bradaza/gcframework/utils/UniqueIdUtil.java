package com.bradaza.gcframework.utils;

import android.content.Context;

import java.util.UUID;

/**
 * A random id kept in the app's preferences, used where the device gives no usable Android id.
 */
public class UniqueIdUtil {
    private static final String STORE = "gc_unique_id";
    private static final String KEY = "uniqueId";
    private static UniqueIdUtil instance;
    /**
     * Static and null until generateId has run in this process.
     */
    private static String uniqueId;
    private final Context context;

    private UniqueIdUtil(Context context) {
        // The application context is kept, so the singleton holds no Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized UniqueIdUtil getInstance(Context context) {
        if (instance == null) {
            instance = new UniqueIdUtil(context);
        }
        return instance;
    }

    /**
     * Reads the kept id, or makes and keeps a new one.
     */
    public void generateId() {
        android.content.SharedPreferences prefs = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            // 32 hex characters: a random UUID with its hyphens removed.
            id = UUID.randomUUID().toString().replace("-", "");
            // apply writes in the background. The id is used from memory at once.
            prefs.edit().putString(KEY, id).apply();
        }
        uniqueId = id;
    }

    public static String getUniqueId() {
        return uniqueId;
    }
}
