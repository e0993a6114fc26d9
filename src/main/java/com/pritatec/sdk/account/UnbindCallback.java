package com.pritatec.sdk.account;

import com.pritatec.core.JsonCallback;

/**
 * Receives the unbind response; both the result and the body are ignored.
 */
class UnbindCallback extends JsonCallback<Boolean, Object> {

  final AccountApi accountApi;
  UnbindCallback(AccountApi accountApi) {
    this.accountApi=accountApi;
  }
  @Override
  public void onResult(Boolean aBoolean, Object o) {

  }
}
