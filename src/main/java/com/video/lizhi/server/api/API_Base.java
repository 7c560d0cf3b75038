/*
 * Sends form-encoded POSTs to the server address on a new background thread for each call, adding
 * the logged-in user's uid and token. It parses the JSON envelope and hands code, message and data
 * back on the main thread. The three post overloads differ only in how data reaches the callback:
 * as text, or as a JSON array or object when it has that type. Any exception while sending or
 * parsing becomes code -1, with the exception's text as the message.
 */
package com.video.lizhi.server.api;

import android.os.Handler;
import android.os.Looper;

import com.nextjoy.library.log.LogUtils;
import com.nextjoy.library.net.JsonArrayCallback;
import com.nextjoy.library.net.JsonObjectCallback;
import com.nextjoy.library.net.StringResponseCallback;
import com.video.lizhi.utils.logic.UserManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app server's calls: a form POST to the server's base address plus the call's path, answered
 * as {"code":200,"msg":"...","data":...}. The answer goes to the callback on the main thread with
 * the server's code (200 is success) and its data; a failed connection answers with code -1.
 */
public abstract class API_Base {

    /** System property with the app server's base address, read at each call. */
    public static final String SERVER_PROPERTY = "lizhi.server.url";
    /**
     * Used whenever the system property is unset; the property is read on each request, so
     * changing it affects later calls.
     */
    public static final String DEFAULT_SERVER = "https://api.lizhi.example";

    /**
     * Lets request serve all three callback shapes; each post overload turns the envelope into its
     * own callback call.
     */
    private interface Answer {
        void onAnswer(int code, String msg, Object data);
    }

    protected static Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new LinkedHashMap<>();
        // Reads the arguments in pairs, and a trailing key without a value is dropped:
        // params("a","1","b") yields {a=1}. LinkedHashMap keeps the form fields in the order
        // given.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    protected void post(String tag, String path, Map<String, String> params, final StringResponseCallback callback) {
        request(tag, path, params, (code, msg, data) -> {
            if (callback != null) {
                // callback may be null for fire-and-forget reports; a missing data field reaches
                // the callback as a null string.
                callback.onStringResponse(data == null ? null : data.toString(), code, msg, 0, false);
            }
        });
    }

    protected void post(String tag, String path, Map<String, String> params, final JsonArrayCallback callback) {
        // Data of another JSON type, or none, arrives as null; this callback must not be null.
        request(tag, path, params, (code, msg, data) ->
                callback.onJsonArrayResponse(data instanceof JSONArray ? (JSONArray) data : null, code, msg, 0, false));
    }

    protected void post(String tag, String path, Map<String, String> params, final JsonObjectCallback callback) {
        request(tag, path, params, (code, msg, data) ->
                callback.onJsonResponse(data instanceof JSONObject ? (JSONObject) data : null, code, msg, 0, false));
    }

    private void request(final String tag, final String path, final Map<String, String> params, final Answer answer) {
        if (UserManager.ins().isLogin()) {
            // Writes into the caller's map, so the map must be mutable (params() returns one); a
            // uid or token the caller passed is replaced.
            params.put("uid", UserManager.ins().getUid());
            params.put("token", UserManager.ins().getToken());
        }
        final String url = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + path;
        Thread thread = new Thread(() -> {
            int code;
            String msg;
            Object data = null;
            try {
                JSONObject body = new JSONObject(send(url, params));
                // A body without code counts as -1, and one without msg gives an empty string.
                code = body.optInt("code", -1);
                msg = body.optString("msg");
                data = body.opt("data");
            } catch (Exception e) {
                code = -1;
                msg = String.valueOf(e);
            }
            LogUtils.d(tag, url + " -> " + code + " " + msg);
            final int answerCode = code;
            final String answerMsg = msg;
            final Object answerData = data;
            // Callbacks run on the main thread, so they may update views directly.
            new Handler(Looper.getMainLooper()).post(() -> answer.onAnswer(answerCode, answerMsg, answerData));
        }, "API " + tag);
        thread.setDaemon(true);
        thread.start();
    }

    private static String send(String url, Map<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Null values are skipped, so a null parameter is simply absent from the form.
            if (param.getValue() == null) {
                continue;
            }
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Error statuses are read from the error stream so that the server's JSON envelope is
            // still parsed; that stream can be null, which the loop guards against.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            // Runs even when writing or reading throws, releasing the connection before the
            // exception reaches request.
            connection.disconnect();
        }
    }
}
