package com.pritatec.sdk.config;

import android.text.TextUtils;

import com.pritatec.sdk.AdEvent;
import com.pritatec.sdk.OptionDispatcher;
import com.pritatec.sdk.open.control.OptionChannel;
import com.pritatec.sdk.open.control.OptionDepend;
import com.pritatec.sdk.open.control.OptionType;

import java.util.Arrays;
import java.util.Map;

/**
 * One option of the plan, filled by fastjson, e.g.
 * {"type":"splash","value":"s1","channel":"miliweb","delay":0,"counts":[0],"location":"cn,us"}.
 */
public class AdOption {
    public OptionType type;
    /**
     * fastjson leaves these defaults in place for fields the plan omits.
     */
    public String value = "";
    public OptionChannel channel = OptionChannel.undefined;
    public OptionDepend depend = OptionDepend.undefined;
    /**
     * Milliseconds before the option runs.
     */
    public long delay;
    /**
     * Comma-separated regions where the option is blocked; empty means allowed everywhere.
     */
    public String location = "";
    /**
     * The occurrences of the event (0 for the first) at which the option runs; empty means always.
     */
    public int[] counts;
    public boolean loading;
    public String toast = "";
    public String error = "";
    /**
     * Follow-up options by ad event name, e.g. {"click":{"type":"trace","value":"banner_click"}}.
     */
    public Map<String, AdOption> events;

    public String getValueText() {
        // Never null, even when the plan sets value to null.
        return value == null ? "" : value;
    }

    /**
     * The event that a redirect or hover option runs.
     */
    public String getEventName() {
        return getValueText();
    }

    /**
     * A trace records under its value, or under the event's code when the value is empty.
     */
    public String buildKey(String code) {
        // A null value also falls back to the code.
        return TextUtils.isEmpty(value) ? code : value;
    }

    public Object buildValue(Object param) {
        return param;
    }

    public boolean isEnabledForCount(int count) {
        // A null list counts as empty.
        if (counts == null || counts.length == 0)
            return true;
        // E.g. counts [0,2] runs on the first and third occurrences only.
        for (int c : counts) {
            if (c == count)
                return true;
        }
        return false;
    }

    /**
     * The player's region is the plan's "location" value.
     */
    public boolean isLocationAllowed() {
        if (TextUtils.isEmpty(location))
            return true;
        // The region is read from the stored plan on every check, and a missing region is "".
        // Entries are compared exactly, so "cn, us" blocks " us" but not "us".
        String region = ConfigStore.getInstance(OptionDispatcher.appContext).getString("location", "");
        // E.g. location "cn,us" blocks a player in us and allows one in jp.
        return !Arrays.asList(location.split(",")).contains(region);
    }

    public boolean needsLoading() {
        return loading;
    }

    public String getToastMessage() {
        return toast;
    }

    public String getErrorMessage() {
        return error;
    }

    public AdOption getOptionFor(AdEvent event) {
        // Null when there are no follow-up options or none exists for this event.
        return events == null ? null : events.get(event.name());
    }
}
