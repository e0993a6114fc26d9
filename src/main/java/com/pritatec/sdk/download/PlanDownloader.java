package com.pritatec.sdk.download;

import android.content.Context;

import com.pritatec.core.Callback;
import com.pritatec.sdk.Logger;
import com.pritatec.sdk.SdkUtils;
import com.pritatec.sdk.base.R;
import com.pritatec.sdk.config.ConfigStore;
import com.pritatec.sdk.net.HttpCallback;

/**
 * Fetches the plan from the address in the mili_plan_url setting and stores it. A failed download
 * reports false and keeps the last stored plan.
 */
public class PlanDownloader implements HttpCallback {
    final Context context;
    final Callback<Boolean> callback;

    PlanDownloader(Context context, Callback<Boolean> callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The callback gets true once the plan is stored, or false on failure. A failure never
     * overwrites the stored plan.
     */
    public static void download(Context context, Callback<Boolean> callback) {
        SdkUtils.httpGet(context.getString(R.string.mili_plan_url), new PlanDownloader(context, callback));
    }

    @Override
    public void onSuccess(String plan) {
        // Stores the plan before reporting true, so a caller reacting to true reads the new plan.
        ConfigStore.getInstance(context).savePlan(plan);
        callback.onResult(true);
    }

    @Override
    public void onFailure(String message) {
        Logger.warn("plan download failed: " + message);
        callback.onResult(false);
    }
}
