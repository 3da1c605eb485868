package com.torrono.kalaok2;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric's Activity, whose back key (Activity.onBackPressed) ends the activity through its own finish(), as a
 * device's does (finishAfterTransition calls finish()): Robolectric's marks it finishing past an override of finish().
 */
@Implements(Activity.class)
public class BackActivity extends ShadowActivity {

    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected void onBackPressed() {
        activity.finish();
    }
}
