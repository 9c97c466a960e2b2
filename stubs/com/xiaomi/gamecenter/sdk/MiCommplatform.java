/*
 * Stand-in for the Xiaomi game centre SDK (sign-in, billing and exit service), which is not served
 * by a registry. Login signs in a made-up account of this device (a fixed uid kept in its
 * preferences, a new session each time); billing answers unpaid (-18003) unless a test sets
 * another code with setPayResult; exit asks in a dialog. Every answer comes on the main thread.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import java.util.Collections;
import java.util.UUID;

public class MiCommplatform {
    public static final int PAY_UNPAID = -18003;
    private static final MiCommplatform instance = new MiCommplatform();
    private static MiAppInfo appInfo;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int payResult = PAY_UNPAID;
    private ScreenOrientation orientation;
    private boolean userAgreed;
    private MiBuyInfo lastBuyInfo;
    private RoleData lastRoleData;

    public static MiCommplatform getInstance() {
        return instance;
    }

    public static void setCheckSDKElements(boolean check) {
    }

    public static void Init(Context context, MiAppInfo info, final OnInitProcessListener listener) {
        appInfo = info;
        System.out.println("MiCommplatform.Init appId=" + info.getAppId());
        instance.main.post(new Runnable() {
            @Override
            public void run() {
                listener.finishInitProcess(Collections.<String>emptyList(), 0);
            }
        });
    }

    public static MiAppInfo getAppInfo() {
        return appInfo;
    }

    public void updateScreenOrientation(ScreenOrientation orientation) {
        this.orientation = orientation;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences("mi_standin", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000L));
            prefs.edit().putString("uid", uid).apply();
        }
        final MiAccountInfo account = new MiAccountInfo(uid, UUID.randomUUID().toString());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(userAgreed ? 0 : -102, account);
            }
        });
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        lastBuyInfo = buyInfo;
        final int code = payResult;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(code);
            }
        });
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("退出游戏？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(10001);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(10002);
                    }
                })
                .setCancelable(false)
                .show();
    }

    public void submitRoleData(Activity activity, RoleData roleData) {
        lastRoleData = roleData;
        System.out.println("MiCommplatform.submitRoleData " + roleData);
    }

    /** For a test's own call only: the code that the next payments answer with. */
    public void setPayResult(int code) {
        payResult = code;
    }

    public MiBuyInfo getLastBuyInfo() {
        return lastBuyInfo;
    }

    public RoleData getLastRoleData() {
        return lastRoleData;
    }

    public ScreenOrientation getOrientation() {
        return orientation;
    }
}
