/*
 * Removes a fixed list of SQL, script and markup keywords from input strings case-insensitively,
 * repeating until no more match. It then replaces braces, tabs, line breaks and quotes with HTML
 * or full-width substitutes.
 */
package com.torrono.ott.lib.base.common.util;

public class CommonFilter {

	public static String filterString(String str) {
		if(null != str) {
			String[] keys = {"insert ", "delete ", "update ", "select ", 
					"sleep\\(", "sysdate\\(", "now\\(", "<script", "script>", 
					"%3Cscript", "%3cscript", "script%3E", "script%3e", "%3CSCRIPT",
					"object", "window", "\\.xml", "\\.ini", "or ", "and ",
					"<frame", "frame>", "<FRAME", "%3Cframe", "frame%3E", "frame%3e", "%3CFRAME",
					"<iframe", "iframe>", "%3Ciframe", "iframe%3E", "iframe%3e", "<IFRAME", "%3CIFRAME",
					"prompt", 
					"<acx", "%3Cacx", "%3cacx", "acx>", "acx%3E", "acx%3e"};
			
			// 科普下：正则中以下字符需要进行转译：\{}?+()[]
			String prev;
			// Repeats until a full pass changes nothing, so removals cannot join into a new
			// keyword, e.g. "selselect ect " becomes "select " and then "" on the second pass.
			do {
				prev = str;
				for (String key : keys) {
					// Keys are regular expressions, so "(?i)" makes each one case-insensitive, and
					// "(" and "." are escaped in the list.
					key = "(?i)" + key;
					str = str.replaceAll(key, "");
				}
			} while (!str.equals(prev));
			
			// 特殊字符处理
			str = str.replaceAll("\\{", "｛")
					.replaceAll("\t", " ")  
	                .replaceAll("\r\n", "\n")  
	                .replaceAll("\n", "<br/>")  
	                .replaceAll("'", "&#39;")  
	                .replaceAll("\"", "&quot;")
	                .replaceAll("\\}", "\ufe5c").trim();
		}
		
		return str;
	}
	
	/**
	 * Filters the array in place and returns the same array; null elements stay null.
	 */
	public static String[] filterString(String[] strs) {
		if(null == strs) {
			return null;
		}
		
		for(int i=0; i<strs.length; i++) {
			strs[i] = filterString(strs[i]);
		}
		
		return strs;
	}

}
