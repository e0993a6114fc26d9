/*
 * Subclass of MyApplication that adds no members and inherits all of its behaviour.
 */
package com.pritatec.sdk;

import com.yyxx.buin.activity.MyApplication;

public class SdkApplication extends MyApplication {
}
