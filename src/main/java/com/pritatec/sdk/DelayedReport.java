package com.pritatec.sdk;

import com.pritatec.sdk.config.AdOption;

/**
 * Runs the follow-up option for one event through the owner's dispatcher.
 */
class DelayedReport implements Runnable {
    final EventDispatcher owner;
    final AdEvent event;
    final AdOption handler;

    DelayedReport(EventDispatcher owner, AdEvent event, AdOption handler) {
        this.owner = owner;
        this.event = event;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Key built from the source handler type and event, for example type "banner" and event
        // click give "banner-click".
        String digest = String.format("%s-%s", owner.handler.type, event);
        owner.sdk.executeOption(digest, owner.extra, handler, owner.sdk.defaultCallback);
    }
}
