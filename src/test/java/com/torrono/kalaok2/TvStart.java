package com.torrono.kalaok2;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The start command (not part of the test suite): mvn -B test -Dtest=TvStart [-Dkalaok2.seconds=40]
 * [-Dkalaok2.uri=<launch URI>]. Starts the API stand-in server, runs the program from its manifest (Application,
 * launcher activity, every screen it opens) while time moves forward, prints each screen it reaches and saves
 * a picture of it in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class TvStart extends TvTestBase {

    @Test
    public void run() throws IOException {
        String uri = System.getProperty("kalaok2.uri", "");
        long millis = Long.getLong("kalaok2.seconds", 40) * 1000;
        File dir = new File("target/screens");
        dir.mkdirs();
        System.out.println("stand-in server: " + server.baseUrl());
        launch(uri.isEmpty() ? null : Uri.parse(uri));

        Object shown = null;
        long shownFor = 0;
        boolean saved = false;
        int count = 0;
        for (long t = 0; t < millis; t += 100) {
            runFor(100);
            Object now = showing();
            if (now != shown) {
                shown = now;
                shownFor = 0;
                saved = false;
            } else {
                shownFor += 100;
            }
            // a screen is pictured once it has had 1.5 s to load
            if (!saved && shown != null && shownFor >= 1500) {
                String name = shown.getClass().getSimpleName();
                File png = new File(dir, String.format("%02d-%s.png", ++count, name));
                save(png);
                System.out.println("screen " + count + ": " + shown.getClass().getName() + " at " + (t / 1000.0) + " s -> " + png);
                saved = true;
            }
        }
    }

    /** The dialog in front, else the activity in front. */
    private Object showing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : front();
    }

    /** The windows the TV shows: the front activity, those a translucent one leaves visible below it, the showing dialogs centred over them. */
    private void save(File png) throws IOException {
        if (stack.isEmpty()) {
            return;
        }
        int bottom = stack.size() - 1;
        while (bottom > 0 && isTranslucent(stack.get(bottom).get())) {
            bottom--;
        }
        View root = front().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        for (int i = bottom; i < stack.size(); i++) {
            stack.get(i).get().getWindow().getDecorView().draw(canvas);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View view = dialog.getWindow().getDecorView();
                canvas.save();
                canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
                view.draw(canvas);
                canvas.restore();
            }
        }
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
