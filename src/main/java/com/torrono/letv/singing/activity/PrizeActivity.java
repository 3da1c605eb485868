package com.torrono.letv.singing.activity;

import android.app.Activity;
import android.os.Bundle;

import com.torrono.letv.singing.R;

/**
 * The contest's prize introduction, opened from its home.
 */
public class PrizeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letv_prize);
    }
}
