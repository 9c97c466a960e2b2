package com.bradaza;

import android.support.v4.app.FragmentActivity;

import com.bradaza.host.Driver;
import com.bradaza.host.ShadowMultiDex;
import com.bradaza.standin.BackendServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * Runs the SDK as the game does: a FragmentActivity hosts it, the backend stand-in answers, and a
 * Driver plays the device and the person. The SDK's process-wide singletons are cleared before
 * each test, as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMultiDex.class, instrumentedPackages = "android.support.multidex")
public abstract class SdkTestBase {
    protected BackendServer backend;
    protected FragmentActivity activity;
    protected Driver driver;
    protected BradaZaSDKAccessInterface sdk;

    @Before
    public void startSdkHost() throws Exception {
        clearSingletons();
        backend = BackendServer.start();
        UnityPlayer.messages.clear();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        driver = new Driver(activity);
        sdk = BradaZaSDKAccessInterface.getInstance();
        sdk.setUnityGameObjectName("GameRoot");
    }

    /** Runs SDK_Init as a first launch does: the agreement is accepted and the splash runs out. */
    protected JsonObject init() {
        sdk.SDK_Init(activity);
        driver.run(200);
        driver.press("同意");
        return json(driver.awaitUnity("initCb", 10000));
    }

    protected static JsonObject json(String text) {
        return text == null ? null : JsonParser.parseString(text).getAsJsonObject();
    }

    private static void clearSingletons() throws Exception {
        String[][] fields = {
                {"com.bradaza.gcframework.GcFramework", "instance"},
                {"com.bradaza.gcframework.global.GCGlobalConfig", "instance"},
                {"com.bradaza.gcframework.global.GCGlobalUser", "instance"},
                {"com.bradaza.gcframework.global.GCGlobalGame", "instance"},
                {"com.bradaza.gcframework.global.GCGlobalOrder", "instance"},
                {"com.bradaza.gcframework.global.GCTimeDetectionGlobalManager", "Instance"},
                {"com.bradaza.gcframework.db.DatabaseManager", "instance"},
                {"com.bradaza.gcframework.helper.GcSplashHelper", "instance"},
                {"com.bradaza.gcframework.helper.OssUploader", "instance"},
                {"com.bradaza.gcframework.helper.DeviceIdHelper", "cachedDeviceId"},
                {"com.bradaza.gcframework.controller.GCHeartbeatContorller", "instance"},
                {"com.bradaza.gcframework.controller.GCLoginController", "channelName"},
                {"com.bradaza.gcframework.utils.GCPermissionUtil", "instance"},
                {"com.bradaza.gcframework.utils.UniqueIdUtil", "instance"},
                {"com.bradaza.gcframework.GCActivity$GCSplashActivity", "instance"},
                {"com.bradaza.gcframework.GCActivity$GCSplashActivity", "initCallback"},
                {"com.bradaza.gcframework.GCActivity$GCSplashActivity", "initMessage"},
                {"com.bradaza.gcframework.GCActivity$GCSplashActivity", "splashFinished"},
                {"com.bradaza.gcframework.GCActivity$GCSplashActivity", "splashShown"},
        };
        for (String[] entry : fields) {
            Field field = Class.forName(entry[0]).getDeclaredField(entry[1]);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? (Object) false
                    : field.getType() == String.class && entry[1].equals("cachedDeviceId") ? "" : null);
        }
        Field sdk = BradaZaSDKAccessInterface.class.getDeclaredField("instance");
        sdk.setAccessible(true);
        sdk.set(null, new BradaZaSDKAccessImpl());
    }
}
