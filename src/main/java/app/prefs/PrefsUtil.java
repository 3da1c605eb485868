/*
 * Reads and writes SharedPreferences values by file name and key. Each method chooses its store
 * the same way: an empty filename, or no application context, selects the default shared
 * preferences, otherwise the named file opens in private mode. Writes go through an Editor and
 * commit before returning. putEncryptedString and getDecryptedString layer encryption over
 * putString and getString, encrypting both key and value, so getDecryptedString is needed to read
 * such entries back in plain form.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.core.AppContext;
import app.util.crypto.CipherKeys;
import app.util.crypto.CryptoUtil;

public class PrefsUtil {
	/**
	 * Both encrypted methods derive their cipher key from these arrays and 203, so the two stay
	 * matched only while they share these inputs.
	 */
	public interface KeyTable {
		public static final int[] codes = new int[] { 0, 0 };
		public static final int[] indexes = new int[] { 0, 1 };
	}

	/**
	 * E.g. getInt("", "k", 5) reads k from the default preferences and returns 5 if it is absent;
	 * -1 comes back only when no store was obtained.
	 */
	public static int getInt(String filename, String key, int defValue) {
		SharedPreferences sp = null;
		if (AppContext.getContext() == null || TextUtils.isEmpty(filename)) {
			sp = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
		} else {
			sp = AppContext.getContext().getSharedPreferences(filename, Context.MODE_PRIVATE);
		}
		if (sp != null) {
			return sp.getInt(key, defValue);
		} else {
			return -1;
		}
	}

	/**
	 * The int default widens to long before lookup.
	 */
	public static long getLong(String filename, String key, int defValue) {
		SharedPreferences sp = null;
		if (AppContext.getContext() == null || TextUtils.isEmpty(filename)) {
			sp = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
		} else {
			sp = AppContext.getContext().getSharedPreferences(filename, Context.MODE_PRIVATE);
		}
		return sp.getLong(key, defValue);
	}

	public static void putInt(String filename, String key, int value) {
		SharedPreferences.Editor editor = null;
		if (AppContext.getContext() == null || TextUtils.isEmpty(filename)) {
			editor = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).edit();
		} else {
			editor = AppContext.getContext().getSharedPreferences(filename, Context.MODE_PRIVATE).edit();
		}
		if (editor != null) {
			editor.putInt(key, value);
			// commit writes synchronously and returns only after the store is updated, unlike
			// apply.
			editor.commit();
		}
	}
	
	/**
	 * getDecryptedString finds this entry by encrypting the plain key again with the same cipher
	 * key, then decrypting the stored value.
	 */
	public static void putEncryptedString(String filename, String key, String value) {
		String cipherKey = CipherKeys.decode(KeyTable.codes, KeyTable.indexes, 203);
		String encryptedKey = CryptoUtil.encryptUrlSafe(cipherKey, key);
		String encryptedValue = CryptoUtil.encryptUrlSafe(cipherKey, value);
		putString(filename, encryptedKey, encryptedValue);
	}
	
	/**
	 * value is unboxed for putLong, so a null Long throws NullPointerException.
	 */
	public static void putLong(String filename, String key, Long value) {
		SharedPreferences.Editor editor = null;
		if (AppContext.getContext() == null || TextUtils.isEmpty(filename)) {
			editor = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).edit();
		} else {
			editor = AppContext.getContext().getSharedPreferences(filename, Context.MODE_PRIVATE).edit();
		}
		if (editor != null) {
			editor.putLong(key, value);
			editor.commit();
		}
	}

	public static void putFloat(String filename, String key, float value) {
		SharedPreferences.Editor editor = null;
		if (AppContext.getContext() == null || TextUtils.isEmpty(filename)) {
			editor = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).edit();
		} else {
			editor = AppContext.getContext().getSharedPreferences(filename, Context.MODE_PRIVATE).edit();
		}
		if (editor != null) {
			editor.putFloat(key, value);
			editor.commit();
		}
	}

	public static void putString(String filename, String key, String value) {
		SharedPreferences.Editor editor = null;
		if (AppContext.getContext() == null || TextUtils.isEmpty(filename)) {
			editor = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).edit();
		} else {
			editor = AppContext.getContext().getSharedPreferences(filename, Context.MODE_PRIVATE).edit();
		}
		if (editor != null) {
			editor.putString(key, value);
			editor.commit();
		}
	}

	/**
	 * Returns defValue when the key is absent; a value stored under another type makes
	 * SharedPreferences throw ClassCastException.
	 */
	public static String getString(String filename, String key, String defValue) {
		SharedPreferences sp = null;
		if (AppContext.getContext() == null || TextUtils.isEmpty(filename)) {
			sp = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
		} else {
			sp = AppContext.getContext().getSharedPreferences(filename, Context.MODE_PRIVATE);
		}

		return sp.getString(key, defValue);
	}

	public static void putBoolean(String filename, String key, boolean value) {
		SharedPreferences.Editor editor = null;
		if (AppContext.getContext() == null || TextUtils.isEmpty(filename)) {
			editor = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).edit();
		} else {
			editor = AppContext.getContext().getSharedPreferences(filename, Context.MODE_PRIVATE).edit();
		}
		if (editor != null) {
			editor.putBoolean(key, value);
			editor.commit();
		}
	}

	public static float getFloat(String filename, String key, float defValue) {
		SharedPreferences sp = null;
		if (AppContext.getContext() == null || TextUtils.isEmpty(filename)) {
			sp = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
		} else {
			sp = AppContext.getContext().getSharedPreferences(filename, Context.MODE_PRIVATE);
		}

		return sp.getFloat(key, defValue);
	}

	/**
	 * Removing an absent key leaves the store unchanged.
	 */
	public static void remove(String filename, String key) {
		SharedPreferences.Editor editor = null;
		if (AppContext.getContext() == null || TextUtils.isEmpty(filename)) {
			editor = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).edit();
		} else {
			editor = AppContext.getContext().getSharedPreferences(filename, Context.MODE_PRIVATE).edit();
		}
		if (editor != null) {
			editor.remove(key);
			editor.commit();
		}
	}

	public static boolean getBoolean(String filename, String key, boolean defValue) {
		SharedPreferences sp = null;
		if (AppContext.getContext() == null || TextUtils.isEmpty(filename)) {
			sp = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
		} else {
			sp = AppContext.getContext().getSharedPreferences(filename, Context.MODE_PRIVATE);
		}

		return sp.getBoolean(key, defValue);
	}

	/**
	 * True for a key of any stored type, including one holding an empty string.
	 */
	public static boolean contains(String filename, String key) {
		SharedPreferences sp = null;
		if (AppContext.getContext() == null || TextUtils.isEmpty(filename)) {
			sp = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
		} else {
			sp = AppContext.getContext().getSharedPreferences(filename, Context.MODE_PRIVATE);
		}

		return sp.contains(key);
	}

	public static String getDecryptedString(String filename, String key, String defValue) {
		String cipherKey = CipherKeys.decode(KeyTable.codes, KeyTable.indexes, 203);
		String encryptedKey = CryptoUtil.encryptUrlSafe(cipherKey, key);
		// When the entry is missing, getString returns defValue, and that value goes on to the
		// empty check and decryption below.
		String encryptedValue = getString(filename, encryptedKey, defValue);
		// Null or empty text returns an empty string rather than defValue.
		if (!TextUtils.isEmpty(encryptedValue)) {
			return CryptoUtil.decryptUrlSafe(cipherKey, encryptedValue);
		}
		return "";
	}

	public static void clear(String filename) {
		SharedPreferences.Editor editor = null;
		if (AppContext.getContext() == null || TextUtils.isEmpty(filename)) {
			editor = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).edit();
		} else {
			editor = AppContext.getContext().getSharedPreferences(filename, Context.MODE_PRIVATE).edit();
		}
		if (editor != null) {
			// Removes every entry in the chosen file, or in the default preferences when filename
			// is empty.
			editor.clear().commit();
		}
	}
}
