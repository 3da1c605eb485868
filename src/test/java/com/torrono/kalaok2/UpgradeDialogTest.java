package com.torrono.kalaok2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.torrono.kalaok2.biz.main.activity.MainActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import app.download.DownloadListener;
import app.download.M3u8Downloader;
import app.ui.dialog.ConfirmDialog;
import okio.Okio;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class UpgradeDialogTest extends TvTestBase {

    @After
    public void withdrawUpgrade() {
        server.store().publishApk(71001, "7.10.01", "advise", "当前版本");
    }

    /**
     * A newer apk on the server is offered on the home screen with what it brings, readable; a forced one offers
     * only the upgrade and can't be dismissed.
     */
    @Test
    public void forcedUpgradeIsShownAndStays() {
        server.store().publishApk(71002, "7.10.02", "force", "新增: 歌词字体<br/>修复已知问题");
        ConfirmDialog dialog = openUpgradeDialog();

        assertTrue(dialog.messageView.isShown());
        assertEquals("新增: 歌词字体\n修复已知问题", dialog.messageView.getText().toString());
        View panel = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        int background = ((ColorDrawable) panel.getBackground()).getColor();
        assertNotEquals("the message reads on its background", background, dialog.messageView.getCurrentTextColor());
        assertTrue(dialog.positiveButton.isShown());
        assertFalse("a forced upgrade offers no way out", dialog.negativeButton.isShown());
        dialog.onBackPressed();
        runFor(500);
        assertTrue("a forced upgrade stays", dialog.isShowing());
    }

    /** An advised upgrade offers Cancel beside the upgrade, and Cancel closes the offer. */
    @Test
    public void advisedUpgradeCanBeCancelled() {
        server.store().publishApk(71002, "7.10.02", "advise", "新增: 歌词字体");
        ConfirmDialog dialog = openUpgradeDialog();

        assertTrue(dialog.positiveButton.isShown());
        assertTrue(dialog.negativeButton.isShown());
        dialog.negativeButton.performClick();
        runFor(500);
        assertFalse(dialog.isShowing());
    }

    /**
     * The upgrade confirmed downloads the server's package into the program's files and asks the system to install it,
     * through the program's FileProvider.
     */
    @Test
    public void confirmedUpgradeDownloadsThePackageAndAsksToInstallIt() throws Exception {
        server.store().publishApk(71002, "7.10.02", "advise", "新增: 歌词字体");
        ConfirmDialog dialog = openUpgradeDialog();
        dialog.positiveButton.performClick();
        assertFalse(dialog.isShowing());

        // the installer is the system's, no screen of the program: its request is read here, not opened
        Intent install = null;
        for (long start = System.currentTimeMillis(); install == null && System.currentTimeMillis() - start < 30_000; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(15);
            install = shadowOf(app()).getNextStartedActivity();
        }
        assertNotNull("the system is asked to install", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.torrono.kalaok2.fileProvider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream installed = app().getContentResolver().openInputStream(install.getData());
             InputStream served = new URL(server.baseUrl() + "/res/apk/kalaok2-7.10.02.apk").openStream()) {
            assertArrayEquals("the address reads the server's package", Okio.buffer(Okio.source(served)).readByteArray(),
                    Okio.buffer(Okio.source(installed)).readByteArray());
        }
    }

    /** A playlist downloaded with retries set comes at full speed: its 40 KB segment within 10 s. */
    @Test
    public void playlistWithRetriesIsNotThrottled() throws Exception {
        server.uploads.put("/res/hls/list.m3u8", "#EXTM3U\n#EXTINF:1,\nseg.ts\n#EXT-X-ENDLIST\n".getBytes());
        server.uploads.put("/res/hls/seg.ts", new byte[40_000]);
        CompletableFuture<String> saved = new CompletableFuture<>();
        M3u8Downloader downloader = new M3u8Downloader();
        downloader.retries = 2;
        downloader.download(server.baseUrl() + "/res/hls/list.m3u8", new DownloadListener() {
            @Override
            public void onError(int errorCode, String msg) {
                saved.completeExceptionally(new AssertionError(errorCode + " " + msg));
            }

            @Override
            public void onSuccess(String outputFilePath) {
                saved.complete(outputFilePath);
            }
        });
        assertEquals(40_000, new File(saved.get(10, TimeUnit.SECONDS), "seg.ts").length());
    }

    private ConfirmDialog openUpgradeDialog() {
        launch(null);
        runUntil(() -> screen(MainActivity.class) != null && upgradeDialog() != null, 30_000);
        return upgradeDialog();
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
