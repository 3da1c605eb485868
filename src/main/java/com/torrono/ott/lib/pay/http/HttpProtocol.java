/*
 * Turns numeric request commands into full endpoint URLs. The private constructor fills a static
 * map once, joining each relative path to the fixed host with a slash. getUrlFromCommand returns
 * null for any command that was never registered. HttpManager treats a null URL as a request not
 * to send, so a command that is missing here is silently dropped. The same command numbers also
 * key the listener and thread maps in HttpManager, so each number must stay unique.
 */
package com.torrono.ott.lib.pay.http;

import java.util.HashMap;

public class HttpProtocol implements IHttpProtocol {
	/**
	 * Each command constant needs a matching put in loadCommand, or its lookup returns null and
	 * requests for it are dropped.
	 */
	public static final int COMMAND_GET_CONFIG = 1;
	public static final int COMMAND_UPLOAD_FILE = 2;
	public static final int COMMAND_UNITED_ORDER_AUTH = 100001;
	public static final int COMMAND_UNITED_ORDER_ADD = 100002;
	public static final int COMMAND_UNITED_ORDER_GET_STATUS = 100003;
	public static final int COMMAND_UNITED_ORDER_CANCEL_RENEW = 100004;
	public static final int COMMAND_UNITED_ORDER_HISTORY_LIST = 100005;
	public static final int COMMAND_UNITED_ORDER_UNEXPIRED_LIST = 100006;
	public static final int COMMAND_UNITED_ORDER_TEST_PAY_SUCCESS = 100007;
    public static final int COMMAND_UNITED_ORDER_TEST_PAY_FAIL = 100008;

    public static final String URI_GET_CONFIG = "GetConfig";
    public static final String URI_UPLOAD_FILE = "http/upload";
    public static final String URI_UNITED_ORDER_AUTH = "united/order/auth";
    public static final String URI_UNITED_ORDER_ADD = "united/order/add";
    public static final String URI_UNITED_ORDER_GET_STATUS = "united/order/get";
    public static final String URI_UNITED_ORDER_CANCEL_RENEW = "united/order/cancel-renew";
    public static final String URI_UNITED_ORDER_HISTORY_LIST = "united/order/history-list";
    public static final String URI_UNITED_ORDER_UNEXPIRED_LIST = "united/order/unexpired-list";
    public static final String URI_UNITED_ORDER_TEST_PAY_SUCCESS = "paytest/success";
    public static final String URI_UNITED_ORDER_TEST_PAY_FAIL = "paytest/failure";

	private static HttpProtocol mInstance;
	/**
	 * Static, so every instance shares it; initCommandHashMap fills it only while it is still
	 * null.
	 */
	private static HashMap<Integer, String> mCommandInterfacesHashMap;
	
	private static final String HTTP_HOST = "http://trade.vendor.example:5000/v1";
	
	public static HttpProtocol getInstance() {
		if (mInstance == null)
			mInstance = new HttpProtocol();
		return mInstance;
	}

	private HttpProtocol() {
		initCommandHashMap();
	}

	@Override
	public String getHost() {
		return HTTP_HOST;
	}

	@Override
	public String getUrlFromCommand(int command) {
		// For example COMMAND_GET_CONFIG maps to the host plus "/GetConfig", while an unlisted
		// number such as 3 returns null.
		return mCommandInterfacesHashMap == null ? null : mCommandInterfacesHashMap.get(command);
	}

	private void initCommandHashMap() {
		if (mCommandInterfacesHashMap == null) {
			mCommandInterfacesHashMap = new HashMap<Integer, String>();
			loadCommand();
		}
	}

	/**
	 * 添加协议到列表中
	 */
	private void loadCommand() {
		// Each put pairs a command constant with its path expanded by getFullUrl, so the map holds
		// complete URLs ready for HttpManager.
		if (mCommandInterfacesHashMap != null) {
			mCommandInterfacesHashMap.put(COMMAND_GET_CONFIG, getFullUrl(URI_GET_CONFIG));
			mCommandInterfacesHashMap.put(COMMAND_UPLOAD_FILE, getFullUrl(URI_UPLOAD_FILE));
			mCommandInterfacesHashMap.put(COMMAND_UNITED_ORDER_AUTH, getFullUrl(URI_UNITED_ORDER_AUTH));
			mCommandInterfacesHashMap.put(COMMAND_UNITED_ORDER_ADD, getFullUrl(URI_UNITED_ORDER_ADD));
			mCommandInterfacesHashMap.put(COMMAND_UNITED_ORDER_GET_STATUS, getFullUrl(URI_UNITED_ORDER_GET_STATUS));
			mCommandInterfacesHashMap.put(COMMAND_UNITED_ORDER_CANCEL_RENEW, getFullUrl(URI_UNITED_ORDER_CANCEL_RENEW));
			mCommandInterfacesHashMap.put(COMMAND_UNITED_ORDER_HISTORY_LIST, getFullUrl(URI_UNITED_ORDER_HISTORY_LIST));
			mCommandInterfacesHashMap.put(COMMAND_UNITED_ORDER_UNEXPIRED_LIST, getFullUrl(URI_UNITED_ORDER_UNEXPIRED_LIST));
			mCommandInterfacesHashMap.put(COMMAND_UNITED_ORDER_TEST_PAY_SUCCESS, getFullUrl(URI_UNITED_ORDER_TEST_PAY_SUCCESS));
			mCommandInterfacesHashMap.put(COMMAND_UNITED_ORDER_TEST_PAY_FAIL, getFullUrl(URI_UNITED_ORDER_TEST_PAY_FAIL));
		}
	}
	
	/**
	 * A null path gives the bare host, and an absolute http or https address passes through
	 * unchanged. Otherwise a slash is inserted, so "united/order/add" becomes the host followed by
	 * "/united/order/add".
	 */
	private String getFullUrl(String uri) {
	    if (uri == null) {
	        return getHost();
	    } else if (uri.startsWith("http://") || uri.startsWith("https://"))
	        return uri;
	    else
	        return getHost() + "/" + uri;
	}
}
