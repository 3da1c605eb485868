/*
 * Holds the SDK settings read from mirono.properties. init reads each key through PropertiesUtil
 * with an empty string as the default and stores it through its setter. Several fields, such as
 * the b2b URLs, interface version and oemid, have only setters here. isUseAuth is derived from the
 * useAuth text rather than read directly.
 */
package com.mirono.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.mirono.tvutils.PropertiesUtil;

/**
 * Settings from mirono.properties, held in one instance created eagerly. The getters return null
 * until init has run.
 */
public class Config {
	private static Config instance = new Config();

	/**
	 * MironoPlay passes this to OemFactory, where an empty or unknown value selects the Standard
	 * OEM.
	 */
	private String oemType = null;
	private String PROXY_FILE_NAME = null;
	private String PROXY_PORT = null;
	private String PROXY_EXIT_PORT = null;

	private String AUTH_FILE_NAME = null;
	private String AUTH_PORT = null;

	private String INTERFACE_VERSION = null;
	private String oemid = null;

	private String b2bProgramUrl = null;
	private String b2bPlayAuth = null;
	private String b2bImg = null;
	private String b2bUseArea = null;
	private String b2bProductUrl = null;
	private String cityUrl = null;
	private String useAuth = null;
	/**
	 * Set only by setUseAuth, which also keeps the raw useAuth string alongside it.
	 */
	private boolean isUseAuth = false;
	private String sdkVersion = null;

	private Config() {
	}

	public static Config GetInstance() {
		return instance;
	}

	/**
	 * Each call rereads every key and overwrites the fields; no key's value depends on another, so
	 * the order of reads does not matter.
	 */
	public void init(Context context) {
		// 读取配置文件
		PropertiesUtil propertiesUtil = new PropertiesUtil(context,
				"mirono.properties");
		// 初始化oemType
		setOemType(propertiesUtil.getProperty("oemType", ""));
		// 初始化权限文件名和端口
		setAUTH_PORT(propertiesUtil.getProperty("authport", ""));
		setAUTH_FILE_NAME(propertiesUtil.getProperty("authfilename", ""));
		// 初始化代理
		setPROXY_PORT(propertiesUtil.getProperty("proxyport", ""));
		setPROXY_EXIT_PORT(propertiesUtil.getProperty("proxyexitport", ""));
		setPROXY_FILE_NAME(propertiesUtil.getProperty("proxyfilename", ""));
		// 接口版本号
		setINTERFACE_VERSION(propertiesUtil.getProperty("interfaceVersion", ""));
		// oemid
		setOemid(propertiesUtil.getProperty("oemid", ""));

		setB2bProgramUrl(propertiesUtil.getProperty("b2bprogramurl", ""));

		setB2bPlayAuth(propertiesUtil.getProperty("b2bplayauth", ""));

		setB2bImg(propertiesUtil.getProperty("b2bplayimg", ""));

		setB2bUseArea(propertiesUtil.getProperty("b2busearea", ""));

		setB2bProductUrl(propertiesUtil.getProperty("b2bproducturl", ""));

		setCityUrl(propertiesUtil.getProperty("b2bcity", ""));
		
		// MironoPlay reads isUseAuth right after init to decide whether to set up auth.
		setUseAuth(propertiesUtil.getProperty("useAuth", ""));

		// MironoPlay compares this with the stored version to decide whether auth and proxy files
		// are removed.
		setSdkVersion(propertiesUtil.getProperty("sdkVersion", ""));
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public boolean isUseAuth() {
		return isUseAuth;
	}

	/**
	 * isUseAuth becomes true only for exactly "1"; any other non-empty value sets it false, and
	 * null or empty leaves the previous value, which starts false. For example, "1" gives true,
	 * "yes" gives false, and "" after an earlier "1" keeps true.
	 */
	public void setUseAuth(String useAuth) {
		this.useAuth = useAuth;
		if(!TextUtils.isEmpty(useAuth)){
			if("1".equals(useAuth)){
				isUseAuth=true;
			}else{
				isUseAuth=false;
			}
		}
	}

	public void setCityUrl(String cityUrl) {
		this.cityUrl = cityUrl;
	}

	public void setB2bProductUrl(String b2bProductUrl) {
		this.b2bProductUrl = b2bProductUrl;
	}

	public void setB2bUseArea(String b2bUseArea) {
		this.b2bUseArea = b2bUseArea;
	}

	public void setB2bImg(String b2bImg) {
		this.b2bImg = b2bImg;
	}

	public void setB2bPlayAuth(String b2bPlayAuth) {
		this.b2bPlayAuth = b2bPlayAuth;
	}

	public void setB2bProgramUrl(String b2bProgramUrl) {
		this.b2bProgramUrl = b2bProgramUrl;
	}

	public void setOemid(String oemid) {
		this.oemid = oemid;
	}

	public String getOemType() {
		return oemType;
	}

	public void setOemType(String oemType) {
		this.oemType = oemType;
	}

	public void setINTERFACE_VERSION(String iNTERFACE_VERSION) {
		INTERFACE_VERSION = iNTERFACE_VERSION;
	}

	public String getPROXY_FILE_NAME() {
		return PROXY_FILE_NAME;
	}

	public void setPROXY_FILE_NAME(String pROXY_FILE_NAME) {
		PROXY_FILE_NAME = pROXY_FILE_NAME;
	}

	public String getPROXY_PORT() {
		return PROXY_PORT;
	}

	public void setPROXY_PORT(String pROXY_PORT) {
		PROXY_PORT = pROXY_PORT;
	}

	public String getPROXY_EXIT_PORT() {
		return PROXY_EXIT_PORT;
	}

	public void setPROXY_EXIT_PORT(String pROXY_EXIT_PORT) {
		PROXY_EXIT_PORT = pROXY_EXIT_PORT;
	}

	public String getAUTH_FILE_NAME() {
		return AUTH_FILE_NAME;
	}

	public void setAUTH_FILE_NAME(String aUTH_FILE_NAME) {
		AUTH_FILE_NAME = aUTH_FILE_NAME;
	}

	public String getAUTH_PORT() {
		return AUTH_PORT;
	}

	public void setAUTH_PORT(String aUTH_PORT) {
		AUTH_PORT = aUTH_PORT;
	}

}
