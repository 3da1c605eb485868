package com.torrono.ott.lib.base.common.comm.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Saves downloads under the app's external files folder (its internal one when there is none). */
public class FileUtils {
	private final File mRoot;

	public FileUtils(Context context) {
		File dir = context.getExternalFilesDir(null);
		mRoot = dir != null ? dir : context.getFilesDir();
	}

	/** Writes the stream to path/fileName under the root; returns the file, or null when it can't be written. */
	public File write2SDFromInput(String fileName, String path, InputStream in) {
		if (in == null) {
			return null;
		}
		File dir = new File(mRoot, path);
		dir.mkdirs();
		File file = new File(dir, fileName);
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return file;
		} catch (IOException e) {
			try {
				in.close();
			} catch (IOException ignored) {
			}
			return null;
		}
	}
}
