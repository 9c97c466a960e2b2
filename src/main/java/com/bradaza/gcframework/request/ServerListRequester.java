/*
 * Fetches the server list with a plain GET through HttpClient. The body is not encrypted and there
 * is no retry; the result goes straight to the caller's callback.
 */
package com.bradaza.gcframework.request;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCHttpResultCallback;
import com.bradaza.gcframework.helper.HttpClient;
import com.bradaza.gcframework.utils.TimeUtil;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class ServerListRequester {
    private static ServerListRequester instance = null;

    private ServerListRequester() {
    }

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public static synchronized ServerListRequester getInstance() {
        if (null == instance) {
            synchronized (ServerListRequester.class) {
                if (null == instance) {
                    instance = new ServerListRequester();
                }
            }
        }
        return instance;
    }


    /**
     * 请求服务器列表
     *
     * @param url      服务器地址
     * @param callback 数据回调
     */
    public void requestServerList(String url, GCDataCallbackInterface callback) {
        // Appends the value of TimeUtil.getCurrentTime() as parameter t, so each call's URL
        // differs by time. The url should carry no query string of its own, since the parameter is
        // joined with '?'.
        final String getUrl = url + "?t=" + TimeUtil.getCurrentTime();

        HttpClient.getInstance().get(getUrl, new GCHttpResultCallback() {
            @Override
            public void onFailed(String errorString) {
                callback.onFailed(errorString);
            }

            @Override
            public void onSuccess(String dataJsonString) {
                callback.onSuccess(dataJsonString);
            }
        });
    }
}
