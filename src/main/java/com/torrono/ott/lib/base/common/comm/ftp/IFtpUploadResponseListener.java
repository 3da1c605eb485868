/*
 * Receives each finished upload's id and status from its worker thread.
 */
package com.torrono.ott.lib.base.common.comm.ftp;

public interface IFtpUploadResponseListener {
	
	public void onResponse(int localId, FtpUploadStatus status);
	
}
