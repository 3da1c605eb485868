package com.torrono.kalaok2;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.KeyEvent;

import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.special.freezone.FreeZoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class DeepLinkTest extends TvTestBase {

    /** A launch URI opens its target instead of the home screen; leaving the target returns home. */
    @Test
    public void uriOpensItsTargetAndBackGoesHome() {
        launch(Uri.parse("kalaok2://launch?entry=voice&targetType=free&returnType=home"));
        runUntil(() -> front() instanceof FreeZoneActivity, 30_000);
        assertNull("the home screen is not opened first", screen(MainActivity.class));

        press(KeyEvent.KEYCODE_BACK); // folds the zone's list away
        press(KeyEvent.KEYCODE_BACK);
        runUntil(() -> screen(FreeZoneActivity.class) == null && screen(MainActivity.class) != null, 10_000);
    }

    /** Return type "desktop": leaving the target leaves the program. */
    @Test
    public void desktopReturnLeavesTheProgram() {
        launch(Uri.parse("kalaok2://launch?light_app_target_type=column&light_app_target=free&light_app_is_exit=yes"));
        runUntil(() -> front() instanceof FreeZoneActivity, 30_000);

        press(KeyEvent.KEYCODE_BACK); // folds the zone's list away
        press(KeyEvent.KEYCODE_BACK);
        runFor(2_000);
        assertTrue("no screen is left", stack.isEmpty());
    }
}
