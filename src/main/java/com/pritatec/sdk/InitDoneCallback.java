/*
 * Last step of handler initialization: marks sdk as enabled, then passes the result on to
 * callback.
 */
package com.pritatec.sdk;

import com.pritatec.core.Callback;

class InitDoneCallback extends Callback<Boolean> {
    final OptionDispatcher sdk;
    final Callback callback;

    InitDoneCallback(OptionDispatcher sdk, Callback callback) {
        this.sdk = sdk;
        this.callback = callback;
    }

    @Override
    public void onResult(Boolean value) {
        Logger.debug(">>handler init done.");
        // Set before callback runs, so code in callback already sees sdk enabled.
        sdk.enabled = true;
        callback.onResult(value);
    }
}
