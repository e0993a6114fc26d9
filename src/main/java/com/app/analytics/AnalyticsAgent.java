/*
 * Process-wide facade that implements the analytics and session sink interfaces by forwarding each
 * call to AnalyticsCache. It uses an application context captured the first time one is offered.
 */
package com.app.analytics;

import android.content.Context;

import com.app.common.callback.AnalyticsSink;
import com.app.common.callback.SessionSink;
import com.app.analytics.internal.AnalyticsCache;

import org.json.JSONObject;

public class AnalyticsAgent implements AnalyticsSink, SessionSink {

    private AnalyticsAgent() {
    }

    /**
     * Holder idiom: the instance is built on the first access from getInstance, and JVM class
     * initialisation makes that creation happen once across threads.
     */
    private static class InstanceHolder {
        private final static AnalyticsAgent INSTANCE = new AnalyticsAgent();
    }

    private static Context appContext;

    public static AnalyticsAgent getInstance(Context context) {
        // Only the first non-null context is kept, stored as its application context so that no
        // activity is held; later contexts are ignored.
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void processEvent(Object operations, int dataSource) {
        // If no context was ever supplied, appContext is still null when it is passed on.
        AnalyticsCache.getInstance(appContext).processEvent(operations, dataSource);
    }

    @Override
    public void saveEvent(Object event) {
        AnalyticsCache.getInstance(appContext).saveEvent(event);
    }

    @Override
    public JSONObject buildReportData(long dataSource) {
        return AnalyticsCache.getInstance(appContext).buildReportData(dataSource);
    }

    @Override
    public void clearCache() {
        AnalyticsCache.getInstance(appContext).clearCache();
    }

    @Override
    public void flushCache() {
        AnalyticsCache.getInstance(appContext).flushCache();
    }

}
