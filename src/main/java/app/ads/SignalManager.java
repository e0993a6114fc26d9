/*
 * Fetches remote ad configuration once per process and feeds it to AdConfig. init stores the app
 * and channel ids, using fallbacks when they are empty, then creates the singleton. Its
 * constructor first applies any cached response and then posts the ids to the server.
 * SignalResponseHandler caches a successful reply and applies it through loadConfig.
 */
package app.ads;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;

import app.util.CacheStore;
import app.util.Logger;
import app.util.StringUtils;

import app.config.AdConfig;

public class SignalManager {
	public static final String TAG = "SignalManager";
    private static final Object LOCK = new Object();
    private static SignalManager instance=null;
    private static String appId="";
    private static String channelId = "";
    static final String CACHE_FILE = SignalManager.class.getSimpleName() + ".txt";
    Logger log = Logger.getLogger(SignalManager.class.getSimpleName());

    public static void init(String mAppId, String mChannel) {
        if (StringUtils.isNullOrEmpty(mAppId)) {
            mAppId = "2015";
        }

        if (StringUtils.isNullOrEmpty(mChannel)) {
            mChannel = "32";
        }
		
		// These must be set before getInstance, because the constructor reads them for the
		// request. A later init call changes them but sends nothing, since the instance already
		// exists.
		appId = mAppId;
        channelId = mChannel;
        
        getInstance();
    }

    private static SignalManager getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new SignalManager();
            }
        }
        return instance;
    }

    private SignalManager() {
        // Applying the cached copy first gives AdConfig a configuration before the network reply
        // arrives, or when it never does.
        Object config = CacheStore.read(CacheStore.CACHE_DIR, CACHE_FILE);
        if (config != null) {
            loadConfig(config.toString());
        }
        
        // The arguments are the library's no-response-fix flag (off), HTTP port 80 and HTTPS port
        // 443.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("app_id", appId);
        params.put("channel_id", channelId);

        client.post("https://issuedapi.example/v1/api", params, new SignalResponseHandler(this));
    }

    /**
     * Parse errors are printed and otherwise ignored.
     */
    final void loadConfig(String json){
        try {
            AdConfig.getInstance().parse(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
