/*
 * Forwards each distinct ad event once to callback, then schedules the follow-up option tied to
 * that event if the option defines one.
 */
package com.pritatec.sdk;

import com.pritatec.core.Callback;
import com.pritatec.sdk.config.AdOption;

import java.util.List;

class EventDispatcher extends Callback<AdEvent> {
    final OptionDispatcher sdk;
    final List dispatchedEvents;
    final Callback callback;
    final AdOption option;
    final Object extra;

    EventDispatcher(OptionDispatcher sdk, List dispatchedEvents, Callback callback, AdOption option, Object extra) {
        this.sdk = sdk;
        this.dispatchedEvents = dispatchedEvents;
        this.callback = callback;
        this.option = option;
        this.extra = extra;
    }

    @Override
    public void onResult(AdEvent value) {
        // each event is dispatched only once
        if (dispatchedEvents.contains(value)) {
            return;
        }
        // Recorded before forwarding, so the same event fired again from inside callback is
        // already dropped.
        dispatchedEvents.add(value);
        callback.onResult(value);
        AdOption followUp = option.getOptionFor(value);
        if (followUp != null) {
            // The task gets this dispatcher so it can later read sdk, option and extra; it is
            // posted with zero delay.
            sdk.postTask(null, new DelayedReport(this, value, followUp), 0);
        }
    }
}
