package app.ads;

/**
 * Posted to the main thread; shows the reward video using the shared temp parameter.
 */
class ShowRewardVideoTask
        implements Runnable {
    final AbstractAdAdapter adapter;

    ShowRewardVideoTask(AbstractAdAdapter paramAbstractAdAdapter) {
        this.adapter = paramAbstractAdAdapter;
    }

    @Override
    public void run() {
        this.adapter.showRewardVideo();
    }
}
