/*
 * Runnable that showPosAd posts to the main looper. It calls the adapter's showInterstitial.
 */
package app.ads;

class ShowInlineTask implements Runnable {
    final AbstractAdAdapter adapter;

    ShowInlineTask(AbstractAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.showInterstitial();
    }
}
