/*
 * Turns ad events into one Boolean for callback at the moment the ad opens, fails or ends
 * undefined, carrying whether complete had been seen by then.
 */
package com.pritatec.sdk;

import android.text.TextUtils;
import android.widget.Toast;

import com.pritatec.core.Callback;
import com.pritatec.sdk.config.AdOption;

class ShowCallback extends Callback<AdEvent> {
    final OptionDispatcher sdk;
    final Boolean[] completed;
    final AdOption option;
    final Callback callback;

    ShowCallback(OptionDispatcher sdk, Boolean[] completed, AdOption option, Callback callback) {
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
            // Shows the configured error text as a short toast when it is set, then falls through
            // to report.
            case error:
                if (!TextUtils.isEmpty(option.getErrorMessage())) {
                    Toast.makeText(OptionDispatcher.appContext, option.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            case open:
            case undefined:
                // A complete that arrives after open only sets the shared flag and causes no
                // further report from here.
                callback.onResult(completed[0]);
                break;
        }
    }
}
