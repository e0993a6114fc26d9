/*
 * Wraps an ad's event callback to manage a progress dialog and the dispatcher's busy flag, then
 * forwards every event unchanged, including those not handled by the switch.
 */
package com.pritatec.sdk;

import android.app.ProgressDialog;

import com.pritatec.core.Callback;

class DialogDismissCallback extends Callback<AdEvent> {
    final OptionDispatcher sdk;
    final ProgressDialog dialog;
    final String eventName;
    final Callback callback;

    DialogDismissCallback(OptionDispatcher sdk, ProgressDialog dialog, String eventName, Callback callback) {
        this.sdk = sdk;
        this.dialog = dialog;
        this.eventName = eventName;
        this.callback = callback;
    }

    @Override
    public void onResult(AdEvent value) {
        switch (value) {
            // On open only the dialog goes; adBusy stays set until the ad ends.
            case open:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            // Any ending event dismisses the dialog if it is still shown, clears adBusy and fires
            // eventName through sdk with no callback.
            case error:
            case undefined:
            case close:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                sdk.adBusy = false;
                sdk.triggerEventWithCallback(eventName, null);
                break;
        }
        callback.onResult(value);
    }
}
