package com.bradaza.gcframework.utils;

import java.math.BigInteger;

/**
 * Number parsing for ids longer than a long.
 */
public class NumberUtils {

    /**
     * @throws NumberFormatException when the text is not a number in that radix
     */
    public static BigInteger parseRadix(String text, int radix) {
        // Surrounding whitespace is ignored, and a leading sign is accepted.
        return new BigInteger(text.trim(), radix);
    }
}
