/*
 * Keeps analytics events in memory as one JSON object that maps each data source number, as a
 * string, to an array of events. The object is loaded once, from a file in the app's files folder,
 * when the singleton is first built. processEvent appends to a source's array, buildReportData
 * copies one source out, flushCache writes the whole map back to the file, and clearCache drops
 * both. Every public method synchronizes on the single instance, so calls from several threads do
 * not interleave.
 */
package com.app.analytics.internal;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The cached events of each data source. A flush writes them to a file that the next start reads;
 * saved events belong to source 0.
 */
public class AnalyticsCache {
    private static final String TAG = "AnalyticsCache";
    private static final String CACHE_FILE = "analytics_cache.json";
    /**
     * Built by the first getInstance call; later calls ignore the context they pass.
     */
    private static AnalyticsCache instance;

    private final File file;
    /**
     * Data source → JSON array of its events.
     */
    private JSONObject events;

    private AnalyticsCache(Context context) {
        file = new File(context.getFilesDir(), CACHE_FILE);
        events = read();
    }

    public static synchronized AnalyticsCache getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsCache(context);
        }
        return instance;
    }

    private JSONObject read() {
        if (file.exists()) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                byte[] data = new byte[(int) file.length()];
                in.readFully(data);
                // A file that is not a JSON object, or cannot be read, leaves the cache empty
                // instead of failing construction.
                return new JSONObject(new String(data, StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                Log.w(TAG, "unreadable cache " + file, e);
            }
        }
        return new JSONObject();
    }

    public synchronized void saveEvent(Object event) {
        processEvent(event, 0);
    }

    public synchronized void processEvent(Object event, int dataSource) {
        try {
            // Keys are the source as text, so source 0 and "0" share one array.
            JSONArray list = events.optJSONArray(String.valueOf(dataSource));
            if (list == null) {
                list = new JSONArray();
                events.put(String.valueOf(dataSource), list);
            }
            list.put(event);
        } catch (JSONException e) {
            Log.w(TAG, "event not cached", e);
        }
    }

    /**
     * {"source": dataSource, "events": [the cached events of that source]}
     */
    public synchronized JSONObject buildReportData(long dataSource) {
        JSONObject data = new JSONObject();
        try {
            JSONArray list = events.optJSONArray(String.valueOf(dataSource));
            data.put("source", dataSource);
            // The events are copied through their text, so appending to the cached array later
            // does not change a report already built.
            data.put("events", list == null ? new JSONArray() : new JSONArray(list.toString()));
        } catch (JSONException e) {
            Log.w(TAG, "report not built", e);
        }
        return data;
    }

    public synchronized void flushCache() {
        // Overwrites the file with the full map; memory is not cleared, so the next flush writes
        // these events again along with newer ones.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(events.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w(TAG, "cache not written " + file, e);
        }
    }

    public synchronized void clearCache() {
        events = new JSONObject();
        // The result of delete is not checked; if it fails, the old file is read again on the next
        // start.
        file.delete();
    }
}
