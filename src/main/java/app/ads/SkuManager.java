/*
 * Loads the ad configuration for the app. On first creation it applies any cached copy from disk,
 * then fetches a fresh copy over HTTP. The response handler writes that copy to the cache and
 * applies it. configure must run first, because the constructor reads appId and channelId when it
 * builds the request.
 */
package app.ads;

import app.config.AdConfig;
import app.util.CacheStore;
import app.util.Logger;
import app.util.RandomUtils;
import app.util.StringUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;

public class SkuManager {
    public static final String SKU_TAG = "SKUManager";
    /**
     * cache file
     */
    final static String FILE_NAME = (SkuManager.class.getSimpleName() + ".txt");
    Logger logger = Logger.getLogger(SkuManager.class.getSimpleName());
    private static final Object LOCK = new Object();
    private static SkuManager instance = null;
    private static String appId = "";
    private static String channelId = "";

    private SkuManager() {
        // The cached config is applied before the request is sent, so settings exist while the
        // fetch is still pending.
        Object skuCache = CacheStore.read(CacheStore.STORE_PATH, FILE_NAME);
        if (skuCache != null) {
            this.loadCachedData(
                    String.valueOf(skuCache));
        }
        // Sends plain HTTP on port 80 and HTTPS on port 443.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("app_id", appId);
        params.put("channel_id", channelId);
        // Adds a random value below 1000000 to each request.
        params.put("nonce", RandomUtils.randomInt(1000000));
        client.get("https://sku.app.example/" + appId, params, new SkuResponseHandler(this));
    }

    public static void configure(String app_id, String cid) {
        appId = StringUtils.isNullOrEmpty(app_id) ? "YOUR_APP_ID" : app_id;
        channelId = StringUtils.isNullOrEmpty(cid) ? "32" : cid;
        // Only the first call creates the instance and sends the request. Later calls only update
        // the static ids.
        getInstance();
    }

    private static SkuManager getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new SkuManager();
            }
        }
        return instance;
    }

    final void loadCachedData(String json) {
        try {

            AdConfig.getInstance().parse(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
