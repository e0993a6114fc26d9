package com.pritatec.sdk;

class DelayedTask implements java.lang.Runnable {

    final OptionDispatcher owner;
    final String key;
    final java.lang.Runnable task;

    DelayedTask(OptionDispatcher owner, String key, java.lang.Runnable task) {
        this.owner = owner;
        this.key = key;
        this.task = task;
    }

    @Override
    public void run() {
        // Removed before running, so the task can post itself again under the same key.
        owner.pendingTasks.remove(key);
        task.run();
    }
}
