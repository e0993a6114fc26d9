/*
 * Takes events by data source and builds the report for one source.
 */
package com.app.common.callback;

import org.json.JSONObject;

public interface AnalyticsSink {

    void processEvent(Object operations, int dataSource);

    void saveEvent(Object event);

    JSONObject buildReportData(long dataSource);
}
