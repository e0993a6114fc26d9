package com.pritatec.sdk.account;

import com.pritatec.core.Callback;
import com.pritatec.core.JsonCallback;

/**
 * Stand-in for the payment that follows an order: the payment service is not here, so whatever the
 * order reply, the payment answers unpaid.
 */
class UnpaidCallback extends JsonCallback<Boolean, Object> {
  final Callback<Boolean> callback;
  UnpaidCallback(Callback<Boolean> callback) {
    this.callback=callback;
  }
  @Override
  public void onResult(Boolean result, Object value) {
    // The order's result and body are ignored, so false is reported even when the order succeeded.
    callback.onResult(false);
  }
}
