/*
 * Outcomes of FTP uploads, each with a code from 0 to 10 and a description; FtpController reports
 * FAILED when connecting or transferring throws an IOException.
 */
package com.torrono.ott.lib.base.common.comm.ftp;

public enum FtpUploadStatus {
	CREATE_REMOTE_DIRECTORY_SUCCESS(0, "success to create remote directory"),

	CREATE_REMOTE_DIRECTORY_FAILED(1, "fail to create remote directory"),

	DELETE_REMOTE_FAILED(2, "fail to delete remote file"),

	UPLOAD_NEW_SUCCESS(3, "success to upload new file"),

	UPLOAD_NEW_FAILED(4, "failed to upload new file"),

	UPLOAD_BREAK_SUCCESS(5, "success to upload break file"),

	UPLOAD_BREAK_FAILED(6, "fail to upload break file"),

	REMOTE_FILE_EXIST(7, "remote file existed"),

	REMOTE_FILE_BIGGER_LOCAL(8, "remote file length greater than local file"),

	FAILED(9, "unknow the reason"),

	CANCEL(10, "cancel");

	private int mCode;

	private String mDescription;

	private FtpUploadStatus(int code, String description) {
		mCode = code;
		mDescription = description;
	}

	public int getmCode() {
		return mCode;
	}

	/**
	 * Enum constants are shared by the whole process, so these setters change the value for every
	 * user.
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
	 * Delegates to EnumUtils.fromEnumProperty on mCode, returning null when no constant matches.
	 */
	public static FtpUploadStatus getInstanceFromCode(int code) {
		return EnumUtils.fromEnumProperty(FtpUploadStatus.class, "mCode", code);
	}
}
