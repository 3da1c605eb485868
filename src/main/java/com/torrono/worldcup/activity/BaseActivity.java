package com.torrono.worldcup.activity;

import android.app.Activity;

/**
 * The base of the World Cup event's screens.
 */
public class BaseActivity extends Activity {
}
