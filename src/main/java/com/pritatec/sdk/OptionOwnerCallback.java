/*
 * Holds its owning OptionDispatcher and ignores the Boolean result passed to onResult.
 */
package com.pritatec.sdk;

import com.pritatec.core.Callback;

class OptionOwnerCallback extends Callback<Boolean> {
  final OptionDispatcher owner;

  OptionOwnerCallback(OptionDispatcher manager) {
    owner=manager;
  }
  @Override
  public void onResult(Boolean result) {

  }
}
