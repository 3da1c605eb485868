package com.torrono.lrcsparkour.unzip;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The stream of an encrypted game package. Its cipher is the maker's own way of hiding the games'
 * resources and is not reproduced here, so reading refuses; every caller unzips plain packages
 * (bDecrypt false).
 */
public class UnZipDecryptInputStream extends FilterInputStream {

	public UnZipDecryptInputStream(InputStream in, String password) {
		super(in);
	}

	@Override
	public int read() throws IOException {
		throw new IOException("encrypted game packages are not read here");
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		throw new IOException("encrypted game packages are not read here");
	}
}
