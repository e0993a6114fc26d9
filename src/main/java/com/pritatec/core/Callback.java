/*
 * Receives one result of type T through onResult.
 */
package com.pritatec.core;

public abstract class Callback<T> {

    public abstract void onResult(T value);
}
