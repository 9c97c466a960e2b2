/*
 * Turns each game call into either a Gson JsonObject or plain arguments and hands it to a newly
 * created controller. The controller's GCInterfaceCallback results are passed unchanged to the
 * game's GCFrameworkCallback. Most methods first store the given Activity in the GCGlobalConfig
 * singleton, which is the shared state these calls write to. Some methods then move onto the UI
 * thread with runOnUiThread, while others stay on the caller's thread, which decides where their
 * callbacks start. Exceptions raised while a controller is built or called are logged and reported
 * through ReportHelper. Where a callback exists, the game is also answered with a ResultBuilder
 * failure made from localized ConfigManager messages. sdkInit does the one-time setup: it installs
 * crash reporting, creates and persists the session id and start time, and runs the init
 * controller.
 */
package com.bradaza.gcframework.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.callback.GCADFrameworkCallback;
import com.bradaza.gcframework.callback.GCFrameworkCallback;
import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.gcframework.config.ConfigManager;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.ResultCode;
import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.global.GCGlobalUser;
import com.bradaza.gcframework.helper.DeviceIdHelper;
import com.bradaza.gcframework.helper.GsonHelper;
import com.bradaza.gcframework.helper.ReportHelper;
import com.bradaza.gcframework.helper.SdkInitializer;
import com.bradaza.gcframework.utils.GCCrashUtil;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.HashUtil;
import com.bradaza.gcframework.utils.PreferenceStore;
import com.bradaza.gcframework.utils.ResultBuilder;
import com.bradaza.gcframework.utils.TimeUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;

import org.json.JSONArray;

/**
 * Concrete GcFramework whose methods act as stateless adapters. Apart from logConfig, all the
 * state they touch lives in singletons such as GCGlobalConfig, GCGlobalUser and PreferenceStore,
 * so each call builds its own JSON and its own controller instance.
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class GCFrameworImplements extends GcFramework{

	/**
	 * Shared log configuration taken from GCLogUtil once, when the instance is created. sdkInit
	 * writes SdkConfig.loggingEnabled into its switch.
	 */
	private GCLogUtil.Config logConfig = GCLogUtil.getConfig();

	/**
	 * sdk初始化
	 */
	@Override
	public void sdkInit(final Activity activityContext , String gameId , String gameVersion , int orientation , String lang , final GCFrameworkCallback gcFrameworkCallback) {
		// The Activity is stored before anything else, so every later step in init that reads the
		// activity from GCGlobalConfig sees this one.
		GCGlobalConfig.getInstance().setActivityContext(activityContext);
		// Crash reporting is installed through the GcFramework singleton before the session,
		// preferences and controller setup that follow, so crashes in those steps already go to
		// the listener.
		GcFramework.getInstance().sdkInitCrash();

		//设置日志
		logConfig.setLogSwitch(SdkConfig.loggingEnabled);
		// The start time is taken once here. The preference write below reads it back from
		// GCGlobalUser rather than sampling the clock again, so both places hold the same value.
		GCGlobalUser.getInstance().setGcStartGameTime(TimeUtil.getCurrentTime());

		//存储sessionid
		String gcSessionId = HashUtil.hash(DeviceIdHelper.getAndroidId()+"_"+System.currentTimeMillis()).toLowerCase();
		// The session id is the HashUtil hash of the Android id, an underscore and the current
		// epoch milliseconds, lowercased. For Android id a1 at 12345 ms, the hashed input is
		// a1_12345. Because the millisecond count is part of the input, calls in different
		// milliseconds produce different ids. The id is kept in memory here and also persisted
		// below.
		GCGlobalConfig.getInstance().setGcSessionId(gcSessionId);
		// Writing the id under sessionIdKey in the SDK preference file keeps the stored copy equal
		// to the in-memory one. The SDK version name and the start time go into the same file
		// right after.
		PreferenceStore.getInstance(SdkConfig.sdkConfigFileName).put(SdkConfig.sessionIdKey , gcSessionId);

    	//存储sdkVersion
    	PreferenceStore.getInstance(SdkConfig.sdkConfigFileName).put(SdkConfig.sdkVersionKey , SdkConfig.versionName);

    	//存储sdk启动时间
    	PreferenceStore.getInstance(SdkConfig.sdkConfigFileName).putLong(SdkConfig.sdkStartTimeKey , GCGlobalUser.getInstance().getGcStartGameTime());

		// A failing SdkInitializer is only reported, not rethrown, so init still builds the
		// request and starts the init controller.
		try {
			SdkInitializer.init();
		}catch (Exception e){
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}

		// Request body for GCInitController, built on the caller's thread. It is final because the
		// UI-thread runnable captures it.
		final JsonObject jsonObject = new JsonObject();
		// The version and language are stored as strings, so an empty version or one with spaces
		// stays readable; the orientation int is stored as a number.
		jsonObject.addProperty("gameVersion" , gameVersion);
		// Orientation is stored as a JSON number, not a string. String.valueOf(2) gives "2", which
		// JsonParser reads as the numeric primitive 2.
		jsonObject.add("orientation" , new JsonParser().parse(String.valueOf(orientation)));
		jsonObject.addProperty("lang" , lang);

		// This try only covers creating the controller and posting the runnable. The init call
		// itself runs later on the UI thread, after this block has returned, so exceptions thrown
		// from inside it are not handled here.
		try {
			GCLogUtil.d("game call gcframework init begin");
			// A fresh controller for every sdkInit call, created on the caller's thread and used
			// from the runnable.
			final GCInitController gcInitController = new GCInitController();

			// sdkInit returns as soon as the runnable is queued. The init result comes back later
			// through the wrapper callback below.
			activityContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Each of the three outcomes is logged with its payload and then passed
					// unchanged to the game's callback. The game therefore sees exactly the JSON
					// the controller produced.
					gcInitController.init(jsonObject, new GCInterfaceCallback() {
						@Override
						public void onSuccess(String jsonString) {
							GCLogUtil.d("game call gcframework init onSuccess"+jsonString);
							gcFrameworkCallback.onSuccess(jsonString);
						}

						@Override
						public void onFailed(String jsonString) {
							GCLogUtil.d("game call gcframework init onFailed"+jsonString);
							gcFrameworkCallback.onFailed(jsonString);
						}

						@Override
						public void onCancel(String jsonString) {
							GCLogUtil.d("game call gcframework init onCancel"+jsonString);
							gcFrameworkCallback.onCancel(jsonString);
						}
					});
				}
			});

		} catch (Exception e) {
			// Fallback failure with code ResultCode.resultFailure. Its message joins the localized
			// channel-init text and the generic fail text, in that order, with no separator.
			gcFrameworkCallback.onFailed(ResultBuilder.build(ResultCode.resultFailure,
					ConfigManager.getInstance().getValue(MessageKeys.channelInitKey) +
							ConfigManager.getInstance().getValue(MessageKeys.statusFailKey) ));
			// The exception goes both to the framework log tag and to ReportHelper as a
			// ResultBuilder payload. Most handlers in this class end with this same
			// log-then-report pair.
			GCLogUtil.e(SdkConfig.frameworkTag,e);
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}
	}

	/**
	 * sdk登录
	 */
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	@Override
	public void sdkLogin(final Activity activityContext , final String loginType , final GCFrameworkCallback gcFrameworkCallback) {
		// Logs before anything else, so the start of a login attempt appears in the log even if
		// storing the Activity or posting fails.
		GCLogUtil.d("game call gcframework sdkLogin begin");

		// Stored on the caller's thread before posting, so GCGlobalConfig already holds this
		// Activity when the runnable runs.
		GCGlobalConfig.getInstance().setActivityContext(activityContext);

		// Unlike sdkInit, both the request JSON and the try sit inside the runnable. Any failure
		// while building or calling the login controller is therefore answered through onFailed.
		activityContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				final JsonObject jsonObject = new JsonObject();
				// The request carries only the login type, under SdkConfig.loginTypeKey. A null
				// loginType is stored as JSON null.
				jsonObject.addProperty(SdkConfig.loginTypeKey,loginType);

				try {
					final GCLoginController gcLoginController = new GCLoginController();
					gcLoginController.login(jsonObject, new GCInterfaceCallback() {
						@Override
						public void onSuccess(String jsonString) {
							GCLogUtil.d("game call gcframework sdkLogin onSuccess"+jsonString);
							gcFrameworkCallback.onSuccess(jsonString);
						}

						@Override
						public void onFailed(String jsonString) {
							GCLogUtil.d("game call gcframework sdkLogin onFailed"+jsonString);
							gcFrameworkCallback.onFailed(jsonString);
						}

						@Override
						public void onCancel(String jsonString) {
							GCLogUtil.d("game call gcframework sdkLogin onCancel"+jsonString);
							gcFrameworkCallback.onCancel(jsonString);
						}
					});
				}catch (Exception e){
					// Failure message made of the localized channel-login text followed by the
					// generic fail text.
					gcFrameworkCallback.onFailed(ResultBuilder.build(ResultCode.resultFailure,
							ConfigManager.getInstance().getValue(MessageKeys.channelLoginKey) +
									ConfigManager.getInstance().getValue(MessageKeys.statusFailKey) ));
					GCLogUtil.e(SdkConfig.frameworkTag,e);
					ReportHelper.reportInfo(ResultBuilder.build(e));
				}
			}
		});
	}
	
	
	/**
	 * 渠道uid登录
	 * @param activityContext
	 * @param gameChannelType	渠道类型
	 * @param userId			渠道用户id
	 * @param userName			渠道用户名
	 * @param loginJsonExtra	登录扩展信息
	 */
	@Override
	public void sdkChannelUidLoginFun(Activity activityContext, String gameChannelType, String userId,
			String userName, String loginJsonExtra , final GCFrameworkCallback gcFrameworkCallback) {
		// Everything here runs on the caller's thread. The extra JSON is parsed before the try, so
		// a malformed loginJsonExtra throws a Gson parse exception to the caller and no callback
		// is invoked.
		GCGlobalConfig.getInstance().setActivityContext(activityContext);

		JsonObject jsonObject = new JsonObject();
		// Channel type, user id and user name are copied as strings under the channel-prefixed
		// keys the uid login controller receives.
		jsonObject.addProperty("channelType",gameChannelType);
		jsonObject.addProperty("channelUserId",userId);
		jsonObject.addProperty("channelUsername",userName);
		jsonObject.addProperty("isFloatAccountSwitch",false);//不做账号选择
		// Gson returns null for a null loginJsonExtra, and JsonObject.add then stores JSON null
		// under loginJsonObject instead of failing.
		JsonObject channelUserInfo = GsonHelper.getGson().fromJson(loginJsonExtra, JsonObject.class);
		jsonObject.add("loginJsonObject" , channelUserInfo);

		try {
			final GCLoginController gcLoginController = new GCLoginController();
			// uidLogin is called directly, without runOnUiThread. Its results are forwarded
			// unchanged from whatever thread the controller calls back on.
			gcLoginController.uidLogin(jsonObject, new GCInterfaceCallback() {
				@Override
				public void onSuccess(String jsonString) {
					gcFrameworkCallback.onSuccess(jsonString);
				}

				@Override
				public void onFailed(String jsonString) {
					gcFrameworkCallback.onFailed(jsonString);
				}

				@Override
				public void onCancel(String jsonString) {
					gcFrameworkCallback.onCancel(jsonString);
				}
			});
		}catch (Exception e){
			// Uses the same channel-login failure text as sdkLogin.
			gcFrameworkCallback.onFailed(ResultBuilder.build(ResultCode.resultFailure,
					ConfigManager.getInstance().getValue(MessageKeys.channelLoginKey) +
							ConfigManager.getInstance().getValue(MessageKeys.statusFailKey) ));
			GCLogUtil.e(SdkConfig.frameworkTag,e);
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}

	}

	/**
     * sdk支付
	 * @param activityContext
	 * @param payType				    支付方式
	 * @param payMoney				    支付金额
	 * @param productName			    商品名称，空白字符会被去除
	 * @param productId			        商品Id
	 * @param gameExtraData				游戏拓展信息
	 * @param gameUserInfoJson			游戏用户信息
	 * @param gcFrameworkCallback		回调函数
	 */
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	@Override
	public void sdkPayment(final Activity activityContext, String payType, int payMoney, String productName,
			String productId, String gameExtraData, String gameUserInfoJson, final GCFrameworkCallback gcFrameworkCallback) {
    	// Logs first, so every payment attempt is visible in the log even if one of the steps
    	// below throws.
    	GCLogUtil.d("game call gcframework sdkPayment begin");

		GCGlobalConfig.getInstance().setActivityContext(activityContext);

		// The payment request is built on the caller's thread. A problem with the arguments, such
		// as a null productName, throws to the caller before anything is posted and before any
		// callback fires.
		final JsonObject jsonObject = new JsonObject();

		jsonObject.addProperty(SdkConfig.payTypeKey,payType);
		// payMoney is stored unchanged as a JSON number. No conversion or scaling happens in this
		// method.
		jsonObject.addProperty("payMoney",payMoney);
		// The pattern \s* removes every whitespace character, including those inside the name. For
		// example, "Gold Pack 60" becomes "GoldPack60", and a name of only spaces becomes empty.
		jsonObject.addProperty("productName",productName.replaceAll("\\s*",""));
		jsonObject.addProperty("productId",productId);
		jsonObject.addProperty("gameExtraData",gameExtraData);
		jsonObject.addProperty("gameUserInfoJson",gameUserInfoJson);

		// Logs the product name both before and after whitespace removal, under the same label.
		GCLogUtil.d("payType:"+payType +
				"--payMoney:" + payMoney +
				"--productName:" + productName +
				"--productName:" + productName.replaceAll("\\s*","") +
				"--productId:" + productId +
				"--gameExtraData:" + gameExtraData +
				"--gameUserInfoJson:" + gameUserInfoJson);

		// Logs the full JSON as it will be handed to the payment controller.
		GCLogUtil.d("sdkPayment json:" + jsonObject);
		
		// The payment controller is created and called on the UI thread. The try inside the
		// runnable turns any exception there into onFailed carrying only the generic fail message.
		activityContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					final GCPayController gcPayController = new GCPayController();
					gcPayController.payment(jsonObject, new GCInterfaceCallback() {
						@Override
						public void onSuccess(String jsonString) {
							GCLogUtil.d("game call gcframework sdkPayment onSuccess"+jsonString);
							gcFrameworkCallback.onSuccess(jsonString);
						}

						@Override
						public void onFailed(String jsonString) {
							GCLogUtil.d("game call gcframework sdkPayment onFailed"+jsonString);
							gcFrameworkCallback.onFailed(jsonString);
						}

						@Override
						public void onCancel(String jsonString) {
							GCLogUtil.d("game call gcframework sdkPayment onCancel"+jsonString);
							gcFrameworkCallback.onCancel(jsonString);
						}
					});
				}catch (Exception e){
					gcFrameworkCallback.onFailed(ResultBuilder.build(ResultCode.resultFailure,
							ConfigManager.getInstance().getValue(MessageKeys.statusFailKey) ));
					GCLogUtil.e(SdkConfig.frameworkTag,e);
					ReportHelper.reportInfo(ResultBuilder.build(e));
				}
			}
		});

	}

	/**
	 * 游戏更新角色信息
	 * @param type				角色信息更新类型
	 * @param gameUserInfoJson	游戏用户信息
	 */
	@Override
	public void sdkFlushGameUserInfo(String type, String gameUserInfoJson) {
		// These lines print to System.out, not GCLogUtil, so they appear regardless of the log
		// switch set in sdkInit.
		System.out.println("sdkFlushGameUserInfo type:"+type);
		System.out.println("sdkFlushGameUserInfo gameUserInfoJson:"+gameUserInfoJson);
		// Parsing happens outside the try. Malformed JSON throws to the caller. A null
		// gameUserInfoJson yields a null object, so the next addProperty throws a
		// NullPointerException to the caller.
		JsonObject jsonObject = GsonHelper.getGson().fromJson(gameUserInfoJson, JsonObject.class);
		// The update type is written into the game's own JSON under SdkConfig.actionKey, replacing
		// any value already under that key. The controller then receives one merged object.
		jsonObject.addProperty(SdkConfig.actionKey,type);
		try {
			// This call has no callback, so failures are only logged and reported.
			final GCGameUserController gcGameUserController = new GCGameUserController();
			gcGameUserController.flushGameUserInfo(jsonObject);
		}catch (Exception e){
			GCLogUtil.e(SdkConfig.frameworkTag,e);
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}

	}

	/**
	 * 设备注销
	 * @param activityContext
	 */
	@Override
	public void sdkDeviceLogout(final Activity activityContext,final String gameUserInfoJson ,final GCFrameworkCallback gcFrameworkCallback) {
		// Stored on the caller's thread before posting, like the other UI-thread methods.
		GCGlobalConfig.getInstance().setActivityContext(activityContext);

		// The JSON is parsed inside the runnable but before its try. A parse failure is thrown on
		// the UI thread rather than answered through onFailed.
		activityContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				//String 转 JsonObect
				JsonObject jsonObject = GsonHelper.getGson().fromJson(gameUserInfoJson, JsonObject.class);
				try {
					final GCLoginController gcLoginController = new GCLoginController();
					gcLoginController.deviceLogout(jsonObject, new GCInterfaceCallback() {
						@Override
						public void onSuccess(String jsonString) {
							gcFrameworkCallback.onSuccess(jsonString);
						}

						@Override
						public void onFailed(String jsonString) {
							gcFrameworkCallback.onFailed(jsonString);
						}

						@Override
						public void onCancel(String jsonString) {
							gcFrameworkCallback.onCancel(jsonString);
						}
					});
				}catch (Exception e){
					gcFrameworkCallback.onFailed(ResultBuilder.build(ResultCode.resultFailure,
							ConfigManager.getInstance().getValue(MessageKeys.statusFailKey) ));
					GCLogUtil.e(SdkConfig.frameworkTag,e);
					ReportHelper.reportInfo(ResultBuilder.build(e));
				}

			}
		});
	}

	/**
	 * 平台登录角色
	 * @param gameUserInfoJson	游戏用户信息
	 */
    @Override
    public void sdkGameRoleLogin(String gameUserInfoJson) {
		// Printed to System.out, so it ignores the log switch.
		System.out.println("sdkGameRoleLogin:"+gameUserInfoJson);
		// Parsing is outside the try: parse errors reach the caller, while controller errors are
		// only logged and reported. There is no callback.
		JsonObject jsonObject = GsonHelper.getGson().fromJson(gameUserInfoJson, JsonObject.class);
		try {
			final GCLoginController gcLoginController = new GCLoginController();
			gcLoginController.gameRoleLogin(jsonObject);
		}catch (Exception e){
			GCLogUtil.e(SdkConfig.frameworkTag,e);
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}

    }

	/**
	 * sdk退出接口
	 * @param activityContext
	 */
	@Override
	public void sdkLogout(final Activity activityContext,final String gameUserInfoJson , final GCFrameworkCallback gcFrameworkCallback) {
		// The Activity is stored and the JSON parsed on the caller's thread, before posting.
		// Malformed JSON therefore throws to the caller immediately and the runnable is never
		// queued.
		GCGlobalConfig.getInstance().setActivityContext(activityContext);

		//String 转 JsonObect
		final JsonObject jsonObject = GsonHelper.getGson().fromJson(gameUserInfoJson, JsonObject.class);

		activityContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					final GCLoginController gcLoginController = new GCLoginController();
					// logout receives the game user JSON as parsed. A null gameUserInfoJson
					// reaches it as a null object.
					gcLoginController.logout(jsonObject, new GCInterfaceCallback() {
						@Override
						public void onSuccess(String jsonString) {
							gcFrameworkCallback.onSuccess(jsonString);
						}

						@Override
						public void onFailed(String jsonString) {
							gcFrameworkCallback.onFailed(jsonString);
						}

						@Override
						public void onCancel(String jsonString) {
							gcFrameworkCallback.onCancel(jsonString);
						}
					});
				}catch (Exception e){
					gcFrameworkCallback.onFailed(ResultBuilder.build(ResultCode.resultFailure,
							ConfigManager.getInstance().getValue(MessageKeys.statusFailKey) ));
					GCLogUtil.e(SdkConfig.frameworkTag,e);
					ReportHelper.reportInfo(ResultBuilder.build(e));
				}

			}
		});

	}
	
	/**
	 * 获取channelid，为空时重新初始化参数后再获取
	 */
	@Override
	public String sdkGetChannelId() {

		// If the cached channel id is null or empty, initParams runs once and the id is read
		// again. That second value is returned as is, so the caller can still get null or empty if
		// the id is still unset afterwards.
		String channelId = GCGlobalConfig.getInstance().getChannelId();
		if(channelId == null || TextUtils.isEmpty(channelId)){
			GCGlobalConfig.getInstance().initParams();
			channelId = GCGlobalConfig.getInstance().getChannelId();
		}

		return channelId;
	}
	
	/**
	 * 事件上传
	 * @param eventId		事件ID
	 * @param eventType		事件类型
	 * @param eventData		事件拓展字段
	 * @param roleLevel		角色等级
	 * @param vipLevel		VIP等级
	 */
	@Override
	public void sdkDataEvent(String eventId, String eventType, String eventData, int roleLevel, int vipLevel) {

		GCLogUtil.d(eventId,eventType,eventData,roleLevel,vipLevel);

		// sdkDataEvent and the four data methods after it share one shape. Each copies its
		// arguments into a JsonObject under fixed names and passes it, with no callback, to a
		// fresh GCDataReportController on the caller's thread. Numbers become JSON numbers, and a
		// null string becomes JSON null.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("eventId",eventId);
		jsonObject.addProperty("eventType",eventType);
		jsonObject.addProperty("eventData",eventData);
		jsonObject.addProperty("roleLevel",roleLevel);
		jsonObject.addProperty("vipLevel",vipLevel);

		try {
			final GCDataReportController dataReportController = new GCDataReportController();
			// Failures are only logged and reported, so a lost event leaves the game with no
			// signal.
			dataReportController.dataEvent(jsonObject);
		}catch (Exception e){
			GCLogUtil.e(SdkConfig.frameworkTag,e);
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}

	}

	/**
	 * 用户签到
	 * @param checkLabel	用户签到的标记
	 * @param checkDays		连续签到的天数
	 * @param roleLevel		角色等级
	 * @param vipLevel		VIP等级
	 */
	@Override
	public void sdkDataSignIn(String checkLabel, int checkDays, int roleLevel, int vipLevel) {
		// checkDays is sent as given. No range check is made, so zero or negative counts pass
		// through unchanged.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("checkLabel",checkLabel);
		jsonObject.addProperty("checkDays",checkDays);
		jsonObject.addProperty("roleLevel",roleLevel);
		jsonObject.addProperty("vipLevel",vipLevel);

		try {
			final GCDataReportController dataReportController = new GCDataReportController();
			dataReportController.dataSignIn(jsonObject);
		}catch (Exception e){
			GCLogUtil.e(SdkConfig.frameworkTag,e);
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}

	}

	/**
	 * 活动操作
	 * @param action		活动操作
	 * @param campaign		活动的名称
	 * @param campaignMode	活动模式
	 * @param roleLevel		角色等级
	 * @param vipLevel		VIP等级
	 */
	@Override
	public void sdkDataActivity(String action, String campaign, String campaignMode, int roleLevel, int vipLevel) {
		// The arguments are copied without validation. Empty campaign or mode strings are sent as
		// empty strings.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("action",action);
		jsonObject.addProperty("campaign",campaign);
		jsonObject.addProperty("campaignMode",campaignMode);
		jsonObject.addProperty("roleLevel",roleLevel);
		jsonObject.addProperty("vipLevel",vipLevel);

		try {
			final GCDataReportController dataReportController = new GCDataReportController();
			dataReportController.dataActivity(jsonObject);
		}catch (Exception e){
			GCLogUtil.e(SdkConfig.frameworkTag,e);
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}

	}

	/**
	 * 任务记录
	 * @param action		任务操作
	 * @param missionId		任务ID
	 * @param reason		操作原因
	 * @param payMoney		金额
	 * @param currencyType	币种
	 * @param roleLevel		角色等级
	 * @param vipLevel		VIP等级
	 */
	@Override
	public void sdkDataTask(String action, String missionId, String reason, int payMoney, String currencyType,
			int roleLevel, int vipLevel) {
		// payMoney, an int, and currencyType, a free string, travel side by side with no
		// conversion. The amount keeps whatever unit the game used.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("action",action);
		jsonObject.addProperty("missionId",missionId);
		jsonObject.addProperty("reason",reason);
		jsonObject.addProperty("payMoney",payMoney);
		jsonObject.addProperty("currencyType",currencyType);
		jsonObject.addProperty("roleLevel",roleLevel);
		jsonObject.addProperty("vipLevel",vipLevel);

		try {
			final GCDataReportController dataReportController = new GCDataReportController();
			dataReportController.dataTask(jsonObject);
		}catch (Exception e){
			GCLogUtil.e(SdkConfig.frameworkTag,e);
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}

	}

	/**
	 * 虚拟道具记录
	 * @param action			虚拟道具操作
	 * @param item				道具ID
	 * @param itemNumber		道具数量
	 * @param price				价格
	 * @param missionId			相关联的任务ID
	 * @param trueCurrency		是否真实币种
	 * @param roleLevel			角色等级
	 * @param vipLevel			VIP等级
	 */
	@Override
	public void sdkDataVirtualProps(String action, String item, long itemNumber, double price, String missionId,
			int trueCurrency, int roleLevel, int vipLevel) {
		// itemNumber (a long) and price (a double) both become JSON numbers. A price of 6 is
		// written as 6.0 because it is a double, while itemNumber 3 stays 3. trueCurrency remains
		// an int.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("action",action);
		jsonObject.addProperty("item",item);
		jsonObject.addProperty("itemNumber",itemNumber);
		jsonObject.addProperty("price",price);
		jsonObject.addProperty("missionId",missionId);
		jsonObject.addProperty("trueCurrency",trueCurrency);
		jsonObject.addProperty("roleLevel",roleLevel);
		jsonObject.addProperty("vipLevel",vipLevel);

		try {
			final GCDataReportController dataReportController = new GCDataReportController();
			dataReportController.dataVirtualProps(jsonObject);
		}catch (Exception e){
			GCLogUtil.e(SdkConfig.frameworkTag,e);
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}

	}

	/**
	 * 虚拟货币记录
	 * @param currencyAmount	虚拟货币数量
	 * @param reason			原因
	 * @param roleLevel			角色等级
	 * @param vipLevel			VIP等级
	 */
	@Override
	public void sdkDataVirtualCurrency(long currencyAmount, String reason, int roleLevel, int vipLevel) {
		JsonObject jsonObject = new JsonObject();
		// currencyAmount is a long, so amounts beyond the int range are kept exactly in the JSON
		// number.
		jsonObject.addProperty("currencyAmount",currencyAmount);
		jsonObject.addProperty("reason",reason);
		jsonObject.addProperty("roleLevel",roleLevel);
		jsonObject.addProperty("vipLevel",vipLevel);

		try {
			final GCDataReportController dataReportController = new GCDataReportController();
			dataReportController.dataVirtualCurrency(jsonObject);
		}catch (Exception e){
			GCLogUtil.e(SdkConfig.frameworkTag,e);
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}

	}

	/**
	 * 获取服务器列表
	 * @param activityContext
	 * @param gcFrameworkCallback
	 */
	@Override
	public void sdkGetServerList(final Activity activityContext, final GCFrameworkCallback gcFrameworkCallback) {
    	// Logs the start of the request before anything else runs.
    	GCLogUtil.d("game call gcframework sdkGetServerList begin");

		GCGlobalConfig.getInstance().setActivityContext(activityContext);
		
		// This runs on the caller's thread, not via runOnUiThread. Results come back on whatever
		// thread the server list controller uses.
		try {
			final GCServerListController gcServerListController = new GCServerListController();
			gcServerListController.getServerList(new GCInterfaceCallback() {
				@Override
				public void onSuccess(String jsonString) {
					GCLogUtil.d("game call gcframework sdkGetServerList onSuccess"+jsonString);
					gcFrameworkCallback.onSuccess(jsonString);
				}

				@Override
				public void onFailed(String jsonString) {
					GCLogUtil.d("game call gcframework sdkGetServerList onFailed"+jsonString);
					gcFrameworkCallback.onFailed(jsonString);
				}

				@Override
				public void onCancel(String jsonString) {
					GCLogUtil.d("game call gcframework sdkGetServerList onCancel"+jsonString);
					gcFrameworkCallback.onCancel(jsonString);
				}
			});
		}catch (Exception e){
			gcFrameworkCallback.onFailed(ResultBuilder.build(ResultCode.resultFailure,
					ConfigManager.getInstance().getValue(MessageKeys.statusFailKey) ));
			GCLogUtil.e(SdkConfig.frameworkTag,e);
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}
		
	}

	/**
	 * 获取游戏角色头像
	 * @param activityContext
	 * @param roleId				角色id
	 * @param gcFrameworkCallback
	 */
	@Override
	public void sdkGetAvatar(final Activity activityContext , String roleId,final GCFrameworkCallback gcFrameworkCallback) {

		GCGlobalConfig.getInstance().setActivityContext(activityContext);

		JsonObject jsonObject = new JsonObject();
		// The single roleId goes under the plural key roleIds as one string. No list is built
		// here.
		jsonObject.addProperty("roleIds",roleId);

		try {
			final GCAvatarController gcAvatarController = new GCAvatarController();
			// Called directly on the caller's thread. Any exception thrown while creating or
			// calling the controller becomes onFailed.
			gcAvatarController.getAvatar(jsonObject, new GCInterfaceCallback() {
				@Override
				public void onSuccess(String jsonString) {
					gcFrameworkCallback.onSuccess(jsonString);
				}

				@Override
				public void onFailed(String jsonString) {
					gcFrameworkCallback.onFailed(jsonString);
				}

				@Override
				public void onCancel(String jsonString) {
					gcFrameworkCallback.onCancel(jsonString);
				}
			});
		}catch (Exception e){
			gcFrameworkCallback.onFailed(ResultBuilder.build(ResultCode.resultFailure,
					ConfigManager.getInstance().getValue(MessageKeys.statusFailKey) ));
			GCLogUtil.e(SdkConfig.frameworkTag,e);
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}

	}

	/**
	 * 更新游戏角色头像
	 * @param activityContext
	 * @param gcFrameworkCallback
	 */
	@Override
	public void sdkUploadAvatar(final Activity activityContext, final GCFrameworkCallback gcFrameworkCallback){
		GCGlobalConfig.getInstance().setActivityContext(activityContext);

		// Setting the avatar runs on the UI thread. An exception there becomes onFailed with the
		// generic fail message.
		activityContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					final GCAvatarController gcAvatarController = new GCAvatarController();
					gcAvatarController.setAvatar(new GCInterfaceCallback() {
						@Override
						public void onSuccess(String jsonString) {
							gcFrameworkCallback.onSuccess(jsonString);
						}

						@Override
						public void onFailed(String jsonString) {
							gcFrameworkCallback.onFailed(jsonString);
						}

						@Override
						public void onCancel(String jsonString) {
							gcFrameworkCallback.onCancel(jsonString);
						}
					});
				}catch (Exception e){
					gcFrameworkCallback.onFailed(ResultBuilder.build(ResultCode.resultFailure,
							ConfigManager.getInstance().getValue(MessageKeys.statusFailKey) ));
					GCLogUtil.e(SdkConfig.frameworkTag,e);
					ReportHelper.reportInfo(ResultBuilder.build(e));
				}
			}
		});

	}

	@Override
	public void sdkShare(final Activity context , String targetUrl,String imagePath,String title,String description,
						 String extInfo, final GCFrameworkCallback gcFrameworkCallback) {

		GCGlobalConfig.getInstance().setActivityContext(context);

		// Share parameters are captured in the JSON on the caller's thread. Null values become
		// JSON null.
		final JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("targetUrl" , targetUrl);
		jsonObject.addProperty("imagePath" , imagePath);
		jsonObject.addProperty("title" , title);
		jsonObject.addProperty("description" , description);
		jsonObject.addProperty("extInfo" , extInfo);

		// The share controller is created and called on the UI thread. Its errors are answered
		// through onFailed from there.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					final GCShareController gcShareController = new GCShareController();
					gcShareController.share(jsonObject , new GCInterfaceCallback() {
						@Override
						public void onSuccess(String jsonString) {
							gcFrameworkCallback.onSuccess(jsonString);
						}

						@Override
						public void onFailed(String jsonString) {
							gcFrameworkCallback.onFailed(jsonString);
						}

						@Override
						public void onCancel(String jsonString) {
							gcFrameworkCallback.onCancel(jsonString);
						}
					});
				}catch (Exception e){
					gcFrameworkCallback.onFailed(ResultBuilder.build(ResultCode.resultFailure,
							ConfigManager.getInstance().getValue(MessageKeys.statusFailKey) ));
					GCLogUtil.e(SdkConfig.frameworkTag,e);
					ReportHelper.reportInfo(ResultBuilder.build(e));
				}

			}
		});

	}

	@Override
	public boolean sdkGetShareStatus() {
		// Defaults to false. Boolean.parseBoolean returns true only for "true" in any letter case,
		// so null, "1" or "yes" from getShareStatus all give false, as does any exception.
		boolean status = false;

		try {
			final GCShareController gcShareController = new GCShareController();
			status = Boolean.parseBoolean(gcShareController.getShareStatus());
		}catch (Exception e){
			GCLogUtil.e(SdkConfig.frameworkTag,e);
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}

		return status;
	}

	@Override
	public void sdkMashupShare(final Activity context, String shareType, String targetContent, String title,
							   String description, String thumbImagePath, final GCFrameworkCallback gcFrameworkCallback) {

		// The share module is looked up by name at runtime. If that class is absent, Class.forName
		// throws, and the outer catch answers onFailed and reports mashupShareError.
		try {
			//通过反射获取分享类
			String gcshareSDKClassName = "com.bradaza.share.GCSDKShare";
			Class<?> gcshareSDKClass = Class.forName(gcshareSDKClassName);

			//方法名
			String mInstanceName = "getInstance";
			// getInstance is taken as a public no-argument static method, so it is invoked with a
			// null receiver. The object it returns is the one gcShare is later called on.
			Method mInstance = gcshareSDKClass.getMethod(mInstanceName);
			final Object obj      = mInstance.invoke(null);

			final Method gcShareMethod;
			final Object[] gcShareArgs;
			// getMethod matches parameter types exactly. gcShare must be declared with Context
			// first, then five Strings, then a GCInterfaceCallback; any other signature throws
			// NoSuchMethodException into the outer catch.
			Class[] gcShareParamTypes = {Context.class,String.class,String.class,String.class,String.class,String.class,
					GCInterfaceCallback.class};
			gcShareMethod = obj.getClass().getMethod("gcShare", gcShareParamTypes);
			// Arguments are listed in the same order as the parameter types above. The Activity
			// fills the Context slot.
			gcShareArgs = new Object[]{
					context,
					shareType,
					targetContent,
					title,
					description,
					thumbImagePath,
					new GCInterfaceCallback() {
						@Override
						public void onSuccess(String jsonString) {

							// Each outcome reads data.shareType from the share result and reports
							// it through sdkDataEvent before telling the game. If the result lacks
							// a data object or a shareType, these lookups throw here and the
							// game's callback is not reached.
							JsonObject jsonObject = GsonHelper.getGson().fromJson(jsonString, JsonObject.class);
							JsonObject dataJsonObject = jsonObject.get(SdkConfig.dataField).getAsJsonObject();
							String shareType = dataJsonObject.get("shareType").getAsString();

							JsonObject extInfo = new JsonObject();
							extInfo.addProperty("eventValue01", SdkConfig.videoGameType);
							extInfo.addProperty("eventValue02", SdkConfig.platformCodeThree);
							extInfo.addProperty("eventValue03", shareType);
							// eventValue04 is SdkConfig.statusZero only on success. Failure and
							// cancel both send statusOne, so those two outcomes report the same
							// status.
							extInfo.addProperty("eventValue04", SdkConfig.statusZero);
							// The event goes through the GcFramework singleton. It uses
							// SdkConfig.gameIdCode as the event id, "0" as the type, and the user
							// and VIP levels cached in GCGlobalGame.
							GcFramework.getInstance().sdkDataEvent(
									SdkConfig.gameIdCode ,
									"0" ,
									extInfo.toString() ,
									GCGlobalGame.getInstance().getUserLevel() ,
									GCGlobalGame.getInstance().getVipLevel());

							// The game receives the share module's original JSON, not the event
							// data derived from it.
							gcFrameworkCallback.onSuccess(jsonString);
						}

						@Override
						public void onFailed(String jsonString) {

							JsonObject jsonObject = GsonHelper.getGson().fromJson(jsonString, JsonObject.class);
							JsonObject dataJsonObject = jsonObject.get(SdkConfig.dataField).getAsJsonObject();
							String shareType = dataJsonObject.get("shareType").getAsString();

							JsonObject extInfo = new JsonObject();
							extInfo.addProperty("eventValue01", SdkConfig.videoGameType);
							extInfo.addProperty("eventValue02", SdkConfig.platformCodeThree);
							extInfo.addProperty("eventValue03", shareType);
							// Same event as on success, except that the status is statusOne.
							extInfo.addProperty("eventValue04", SdkConfig.statusOne);
							GcFramework.getInstance().sdkDataEvent(
									SdkConfig.gameIdCode ,
									"0" ,
									extInfo.toString() ,
									GCGlobalGame.getInstance().getUserLevel() ,
									GCGlobalGame.getInstance().getVipLevel());

							gcFrameworkCallback.onFailed(jsonString);
						}

						@Override
						public void onCancel(String jsonString) {

							JsonObject jsonObject = GsonHelper.getGson().fromJson(jsonString, JsonObject.class);
							JsonObject dataJsonObject = jsonObject.get(SdkConfig.dataField).getAsJsonObject();
							String shareType = dataJsonObject.get("shareType").getAsString();

							JsonObject extInfo = new JsonObject();
							extInfo.addProperty("eventValue01", SdkConfig.videoGameType);
							extInfo.addProperty("eventValue02", SdkConfig.platformCodeThree);
							extInfo.addProperty("eventValue03", shareType);
							// Cancel is reported with statusOne, the same status as failure, and
							// the game then gets onCancel.
							extInfo.addProperty("eventValue04", SdkConfig.statusOne);
							GcFramework.getInstance().sdkDataEvent(
									SdkConfig.gameIdCode ,
									"0" ,
									extInfo.toString() ,
									GCGlobalGame.getInstance().getUserLevel() ,
									GCGlobalGame.getInstance().getVipLevel());

							gcFrameworkCallback.onCancel(jsonString);
						}
					}
			};

			// The reflective call runs on the UI thread. An exception there is printed and
			// answered as a failure.
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try{
						// invoke wraps anything gcShare throws in an InvocationTargetException,
						// which lands in this catch. The handler prints the stack trace and
						// answers onFailed, without a ReportHelper call.
						gcShareMethod.invoke(obj,gcShareArgs);
					}catch (Exception e){
						e.printStackTrace();
						gcFrameworkCallback.onFailed(ResultBuilder.build(ResultCode.resultFailure,
								ConfigManager.getInstance().getValue(MessageKeys.statusFailKey) ));
					}

				}
			});

		}catch (Exception e){
			// Outer handler for the reflective lookup and argument setup. It reports through
			// reportLog under ResultCode.mashupShareError rather than through reportInfo.
			gcFrameworkCallback.onFailed(ResultBuilder.build(ResultCode.resultFailure,
					ConfigManager.getInstance().getValue(MessageKeys.statusFailKey) ));
			ReportHelper.reportLog(ResultCode.mashupShareError, ResultBuilder.build(e));
		}

	}

	@Override
	public void sdkOnCreate(final Activity activityContext) {
		// Each lifecycle hook follows one pattern: store the Activity, create a fresh
		// GCActivityLifeCycleController and forward the event. Any Exception is logged and
		// reported, so none reaches the host Activity's own callback.
		GCGlobalConfig.getInstance().setActivityContext(activityContext);
		
		try {
			// A new controller is created per hook and dropped afterwards. This class keeps no
			// lifecycle state between calls.
			final GCActivityLifeCycleController gcActivityLifeCycleController = new GCActivityLifeCycleController();
			gcActivityLifeCycleController.onCreate();
		}catch (Exception e){
			GCLogUtil.e(SdkConfig.frameworkTag,e);
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}
		
	}
	
	
	@Override
	public void sdkOnStart(final Activity activityContext) {
		// The Activity is stored on every hook, so GCGlobalConfig follows whichever Activity most
		// recently reported a lifecycle event.
		GCGlobalConfig.getInstance().setActivityContext(activityContext);
		try {
			final GCActivityLifeCycleController gcActivityLifeCycleController = new GCActivityLifeCycleController();
			gcActivityLifeCycleController.onStart();
		}catch (Exception e){
			GCLogUtil.e(SdkConfig.frameworkTag,e);
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}
	}
	
	@Override
	public void sdkOnPause(final Activity activityContext) {
		GCGlobalConfig.getInstance().setActivityContext(activityContext);
		try {
			final GCActivityLifeCycleController gcActivityLifeCycleController = new GCActivityLifeCycleController();
			gcActivityLifeCycleController.onPause();
		}catch (Exception e){
			GCLogUtil.e(SdkConfig.frameworkTag,e);
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}
	}

	@Override
	public void sdkOnResume(final Activity activityContext) {
		GCGlobalConfig.getInstance().setActivityContext(activityContext);
		try {
			// Called directly on the caller's thread, with no runOnUiThread.
			final GCActivityLifeCycleController gcActivityLifeCycleController = new GCActivityLifeCycleController();
			gcActivityLifeCycleController.onResume();
		}catch (Exception e){
			GCLogUtil.e(SdkConfig.frameworkTag,e);
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}

	}

	@Override
	public void sdkOnRestart(final Activity activityContext) {
		GCGlobalConfig.getInstance().setActivityContext(activityContext);
		try {
			final GCActivityLifeCycleController gcActivityLifeCycleController = new GCActivityLifeCycleController();
			gcActivityLifeCycleController.onRestart();
		}catch (Exception e){
			GCLogUtil.e(SdkConfig.frameworkTag,e);
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}

	}

	@Override
	public void sdkOnStop(final Activity activityContext) {
		GCGlobalConfig.getInstance().setActivityContext(activityContext);
		try {
			final GCActivityLifeCycleController gcActivityLifeCycleController = new GCActivityLifeCycleController();
			gcActivityLifeCycleController.onStop();
		}catch (Exception e){
			GCLogUtil.e(SdkConfig.frameworkTag,e);
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}

	}

	@Override
	public void sdkOnDestroy(final Activity activityContext) {
		GCGlobalConfig.getInstance().setActivityContext(activityContext);
		try {
			final GCActivityLifeCycleController gcActivityLifeCycleController = new GCActivityLifeCycleController();
			gcActivityLifeCycleController.onDestroy();
		}catch (Exception e){
			GCLogUtil.e(SdkConfig.frameworkTag,e);
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}
	}

	@Override
	public void sdkOnNewIntent(final Activity activityContext , final Intent intent) {
		GCGlobalConfig.getInstance().setActivityContext(activityContext);
		try {
			final GCActivityLifeCycleController gcActivityLifeCycleController = new GCActivityLifeCycleController();
			// The new Intent is forwarded unchanged.
			gcActivityLifeCycleController.onNewIntent(intent);
		}catch (Exception e){
			GCLogUtil.e(SdkConfig.frameworkTag,e);
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}

	}

	@Override
	public void sdkOnActivityResult(final Activity activityContext, final int requestCode, final int resultCode, final Intent data) {
		GCGlobalConfig.getInstance().setActivityContext(activityContext);
		try {
			final GCActivityLifeCycleController gcActivityLifeCycleController = new GCActivityLifeCycleController();
			// requestCode, resultCode and data are passed through untouched. This method does no
			// request-code filtering.
			gcActivityLifeCycleController.onActivityResult(requestCode, resultCode, data);
		}catch (Exception e){
			GCLogUtil.e(SdkConfig.frameworkTag,e);
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}

	}

	@Override
	public void sdkOnRequestPermissionsResult(final Activity activityContext, final int requestCode, @NonNull String[] permissions,
											  @NonNull int[] grantResults) {
		GCGlobalConfig.getInstance().setActivityContext(activityContext);
		try {
			final GCActivityLifeCycleController gcActivityLifeCycleController = new GCActivityLifeCycleController();
			// The permission and grant arrays are passed as the same array references the caller
			// supplied.
			gcActivityLifeCycleController.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}catch (Exception e){
			GCLogUtil.e(SdkConfig.frameworkTag,e);
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}

	}

	@Override
	public void sdkSetFloatLogoutCallback(final GCFrameworkCallback gcFrameworkCallback) {
		GCLogUtil.d("game call gcframework sdkSetFloatLogoutCallback begin");

		try {
			final GCLoginController gcLoginController = new GCLoginController();
			// This registers a listener rather than making a request. Results reach the game only
			// when the login controller later invokes the wrapper, which can happen long after
			// this method returns.
			gcLoginController.setFloatLogoutCallback(new GCInterfaceCallback() {
				@Override
				public void onSuccess(String jsonString) {
					gcFrameworkCallback.onSuccess(jsonString);
				}

				@Override
				public void onFailed(String jsonString) {
					gcFrameworkCallback.onFailed(jsonString);
				}

				@Override
				public void onCancel(String jsonString) {
					gcFrameworkCallback.onCancel(jsonString);
				}
			});
		}catch (Exception e){
			// Only an exception while creating or registering with the controller triggers this
			// immediate onFailed.
			gcFrameworkCallback.onFailed(ResultBuilder.build(ResultCode.resultFailure,
					ConfigManager.getInstance().getValue(MessageKeys.statusFailKey) ));
			GCLogUtil.e(SdkConfig.frameworkTag,e);
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}

	}

	@Override
	public void sdkSetFloatAccountChangeCallback(final GCFrameworkCallback gcFrameworkCallback) {
		GCLogUtil.d("game call gcframework sdkSetFloatAccountChangeCallback begin");

		try {
			final GCLoginController gcLoginController = new GCLoginController();
			// Each call builds a new wrapper around the given callback and hands it to
			// setFloatAccountChangeCallback.
			gcLoginController.setFloatAccountChangeCallback(new GCInterfaceCallback() {
				@Override
				public void onSuccess(String jsonString) {
					gcFrameworkCallback.onSuccess(jsonString);
				}

				@Override
				public void onFailed(String jsonString) {
					gcFrameworkCallback.onFailed(jsonString);
				}

				@Override
				public void onCancel(String jsonString) {
					gcFrameworkCallback.onCancel(jsonString);
				}
			});
		}catch (Exception e){
			gcFrameworkCallback.onFailed(ResultBuilder.build(ResultCode.resultFailure,
					ConfigManager.getInstance().getValue(MessageKeys.statusFailKey) ));
			GCLogUtil.e(SdkConfig.frameworkTag,e);
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}

	}

	@Override
	public void sdkShowQuestionnaire(final Activity activityContext) {
		GCGlobalConfig.getInstance().setActivityContext(activityContext);

		// The questionnaire is shown from the UI thread. There is no callback, so errors appear
		// only in logs and reports.
		activityContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					final GCShowQuestionnaireController gcShowQuestionnaireController = new GCShowQuestionnaireController();
					gcShowQuestionnaireController.showQuestionnaire();
				}catch (Exception e){
					GCLogUtil.e(SdkConfig.frameworkTag,e);
					ReportHelper.reportInfo(ResultBuilder.build(e));
				}
			}
		});

	}

	@Override
	public void sdkRedeemCode(final Activity context, String redeemCode,final GCFrameworkCallback gcFrameworkCallback) {
		GCGlobalConfig.getInstance().setActivityContext(context);

		final JsonObject jsonObject = new JsonObject();
		// The code is sent as is under the key sdkRedeemCode. No trimming or empty check is done
		// here.
		jsonObject.addProperty("sdkRedeemCode", redeemCode);

		try {
			final GCRedeemCodeController gcRedeemCodeController = new GCRedeemCodeController();
			// Called directly on the caller's thread. Only exceptions while creating or calling
			// the controller produce the fallback onFailed.
			gcRedeemCodeController.redeemCode(jsonObject, new GCInterfaceCallback() {
				@Override
				public void onSuccess(String jsonString) {
					gcFrameworkCallback.onSuccess(jsonString);
				}

				@Override
				public void onFailed(String jsonString) {
					gcFrameworkCallback.onFailed(jsonString);
				}

				@Override
				public void onCancel(String jsonString) {
					gcFrameworkCallback.onCancel(jsonString);
				}
			});
		}catch (Exception e){
			gcFrameworkCallback.onFailed(ResultBuilder.build(ResultCode.resultFailure,
					ConfigManager.getInstance().getValue(MessageKeys.statusFailKey) ));
			GCLogUtil.e(SdkConfig.frameworkTag,e);
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}

	}

	@Override
	public void userCenter(final Activity context) {
		GCGlobalConfig.getInstance().setActivityContext(context);

		// The user center opens from the UI thread. Errors are logged and reported without telling
		// the game.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				try {
					final GCUserCenterController userCenterController = new GCUserCenterController();
					userCenterController.userCenter();
				} catch (Exception e) {
					GCLogUtil.e(SdkConfig.frameworkTag, e);
					ReportHelper.reportInfo(ResultBuilder.build(e));
				}

			}
		});

	}

	@Override
	public void guestBindingPhone(final Activity context, final GCFrameworkCallback gcFrameworkCallback) {
		GCGlobalConfig.getInstance().setActivityContext(context);

		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				try {

					final GCGuestBindingPhoneController guestBindingPhoneController = new GCGuestBindingPhoneController();
					// Phone binding runs on the UI thread. Its three outcomes are forwarded
					// unchanged, and an exception becomes onFailed with the generic fail text.
					guestBindingPhoneController.guestBindingPhone(new GCInterfaceCallback() {
						@Override
						public void onSuccess(String jsonString) {
							gcFrameworkCallback.onSuccess(jsonString);
						}

						@Override
						public void onFailed(String jsonString) {
							gcFrameworkCallback.onFailed(jsonString);
						}

						@Override
						public void onCancel(String jsonString) {
							gcFrameworkCallback.onCancel(jsonString);
						}
					});

				}catch (Exception e){
					gcFrameworkCallback.onFailed(ResultBuilder.build(ResultCode.resultFailure,
							ConfigManager.getInstance().getValue(MessageKeys.statusFailKey) ));
					GCLogUtil.e(SdkConfig.frameworkTag,e);
					ReportHelper.reportInfo(ResultBuilder.build(e));
				}

			}
		});
	}

	@Override
	public void checkSingleOrder(final Activity context, final GCFrameworkCallback gcFrameworkCallback) {
		GCGlobalConfig.getInstance().setActivityContext(context);

		try {
			final GCCheckSingleOrderController checkSingleOrderController = new GCCheckSingleOrderController();
			// Runs on the caller's thread. No request data is built; the controller receives only
			// the wrapper callback.
			checkSingleOrderController.checkSingleOrder(new GCInterfaceCallback() {
				@Override
				public void onSuccess(String jsonString) {
					gcFrameworkCallback.onSuccess(jsonString);
				}

				@Override
				public void onFailed(String jsonString) {
					gcFrameworkCallback.onFailed(jsonString);
				}

				@Override
				public void onCancel(String jsonString) {
					gcFrameworkCallback.onCancel(jsonString);
				}
			});
		}catch (Exception e){
			gcFrameworkCallback.onFailed(ResultBuilder.build(ResultCode.resultFailure,
					ConfigManager.getInstance().getValue(MessageKeys.statusFailKey) ));
			GCLogUtil.e(SdkConfig.frameworkTag,e);
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}

	}

	@Override
	public void showAd(final Activity context, final String adType ,final String gamepositionsId, final GCADFrameworkCallback gcADFrameworkCallback) {
		GCGlobalConfig.getInstance().setActivityContext(context);

		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				try {
					final GCADController gcADController = new GCADController();
					// The ad callback is given to the controller as is, without a forwarding
					// wrapper.
					gcADController.showAd(adType ,gamepositionsId, gcADFrameworkCallback);
				}catch (Exception e){
					// On an exception, the game gets onAdError with code 0 and message "0" before
					// the error is logged and reported.
					gcADFrameworkCallback.onAdError(0 , "0");
					GCLogUtil.e(SdkConfig.frameworkTag,e);
					ReportHelper.reportInfo(ResultBuilder.build(e));
				}

			}
		});

	}

	@Override
	public void queryGift(final Activity context, final String roleId, final String serverId, final String extra, final GCFrameworkCallback gcFrameworkCallback) {
		GCGlobalConfig.getInstance().setActivityContext(context);

		try {
			final GCQueryGiftController queryGiftController = new GCQueryGiftController();
			// roleId, serverId and extra go to the controller as plain arguments rather than JSON.
			queryGiftController.queryGift(roleId, serverId, extra, new GCInterfaceCallback() {
				@Override
				public void onSuccess(String jsonString) {
					gcFrameworkCallback.onSuccess(jsonString);
				}

				@Override
				public void onFailed(String jsonString) {
					gcFrameworkCallback.onFailed(jsonString);
				}

				@Override
				public void onCancel(String jsonString) {
					gcFrameworkCallback.onCancel(jsonString);
				}
			});
		}catch (Exception e){
			gcFrameworkCallback.onFailed(ResultBuilder.build(ResultCode.resultFailure,
					ConfigManager.getInstance().getValue(MessageKeys.statusFailKey) ));
			GCLogUtil.e(SdkConfig.frameworkTag,e);
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}

	}

	@Override
	public void openForum(final Activity context) {
		GCGlobalConfig.getInstance().setActivityContext(context);

		// The forum is opened from the UI thread. There is no callback; errors are only logged and
		// reported.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				try {
					final GCOpenForumController gcOpenForumController = new GCOpenForumController();
					gcOpenForumController.openForum();
				}catch (Exception e){
					GCLogUtil.e(SdkConfig.frameworkTag,e);
					ReportHelper.reportInfo(ResultBuilder.build(e));
				}

			}
		});

	}

	@Override
	public void jumpLeisureSubject(final Activity context) {
		GCGlobalConfig.getInstance().setActivityContext(context);

		// Runs the jump on the UI thread with the same log-and-report handling as openForum.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				try {
					final GCJumpLeisureSubjectController jumpLeisureSubjectController = new GCJumpLeisureSubjectController();
					jumpLeisureSubjectController.jumpLeisureSubject();
				}catch (Exception e){
					GCLogUtil.e(SdkConfig.frameworkTag,e);
					ReportHelper.reportInfo(ResultBuilder.build(e));
				}

			}
		});

	}

	@Override
	public void simcityEvent(Activity context, String uid, String playerId, String networkAccess, String now_timestamp, String sdkCfg, String originUser, String sellid, String timezone, String firmwareVer, String advertiserID, String bundleID, String jflag, String pflag, String hwId, String sdkVer, String deviceID, String carrier, JSONArray events, int vipLevel, String roleName) {
		try {
			final GCSimcityController simcityController = new GCSimcityController();
			// All arguments after the Activity go to simcityEvent in the same order. events stays
			// an org.json JSONArray rather than being converted to Gson.
			simcityController.simcityEvent(uid, playerId, networkAccess, now_timestamp, sdkCfg, originUser, sellid,
					timezone, firmwareVer, advertiserID, bundleID, jflag, pflag, hwId, sdkVer, deviceID, carrier,
					events, vipLevel, roleName);
		}catch (Exception e){
			GCLogUtil.e(SdkConfig.frameworkTag,e);
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}
	}

	@Override
	public void simcityArchiv(Activity context, String uid, String playerId, long virtualCurrency, int level, int viplevel) {
		try {
			final GCSimcityController simcityController = new GCSimcityController();
			// virtualCurrency, a long, and both level ints are passed unchanged. Failures are only
			// logged and reported.
			simcityController.simcityArchiv(uid, playerId, virtualCurrency, level, viplevel);
		}catch (Exception e){
			GCLogUtil.e(SdkConfig.frameworkTag,e);
			ReportHelper.reportInfo(ResultBuilder.build(e));
		}
	}

	/**
	 * sdk crash异常捕获
	 */
	@SuppressLint("MissingPermission")
	@Override
	public void sdkInitCrash(){
		// Registers one listener with GCCrashUtil. On each onCrash call, the crash text is logged
		// and sent through ReportHelper.reportInfo, the same channel used for caught exceptions in
		// this class.
		GCCrashUtil.init(new GCCrashUtil.OnCrashListener() {
			@RequiresApi(api = Build.VERSION_CODES.KITKAT)
			@Override
			public void onCrash(String crashInfo, Throwable e) {
				GCLogUtil.d(crashInfo);
				ReportHelper.reportInfo(crashInfo);			
			}
		});
	}
	
	
}
