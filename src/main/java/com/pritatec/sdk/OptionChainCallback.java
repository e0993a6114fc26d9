/*
 * Decides whether one option in a chain runs once the previous step reports its Boolean result. A
 * skipped option passes a result straight to the next callback polled from the shared queue, so
 * the chain moves on without running it. An allowed option is posted to the dispatcher under the
 * tag after the option's delay, and DelayedOptionRun then executes it.
 */
package com.pritatec.sdk;

import com.pritatec.core.Callback;
import com.pritatec.sdk.config.AdOption;
import com.pritatec.sdk.open.control.OptionDepend;

import java.util.Queue;

class OptionChainCallback extends Callback<Boolean> {
  final OptionDispatcher manager;
  final Queue<Callback<Boolean>> queue;
  final AdOption option;
  final int eventCount;
  final String tag;
  /**
   * Used in place of the queue only when the option is a redirect.
   */
  final Callback fallbackCallback;
  final Object payload;
  OptionChainCallback(OptionDispatcher manager, Queue<Callback<Boolean>> queue, AdOption option,
                      int eventCount, String tag,Callback fallbackCallback,Object payload) {
    this.manager=manager;
     this.queue=queue;
     this.option=option;
     this.eventCount=eventCount;
     this.tag=tag;
     this.fallbackCallback=fallbackCallback;
     this.payload=payload;
  }
  // Skips the option when its dependency, event count or location rule does not allow it; otherwise schedules it after its delay.
  @Override
  public void onResult(Boolean result) {
    // An empty queue ends the chain: there is no next callback to notify, and the option is not
    // run.
    if (queue.size() == 0) return;
    // A dependency of yes runs only after a true result and no only after false; e.g. depend=yes
    // with result=false hands false on unchanged.
    if (option.depend != OptionDepend.undefined && option.depend != (result ? OptionDepend.yes : OptionDepend.no)) {
      Logger.debugFormat(">>option:[%s:%s] pass. depend:%s result:%b", option.type, option.value, option.depend, result);
      queue.poll().onResult(result);
    } else if (!option.isEnabledForCount(eventCount)) {
      Logger.debugFormat(">>option:[%s:%s] disabled by event count:%d", option.type, option.value, eventCount);
      // A count skip reports true, while a location skip reports false.
      queue.poll().onResult(true);
    } else if (!option.isLocationAllowed()) {
      Logger.debugFormat(">>option:[%s:%s] disabled by location [%s].", option.type, option.value, option.location);
      ChannelLogger.infoFormat("[%s]广告：[%s] --- 因地域屏蔽被禁用", option.type, option.value);
      queue.poll().onResult(false);
    } else {
      manager.postTask(tag, new DelayedOptionRun(this), option.delay);
    }
  }
}
