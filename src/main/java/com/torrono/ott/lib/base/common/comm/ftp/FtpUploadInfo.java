/*
 * Local and remote paths of one upload queued in FtpController.
 */
package com.torrono.ott.lib.base.common.comm.ftp;

public class FtpUploadInfo {
	public String mLocalPath;

	public String mRemotePath;
}
