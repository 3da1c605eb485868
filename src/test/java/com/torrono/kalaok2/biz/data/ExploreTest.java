package com.torrono.kalaok2.biz.data;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.torrono.kalaok2.TvTestBase;
import com.torrono.kalaok2.biz.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ExploreTest extends TvTestBase {

    @Test
    public void explore() throws Exception {
        String[] links = System.getProperty("links", "myFavorite").split(";");
        int n = 0;
        for (String link : links) {
            closeScreens();
            if (link.startsWith("page:")) {
                String[] a = link.substring(5).split(",");
                launch(null);
                runUntil(() -> screen(MainActivity.class) != null, 30_000);
                runFor(2000);
                app.ui.column.PageRouter.openPageByType(front(), a[1], a[0], "", a.length > 2 ? a[2] : "");
            } else {
                launch(Uri.parse("kalaok2://launch?" + link + "&returnType=home"));
            }
            try {
                runUntil(() -> front() != null && !front().getClass().getSimpleName().equals("WelcomeActivity") && !(front() instanceof MainActivity), 30_000);
            } catch (AssertionError e) {
                System.out.println("EXPLORE " + link + " stuck: " + e);
            }
            runFor(4000);
            System.out.println("EXPLORE " + link + " -> " + front() + " toast=" + ShadowToast.getTextOfLatestToast() + " vod=" + server.store().logs("isg/log/vod") + " all=" + server.store().logs().size());
            save(new File("target/screens/explore-" + (++n) + ".png"));
        }
    }

    void save(File png) throws Exception {
        png.getParentFile().mkdirs();
        View root = front().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        root.draw(canvas);
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
