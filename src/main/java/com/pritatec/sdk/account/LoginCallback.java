package com.pritatec.sdk.account;

import com.pritatec.core.JsonCallback;

/**
 * Receives the login response; both the result and the body are ignored.
 */
class LoginCallback extends JsonCallback<Boolean, Object> {
  final AccountApi accountApi;
  LoginCallback(AccountApi accountApi) {
    this.accountApi=accountApi;
  }
  @Override
  public void onResult(Boolean aBoolean, Object o) {

  }
}
