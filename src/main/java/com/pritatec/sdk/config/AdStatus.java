package com.pritatec.sdk.config;

/**
 * Status of a plan code, e.g. "launchertask_3": {"visible": true}.
 */
public class AdStatus {
    /**
     * False when the plan omits the field.
     */
    public boolean visible;
}
