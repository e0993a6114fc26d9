package com.pritatec.sdk.account;

import com.pritatec.core.JsonCallback;

/**
 * Receives the message response; both the result and the body are ignored.
 */
class MessageCallback extends JsonCallback<Boolean, Object> {
  final AccountApi accountApi;
  MessageCallback(AccountApi accountApi) {
    this.accountApi=accountApi;
  }
  @Override
  public void onResult(Boolean aBoolean, Object o) {

  }
}
