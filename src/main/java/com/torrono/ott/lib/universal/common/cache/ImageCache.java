package com.torrono.ott.lib.universal.common.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** Pictures kept in the app's cache folder, under a name made from their URL: loaded from there, else fetched. */
public class ImageCache {
	public interface OnImageLoadListener {
		void onLoadSuccess(Bitmap bitmap);

		void onLoadFailure();
	}

	private static ImageCache mInstance;
	private final File mDir;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private ImageCache(Context context) {
		mDir = new File(context.getCacheDir(), "images");
		mDir.mkdirs();
	}

	public static synchronized ImageCache getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ImageCache(context.getApplicationContext());
		}
		return mInstance;
	}

	private File fileOf(String url) {
		return new File(mDir, Integer.toHexString(url.hashCode()));
	}

	/** Answers on the main thread: the cached picture, or the fetched one (then cached). */
	public void loadImage(final String url, final OnImageLoadListener listener) {
		new Thread() {
			@Override
			public void run() {
				File file = fileOf(url);
				if (!file.exists()) {
					saveImageToCache(url);
				}
				final Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null) {
							listener.onLoadSuccess(bitmap);
						} else {
							listener.onLoadFailure();
						}
					}
				});
			}
		}.start();
	}

	/** Fetches the picture into the cache (on the calling thread); a failed fetch leaves no file. */
	public void saveImageToCache(String url) {
		File file = fileOf(url);
		File part = new File(file.getPath() + ".part");
		try (InputStream in = new URL(url).openStream();
				FileOutputStream out = new FileOutputStream(part)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			part.renameTo(file);
		} catch (Exception e) {
			part.delete();
		}
	}
}
