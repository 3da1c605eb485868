package com.torrono.ott.lib.universal.common.download;

/** The state of one download, as DownloadMessageUtil saves and reads it. */
public class DownloadMessage {
	public int mType;
	public long mPosition;
	public long mTotal;
	public Exception mException;
	public int mStatus;
	public Object mTag;
	public String mRemoteurl;
	public int mDownloadType;
	public String mSavePath;
}
