/*
 * Wraps one shared Gson instance for converting between objects and JSON text.
 */
package app.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {
	public static Gson gson = new Gson(); 
	
	/**
	 * A null string yields null without calling Gson; passing a Type lets generic targets keep
	 * their type arguments.
	 */
	public static <T> T fromJson(String json, Type typeOfT) {
		if (json == null) {
			return null;
		}
		return gson.fromJson(json, typeOfT);
	}
	
	public static String toJson(Object src) {
		return gson.toJson(src);
	}	

	public static Gson getGson() {
		return gson;
	}	
}
