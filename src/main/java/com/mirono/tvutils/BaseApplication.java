/*
 * Loads the "vooletoken" native library once, when the class is first initialized.
 */
package com.mirono.tvutils;

import android.app.Application;

public class BaseApplication extends Application {

	static {
		System.loadLibrary("vooletoken");
	}
	public BaseApplication() {
		instance = this;
	}

	private static BaseApplication instance;

}
