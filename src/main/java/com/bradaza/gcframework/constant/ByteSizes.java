/*
 * Byte-size units as powers of 1024: KILOBYTE is 1024, MEGABYTE is 1024², and GIGABYTE is 1024³,
 * which still fits in an int. The IntDef marks int parameters limited to these four values.
 */
package com.bradaza.gcframework.constant;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *     : 字节级的大小单位
 */
public final class ByteSizes {
    public static final int BYTE = 1;
    public static final int KILOBYTE = 1024;
    public static final int MEGABYTE = 1048576;
    public static final int GIGABYTE = 1073741824;

    @IntDef({BYTE, KILOBYTE, MEGABYTE, GIGABYTE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ByteSizeUnit {
    }
}
