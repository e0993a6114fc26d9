package com.pritatec.sdk.account;

import com.pritatec.core.JsonCallback;

/**
 * Receives the order response and hands its result and body to the caller's callback.
 */
class OrderCallback extends JsonCallback<Boolean, Object> {
  final AccountApi accountApi;
  final JsonCallback<Boolean, Object> callback;
  OrderCallback(AccountApi accountApi, JsonCallback<Boolean, Object> callback) {
    this.accountApi=accountApi;
    this.callback=callback;
  }
  @Override
  public void onResult(Boolean result, Object value) {
    // Result and body are passed on unchanged, so the caller receives the whole order reply.
    callback.onResult(result, value);
  }
}
