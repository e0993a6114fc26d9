/*
 * Holds the ReportPolicy enum, whose only constant is LEGACY_AUTO.
 */
package com.app.analytics;

public class AnalyticsApi {

    public enum ReportPolicy {
        LEGACY_AUTO
    }
}
