/*
 * Base for ad network adapters. Subclasses fill adMethods with one BaseAd per AdType, and this
 * class sends show, hide, load and readiness calls to them. showPosAd looks up the position's
 * config through AdManager and checks its switch. It then posts a task to the main thread, and
 * that task calls back into the matching show method. Video positions first store the caller's
 * param in a static field, which every show method later passes to handleCallback. A missing
 * handler is logged and skipped instead of raising an error.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import app.ads.base.BaseAd;
import app.log.DebugLog;

import java.util.HashMap;

/**
 * @description <p>广告适配器</p>
 */
public abstract class AbstractAdAdapter implements AdNetwork {
    /**
     * Replaced by GameActivity.sInstance on every showPosAd call, so a value passed to setContext
     * lasts only until the next show.
     */
    protected GameActivity context;
    protected String tag = getClass().getSimpleName();
    protected String appId;
    /**
     * Static, so one value is shared by every adapter instance. The posted task reads it when it
     * runs, not when it is posted, so whichever call set it last is the one that wins.
     */
    protected static String videoParam = "";
    /**
     * Keyed by AdType with at most one handler per type. A type with no entry makes its show, hide
     * and readiness calls log a warning or return false.
     */
    protected HashMap<AdType, BaseAd> adMethods = new HashMap<AdType, BaseAd>();

    @Override
    public final void setContext(GameActivity context) {
        this.context = context;
    }

    @Override
    public final String getAppId() {
        return this.appId;
    }

    public final boolean hasAdMethod(AdType adType) {
        return this.adMethods.containsKey(adType);
    }

    /**
     * 显示广告
     *
     * @param posName
     * @param param
     */
    public void showPosAd(String posName, String param) {
        // Returns without logging when no activity instance exists yet, so a show requested before
        // the activity is created is dropped.
        this.context = GameActivity.sInstance;
        if (this.context == null) {
            return;
        }
        DebugLog.info(this.tag, getClass().getSimpleName() + " showPosAds posName:" + posName + ", param:" + param);
        // The show itself runs later on the main thread whatever thread calls this, so showPosAd
        // returns before the ad is shown.
        Handler handler = new Handler(Looper.getMainLooper());
        AdManager adManager = AdManager.getInstance();
        AdPoint adPoint = adManager.getAdPoint(posName);
        if (adPoint == null) {
            DebugLog.warn(this.tag, "adPoint is null, adPoint:" + posName + " paramString2 :" + param);
            return;
        }
        // AdManager has already rolled the show rate, so only the point's switch is checked here.
        if (adPoint.getEnabled() != 1) {
            DebugLog.warn(this.tag, "adPoint is not can show, adPoint:" + posName + " paramString2 :" + param);
            return;
        }
        if (adPoint.getAdType() == AdType.Banner) {
            handler.post(new ShowBannerTask(this));
        } else if (adPoint.getAdType() == AdType.Inline) {
            handler.post(new ShowInlineTask(this));
        } else if (adPoint.getAdType() == AdType.Native) {
            handler.post(new ShowNativeTask(this));
        } else if (adPoint.getAdType() == AdType.RewardVideo) {
            // Must be set before posting, because the task reads this field through
            // showRewardVideo when it runs.
            videoParam = param;
            handler.post(new ShowRewardVideoTask(this));
        } else if (adPoint.getAdType() == AdType.FullScreenVideo) {
            videoParam = param;
            handler.post(new ShowFullScreenVideoTask(this));
        } else if (adPoint.getAdType() == AdType.Video) {
            videoParam = param;
            handler.post(new ShowVideoTask(this));
        }
    }

    @Override
    public void showBanner() {
        BaseAd baseAd = this.adMethods.get(AdType.Banner);
        if (baseAd != null) {
            // Non-video types also receive videoParam, which is the value left by the last video
            // call, or "" before any video call.
            baseAd.handleCallback("", videoParam);
        } else {
            DebugLog.warn(this.tag, "showBanner is null");
        }
    }

    @Override
    public void showInterstitial() {
        BaseAd baseAd = this.adMethods.get(AdType.Inline);
        if (baseAd != null) {
            baseAd.handleCallback("", videoParam);
        } else {
            DebugLog.warn(this.tag, "showInterstitialAD is null");
        }
    }

    @Override
    public void showNative() {
        BaseAd baseAd = this.adMethods.get(AdType.Native);
        if (baseAd != null) {
            baseAd.handleCallback("", videoParam);
        } else {
            DebugLog.warn(this.tag, "showNativeAd is null");
        }
    }

    @Override
    public void showRewardVideo() {
        BaseAd baseAd = this.adMethods.get(AdType.RewardVideo);
        if (baseAd != null) {
            baseAd.handleCallback("", videoParam);
        } else {
            DebugLog.warn(this.tag, "showRewardVideo is null");
        }
    }

    @Override
    public void showFullScreenVideo() {
        BaseAd baseAd = this.adMethods.get(AdType.FullScreenVideo);
        if (baseAd != null) {
            baseAd.handleCallback("", videoParam);
        } else {
            DebugLog.warn(this.tag, "showFullScreenVideo is null");
        }
    }

    @Override
    public void showVideo() {
        BaseAd baseAd = this.adMethods.get(AdType.Video);
        if (baseAd != null) {
            baseAd.handleCallback("", videoParam);
        } else {
            DebugLog.warn(this.tag, "showVideo is null");
        }
    }

    @Override
    public void hideBanner() {
        BaseAd baseAd = this.adMethods.get(AdType.Banner);
        if (baseAd != null) {
            // Hiding destroys the handler's ad, so showing it again depends on how BaseAd reloads
            // after destroy.
            baseAd.destroy();
        } else {
            DebugLog.warn(this.tag, "hideBanner is null");
        }
    }

    @Override
    public void hideInterstitial() {
        BaseAd baseAd = this.adMethods.get(AdType.Inline);
        if (baseAd != null) {
            baseAd.destroy();
        } else {
            DebugLog.warn(this.tag, "hideInterstitialAD is null");
        }
    }

    @Override
    public void hideNative() {
        BaseAd baseAd = this.adMethods.get(AdType.Native);
        if (baseAd != null) {
            baseAd.destroy();
        } else {
            DebugLog.warn(this.tag, "hideNativeAd is null");
        }
    }

    @Override
    public void loadAll() {
        // An empty map returns at once. Otherwise load is called on every registered handler, in
        // HashMap iteration order.
        if (this.adMethods.size() < 1) {
            return;
        }
        for (AdType adType : this.adMethods.keySet()) {
            BaseAd baseAd = this.adMethods.get(adType);
            baseAd.load();
        }
    }

    @Override
    public boolean isVideoReady(String adPos) {
        AdManager adManager = AdManager.getInstance();
        // 获得广告点
        AdPoint adPoint = adManager.getAdPoint(adPos);
        if (adPoint == null) {
            return false;
        }
        // This rolls the show rate, so repeated calls on the same position can give different
        // answers when showRate is below 100.
        if (!adPoint.shouldShow()) {
            return false;
        }
        BaseAd adMethod = this.adMethods.get(adPoint.getAdType());
        if (adMethod == null) {
            DebugLog.warn(this.tag, "isVideoReady is null");
            return false;
        }
        return adMethod.isAvailable();
    }
}
