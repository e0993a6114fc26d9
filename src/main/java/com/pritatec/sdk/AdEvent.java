/*
 * Kinds of event an ad can report, from creation and loading to clicks, completion and closing.
 */
package com.pritatec.sdk;

public enum AdEvent {
    undefined,//未定义
    open,
    close,
    error,
    click,
    complete,
    create,
    loaded,
    autoclick,
    change;
}
