/*
 * Marks every MyClickSpan in the touched text as pressed on ACTION_DOWN and as not pressed on any
 * other action. It then redraws the widget and leaves link handling to LinkMovementMethod.
 */
package com.bradaza.gcframework.view;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that shows a MyClickSpan pressed while it is touched.
 */
public class MyLinkMovementMethod extends LinkMovementMethod {

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        MyClickSpan[] spans = buffer.getSpans(0, buffer.length(), MyClickSpan.class);
        boolean down = event.getAction() == MotionEvent.ACTION_DOWN;
        for (MyClickSpan span : spans) {
            span.setPressed(down);
        }
        // The redraw makes updateDrawState pick up the new colours.
        widget.invalidate();
        return super.onTouchEvent(widget, buffer, event);
    }
}
