package com.torrono.ott.lib.universal.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Pictures cached on disk under their URL's file name. */
public class BitmapUtil {
	public static Bitmap getLocalBitmapFromUrl(String url, String dirPath) {
		String path = FileUtil.getLocalFileNameFromUrl(url, dirPath);
		return FileUtil.isExistFile(path) ? BitmapFactory.decodeFile(path) : null;
	}
}
