/*
 * Receives the result of the async SKU fetch. A 200 body is written to the cache file and parsed
 * into the ad config through the manager. Any other outcome is only logged.
 */
package app.ads;

import app.util.CacheStore;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.net.HttpURLConnection;

class SkuResponseHandler extends AsyncHttpResponseHandler {
    final SkuManager manager;

    SkuResponseHandler(SkuManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStart() {
        // called before request is started
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // called when response HTTP status is "200 OK"
        try {
            String data = new String(responseBody);
            // A non-200 status logs the body and leaves the existing cache untouched.
            if (statusCode != HttpURLConnection.HTTP_OK) {
                this.manager.logger.info("return code: " + statusCode + data);
                return;
            }
            // The body is written before parsing, so a body that fails to parse is still cached
            // and read again the next time SkuManager is created.
            CacheStore.write(CacheStore.STORE_PATH, SkuManager.FILE_NAME, data);
            this.manager.loadCachedData(data);
        } catch (Exception e) {
            this.manager.logger.error(e.getMessage());
        }
    }

    @Override
    public void onRetry(int retryNo) {
        // called when request is retried
    }

    /**
     * A failure is only logged, and no retry or fallback is started here.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // called when response HTTP status is "4XX" (eg. 401, 403, 404)
        this.manager.logger.error(" SKUManager get data onFailure: ");
    }
}
