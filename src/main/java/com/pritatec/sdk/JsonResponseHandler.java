/*
 * Turns a finished HTTP read into a typed result: on success it decodes buffer as UTF-8 and
 * converts it to callback's value class, and on failure it calls errorCallback if one was given.
 */
package com.pritatec.sdk;

import android.os.Looper;

import com.pritatec.core.Callback;
import com.pritatec.core.ErrorCallback;
import com.pritatec.core.JsonCallback;

import java.io.ByteArrayOutputStream;

final class JsonResponseHandler extends Callback<Boolean> {
    final ByteArrayOutputStream buffer;
    final JsonCallback callback;
    final ErrorCallback errorCallback;

    JsonResponseHandler(ByteArrayOutputStream buffer, JsonCallback callback, ErrorCallback errorCallback) {
        this.buffer = buffer;
        this.callback = callback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void onResult(Boolean success) {

        try {
            // Gives this thread a Looper; on a thread that already has one this throws, and the
            // catch below then skips every callback.
            Looper.prepare();
            // Closing a ByteArrayOutputStream has no effect, so its bytes can still be read below.
            buffer.close();
            if (success) {
                String response = new String(buffer.toByteArray(), "utf-8");
                if (Logger.enabled) {
                    Logger.debug("response=>" + response.replaceAll("\n", ""));
                }
                Object value = SdkUtils.convertToType(response, callback.getValueClass());
                //value为空表示json解析失败，回调结果为false
                callback.onResponse(value != null, value);
            } else {
                // On failure callback is not called, and with no errorCallback nothing is reported
                // at all.
                if (errorCallback != null) {
                    errorCallback.onError();
                }

            }
        } catch (Exception e) {
            Logger.debug("222222-2  " + success);
            Logger.errorWithThrowableFormat(e, "http json request.");
        }
    }
}
