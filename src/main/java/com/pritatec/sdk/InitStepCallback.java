package com.pritatec.sdk;

import com.pritatec.core.Callback;
import com.pritatec.sdk.config.HandlerChain;

import java.util.Queue;

/**
 * Each step initializes one handler and passes the next queued callback as its continuation.
 */
class InitStepCallback extends Callback<Boolean> {
    final OptionDispatcher sdk;
    final HandlerChain initHandler;
    final Queue queue;

    InitStepCallback(OptionDispatcher _this, HandlerChain initHandler, Queue queue) {
        this.sdk = _this;
        this.initHandler = initHandler;
        this.queue = queue;
    }

    @Override
    public void onResult(Boolean value) {
        Logger.debug(">>handler init:" + initHandler.toString());
        // Polling the queue advances the chain; a null result means no further step is queued.
        initHandler.init((Callback) queue.poll());
    }
}
