/*
 * Uploads a local file to Alibaba Cloud OSS and reports its CDN address through a
 * GCOssUploadCallback. The lazily created singleton decodes the OSS settings from the global SDK
 * config once, in its constructor, and builds a client that signs requests on the device. If the
 * config is absent or empty, the client stays null and each upload reports a not-initialised
 * error. upload starts an asynchronous put, and on success a head request checks the stored size;
 * a zero-size object gets one re-upload before failing. The request, key, URL, retry count and
 * callback live in instance fields, so an upload started before the previous one finishes replaces
 * them.
 */
package com.bradaza.gcframework.helper;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bradaza.gcframework.callback.GCOssUploadCallback;
import com.bradaza.gcframework.config.ConfigManager;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.ResultCode;
import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.utils.DataCodec;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.ResultBuilder;
import com.google.gson.JsonObject;

/**
 * Oss上传工具
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class OssUploader {

    /**
     * CDN address of the current object; it is set when a put succeeds and only passed to the
     * callback once the head check sees a non-zero size.
     */
    private String fileUrl;
    private String objectKey;
    private PutObjectRequest putRequest;
    /**
     * Created on the first getInstance call with no synchronisation. The constructor runs once, so
     * later config changes never reach this client.
     */
    protected static OssUploader instance = null;
    /**
     * Counts completed puts for the current upload; upload resets it, so a value of 2 means the
     * retry put has already finished.
     */
    private int retryCount = 0;

    //Oss回调
    private GCOssUploadCallback uploadCallback;

    private OSSClient ossClient;
    private JsonObject ossConfig;

    /**
     * The client is built from the application context of GCGlobalConfig's activity context, so
     * that context must be set whenever OSS config is present. getOssConfig is assumed non-null
     * once the bean exists.
     */
    OssUploader() {
        // sdkConfig不为空
        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null) {
            if (GCGlobalConfig.getInstance().getGCSdkConfigBean().getOssConfig().length() > 0) {
                String ret = GCGlobalConfig.getInstance().getGCSdkConfigBean().getOssConfig();
                // The stored config is decoded with the platform key and then parsed as JSON. It
                // must hold ossKeyId, ossKeySecret, ossEndpoint, uploadPath, ossBucket and cdnUrl,
                // or later get calls fail.
                ret = DataCodec.decode(SdkConfig.platformKey, ret);
                ossConfig = GsonHelper.getGson().fromJson(ret, JsonObject.class);

                OSSCustomSignerCredentialProvider credentialProvider;
                credentialProvider = new OSSCustomSignerCredentialProvider() {
                    @Override
                    public String signContent(String content) {
                        // Each request signature is computed locally from the key id and secret in
                        // the decoded config, instead of fetching a token.
                        return OSSUtils.sign(ossConfig.get("ossKeyId").getAsString(), ossConfig.get("ossKeySecret").getAsString(), content);
                    }
                };
                ossClient = new OSSClient(GCGlobalConfig.getInstance().getActivityContext().getApplicationContext(), ossConfig.get("ossEndpoint").getAsString(), credentialProvider);
            }
        }
    }

    public static OssUploader getInstance() {
        if (instance == null) {
            instance = new OssUploader();
        }

        return instance;
    }

    /**
     * callback must be non-null, because it also receives the not-initialised error. objKey is
     * nested under uploadPath; for example, uploadPath "a/b" and objKey "x.png" give the key
     * "a/b/x.png".
     */
    public void upload(String srcPath, String objKey, GCOssUploadCallback callback) {
        this.uploadCallback = callback;

        if (ossClient == null) {
            String message = ResultBuilder.build(ResultCode.ossUploadError, ConfigManager.getInstance().getValue(MessageKeys.ossNoInitErrorKey));
            callback.onError(message);
        } else {
            objectKey = ossConfig.get("uploadPath").getAsString() + "/" +objKey;

            putRequest = new PutObjectRequest(ossConfig.get("ossBucket").getAsString(), objectKey, srcPath);
            putRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    GCLogUtil.debug(new Object[]{"PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize});
                }
            });

            // Resetting here makes the zero-size retry limit apply per upload rather than across
            // the singleton's lifetime.
            retryCount = 0;
            ossClient.asyncPutObject(putRequest, putObjectCallback);
        }
    }

    OSSCompletedCallback putObjectCallback = new OSSCompletedCallback() {
        @Override
        public void onSuccess(OSSRequest ossRequest, OSSResult ossResult) {
            // The CDN address joins cdnUrl and the same object key with a slash. The increment
            // records this finished put for the retry check.
            fileUrl = ossConfig.get("cdnUrl").getAsString() + "/" + objectKey;
            retryCount++;

            //检验上传结果，获取文件大小
            HeadObjectRequest request = new HeadObjectRequest(ossConfig.get("ossBucket").getAsString(), objectKey);
            // Success is decided only by the head result, so a put that stored nothing is not
            // reported as a success.
            ossClient.asyncHeadObject(request, headObjectCallback);
        }

        @Override
        public void onFailure(OSSRequest ossRequest, ClientException clientException, ServiceException serviceException) {
            // 请求异常
            String message = "";
            // When both exceptions are present, each is logged, but the service message overwrites
            // the client one. When neither is present, an empty message is passed on.
            if (clientException != null) {
                message = ResultBuilder.build(ResultCode.ossClientError, clientException.toString());

                GCLogUtil.e(new Object[]{SdkConfig.frameworkTag, message});
            }

            // 服务异常
            if (serviceException != null) {
                message = ResultBuilder.build(ResultCode.ossUploadError, serviceException.toString());

                GCLogUtil.e(new Object[]{SdkConfig.frameworkTag, message});
            }

            uploadCallback.onError(message);
        }
    };

    OSSCompletedCallback headObjectCallback = new OSSCompletedCallback() {
        @Override
        public void onSuccess(OSSRequest request, OSSResult result) {
            handleHeadSuccess((HeadObjectRequest) request, (HeadObjectResult)result);
        }

        @Override
        public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
            handleHeadFailure((HeadObjectRequest) request, clientException,serviceException);
        }

        public void handleHeadSuccess(HeadObjectRequest request, HeadObjectResult result) {
            // The size comes from the stored object's Content-Length metadata, not from the local
            // file.
            long objectSize = result.getMetadata().getContentLength();
            GCLogUtil.debug(new Object[]{"objectSize:" + objectSize});

            //上传成功返回 文件大小不为0
            if (objectSize > 0) {
                uploadCallback.onSuccess(fileUrl);
            } else {
                //上传成功文件大小为0，重试一次上传
                if (retryCount < 2) {
                    ossClient.asyncPutObject(putRequest, putObjectCallback);
                } else {
                    String message = "";
                    message = ResultBuilder.build(ResultCode.ossEmptyFile, ConfigManager.getInstance().getValue(MessageKeys.ossUploadFileSizeZeroKey));
                    uploadCallback.onError(message);
                }
            }
        }

        public void handleHeadFailure(HeadObjectRequest request,  ClientException clientException,ServiceException serviceException) {
            // 请求异常
            String message = "";
            // Same precedence as the put failure: a service exception's message replaces a client
            // exception's, and if neither is set the message stays empty.
            if (clientException != null) {
                message = ResultBuilder.build(ResultCode.ossClientError, clientException.toString());

                GCLogUtil.e(new Object[]{SdkConfig.frameworkTag, message});
            }

            // 服务异常
            if (serviceException != null) {
                message = ResultBuilder.build(ResultCode.ossUploadError, serviceException.toString());

                GCLogUtil.e(new Object[]{SdkConfig.frameworkTag, message});
            }

            uploadCallback.onError(message);
        }
    };
}
