package com.torrono.ott.lib.log.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Packs log files into one zip archive, each under its own name, numbered when names repeat. */
public class ZipUtil {
	public static void zipFiles(Collection<File> files, File zipFile) throws IOException {
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
		try {
			byte[] buffer = new byte[8192];
			Set<String> names = new HashSet<String>();
			for (File file : files) {
				if (file.equals(zipFile)) {
					continue;
				}
				String name = file.getName();
				for (int i = 1; !names.add(name); i++) {
					name = i + "_" + file.getName();
				}
				out.putNextEntry(new ZipEntry(name));
				InputStream in = new FileInputStream(file);
				try {
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
				} finally {
					in.close();
				}
				out.closeEntry();
			}
		} finally {
			out.close();
		}
	}
}
