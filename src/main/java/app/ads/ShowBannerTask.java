/*
 * Runnable that showPosAd posts to the main looper. It calls the adapter's showBanner.
 */
package app.ads;

class ShowBannerTask implements Runnable {
    final AbstractAdAdapter adapter;

    ShowBannerTask(AbstractAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.showBanner();
    }
}
