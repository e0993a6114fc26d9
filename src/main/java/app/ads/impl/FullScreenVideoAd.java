/*
 * Full-screen video format that reports AdType.FullScreenVideo, always claims to be available, and
 * calls load as soon as it is constructed.
 */
package app.ads.impl;

import app.ads.AdType;
import app.ads.GameActivity;
import app.ads.base.BaseAd;

public class FullScreenVideoAd extends BaseAd{

    /**
     * Static, so this flag and pendingMessage are shared by every instance rather than held per
     * ad.
     */
    private static Boolean loaded = false;
    protected static String pendingMessage="";

    public FullScreenVideoAd(GameActivity activity) {
        super(activity);
        load();
    }

    @Override
    public AdType getType() {
        return AdType.FullScreenVideo;
    }

    @Override
    public void handleCallback(String action, String objName) {

    }

    @Override
    public void load() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean isAvailable() {
        return true;
    }

}
