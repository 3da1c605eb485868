package com.torrono.ott.lib.universal.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Files the web host's scripts and caches keep, as UTF-8 text. */
public class FileUtil {

	/** Creates the file and its folders; returns it, existing or new. */
	public static File createFile(String filePath) throws IOException {
		File file = new File(filePath);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		file.createNewFile();
		return file;
	}

	public static void createDir(String dirPath) {
		new File(dirPath).mkdirs();
	}

	public static boolean isExistFile(String filePath) {
		return filePath != null && new File(filePath).exists();
	}

	/** Whether the file a URL is cached under in the folder exists. */
	public static boolean isExistFile(String url, String dirPath) {
		return isExistFile(getLocalFileNameFromUrl(url, dirPath));
	}

	/** The cache file of a URL: its last path segment in the folder. */
	public static String getLocalFileNameFromUrl(String url, String dirPath) {
		if (url == null || dirPath == null) {
			return null;
		}
		String name = url.substring(url.lastIndexOf('/') + 1);
		return dirPath.endsWith("/") ? dirPath + name : dirPath + "/" + name;
	}

	public static void deleteFile(String filePath) {
		if (filePath != null) {
			new File(filePath).delete();
		}
	}

	/** Deletes a folder and all it holds. */
	public static void deleteDir(String dirPath) {
		deleteAll(new File(dirPath));
	}

	public static void deleteAll(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteAll(child);
			}
		}
		file.delete();
	}

	public static void saveString(String filePath, String text) throws IOException {
		write(filePath, text, false);
	}

	public static void addString(String filePath, String text) throws IOException {
		write(filePath, text, true);
	}

	private static void write(String filePath, String text, boolean append) throws IOException {
		createFile(filePath);
		OutputStream out = new FileOutputStream(filePath, append);
		try {
			out.write(text.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	/** The file's text; null when it doesn't exist. */
	public static String getString(String filePath) throws IOException {
		File file = new File(filePath);
		if (!file.exists()) {
			return null;
		}
		InputStream in = new FileInputStream(file);
		try {
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			for (int n; read < data.length && (n = in.read(data, read, data.length - read)) > 0;) {
				read += n;
			}
			return new String(data, 0, read, "UTF-8");
		} finally {
			in.close();
		}
	}
}
