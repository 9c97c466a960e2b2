package com.bradaza;

import android.support.v4.app.FragmentActivity;

import com.bradaza.gcframework.controller.GCHeartbeatContorller;
import com.bradaza.gcframework.global.GCGlobalConfig;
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
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the SDK as the game does: a FragmentActivity hosts it, the backend stand-in answers, and a
 * Driver plays the device and the person. The SDK's process-wide singletons are cleared before
 * each test, as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMultiDex.class, instrumentedPackages = "android.support.multidex")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class SdkTestBase {
    protected BackendServer backend;
    protected FragmentActivity activity;
    protected Driver driver;
    protected BradaZaSDKAccessInterface sdk;

    @Before
    public void startSdkHost() throws Exception {
        clearSingletons();
        backend = BackendServer.start();
        backend.requests.clear();
        backend.nextAnswers.clear();
        UnityPlayer.messages.clear();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        driver = new Driver(activity);
        sdk = BradaZaSDKAccessInterface.getInstance();
    }

    /** Runs SDK_Init as a first launch does: the agreement is accepted and the splash runs out. */
    protected JsonObject init() {
        sdk.setUnityGameObjectName("GameRoot");
        sdk.SDK_Init(activity);
        driver.run(200);
        driver.press("同意");
        return json(driver.awaitUnity("initCb", 10000));
    }

    /** Runs the SDK as a build without the configured channel (the base package mode). */
    protected static void withoutChannel() {
        GCGlobalConfig.getInstance().getChannelConfig().addProperty("channelList", "none");
    }

    /** The requests that reached the backend at this path, their bodies decoded. */
    protected List<JsonObject> received(String path) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (backend.requests) {
            for (String[] request : backend.requests) {
                if (request[0].equals(path) && request[1] != null && request[1].startsWith("{")) {
                    found.add(json(request[1]));
                }
            }
        }
        return found;
    }

    /** How many requests reached the backend at a path that starts so. */
    protected int requested(String pathPrefix) {
        int count = 0;
        synchronized (backend.requests) {
            for (String[] request : backend.requests) {
                count += request[0].startsWith(pathPrefix) ? 1 : 0;
            }
        }
        return count;
    }

    /** Runs the app until a request reaches the backend at this path; returns the newest. */
    protected JsonObject awaitRequest(String path) {
        for (int i = 0; i < 200 && received(path).isEmpty(); i++) {
            driver.run(50);
        }
        List<JsonObject> found = received(path);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    protected static JsonObject json(String text) {
        return text == null ? null : JsonParser.parseString(text).getAsJsonObject();
    }

    private static void clearSingletons() throws Exception {
        Field heartbeat = GCHeartbeatContorller.class.getDeclaredField("instance");
        heartbeat.setAccessible(true);
        if (heartbeat.get(null) != null) {
            ((GCHeartbeatContorller) heartbeat.get(null)).cancel();
        }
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
