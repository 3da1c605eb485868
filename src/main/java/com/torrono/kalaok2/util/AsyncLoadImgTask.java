/*
 * Loads one image in an AsyncTask, treating the first execute argument as a resource key. It
 * checks the model's recommend cache first; otherwise it resolves the key to a URL, fetches it
 * over HTTP and stores the result back in the cache. On the main thread the bitmap is set on a
 * weakly held target, as an ImageView drawable or as a View background. A CommendObjInfo passed
 * through setObject also receives it as its large drawable.
 */
package com.torrono.kalaok2.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.pojo.CommendObjInfo;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 异步加载图片的Task
 */
public class AsyncLoadImgTask extends AsyncTask<String, Integer, Bitmap> {

	private Context mContext;
	private String url = null;
	private Object tag;
	/**
	 * Held weakly so the task does not keep a destroyed view alive; if the target has been
	 * collected, the result is dropped.
	 */
	private WeakReference<Object> objReference;
	private KLOkApplication application;

	public AsyncLoadImgTask(Context ctx, Object obj) {
		this.mContext = ctx;
		objReference = new WeakReference<Object>(obj);
		application = (KLOkApplication) mContext.getApplicationContext();
	}

	/**
	 * 后台加载图片 系统会在工作线程调用此方法
	 */
	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap bmp = application.getModel().getRecommendCache(params[0]);
		if (bmp == null) {
			url = application.getModel().getResourceURL(params[0]);
			bmp = getBitmap(this.url);
		}
		// The cache is written on every run, including when bmp is null after a failed fetch.
		application.getModel().setRecommendCache(params[0], bmp);
		return bmp;

	}

	/**
	 * doInBackground结束后调用此方法 主线程,可以刷新ui
	 */
	@Override
	protected void onPostExecute(Bitmap result) {
		// A cancelled task applies nothing to the target.
		if (isCancelled()) {
			result = null;
		}
		if (objReference != null && result != null) {
			Object obj = objReference.get();
			if (obj instanceof ImageView) {
				ImageView iv = (ImageView) obj;
				if (iv != null) {
					iv.setImageDrawable(null);
					iv.setImageDrawable(new BitmapDrawable(result));
				}
				// The tag is updated only when the target is an ImageView, not a plain View.
				if (tag != null && tag instanceof CommendObjInfo) {
					((CommendObjInfo) tag).setLargeDrawable(new BitmapDrawable(result));
				}
			} else if (obj instanceof View) {
				((View) obj).setBackgroundDrawable(new BitmapDrawable(result));
			}
		}
	}

	/**
	 * 加载当前服务器端的Pic
	 * 
	 * @param imgUrl
	 */
	private Bitmap getBitmap(String imgUrl) {

		Bitmap bmp = null;
		URL url;
		InputStream is = null;
		try {
			url = new URL(imgUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Only the connect timeout is set; any status other than 200 leaves bmp null.
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);

			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				is = conn.getInputStream();
				bmp = BitmapFactory.decodeStream(is);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
					is = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bmp;
	}

	/**
	 * Must be called before execute for onPostExecute to see the tag.
	 */
	public void setObject(Object object) {
		this.tag = object;
	}

}
