/*
 * Receives the framework's application lifecycle hooks and, in onProxyCreate, initializes the
 * game-center SDK from the channel JSON config. The other hooks forward to this object's own
 * Application superclass methods, not to the application argument.
 */
package com.bradaza.xiaomi;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.bradaza.gcframework.listener.IApplicationListener;
import com.bradaza.xiaomi.utils.GCChannelLogUtil;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小米SDK初始化数据
 */

public class MiProxyApplication extends Application implements IApplicationListener{

	/**
	 * 初始化数据
	 */
	@Override
	public void onProxyCreate(Application application, final Context context, String config) {
		super.onCreate();

		// 创建小米游戏popSDK的应用对象MiAppInfo;
		MiAppInfo appInfo = new MiAppInfo();
		// A missing or malformed key is only logged and init still runs; if only channel_appKey
		// fails, the app id set just before is kept.
		try {
			JSONObject jsonObject = new JSONObject(config);
			appInfo.setAppId(jsonObject.get("channel_appId").toString());// 填入游戏的appId,
			appInfo.setAppKey(jsonObject.get("channel_appKey").toString());
		} catch (JSONException e) {
			GCChannelLogUtil.e(e);
		}

		// 设置小米游戏popSDK是否由游戏调用初始化接口验证游戏信息，true:是;false:否;
		MiCommplatform.setCheckSDKElements(false);
		// 初始化小米游戏SDK
		MiCommplatform.Init(context, appInfo, new OnInitProcessListener() {
			// The listener only logs; the permission list and result code are ignored, and nothing
			// waits for init to finish.
			public void finishInitProcess(List<String> permissionActivities, int result) {
				GCChannelLogUtil.d("finishInitProcess");
			}

			@Override
			public void onMiSplashEnd() {
				GCChannelLogUtil.d("onMiSplashEnd");
			}
		});
	}

	@Override
	public void onProxyAttachBaseContext(Application application, Context context) {
		super.attachBaseContext(context);
	}

	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onProxyOnLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onProxyOnTrimMemory(int level) {
		super.onTrimMemory(level);

	}
}
