package app.ads;

/**
 * An ad network as the game's ad manager drives it.
 */
public interface AdNetwork {

    void setContext(GameActivity context);

    String getAppId();

    void showBanner();

    void showInterstitial();

    void showNative();

    void showRewardVideo();

    void showFullScreenVideo();

    void showVideo();

    void hideBanner();

    void hideInterstitial();

    void hideNative();

    void loadAll();

    boolean isVideoReady(String adPos);
}
