package com.bradaza.gcframework.report;

import com.bradaza.gcframework.bean.db.GCDbDataLogBean;
import com.bradaza.gcframework.callback.GCHttpResultCallback;
import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.db.DatabaseManager;
import com.bradaza.gcframework.helper.HttpClient;
import com.bradaza.gcframework.helper.UrlConfig;
import com.bradaza.gcframework.utils.DataCodec;
import com.bradaza.gcframework.utils.GCLogUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Sends the stored data reports: each row goes to {dataUrl}/{its table}, and is removed once the
 * backend took it. Nothing is sent while no data URL is configured.
 */
public class DataReportSender {
    private static DataReportSender instance;
    /** Ids of the rows on their way, so a second call does not send them again. */
    private final Set<Long> sending = Collections.synchronizedSet(new HashSet<Long>());

    private DataReportSender() {
    }

    public static synchronized DataReportSender getInstance() {
        if (instance == null) {
            instance = new DataReportSender();
        }
        return instance;
    }

    /**
     * Runs after the writes queued before it, so the rows they add are sent too.
     */
    public void sendData(final String logType) {
        DataWriteQueue.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Without a data URL the rows stay stored, and a later call sends them.
                String url = UrlConfig.getValidDataUrl();
                if (url == null) {
                    return;
                }
                try {
                    // Runs on the writer thread, so no write can change the table during this
                    // read.
                    for (final GCDbDataLogBean row : DatabaseManager.getInstance().findAll(GCDbDataLogBean.class)) {
                        // add returns false for a row still in flight, so it is skipped.
                        if (sending.add(row.getId())) {
                            send(url, row);
                        }
                    }
                } catch (Exception e) {
                    // A failed read stops the loop, but rows already handed to send carry on.
                    GCLogUtil.e(SdkConfig.frameworkTag, logType, e);
                }
            }
        });
    }

    private void send(String url, final GCDbDataLogBean row) {
        byte[] body = DataCodec.encrypt(SdkConfig.platformKey, row.getData());
        // The request runs on HttpClient's pool, so the writer thread is not held while it waits;
        // the path is "{dataUrl}/" + getDataType().
        HttpClient.getInstance().send(url + "/" + row.getDataType(), body, SdkConfig.platformKey, false, new GCHttpResultCallback() {
            @Override
            public void onSuccess(String data) {
                // The delete is queued on the writer so it cannot overlap a findAll, and the id
                // stays in sending until then, so the row is not sent again meanwhile.
                DataWriteQueue.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        DatabaseManager.getInstance().delete(row);
                        sending.remove(row.getId());
                    }
                });
            }

            @Override
            public void onFailed(String msg) {
                // Releasing the id lets the next sendData retry the row; nothing retries it before
                // that.
                sending.remove(row.getId());
            }
        });
    }
}
