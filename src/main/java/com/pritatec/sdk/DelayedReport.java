package com.pritatec.sdk;

import com.pritatec.sdk.config.AdOption;

/**
 * Runs the follow-up option for one event through the owner's dispatcher.
 */
class DelayedReport implements Runnable {
    final EventDispatcher owner;
    final AdEvent event;
    final AdOption followUp;

    DelayedReport(EventDispatcher owner, AdEvent event, AdOption followUp) {
        this.owner = owner;
        this.event = event;
        this.followUp = followUp;
    }

    @Override
    public void run() {
        // Key built from the source option type and event, for example type "banner" and event
        // click give "banner-click".
        String key = String.format("%s-%s", owner.option.type, event);
        owner.sdk.executeOption(key, owner.extra, followUp, owner.sdk.defaultCallback);
    }
}
