/*
 * Keeps one process-wide AppManager whose list collects activities in the order addActivity is
 * called, duplicates included.
 */
package com.yyxx.buin.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that the game added.
 */
public class AppManager {
    /**
     * Created eagerly when the class loads, so getAppManager always returns this one object.
     */
    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<Activity>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }
}
