package com.torrono.ott.lib.base.common.comm.ftp;

/**
 * Passed into uploads running on worker threads, so UI work must be posted to the main thread.
 */
public interface IFtpUploadProgressListener {
	/**
	 * 上传进度回调方法
	 * 
	 * @param localId
	 *            TaskId
	 * @param progressSize
	 *            上传的进度
	 */
	public void onFtpUploadProgressChanged(int localId, long progressSize);
}
