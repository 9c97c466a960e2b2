/*
 * Enforces playtime limits for a logged-in player from a JSON policy object. Guest accounts get a
 * cumulative minute budget that resets after a day interval. Registered accounts get a daily
 * budget plus an optional scheduled curfew notification. Each call cancels the previous timer and
 * notification, then reads counters from a per-user preference file named from the player's open
 * id. Play is counted in ten-minute slots: the stored counter goes up by one per call, and a
 * TimeDetectionTimer is started with the same file, key and slot limit and registered with
 * GCTimeDetectionGlobalManager; an exhausted budget leads guests to a phone-binding prompt and
 * registered players to a logout dialog.
 */
package com.bradaza.gcframework.controller;

import android.app.Activity;
import android.os.Build;
import android.widget.Toast;

import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.callback.GCFrameworkCallback;
import com.bradaza.gcframework.config.ConfigManager;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.constant.TimeMillis;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalUser;
import com.bradaza.gcframework.global.GCTimeDetectionGlobalManager;
import com.bradaza.gcframework.helper.DialogHelper;
import com.bradaza.gcframework.utils.DayChangeChecker;
import com.bradaza.gcframework.utils.JsonUtil;
import com.bradaza.gcframework.utils.PreferenceStore;
import com.bradaza.gcframework.utils.TimeDetectionNotifier;
import com.bradaza.gcframework.utils.TimeDetectionNotifierLegacy;
import com.bradaza.gcframework.utils.TimeDetectionTimer;
import com.google.gson.JsonObject;

public class GCAntiaddictionContorller {
    /**
     * Preference key for the timestamp that starts a registered player's current counting day.
     */
    private static final String TIME_KEY = "time_key";
    /**
     * Preference key for a registered player's count of ten-minute slots played on the current
     * day.
     */
    private static final String TIME_DETECTION_KEY = "time_detection_key";
    /**
     * Suffix appended to the open id to name the preference file, so each account keeps its own
     * counters.
     */
    private static final String TIME_DETECTION_FILE = "time_detection";
    /**
     * Preference key for the timestamp that starts a guest's current counting interval.
     */
    private static final String TIME_VISITOR_KEY = "time_visitor_key";
    /**
     * Preference key for a guest's count of ten-minute slots within the current interval.
     */
    private static final String TIME_DETECTION_VISITOR_KEY = "time_detection_visitor_key";
    /**
     * Overwritten from preferences before each use, so its value from an earlier call is never
     * relied on.
     */
    private int alreadyTime;
    private int alreadyTime_visitor;
    /**
     * Default guest message. Because it is a field and not a local, a guestTimeMsg taken from one
     * policy stays in place for later calls whose JSON omits that key.
     */
    private String guestTimeMsg = "游客超过累计时长下线";

    /**
     * Optional keys in json: isGameTime, isAudit, currentTime, age, nonageTime, guestTime,
     * guestSpace, offlineTime, offlineTimeMsg, limitTimeMsg, guestTimeMsg and isGuest. Absent keys
     * keep the local defaults below. nonageTime and guestTime are compared as minutes and turned
     * into ten-minute slot limits.
     */
    public void addAntiaddiction(final Activity context, JsonObject json) {
        // For the game id in this literal the method returns before any check runs.
        if ("252".equals(GCGlobalConfig.getInstance().getGameId())) {
            return;
        }

        // Skips all checks when there is no SDK config bean or its anti-addiction switch equals
        // SdkConfig.flagZero. An exception while reading the config is swallowed and the checks go
        // ahead.
        try {
            if (GCGlobalConfig.getInstance().getGCSdkConfigBean() == null) {
                return;
            } else {
                if (SdkConfig.flagZero.equals(GCGlobalConfig.getInstance().getGCSdkConfigBean().getEnableAntiaddiction())) {
                    return;
                }
            }
        } catch (Exception e) {
        }

        // An empty policy skips everything below and goes to the logout dialog with a null
        // message.
        if (JsonUtil.isNotEmpty(json)) {
            // 是否游戏期间
            boolean isGameTime = true;
            // 提交审核期间
            boolean isAudit = true;
            //当前时间
            long currentTime = 0L;
            // 年龄
            int age = 0;
            // 年龄时长
            int nonageTime = 0;
            // 游客时长
            int guestTime = 0;
            // 游客时长重置间隔（天）
            int guestSpace = 15;
            // 下线时间点
            String offlineTime = "";
            // 下线提示
            String offlineTimeMsg = "";
            // 限时下线
            String limitTimeMsg = "注册账号超过累计时长下线";
            // 是否游客
            boolean isGuest = false;
            // A value of the wrong JSON type makes its getAs call throw into the system-error
            // catch, before any timer, notification or counter is touched.
            try {
                if (json.has("isGameTime")) {
                    isGameTime = json.get("isGameTime").getAsBoolean();
                }
                if (json.has("isAudit")) {
                    isAudit = json.get("isAudit").getAsBoolean();
                }
                if (json.has("currentTime")) {
                    currentTime = json.get("currentTime").getAsLong();
                }
                if (json.has("age")) {
                    age = json.get("age").getAsInt();
                }
                if (json.has("nonageTime")) {
                    nonageTime = json.get("nonageTime").getAsInt();
                }
                if (json.has("guestTime")) {
                    guestTime = json.get("guestTime").getAsInt();
                }
                if (json.has("guestSpace")) {
                    guestSpace = json.get("guestSpace").getAsInt();
                }
                if (json.has("offlineTime")) {
                    offlineTime = json.get("offlineTime").getAsString();
                }
                if (json.has("offlineTimeMsg")) {
                    offlineTimeMsg = json.get("offlineTimeMsg").getAsString();
                }
                if (json.has("limitTimeMsg")) {
                    limitTimeMsg = json.get("limitTimeMsg").getAsString();
                }
                if (json.has("guestTimeMsg")) {
                    guestTimeMsg = json.get("guestTimeMsg").getAsString();
                }
                if (json.has("isGuest")) {
                    isGuest = json.get("isGuest").getAsBoolean();
                }

                //先把以前的覆盖掉
                GCTimeDetectionGlobalManager.getInstance().timeDetectionCancel();
                // The previous detection timer has just been cancelled and the id-0 notification
                // is cancelled here, both before anything new is started below. The notifier class
                // is picked by the same SDK-level test used when scheduling, so the cancel goes
                // through the same class as the schedule.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    TimeDetectionNotifier.cancelNotification(context, 0);
                } else {
                    TimeDetectionNotifierLegacy.cancelNotification(context, 0);
                }
                // Prefixing the open id keys the counters by account, e.g. open id "u1" gives the
                // file name "u1time_detection".
                String fileName = GCGlobalUser.getInstance().getGcOpenid() + TIME_DETECTION_FILE;

                // Guest branch: the budget spans guestSpace days instead of one calendar day.
                if (isGuest) {//游客
                    // A start time of 0 means no interval has been recorded yet for this guest,
                    // which selects the first-login branch.
                    long startTime = PreferenceStore.getInstance(fileName).getLong(TIME_VISITOR_KEY, 0L);
                    if (startTime > 0) {//非第一次登录
                        // minutes played: each counted slot is ten minutes of play
                        int time = PreferenceStore.getInstance(fileName).getInt(TIME_DETECTION_VISITOR_KEY, 0) * 10;
                        // Elapsed time since the interval start in whole TimeMillis.DAY units,
                        // truncated. The test below is strictly greater, so with guestSpace 15 a
                        // gap of 16 restarts the interval and a gap of 15 does not.
                        int day = (int) ((currentTime - startTime) / TimeMillis.DAY);
                        // Budget reached, e.g. 6 stored slots give 60 minutes, which meets a
                        // guestTime of 60.
                        if (time >= guestTime) {//超过规定游戏时长
                            // After more than guestSpace days the interval restarts at currentTime
                            // and the slot counter is removed, so the read below gets the default
                            // 0.
                            if (day > guestSpace) {//超过规定时长间隔，更新原来游戏时长
                                PreferenceStore.getInstance(fileName).putLong(TIME_VISITOR_KEY, currentTime);
                                // Slot limit by integer division: guestTime 60 gives 6 slots, and
                                // 65 also gives 6.
                                int guestTimeMax = guestTime / 10;
                                PreferenceStore.getInstance(fileName).remove(TIME_DETECTION_VISITOR_KEY);
                                //了解已玩多久
                                alreadyTime_visitor = PreferenceStore.getInstance(fileName).getInt(TIME_DETECTION_VISITOR_KEY, 0);
                                System.out.println("alreadyTime_visitor:" + alreadyTime_visitor);
                                if (alreadyTime_visitor >= guestTimeMax) {
                                    // Over budget: a toast, then a phone-binding prompt. A
                                    // successful binding leaves the session running, while
                                    // cancelling or failing it shows the logout dialog.
                                    Toast.makeText(context, guestTimeMsg, Toast.LENGTH_LONG).show();
                                    GcFramework.getInstance().guestBindingPhone(context, new GCFrameworkCallback() {
                                        @Override
                                        public void onSuccess(String msg) {

                                        }

                                        @Override
                                        public void onCancel(String msg) {
                                            DialogHelper.showLogoutDialog(guestTimeMsg);
                                        }

                                        @Override
                                        public void onFailed(String msg) {
                                            DialogHelper.showLogoutDialog(guestTimeMsg);
                                        }
                                    });
                                } else {
                                    // The slot about to be played is counted and saved before the
                                    // timer starts, e.g. 2 stored slots against a limit of 6
                                    // become 3.
                                    alreadyTime_visitor += 1;
                                    PreferenceStore.getInstance(fileName).putInt(TIME_DETECTION_VISITOR_KEY, alreadyTime_visitor);
                                    // Delay and period are both ten minutes in milliseconds. The
                                    // timer gets the same file, key and limit so it works on this
                                    // counter. Registering it with the global manager is what lets
                                    // the next call cancel it.
                                    TimeDetectionTimer timer = new TimeDetectionTimer(context, 10 * 60 * 1000L, 10 * 60 * 1000L, guestTimeMsg, fileName, TIME_DETECTION_VISITOR_KEY, guestTimeMax);
                                    timer.start();
                                    GCTimeDetectionGlobalManager.getInstance().setGcTimeDetectionUtil(timer);
                                }
                            } else {
                                // Still inside the interval and already over budget, so nothing is
                                // reset and the guest goes straight to the binding prompt.
                                Toast.makeText(context, guestTimeMsg, Toast.LENGTH_LONG).show();
                                GcFramework.getInstance().guestBindingPhone(context, new GCFrameworkCallback() {
                                    @Override
                                    public void onSuccess(String msg) {

                                    }

                                    @Override
                                    public void onCancel(String msg) {
                                        DialogHelper.showLogoutDialog(guestTimeMsg);
                                    }

                                    @Override
                                    public void onFailed(String msg) {
                                        DialogHelper.showLogoutDialog(guestTimeMsg);
                                    }
                                });
                            }
                        } else {
                            // Under budget inside the interval: the same slot check as above,
                            // leaving the interval start untouched.
                            int guestTimeMax = guestTime / 10;
                            //了解已玩多久
                            alreadyTime_visitor = PreferenceStore.getInstance(fileName).getInt(TIME_DETECTION_VISITOR_KEY, 0);
                            System.out.println("alreadyTime_visitor:" + alreadyTime_visitor);
                            if (alreadyTime_visitor >= guestTimeMax) {
                                Toast.makeText(context, guestTimeMsg, Toast.LENGTH_LONG).show();
                                GcFramework.getInstance().guestBindingPhone(context, new GCFrameworkCallback() {
                                    @Override
                                    public void onSuccess(String msg) {

                                    }

                                    @Override
                                    public void onCancel(String msg) {
                                        DialogHelper.showLogoutDialog(guestTimeMsg);
                                    }

                                    @Override
                                    public void onFailed(String msg) {
                                        DialogHelper.showLogoutDialog(guestTimeMsg);
                                    }
                                });
                            } else {
                                alreadyTime_visitor += 1;
                                PreferenceStore.getInstance(fileName).putInt(TIME_DETECTION_VISITOR_KEY, alreadyTime_visitor);
                                TimeDetectionTimer timer = new TimeDetectionTimer(context, 10 * 60 * 1000L, 10 * 60 * 1000L, guestTimeMsg, fileName, TIME_DETECTION_VISITOR_KEY, guestTimeMax);
                                timer.start();
                                GCTimeDetectionGlobalManager.getInstance().setGcTimeDetectionUtil(timer);
                            }
                        }
                    } else {//第一次登录
                        // A first guest login stores currentTime as the interval start. Any slot
                        // count already saved is kept and read next, defaulting to 0.
                        PreferenceStore.getInstance(fileName).putLong(TIME_VISITOR_KEY, currentTime);
                        int guestTimeMax = guestTime / 10;
                        //了解已玩多久
                        alreadyTime_visitor = PreferenceStore.getInstance(fileName).getInt(TIME_DETECTION_VISITOR_KEY, 0);
                        System.out.println("alreadyTime_visitor:" + alreadyTime_visitor);
                        if (alreadyTime_visitor >= guestTimeMax) {
                            Toast.makeText(context, guestTimeMsg, Toast.LENGTH_LONG).show();
                            GcFramework.getInstance().guestBindingPhone(context, new GCFrameworkCallback() {
                                @Override
                                public void onSuccess(String msg) {

                                }

                                @Override
                                public void onCancel(String msg) {
                                    DialogHelper.showLogoutDialog(guestTimeMsg);
                                }

                                @Override
                                public void onFailed(String msg) {
                                    DialogHelper.showLogoutDialog(guestTimeMsg);
                                }
                            });
                        } else {
                            alreadyTime_visitor += 1;
                            PreferenceStore.getInstance(fileName).putInt(TIME_DETECTION_VISITOR_KEY, alreadyTime_visitor);
                            TimeDetectionTimer timer = new TimeDetectionTimer(context, 10 * 60 * 1000L, 10 * 60 * 1000L, guestTimeMsg, fileName, TIME_DETECTION_VISITOR_KEY, guestTimeMax);
                            timer.start();
                            GCTimeDetectionGlobalManager.getInstance().setGcTimeDetectionUtil(timer);
                        }
                    }
                } else {// 非游客身份
                    // While isAudit is true, registered players get no dialog, timer or
                    // notification from this call.
                    if (!isAudit) {
                        if (isGameTime) {
                            // Registered players: the budget resets each calendar day.
                            long startTime = PreferenceStore.getInstance(fileName).getLong(TIME_KEY, 0L);
                            if (startTime > 0) {//非第一次登录
                                // On a different day, as judged by DayChangeChecker, the day start
                                // moves to currentTime and the slot counter is removed, so the
                                // daily budget starts again from 0.
                                boolean isNewDay = DayChangeChecker.isDifferentDay(startTime, currentTime);
                                if (isNewDay) {
                                    PreferenceStore.getInstance(fileName).putLong(TIME_KEY, currentTime);
                                    PreferenceStore.getInstance(fileName).remove(TIME_DETECTION_KEY);
                                }
                            } else {
                                // A first login only records the day start; the counter is read as
                                // stored.
                                PreferenceStore.getInstance(fileName).putLong(TIME_KEY, currentTime);
                            }


                            // Daily slot limit, e.g. nonageTime 90 gives 9 slots.
                            int nonageTimeMax = nonageTime / 10;

                            //了解已玩多久
                            alreadyTime = PreferenceStore.getInstance(fileName).getInt(TIME_DETECTION_KEY, 0);
                            System.out.println("alreadyTime:" + alreadyTime);
                            // At or over the limit the logout dialog shows limitTimeMsg and no
                            // timer is started.
                            if (alreadyTime >= nonageTimeMax) {
                                DialogHelper.showLogoutDialog(limitTimeMsg);
                            } else {
                                alreadyTime += 1;
                                PreferenceStore.getInstance(fileName).putInt(TIME_DETECTION_KEY, alreadyTime);
                                TimeDetectionTimer timer = new TimeDetectionTimer(context, 10 * 60 * 1000L, 10 * 60 * 1000L, limitTimeMsg, fileName, TIME_DETECTION_KEY, nonageTimeMax);
                                timer.start();
                                GCTimeDetectionGlobalManager.getInstance().setGcTimeDetectionUtil(timer);

                                String offlineTime_hour = "";
                                String offlineTime_minute = "";
                                // offlineTime is read as "hour:minute", e.g. "21:30" gives 21 and
                                // 30. A value without a colon throws on the second index and lands
                                // in the catch, after the timer has already started.
                                if (JsonUtil.isNotEmpty(offlineTime)) {
                                    offlineTime_hour = offlineTime.split(":")[0];
                                    offlineTime_minute = offlineTime.split(":")[1];
                                }
                                if (offlineTime_hour.isEmpty()) {
                                    // without an offline time there is no curfew to schedule
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    // Notification id 0 matches the id cancelled near the top, so
                                    // each call replaces the previous curfew notification.
                                    TimeDetectionNotifier.scheduleNotification(context, 0,
                                            Integer.parseInt(offlineTime_hour), Integer.parseInt(offlineTime_minute), 0, 0, offlineTimeMsg, 0);
                                } else {
                                    TimeDetectionNotifierLegacy.scheduleNotification(context, 0,
                                            Integer.parseInt(offlineTime_hour), Integer.parseInt(offlineTime_minute), 0, 0, offlineTimeMsg, 0);
                                }
                            }
                        } else {
                            // Outside game time the registered player gets the logout dialog with
                            // offlineTimeMsg.
                            DialogHelper.showLogoutDialog(offlineTimeMsg);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception ends the method with the configured system error toast. Counters
                // already written and a timer already started stay as they are.
                Toast.makeText(context, ConfigManager.getInstance().getValue(MessageKeys.systemErrorKey), Toast.LENGTH_LONG).show();
            }
        } else {
            DialogHelper.showLogoutDialog(null);
        }
    }
}
