/*
 * Loads Java Properties tables for pinyin, multi-reading pinyin and Chinese text. It reads them
 * either from the classpath under "/data/" or, when a Context is given, from the app's assets
 * under "data/". Both routes end in getResource, which loads the whole stream and then closes it.
 */
package com.torrono.ott.lib.flytek.pinyin;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PinyinResource {
	/**
	 * The leading slash in the name makes the lookup absolute from the classpath root rather than
	 * relative to this class's package.
	 */
	private static Properties getResource(String resourceName) {
		Properties p = null;
		InputStream is = PinyinResource.class.getResourceAsStream(resourceName);
		p = new Properties();
		try {
			p.load(is);
		} catch (IOException e) {
			// Load and close failures are rethrown unchecked, so callers get a RuntimeException
			// rather than a null table.
			throw new RuntimeException(e);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return p;
	}

	/**
	 * The stream is closed here, so callers must not read from it afterwards.
	 */
	private static Properties getResource(InputStream is) {
		Properties p = null;
		p = new Properties();
		try {
			p.load(is);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return p;
	}

	protected static Properties getPinyinTable() {
		String resourceName = "/data/pinyin.db";

		return getResource(resourceName);
	}

	protected static Properties getMutilPintinTable() {
		String resourceName = "/data/mutil_pinyin.db";

		return getResource(resourceName);
	}
	
	/**
	 * Returns null if the asset cannot be opened, but a failure while loading it still throws a
	 * RuntimeException from getResource.
	 */
	protected static Properties getPinyinTable(Context con) {
		InputStream is;
		Properties p = null;
		try {
			is = con.getResources().getAssets().open("data/pinyin.db");
			p = getResource(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return p;
	}

	protected static Properties getMutilPintinTable(Context con) {
		InputStream is;
		Properties p = null;
		try {
			is = con.getResources().getAssets().open("data/mutil_pinyin.db");
			p = getResource(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return p;
	}
	
	protected static Properties getChineseTable() {
		String resourceName = "/data/chinese.db";

		return getResource(resourceName);
	}

	protected static Properties getChineseTable(Context con) {
		InputStream is;
		Properties p = null;
		try {
			is = con.getResources().getAssets().open("data/chinese.db");
			p = getResource(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return p;
	}
}
