/*
 * Application subclass that adds nothing of its own to Application.
 */
package com.yyxx.buin.activity;

import android.app.Application;

public class MyApplication extends Application {
}
