package com.torrono.ott.lib.base.common.comm.ftp;

/**
 * Only download() reports here. downloadList and downloadFile pass no listener.
 */
public interface IFtpDownloadProgressListener {
	/**
	 * 下载进度回调方法
	 * 
	 * @param fileName
	 *            下载文件名
	 * @param progressSize
	 *            下载的进度
	 */
	public void onFtpDownloadProgressChanged(String fileName, long progressSize);
}
