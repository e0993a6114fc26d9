/*
 * Abstract action that subclasses run with any number of untyped arguments.
 */
package com.pritatec.core;

public abstract class Command {

    public abstract void execute(Object... params);
}
