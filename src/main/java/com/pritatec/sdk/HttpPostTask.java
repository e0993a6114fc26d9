/*
 * Runnable that POSTs body as JSON to url and reports to listener the first line of a 200 reply,
 * "code N" for other statuses, or an empty string on any exception. The body is written only when
 * it is non-empty; otherwise the request goes out with no body.
 */
package com.pritatec.sdk;

import android.text.TextUtils;

import com.pritatec.sdk.net.HttpCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class HttpPostTask implements Runnable {
    final String url;
    final String body;
    final HttpCallback listener;

    HttpPostTask(String url, String body, HttpCallback listener) {
        this.url = url;
        this.body = body;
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
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("accept", "application/json");
            // A null or empty body skips both the length header and the write.
            if (this.body != null && !TextUtils.isEmpty(this.body)) {
                // 设置文件长度
                connection.setRequestProperty("Content-Length", String.valueOf(this.body.getBytes().length));
                // 输出请求体
                OutputStream os = connection.getOutputStream();
                // Encodes with the platform default charset, giving the same bytes the length was
                // taken from.
                os.write(this.body.getBytes());
                os.flush();
                // The body is complete and closed before the response code is read below.
                os.close();
            }
            // Asking for the code finishes the request and waits for the reply.
            Logger.debugFormat("[Response][code] %s", connection.getResponseCode());
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream));
                // Only the first line of the reply is passed on.
                String msg = reader.readLine();
                listener.onSuccess(msg);
            } else {
                //返回错误码
                Logger.debugFormat("==================code %s", connection.getResponseCode());
                // A 500 reaches listener as "code 500".
                listener.onFailure("code " + connection.getResponseCode());
            }


        } catch (Exception e) {
            Logger.debug("error catch ");
            e.printStackTrace();
            // Exceptions, including connection and write failures, give onFailure with an empty
            // message.
            listener.onFailure("");
        } finally {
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
