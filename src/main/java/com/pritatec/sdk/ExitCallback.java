/*
 * Passes an exit result to the wrapped callback first. Then, only when the result is true, it
 * finishes the stored context cast to an activity.
 */
package com.pritatec.sdk;

import android.app.Activity;

import com.pritatec.core.Callback;

class ExitCallback extends Callback<Boolean> {

    final Callback callback;
    final OptionDispatcher owner;

    ExitCallback(OptionDispatcher owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(Boolean result) {

        callback.onResult(result);

        if (result) {
            // A context that is not an activity makes the cast throw. The exception is caught and
            // printed, and the wrapped callback has already been told.
            try {
                ((Activity)OptionDispatcher.appContext).finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
