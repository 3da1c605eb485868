package com.torrono.ott.lib.log.utils;

import com.torrono.ott.lib.log.Printer;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Uploads a log archive as a multipart form's "file" field. */
public class HttpUtil {
	public static void postUploadZipFile(String url, File zipFile) {
		String boundary = "----log" + System.currentTimeMillis();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
				out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
						+ zipFile.getName() + "\"\r\nContent-Type: application/zip\r\n\r\n");
				try (InputStream in = new FileInputStream(zipFile)) {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
				}
				out.writeBytes("\r\n--" + boundary + "--\r\n");
			}
			Printer.println("上传结果：" + conn.getResponseCode());
		} catch (Exception e) {
			Printer.println("上传失败：" + e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
