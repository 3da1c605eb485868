/*
 * Wraps the SharedPreferences file named by FILLNAME for five value types: String, Integer,
 * Boolean, Float and Long. put chooses the editor method from the runtime type of value, and get
 * chooses the getter from the type of defValue. A null context makes each method a no-op, or makes
 * it return null.
 */
package com.torrono.ott.lib.universal.common.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SpUtil {

	/**
	 * Not final; every method reads it on each call, so reassigning it sends later calls to
	 * another preferences file.
	 */
	public static String FILLNAME = "config";

	/**
	 * A value of any other type, including null, writes nothing, but commit still runs.
	 */
	public static void put(Context context, String key, Object value) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(FILLNAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			if (value instanceof String) {
				edit.putString(key, (String) value);
			} else if (value instanceof Integer) {
				edit.putInt(key, ((Integer) value).intValue());
			} else if (value instanceof Boolean) {
				edit.putBoolean(key, ((Boolean) value).booleanValue());
			} else if (value instanceof Float) {
				edit.putFloat(key, ((Float) value).floatValue());
			} else if (value instanceof Long) {
				edit.putLong(key, ((Long) value).longValue());
			}
			edit.commit();
		}
	}

	/**
	 * defValue must be non-null and of the stored type; otherwise the result is null. A stored
	 * value of a different type makes the SharedPreferences getter throw ClassCastException.
	 */
	public static Object get(Context context, String key, Object defValue) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(FILLNAME, Context.MODE_PRIVATE);
			if (defValue instanceof String) {
				return sp.getString(key, (String) defValue);
			} else if (defValue instanceof Integer) {
				return sp.getInt(key, ((Integer) defValue).intValue());
			} else if (defValue instanceof Boolean) {
				return sp.getBoolean(key, ((Boolean) defValue).booleanValue());
			} else if (defValue instanceof Float) {
				return sp.getFloat(key, ((Float) defValue).floatValue());
			} else if (defValue instanceof Long) {
				return sp.getLong(key, ((Long) defValue).longValue());
			}
		}
		return null;
	}

	/**
	 * Returns the live map from SharedPreferences.getAll, or null for a null context.
	 */
	public static Map<String, ?> getAll(Context context) {
		if (context == null) {
			return null;
		}
		SharedPreferences sp = context.getSharedPreferences(FILLNAME, Context.MODE_PRIVATE);
		return sp.getAll();
	}

	public static void remove(Context context, String key) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(FILLNAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			edit.remove(key);
			edit.commit();
		}
	}

	/**
	 * Removes every key in the FILLNAME file, not just the ones written through put.
	 */
	public static void clear(Context context) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(FILLNAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			edit.clear();
			edit.commit();
		}
	}

}
