/*
 * Channels a handler can be registered under; the tests register theirs with undefined.
 */
package com.pritatec.sdk.open.control;

public enum OptionChannel {
    undefined,
    miliweb,
    milimsg
}
