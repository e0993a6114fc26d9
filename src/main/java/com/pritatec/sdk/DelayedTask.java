/*
 * Wraps a keyed delayed runnable so that, when it fires, its key leaves the owner's pending map
 * before the task runs.
 */
package com.pritatec.sdk;

class DelayedTask implements Runnable {

    final OptionDispatcher owner;
    final String key;
    final Runnable task;

    DelayedTask(OptionDispatcher owner, String key, Runnable task) {
        this.owner = owner;
        this.key = key;
        this.task = task;
    }

    @Override
    public void run() {
        owner.pendingTasks.remove(key);
        task.run();
    }
}
