/*
 * Callback for an HTTP request: the response text on success, or a message on failure.
 */
package com.pritatec.sdk.net;

public interface HttpCallback {

    void onSuccess(String response);

    void onFailure(String message);
}
