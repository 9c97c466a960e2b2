/*
 * Runs each HTTP exchange as a task on a cached thread pool and calls GCHttpResultCallback on that
 * same pool thread, so callers must move any UI work to the main thread themselves. send posts a
 * body that is already encoded and passes the reply through DataCodec.decode, while get fetches a
 * URL and passes its body on unchanged. Both rely on exchange. Every error, whether from the
 * network, a non-200 status or a reply that cannot be decoded, reaches onFailed as the JSON text
 * built by error.
 */
package com.bradaza.gcframework.helper;

import com.bradaza.gcframework.callback.GCHttpResultCallback;
import com.bradaza.gcframework.utils.DataCodec;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP to the SDK's backend. Every exchange runs off the UI thread and answers there: the
 * callbacks come on a worker thread. A failure answers with a JSON text {"errCode":-1,"msg":...}.
 */
public class HttpClient {
    /**
     * Timeouts in milliseconds: 10 s to connect and 15 s between reads.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 15000;
    private static final HttpClient instance = new HttpClient();
    /**
     * A cached pool starts a new thread for each exchange that finds no idle one, so concurrent
     * calls run in parallel.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return instance;
    }

    /**
     * Posts a body that DataCodec already encoded; the reply is decoded with the same key.
     *
     * @param quiet leaves the exchange out of the log (heartbeats)
     */
    public void send(final String url, final byte[] body, final String key, final boolean quiet, final GCHttpResultCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String reply;
                try {
                    reply = exchange(url, body);
                } catch (Exception e) {
                    callback.onFailed(error(url + ": " + e));
                    return;
                }
                // A null result means the reply could not be decoded with key, and the check below
                // turns that into a failure.
                String decoded = DataCodec.decode(key, reply);
                // quiet only keeps the exchange out of the log; results and failures are delivered
                // the same way.
                if (!quiet) {
                    GCLogUtil.debug("http", url, decoded);
                }
                if (decoded == null) {
                    callback.onFailed(error(url + ": the reply is not in the protocol's encoding"));
                } else {
                    callback.onSuccess(decoded);
                }
            }
        });
    }

    /**
     * A plain GET; the reply's body is handed on as it is.
     */
    public void get(final String url, final GCHttpResultCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onSuccess(exchange(url, null));
                } catch (Exception e) {
                    callback.onFailed(error(url + ": " + e));
                }
            }
        });
    }

    private static String exchange(String url, byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        try {
            // A null body leaves the connection on its default method, GET, which get relies on.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = connection.getResponseCode();
            // Any status other than 200 fails, even another 2xx: a 204 throws "HTTP 204", and the
            // caller then receives "<url>: java.lang.IllegalStateException: HTTP 204".
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * For a 500 this gives {"errCode":-1,"msg":"<url>: java.lang.IllegalStateException: HTTP
     * 500"}, with the message escaped as JSON.
     */
    private static String error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("errCode", -1);
        error.addProperty("msg", message);
        return error.toString();
    }
}
