package com.pritatec.sdk.account;

import com.pritatec.core.Callback;
import com.pritatec.core.JsonCallback;

/**
 * Receives the unbind response and hands its result to the caller's callback.
 */
class UnbindCallback extends JsonCallback<Boolean, Object> {

  final AccountApi accountApi;
  final Callback<Boolean> callback;
  UnbindCallback(AccountApi accountApi, Callback<Boolean> callback) {
    this.accountApi=accountApi;
    this.callback=callback;
  }
  @Override
  public void onResult(Boolean result, Object value) {
    callback.onResult(result);
  }
}
