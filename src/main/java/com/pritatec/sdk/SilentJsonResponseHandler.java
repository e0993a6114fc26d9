/*
 * Turns a finished HTTP read into a typed result with no separate error path: callback gets false
 * and null when the read failed, conversion failed or an exception was thrown, and otherwise true
 * with the converted value.
 */
package com.pritatec.sdk;

import com.pritatec.core.Callback;
import com.pritatec.core.JsonCallback;

import java.io.ByteArrayOutputStream;

final class SilentJsonResponseHandler extends Callback<Boolean> {
    final ByteArrayOutputStream buffer;
    final JsonCallback callback;

    SilentJsonResponseHandler(ByteArrayOutputStream buffer, JsonCallback callback) {
        this.buffer = buffer;
        this.callback = callback;
    }

    @Override
    public void onResult(Boolean success) {
        Object value = null;
        try {
            // Closing has no effect on a ByteArrayOutputStream, so the bytes stay readable.
            buffer.close();
            if (success) {
                String response = new String(buffer.toByteArray(), "utf-8");
                if (Logger.enabled) {
                    Logger.debug("response=>" + response.replaceAll("\n", ""));
                }
                value = SdkUtils.convertToType(response, callback.getValueClass());
            }
        } catch (Exception e) {
            Logger.debug("1111111-2  " + success);
            Logger.errorWithThrowableFormat(e, "http json request.");
        }
        //value为空表示请求或json解析失败，回调结果为false
        callback.onResponse(value != null, value);
    }
}
