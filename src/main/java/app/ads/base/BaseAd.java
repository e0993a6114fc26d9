/*
 * Common base for ad formats: each holds the host GameActivity and a name, and subclasses supply
 * type, loading, teardown, availability and Unity callback handling.
 */
package app.ads.base;

import app.ads.AdType;
import app.ads.GameActivity;

public abstract class BaseAd {
    protected GameActivity activity;
    protected String name;

    public BaseAd(GameActivity activity){
        // Uses the runtime subclass, so a BannerAd instance is named "BannerAd".
        this.name = getClass().getSimpleName();
        this.activity = activity;
    }

    public abstract AdType getType();

    /**
     * unity 调用处理
     */
    public abstract void handleCallback(String action, String objName);

    /**
     * 加载广告
     */
    public abstract void load();

    /**
     * 释放本地广告对象
     */
    public abstract void destroy();

    public abstract boolean isAvailable();

}
