/*
 * Resolves app directories for recordings and cache under external storage, or the data directory
 * when external storage is not mounted, and creates them on demand. It also reports free space, in
 * bytes or megabytes, and lists mounted volume paths. The record and cache paths build on
 * getStorageHomeDir, so both follow its choice of storage root.
 */
package com.torrono.letv.singing.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StorageUtil {
	public static final String PATH_RECORD = "letv_record";
	public static final String PATH_CACAHE = "cache";
	public static final String RECORD_TMP_WAV = "tmp_record.wav";
	public static final String RECORD_TMP_PCM = "tmp_record.pcm";
	/**
	 * Computed once when the class loads, from the external storage root at that moment.
	 */
	public static String SDCARD_IMG_CACHE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/LeTv/cache/image/";

	/**
	 * With a root of "/storage/emulated/0", the format yields "//storage/emulated/0/.letv_record".
	 * The path is returned even when mkdir fails, and mkdir creates only the last path level.
	 */
	public static String getStorageHomeDir() {
		File directory = null;
		if (externalMemoryAvailable()) {
			directory = Environment.getExternalStorageDirectory();
		} else {
			directory = Environment.getDataDirectory();
		}
		if (directory == null) {
			return "";
		}
		String strDir = String.format("/%s/%s", directory.getAbsolutePath(), ".letv_record");
		File fdir = new File(strDir);
		if (!fdir.exists()) {
			File sysFile = new File(strDir);
			sysFile.mkdir();
		}
		return strDir;
	}

	@SuppressWarnings("deprecation")
	public static long getAvailableExternalMemorySize() {
		if (externalMemoryAvailable()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// Free bytes are available blocks times block size, for example 262144 blocks of 4096
			// bytes is 1073741824. The method returns -1 when external storage is not mounted.
			return availableBlocks * blockSize;
		} else {
			return -1;
		}
	}

	@SuppressWarnings("deprecation")
	public static long getAvailableInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	/**
	 * Measures the same storage root that getStorageHomeDir picks, so the figure matches where
	 * recordings go.
	 */
	public static long getAvailableMemorySize() {
		if (externalMemoryAvailable()) {
			return getAvailableExternalMemorySize();
		} else {
			return getAvailableInternalMemorySize();
		}
	}

	public static boolean externalMemoryAvailable() {
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * Returns "<home>/cache", or "" when no storage root exists.
	 */
	public static String getCacheDir() {
		String strDirPath = getStorageHomeDir();
		if (null == strDirPath || strDirPath.length() == 0) {
			return "";
		}
		String strDir = String.format("%s/%s", strDirPath, PATH_CACAHE);
		File fDir = new File(strDir);
		if (!fDir.exists()) {
			File sysFile = new File(strDir);
			sysFile.mkdir();
		}
		return strDir;
	}

	/**
	 * Returns "<home>/letv_record", creating the home directory first so the single-level mkdir of
	 * the subdirectory can succeed.
	 */
	public static String getRecordDir() {
		String strDirPath = getStorageHomeDir();
		if (strDirPath.length() <= 0) {
			return "";
		}
		File fDir = new File(strDirPath);
		if (!fDir.exists()) {
			fDir.mkdir();
		}
		String path = String.format("%s/%s", strDirPath, PATH_RECORD);
		File file = new File(path);
		if (!file.exists()) {
			File sysFile = new File(path);
			sysFile.mkdir();
		}
		return path;
	}

	/**
	 * Returns null for a null context or when the reflective call fails. Calling by reflection
	 * lets this compile against SDKs where getVolumePaths is not public.
	 */
	public static String[] getVolumePaths(Context context) {
		String[] storagePaths = null;
		if (context != null) {
			StorageManager storageManager = (StorageManager) context
					.getSystemService(Context.STORAGE_SERVICE);
			// getVolumePaths is a hidden API, so it is called via reflection
			try {
				Method getPathsMethod = storageManager.getClass().getMethod(
						"getVolumePaths");
				storagePaths = (String[]) getPathsMethod
						.invoke(storageManager);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return storagePaths;
	}

	/**
	 * Returns "<home>/letv_record/tmp_record.wav", so each recording reuses the same temporary
	 * file.
	 */
	public static String getRecordTmpfilename() {
		String dir = getRecordDir();
		if (dir == null || dir.length() == 0) {
			return "";
		}
		return String.format("%s/%s", dir, RECORD_TMP_WAV);
	}

	/**
	 * Free space in whole megabytes, truncated: 262144 blocks of 4096 bytes gives 1073741824 /
	 * 1024 / 1024 = 1024. It returns -1 when the path does not exist.
	 */
	public long getMemorySize(File filePath) {
		if (filePath.exists()) {
			StatFs stat = new StatFs(filePath.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			return (availableBlocks * blockSize) / 1024 / 1024;
		} else {
			return -1;
		}
	}
}
