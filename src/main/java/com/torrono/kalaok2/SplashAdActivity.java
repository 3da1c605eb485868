/*
 * Shows a splash advertisement through the ad library's SplashAd inside the activity_splash layout
 * and closes the activity once the ad is done. The listener finishes the activity when the ad
 * fails to open or is closed, and onDestroy releases the ad through onClear.
 */
package com.torrono.kalaok2;

import android.app.Activity;
import android.os.Bundle;

import com.db.android.api.listener.AdListener;
import com.db.android.api.type.SplashAd;

public class SplashAdActivity extends Activity {

    private SplashAd splashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        splashAd = new SplashAd(this);
        splashAd.setmListener(new AdListener() {
            @Override
            public void onAdOpened(boolean isSuccess) {
                // A successful open keeps the activity up until onAdCloseed fires; a failed open
                // finishes it at once.
                if (!isSuccess) {
                    finish();
                }
            }

            @Override
            public void onAdCloseed() {
                finish();
            }
        });
        splashAd.open(false);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy while the activity passed to the SplashAd constructor is
        // still being torn down.
        splashAd.onClear();
        super.onDestroy();
    }
}
