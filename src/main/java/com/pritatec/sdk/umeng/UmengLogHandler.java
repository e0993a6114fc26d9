/*
 * Implements the two HandlerChain trace hooks. Each key and value becomes a small JSON event,
 * which is saved to the analytics cache through the context held statically on OptionDispatcher.
 */
package com.pritatec.sdk.umeng;

import com.app.analytics.AnalyticsAgent;
import com.pritatec.sdk.Logger;
import com.pritatec.sdk.OptionDispatcher;
import com.pritatec.sdk.config.HandlerChain;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The log module: records every trace as one event in the analytics cache.
 */
public class UmengLogHandler implements HandlerChain {

    /**
     * Builds one event per trace. For example, traceString("lvl", "3") saves
     * {"key":"lvl","value":"3"}.
     */
    private void save(String key, Object value) {
        try {
            JSONObject event = new JSONObject();
            event.put("key", key);
            event.put("value", value);
            AnalyticsAgent.getInstance(OptionDispatcher.appContext).saveEvent(event);
        } catch (JSONException e) {
            // If building the JSON fails, the key is logged and that trace is dropped, not
            // retried.
            Logger.errorWithThrowable("trace " + key, e);
        }
    }

    @Override
    public void traceString(String key, String value) {
        save(key, value);
    }

    @Override
    public void traceMap(String key, Map value) {
        // The map is wrapped as a JSON object, so its value is stored nested, e.g.
        // {"key":"k","value":{"a":1}}.
        save(key, new JSONObject(value));
    }
}
