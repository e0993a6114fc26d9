/*
 * Runnable that sends a GET to url and reports to listener: the first line of the body on HTTP
 * 200, the status code as text otherwise, and an empty string when any exception is thrown. Each
 * run opens a fresh connection from the stored url.
 */
package com.pritatec.sdk;

import com.pritatec.sdk.net.HttpCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

final class HttpGetTask implements Runnable {
    final String url;
    final HttpCallback listener;

    HttpGetTask(String url, HttpCallback listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        BufferedReader reader = null;
        try {
            //1.生成connection对象，url就是一个URL对象
            URL url = new URL(this.url);
            //2.打开连接
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            //3.设置请求的方式和属性
            connection.setRequestMethod("GET");
            // Output stays off: Android's connection turns a GET with output enabled into a POST.
            connection.setDoOutput(false);
            connection.setDoInput(true);
            // 设置是否使用缓存
            connection.setUseCaches(false);
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("accept", "application/json");
            // Reading the response code is what sends the request; the later calls reuse the
            // stored code.
            Logger.debugFormat("[Response][code] %s", connection.getResponseCode());
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream));
                // Only the first line of the body is passed on, so a multi-line reply is cut at
                // its first line break.
                String msg = reader.readLine();
                listener.onSuccess(msg);
            } else {
                //返回错误码
                Logger.debugFormat("==================code %s", connection.getResponseCode());
                // A 404 reaches listener as "code 404".
                listener.onFailure("code " + connection.getResponseCode());
            }


        } catch (Exception e) {
            Logger.debug("error catch ");
            e.printStackTrace();
            // Any failure here, including a malformed url or a refused connection, gives onFailure
            // with an empty message.
            listener.onFailure("");
        } finally {
            // The reader only exists after a 200, so the other paths have nothing to close.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
