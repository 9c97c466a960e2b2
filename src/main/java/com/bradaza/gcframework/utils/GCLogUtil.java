package com.bradaza.gcframework.utils;

import android.util.Log;

import com.bradaza.gcframework.config.SdkConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The framework's log. Every method takes any mix of values (texts, JSON, arrays, throwables) and
 * writes them as one line under SdkConfig.frameworkTag. The log switch turns the output off; the
 * local switch keeps a copy of each line in the app's files dir.
 */
public class GCLogUtil {
    /**
     * One config for the whole process; a change applies to every later line.
     */
    private static final Config config = new Config();

    public static Config getConfig() {
        return config;
    }

    /**
     * b writes at VERBOSE; debug is the same as d, and info the same as log.
     */
    public static void b(Object... contents) {
        print(Log.VERBOSE, contents);
    }

    public static void d(Object... contents) {
        print(Log.DEBUG, contents);
    }

    public static void debug(Object... contents) {
        print(Log.DEBUG, contents);
    }

    public static void log(Object... contents) {
        print(Log.INFO, contents);
    }

    public static void info(Object... contents) {
        print(Log.INFO, contents);
    }

    public static void e(Object... contents) {
        print(Log.ERROR, contents);
    }

    static String format(Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // A throwable becomes its whole stack trace.
            if (content instanceof Throwable) {
                StringWriter sw = new StringWriter();
                ((Throwable) content).printStackTrace(new PrintWriter(sw));
                sb.append(sw);
            } else if (content instanceof Object[]) {
                sb.append(format((Object[]) content));
            } else {
                // null appends as the text "null".
                sb.append(content);
            }
        }
        return sb.toString();
    }

    private static void print(int priority, Object... contents) {
        if (!config.logSwitch) {
            return;
        }
        String line = format(contents);
        Log.println(priority, SdkConfig.frameworkTag, line);
        if (config.localLogSwitch) {
            try {
                // Each line opens, appends to and closes the file; nothing here ever trims it.
                File file = new File(GCUtils.getContext().getFilesDir(), "gc_log.txt");
                FileWriter writer = new FileWriter(file, true);
                writer.write(line + "\n");
                writer.close();
            } catch (Exception ignored) {
                // no context or no storage yet: the line stays in logcat only
            }
        }
    }

    public static class Config {
        /**
         * Both switches start on.
         */
        private boolean logSwitch = true;
        private boolean localLogSwitch = true;

        public Config setLogSwitch(boolean logSwitch) {
            this.logSwitch = logSwitch;
            return this;
        }

        public Config setLocalLogSwitch(boolean localLogSwitch) {
            this.localLogSwitch = localLogSwitch;
            return this;
        }
    }
}
