/*
 * Singleton that holds the ad position configs and the registered adapters, and decides whether
 * and where a position's ad is shown. getAdPoint returns null while the global state is 0, which
 * turns off every show and readiness check. isVideoReady picks an adapter, asks it whether the
 * position is ready and remembers it in pendingAd. The next video showPosAd reuses that adapter
 * and skips the show-rate roll. registerAdapters must run before isVideoReady can answer true, and
 * the chosen adapter does the actual show on the main thread.
 */
package app.ads;

import app.ads.impl.FakeAdAdapter;
import app.log.DebugLog;
import app.util.Logger;
import app.util.RandomUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @description <p>广告管理类</p>
 */
public class AdManager {
    public static final String TAG = "AdManager";
    /**
     * Guards creation only, and all reads of instance happen outside the lock.
     */
    private static final Object LOCK = new Object();
    private static AdManager instance = null;

    /**
     * 配置参数
     */
    private boolean ready = false;
    private boolean paused = false;
    /**
     * Set through setState. While it is 0, which is the initial value, getAdPoint returns null for
     * every position.
     */
    private int enabled;
    private int loadStatus;
    /**
     * Adapter chosen by the latest isVideoReady call that answered ready. It is consumed by the
     * next video showPosAd, which then shows without rolling the show rate again, and cleared.
     */
    private AbstractAdAdapter pendingAd = null;

    /**
     * 广告位列表
     */
    private HashMap<String, AdPoint> adPoints = new HashMap<String, AdPoint>();

    /**
     * 适配器
     */
    private HashMap<String, AbstractAdAdapter> adapters = new HashMap<String, AbstractAdAdapter>();

    private Logger logger = Logger.getLogger(getClass().getSimpleName());

    private AdManager() {

    }

    public static void init() {
        createInstance();
    }

    public static AdManager getInstance() {
        // The check here is unsynchronized. createInstance checks again under LOCK, so only one
        // AdManager is ever built.
        if (instance == null) {
            return createInstance();
        }
        return instance;
    }

    private static AdManager createInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new AdManager();
            }
        }
        return instance;
    }

    /**
     * 获得广告点配置
     *
     * @param adPos
     * @return
     */
    public AdPoint getAdPoint(String adPos) {
        if (enabled == 0) {
            return null;
        }
        if (adPoints.containsKey(adPos)) {
            return adPoints.get(adPos);
        }
        return null;
    }

    /**
     * 看广告位是否允许显示
     *
     * @param adPos
     * @return
     */
    public boolean canShow(String adPos) {
        // A null point also covers the case where the global state is 0. shouldShow then rolls the
        // point's show rate, so one position can answer differently between calls.
        if (getAdPoint(adPos) == null) {
            return false;
        }
        if (adPoints.containsKey(adPos)) {
            return adPoints.get(adPos).shouldShow();
        }
        return false;
    }

    /**
     * 按权重选取广告网络
     *
     * @param network2Weight
     * @return
     */
    private String chooseAdapterByWeight(HashMap<String, Integer> network2Weight) {
        if (network2Weight == null) {
            return "";
        }
        if (network2Weight.size() == 0) {
            return "";
        }
        Integer totalWeight = 0;
        String defaultNetID = "";
        try {
            for (String netID : network2Weight.keySet()) {
                defaultNetID = netID;
                totalWeight += network2Weight.get(netID);
            }
            Integer baseRnd = RandomUtils.randomIntInRange(0, totalWeight);
            Integer right = 0;
            for (String netID : network2Weight.keySet()) {
                right += network2Weight.get(netID);
                if (right > baseRnd) {
                    return netID;
                }
            }
        } catch (Exception ex) {
            return defaultNetID;
        }
        return defaultNetID;
    }

    /**
     * 根据广告点配置选择适配器
     *
     * @param adPos
     * @return
     */
    public AbstractAdAdapter getAdapterForPos(String adPos) {
        AdPoint adPoint = getAdPoint(adPos);
        return getDefaultAdapter(adPoint);
    }

    /**
     * 获取第一个可用适配器
     *
     * @param adapterMap
     * @return
     */
    private static AbstractAdAdapter firstAdapter(Map<String, AbstractAdAdapter> adapterMap) {
        // Returns the first non-null value in HashMap iteration order, or null for an empty map or
        // one that holds only null values.
        AbstractAdAdapter result = null;
        for (Map.Entry<String, AbstractAdAdapter> entry : adapterMap.entrySet()) {
            result = entry.getValue();
            if (result != null) {
                break;
            }
        }
        return result;
    }

    /**
     * 若获取不到指定广告网络的adapter，则获取 第一个有效的adapter，若没有则以 tt网络返回
     *
     * @param point
     * @return
     */
    public AbstractAdAdapter getDefaultAdapter(AdPoint point) {
        // Lookup order is the "yx" key, then the first non-null adapter in the map, then the "TT"
        // key.
        AbstractAdAdapter result = adapters.get("yx");
        if (result == null) {
            result = firstAdapter(adapters);
        }
        if (result == null) {
            result = adapters.get("TT");
        }
        return result;
    }

    /**
     * 展示广告
     *
     * @param posName 广告位置名称
     * @param param   游戏传递的广告位置标示
     */
    public void showPosAd(String posName, String param) {
        try {
            DebugLog.info(TAG, " showPosAds posName:" + posName + ", param:" + param);
            AdPoint adPoint = getAdPoint(posName);
            if (adPoint == null) {
                DebugLog.warn(TAG, "adPoint is null, adPoint:" + posName + " paramString2 :" + param);
                return;
            }
            // An unmatched type code gives a null AdType, which is never a video, so the show-rate
            // roll applies to it.
            boolean video = adPoint.getAdType() == AdType.RewardVideo || adPoint.getAdType() == AdType.Video || adPoint.getAdType() == AdType.FullScreenVideo;
            // 视频类广告在检查就绪时已按展现率掷过，就绪后不再重掷
            if (!(video && pendingAd != null) && !adPoint.shouldShow()) {
                DebugLog.warn(TAG, "adPoint is not can show, adPoint:" + posName + " paramString2 :" + param);
                return;
            }
            // This is the default choice. For a video with a pendingAd, it is replaced below.
            AbstractAdAdapter adapter = getAdapterForPos(posName);
            // 视频类广告优先使用检查就绪时选定的适配器
            if (video) {
                // Clearing the field means a second video show without a new isVideoReady call
                // goes back to rolling the show rate and using the default adapter.
                if (pendingAd != null) {
                    adapter = pendingAd;
                    pendingAd = null;
                }
            }
            // 没有找到实现方法
            if (adapter == null) {
                DebugLog.info(TAG, "adPoint is not can show, no method implement:" + posName + " paramString2 :" + param);
                return;
            }
            // The adapter checks the point's switch again but does not roll again, and the show is
            // then posted to the main thread.
            adapter.showPosAd(posName, param);
        } catch (Exception e) {
            // Any exception from lookup or dispatch is logged and swallowed, so callers see no
            // failure.
            DebugLog.error(TAG, "showPosAd failed, posName:" + posName, e);
        }
    }

    /**
     * 广告是否准备好
     *
     * @return 选定的适配器中该广告位是否已就绪
     */
    public boolean isVideoReady(String adPos) {
        try {
            // With no registered adapters the answer is false, and pendingAd keeps whatever value
            // it had before.
            if (adapters.size() < 1) {
                return false;
            }
            // Records the chosen adapter as a side effect when it is ready, for use by the
            // following showPosAd.
            pendingAd = getAdapterForPos(adPos);
            // The adapter's check rolls the show rate. An adapter that fails the check is cleared,
            // so a false answer never leaves a stale pendingAd behind.
            if (pendingAd != null && !pendingAd.isVideoReady(adPos)) {
                pendingAd = null;
            }
            return pendingAd != null;
        } catch (Exception e) {
            DebugLog.error(TAG, "isVideoReady failed, adPos:" + adPos, e);
        }
        return false;
    }

    public boolean registerAdapters() {
        try {
            // The adapter is keyed by its getAppId value, so a later put with the same id replaces
            // the earlier one.
            FakeAdAdapter adapter = new FakeAdAdapter();
            this.adapters.put(adapter.getAppId(), adapter);
        } catch (Exception e) {
            DebugLog.error(TAG, "registerAdapters failed", e);
            return false;
        }
        return true;
    }

    public HashMap<String, AdPoint> getAdPoints() {
        return adPoints;
    }

    public void setAdPoints(HashMap<String, AdPoint> adPoints) {
        // Keeps the caller's map itself, so later changes the caller makes to that map are visible
        // to getAdPoint.
        this.adPoints = adPoints;
    }

    public int getState() {
        return enabled;
    }

    /**
     * Writes enabled. 0 disables every position through getAdPoint, and any other value lets
     * position lookups through.
     */
    public void setState(int state) {
        this.enabled = state;
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public HashMap<String, Integer> getCounts() {
        return counts;
    }

    public void setCounts(HashMap<String, Integer> counts) {
        this.counts = counts;
    }

    private HashMap<String, Integer> counts;
}
