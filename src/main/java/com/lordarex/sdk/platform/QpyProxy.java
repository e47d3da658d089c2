/*
 * Client for the game server. Each public call builds a JSON body, sends it through post to
 * QpySingle's base URL plus a path, and turns the reply into a token, a check result, raw text or
 * a flag. post returns null on any I/O failure or any status other than 200, and the callers pass
 * that on as null or false instead of throwing.
 */
package com.lordarex.sdk.platform;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The game server's calls: a JSON object is posted to a path and the reply is read.
 */
public class QpyProxy {
    private static final String TAG = "QPY";

    public static void sendUserInfo() {
        QpyUserInfo user = QpyUserInfo.getInstance();
        try {
            JSONObject body = new JSONObject();
            body.put("userId", user.getUserId());
            body.put("userName", user.getUserName());
            body.put("token", user.getUserToken());
            // A missing reply leaves the server token as it was; a reply without a token field
            // makes getString throw, and the catch below logs it.
            String reply = post("/user/login", body);
            if (reply != null) {
                QpySingle.getInstance().setServerToken(new JSONObject(reply).getString("token"));
            }
        } catch (JSONException e) {
            Log.e(TAG, "login reply not read", e);
        }
    }

    public static UCheckResult check(String orderId) {
        try {
            String reply = post("/pay/check", order(orderId));
            // Null both when the server gave no reply and, through the catch, when the reply is
            // not JSON; fields missing from a parsed reply read as 0 in UCheckResult.
            return reply == null ? null : new UCheckResult(new JSONObject(reply));
        } catch (JSONException e) {
            Log.e(TAG, "check reply not read", e);
            return null;
        }
    }

    public static String getGiftInfo(String code) {
        try {
            JSONObject body = new JSONObject();
            body.put("code", code);
            body.put("userId", QpyUserInfo.getInstance().getUserId());
            return post("/gift/exchange", body);
        } catch (JSONException e) {
            return null;
        }
    }

    public static boolean completeProp(String orderId) {
        try {
            // Any 200 answer counts as completed; the reply text is not examined, so even an empty
            // body gives true.
            return post("/pay/complete", order(orderId)) != null;
        } catch (JSONException e) {
            return false;
        }
    }

    public static String getTencentFileList(String gameName, String versionCode) {
        try {
            JSONObject body = new JSONObject();
            body.put("gameName", gameName);
            body.put("versionCode", versionCode);
            return post("/resource/list", body);
        } catch (JSONException e) {
            return null;
        }
    }

    private static JSONObject order(String orderId) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("orderId", orderId);
        // userId is read at call time; if it is null, JSONObject.put removes the key, so the
        // request goes out without it.
        body.put("userId", QpyUserInfo.getInstance().getUserId());
        return body;
    }

    /**
     * The reply's text, or null when the server can't be reached or doesn't answer 200.
     */
    private static String post(String path, JSONObject body) {
        HttpURLConnection connection = null;
        try {
            // A null or protocol-less base URL makes the URL constructor throw
            // MalformedURLException, which is an IOException, so it ends in the catch and returns
            // null.
            connection = (HttpURLConnection) new URL(QpySingle.getInstance().getServerURL() + path).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Other 2xx codes such as 201 or 204 also count as failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, path + " answered " + connection.getResponseCode());
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies the reply in 4096-byte chunks until read returns -1, then decodes all the
                // bytes at once, so UTF-8 characters split across chunks stay intact.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    reply.write(buffer, 0, n);
                }
                return reply.toString("UTF-8");
            }
        } catch (IOException e) {
            Log.e(TAG, path + " failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
