/*
 * Sends a heartbeat request on a fixed timer and acts on the server's reply. startHeartbeat
 * schedules a TimerTask that calls heartbeat() at once and then once per configured cycle.
 * heartbeat() posts the shared public parameters plus role and user fields through RequestSender.
 * A reply with errCode 0 is handled on the UI thread, where it can record a logout event, show a
 * dialog or toast, log the user out and report the shown message's key. Every start shares the one
 * Timer, and cancel() stops it as a whole.
 */
package com.bradaza.gcframework.controller;

import android.widget.Toast;

import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.constant.TimeMillis;
import com.bradaza.gcframework.request.MessageReporter;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.global.GCGlobalUser;
import com.bradaza.gcframework.helper.DialogHelper;
import com.bradaza.gcframework.helper.GsonHelper;
import com.bradaza.gcframework.request.RequestSender;
import com.bradaza.gcframework.utils.ActivityUtils;
import com.google.gson.JsonObject;

import java.util.Timer;
import java.util.TimerTask;

public class GCHeartbeatContorller extends GCBaseController{
    private static GCHeartbeatContorller instance = null;
    /**
     * One Timer, created in the constructor, runs every heartbeat task on its own background
     * thread.
     */
    private Timer timer = null;
    /**
     * Task of the current heartbeat, kept so the next startHeartbeat can cancel it.
     */
    private TimerTask task = null;

    public GCHeartbeatContorller(){
        timer = new Timer();
    }

    /**
     * Returns the shared instance, creating it on the first call under both the method lock and
     * the class lock.
     */
    public static synchronized GCHeartbeatContorller getInstance() {
        if (null == instance) {
            synchronized (GCHeartbeatContorller.class) {
                if (null == instance) {
                    instance = new GCHeartbeatContorller();
                }
            }
        }
        return instance;
    }

    public  void startHeartbeat() {
        // Each login starts the heartbeat again; the beat of the login before stops, so one beat
        // runs at a time.
        if (task != null) {
            task.cancel();
        }
        task = new TimerTask() {
            @Override
            public void run() {
                heartbeat();
            }
        };
        // Delay 0 sends the first beat right away. Timer.schedule takes milliseconds, so the cycle
        // time is scaled by TimeMillis.SECOND: a cycle time of 30 gives a beat every 30 *
        // TimeMillis.SECOND milliseconds.
        timer.schedule(task, 0, GCGlobalConfig.getInstance().getGCSdkConfigBean().getHeartbeat_cycle_time() * TimeMillis.SECOND);
    }


    /**
     * Cancels the whole Timer, which drops the current task and any other task scheduled on it,
     * not just the current beat.
     */
    public  void cancel() {
        timer.cancel();
    }


    /**
     * Runs on the Timer thread. Role id, open id, age and channel server version are read from the
     * global singletons anew on each beat.
     */
    private void heartbeat() {
        JsonObject dataJson = super.makePublicParams();
        dataJson.addProperty("roleId", GCGlobalGame.getInstance().getRoleId());
        dataJson.addProperty("gcOpenId", GCGlobalUser.getInstance().getGcOpenid());
        dataJson.addProperty("age", GCGlobalUser.getInstance().getAge());
        dataJson.addProperty("channelServerVersion", GCGlobalConfig.getInstance().getChannelServerVersion());
        RequestSender.getInstance().sendHeartbeat(dataJson, new GCDataCallbackInterface() {

            // A failed request is ignored; the next beat is sent on the same schedule.
            @Override
            public void onFailed(String desc) {
            }

            @Override
            public void onSuccess(String data) {
                final JsonObject dataJson = GsonHelper.getGson().fromJson(data, JsonObject.class);
                // Only errCode 0 is acted on; a reply with any other code is dropped.
                int errCode = dataJson.get("errCode").getAsInt();
                if (errCode == 0) {
                    // Dialogs and toasts belong on the UI thread, so the rest of the reply is
                    // handled through the activity's runOnUiThread.
                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // All five fields are read before any branch, so each must be present
                            // in the data object even when its branch is not taken.
                            JsonObject data = dataJson.get(SdkConfig.dataField).getAsJsonObject();
                            int logout = data.get("logout").getAsInt();
                            int promptMode = data.get("promptMode").getAsInt();
                            int limitMode = data.get("limitMode").getAsInt();
                            String message = data.get("message").getAsString();
                            String messageKey = data.get("messageKey").getAsString();
                            // A logout reply first records event c01006, with eventValue01 set to
                            // limitMode and eventValue02 chosen from it: limitMode 1 gives "a2",
                            // any other value gives "b1".
                            if (logout == 1) {
                                JsonObject flowEventData = new JsonObject();
                                flowEventData.addProperty("eventValue01", limitMode);
                                flowEventData.addProperty("eventValue02", limitMode == 1 ? "a2" : "b1");
                                GcFramework.getInstance().sdkDataEvent("c01006", "0", flowEventData.toString(), GCGlobalGame.getInstance().getUserLevel(), GCGlobalGame.getInstance().getVipLevel());
                            }
                            // Only promptMode 1 and 2 show anything. For any other value no
                            // message is shown, no logout runs and no key is reported, though the
                            // logout event above is still sent.
                            if (promptMode == 1) {// 弹窗消息提示
                                if (logout == 1) {
                                    DialogHelper.showLogoutDialog(message);
                                } else {
                                    DialogHelper.showMessageDialog("", message, false);

                                }
                                // The key "none" skips the report; any other key goes to
                                // MessageReporter, and its result is ignored.
                                if (!"none".equals(messageKey)) {
                                    JsonObject postParam = new JsonObject();
                                    postParam.addProperty("messageKey", messageKey);
                                    MessageReporter.getInstance().report(postParam, new GCDataCallbackInterface() {

                                        @Override
                                        public void onFailed(String desc) {
                                        }

                                        @Override
                                        public void onSuccess(String data) {

                                        }
                                    });
                                }

                            } else if (promptMode == 2) {// toast提示

                                // In toast mode the message is shown first, and the logout, if
                                // asked for, runs right after instead of through a dialog.
                                Toast.makeText(GCGlobalConfig.getInstance().getActivityContext(), message, Toast.LENGTH_LONG).show();
                                if (logout == 1) {
                                    ActivityUtils.logout();
                                }
                                if (!"none".equals(messageKey)) {
                                    JsonObject postParam = new JsonObject();
                                    postParam.addProperty("messageKey", messageKey);
                                    MessageReporter.getInstance().report(postParam, new GCDataCallbackInterface() {

                                        @Override
                                        public void onFailed(String desc) {
                                        }

                                        @Override
                                        public void onSuccess(String data) {

                                        }
                                    });
                                }
                            }

                        }
                    });
                }
            }
        });
    }
}
