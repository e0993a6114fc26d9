package app.ads;

/**
 * Posted to the main thread; shows the plain video ad using the shared video parameter.
 */
class ShowVideoTask
        implements Runnable {
    final AbstractAdAdapter adapter;

    ShowVideoTask(AbstractAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.showVideo();
    }
}
