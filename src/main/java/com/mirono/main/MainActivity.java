/*
 * Activity that shows the main layout and, on creation, swaps the desktop host name and port in
 * its URL for a fixed IP address and port, then prints the result.
 */
package com.mirono.main;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
	
	String host="http://desktop.example:8085/android/desktop";
	
	
	int i = 0;

    /** Called when the activity is first created. */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        if(host.contains("desktop.example:8085")){
        	host=host.replace("desktop.example:8085", "10.1.6.105:8089");
        }
        System.out.println(host);
    }
    
    
    

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
