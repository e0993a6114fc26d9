/*
 * Runnable that showPosAd posts to the main looper. It calls the adapter's showNative.
 */
package app.ads;

class ShowNativeTask implements Runnable {
    final AbstractAdAdapter adapter;

    ShowNativeTask(AbstractAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.showNative();
    }
}
