/*
 * Takes any number of arguments and returns one object.
 */
package com.pritatec.core;

public abstract class Function {

    public abstract Object apply(Object... args);
}
