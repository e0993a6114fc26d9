/*
 * Banner format that reports AdType.Banner, always claims to be available, and treats any Unity
 * callback as a request to load.
 */
package app.ads.impl;

import app.ads.AdType;
import app.ads.GameActivity;
import app.ads.base.BaseAd;

import com.yyxx.buin.activity.MyMainActivity;

public class BannerAd extends BaseAd{

    private static final String TAG = "BannerActivity";

    public BannerAd(GameActivity activity) {
        super(activity);
    }

    @Override
    public void handleCallback(String action, String objName) {
        load();
    }

    @Override
    public AdType getType() {
        return AdType.Banner;
    }

    @Override
    public void load() {
        // Returns at once while MyMainActivity's banner layout has not been created.
        if (MyMainActivity.banner_layout == null)
            return;

    }

    @Override
    public void destroy() {

    }


    @Override
    public boolean isAvailable() {
        return true;
    }


}
