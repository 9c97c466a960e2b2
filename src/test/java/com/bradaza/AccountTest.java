/*
 * Tests the SDK's account flows on top of SdkTestBase. Each test calls an SDK_ entry point, waits
 * through driver for the JSON sent to a named Unity callback, and checks its code and message
 * along with the requests the backend recorded. Covered are login and channel binding, heartbeat,
 * logout, game exit, role data, the play-time rules, and the mode without a channel, where no
 * binding request is made. In every assertion here a code of 0 stands for success.
 */
package com.bradaza;

import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.bean.db.GCDbUserBean;
import com.bradaza.gcframework.controller.GCAntiaddictionContorller;
import com.bradaza.gcframework.db.DatabaseManager;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.utils.HashUtil;
import com.google.gson.JsonObject;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends SdkTestBase {

    /**
     * Shared first step for tests that need a logged-in user: init, a default login, then the
     * parsed loginCb answer, waited for up to 5000 ms.
     */
    private JsonObject login() {
        init();
        sdk.SDK_Login(activity, "default");
        return json(driver.awaitUnity("loginCb", 5000));
    }

    @Test
    public void loginBindsTheChannelAccountStoresItAndStartsTheHeartbeat() throws Exception {
        JsonObject result = login();
        assertEquals(0, result.get("code").getAsInt());
        String openId = result.getAsJsonObject("data").get("gcOpenId").getAsString();
        // The first recorded /binding request must name the channel type and carry the channel
        // session in its extra object.
        JsonObject binding = received("/binding").get(0);
        assertEquals("Xiaomi", binding.get("channelType").getAsString());
        assertTrue(binding.getAsJsonObject("extra").has("session"));
        // awaitRequest waits for the heartbeat request instead of checking only once.
        assertNotNull(awaitRequest("/heartbeat"));
        // Lets queued work run for 500 ms before the stored user is read back.
        driver.run(500);
        assertEquals(openId, DatabaseManager.getInstance().findFirst(GCDbUserBean.class).getGcOpenId());
    }

    @Test
    public void refusedLoginGivesTheBackendsMessage() {
        // Stores the uid the channel login will use and adds it to the backend's refused set, so
        // that this login is refused.
        activity.getSharedPreferences("mi_standin", 0).edit().putString("uid", "blocked-1").commit();
        backend.refusedUsers.add("blocked-1");
        JsonObject result = login();
        assertNotEquals(0, result.get("code").getAsInt());
        // The message Unity gets is the backend's own text, passed through unchanged.
        assertEquals("this account may not log in", result.get("message").getAsString());
    }

    @Test
    public void bindRepliesWithoutOptionalFieldsStillAnswerLogin() {
        init();
        // nextAnswers replaces the next /binding reply. This one has errCode 4003 and no data
        // object, and loginCb must give code 1 with the reply's msg as its message.
        backend.nextAnswers.put("/binding", json("{\"errCode\":4003,\"msg\":\"refused\"}"));
        sdk.SDK_Login(activity, "default");
        JsonObject refused = json(driver.awaitUnity("loginCb", 5000));
        assertEquals(1, refused.get("code").getAsInt());
        assertEquals("refused", refused.get("message").getAsString());
        // A successful reply with only these four data fields is enough for loginCb to carry
        // gcOpenId gc7.
        backend.nextAnswers.put("/binding", json("{\"errCode\":0,\"msg\":\"ok\",\"data\":{\"gcOpenId\":\"gc7\",\"gcUserName\":\"u7\",\"gcToken\":\"t7\",\"action\":\"login\"}}"));
        sdk.SDK_Login(activity, "default");
        assertEquals("gc7", json(driver.awaitUnity("loginCb", 5000)).getAsJsonObject("data").get("gcOpenId").getAsString());
    }

    @Test
    public void loginWithoutLoginDataOrWithoutChannelsStillAnswers() {
        init();
        // An empty login-data string still gives code 0.
        sdk.SDK_LoginUid(activity, "Xiaomi", "fusion-78", "player78", "");
        assertEquals(0, json(driver.awaitUnity("loginCb", 5000)).get("code").getAsInt());
        // Emptying the channel map makes the next default login fail with the fixed message below,
        // but loginCb is still answered.
        GCGlobalConfig.getInstance().setGCChannelBaseAccessList(new HashMap<String, GCChannelBaseAccess>());
        sdk.SDK_Login(activity, "default");
        assertEquals("登录失败，原因：初始化失败！", json(driver.awaitUnity("loginCb", 5000)).get("message").getAsString());
    }

    @Test
    public void uidLoginBindsTheGivenUserAndCanLogOut() {
        init();
        sdk.SDK_LoginUid(activity, "Xiaomi", "fusion-77", "player77", "{}");
        assertEquals(0, json(driver.awaitUnity("loginCb", 5000)).get("code").getAsInt());
        // The channel user id given to SDK_LoginUid is the one sent in the binding request.
        assertEquals("fusion-77", received("/binding").get(0).get("channelUserId").getAsString());
        sdk.SDK_Logout(activity, "{}");
        assertEquals(0, json(driver.awaitUnity("logoutCb", 5000)).get("code").getAsInt());
    }

    @Test
    public void logoutEndsTheRoleSessionAndWithoutLoginIsRefused() {
        init();
        sdk.SDK_Logout(activity, "{}");
        // Logout before any login must answer a non-zero code within 2000 ms.
        assertNotEquals(0, json(driver.awaitUnity("logoutCb", 2000)).get("code").getAsInt());
        sdk.SDK_Login(activity, "default");
        driver.awaitUnity("loginCb", 5000);
        sdk.SDK_Logout(activity, "{}");
        JsonObject result = json(driver.awaitUnity("logoutCb", 5000));
        assertEquals(0, result.get("code").getAsInt());
        assertTrue(result.get("message").getAsString().startsWith("注销成功"));
        // A successful logout also reaches the backend's /logout endpoint.
        assertNotNull(awaitRequest("/logout"));
    }

    @Test
    public void gameExitAsksTheChannelAndAnswersUnity() {
        login();
        sdk.SDK_GameExit(activity, "{}");
        driver.run(100);
        // assertTrue on driver.press fails the test if the button could not be pressed; the 100 ms
        // run gives the exit dialog time to appear.
        assertTrue(driver.press("退出"));
        assertEquals(0, json(driver.awaitUnity("exitCb", 2000)).get("code").getAsInt());
    }

    @Test
    public void roleDataReachesTheChannelAndRoleLoginTheBackend() {
        login();
        String role = "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"userLevel\":3,\"vipLevel\":1,"
                + "\"gameServerId\":\"s1\",\"gameServerName\":\"S1\"}";
        sdk.SDK_SubmitExtendData(activity, "createRole", role);
        // getLastRoleData is the last role handed to the channel SDK; its string form is searched
        // for the roleId.
        assertTrue(MiCommplatform.getInstance().getLastRoleData().toString().contains("roleId=r1"));
        // The second role has an empty string for vipLevel instead of a number, and it must still
        // reach the channel as r2.
        sdk.SDK_SubmitExtendData(activity, "createRole", role.replace("r1", "r2").replace("\"vipLevel\":1", "\"vipLevel\":\"\""));
        assertTrue(MiCommplatform.getInstance().getLastRoleData().toString().contains("roleId=r2"));
        sdk.SDK_GameRoleLogin(activity, role);
        JsonObject upload = awaitRequest("/uploadRoles");
        assertEquals("r1", upload.get("roleId").getAsString());
        // userLevel arrives as the string "3", although the role JSON holds the number 3.
        assertEquals("3", upload.get("userLevel").getAsString());
    }

    @Test
    public void heartbeatAnswerWithLogoutShowsItsDialog() {
        JsonObject beat = new JsonObject();
        beat.addProperty("logout", 1);
        beat.addProperty("promptMode", 1);
        beat.addProperty("limitMode", 1);
        beat.addProperty("message", "you were logged out");
        beat.addProperty("messageKey", "kick-1");
        // The heartbeat answer is set before login, so the heartbeat that follows login carries
        // the logout order.
        backend.nextHeartbeat = beat;
        login();
        // The messageKey of the heartbeat answer is echoed back to /heartbeatCallback.
        assertEquals("kick-1", awaitRequest("/heartbeatCallback").get("messageKey").getAsString());
        driver.run(200);
        assertTrue(driver.describeDialog().contains("you were logged out"));
    }

    @Test
    public void playTimeLimitCountsSlotsThenLogsOut() {
        login();
        JsonObject rules = new JsonObject();
        rules.addProperty("isAudit", false);
        rules.addProperty("nonageTime", 20);
        rules.addProperty("limitTimeMsg", "play time is over");
        rules.addProperty("currentTime", System.currentTimeMillis());
        new GCAntiaddictionContorller().addAntiaddiction(activity, rules);
        // With nonageTime 20, 11 idle minutes must show no dialog; 10 more, 21 in total, must show
        // limitTimeMsg.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertTrue(driver.dialogs().isEmpty());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMinutes(10));
        driver.run(100);
        assertTrue(driver.describeDialog().contains("play time is over"));
    }

    @Test
    public void guestWhoPlayedLittleMayPlayOnHoursLater() {
        login();
        JsonObject rules = new JsonObject();
        rules.addProperty("isGuest", true);
        rules.addProperty("guestTime", 60);
        rules.addProperty("guestTimeMsg", "guest time is over");
        long now = System.currentTimeMillis();
        rules.addProperty("currentTime", now);
        new GCAntiaddictionContorller().addAntiaddiction(activity, rules);
        // The same rules are applied a second time with currentTime two hours later, and the guest
        // message must not be the latest toast afterwards.
        rules.addProperty("currentTime", now + Duration.ofHours(2).toMillis());
        new GCAntiaddictionContorller().addAntiaddiction(activity, rules);
        driver.run(100);
        assertNotEquals("guest time is over", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void outsidePlayTimeTheUserIsLoggedOutAtOnce() {
        login();
        JsonObject rules = new JsonObject();
        rules.addProperty("isAudit", false);
        // isGameTime false makes addAntiaddiction show offlineTimeMsg without waiting for any
        // timer.
        rules.addProperty("isGameTime", false);
        rules.addProperty("offlineTimeMsg", "not during play hours");
        new GCAntiaddictionContorller().addAntiaddiction(activity, rules);
        driver.run(100);
        assertTrue(driver.describeDialog().contains("not during play hours"));
    }

    @Test
    public void basePackageModeLogsInATestUserByName() {
        // In the mode without a channel, login goes through a dialog in which the test types a
        // name.
        withoutChannel();
        init();
        sdk.SDK_Login(activity, "default");
        driver.run(100);
        assertTrue(driver.press("注册及登录"));
        assertTrue(driver.type("tester"));
        assertTrue(driver.press("登录"));
        JsonObject result = json(driver.awaitUnity("loginCb", 1000));
        // The gcOpenId is HashUtil.hash of the typed name, and no binding request is made.
        assertEquals(HashUtil.hash("tester"), result.getAsJsonObject("data").get("gcOpenId").getAsString());
        assertTrue(received("/binding").isEmpty());
        // Clears shown toasts so later checks of the latest toast do not see this test's.
        ShadowToast.reset();
    }

    @Test
    public void basePackageModeExitAsksAndLogoutAlwaysSucceeds() {
        withoutChannel();
        init();
        sdk.SDK_Logout(activity, "{}");
        // Without a channel, logout answers code 0 even though nobody logged in.
        assertEquals(0, json(driver.awaitUnity("logoutCb", 1000)).get("code").getAsInt());
        sdk.SDK_GameExit(activity, "{}");
        driver.run(100);
        assertTrue(driver.press("继续游戏"));
        // Pressing the button that keeps the game running answers exitCb with code 2.
        assertEquals(2, json(driver.awaitUnity("exitCb", 1000)).get("code").getAsInt());
    }
}
