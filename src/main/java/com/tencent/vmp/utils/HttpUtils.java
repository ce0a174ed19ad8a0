/*
 * Fetches a URL with an HTTP GET and returns the body as a UTF-8 string; any failure is logged
 * through Logger2 and gives null instead of an exception.
 */
package com.tencent.vmp.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private static final String TAG = HttpUtils.class.getSimpleName();

    /**
     * GETs url and returns the body, or null on any failure or a status other than 200.
     */
    public static String fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each give up after 3000 ms, so a dead host fails within
            // seconds rather than hanging the caller.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger2.log(TAG, "fetch: " + url + " status: " + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // The body is collected whole before decoding, so a multi-byte character split across
            // two 4096-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } catch (Exception e) {
            Logger2.log(TAG, "fetch: " + url + " failed: " + e);
            return null;
        } finally {
            // Runs on every path, including the early return on a non-200 status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
