/*
 * Downloads images over HTTP into the app's files directory, naming each local file after the last
 * three path segments of its URL, so a URL always maps to the same file. savePics fetches a batch
 * on one background thread, skips files already present, and calls back once at the end. saveImage
 * fetches one URL into an "image" subfolder and records its path in a static field. Both report
 * errors only by printing the stack trace, so callers see a failure only as a missing file.
 */
package com.torrono.ott.lib.animation.tween;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class TweenUtil {

    /**
     * Path most recently chosen by saveImage, shared by all callers; set once a 200 response
     * arrives, before the bytes are copied.
     */
    private static String picPathImage;

    public interface ITweenCallback {
        void onSaveFinish();
    }

    public static String getPicName(String url) {
        String path = null;
        String[] temp = url.split("/");
        if (temp.length >= 3) {
            path = temp[temp.length - 3] + File.separator + temp[temp.length - 2] + File.separator + temp[temp.length - 1];
        }
        return path;
    }

    /**
     * Same split as getPicName without the file name, so the example URL gives "h/x", the folder
     * created before writing.
     */
    public static String getPicDir(String url) {
        String dir = null;
        String[] temp = url.split("/");
        if (temp.length >= 3) {
            dir = temp[temp.length - 3] + File.separator + temp[temp.length - 2];
        }
        return dir;
    }

    public static void savePics(final Context context, final String[] pics, final ITweenCallback callback) {
        if (pics == null || pics.length <= 0) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String url : pics) {
                    // Only URLs ending in png, jpg or jpeg, in all-lower or all-upper case, are
                    // fetched; any other URL is passed over.
                    if (url.endsWith(".PNG") || url.endsWith(".png") || url.endsWith(".JPG") || url.endsWith(".jpg")
                            || url.endsWith(".JPEG") || url.endsWith(".jpeg")) {
                        String filePath;
                        filePath = context.getFilesDir() + File.separator + getPicName(url);
                        File file = new File(filePath);
                        // An existing file counts as done, so frames already on disk are not
                        // fetched again.
                        if (file.exists()) {
                            continue;
                        }
                        try {
                            URL pictureUrl = new URL(url);
                            HttpURLConnection conn = (HttpURLConnection) pictureUrl.openConnection();
                            try {
                                if (200 == conn.getResponseCode()) {
                                    InputStream is = conn.getInputStream();
                                    try {
                                        String absolutePath = context.getFilesDir().getAbsolutePath();
                                        String picDir = absolutePath + File.separator + getPicDir(url);
                                        String picPath = absolutePath + File.separator + getPicName(url);
                                        File dirPath = new File(picDir);
                                        // mkdirs also creates missing parent folders; if it fails,
                                        // opening the FileOutputStream throws an IOException
                                        // caught below.
                                        if (!dirPath.exists()) {
                                            dirPath.mkdirs();
                                        }
                                        File pic = new File(picPath);
                                        OutputStream os = new FileOutputStream(pic);
                                        // Set only after every byte is written, so a partial file
                                        // from a read or write error is deleted in the finally
                                        // block and fetched again on the next run.
                                        boolean complete = false;
                                        try {
                                            // Copies in 1024-byte chunks until read returns -1 at
                                            // end of stream.
                                            byte buf[] = new byte[1024];
                                            int len;
                                            while (-1 != (len = is.read(buf))) {
                                                os.write(buf, 0, len);
                                            }
                                            os.close();
                                            complete = true;
                                        } finally {
                                            try {
                                                os.close();
                                            } finally {
                                                if (!complete) {
                                                    pic.delete();
                                                }
                                            }
                                        }
                                    } finally {
                                        is.close();
                                    }
                                }
                            } finally {
                                conn.disconnect();
                            }
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Called on this worker thread once every URL has been tried, whether or not any
                // download succeeded.
                if (callback != null) {
                    callback.onSaveFinish();
                }
            }
        }).start();
    }

    public static String getpicPathImage() {
        return picPathImage;
    }

    /**
     * No existing-file check here: FileOutputStream replaces any earlier copy at the same path.
     */
    public static void saveImage(final Context context, final String url, final ITweenCallback callback) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL pictureUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) pictureUrl.openConnection();
                    try {
                        if (200 == conn.getResponseCode()) {
                            InputStream is = conn.getInputStream();
                            try {
                                String absolutePath = context.getFilesDir().getAbsolutePath();
                                // Files go under an "image" folder, separate from the frames
                                // written by savePics.
                                String picDir = absolutePath + File.separator + "image" + File.separator + getPicDir(url);
                                picPathImage = absolutePath + File.separator + "image" + File.separator + getPicName(url);
                                File dirPath = new File(picDir);
                                if (!dirPath.exists()) {
                                    dirPath.mkdirs();
                                }
                                File pic = new File(picPathImage);
                                OutputStream os = new FileOutputStream(pic);
                                try {
                                    byte buf[] = new byte[1024];
                                    int len;
                                    while (-1 != (len = is.read(buf))) {
                                        os.write(buf, 0, len);
                                    }
                                } finally {
                                    os.close();
                                }
                            } finally {
                                is.close();
                            }
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs on the worker thread even after a failure, when picPathImage may still hold
                // the path from an earlier call.
                if (callback != null) {
                    callback.onSaveFinish();
                }
            }
        }).start();
    }
}
