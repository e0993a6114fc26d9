package app.ads;

import com.loopj.android.http.AsyncHttpResponseHandler;

import app.util.CacheStore;

import cz.msebera.android.httpclient.Header;

class SignalResponseHandler extends AsyncHttpResponseHandler {
    final SignalManager outer;

    SignalResponseHandler(SignalManager outer) {
        this.outer = outer;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Any exception here, including one thrown while decoding or caching, is swallowed.
        try {
            String s = new String(responseBody);
            if (statusCode == 200) {
                // Only a 200 body is cached and applied. The body is written to the cache before
                // parsing, so a body that fails to parse is still cached.
                CacheStore.write(CacheStore.CACHE_DIR, SignalManager.CACHE_FILE, s);
                outer.loadConfig(s);
            } else {
                outer.log.debug("return code: " + statusCode + s);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A failure is only logged, and the config loaded from the cache stays in effect.
        outer.log.error(" SignalManager get data onFailure: ");

    }

    @Override
    public void onRetry(int retryNo) {

    }
}
