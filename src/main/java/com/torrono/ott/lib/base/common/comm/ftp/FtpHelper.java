package com.torrono.ott.lib.base.common.comm.ftp;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * One transfer over a connected FTP client. A file partly transferred before is resumed from where it
 * stopped; cancel() ends the transfer at its next block.
 */
public class FtpHelper {
	private volatile boolean mCanceled;

	public void cancel() {
		mCanceled = true;
	}

	public FtpUploadStatus upload(FTPClient ftp, int localId, String local, String remote,
			IFtpUploadProgressListener listener) throws IOException {
		File file = new File(local);
		FTPFile[] existing = ftp.listFiles(remote);
		long remoteSize = existing.length == 1 ? existing[0].getSize() : 0;
		if (remoteSize == file.length()) {
			return FtpUploadStatus.REMOTE_FILE_EXIST;
		}
		if (remoteSize > file.length()) {
			return FtpUploadStatus.REMOTE_FILE_BIGGER_LOCAL;
		}
		int slash = remote.lastIndexOf('/');
		boolean entered = slash > 0 && ftp.changeWorkingDirectory(remote.substring(0, slash));
		if (slash > 0 && !entered
				&& !ftp.makeDirectory(remote.substring(0, slash))) {
			return FtpUploadStatus.CREATE_REMOTE_DIRECTORY_FAILED;
		}
		ftp.setRestartOffset(remoteSize);
		RandomAccessFile in = new RandomAccessFile(file, "r");
		in.seek(remoteSize);
		OutputStream out = ftp.storeFileStream(entered ? remote.substring(slash + 1) : remote);
		if (out == null) {
			in.close();
			return remoteSize > 0 ? FtpUploadStatus.UPLOAD_BREAK_FAILED : FtpUploadStatus.UPLOAD_NEW_FAILED;
		}
		long done = remoteSize;
		byte[] buffer = new byte[8192];
		try {
			for (int n; !mCanceled && (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				done += n;
				if (listener != null) {
					listener.onFtpUploadProgressChanged(localId, done * 100 / Math.max(file.length(), 1));
				}
			}
		} finally {
			out.close();
			in.close();
		}
		boolean ok = ftp.completePendingCommand();
		if (mCanceled) {
			return FtpUploadStatus.CANCEL;
		}
		if (remoteSize > 0) {
			return ok ? FtpUploadStatus.UPLOAD_BREAK_SUCCESS : FtpUploadStatus.UPLOAD_BREAK_FAILED;
		}
		return ok ? FtpUploadStatus.UPLOAD_NEW_SUCCESS : FtpUploadStatus.UPLOAD_NEW_FAILED;
	}

	public FtpDownloadStatus download(FTPClient ftp, String remote, String local,
			IFtpDownloadProgressListener listener) throws IOException {
		FTPFile[] files = ftp.listFiles(remote);
		if (files.length != 1) {
			return FtpDownloadStatus.REMOTE_FILE_NOEXIST;
		}
		long remoteSize = files[0].getSize();
		File file = new File(local);
		long localSize = file.exists() ? file.length() : 0;
		if (localSize > remoteSize) {
			return FtpDownloadStatus.LOCAL_SIZE_BIGGER_REMOTE;
		}
		ftp.setRestartOffset(localSize);
		InputStream in = ftp.retrieveFileStream(remote);
		if (in == null) {
			return localSize > 0 ? FtpDownloadStatus.DOWNLOAD_BREAK_FAILED : FtpDownloadStatus.DOWNLOAD_NEW_FAILED;
		}
		OutputStream out;
		try {
			out = new FileOutputStream(file, localSize > 0);
		} catch (IOException e) {
			in.close();
			ftp.completePendingCommand();
			throw e;
		}
		long done = localSize;
		byte[] buffer = new byte[8192];
		try {
			for (int n; !mCanceled && (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				done += n;
				if (listener != null) {
					listener.onFtpDownloadProgressChanged(file.getName(), done * 100 / Math.max(remoteSize, 1));
				}
			}
		} finally {
			out.close();
			in.close();
		}
		boolean ok = ftp.completePendingCommand();
		if (mCanceled) {
			return FtpDownloadStatus.CANCEL;
		}
		if (localSize > 0) {
			return ok ? FtpDownloadStatus.DOWNLOAD_BREAK_SUCCESS : FtpDownloadStatus.DOWNLOAD_BREAK_FAILED;
		}
		return ok ? FtpDownloadStatus.DOWNLOAD_NEW_SUCCESS : FtpDownloadStatus.DOWNLOAD_NEW_FAILED;
	}
}
