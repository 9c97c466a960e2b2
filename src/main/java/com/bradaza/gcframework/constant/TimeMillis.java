/*
 * Millisecond values of common time units, each one built from the one before it. DAY works out to
 * 86,400,000, well inside int range. The IntDef marks int parameters limited to these five values.
 */
package com.bradaza.gcframework.constant;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *     : 时间单位（以毫秒为单位）
 */
public final class TimeMillis {
    public final static int MILLISECOND = 1;
    public final static int SECOND = MILLISECOND * 1000;
    public final static int MINUTE = SECOND * 60;
    public final static int HOUR = MINUTE * 60;
    public final static int DAY = HOUR * 24;

    @IntDef({MILLISECOND, SECOND, MINUTE, HOUR, DAY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MillisUnit {
    }
}
