package app.ads;

/**
 * Posted to the main thread; shows the full-screen video using the shared video parameter.
 */
class ShowFullScreenVideoTask
        implements Runnable {
    final AbstractAdAdapter adapter;

    ShowFullScreenVideoTask(AbstractAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.showFullScreenVideo();
    }
}
