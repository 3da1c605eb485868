package com.torrono.kalaok2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.torrono.kalaok2.biz.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import app.ui.dialog.ConfirmDialog;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class UpgradeDialogTest extends TvTestBase {

    @After
    public void withdrawUpgrade() {
        server.store().publishApk(71001, "7.10.01", "advise", "当前版本");
    }

    /** A newer apk on the server is offered on the home screen; a forced one can't be dismissed. */
    @Test
    public void forcedUpgradeIsShownAndStays() {
        server.store().publishApk(71002, "7.10.02", "force", "修复已知问题");
        launch(null);
        runUntil(() -> screen(MainActivity.class) != null && upgradeDialog() != null, 30_000);

        ConfirmDialog dialog = upgradeDialog();
        assertEquals("修复已知问题", dialog.messageView.getText().toString());
        dialog.onBackPressed();
        runFor(500);
        assertTrue("a forced upgrade stays", dialog.isShowing());
    }

    private ConfirmDialog upgradeDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ConfirmDialog && dialog.isShowing()) {
                return (ConfirmDialog) dialog;
            }
        }
        return null;
    }
}
