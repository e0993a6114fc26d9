/*
 * Inline ad format that reports AdType.Inline and always claims to be available; its callback,
 * load and destroy do nothing.
 */
package app.ads.impl;

import app.ads.AdType;
import app.ads.GameActivity;
import app.ads.base.BaseAd;

public class InlineAd extends BaseAd {
    public InlineAd(GameActivity activity) {
        super(activity);
    }

    @Override
    public AdType getType() {
        return AdType.Inline;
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
