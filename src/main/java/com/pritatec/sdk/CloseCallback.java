/*
 * Turns ad events into one Boolean result for callback: whether complete was seen before the ad
 * closed, failed or ended undefined.
 */
package com.pritatec.sdk;

import android.text.TextUtils;
import android.widget.Toast;

import com.pritatec.core.Callback;
import com.pritatec.sdk.config.AdOption;

class CloseCallback extends Callback<AdEvent> {
    final OptionDispatcher sdk;
    /**
     * One-element array shared by reference, so a complete recorded here is seen by everyone
     * holding the same array.
     */
    final Boolean[] completed;
    final AdOption option;
    final Callback callback;

    CloseCallback(OptionDispatcher sdk, Boolean[] completed, AdOption option, Callback callback) {
        this.sdk = sdk;
        this.completed = completed;
        this.option = option;
        this.callback = callback;
    }

    @Override
    public void onResult(AdEvent value) {
        switch (value) {
            case complete:
                completed[0] = true;
                break;
            // An error shows the configured message, if there is one, as a short toast, then falls
            // through so the result is still reported.
            case error:
                if (!TextUtils.isEmpty(option.getErrorMessage())) {
                    Toast.makeText(OptionDispatcher.appContext, option.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            case undefined:
            case close:
                callback.onResult(completed[0]);
                break;
        }
    }
}
