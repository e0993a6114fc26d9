/*
 * Shared analytics limits and codes: one day in milliseconds, maximum lengths for event names,
 * keys and values, and numeric report policy ids.
 */
package com.app.analytics;

public class AnalyticsConstants {

    /**
     * Evaluates to 86,400,000, which fits in int arithmetic before widening to long.
     */
    public static final long ONE_DAY_MILLIS = 1000 * 60 * 60 * 24;

    public static final boolean IS_DEBUG = false;

    public static final int MAX_EVENT_LENGTH = 64;
    public static final int MAX_KEY_LENGTH = 32;
    public static final int MAX_VALUE_LENGTH = 64;

    public static final int POLICY_REALTIME = 0;
    public static final int POLICY_BATCH = 1;
    public static final int POLICY_DAILY = 2;

}
