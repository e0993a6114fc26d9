/*
 * Is told that something failed, with no details passed.
 */
package com.pritatec.core;

public abstract class ErrorCallback {

    public abstract void onError();
}
