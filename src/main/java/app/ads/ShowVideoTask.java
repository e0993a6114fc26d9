package app.ads;

/**
 * Posted to the main thread; shows the plain video ad using the shared temp parameter.
 */
class ShowVideoTask
        implements Runnable {
    final AbstractAdAdapter adapter;

    ShowVideoTask(AbstractAdAdapter paramAbstractAdAdapter) {
        this.adapter = paramAbstractAdAdapter;
    }

    @Override
    public void run() {
        this.adapter.showVideo();
    }
}
