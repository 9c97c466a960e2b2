/*
 * Tests app start and SDK_Init. The checks cover the channel SDK set up with the configured app
 * id, the init request and the config it stores, and the agreement dialog. They also cover initCb
 * being sent once and only after the Unity object name is known, refusal of a second init, the
 * retry when the init URL fails, lifecycle forwarding and permission results. Crash reporting and
 * the mode without a channel are tested as well.
 */
package com.bradaza;

import android.app.Activity;

import com.bradaza.gcframework.GCActivity;
import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.utils.PreferenceStore;
import com.google.gson.JsonObject;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class InitTest extends SdkTestBase {

    @Test
    public void appStartInitsTheChannelSdkWithTheConfiguredApp() {
        // Checked without calling init(), so app start alone must have set the app id.
        assertEquals("2882303761517000000", MiCommplatform.getAppInfo().getAppId());
    }

    @Test
    public void initFetchesTheConfigShowsTheSplashAndAnswersUnity() {
        JsonObject result = init();
        assertNotNull("initCb", result);
        assertEquals(0, result.get("code").getAsInt());
        assertEquals(0, result.getAsJsonObject("data").get("errCode").getAsInt());
        // The init request carries the same channelId that getChannelId answers with below.
        assertEquals("1297", received("/init").get(0).get("channelId").getAsString());
        assertTrue(GCActivity.GCSplashActivity.splashShown);
        assertTrue(GCGlobalConfig.getInstance().getGCSdkConfigBean().getDataUrl().endsWith("/data"));
        // Written as 0 == value - 60, this asserts that the stored heartbeat_cycle_time is 60.
        assertEquals(0, json(activity.getSharedPreferences(SdkConfig.sdkConfigOfficialKey, 0)
                .getString(SdkConfig.sdkInitConfigOfficialKey, null)).get("heartbeat_cycle_time").getAsInt() - 60);
    }

    @Test
    public void aListedChannelWithoutItsClassIsLeftOut() {
        // A listed channel named "missing", with no class behind it, must not make init fail.
        GCGlobalConfig.getInstance().getChannelConfig().addProperty("channelList", "xiaomi,missing");
        assertEquals(0, init().get("code").getAsInt());
    }

    @Test
    public void refusingTheAgreementExitsTheGame() {
        sdk.setUnityGameObjectName("GameRoot");
        sdk.SDK_Init(activity);
        driver.run(200);
        // Pressing the refuse button finishes the activity, and no initCb is sent.
        assertTrue(driver.press("拒绝"));
        assertTrue(activity.isFinishing());
        assertNull(driver.awaitUnity("initCb", 1000));
    }

    @Test
    public void agreementAcceptedOnceIsNotAskedAgain() {
        init();
        // Reading with a default of true proves that accepting during init wrote isFirstEnter as
        // false.
        assertFalse(PreferenceStore.getInstance(SdkConfig.sdkConfigFileName).getBoolean("isFirstEnter", true));
    }

    @Test
    public void initResultWaitsForUnityObjectNameAndIsSentOnce() {
        // No object name is set yet, so after agreeing and waiting 4 s the init result is still
        // held back.
        sdk.SDK_Init(activity);
        driver.run(200);
        driver.press("同意");
        driver.run(4000);
        assertTrue(UnityPlayer.messages.isEmpty());
        sdk.setUnityGameObjectName("LateRoot");
        // Setting the name twice still sends one message, addressed to LateRoot with initCb.
        sdk.setUnityGameObjectName("LateRoot");
        assertEquals(1, UnityPlayer.messages.size());
        assertEquals("LateRoot", UnityPlayer.messages.get(0)[0]);
        assertEquals("initCb", UnityPlayer.messages.get(0)[1]);
    }

    @Test
    public void secondInitIsRefused() {
        init();
        sdk.SDK_Init(activity);
        // A second SDK_Init answers a non-zero code.
        JsonObject again = json(driver.awaitUnity("initCb", 3000));
        assertTrue(again.get("code").getAsInt() != 0);
    }

    @Test
    public void initRetriesOnTheIpHost() {
        String initUrl = com.bradaza.gcframework.helper.UrlConfig.initUrl;
        // Port 1 on localhost refuses connections, so init can only succeed by retrying on the IP
        // host; the finally block puts the URL back.
        com.bradaza.gcframework.helper.UrlConfig.initUrl = "http://127.0.0.1:1/init";
        try {
            assertEquals(0, init().get("code").getAsInt());
        } finally {
            com.bradaza.gcframework.helper.UrlConfig.initUrl = initUrl;
        }
    }

    @Test
    public void channelIdComesFromTheProperties() {
        sdk.setUnityGameObjectName("GameRoot");
        sdk.getChannelId();
        JsonObject result = json(driver.awaitUnity("getChannelIdCb", 500));
        // getChannelId answers with a JSON string in data, which is parsed again.
        assertEquals("1297", json(result.get("data").getAsString()).get("channelId").getAsString());
    }

    @Test
    public void lifecycleCallsTakeTheActivityAndPermissionResultsReachThePendingRequest() {
        init();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        backend.requests.clear();
        sdk.onStart(other);
        sdk.onRestart(other);
        sdk.onPause(other);
        sdk.onStop(other);
        sdk.onNewIntent(other, new android.content.Intent());
        sdk.onActivityResult(other, 7, Activity.RESULT_OK, null);
        sdk.onResume(other);
        // onResume makes the other activity the current context.
        assertEquals(other, GCGlobalConfig.getInstance().getActivityContext());
        final boolean[] granted = {false};
        // Requests CAMERA, grants it in the shadow application, then delivers the result with the
        // utility's request code; onGranted must run.
        new com.bradaza.gcframework.utils.GCPermissionUtil(java.util.Collections.singletonList(android.Manifest.permission.CAMERA),
                null, new com.bradaza.gcframework.utils.GCPermissionUtil.FullCallback() {
            @Override
            public void onGranted() {
                granted[0] = true;
            }

            @Override
            public void onDenied(java.util.List<String> deniedForever, java.util.List<String> denied) {
            }
        }).request();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        sdk.onRequestPermissionsResult(other, com.bradaza.gcframework.utils.GCPermissionUtil.permissionRequestCode,
                new String[]{android.Manifest.permission.CAMERA}, new int[]{0});
        assertTrue(granted[0]);
        driver.run(300);
        // None of these calls may produce a crash report.
        assertEquals(0, requested("/data/dsp_crash"));
    }

    @Test
    public void uncaughtExceptionIsReportedToTheCrashUrl() {
        init();
        // Calling the default handler directly acts as an uncaught crash; the report must carry
        // its message and crashTypeName.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread(), new IllegalStateException("crash-under-test"));
        JsonObject report = awaitRequest("/data/dsp_crash");
        assertNotNull(report);
        assertTrue(report.get("msg").getAsString().contains("crash-under-test"));
        assertEquals(SdkConfig.crashTypeName, report.get("type").getAsString());
    }

    @Test
    public void basePackageModeInitsWithoutBackend() {
        withoutChannel();
        sdk.setUnityGameObjectName("GameRoot");
        sdk.SDK_Init(activity);
        JsonObject result = json(driver.awaitUnity("initCb", 2000));
        assertEquals(0, result.get("code").getAsInt());
        // Without a channel, init answers isOfficial 1 and sends no /init request.
        assertEquals(1, result.getAsJsonObject("data").get("isOfficial").getAsInt());
        assertTrue(received("/init").isEmpty());
        driver.run(100);
        // A toast with the fixed text below announces the mode without a channel.
        assertEquals("当前模式为母包模式，没有任何渠道接入。", ShadowToast.getTextOfLatestToast());
    }
}
