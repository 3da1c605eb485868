/*
 * Shows the main layout and initializes the SDK singleton with this activity and the version
 * string "1.0.0".
 */
package com.mirono.sdk.main;

import android.app.Activity;
import android.os.Bundle;

import com.mirono.sdk.R;
import com.mirono.sdk.MironoPlay;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		MironoPlay.GetInstance().init(this, "1.0.0");
	}

}
