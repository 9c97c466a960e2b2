/*
 * Builds a plain-text ACTION_SEND intent from the title, description and link, and opens it
 * through a chooser on the given context. The callback is answered exactly once: failure when no
 * activity can take the chooser, success otherwise. Both answers carry the same data object, and
 * their messages come from ConfigManager.
 */
package com.bradaza.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.gcframework.config.ConfigManager;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.ResultCode;
import com.bradaza.gcframework.utils.ResultBuilder;
import com.google.gson.JsonObject;

/**
 * The share module that GCFrameworImplements.sdkMashupShare loads by name: hands the content to the
 * system's share sheet. Every answer's data object holds "shareType", which the framework reports.
 */
public class GCSDKShare {

    private static final GCSDKShare instance = new GCSDKShare();

    public static GCSDKShare getInstance() {
        return instance;
    }

    public void gcShare(Context context, String shareType, String targetContent, String title, String description,
                        String thumbImagePath, GCInterfaceCallback callback) {
        JsonObject data = new JsonObject();
        data.addProperty("shareType", shareType);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, description + " " + targetContent);
        try {
            // Success means only that the chooser started, not that the user shared anything.
            context.startActivity(Intent.createChooser(send, title));
        } catch (ActivityNotFoundException e) {
            callback.onFailed(ResultBuilder.build(ResultCode.resultFailure,
                    ConfigManager.getInstance().getValue(MessageKeys.channelShareFailKey), data));
            // Returning here keeps the success answer from following the failure one.
            return;
        }
        callback.onSuccess(ResultBuilder.build(ResultCode.resultSuccess,
                ConfigManager.getInstance().getValue(MessageKeys.channelShareSuccessKey), data));
    }
}
