/*
 * Adapter with the id "FakeAd" that maps each of four ad types to its format object, all built
 * with the context set up by the superclass.
 */
package app.ads.impl;

import app.ads.AbstractAdAdapter;
import app.ads.AdType;

public class FakeAdAdapter extends AbstractAdAdapter {


    public FakeAdAdapter(){
        super();

        appId = "FakeAd";

        adMethods.put(AdType.Banner, new BannerAd(context));
        adMethods.put(AdType.Inline, new InlineAd(context));
        adMethods.put(AdType.RewardVideo, new RewardVideoAd(context));
        adMethods.put(AdType.FullScreenVideo, new FullScreenVideoAd(context));
    }

    private void reset(){
    }

}
