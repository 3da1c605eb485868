package com.torrono.ott.lib.log.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

/** The files a log folder holds. */
public class DirUtil {
	/** Every file under the folder, sub-folders included; null when there is no such folder. */
	public static Collection<File> listFiles(String dirPath) {
		File dir = new File(dirPath);
		if (!dir.isDirectory()) {
			return null;
		}
		Collection<File> files = new ArrayList<File>();
		collect(dir, files);
		return files;
	}

	private static void collect(File dir, Collection<File> files) {
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					collect(child, files);
				} else {
					files.add(child);
				}
			}
		}
	}
}
