/*
 * Runs a scheduled option through the dispatcher, passing the fallback callback for redirect
 * options and otherwise the next callback polled from the chain's queue.
 */
package com.pritatec.sdk;

import com.pritatec.core.Callback;
import com.pritatec.sdk.open.control.OptionType;

class DelayedOptionRun implements Runnable {
  final OptionChainCallback parent;
  DelayedOptionRun(OptionChainCallback parent) {
    this.parent=parent;
  }
  @Override
  public void run() {
    // Polling removes the queue head, so every non-redirect run uses up one queued callback;
    // redirect runs leave the queue as it is.
    Callback callback = parent.option.type == OptionType.redirect ? parent.fallbackCallback : parent.queue.poll();
    parent.manager.executeOption(parent.tag, parent.payload, parent.option, callback);
  }
}
