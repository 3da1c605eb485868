/*
 * Checks, loads and downloads a native library kept in the app's private "lib" directory. Every
 * helper builds its path the same way: it takes the absolute path of the private lib directory and
 * appends the library name, adding a separator only when the path lacks one. The check methods
 * only test for the file's existence. The load methods also pass the path to System.load, and the
 * download method hands the path to DownloadController. isSupportCrosswalk combines a write probe
 * in that directory with the deviceModel argument.
 */
package com.torrono.ott.lib.base.crosswalk;

import android.content.Context;
import android.text.TextUtils;

import com.torrono.ott.lib.universal.common.download.DownloadController;
import com.torrono.ott.lib.universal.common.http.IOnDownLoadStatusChangeListener;
import com.torrono.ott.lib.pay.http.IOnProgressChangeListener;

import java.io.File;
import java.io.IOException;

public class CrosswalkUtil {

	//Test whether Crosswalk is supported
	public static boolean isSupportCrosswalk(Context con, String deviceModel) {
		// A null context skips the write probe entirely, so the result then depends only on
		// deviceModel.
		if (con != null) {
			File file = con.getDir("lib", Context.MODE_PRIVATE);
			String libPath = null;
			if (file != null) {
				libPath = file.getAbsolutePath();
				if (!libPath.endsWith("/")) {
					libPath += "/";
				}
				// Probes write access by creating temp.txt in the lib directory; if that fails,
				// the method returns false whatever deviceModel is.
				boolean b = isAbleToCreateFile(libPath + "temp.txt");
				if (!b) {
					return false;
				}
			}
		}
		// Only a null deviceModel gives true; any non-null value gives false even after a
		// successful probe.
		return deviceModel==null?true : false;
	}

	private static boolean isAbleToCreateFile(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return false;
		}
		File tempFile = new File(filePath);
		try {
			tempFile.createNewFile();
			// createNewFile returns false when the file already exists, but this exists() check
			// still counts that as success. The probe file is only scheduled for removal when the
			// VM exits, not deleted now.
			if (tempFile.exists()) {
				tempFile.deleteOnExit();
				return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	//Test Crosswalk lib is exist
	public static boolean isExistCrosswalk(Context con) {
		boolean ret = false;
		if (con == null) {
			return ret;
		}
		File file = con.getDir("lib", Context.MODE_PRIVATE);
		if (file == null) {
			return ret;
		}
		String libPath = file.getAbsolutePath();
		// The default name is appended with or without a separator so the slash is never doubled
		// or dropped. A null context or directory has already returned false.
		if (libPath.endsWith("/")) {
			libPath += "libxwalkcore.so";
		} else {
			libPath += "/libxwalkcore.so";
		}
		File libFile = new File(libPath);
		if (libFile.exists()) {
			ret = true;
		}
		return ret;
	}

	//Test Crosswalk lib is exist
	public static boolean isExistCrosswalk(Context con, String crosswalkLibName) {
		boolean ret = false;
		if (con == null) {
			return ret;
		}
		File file = con.getDir("lib", Context.MODE_PRIVATE);
		if (file == null) {
			return ret;
		}
		String libPath = file.getAbsolutePath();
		if (libPath.endsWith("/")) {
			// Same lookup as the one-argument form but with a caller-supplied name; by Java string
			// concatenation, a null name becomes the segment "null".
			libPath += crosswalkLibName;
		} else {
			libPath += "/" + crosswalkLibName;
		}
		File libFile = new File(libPath);
		if (libFile.exists()) {
			ret = true;
		}
		return ret;
	}

	/**
	 * Returns 0 after System.load succeeds, or -1 when the context, directory or file is missing.
	 * An UnsatisfiedLinkError from System.load is not caught here and reaches the caller.
	 */
	public static int loadCrosswalkLib(Context con) {
		if (con == null) {
			return -1;
		}
		File file = con.getDir("lib", Context.MODE_PRIVATE);
		if (file == null) {
			return -1;
		}
		String libPath = file.getAbsolutePath();
		if (libPath.endsWith("/")) {
			libPath += "libxwalkcore.so";
		} else {
			libPath += "/libxwalkcore.so";
		}
		File libFile = new File(libPath);
		if (libFile.exists()) {
			System.load(libPath);
			return 0;
		}
		return -1;
	}

	/**
	 * Same flow as the one-argument loader, using crosswalkLibName as the file inside the lib
	 * directory.
	 */
	public static int loadCrosswalkLib(Context con, String crosswalkLibName) {
		if (con == null) {
			return -1;
		}
		File file = con.getDir("lib", Context.MODE_PRIVATE);
		if (file == null) {
			return -1;
		}
		String libPath = file.getAbsolutePath();
		if (libPath.endsWith("/")) {
			libPath += crosswalkLibName;
		} else {
			libPath += "/" + crosswalkLibName;
		}
		File libFile = new File(libPath);
		if (libFile.exists()) {
			System.load(libPath);
			return 0;
		}
		return -1;
	}

	public static void downloadCrosswalkSoLib(Context con, String url, IOnProgressChangeListener listener, IOnDownLoadStatusChangeListener downLoadStatusListener) {
		// The context must be non-null; unlike the other helpers, this method dereferences it
		// without a check.
		File file = con.getDir("lib", Context.MODE_PRIVATE);
		String libPath = null;
		if (file == null) {
			return;
		}
		if (!file.exists()) {
			// Ensures the target directory exists before the download writes libxwalkcore.so into
			// it.
			file.mkdirs();
		}
		libPath = file.getAbsolutePath();
		if (libPath.endsWith("/")) {
			libPath += "libxwalkcore.so";
		} else {
			libPath += "/libxwalkcore.so";
		}
		File libFile = new File(libPath);
		// Registers the target path for deletion when the VM exits; this happens before the
		// download is started.
		libFile.deleteOnExit();
		// Progress and status reach the caller only through the two listeners passed to
		// DownloadController.
		DownloadController.getInstance().startDownload(url, libPath, 0, 0, 0, "", listener, downLoadStatusListener);
	}
}
