/*
 * Loads images by URL on a four-thread pool and caches them two ways: as weak in-memory Bitmap
 * references keyed by URL, and as files named by the URL's MD5 in the app cache directory. load
 * answers at once from memory when a live Bitmap is cached. Otherwise a worker reads the cache
 * file, downloads it if missing or undecodable, decodes it scaled toward the requested size,
 * records it, and posts the result to the callback on the main looper. download only fills the
 * file cache. release drops the pool and the map, so the shared instance must not load afterwards.
 */
package com.torrono.kalaok2.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.torrono.kalaok2.HomeModel;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncLoadImage {

    public static interface CallBack {
        public void onLoaded(Bitmap bitmap, Object tag);
    }

    /**
     * Whichever getAysncLoadImageInstance overload runs first decides whether a Context is held; a
     * later call with a Context does not add one.
     */
    private static AsyncLoadImage m_instance = null;

    private AsyncLoadImage() {
    }
    /**
     * Results are posted to callbacks only when this is set, so an instance made without a Context
     * never calls back from load or download.
     */
    Context m_cContext = null;


    private AsyncLoadImage(Context con) {
        m_cContext = con;
    }

    public static AsyncLoadImage getAysncLoadImageInstance() {
        if (m_instance == null) m_instance = new AsyncLoadImage();
        return m_instance;
    }

    public static AsyncLoadImage getAysncLoadImageInstance(Context con) {
        if (m_instance == null) m_instance = new AsyncLoadImage(con);
        return m_instance;
    }

    public void release() {
        if (m_hashImages != null) {
            for (WeakReference<Bitmap> w_bitmap : m_hashImages.values()) ;
            m_hashImages.clear();
            m_hashImages = null;
        }

        if (m_executorService != null) {
            if (m_executorService.isShutdown() == false) {
                // shutdownNow also interrupts tasks already running, not just queued ones.
                m_executorService.shutdownNow();
            }
            m_executorService = null;
        }

        m_cContext = null;
        System.gc();
    }

    boolean downImageFile(String url, String save_file_name) {
        boolean result = false;
        if (url == null || "".equals(url) || save_file_name == null || "".equals(save_file_name)) return result;
        InputStream is = null;
        FileOutputStream os = null;
        try {
            URL urlConnect = new URL(url);
            is = (InputStream) urlConnect.getContent();
            os = new FileOutputStream(new File(save_file_name));
            byte[] buf = new byte[1024];
            int read_len = -1;
            while ((read_len = is.read(buf)) != -1) {
                os.write(buf, 0, read_len);
                os.flush();
            }
            os.close();
            is.close();

            result = true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(os);
            closeQuietly(is);
        }
        return result;
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getURLCacheFullFileName(String url) {
        // The cache file name is CommonTools.md5 of the URL with no extension, placed in the app
        // cache directory, which mkdirs creates if it is absent.
        String filename = CommonTools.md5(url);
        File dirFile = new File(HomeModel.getAppCacheDir());
        dirFile.mkdirs();
        return String.format("%s/%s", dirFile.getPath(), filename);
    }

    /**
     * Four workers, so at most four downloads or decodes run at once and further tasks wait in the
     * queue.
     */
    private ExecutorService m_executorService = Executors.newFixedThreadPool(4);
    /**
     * Weak references let the garbage collector reclaim bitmaps held nowhere else; an entry whose
     * bitmap was reclaimed stays until replaced or unloaded. All access synchronizes on the map
     * itself.
     */
    HashMap<String, WeakReference<Bitmap>> m_hashImages = new HashMap<String, WeakReference<Bitmap>>();

    /**
     * Removes only the memory entry; the cache file stays, so the next load for the URL decodes it
     * from disk.
     */
    public void unload(String url) {
        if (url == null || "".equals(url)) return;
        synchronized (m_hashImages) {
            WeakReference<Bitmap> reference1 = m_hashImages.remove(url);
            if (reference1 != null) {
                Bitmap result1 = reference1.get();
                if (result1 != null) System.gc();
                reference1 = null;
            }
        }
    }

    public Bitmap load(final String url, final Object tag, final int m_max_width, final int m_max_height,
                       final CallBack callBack) {
        if (url == null || "".equals(url)) return null;
        WeakReference<Bitmap> reference;
        Bitmap result = null;

        synchronized (m_hashImages) {
            reference = m_hashImages.get(url);
        }
        if (reference != null) {
            result = reference.get();
            // The fast path needs a callback: with a null callback, load still queues a worker
            // even when a live bitmap is cached.
            if (callBack != null && result != null && result.isRecycled() == false) {
                callBack.onLoaded(result, tag);
                return result;
            }
        }

        m_executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = null;
                    String fullname = getURLCacheFullFileName(url);
                    File file = new File(fullname);
                    // The cached file is tried first; if it is missing or can't be decoded, the
                    // URL is downloaded again into the same path.
                    if (file.exists()) {
                        bitmap = loadLocalBitmap(fullname, m_max_width, m_max_height);
                    }
                    if (bitmap == null) {
                        downImageFile(url, fullname);

                        bitmap = loadLocalBitmap(fullname, m_max_width, m_max_height);
                    }
                    if (bitmap != null) {
                        saveRefrenceBitmap(url, fullname, bitmap);
                        Log.i("AsyncLoadImage", "success : " + url);
                    } else {
                        Log.e("AsyncLoadImage", "fail : " + url);
                    }
                    // The Handler is bound to the main looper, so onLoaded runs on the UI thread;
                    // on failure the callback still runs, with a null bitmap.
                    if (m_cContext != null) {
                        Looper booper = m_cContext.getMainLooper();
                        Handler m_handler = new Handler(booper) {
                            @Override
                            public void handleMessage(Message msg) {
                                if (callBack != null) callBack.onLoaded((Bitmap) msg.obj, tag);
                            }
                        };
                        Message msg = m_handler.obtainMessage(0, bitmap);
                        m_handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // On the asynchronous path this returns whatever the weak reference held, which may be
        // null or recycled; the loaded image arrives only through the callback.
        return result;
    }

    /**
     * Ensures the cache file exists without decoding it; the callback always receives a null
     * bitmap and serves only as a completion signal.
     */
    public void download(final String url, final Object tag, final CallBack callBack) {

        // The no-argument Handler binds to the calling thread's looper, so download must be called
        // from a thread that has one, normally the main thread.
        final Handler m_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (callBack != null) callBack.onLoaded((Bitmap) msg.obj, tag);
            }
        };

        m_executorService.submit(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    String fullname = getURLCacheFullFileName(url);
                    File file = new File(fullname);
                    // An existing file is not fetched again.
                    if (!file.exists()) {
                        downImageFile(url, fullname);
                    }

                    if (m_cContext != null) {
                        Message msg = m_handler.obtainMessage(0, bitmap);
                        m_handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Takes the smaller of the rounded-up height and width ratios, then treats anything up to 2 as
     * 1. Example: 1920x1080 into 400x300 gives min(ceil(3.6)=4, ceil(4.8)=5) = 4; 800x600 into
     * 400x300 gives 2, which becomes 1, so that image decodes at full size.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and width
            inSampleSize = (int) Math.min(Math.ceil((float) height / (float) reqHeight),
                    Math.ceil((float) width / (float) reqWidth));
        }

        if (inSampleSize <= 2) inSampleSize = 1;

        return inSampleSize;
    }

    /**
     * Records the bitmap only when the URL has no entry or its cached bitmap was recycled; a live
     * entry is kept. When it records one and no cache file exists, a separate thread writes the
     * bitmap at quality 100, and only for .jpg or .png URL extensions.
     */
    protected void saveRefrenceBitmap(final String url, final String fullname, final Bitmap bitmap) {
        // The map is null after release, so a result that a worker finishes late is dropped.
        if (m_hashImages == null || bitmap == null) return;

        boolean saveflag = false;
        synchronized (m_hashImages) {
            WeakReference<Bitmap> ref = m_hashImages.get(url);
            if (ref == null) {
                m_hashImages.put(url, new WeakReference<Bitmap>(bitmap));
                File file = new File(fullname);
                if (file.exists() == false) saveflag = true;
            } else if (ref.get() != null && ref.get().isRecycled()) {
                m_hashImages.put(url, new WeakReference<Bitmap>(bitmap));
                File file = new File(fullname);
                if (file.exists() == false) saveflag = true;
            }
        }

        if (saveflag) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File file = new File(fullname);
                    // Checked again on the writer thread because another load may have created the
                    // file in the meantime.
                    if (file.exists() == false) {
                        String extname = CommonTools.getURLExtname(url);
                        FileOutputStream fos = null;
                        try {
                            if (extname.equalsIgnoreCase(".jpg")) bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                                    fos = new FileOutputStream(new File(fullname)));
                            else if (extname.equalsIgnoreCase(".png")) bitmap.compress(Bitmap.CompressFormat.PNG, 100,
                                    fos = new FileOutputStream(new File(fullname)));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            closeQuietly(fos);
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Synchronous full-size decode straight from the URL with no caching; returns null on a
     * malformed URL, an I/O error or undecodable data.
     */
    public static Bitmap loadBitmap(String url) {
        Bitmap result = null;
        InputStream is = null;
        try {
            URL urlConnect = new URL(url);
            is = (InputStream) urlConnect.getContent();
            result = BitmapFactory.decodeStream(is);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
        }

        return result;
    }

    /**
     * A width or height of 0 means decode at full size; otherwise a bounds-only pass reads the
     * dimensions and a second pass decodes with the computed sample size. RGB_565 uses 2 bytes per
     * pixel instead of 4.
     */
    public static Bitmap loadLocalBitmap(String fullname, int width, int height) {
        Bitmap result = null;
        if (width == 0 || height == 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            result = BitmapFactory.decodeFile(fullname, options);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, decodeFile returns null and only fills outWidth and
            // outHeight for calculateInSampleSize.
            result = BitmapFactory.decodeFile(fullname, options);
            options.inSampleSize = calculateInSampleSize(options, width, height);
            options.inJustDecodeBounds = false;
            result = BitmapFactory.decodeFile(fullname, options);
        }
        return result;
    }
}
