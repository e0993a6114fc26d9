/*
 * Turns a JSON ad configuration into the shared AdManager's state. parse builds one AdPoint per
 * entry of the points array, in a map keyed by position name, then sets the state number and that
 * map on AdManager and marks it ready, in that order.
 */
package app.config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import app.ads.AdManager;
import app.ads.AdPoint;

/**
 * Reads the game's ad configuration, e.g.
 * {"state":1,"points":[{"posName":"reward","pointId":1,"adTypeCode":7,"enabled":1}, …]},
 * into AdManager's state and ad points. Missing point fields keep AdPoint's defaults.
 */
public class AdConfig {
    private static final AdConfig instance = new AdConfig();

    public static AdConfig getInstance() {
        return instance;
    }

    public void parse(String json) throws JSONException {
        JSONObject config = new JSONObject(json);
        JSONArray points = config.getJSONArray("points");
        HashMap<String, AdPoint> adPoints = new HashMap<String, AdPoint>();
        for (int i = 0; i < points.length(); i++) {
            JSONObject item = points.getJSONObject(i);
            AdPoint point = new AdPoint();
            // posName is required: getString throws JSONException when it is absent, which ends
            // the parse before AdManager is touched.
            point.setPosName(item.getString("posName"));
            // optInt falls back to the value a new AdPoint already holds, so an absent or
            // non-numeric field keeps the default.
            point.setPointId(item.optInt("pointId", point.getPointId()));
            point.setAdTypeCode(item.optInt("adTypeCode", point.getAdTypeCode()));
            point.setAlignmentCode(item.optInt("alignmentCode", point.getAlignmentCode()));
            point.setWeight(item.optInt("weight", point.getWeight()));
            point.setEnabled(item.optInt("enabled", point.getEnabled()));
            point.setTimeout(item.optInt("timeout", point.getTimeout()));
            point.setShowRate(item.optInt("showRate", point.getShowRate()));
            point.setSortOrder(item.optInt("sortOrder", point.getSortOrder()));
            // A repeated posName replaces the earlier point.
            adPoints.put(point.getPosName(), point);
        }
        AdManager adManager = AdManager.getInstance();
        // A missing state throws here, after the loop but before setAdPoints, so AdManager keeps
        // its earlier points and readiness.
        adManager.setState(config.getInt("state"));
        adManager.setAdPoints(adPoints);
        adManager.setReady(true);
    }
}
