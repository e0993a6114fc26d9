/*
 * Subclass of MyMainActivity that adds no members and inherits all of its behaviour.
 */
package com.pritatec.sdk;

import com.yyxx.buin.activity.MyMainActivity;

public class SdkMainActivity extends MyMainActivity {
}
