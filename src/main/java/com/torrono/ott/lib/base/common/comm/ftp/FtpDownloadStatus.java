/*
 * Outcomes of FTP downloads, each with a code from 0 to 10 and a description; FtpController counts
 * only DOWNLOAD_NEW_SUCCESS as a downloaded file in its list.
 */
package com.torrono.ott.lib.base.common.comm.ftp;

public enum FtpDownloadStatus {
	REMOTE_FILE_NOEXIST(0, "remote file noexist"),

	DOWNLOAD_NEW_SUCCESS(1, "download new file success"),

	DOWNLOAD_NEW_FAILED(2, "download new file failed"),

	DOWNLOAD_BREAK_SUCCESS(3, "download break file success"),

	DOWNLOAD_BREAK_FAILED(4, "download break file failed"),

	DOWNLOAD_BATCH_SUCCESS(5, "download batch files success"),

	DOWNLOAD_BATCH_FAILED(6, "download batch files failed"),

	DOWNLOAD_BATCH_FAILED_SUCCESS(7, "download batch files failed partial"),

	LOCAL_SIZE_BIGGER_REMOTE(8, "local file length greater than remote file"),

	FAILED(9, "unknow the reason"),

	CANCEL(10, "cancel");

	private int mCode;

	private String mDescription;

	private FtpDownloadStatus(int code, String description) {
		mCode = code;
		mDescription = description;
	}

	public int getmCode() {
		return mCode;
	}

	/**
	 * Enum constants are shared by the whole process, so these setters change the value for every
	 * user of the constant.
	 */
	public void setmCode(int mCode) {
		this.mCode = mCode;
	}

	public String getmDescription() {
		return mDescription;
	}

	public void setmDescription(String mDescription) {
		this.mDescription = mDescription;
	}

	/**
	 * Delegates to EnumUtils.fromEnumProperty on the mCode property, which returns null when no
	 * constant matches.
	 */
	public static FtpDownloadStatus getInstanceFromCode(int code) {
		return EnumUtils.fromEnumProperty(FtpDownloadStatus.class, "mCode", code);
	}
}
