/*
 * Reads a whole file into a buffer sized from its length and gives it back as trimmed UTF-8, or
 * writes text over a file; failure shows as null or false, not an exception.
 */
package com.bradaza.gcframework.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Reads and writes a whole text file as UTF-8.
 */
public class TextFileUtil {

    /**
     * @return the file's text, or null when it cannot be read
     */
    public static String readFile(String path) {
        try {
            File file = new File(path);
            byte[] bytes = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            int read = 0;
            // read may return fewer bytes than asked, so it loops until the buffer is full or the
            // stream ends early.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            in.close();
            // Only the bytes actually read are decoded, and surrounding whitespace is trimmed.
            return new String(bytes, 0, read, "UTF-8").trim();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean writeFile(String path, String text) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            out.write(text.getBytes("UTF-8"));
            out.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
