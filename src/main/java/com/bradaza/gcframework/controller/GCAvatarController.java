/*
 * Lets the player pick, crop and upload an avatar image, and fetches a role's stored pictures from
 * the server. setAvatar checks the SDK config switch, requests the storage and camera permission
 * groups, then opens a picker that crops to a 1:1, 256 by 256 image saved under tempFilePath. A
 * chosen path goes to setAvatarToServer, which uploads the file through OssUploader and then sends
 * the resulting URL to the server with the shared public parameters from GCBaseController. Server
 * and upload results reach the caller's GCInterfaceCallback through runOnUiThread on the activity
 * held by GCGlobalConfig.
 */
package com.bradaza.gcframework.controller;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.gcframework.callback.GCOssUploadCallback;
import com.bradaza.gcframework.config.ConfigManager;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.ResultCode;
import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.constant.TimeMillis;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.global.GCGlobalUser;
import com.bradaza.gcframework.helper.FeatureFlags;
import com.bradaza.gcframework.helper.GCPermissionHelper;
import com.bradaza.gcframework.helper.GsonHelper;
import com.bradaza.gcframework.helper.OssUploader;
import com.bradaza.gcframework.helper.ReportHelper;
import com.bradaza.gcframework.request.HttpRequester;
import com.bradaza.gcframework.utils.GCAvatarUtil;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.JsonUtil;
import com.bradaza.gcframework.utils.ResultBuilder;
import com.bradaza.gcframework.utils.ToastUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class GCAvatarController extends GCBaseController {

    /*默认裁剪尺寸与比例*/
    public static final int DEFAULT_CROP_OUTPUTX = 400;
    public static final int DEFAULT_CROP_OUTPUTY = 400;
    public static final int DEFAULT_CROP_ASPECTX = 1;
    public static final int DEFAULT_CROP_ASPECTY = 1;

    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_GALLERY = 101;
    private static final int REQUEST_CROP = 102;
    private File tempFile;
    /*临时裁剪位置*/
    private String tempFilePath;
    private File tempFileDir;
    private File CropTempFile;
    private int outputX;
    private int outputY;
    private int aspectX;
    private int aspectY;

    /*方法回调*/
    private GCInterfaceCallback gcInterfaceCallback;

    /**
     * Picks the temp directory once per instance. It is the SDK base directory when
     * write-external-storage permission is granted and SdkConfig.enabledFlag is false, and
     * otherwise the app's private files directory; either way SdkConfig.tempDirName is appended.
     */
    GCAvatarController() {
        if (ContextCompat.checkSelfPermission(
                GCGlobalConfig.getInstance().getActivityContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && SdkConfig.enabledFlag == false) {
            tempFilePath = SdkConfig.baseDirPath + SdkConfig.tempDirName;
        } else {
            tempFilePath = GCGlobalConfig.getInstance().getActivityContext().getFilesDir().toString() + SdkConfig.tempDirName;
        }
        // tempFileDir is resolved from the same path under the public external storage root and
        // created with its parents if missing. The picker is given tempFilePath itself.
        tempFileDir = Environment.getExternalStoragePublicDirectory(tempFilePath);
        if (!tempFileDir.exists()) {
            tempFileDir.mkdirs();
        }
    }

    /**
     * 头像获取
     *
     * @param jsonObject       传参
     * @param interfaceCallback 回调
     */
    public void getAvatar(JsonObject jsonObject, final GCInterfaceCallback interfaceCallback) { //头像获取
        // jsonObject must carry roleIds. If it is missing, get returns null and the call throws
        // before any request is sent. platform is already among the public params, and adding it
        // again replaces that member with the same value.
        JsonObject urlParams = super.makePublicParams();
        urlParams.addProperty("gcOpenId", GCGlobalUser.getInstance().getGcOpenid());
        urlParams.addProperty("gcUserName",GCGlobalUser.getInstance().getGcUserName());
        urlParams.addProperty("platform", SdkConfig.osName);
        urlParams.addProperty("serverId", GCGlobalGame.getInstance().getGameServerId());
        urlParams.addProperty("roleId", jsonObject.get("roleIds").getAsString());
        HttpRequester.getInstance().queryPictures(urlParams, new GCDataCallbackInterface() {

            @Override
            public void onSuccess(String data) {
                JsonObject mJsonObject = GsonHelper.getGson().fromJson(data, JsonObject.class);
                // A positive errCode is a server failure, passed on with the server's code and
                // msg. Zero, a negative value or no errCode counts as success only when data is an
                // array.
                if (mJsonObject.has("errCode") && mJsonObject.get("errCode").getAsInt() > 0) { //失败
                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String result = ResultBuilder.build(mJsonObject.get("errCode").getAsInt(), mJsonObject.get("msg").getAsString());
                            interfaceCallback.onFailed(result);
                        }
                    });
                } else {
                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The success result is rebuilt from errCode and msg, so a successful
                            // reply must carry both alongside the data array.
                            if (mJsonObject.has("data") && mJsonObject.get("data").isJsonArray()) { //成功
                                JsonArray jsonArray = mJsonObject.get("data").getAsJsonArray();
                                String result = ResultBuilder.build(mJsonObject.get("errCode").getAsInt(), mJsonObject.get("msg").getAsString(), jsonArray);
                                interfaceCallback.onSuccess(result);
                            } else { //失败
                                // A reply without a data array reaches the caller as
                                // avatarGetError with the configured message.
                                GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String result = ResultBuilder.build(ResultCode.avatarGetError,ConfigManager.getInstance().getValue(MessageKeys.avatarGetErrorKey));
                                        interfaceCallback.onFailed(result);
                                    }
                                });
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(final String msg) {
                // On a transport failure the message is logged and appended to the configured
                // avatar error text.
                GCLogUtil.debug(msg);
                GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String result = ResultBuilder.build(ResultCode.avatarGetError,ConfigManager.getInstance().getValue(MessageKeys.avatarGetErrorKey) + msg);
                        interfaceCallback.onFailed(result);
                    }
                });
            }
        });
    }

    /**
     * 头像设置
     *
     * @param interfaceCallback 回调
     */
    public void setAvatar(final GCInterfaceCallback interfaceCallback) {
        try {
            // The upload switch comes from the SDK config bean. A missing bean or a flagZero value
            // cancels the call and shows a toast saying uploads are forbidden.
            if(JsonUtil.isEmpty(GCGlobalConfig.getInstance().getGCSdkConfigBean()) || SdkConfig.flagZero.equals(GCGlobalConfig.getInstance().getGCSdkConfigBean().getEnableUploadAvatar())){
                interfaceCallback.onCancel(ResultBuilder.build(ResultCode.resultCancel,ConfigManager.getInstance().getValue(MessageKeys.statusCancelKey)));
                ToastUtil.show(ConfigManager.getInstance().getValue(MessageKeys.headPicForbiddenUploadKey));
                return;
            }
        } catch (Exception e) {
            // An exception while reading the config is reported and treated as a cancel, with no
            // toast.
            ReportHelper.reportInfo(ResultBuilder.build(e));
            interfaceCallback.onCancel(ResultBuilder.build(ResultCode.resultCancel,ConfigManager.getInstance().getValue(MessageKeys.statusCancelKey)));
            return;
        }
        // 存储与相机权限
        String[] permissionGroups = {"android.permission-group.STORAGE", "android.permission-group.CAMERA"};
        // Both groups must be granted to reach the picker; a denial ends in a cancel carrying the
        // no-permission message.
        GCPermissionHelper.request(FeatureFlags.isDebugLogEnabled(), new GCPermissionHelper.OnPermissionGrantedListener() {
            @Override
            @SuppressLint("MissingPermission")
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onPermissionGranted() {
                // The activity stored in GCGlobalConfig is cast to FragmentActivity, so it must be
                // one. The three menu texts label the camera, album and cancel choices.
                new GCAvatarUtil.AvatarPickerBuilder((FragmentActivity) GCGlobalConfig.getInstance().getActivityContext())
                        .setCropEnabled(true)
                        .setColor(Color.BLACK)
                        .setSavePath(tempFilePath)
                        .setScaleEnabled(true)
                        .setAspect(DEFAULT_CROP_ASPECTX, DEFAULT_CROP_ASPECTY)
                        .setOutputSize(256, 256)
                        .setMenuTexts(ConfigManager.getInstance().getValue(MessageKeys.textOpenCameraKey),
                                ConfigManager.getInstance().getValue(MessageKeys.textOpenAlbumKey),
                                ConfigManager.getInstance().getValue(MessageKeys.statusCancelKey))
                        .setCallBack(new GCAvatarUtil.CallBack() {
                            @Override
                            public void callback(String path) {
                                // A null path means the player left the picker without choosing,
                                // which is reported as a cancel.
                                if(path == null){
                                    //没有选择
                                    interfaceCallback.onCancel(ResultBuilder.build(ResultCode.resultCancel,ConfigManager.getInstance().getValue(MessageKeys.statusCancelKey)));
                                }else{
                                    setAvatarToServer(path,interfaceCallback);
                                }
                            }
                        });
            }
        }, new GCPermissionHelper.OnPermissionDeniedListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onPermissionDenied() {
                interfaceCallback.onCancel(ResultBuilder.build(ResultCode.resultCancel, ConfigManager.getInstance().getValue(MessageKeys.headPicNoPermissionCancelKey)));
            }
        }, permissionGroups);
    }

    /**
     * 上传图片到服务器
     *
     * @param interfaceCallback 回调
     */
    private void setAvatarToServer(String picUri, final GCInterfaceCallback interfaceCallback) { //头像设置

        // The upload needs a role id, open id and channel id. If any is null, the caller gets
        // avatarUploadNotLoggedIn and no progress dialog is shown.
        if (GCGlobalGame.getInstance().getRoleId() != null
                && GCGlobalUser.getInstance().getGcOpenid() != null
                && GCGlobalConfig.getInstance().getChannelId() != null
        ) {
        } else {
            interfaceCallback.onFailed(ResultBuilder.build(ResultCode.avatarUploadNotLoggedIn, ConfigManager.getInstance().getValue(MessageKeys.baseUserNoLoginErrorKey)));
            return;
        }
        //上传进度框
        final ProgressDialog mProgressDialog = new ProgressDialog(GCGlobalConfig.getInstance().getActivityContext());// 实例化
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条风格，风格为圆形旋转
        // The player cannot dismiss the spinner, so it stays up until one of the outcome handlers
        // below dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(ConfigManager.getInstance().getValue(MessageKeys.textUploadingKey));
        mProgressDialog.show();
        // The object key is gameId/channelId/openId_roleId_seconds.jpg, with seconds being the
        // current time divided by TimeMillis.SECOND. For example, game 10, channel 3, open id abc
        // and role 7 give 10/3/abc_7_<seconds>.jpg, so two uploads by one role get the same key
        // only within the same second.
        String filePath = GCGlobalConfig.getInstance().getGameId() + "/" + GCGlobalConfig.getInstance().getChannelId() + "/" + GCGlobalUser.getInstance().getGcOpenid() + "_" + GCGlobalGame.getInstance().getRoleId() + "_" + (System.currentTimeMillis() / TimeMillis.SECOND) + ".jpg";
        // picUri is the local file path returned by the picker.
        OssUploader.getInstance().upload(picUri, filePath, new GCOssUploadCallback() {
            @Override
            public void onSuccess(final String data) {
                // Reuses the public params and adds the uploaded file's URL from the uploader as
                // fileUrl. gameId and platform are already present, and addProperty replaces them
                // with the same values.
                JsonObject urlParams = GCAvatarController.super.makePublicParams();
                urlParams.addProperty("gameId", GCGlobalConfig.getInstance().getGameId());
                urlParams.addProperty("gcOpenId", GCGlobalUser.getInstance().getGcOpenid());
                urlParams.addProperty("gcUserName",GCGlobalUser.getInstance().getGcUserName());
                urlParams.addProperty("platform", SdkConfig.osName);
                urlParams.addProperty("serverId", GCGlobalGame.getInstance().getGameServerId());
                urlParams.addProperty("roleId", GCGlobalGame.getInstance().getRoleId());
                urlParams.addProperty("fileUrl", data);
                GCLogUtil.debug(urlParams);
                HttpRequester.getInstance().uploadPictures(urlParams, new GCDataCallbackInterface() {

                    @Override
                    public void onSuccess(String data) {
                        JsonObject mJsonObject = GsonHelper.getGson().fromJson(data, JsonObject.class);
                        // A positive errCode dismisses the spinner and fails with the server's
                        // code and msg.
                        if (mJsonObject.has("errCode") && mJsonObject.get("errCode").getAsInt() > 0) { //失败
                            GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                    String result = ResultBuilder.build(mJsonObject.get("errCode").getAsInt(), mJsonObject.get("msg").getAsString());
                                    interfaceCallback.onFailed(result);
                                }
                            });
                        } else {
                            // Any other reply is reported as success with the configured
                            // upload-success message, not the server's own text.
                            final String result = ResultBuilder.build(ResultCode.resultSuccess, ConfigManager.getInstance().getValue(MessageKeys.ossUploadSuccessKey));
                            GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    interfaceCallback.onSuccess(result);
                                    mProgressDialog.dismiss();
                                }
                            });
                        }

                    }

                    @Override
                    public void onFailed(final String msg) {
                        // On a transport failure the raw message goes to the caller unchanged.
                        mProgressDialog.dismiss();
                        GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                interfaceCallback.onFailed(msg);
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(final String msg) {
                // 上传失败
                mProgressDialog.dismiss();
                // An upload error is reported under ossClientError before the caller receives the
                // raw message.
                ReportHelper.reportLog(ResultCode.ossClientError,msg);
                GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        interfaceCallback.onFailed(msg);
                    }
                });
            }
        });
    }

}
