package com.pritatec.sdk;

import android.app.ProgressDialog;

import com.pritatec.core.Callback;

/**
 * Closes the progress dialog on open and releases the ad lock on terminal events.
 */
class DialogDismissCallback extends Callback<AdEvent> {
    final OptionDispatcher sdk;
    final ProgressDialog dialog;
    final String message;
    final Callback callback;

    DialogDismissCallback(OptionDispatcher _this, ProgressDialog dialog, String message, Callback callback) {
        this.sdk = _this;
        this.dialog = dialog;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void onResult(AdEvent value) {
        switch (value) {
            case open:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case error:
            case undefined:
            case close:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Cleared only on error, undefined and close, so another ad can be requested
                // afterwards.
                sdk.adBusy = false;
                sdk.triggerEventWithCallback(message, null);
                break;
        }
        // Every event reaches the caller, including those this switch ignores.
        callback.onResult(value);
    }
}
