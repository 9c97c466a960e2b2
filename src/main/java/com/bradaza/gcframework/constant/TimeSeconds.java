/*
 * Time spans in seconds, built up by multiplication; DAY equals 86400.
 */
package com.bradaza.gcframework.constant;

/**
 *     : 时间间隔（以秒为单位）
 */
public interface TimeSeconds {
    int SECOND = 1;
    int MINUTE = SECOND * 60;
    int HOUR = MINUTE * 60;
    int DAY = HOUR * 24;
}
