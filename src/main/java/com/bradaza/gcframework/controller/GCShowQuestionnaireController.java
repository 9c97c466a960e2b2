/*
 * Opens a questionnaire web page in a WebDialog. After the initialization and URL checks it
 * collects game, channel, role, user, server and platform values into a Bundle. These are turned
 * into one encoded requestBody query parameter and appended to the configured question URL. The
 * controller keeps a single dialog reference, reloading the dialog when it is showing and creating
 * a new one otherwise. A missing URL is only reported through ReportHelper: nothing is shown and
 * no caller is told.
 */
package com.bradaza.gcframework.controller;

import android.os.Bundle;

import com.bradaza.gcframework.config.ResultCode;
import com.bradaza.gcframework.config.ConfigManager;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.global.GCGlobalUser;
import com.bradaza.gcframework.helper.DialogHelper;
import com.bradaza.gcframework.helper.ReportHelper;
import com.bradaza.gcframework.helper.WebDialog;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.RequestBodyEncoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
  调用问卷
 **/
public class GCShowQuestionnaireController extends GCBaseController {

    private WebDialog gcDialog;
    /**
     * Read once at construction, so getGCSdkConfigBean() must be non-null when the controller is
     * created.
     */
    private String url =   GCGlobalConfig.getInstance().getGCSdkConfigBean().getQuestionUrl();
    public GCShowQuestionnaireController() {
    }

    // 开启问卷的方法...
    public void showQuestionnaire() {
        // 先判断是否初始化过SDK ...
        if (!GCGlobalConfig.getInstance().getIsInitStatus()) {
            // 没有初始化!
            GCLogUtil.log(new Object[]{"showQuestionnaire no init"});
            String title = ConfigManager.getInstance().getValue(MessageKeys.statusErrorKey);
            String message = ConfigManager.getInstance().getValue(MessageKeys.initNoExecuteErrorKey);
            DialogHelper.showMessageDialog(title,message,false);
            return;
        }
        //判断地址是否为符合规范
        if (url==null||url.equals("")){
            // The method name followed by the configured url-null text goes only to the report
            // log.
            String message = "showQuestionnaire"+ ConfigManager.getInstance().getValue(MessageKeys.urlNullKey);
            //上报日志
            ReportHelper.reportLog(ResultCode.questionnaireNoUrl,message);
            return;
        }

        // These keys become the names inside requestBody. A key whose value is null is left out
        // later, because encodeUrl keeps only String values.
        Bundle params = new Bundle();
        params.putString("gid", GCGlobalConfig.getInstance().getGameId());
        params.putString("cid", GCGlobalConfig.getInstance().getChannelId() );
        params.putString("roleId", GCGlobalGame.getInstance().getRoleId());
        params.putString("openId", GCGlobalUser.getInstance().getGcOpenid());
        params.putString("serverId", GCGlobalGame.getInstance().getGameServerId());
        params.putString("platform", SdkConfig.osName);
        // 再次判断一下加密的参数一下 ...
        String requestUrl = url;
        // A URL that already contains ? gets &requestBody=... appended, otherwise
        // ?requestBody=..., e.g. q?a=1 becomes q?a=1&requestBody=....
        if (params != null && params.size() > 0) {
            if (requestUrl.contains("?")) {
                requestUrl += "&" + encodeUrl(params);
            } else {
                requestUrl += "?" + encodeUrl(params);
            }
        }
        GCLogUtil.log(new Object[]{"url:" + requestUrl});

        // 判断 gcDialog 是否为空,如果是空的
       // 等于空的时候,new 一个
        if (gcDialog==null){
            // A dialog that is still showing is kept and only loads the new URL. A hidden one is
            // replaced by a new WebDialog, so none of its state carries over.
            gcDialog = new WebDialog(GCGlobalConfig.getInstance().getActivityContext(),requestUrl);

            // 不为空
        }else {
            //显示状态
            if(gcDialog.isShowing()){
               // 修改 url ...
                gcDialog.loadUrl(requestUrl);
                //隐藏状态
            }else {
                // 直接赋值即可 ...
                gcDialog = new WebDialog(GCGlobalConfig.getInstance().getActivityContext(),requestUrl);
            }

        }
        //显示窗口...
        gcDialog.show();
    }

    /**
     * Builds the encoded requestBody parameter from the bundle's string values
     *
     * @param bundle
     *            A bundle which contains key-value pairs of strings to
     *            be used as the parameters
     * @return the "requestBody=..." query parameter
     */
    protected String encodeUrl(Bundle bundle) {
        // Joins key=value pairs with &, each value URL-encoded as UTF-8, e.g. gid 7 and cid 2 give
        // gid=7&cid=2 in the Bundle's key order. The whole string is then passed once more through
        // RequestBodyEncoder.
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String key : bundle.keySet()) {
            Object o = bundle.get(key);
            if (o instanceof String) {
                // The first flag keeps a leading & off the joined string.
                if (first) {
                    first = false;
                } else {
                    sb.append("&");
                }
                try {
                    sb.append(key + "=" + URLEncoder.encode(bundle.getString(key), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    // Reached only if UTF-8 were unsupported, which Java platforms guarantee it is
                    // not; the fallback then uses the default charset.
                    sb.append(key + "=" + URLEncoder.encode(bundle.getString(key)));
                }
            }
        }

        return "requestBody=" + RequestBodyEncoder.encode(sb.toString());
    }
}
