package app.ads;

/**
 * Posted to the main thread; shows the interstitial (Inline) ad.
 */
class ShowInlineTask implements Runnable {
    final AbstractAdAdapter adapter;

    ShowInlineTask(AbstractAdAdapter paramAbstractAdAdapter) {
        this.adapter = paramAbstractAdAdapter;
    }

    @Override
    public void run() {
        this.adapter.showInterstitial();
    }
}
