package com.pritatec.sdk.account;

import com.pritatec.core.JsonCallback;

/**
 * Receives the order response; both the result and the body are ignored.
 */
class OrderCallback extends JsonCallback<Boolean, Object> {
  final AccountApi accountApi;
  OrderCallback(AccountApi accountApi) {
    this.accountApi=accountApi;
  }
  @Override
  public void onResult(Boolean aBoolean, Object o) {

  }
}
