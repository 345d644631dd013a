/*
 * Fetches a URL with one GET and returns the body as UTF-8 text, or null on any failure. It is
 * used through CommonAPI.GetStringByUrl, which turns null into "".
 */
package com.jalsadex.umsshipforprocraft.common;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET.
 */
public class HttpUtils {

    /**
     * The body at the URL as text; null when the request fails or the answer is not 200.
     */
    public String getStringByUrl(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Without these limits the connection's timeouts default to none, and a silent
                // server could hold the calling thread forever; here a connect gives up after 5 s
                // and a stalled read after 15 s.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(15000);
                // This call sends the request. Any status but 200, including 204 or 404, is
                // treated as no answer.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream, which ends the loop; each chunk of up to 4096
                // bytes is copied as it arrives.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
                // Decoded as UTF-8 whatever charset the server declares.
                return body.toString("UTF-8");
            } finally {
                // Runs on every path, including the early null return for a non-200 status.
                connection.disconnect();
            }
        } catch (Exception e) {
            // A malformed URL, a refused connection and a timeout all end here: the URL is logged
            // and null returned.
            Log.e("HttpUtils", "GET " + url + " failed: " + e);
            return null;
        }
    }
}
