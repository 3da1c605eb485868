/*
 * Static string helpers that read, set and strip parts of URLs with regular expressions, and wrap
 * UTF-8 URL encoding and decoding.
 */
package com.torrono.ott.lib.base.common.util;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class URLUtil {
	
	public static String parent(String url) {
		return url.replaceAll("\\?.*$", "").replaceAll("\\/[^\\/]+?\\/?$", "/");
	}
	
	public static String getParam(String url, String name, String default_value, Boolean decode) {
		if (default_value == null) {
			default_value = "";
		}
		if (decode == null) {
			decode = false;
		}
		
		if (isEmpty(url)) {
			return "";
		}
		if (isEmpty(name)) {
			return "";
		}
		
		// The name goes into the pattern unquoted, so regex characters in it act as regex. The
		// value runs lazily to the next & or the end, so a fragment stays attached. An empty value
		// leaves the default.
		Pattern pattern = Pattern.compile("(\\?|&)"+name+"=(.*?)(&|$)");
		Matcher matcher = pattern.matcher(url);
		
		if (matcher.find()) {
			String value = matcher.group(2);
			if (!isEmpty(value)) {
				if (decode) {
					default_value = decode(value);
				} else {
					default_value = value;
				}
			}
		}
		
		return default_value;
	}

	public static String getParam(String url, String name, String default_value) {
		return getParam(url, name, default_value, null);
	}
	
	public static String getParam(String url, String name) {
		return getParam(url, name, null, null);
	}
	
	public static String getSource(String url) {
		return getParam(url, "source");
	}
	
	public static String getPageName(String url) {
		String result = "";
		// Takes the text after the last slash once the query is gone; a URL with no slash gives an
		// empty string.
		Pattern pattern = Pattern.compile("\\/([^\\/]*?$)");
		Matcher matcher = pattern.matcher(url.replaceAll("\\?.*$", ""));
		if (matcher.find()) {
			result = matcher.group(1);
		}
		return result;
	}
	
	public static String getPageNameNoSuffix(String url) {
		String result = "";
		result = getPageName(url);
		// Cuts from the first dot, so a.b.html gives a.
		result = result.replaceAll("\\..*$", "");
		return result;
	}
	
	public static String setParam(String name, String value, String url, boolean strict) {
		String result = url.replaceAll("#$", "");
		// A ? at position 0 is treated like none, so the pair is appended after a new ?.
		if (result.indexOf("?") <= 0) {
			result += "?"+name+"="+value;
		} else {
			if (result.endsWith("?")) {
				result += name+"="+value;
			} else {
				// Only a present, non-empty value is replaced in place, e.g. p=2 into x?p=1&q=3
				// gives x?p=2&q=3; otherwise a second pair is appended. quoteReplacement keeps $
				// and \ in the new value literal.
				if (strict && !isEmpty(getParam(result, name))) {
					result = result.replaceAll("(\\?|&)"+name+"=([^&]*)(&|$)", "$1"+Matcher.quoteReplacement(name+"="+value)+"$3");
				} else {
					result += "&"+name+"="+value;
				}
			}
		}
		return result;
	}
	
	public static String setParam(String name, String value, String url) {
		return setParam(name, value, url, true);
	}
	
	public static String encode(String str) {
		try {
			return isEmpty(str) ? "" : URLEncoder.encode(str, "utf-8");
		} catch (Exception ex) {}
		return "";
	}
	
	public static String decode(String str) {
		try {
			return isEmpty(str) ? "" : URLDecoder.decode(str, "utf-8");
		} catch (Exception ex) {}
		return "";
	}
	
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
	
	public static boolean notEmpty(String str) {
		return !isEmpty(str);
	}
	
}
