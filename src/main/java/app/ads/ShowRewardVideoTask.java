package app.ads;

/**
 * Posted to the main thread; shows the reward video using the shared video parameter.
 */
class ShowRewardVideoTask
        implements Runnable {
    final AbstractAdAdapter adapter;

    ShowRewardVideoTask(AbstractAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.showRewardVideo();
    }
}
