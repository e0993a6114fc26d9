/*
 * Receives the configuration reply for SignalManager. A 200 body is written to the same cache file
 * the constructor reads and is then applied; other outcomes are only logged.
 */
package app.ads;

import com.loopj.android.http.AsyncHttpResponseHandler;

import app.util.CacheStore;

import cz.msebera.android.httpclient.Header;

import java.net.HttpURLConnection;

class SignalResponseHandler extends AsyncHttpResponseHandler {
    final SignalManager manager;

    SignalResponseHandler(SignalManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // Decoded with the platform default charset. A null body throws here and is swallowed
            // by the empty catch, as is any error from caching or parsing.
            String body = new String(responseBody);
            if (statusCode == HttpURLConnection.HTTP_OK) {
                // Caching before applying means the body is reused on the next start even if
                // applying it fails.
                CacheStore.write(CacheStore.CACHE_DIR, SignalManager.CACHE_FILE, body);
                manager.loadConfig(body);
            } else {
                manager.log.debug("return code: " + statusCode + body);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        manager.log.error(" SignalManager get data onFailure: ");

    }

    @Override
    public void onRetry(int retryNo) {

    }
}
