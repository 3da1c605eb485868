package com.torrono.ott.lib.log.http;

import com.torrono.ott.lib.log.http.callback.DownloadFileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads a file into a folder on a thread of its own. */
public class HttpUtils {
	public static void downloadFile(final String url, final String dirPath, final String fileName,
			final DownloadFileCallback callback) {
		new Thread() {
			@Override
			public void run() {
				File dir = new File(dirPath);
				dir.mkdirs();
				File file = new File(dir, fileName);
				File part = new File(dir, fileName + ".part");
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream in = null;
					OutputStream out = null;
					try {
						conn.setConnectTimeout(15000);
						conn.setReadTimeout(15000);
						if (conn.getResponseCode() >= 400) {
							throw new java.io.IOException("HTTP " + conn.getResponseCode());
						}
						long total = conn.getContentLength();
						in = conn.getInputStream();
						out = new FileOutputStream(part);
						byte[] buffer = new byte[8192];
						long done = 0;
						for (int n; (n = in.read(buffer)) > 0;) {
							out.write(buffer, 0, n);
							done += n;
							if (total > 0) {
								callback.onProgress((int) (done * 100 / total));
							}
						}
					} finally {
						if (out != null) {
							out.close();
						}
						if (in != null) {
							in.close();
						}
						conn.disconnect();
					}
					if (!part.renameTo(file)) {
						throw new java.io.IOException("cannot save " + file);
					}
					callback.onFinish(file.getAbsolutePath());
				} catch (Exception e) {
					part.delete();
					callback.onError(e);
				}
			}
		}.start();
	}
}
