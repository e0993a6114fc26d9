package app.ads;

/**
 * Posted to the main thread to run showNative on the adapter.
 */
class ShowNativeTask implements Runnable {
    final AbstractAdAdapter adapter;

    ShowNativeTask(AbstractAdAdapter paramAbstractAdAdapter) {
        this.adapter = paramAbstractAdAdapter;
    }

    @Override
    public void run() {
        this.adapter.showNative();
    }
}
