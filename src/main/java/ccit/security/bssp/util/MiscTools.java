/*
 * Byte helpers: checkPEM tells Base64 text apart from binary data and strips its whitespace, while
 * readfile and writefile move whole files to and from byte arrays and wrap any failure in a
 * RuntimeException.
 */
package ccit.security.bssp.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class MiscTools {

	/**
	 * Returns the input with blanks and line breaks removed if it consists
	 * only of Base64/PEM characters, otherwise <code>null</code>.
	 */
	public static byte[] checkPEM(byte[] b) {
		int i = 0;

		for (i = 0; i < b.length; i++) {
			// Any byte outside the set, including every non-ASCII byte, marks the input as binary.
			// An empty array passes and comes back empty.
			if ("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789/+= \r\n-"
					.indexOf(b[i]) == -1) {
				return null;
			}
		}

		StringBuffer sb = new StringBuffer(b.length);

		String PEM = new String(b);
		for (i = 0; i < PEM.length(); i++) {
			if ((PEM.charAt(i) == ' ') || (PEM.charAt(i) == '\r')
					|| (PEM.charAt(i) == '\n'))
				;
			else {
				sb.append(PEM.charAt(i));
			}
		}
		return sb.toString().getBytes();
	}

	public static byte[] readfile(String filename) {
		byte[] fileBytes = null;
		FileInputStream message = null;
		File f = new File(filename);
		// The array is sized from the file length before opening. A missing file has length 0, and
		// the open then fails as a RuntimeException.
		fileBytes = new byte[(int) f.length()];

		try {

			message = new FileInputStream(f);
			message.read(fileBytes);

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			if (message != null) {
				try {
					message.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return fileBytes;
	}

	public static void writefile(String filename, byte[] content) {

		File file = new File(filename);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(content);
			// An existing file is overwritten. The second close in finally is harmless on an
			// already closed stream.
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e2) {

				}
			}
		}
	}
}
