/*
 * True only for a non-empty path naming an existing regular file, not a folder.
 */
package com.bradaza.gcframework.utils;

import java.io.File;

/**
 * File checks.
 */
public class GCFileUtil {

    public static boolean isFileExists(String path) {
        return !JsonUtil.isEmpty(path) && new File(path).isFile();
    }
}
