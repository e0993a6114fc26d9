/*
 * Two cache actions, clear and flush, offered to a session.
 */
package com.app.common.callback;

public interface SessionSink {

    void clearCache();

    void flushCache();
}
