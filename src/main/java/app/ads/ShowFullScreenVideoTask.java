package app.ads;

/**
 * Posted to the main thread; shows the full-screen video using the shared temp parameter.
 */
class ShowFullScreenVideoTask
        implements Runnable {
    final AbstractAdAdapter adapter;

    ShowFullScreenVideoTask(AbstractAdAdapter paramAbstractAdAdapter) {
        this.adapter = paramAbstractAdAdapter;
    }

    @Override
    public void run() {
        this.adapter.showFullScreenVideo();
    }
}
