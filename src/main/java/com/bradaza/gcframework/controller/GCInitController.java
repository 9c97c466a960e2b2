/*
 * Runs SDK start-up in three stages: an optional first-launch agreement dialog, init of every
 * configured channel, then the platform init request. init() checks the repeat guard, prepares the
 * base directory and may show the dialog; executeChannelInit() then builds each channel's access
 * class by reflection and starts its init. Each channel's result is recorded in
 * gcChannelInitStatus until none are pending. Then requestPermission() asks for permissions and,
 * whether granted or denied, calls executeBaseInit(). That stage fetches the server config, or
 * falls back to a cached copy, and delivers one combined result through the caller's callback or
 * the splash activity.
 */
package com.bradaza.gcframework.controller;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.bradaza.gcframework.GCActivity;
import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.bean.GCSdkConfigBean;
import com.bradaza.gcframework.bean.db.GCDbSdkConfigBean;
import com.bradaza.gcframework.bean.db.GCDbThreadBean;
import com.bradaza.gcframework.callback.GCChannelCallback;
import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.gcframework.config.ResultCode;
import com.bradaza.gcframework.config.ConfigManager;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.db.DatabaseManager;
import com.bradaza.gcframework.task.ConfigLogTask;
import com.bradaza.gcframework.report.DataWriteQueue;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.helper.ChannelChecker;
import com.bradaza.gcframework.helper.DialogHelper;
import com.bradaza.gcframework.helper.FeatureFlags;
import com.bradaza.gcframework.helper.GCPermissionHelper;
import com.bradaza.gcframework.helper.GsonHelper;
import com.bradaza.gcframework.helper.ReportHelper;
import com.bradaza.gcframework.request.InitRequester;
import com.bradaza.gcframework.utils.ActivityUtils;
import com.bradaza.gcframework.utils.DataCodec;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.GCThreadUtil;
import com.bradaza.gcframework.utils.GCUtils;
import com.bradaza.gcframework.utils.JsonUtil;
import com.bradaza.gcframework.utils.PreferenceStore;
import com.bradaza.gcframework.utils.ResultBuilder;
import com.bradaza.gcframework.utils.ToastUtil;
import com.bradaza.gcframework.view.MyClickSpan;
import com.bradaza.gcframework.view.MyLinkMovementMethod;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * sdk初始化
 *
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class GCInitController extends GCBaseController {

    /**
     * Maps each channel name to its init state: "" while pending, then "true" or "false" once its
     * callback has fired. Only channels whose access class was built get an entry, and
     * handleChannelInitStatus waits until no "" value is left.
     */
    private Map<String, String> gcChannelInitStatus = new HashMap<>();//渠道初始化状态

    /**
     * Keeps the init() argument because executeBaseInit, which runs much later from a permission
     * callback, reads "gameVersion" from it; it is assigned before any channel init starts.
     */
    private JsonObject initJsonObject = null;

    /**
     * Set to true in executeBaseInit when logos are configured. It later decides whether the
     * result goes through the splash activity or straight to the callback; the code here only ever
     * sets it to true.
     */
    private boolean isShowSplash = false;

    /**
     * Package-private, so instances are created only from within this package.
     */
    GCInitController() {
    }

    /**
     * 初始化
     *
     * @param initResultJson     -GC初始化参数
     * @param gcInterfaceCallback -结果回调
     */
    public void init(final JsonObject initResultJson, final GCInterfaceCallback gcInterfaceCallback) {
        // The flag is set true only after executeBaseInit hands a result back, so this guard
        // rejects calls made after a finished init and reports initRepeated through onFailed.
        if (GCGlobalConfig.getInstance().getIsInitStatus()) {  //重复初始化
            gcInterfaceCallback.onFailed(ResultBuilder.build(ResultCode.initRepeated, ConfigManager.getInstance().getValue(MessageKeys.channelInitKey) + ConfigManager.getInstance().getValue(MessageKeys.channelInitRepetitionErrorKey)));
        } else {
            if (GCGlobalConfig.getInstance().getTestMode()) {
                ToastUtil.show(ConfigManager.getInstance().getValue(MessageKeys.testModeTipKey));
            }

            // Creates the SDK base directory up front so later file writes have a place to go; the
            // boolean returned by mkdirs is not checked.
            File baseDir = new File(SdkConfig.baseDirPath);
            if (!baseDir.exists()) {
                baseDir.mkdirs();
            }

            initJsonObject = initResultJson;
            // Compares the configured channel ID against a fixed set of IDs; the agreement dialog
            // below can appear only for these channels.
            boolean isMIBabyApp = "1297".equals(GCGlobalConfig.getInstance().getChannelId()) ||
                    "1356".equals(GCGlobalConfig.getInstance().getChannelId()) ||
                    "1269".equals(GCGlobalConfig.getInstance().getChannelId()) ||
                    "1324".equals(GCGlobalConfig.getInstance().getChannelId()) ||
                    "2004001001".equals(GCGlobalConfig.getInstance().getChannelId()) ||
                    "2004000501".equals(GCGlobalConfig.getInstance().getChannelId()) ||
                    "2030501101".equals(GCGlobalConfig.getInstance().getChannelId()) ||
                    "2030502201".equals(GCGlobalConfig.getInstance().getChannelId()) ||
                    "2030500501".equals(GCGlobalConfig.getInstance().getChannelId()) ||
                    "2031401001".equals(GCGlobalConfig.getInstance().getChannelId()) ||
                    "2031501001".equals(GCGlobalConfig.getInstance().getChannelId());
            // The dialog appears only when the "isFirstEnter" preference is true, or unset since
            // it defaults to true, and the channel is in the set above. Accepting writes false, so
            // later launches go straight to executeChannelInit; refusing leaves the flag, so the
            // dialog returns on the next launch.
            if (PreferenceStore.getInstance(SdkConfig.sdkConfigFileName)
                    .getBoolean("isFirstEnter", true) && isMIBabyApp) {
                // Dialog and view work must happen on the UI thread, so it is posted to the
                // current activity instead of running on whatever thread called init.
                GCGlobalConfig.getInstance().getActivityContext().
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(GCGlobalConfig.getInstance().getActivityContext());
                                builder.create();
                                builder.setCancelable(false);
                                // Layout and view IDs are resolved by name at runtime through
                                // getIdentifier, so the host app must ship gc_dialog_permission,
                                // permission_ok, permission_refuse, confirm_content and the
                                // gcbase_protocol string.
                                View view = View.inflate(GCGlobalConfig.getInstance().getActivityContext(), GCGlobalConfig.getInstance().getActivityContext().getResources().getIdentifier("gc_dialog_permission", "layout", GCGlobalConfig.getInstance().getActivityContext().getPackageName()), null);
                                final TextView tv_ok = (TextView) view.findViewById(GCGlobalConfig.getInstance().getActivityContext().getResources().getIdentifier("permission_ok", "id", GCGlobalConfig.getInstance().getActivityContext().getPackageName()));
                                final TextView tv_refuse = (TextView) view.findViewById(GCGlobalConfig.getInstance().getActivityContext().getResources().getIdentifier("permission_refuse", "id", GCGlobalConfig.getInstance().getActivityContext().getPackageName()));
                                final TextView tv_content = (TextView) view.findViewById(GCGlobalConfig.getInstance().getActivityContext().getResources().getIdentifier("confirm_content", "id", GCGlobalConfig.getInstance().getActivityContext().getPackageName()));
                                String content = GCGlobalConfig.getInstance().getActivityContext().getString(GCGlobalConfig.getInstance().getActivityContext().getResources().getIdentifier("gcbase_protocol", "string", GCGlobalConfig.getInstance().getActivityContext().getPackageName()));
                                SpannableStringBuilder ssb = new SpannableStringBuilder(content);
                                String userAgreementTitle = "《用户协议》";
                                // indexOf finds where the title sits in the protocol text, and the
                                // span below covers exactly its characters. For example, if the
                                // title starts at index 10, its six characters give a span from 10
                                // to 16.
                                int userAgreementIndex = content.indexOf(userAgreementTitle);
                                //可点击的字符串
                                ClickableSpan userAgreementSpan = new MyClickSpan(Color.BLUE, Color.BLUE) {
                                    @Override
                                    public void onMultiClick(View view) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse("http://download3.example/USER-LICENSE-SERVICE/zh-CN/lisence.html"));
                                        GCGlobalConfig.getInstance().getActivityContext().startActivity(intent);
                                    }
                                };
                                ssb.setSpan(userAgreementSpan, userAgreementIndex, userAgreementIndex + userAgreementTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                // Same span setup as for the agreement title, this time for the
                                // privacy policy title and its own page.
                                String privacyPolicyTitle = "《隐私政策》";
                                int privacyPolicyIndex = content.indexOf(privacyPolicyTitle);
                                ClickableSpan privacyPolicySpan = new MyClickSpan(Color.BLUE, Color.BLUE) {
                                    @Override
                                    public void onMultiClick(View view) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse("http://download3.example/USER-LICENSE-SERVICE/zh-CN/privacy.html"));
                                        GCGlobalConfig.getInstance().getActivityContext().startActivity(intent);
                                    }
                                };
                                ssb.setSpan(privacyPolicySpan, privacyPolicyIndex, privacyPolicyIndex + privacyPolicyTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tv_content.setText(ssb);
                                //设置文本可点击
                                tv_content.setMovementMethod(new MyLinkMovementMethod());
                                builder.setView(view);
                                // show() creates and displays the dialog and returns it; that
                                // reference is what the two button handlers dismiss.
                                final Dialog dialog = builder.show();
                                builder.setCancelable(false);
                                tv_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Acceptance is saved before channel init starts, so the
                                        // dialog is not shown again even if init fails later.
                                        PreferenceStore.getInstance(SdkConfig.sdkConfigFileName).putBoolean("isFirstEnter", false);
                                        dialog.dismiss();
                                        executeChannelInit(gcInterfaceCallback);
                                    }
                                });
                                tv_refuse.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Refusing closes the app; the init callback is never
                                        // called on this path.
                                        dialog.dismiss();
                                        ActivityUtils.exitApp();
                                    }
                                });
                            }
                        });
            } else {
                // Channels outside the set, or a user who already accepted, skip the dialog and go
                // straight to channel init on the calling thread.
                executeChannelInit(gcInterfaceCallback);
            }
        }
    }

    /**
     * 执行渠道初始化
     *
     * @param gcInterfaceCallback -结果回调
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void executeChannelInit(final GCInterfaceCallback gcInterfaceCallback) {
        // When no channel class is present, an error dialog is shown and init stops here without
        // calling the callback.
        if (!new ChannelChecker().hasChannelClass()) {
            DialogHelper.showMessageDialog(ConfigManager.getInstance().getValue(MessageKeys.statusErrorKey), ConfigManager.getInstance().getValue(MessageKeys.channelInitNoFoundChannelErrorKey), true);
            return;
        }
        final JsonObject config = GCGlobalConfig.getInstance().getChannelConfig();
        // channelList is a comma-separated string in the channel config; each name is substituted
        // into SdkConfig.channelAccessClassFormat to get the class name loaded below.
        String[] channelList = config.get("channelList").getAsString().split(",");
        // Local name-to-instance map; it is published to GCGlobalConfig so that setGCInitResult
        // can reach every channel later.
        Map<String, GCChannelBaseAccess> gcChannelBaseAccessList = new HashMap<>();
        //根据配置的渠道列表执行初始化
        if (channelList.length > 0) {
            for (int i = 0; i < channelList.length; i++) {
                String channelName = channelList[i];
                String channelAccessClassName = String.format(SdkConfig.channelAccessClassFormat, channelName);
                GCChannelBaseAccess gcChannelBaseAccess = null;
                if (null != channelAccessClassName) {
                    try {
                        // Loads the class by name and creates it with its no-argument constructor;
                        // the class must be public, have an accessible no-argument constructor and
                        // extend GCChannelBaseAccess for the cast to succeed.
                        Class c = Class.forName(channelAccessClassName);
                        gcChannelBaseAccess = (GCChannelBaseAccess) c.newInstance();
                    } catch (IllegalAccessException e) {
                        GCLogUtil.e(SdkConfig.frameworkTag, e);
                    } catch (InstantiationException e) {
                        GCLogUtil.e(SdkConfig.frameworkTag, e);
                    } catch (ClassNotFoundException e) {
                        GCLogUtil.e(SdkConfig.frameworkTag, e);
                    }
                    // A channel whose access class could not be made is left out (its error is
                    // logged above); the other channels still init.
                    if (gcChannelBaseAccess != null) {
                        gcChannelBaseAccessList.put(channelName, gcChannelBaseAccess);
                        // Every channel is marked pending ("") in this first loop, before any
                        // channelInit call starts, so a channel that answers quickly cannot find
                        // the status map already free of pending entries while later channels are
                        // not yet registered.
                        gcChannelInitStatus.put(channelName, "");
                    }
                }
            }
            if (!gcChannelBaseAccessList.isEmpty()) {
                // The list is published only when at least one channel access object was created.
                GCGlobalConfig.getInstance().setGCChannelBaseAccessList(gcChannelBaseAccessList);
            }
            for (Map.Entry<String, GCChannelBaseAccess> entry : gcChannelBaseAccessList.entrySet()) {
                GCLogUtil.info(ConfigManager.getInstance().getValue(MessageKeys.channelInitKey) + entry.getKey());
                final String channelName = entry.getKey();
                // Each channel receives the whole channel config as a JSON string. Results can
                // arrive on other threads and in any order, which is why handleChannelInitStatus
                // is synchronized.
                entry.getValue().channelInit(GCGlobalConfig.getInstance().getActivityContext(), config.toString(), new GCChannelCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The channel's result string is parsed as a JSON object and handed on
                        // with status "true".
                        JsonObject channelInitResultJson = GsonHelper.getGson().fromJson(result, JsonObject.class);
                        handleChannelInitStatus(channelName, "true", channelInitResultJson, gcInterfaceCallback);
                    }

                    @Override
                    public void onFailed(String error) {
                        // Failure and cancel are treated the same: status "false", plus an info
                        // log and a report using the networkError code.
                        JsonObject channelInitResultJson = GsonHelper.getGson().fromJson(error, JsonObject.class);
                        handleChannelInitStatus(channelName, "false", channelInitResultJson, gcInterfaceCallback);
                        String channelErrorMsg = ConfigManager.getInstance().getValue(MessageKeys.channelInitKey) + channelName + ConfigManager.getInstance().getValue(MessageKeys.statusErrorKey) + ConfigManager.getInstance().getValue(MessageKeys.statusErrorInfoKey);
                        GCLogUtil.info(channelErrorMsg);
                        ReportHelper.reportLog(ResultCode.networkError, channelErrorMsg);
                    }

                    @Override
                    public void onCancel(String result) {
                        JsonObject channelInitResultJson = GsonHelper.getGson().fromJson(result, JsonObject.class);
                        handleChannelInitStatus(channelName, "false", channelInitResultJson, gcInterfaceCallback);
                        String channelErrorMsg = ConfigManager.getInstance().getValue(MessageKeys.channelInitKey) + channelName + ConfigManager.getInstance().getValue(MessageKeys.statusErrorKey) + ConfigManager.getInstance().getValue(MessageKeys.statusErrorInfoKey);
                        GCLogUtil.info(channelErrorMsg);
                        ReportHelper.reportLog(ResultCode.networkError, channelErrorMsg);
                    }
                });
            }
        } else {
            // Reports a channel config error and passes the same message to onFailed on the UI
            // thread.
            final String channelErrorMsg = ResultBuilder.build(ResultCode.channelConfigFileError, ConfigManager.getInstance().getValue(MessageKeys.channelConfigFileErrorKey));
            ReportHelper.reportLog(ResultCode.channelConfigFileError, channelErrorMsg);
            GCGlobalConfig.getInstance().getActivityContext().
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gcInterfaceCallback.onFailed(channelErrorMsg);
                        }
                    });
        }
    }

    //渠道SDK初始化状态处理
    private synchronized void handleChannelInitStatus(final String channelName, final String status, final JsonObject channelInitResultJson, final GCInterfaceCallback gcInterfaceCallback) {
        // Replaces this channel's pending "" with its status. With channels A and B, A reporting
        // "true" gives {A:true, B:""}, so nothing happens yet; B then reporting "false" gives
        // {A:true, B:false}, and init continues with status false.
        gcChannelInitStatus.put(channelName, status);
        // The last channel to report supplies channelInitResultJson for the combined result, so
        // the JSON passed on may come from a successful channel while the status is false, or the
        // reverse.
        if (!gcChannelInitStatus.containsValue("")) {
            // A single failed or cancelled channel makes the combined status false.
            if (gcChannelInitStatus.containsValue("false")) {
                requestPermission(false, channelInitResultJson, gcInterfaceCallback);
            } else {
                requestPermission(true, channelInitResultJson, gcInterfaceCallback);
            }
        }
    }

    /**
     * 动态权限设置：
     * 如果需要读取手机IMEI，则请求设备信息权限以及读写SD卡权限即可
     * 如不需要读取手机IMEI，则仅请求读写SD卡权限即可
     * 无论授权与否都继续执行GC平台的初始化
     */
    private void requestPermission(final Boolean channelInitStatus, final JsonObject channelInitResultJson, final GCInterfaceCallback gcInterfaceCallback) {
        String[] permissionList;
        // In IMEI mode the phone-state permission is requested together with storage; otherwise
        // only storage is requested.
        if (GCGlobalConfig.getInstance().getImeiModel()) {
            permissionList = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission_group.STORAGE};
        } else {
            permissionList = new String[]{Manifest.permission_group.STORAGE};
        }
        // The first argument comes from FeatureFlags.isDebugLogEnabled(). Both listeners call
        // executeBaseInit with the same arguments, so the permission outcome never changes the
        // init flow.
        GCPermissionHelper.request(FeatureFlags.isDebugLogEnabled(),
                new GCPermissionHelper.OnPermissionGrantedListener() {
                    @SuppressLint("MissingPermission")
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void onPermissionGranted() {
                        executeBaseInit(channelInitStatus, channelInitResultJson, gcInterfaceCallback);
                    }
                },
                new GCPermissionHelper.OnPermissionDeniedListener() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void onPermissionDenied() {
                        executeBaseInit(channelInitStatus, channelInitResultJson, gcInterfaceCallback);
                    }
                },
                permissionList
        );
    }

    /**
     * 执行GC平台的初始化
     *
     * @param channelInitResultJson -渠道返回的初始化结果JSON格式
     * @param gcInterfaceCallback     -结果回调
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void executeBaseInit(final Boolean channelInitStatus, final JsonObject channelInitResultJson, final GCInterfaceCallback gcInterfaceCallback) {
        //获取logo图片集合
        JsonArray logo = GCGlobalConfig.getInstance().getLogoArray();
        // The splash activity is started only when the logo array has entries, and isShowSplash
        // records this so the result is later routed through it.
        if (logo != null && logo.size() > 0) {
            isShowSplash = true;
            GCActivity.GCSplashActivity.start(GCUtils.getContext());
        }
        // A null or empty channel result is replaced with a new object, so adding "isOfficial"
        // later always has an object to write into.
        final JsonObject channelInitJson = JsonUtil.isEmpty(channelInitResultJson) ? new JsonObject() : channelInitResultJson;
        // Request parameters are the base controller's public parameters plus package name, game
        // version and an empty extra. initJsonObject must contain "gameVersion", otherwise get()
        // returns null and getAsString throws.
        JsonObject params = super.makePublicParams();
        params.addProperty("packageName", ActivityUtils.getAppPackageName());
        params.addProperty("gameVersion", initJsonObject.get("gameVersion").getAsString());
        params.addProperty("extra", "");
        // The same game version is also stored in the global game state for other callers.
        GCGlobalGame.getInstance().setGameVersion(initJsonObject.get("gameVersion").getAsString());
        // On success the server's config is applied and cached; on failure the last cached config
        // from the database is used instead.
        InitRequester.getInstance().init(params, new GCDataCallbackInterface() {
            @Override
            public void onSuccess(String result) {
                JsonObject json = GsonHelper.getGson().fromJson(result, JsonObject.class);
                GCLogUtil.info(ResultBuilder.build(ResultCode.resultSuccess, ConfigManager.getInstance().getValue(MessageKeys.sdkInitSuccessKey)));
                // The response's data field becomes the global GCSdkConfigBean; everything below
                // reads the config back from GCGlobalConfig.
                GCSdkConfigBean gcSdkConfigBean = new Gson().fromJson(json.get(SdkConfig.dataField), GCSdkConfigBean.class);
                GCGlobalConfig.getInstance().setGCSdkConfigBean(gcSdkConfigBean);
                // A background ConfigLogTask is started only when enableLog equals flagOne.
                if (GCGlobalConfig.getInstance().getGCSdkConfigBean().getEnableLog().equals(SdkConfig.flagOne)) {
                    GCThreadUtil.execute(new ConfigLogTask());
                }
                // The raw data object is stored in preferences under the official config key.
                PreferenceStore.getInstance(SdkConfig.sdkConfigOfficialKey)
                        .put(SdkConfig.sdkInitConfigOfficialKey, json.get(SdkConfig.dataField).getAsJsonObject().toString());
                //判断是否打开本地日志
                if (SdkConfig.flagZero.equals(GCGlobalConfig.getInstance().getGCSdkConfigBean().getEnableLocalLog())) {
                    GCLogUtil.getConfig().setLocalLogSwitch(SdkConfig.disabledFlag);
                }

                // Passes the server config JSON to every channel access object that was created.
                setGCInitResult(json.get(SdkConfig.dataField).getAsJsonObject().toString());

                // The server list fetch is wrapped so that its failure is logged and reported but
                // does not stop init.
                try {
                    (new GCServerListController()).getServerListData();
                } catch (Exception e) {
                    GCLogUtil.e(SdkConfig.frameworkTag, e);
                    ReportHelper.reportInfo(ResultBuilder.build(e));
                }

                // A missing row or a database error leaves this null, which makes the write below
                // an insert instead of an update.
                GCDbSdkConfigBean dbSdkConfigBean = null;
                try {
                    dbSdkConfigBean = DatabaseManager.getInstance().findFirst(GCDbSdkConfigBean.class);
                } catch (Exception ex) {
                    ReportHelper.reportInfo(ResultBuilder.build(ex));
                    GCLogUtil.e(new Object[]{SdkConfig.frameworkTag, ex});
                }
                GCDbThreadBean dbThreadBean = new GCDbThreadBean();
                // The data field is encrypted with the platform key, stored as a String, and later
                // restored with DataCodec.decode in onFailed.
                final byte[] dataArry = DataCodec.encrypt(SdkConfig.platformKey, json.get(SdkConfig.dataField).toString());
                // An existing row with an id is updated; otherwise a new bean is inserted. The
                // write is queued on DataWriteQueue rather than done on this thread.
                if (dbSdkConfigBean != null && dbSdkConfigBean.getId() != null) {
                    dbSdkConfigBean.setData(new String(dataArry));
                    dbThreadBean.setActionType(SdkConfig.sqlUpdate);
                } else {
                    dbSdkConfigBean = new GCDbSdkConfigBean();
                    dbSdkConfigBean.setData(new String(dataArry));
                    dbThreadBean.setActionType(SdkConfig.sqlInsert);
                }
                dbThreadBean.setGcDbBaseBean(dbSdkConfigBean);
                DataWriteQueue.getInstance().enqueue(dbThreadBean);
                // Result delivery is posted to the UI thread, while the reports below go on
                // running on the request callback's thread.
                GCGlobalConfig.getInstance().getActivityContext().
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Adds "isOfficial": 1 to the JSON handed to the caller only when
                                // the config's isOfficial equals flagOne.
                                if (SdkConfig.flagOne.equals(GCGlobalConfig.getInstance().getGCSdkConfigBean().getIsOfficial())) {
                                    channelInitJson.addProperty("isOfficial", 1);
                                }

                                // With a splash, notifyInitResult is used if the splash has
                                // already been shown, and finishWithoutShowing if not. The init
                                // flag is set after handing off in both cases.
                                if (isShowSplash) {
                                    // The success message on this splash path uses
                                    // sdkInitSuccessKey, while the path without a splash builds it
                                    // from channelInitKey plus initSuccessKey.
                                    if (channelInitStatus) {  //渠道初始化成功
                                        //判断启动页是否显示
                                        if (GCActivity.GCSplashActivity.splashShown) {
                                            GCActivity.GCSplashActivity.notifyInitResult(channelInitStatus, ResultBuilder.build(ResultCode.resultSuccess, ConfigManager.getInstance().getValue(MessageKeys.sdkInitSuccessKey), channelInitJson), gcInterfaceCallback);
                                        } else {
                                            GCActivity.GCSplashActivity.finishWithoutShowing(GCGlobalConfig.getInstance().getActivityContext(), channelInitStatus,
                                                    ResultBuilder.build(ResultCode.resultSuccess, ConfigManager.getInstance().getValue(MessageKeys.sdkInitSuccessKey), channelInitJson), gcInterfaceCallback);
                                        }
                                    } else {  //渠道初始化失败，则以渠道初始化结果为准
                                        //判断启动页是否显示
                                        if (GCActivity.GCSplashActivity.splashShown) {
                                            GCActivity.GCSplashActivity.notifyInitResult(channelInitStatus, ResultBuilder.build(ResultCode.networkError, ConfigManager.getInstance().getValue(MessageKeys.channelInitKey) + ConfigManager.getInstance().getValue(MessageKeys.statusErrorKey), channelInitJson), gcInterfaceCallback);
                                        } else {
                                            GCActivity.GCSplashActivity.finishWithoutShowing(GCGlobalConfig.getInstance().getActivityContext(), channelInitStatus,
                                                    ResultBuilder.build(ResultCode.networkError, ConfigManager.getInstance().getValue(MessageKeys.channelInitKey) + ConfigManager.getInstance().getValue(MessageKeys.statusErrorKey), channelInitJson), gcInterfaceCallback);
                                        }
                                    }
                                    //设置初始化的状态为可以初始化过了
                                    GCGlobalConfig.getInstance().setIsInitStatus(true);
                                } else {
                                    // The flag is set before the callback runs, so a callback that
                                    // calls init again gets initRepeated.
                                    GCGlobalConfig.getInstance().setIsInitStatus(true);
                                    if (channelInitStatus) {
                                        gcInterfaceCallback.onSuccess(ResultBuilder.build(ResultCode.resultSuccess, ConfigManager.getInstance().getValue(MessageKeys.channelInitKey) + ConfigManager.getInstance().getValue(MessageKeys.initSuccessKey), channelInitJson));
                                    } else {
                                        gcInterfaceCallback.onFailed(ResultBuilder.build(ResultCode.networkError, ConfigManager.getInstance().getValue(MessageKeys.channelInitKey) + ConfigManager.getInstance().getValue(MessageKeys.statusErrorKey), channelInitJson));
                                    }
                                }
                            }
                        });
                // Activation and device-online reports each have their own try block, so one
                // failing does not skip the others.
                try {
                    (new GCDataReportController()).dataActivation();
                } catch (Exception e) {
                    GCLogUtil.e(SdkConfig.frameworkTag, e);
                    ReportHelper.reportInfo(ResultBuilder.build(e));
                }
                //上报启动事件
                JsonObject actionJson = new JsonObject();
                // The start event is sent with the login event code, carrying the start code in
                // eventValue01.
                actionJson.addProperty("eventValue01", SdkConfig.eventCodeStart);
                GcFramework.getInstance().sdkDataEvent(SdkConfig.eventCodeLogin, "0", actionJson.toString(), 0, 0);

                //设备在线时长
                JsonObject deviceActionJson = new JsonObject();
                deviceActionJson.addProperty("type", SdkConfig.actionDeviceLogin);
                try {
                    (new GCDataReportController()).setDeviceOnlineTime(deviceActionJson);
                } catch (Exception e) {
                    GCLogUtil.e(SdkConfig.frameworkTag, e);
                    ReportHelper.reportInfo(ResultBuilder.build(e));
                }
            }

            @Override
            public void onFailed(String result) {
                // Fallback path: loads the encrypted config saved by an earlier successful init.
                GCDbSdkConfigBean dbSdkConfigBean = null;
                try {
                    dbSdkConfigBean = DatabaseManager.getInstance().findFirst(GCDbSdkConfigBean.class);
                } catch (Exception ex) {
                    GCLogUtil.e(new Object[]{SdkConfig.frameworkTag, ResultBuilder.build(ex)});
                    ReportHelper.reportInfo(ResultBuilder.build(ex));
                }
                if (dbSdkConfigBean != null) {
                    String dbSdkConfig = dbSdkConfigBean.getData();
                    // Decodes with the same platform key used by the encrypt step in onSuccess;
                    // the decoded JSON is also written to preferences, as on the success path.
                    String sdkConfigJson = DataCodec.decode(SdkConfig.platformKey, dbSdkConfig);
                    GCSdkConfigBean gcSdkConfigBean = GsonHelper.getGson().fromJson(sdkConfigJson, GCSdkConfigBean.class);
                    GCGlobalConfig.getInstance().setGCSdkConfigBean(gcSdkConfigBean);
                    PreferenceStore.getInstance(SdkConfig.sdkConfigOfficialKey)
                            .put(SdkConfig.sdkInitConfigOfficialKey, sdkConfigJson);
                }
                GCGlobalConfig.getInstance().getActivityContext().
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // With no cached or earlier config, online access mode shows a
                                // no-network dialog and returns without calling the callback or
                                // setting the init flag, so init can be tried again. Other modes
                                // continue with an empty config bean.
                                if (JsonUtil.isEmpty(GCGlobalConfig.getInstance().getGCSdkConfigBean())) {
                                    GCLogUtil.info(ResultCode.requestFailure);
                                    if (SdkConfig.runModeOnline.equals(GCGlobalConfig.getInstance().getAccessModel())) {
                                        DialogHelper.showMessageDialog(ConfigManager.getInstance().getValue(MessageKeys.dialogWarningTitleKey), ConfigManager.getInstance().getValue(MessageKeys.dialogNoNetworkKey), true);
                                        return;
                                    } else {
                                        GCGlobalConfig.getInstance().setGCSdkConfigBean(new GCSdkConfigBean());
                                    }
                                }

                                // The rest mirrors onSuccess, except that the splash success
                                // message here uses channelInitKey plus initSuccessKey.
                                if (SdkConfig.flagOne.equals(GCGlobalConfig.getInstance().getGCSdkConfigBean().getIsOfficial())) {
                                    channelInitJson.addProperty("isOfficial", 1);
                                }

                                if (isShowSplash) {
                                    if (channelInitStatus) {  //渠道初始化成功
                                        if (GCActivity.GCSplashActivity.splashShown) {
                                            GCActivity.GCSplashActivity.notifyInitResult(channelInitStatus, ResultBuilder.build(ResultCode.resultSuccess, ConfigManager.getInstance().getValue(MessageKeys.channelInitKey) + ConfigManager.getInstance().getValue(MessageKeys.initSuccessKey), channelInitJson), gcInterfaceCallback);
                                        } else {
                                            GCActivity.GCSplashActivity.finishWithoutShowing(GCGlobalConfig.getInstance().getActivityContext(), channelInitStatus,
                                                    ResultBuilder.build(ResultCode.resultSuccess, ConfigManager.getInstance().getValue(MessageKeys.channelInitKey) + ConfigManager.getInstance().getValue(MessageKeys.initSuccessKey), channelInitJson), gcInterfaceCallback);
                                        }

                                    } else {  //渠道初始化失败，则以渠道初始化结果为准
                                        //判断启动页是否显示
                                        if (GCActivity.GCSplashActivity.splashShown) {
                                            GCActivity.GCSplashActivity.notifyInitResult(channelInitStatus, ResultBuilder.build(ResultCode.networkError, ConfigManager.getInstance().getValue(MessageKeys.channelInitKey) + ConfigManager.getInstance().getValue(MessageKeys.statusErrorKey), channelInitJson), gcInterfaceCallback);
                                        } else {
                                            GCActivity.GCSplashActivity.finishWithoutShowing(GCGlobalConfig.getInstance().getActivityContext(), channelInitStatus,
                                                    ResultBuilder.build(ResultCode.networkError, ConfigManager.getInstance().getValue(MessageKeys.channelInitKey) + ConfigManager.getInstance().getValue(MessageKeys.statusErrorKey), channelInitJson), gcInterfaceCallback);
                                        }

                                    }
                                    //设置初始化的状态为可以初始化过了
                                    GCGlobalConfig.getInstance().setIsInitStatus(true);
                                } else {
                                    GCGlobalConfig.getInstance().setIsInitStatus(true);
                                    if (channelInitStatus) {
                                        gcInterfaceCallback.onSuccess(ResultBuilder.build(ResultCode.resultSuccess, ConfigManager.getInstance().getValue(MessageKeys.channelInitKey) + ConfigManager.getInstance().getValue(MessageKeys.initSuccessKey), channelInitJson));
                                    } else {
                                        gcInterfaceCallback.onFailed(ResultBuilder.build(ResultCode.networkError, ConfigManager.getInstance().getValue(MessageKeys.channelInitKey) + ConfigManager.getInstance().getValue(MessageKeys.statusErrorKey), channelInitJson));
                                    }
                                }
                            }
                        });
            }
        });

    }

    //游戏初始化结果的传递
    private void setGCInitResult(String result) {
        // The access list is published only when at least one channel was created, so this check
        // skips the loop when none were.
        if (GCGlobalConfig.getInstance().getGCChannelBaseAccessList() != null && GCGlobalConfig.getInstance().getGCChannelBaseAccessList().size() > 0) {
            for (GCChannelBaseAccess gcChannelBaseAccess : (Collection<GCChannelBaseAccess>) GCGlobalConfig.getInstance().getGCChannelBaseAccessList().values()) {
                gcChannelBaseAccess.setGCInitResult(result);
            }
        }
    }
}
