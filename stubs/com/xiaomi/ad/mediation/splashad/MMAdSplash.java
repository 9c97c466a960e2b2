/*
 * Stand-in for the Xiaomi ad mediation SDK, which is not served by a registry: it shows a plain
 * placeholder in place of an ad and calls the listeners as the real SDK would.
 */
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * A splash that shows "AD" with a skip button in the container: a tap on it is a click, the
 * button skips, and after the display time the splash is dismissed. An empty tag id is an error.
 */
public class MMAdSplash {
    private static final long DISPLAY_MILLIS = 3000;
    private final String tagId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ended;

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdDismissed();

        void onError(MMAdError error);
    }

    public MMAdSplash(Activity activity, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (tagId == null || tagId.length() == 0) {
                    end();
                    listener.onError(new MMAdError(MMAdError.LOAD_NO_AD, "no ad for an empty tag id"));
                    return;
                }
                show(config, listener);
            }
        });
    }

    private void show(MMAdConfig config, final SplashAdInteractionListener listener) {
        ViewGroup container = config.getSplashContainer();
        FrameLayout ad = new FrameLayout(container.getContext());
        ad.setBackgroundColor(Color.rgb(255, 152, 0));
        TextView text = new TextView(container.getContext());
        text.setText("AD");
        text.setTextSize(48);
        text.setTextColor(Color.BLACK);
        text.setGravity(Gravity.CENTER);
        ad.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button skip = new Button(container.getContext());
        skip.setText("跳过");
        ad.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAdClicked();
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (end()) {
                    listener.onAdSkip();
                }
            }
        });
        listener.onAdShow();
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (end()) {
                    listener.onAdDismissed();
                }
            }
        }, DISPLAY_MILLIS);
    }

    private boolean end() {
        boolean first = !ended;
        ended = true;
        return first;
    }
}
