package com.torrono.kalaok2.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The first version's own image loader: downloads a picture on a worker thread, keeps it in the
 * MemoryCache and shows it on the view, as an ImageView's image or another view's background.
 */
public class ImageLoader {
    private final MemoryCache memoryCache = new MemoryCache();
    private final Map<View, String> viewUrls = Collections.synchronizedMap(new WeakHashMap<View, String>());
    private final ExecutorService executorService = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void disPlayImage(final String url, final View view) {
        viewUrls.put(view, url);
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            show(view, cached);
            return;
        }
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                if (bitmap == null) {
                    return;
                }
                memoryCache.put(url, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(viewUrls.get(view))) {
                            show(view, bitmap);
                        }
                    }
                });
            }
        });
    }

    private void show(View view, Bitmap bitmap) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        }
    }

    private static Bitmap download(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(60 * 1000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
