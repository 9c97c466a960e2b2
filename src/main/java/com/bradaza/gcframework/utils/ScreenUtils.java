package com.bradaza.gcframework.utils;

import android.util.DisplayMetrics;

/**
 * Screen facts sent with reports.
 */
public class ScreenUtils {

    /**
     * @return "width*height" in pixels
     */
    public static String getResolution() {
        // Width and height follow the current orientation, so a rotated screen reports them
        // swapped.
        DisplayMetrics metrics = GCUtils.getContext().getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }
}
