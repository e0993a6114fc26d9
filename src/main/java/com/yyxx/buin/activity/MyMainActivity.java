/*
 * Main activity that takes all its behaviour unchanged from GameActivity.
 */
package com.yyxx.buin.activity;

import app.ads.GameActivity;

public class MyMainActivity extends GameActivity {
}
