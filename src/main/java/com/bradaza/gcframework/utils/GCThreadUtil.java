package com.bradaza.gcframework.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work of the framework (reports, config log), on a shared pool.
 */
public class GCThreadUtil {
    /**
     * Tasks never queue: an idle thread is reused, else a new one starts.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
