package com.torrono.ott.lib.base.common.comm.ftp;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Collection;

/** Writes a list of names to a file, one a line (UTF-8). */
public class FileOperateUtils {
	public static void writeLinesToFile(Collection<String> lines, String filePath) throws IOException {
		Writer out = new OutputStreamWriter(new FileOutputStream(filePath), "UTF-8");
		try {
			for (String line : lines) {
				out.write(line);
				out.write('\n');
			}
		} finally {
			out.close();
		}
	}
}
