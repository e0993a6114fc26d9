package com.pritatec.sdk.account;

import com.pritatec.core.JsonCallback;

/**
 * Receives the bind response; both the result and the body are ignored.
 */
class BindCallback extends JsonCallback<Boolean, Object> {
  final AccountApi accountApi;
  BindCallback(AccountApi accountApi) {
    this.accountApi=accountApi;
  }
  @Override
  public void onResult(Boolean aBoolean, Object o) {

  }
}
