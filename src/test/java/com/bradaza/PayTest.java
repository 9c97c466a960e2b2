package com.bradaza;

import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.bean.db.GCDbDataLogBean;
import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.controller.GCDataReportController;
import com.bradaza.gcframework.db.DatabaseManager;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.helper.ReportHelper;
import com.google.gson.JsonObject;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class PayTest extends SdkTestBase {
    private static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"userLevel\":3,\"vipLevel\":1,\"gameServerId\":\"s1\"}";

    @After
    public void billingAnswersUnpaidAgain() {
        MiCommplatform.getInstance().setPayResult(MiCommplatform.PAY_UNPAID);
    }

    private JsonObject pay(int amount) {
        sdk.SDK_Pay(activity, "default", amount, "60 gems", "gem60", "extra-1", ROLE);
        return json(driver.awaitUnity("payCb", 5000));
    }

    private void login() {
        init();
        sdk.SDK_Login(activity, "default");
        driver.awaitUnity("loginCb", 5000);
    }

    @Test
    public void unpaidOrderIsReportedAndCancelled() {
        login();
        JsonObject result = pay(6);
        assertEquals(1, result.get("code").getAsInt());
        JsonObject order = received("/recharge").get(0);
        assertEquals(6, order.get("rechargeAmount").getAsInt());
        assertEquals("r1", order.getAsJsonObject("playerInfo").get("roleId").getAsString());
        JsonObject cancel = awaitRequest("/rechargeCancel");
        assertEquals("31", cancel.get("failChargeType").getAsString());
        assertEquals(MiCommplatform.getInstance().getLastBuyInfo().getCpOrderId(), cancel.get("gcOrderId").getAsString());
    }

    @Test
    public void paidOrderAnswersWithItsOrderId() {
        login();
        MiCommplatform.getInstance().setPayResult(0);
        JsonObject result = pay(6);
        assertEquals(0, result.get("code").getAsInt());
        assertEquals(MiCommplatform.getInstance().getLastBuyInfo().getCpOrderId(), result.getAsJsonObject("data").get("gcOrderId").getAsString());
        assertEquals("gem60", MiCommplatform.getInstance().getLastBuyInfo().getProductCode());
    }

    @Test
    public void refusedOrderGivesTheBackendsMessage() {
        login();
        JsonObject result = pay(0);
        assertEquals(1, result.get("code").getAsInt());
        assertEquals("the amount must be above 0", result.get("message").getAsString());
    }

    @Test
    public void repliesWithoutOptionalFieldsStillAnswerPayAndOrderCheck() {
        login();
        backend.nextAnswers.put("/recharge", json("{\"errCode\":4001,\"msg\":\"refused\"}"));
        JsonObject refused = pay(6);
        assertEquals(1, refused.get("code").getAsInt());
        assertEquals("refused", refused.get("message").getAsString());
        backend.nextAnswers.put("/singleOrderStatus", json("{\"msg\":\"ok\",\"data\":{\"productId\":\"gem60\"}}"));
        sdk.checkSingleOrder(activity);
        JsonObject order = json(driver.awaitUnity("checkSingleOrderCb", 5000));
        assertEquals(0, order.get("code").getAsInt());
        assertEquals("gem60", order.getAsJsonObject("data").get("productId").getAsString());
    }

    @Test
    public void payDisabledByTheConfigIsRefusedWithoutAnOrder() {
        login();
        GCGlobalConfig.getInstance().getGCSdkConfigBean().setEnablePay(SdkConfig.flagZero);
        JsonObject result = pay(6);
        assertEquals(1, result.get("code").getAsInt());
        assertEquals("抱歉，暂时不允许支付，请稍后再试！！", result.get("message").getAsString());
        assertTrue(received("/recharge").isEmpty());
    }

    @Test
    public void orderCheckListsThePaidProductsOnce() {
        login();
        pay(6);
        awaitRequest("/rechargeCancel");
        JsonObject order = backend.orders.get(MiCommplatform.getInstance().getLastBuyInfo().getCpOrderId());
        order.addProperty("status", "paid");
        sdk.checkSingleOrder(activity);
        JsonObject result = json(driver.awaitUnity("checkSingleOrderCb", 5000));
        assertEquals("gem60", result.getAsJsonObject("data").get("productId").getAsString());
        sdk.checkSingleOrder(activity);
        assertEquals("", json(driver.awaitUnity("checkSingleOrderCb", 5000)).getAsJsonObject("data").get("productId").getAsString());
    }

    @Test
    public void serverListIsServedFromTheInitPrefetchElseFetched() {
        init();
        driver.run(200);
        backend.requests.clear();
        sdk.getGameServerList(activity);
        JsonObject cached = json(driver.awaitUnity("serverListCb", 1000));
        assertEquals("1297", cached.getAsJsonObject("data").get("channelId").getAsString());
        assertEquals(0, requested("/serverList/301/1297/1.0.0/index.json"));
        GCGlobalGame.getInstance().setServerList(null);
        sdk.getGameServerList(activity);
        JsonObject fetched = json(driver.awaitUnity("serverListCb", 5000));
        assertEquals(cached.get("data"), fetched.get("data"));
        assertEquals(1, requested("/serverList/301/1297/1.0.0/index.json"));
    }

    @Test
    public void analyticsAreStoredThenSentAndRemoved() throws Exception {
        init();
        sdk.SDK_GameSendEvent(activity, "e1", "click", "{\"k\":1}", 2, 0);
        sdk.SDK_GameCheckIn(activity, "daily", 1, 3, 0);
        sdk.SDK_GameCampaign(activity, "start", "spring", "pve", 2, 0);
        sdk.SDK_GameMission(activity, "start", "m1", "story", 5, "gold", 2, 0);
        sdk.SDK_GameDataVirtualProps(activity, "buy", "sword", 1, 9.5, "m1", 1, 2, 0);
        sdk.SDK_GameDataVirtualCurrency(activity, 100, "quest", 2, 0);
        for (String table : new String[]{"dsp_event", "dsp_checkIn", "dsp_campaign", "dsp_GCGAMission", "dsp_GCGAItem", "dsp_GCGAVirtualCurrency"}) {
            assertNotNull(table, awaitRequest("/data/" + table));
        }
        assertEquals("sword", received("/data/dsp_GCGAItem").get(0).get("item").getAsString());
        for (int i = 0; i < 100 && !DatabaseManager.getInstance().findAll(GCDbDataLogBean.class).isEmpty(); i++) {
            driver.run(50);
        }
        assertTrue(DatabaseManager.getInstance().findAll(GCDbDataLogBean.class).isEmpty());
    }

    @Test
    public void eachReportCarriesOnlyItsOwnFields() {
        init();
        GCDataReportController reports = new GCDataReportController();
        reports.dataTask(json("{\"missionId\":\"m1\",\"action\":\"start\",\"reason\":\"story\",\"payMoney\":5,\"currencyType\":\"gold\",\"roleLevel\":2,\"vipLevel\":0}"));
        reports.dataActivity(json("{\"campaign\":\"spring\",\"campaignMode\":\"pve\",\"action\":\"start\",\"roleLevel\":2,\"vipLevel\":0}"));
        JsonObject campaign = awaitRequest("/data/dsp_campaign");
        assertEquals("spring", campaign.get("campaign").getAsString());
        assertFalse(campaign.has("missionId"));
    }

    @Test
    public void errorReportsReachTheCrashUrl() {
        init();
        ReportHelper.reportLog(1234, "something failed");
        JsonObject report = awaitRequest("/data/dsp_crash");
        assertEquals(1234, report.get("code").getAsInt());
        assertEquals(SdkConfig.errorLevelName, report.get("type").getAsString());
    }

    @Test
    public void simcityLogsArePostedToTheLogUrl() {
        init();
        GcFramework.getInstance().simcityEvent(activity, "u1", "p1", "wifi", "0", "cfg", "o1", "s1", "+8", "1.0", "ad", "bundle",
                "j", "p", "hw", "1.0", "dev", "carrier", new JSONArray(), 1, "Hero");
        assertEquals("u1", awaitRequest("/log/simcityEvent").get("uid").getAsString());
        GcFramework.getInstance().simcityArchiv(activity, "u1", "p1", 100L, 3, 1);
        assertNotNull(awaitRequest("/log/simcityArchiv"));
    }

    @Test
    public void basePackageModePayAnswersWhatThePersonPicks() {
        withoutChannel();
        init();
        sdk.SDK_Pay(activity, "default", 6, "60 gems", "gem60", "extra-1", ROLE);
        driver.run(100);
        assertTrue(driver.press("支付成功"));
        assertEquals(0, json(driver.awaitUnity("payCb", 1000)).get("code").getAsInt());
    }

    @Test
    public void basePackageModeOrderCheckAndServerList() {
        withoutChannel();
        init();
        sdk.checkSingleOrder(activity);
        JsonObject order = json(driver.awaitUnity("checkSingleOrderCb", 1000));
        assertEquals("gameProductId1,gameProductId2", order.getAsJsonObject("data").get("productId").getAsString());
        sdk.getGameServerList(activity);
        JsonObject list = json(driver.awaitUnity("serverListCb", 5000));
        assertEquals(1, list.get("code").getAsInt());
        assertEquals("失败", list.get("message").getAsString());
    }
}
