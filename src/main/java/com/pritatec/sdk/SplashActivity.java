package com.pritatec.sdk;

/**
 * Adds nothing; it inherits all splash behaviour unchanged.
 */
public class SplashActivity  extends SdkSplashActivity{
}
