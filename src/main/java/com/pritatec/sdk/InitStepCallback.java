/*
 * One link in a chain of handler inits: when the previous step reports, it starts initHandler with
 * the next callback taken from the shared queue.
 */
package com.pritatec.sdk;

import com.pritatec.core.Callback;
import com.pritatec.sdk.config.HandlerChain;

import java.util.Queue;

class InitStepCallback extends Callback<Boolean> {
    final OptionDispatcher sdk;
    final HandlerChain initHandler;
    final Queue<Callback<Boolean>> queue;

    InitStepCallback(OptionDispatcher sdk, HandlerChain initHandler, Queue<Callback<Boolean>> queue) {
        this.sdk = sdk;
        this.initHandler = initHandler;
        this.queue = queue;
    }

    @Override
    public void onResult(Boolean value) {
        Logger.debug(">>handler init:" + initHandler.toString());
        // poll removes the head, so each step uses up one queued callback; an empty queue passes
        // null to init.
        initHandler.init(queue.poll());
    }
}
