/*
 * Empty class with no fields, methods or state.
 */
package com.pritatec.sdk.config;

public class InitConfig {
}
