/*
 * Tests the extra SDK features against the test backend: ads, avatar upload, share, redeem codes,
 * the questionnaire page, the user center, and the mode without a channel, in which the SDK
 * answers these calls itself. Each test triggers an entry point and reads one or more Unity
 * callbacks through driver. It then checks codes and data along with the requests the backend
 * recorded.
 */
package com.bradaza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebView;

import com.bradaza.gcframework.config.ResultCode;
import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.utils.DataCodec;
import com.bradaza.xiaomi.adactivity.SplashActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExtrasTest extends SdkTestBase {

    /**
     * Waits up to 5000 ms for the next showAdCb answer and returns only its code; ad flows send
     * several answers, which are read here in order.
     */
    private int nextAdCode() {
        return json(driver.awaitUnity("showAdCb", 5000)).get("code").getAsInt();
    }

    /**
     * Logs in and submits a login-type role r1 on server s1; the avatar, redeem and questionnaire
     * tests use it.
     */
    private void loginWithRole() {
        init();
        sdk.SDK_Login(activity, "default");
        driver.awaitUnity("loginCb", 5000);
        sdk.SDK_SubmitExtendData(activity, "login", "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"gameServerId\":\"s1\"}");
    }

    @Test
    public void rewardedAdWatchedToTheEndRewardsThePlayer() {
        init();
        sdk.showAd(activity, "rewardAD", "pos1");
        driver.run(100);
        assertTrue(driver.press("看完"));
        // Watching to the end answers 1, 0, then 3, while skipping answers 1, 4, then 3, so 0 is
        // the code that marks the reward.
        assertEquals(1, nextAdCode());
        assertEquals(0, nextAdCode());
        assertEquals(3, nextAdCode());
    }

    @Test
    public void rewardedAdSkippedGivesNoReward() {
        init();
        sdk.showAd(activity, "rewardAD", "pos1");
        driver.run(100);
        assertTrue(driver.press("跳过"));
        assertEquals(1, nextAdCode());
        assertEquals(4, nextAdCode());
        assertEquals(3, nextAdCode());
    }

    @Test
    public void splashAdShowsInItsActivityUntilDismissed() {
        init();
        sdk.showAd(activity, "splashAD", "pos1");
        // The splash ad sends only the first and last codes, 1 and 3, with nothing between them.
        assertEquals(1, nextAdCode());
        assertEquals(3, nextAdCode());
    }

    @Test
    public void adWithoutIdOrPositionIsAnError() {
        init();
        sdk.showAd(activity, "rewardAD", "pos2");
        // pos2 and pos9 both give 5, and so does pos1 once channelList is removed.
        assertEquals(5, nextAdCode());
        sdk.showAd(activity, "rewardAD", "pos9");
        assertEquals(5, nextAdCode());
        JsonObject channels = GCGlobalConfig.getInstance().getChannelConfig();
        channels.remove("channelList");
        sdk.showAd(activity, "rewardAD", "pos1");
        // The code is read first, and channelList is restored before any assert can fail.
        int code = nextAdCode();
        channels.addProperty("channelList", "xiaomi"); // the next test's app start reads it
        assertEquals(5, code);
        // The missing channel is also reported to the crash endpoint with ResultCode.adNoChannel.
        assertEquals(ResultCode.adNoChannel, awaitRequest("/data/dsp_crash").get("code").getAsInt());
    }

    @Test
    public void avatarUploadedFromTheAlbumIsReturnedByGetAvatar() throws Exception {
        loginWithRole();
        File image = new File(activity.getCacheDir(), "photo.png");
        // A 400 by 300 red PNG in the cache dir is the picture picked from the album.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(image);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        sdk.uploadAvatar(activity);
        driver.run(200);
        assertTrue(driver.press("从相册中选取"));
        // The picker is the last intent driver recorded; receiveResult hands back the image URI as
        // if the user had chosen it.
        Intent picker = driver.otherIntents.get(driver.otherIntents.size() - 1);
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        JsonObject uploaded = json(driver.awaitUnity("uploadAvatarCb", 10000));
        assertEquals(0, uploaded.get("code").getAsInt());
        String fileUrl = received("/uploadPictures").get(0).get("fileUrl").getAsString();
        // The path of the uploaded file's URL must be a key in the backend's object store.
        assertTrue(backend.objects.containsKey(Uri.parse(fileUrl).getPath()));
        sdk.getAvatar(activity, "r1");
        JsonArray avatars = json(driver.awaitUnity("getAvatarCb", 5000)).getAsJsonArray("data");
        // getAvatar for role r1 returns that same URL as its first entry.
        assertEquals(fileUrl, avatars.get(0).getAsJsonObject().get("url").getAsString());
    }

    @Test
    public void shareWithoutAChannelShareAnswersFromTheConfig() {
        init();
        sdk.shareStatus();
        JsonObject status = json(driver.awaitUnity("shareStatusCb", 1000));
        // The data field is a JSON string, parsed a second time to read shareStatus.
        assertEquals("false", json(status.get("data").getAsString()).get("shareStatus").getAsString());
        sdk.share(activity, "title", "content", "icon", "image", "{}");
        // With sharing off, share gets no shareCb answer within 500 ms.
        assertNull(driver.awaitUnity("shareCb", 500));
    }

    @Test
    public void mashupShareHandsTheLinkToTheShareSheetAndReportsIt() {
        init();
        sdk.mashupShare(activity, "wechat", "http://127.0.0.1/x", "Title", "Body", "thumb");
        JsonObject answer = json(driver.awaitUnity("mashupShareCb", 1000));
        assertEquals(0, answer.get("code").getAsInt());
        assertEquals("wechat", answer.getAsJsonObject("data").get("shareType").getAsString());
        // The started activity is the chooser; its EXTRA_INTENT is the ACTION_SEND built by
        // GCSDKShare, and its text must contain the link.
        Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("http://127.0.0.1/x"));
        // Polls up to 200 times at 50 ms each, about 10 s in all, until a recorded /data/dsp_event
        // request mentions wechat.
        for (int i = 0; i < 200 && !received("/data/dsp_event").toString().contains("wechat"); i++) {
            driver.run(50);
        }
        assertTrue(received("/data/dsp_event").toString().contains("wechat"));
    }

    @Test
    public void redeemCodeKnownUnknownAndEmpty() {
        loginWithRole();
        sdk.redeemCode(activity, "GC2026");
        JsonObject known = json(driver.awaitUnity("redeemCodeCb", 5000));
        assertEquals(0, known.get("code").getAsInt());
        assertEquals("gold", known.getAsJsonArray("data").get(0).getAsJsonObject().get("item").getAsString());
        sdk.redeemCode(activity, "NOPE");
        // An unknown code answers code 3001.
        assertEquals(3001, json(driver.awaitUnity("redeemCodeCb", 5000)).get("code").getAsInt());
        sdk.redeemCode(activity, "");
        assertEquals("兑换码输入为空", json(driver.awaitUnity("redeemCodeCb", 1000)).get("message").getAsString());
        // Null is answered exactly like the empty string.
        sdk.redeemCode(activity, null);
        assertEquals("兑换码输入为空", json(driver.awaitUnity("redeemCodeCb", 1000)).get("message").getAsString());
        // The first /redeem request carries the known code as activityCode.
        assertEquals("GC2026", received("/redeem").get(0).get("activityCode").getAsString());
    }

    @Test
    public void questionnaireOpensTheConfiguredPageWithTheEncodedQuery() throws Exception {
        loginWithRole();
        sdk.showQuestionnaire(activity);
        driver.run(100);
        // The dialog's content view holds the WebView as its first child.
        WebView web = (WebView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.startsWith("http://127.0.0.1:18766/questionnaire?requestBody="));
        // The query is read back by URL-decoding it, undoing the URL-safe swap of '+' and '/' for
        // '-' and '_', then calling DataCodec.decode with the platform key.
        String query = DataCodec.decode(SdkConfig.platformKey, URLDecoder.decode(url.substring(url.indexOf('=') + 1), "UTF-8")
                .replace('-', '+').replace('_', '/'));
        // The decoded query must hold gid=301 and the role id, and it is shown as the message if
        // the assert fails.
        assertTrue(query, query.contains("gid=301") && query.contains("roleId=r1"));
    }

    @Test
    public void userCenterAndLeisureSubjectGoToTheChannelWithoutErrors() {
        init();
        // Recorded requests are cleared so that only crash reports from these two calls are
        // counted.
        backend.requests.clear();
        sdk.userCenter(activity);
        sdk.jumpLeisureSubject(activity);
        driver.run(500);
        assertEquals(0, requested("/data/dsp_crash"));
    }

    @Test
    public void basePackageModeAnswersTheExtrasItself() {
        withoutChannel();
        init();
        sdk.share(activity, "title", "content", "icon", "image", "{}");
        assertEquals(0, json(driver.awaitUnity("shareCb", 1000)).get("code").getAsInt());
        sdk.uploadAvatar(activity);
        assertEquals(0, json(driver.awaitUnity("uploadAvatarCb", 1000)).get("code").getAsInt());
        sdk.getAvatar(activity, "1");
        // Without a channel, getAvatar returns two entries.
        assertEquals(2, json(driver.awaitUnity("getAvatarCb", 1000)).getAsJsonArray("data").size());
        sdk.redeemCode(activity, "GC2026");
        assertEquals(0, json(driver.awaitUnity("redeemCodeCb", 1000)).get("code").getAsInt());
        sdk.showAd(activity, "rewardAD", "pos1");
        driver.run(100);
        // Pressing the reward button of the built-in ad dialog answers showAdCb with 0.
        assertTrue(driver.press("用户达成奖励，开发者可以在该接口中给用户发放奖励"));
        assertEquals(0, nextAdCode());
    }
}
