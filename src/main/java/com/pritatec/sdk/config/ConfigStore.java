/*
 * Stores the plan's JSON text under one preference key and reads it back section by section with
 * fastjson. Every lookup parses the whole stored text again, so a savePlan is seen by the next
 * read with no reload step, at the cost of one parse per call.
 */
package com.pritatec.sdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The downloaded plan, kept in preferences so the last plan outlives a failed download. Form:
 * {"values":{"miliaccount.host":"…","location":"…"},"status":{"launchertask_3":{"visible":true}},
 * "events":{"splash":[{"type":"splash","value":"s1","channel":"miliweb"}]}}
 */
public class ConfigStore {
    private static final String PREFS_NAME = "mili_plan";
    private static final String KEY_PLAN = "plan";

    private final SharedPreferences prefs;

    private ConfigStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static ConfigStore getInstance(Context context) {
        // A new wrapper per call; all state lives in the preferences.
        return new ConfigStore(context);
    }

    public void savePlan(String json) {
        prefs.edit().putString(KEY_PLAN, json).apply();
    }

    private JSONObject section(String name) {
        // With no plan saved, "{}" parses to an empty object, so each section comes back empty
        // rather than null.
        JSONObject plan = JSON.parseObject(prefs.getString(KEY_PLAN, "{}"));
        JSONObject section = plan == null ? null : plan.getJSONObject(name);
        return section == null ? new JSONObject() : section;
    }

    public AdOption[] getOptions(String event) {
        JSONArray options = section("events").getJSONArray(event);
        // An event absent from the plan yields an empty array, never null.
        if (options == null)
            return new AdOption[0];
        return options.toJavaList(AdOption.class).toArray(new AdOption[0]);
    }

    public AdStatus getStatus(String code) {
        // Null when the code has no entry under status.
        return section("status").getObject(code, AdStatus.class);
    }

    public String getString(String key, String defaultValue) {
        String value = section("values").getString(key);
        // A key absent from values yields the caller's default, e.g. getString("location", "")
        // gives "" before any plan is saved.
        return value == null ? defaultValue : value;
    }
}
