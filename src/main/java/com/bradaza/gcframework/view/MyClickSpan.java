package com.bradaza.gcframework.view;

import android.os.SystemClock;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span in the given colour, shown in the pressed colour while touched, without
 * underline. Taps closer together than half a second count once.
 */
public abstract class MyClickSpan extends ClickableSpan {
    /**
     * Milliseconds.
     */
    private static final long MIN_CLICK_INTERVAL = 500;
    private final int color;
    private final int pressedColor;
    private boolean pressed;
    private long lastClickTime;

    public MyClickSpan(int color, int pressedColor) {
        this.color = color;
        this.pressedColor = pressedColor;
    }

    public abstract void onMultiClick(View view);

    @Override
    public void onClick(View widget) {
        // elapsedRealtime does not move with wall-clock changes, so a changed clock neither blocks
        // nor lets through taps.
        long now = SystemClock.elapsedRealtime();
        // lastClickTime starts at 0, so the first tap passes.
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            onMultiClick(widget);
        }
    }

    /**
     * Set by MyLinkMovementMethod. The colour changes only when the view redraws.
     */
    void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(pressed ? pressedColor : color);
        ds.setUnderlineText(false);
    }
}
