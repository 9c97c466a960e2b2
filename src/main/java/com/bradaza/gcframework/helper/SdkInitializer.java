package com.bradaza.gcframework.helper;

import com.bradaza.gcframework.db.DatabaseManager;
import com.bradaza.gcframework.report.DataWriteQueue;

/**
 * Opens the SDK's database and starts its background writer.
 */
public class SdkInitializer {

    public static void init() {
        // Opens or creates the file now, running onCreate, rather than at the first query.
        DatabaseManager.getInstance().getWritableDatabase();
        // Only creates the queue, and its thread starts with the first task.
        DataWriteQueue.getInstance();
    }
}
