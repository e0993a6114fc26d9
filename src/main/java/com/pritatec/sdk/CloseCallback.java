package com.pritatec.sdk;

import android.text.TextUtils;
import android.widget.Toast;

import com.pritatec.core.Callback;
import com.pritatec.sdk.config.AdOption;

/**
 * Same as ShowCallback, but reports on close instead of on open.
 */
class CloseCallback extends Callback<AdEvent> {
    final OptionDispatcher sdk;
    final Boolean[] completed;
    final AdOption adHandler;
    final Callback callback;

    CloseCallback(OptionDispatcher _this, Boolean[] completed, AdOption adHandler, Callback callback) {
        this.sdk = _this;
        this.completed = completed;
        this.adHandler = adHandler;
        this.callback = callback;
    }

    @Override
    public void onResult(AdEvent value) {
        switch (value) {
            case complete:
                completed[0] = true;
                break;
            // Falls through on purpose so an error also reports the current completion state.
            case error:
                if (!TextUtils.isEmpty(adHandler.getErrorMessage())) {
                    Toast.makeText(OptionDispatcher.appContext, adHandler.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            case undefined:
            case close:
                callback.onResult(completed[0]);
                break;
        }
    }
}
