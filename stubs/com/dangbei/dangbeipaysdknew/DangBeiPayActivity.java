// Stand-in for the Dangbei pay SDK's payment screen (a billing SDK, not rebuilt): it takes no payment and answers "failed" (back = 2).
package com.dangbei.dangbeipaysdknew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DangBeiPayActivity extends Activity {
    /** The SDK's "back" value for a payment that failed. */
    public static final int BACK_FAILED = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("back", BACK_FAILED));
        finish();
    }
}
