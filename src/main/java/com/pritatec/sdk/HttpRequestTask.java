/*
 * Runnable that opens a POST to url with a JSON content type and 30-second timeouts, then reports
 * to listener: the whole body on HTTP 200, and otherwise a failure message, after which the reply
 * body is read only for the debug log. The connection is disconnected on every path through
 * finally.
 */
package com.pritatec.sdk;

import android.os.Build;

import com.pritatec.sdk.net.HttpCallback;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

final class HttpRequestTask implements Runnable {
    final String url;
    final HttpCallback listener;

    HttpRequestTask(String url, HttpCallback listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(this.url).openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // Below API level FROYO (8) this turns off HTTP keep-alive for the whole process, not
            // just for this request.
            if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
                System.setProperty("http.keepAlive", "false");
            }
            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                // The failure is reported first; for a 500 the message is "500=====", and the body
                // read below only goes to the log.
                listener.onFailure(responseCode + "=====");
                BufferedReader reader = null;
                StringBuffer sb = new StringBuffer();
                InputStream errInput;
                // Status 400 and up reads the error stream; others, such as 204 or 302, read the
                // normal stream.
                if (responseCode >= 400) {
                    errInput = conn.getErrorStream();
                } else {
                    errInput = conn.getInputStream();
                }
                // A reply without a body may have no error stream, and then there is nothing to log.
                if (errInput != null) {
                    reader = new BufferedReader(new InputStreamReader(errInput, "UTF-8"));
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line).append("\r\n");
                    }
                }
                Logger.debugFormat("=========\n%s", sb.toString());
            } else {
                InputStream inputStream = conn.getInputStream();
                // The whole body is read, unlike the GET and POST tasks, which keep only the first
                // line.
                String result = SdkUtils.readStream(inputStream);
                listener.onSuccess(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a timeout after 30000 ms, gives this fixed failure message.
            listener.onFailure("+++++++++ catch +++++++");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
