/*
 * Runs FTP transfers against one server through Apache Commons Net, and every transfer or listing
 * opens its own connection with initFTPClient and closes it with releaseFTPClient in a finally
 * block. Uploads are queued: upload records the id and paths and starts the task only when none is
 * running. Each worker thread drops its entry when done and posts to mUploadHandler, which starts
 * the next queued id or clears mIsBusy. mUploadInfoMap locks the queue list and path map, and
 * mUploadHelpers holds running helpers for cancelling. Downloads and listings block the caller's
 * thread.
 */
package com.torrono.ott.lib.base.common.comm.ftp;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class FtpController implements IFtpClient {

	private static FtpController mInstance;
	
	// 默认的服务器编码
	private static String DEAFULT_REMOTE_CHARSET = "utf-8";

	private FTPClientConfig mFtpClientConfig;
	private String mHost;
	private String mUsername;
	private String mPassword;
	private int mPort;

	/**
	 * Ids waiting or running, in arrival order; index 0 is the next to start, and a repeated id
	 * appears once per upload call.
	 */
	private ArrayList<Integer> mUploadInfoKeys;
	/**
	 * Paths per id, read by the handler when it starts that id; also the lock guarding
	 * mUploadInfoKeys.
	 */
	private HashMap<Integer, FtpUploadInfo> mUploadInfoMap;
	private HashMap<Integer, FtpHelper> mUploadHelpers;
	private IFtpUploadResponseListener mUploadResponseListener;
	private IFtpUploadProgressListener mUploadProgressListener;
	private boolean mIsBusy;

	private IFtpDownloadProgressListener mDownloadProgressListener;

	private FtpController() {
		initUpload();
	}

	/**
	 * The first call also creates mUploadHandler with the no-argument Handler constructor, so it
	 * must come from a thread with a Looper, and queued uploads are started on that thread.
	 */
	public static FtpController getInstance() {
		if (mInstance == null) {
			mInstance = new FtpController();
		}
		return mInstance;
	}

	private void initUpload() {
		mUploadInfoKeys = new ArrayList<Integer>();
		mUploadInfoMap = new HashMap<Integer, FtpUploadInfo>();
		mUploadHelpers = new HashMap<Integer, FtpHelper>();
	}

	/**
	 * If any argument is null or port is 0, the whole call is ignored and earlier values stay.
	 */
	public void setFtpServerInfo(String host, int port, String username, String password) {
		if (host != null && port != 0 && username != null && password != null) {
			this.mHost = host;
			this.mPort = port;
			this.mUsername = username;
			this.mPassword = password;
		}
	}

	public ArrayList<Integer> getUploadKeys() {
		return mUploadInfoKeys;
	}

	public void setFtpUploadProgressListener(IFtpUploadProgressListener l) {
		mUploadProgressListener = l;
	}

	public void setFtpUploadResponseListener(IFtpUploadResponseListener l) {
		mUploadResponseListener = l;
	}

	/**
	 * Returns at once; if either path is null nothing happens. Example: upload(5) while idle
	 * queues [5] and starts 5, while upload(7) during that makes [5, 7] and waits for 5's worker
	 * to post to the handler.
	 */
	@Override
	public void upload(int localId, String remote, String local) throws IOException {
		if (remote != null && local != null) {
			if (mUploadInfoMap != null) {
				synchronized (mUploadInfoMap) {
					FtpUploadInfo info = new FtpUploadInfo();
					info.mLocalPath = local;
					info.mRemotePath = remote;

					if (mUploadInfoKeys != null) {
						mUploadInfoKeys.add(localId);
					}

					mUploadInfoMap.put(localId, info);
				}
			}

			if (!mIsBusy) {
				Log.i("info", " not busy");
				uploadI(localId, remote, local);
			}
		}
	}

	/**
	 * Marks the controller busy and runs one upload on a new thread. The finally block always
	 * drops the task from the queue and helper map (its paths too, unless the same id is queued
	 * again), then posts the handler to start the next one.
	 */
	public void uploadI(final int localId, final String remote, final String local) {
		// Set before the thread starts, so upload calls arriving meanwhile only queue.
		mIsBusy = true;

		new Thread(new Runnable() {
			
			@Override
			public void run() {
				FTPClient ftp = null;
				FtpUploadStatus result;
				try {
					// A connect or login failure skips the helper and is reported as FAILED.
					ftp = initFTPClient();
					FtpHelper helper = new FtpHelper();

					synchronized (mUploadHelpers) {
						mUploadHelpers.put(localId, helper);
					}

					result = helper.upload(ftp, localId, local, remote, mUploadProgressListener);
				} catch (IOException e) {
					e.printStackTrace();
					result = FtpUploadStatus.FAILED;
				} finally {
					try {
						releaseFTPClient(ftp);
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					if (mUploadInfoMap != null) {
						synchronized (mUploadInfoMap) {
							if (mUploadInfoKeys != null) {
								// The Integer cast selects remove(Object), dropping the first
								// occurrence of the id rather than the element at index localId.
								mUploadInfoKeys.remove((Integer) localId);
							}
							// A repeated localId still queued keeps its paths for its own run.
							if (mUploadInfoKeys == null || !mUploadInfoKeys.contains(localId)) {
								mUploadInfoMap.remove(localId);
							}
						}
					}

					synchronized (mUploadHelpers) {
						mUploadHelpers.remove(localId);
					}

					// After 300 ms the handler starts the next queued id or clears mIsBusy.
					mUploadHandler.sendEmptyMessageDelayed(0, 300);
				}

				// Called on this worker thread after cleanup, so the next upload may already be
				// running.
				if (mUploadResponseListener != null) {
					mUploadResponseListener.onResponse(localId, result);
				}
			}
		}).start();

	}

	/**
	 * A running upload is stopped through its helper; a waiting id is instead dropped from the
	 * queue, so the handler never starts it.
	 */
	public void cancelUpload(int id) {
		if (mUploadHelpers != null && mUploadInfoKeys != null) {
			synchronized (mUploadHelpers) {
				FtpHelper helper = mUploadHelpers.get(id);
				if (helper != null) {
					helper.cancel();
				} else {
					mUploadInfoKeys.remove((Integer) id);
				}
			}
		}
	}

	/**
	 * Takes the same steps as cancelUpload.
	 */
	public void pauseUpload(int id) {
		if (mUploadHelpers != null && mUploadInfoKeys != null) {
			synchronized (mUploadHelpers) {
				FtpHelper helper = mUploadHelpers.get(id);
				if (helper != null) {
					helper.cancel();
				} else {
					mUploadInfoKeys.remove((Integer) id);
				}
			}
		}
	}

	/**
	 * Blocks while downloading over a fresh connection with mDownloadProgressListener; an
	 * IOException is rethrown wrapped after the connection is released.
	 */
	@Override
	public FtpDownloadStatus download(String local, String remote) throws IOException {
		FtpDownloadStatus result;
		FTPClient ftp = null;
		try {
			ftp = initFTPClient();
			FtpHelper helper = new FtpHelper();

			result = helper.download(ftp, remote, local, mDownloadProgressListener);
		} catch (IOException e) {
			e.printStackTrace();
			throw new IOException(e);
		} finally {
			releaseFTPClient(ftp);
		}

		return result;
	}

	/**
	 * Each plain file uses its own extra connection through downloadFile while the listing
	 * connection stays open. Only DOWNLOAD_NEW_SUCCESS results are collected, as remote paths, and
	 * they go to writeLinesToFile when localTmpFile is non-null and the list is not empty.
	 */
	@Override
	public Collection<String> downloadList(String localDir, String remoteDir, String localTmpFile)
			throws IOException {
		// 成功下载的远程文件路径列表
		Collection<String> fileNamesCol = new ArrayList<String>();
		FTPClient ftp = null;
		try {
			ftp = initFTPClient();
			ftp.changeWorkingDirectory(remoteDir);
			FTPFile[] ftpfiles = ftp.listFiles();

			if (!ArrayUtils.isEmpty(ftpfiles)) {
				for (FTPFile ftpfile : ftpfiles) {
					if (!isPlainFileName(ftpfile.getName())) {
						continue;
					}
					String remoteFilePath = remoteDir + File.separator + ftpfile.getName();
					String localFilePath = localDir + File.separator + ftpfile.getName();
					System.out.println("remoteFilePath =" + remoteFilePath + " localFilePath=" + localFilePath);
					FtpDownloadStatus downStatus = downloadFile(remoteFilePath, localFilePath);
					if (downStatus == FtpDownloadStatus.DOWNLOAD_NEW_SUCCESS) {
						fileNamesCol.add(remoteFilePath);
					}
				}
			}

			if (CollectionUtils.isNotEmpty(fileNamesCol) && localTmpFile != null) {
				FileOperateUtils.writeLinesToFile(fileNamesCol, localTmpFile);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new IOException(e);
		} finally {
			releaseFTPClient(ftp);
		}

		return fileNamesCol;
	}

	/**
	 * Accepts only a single non-empty path component: "", "." and "a/b.txt" (File yields "b.txt")
	 * are rejected, while "b.txt" passes.
	 */
	private static boolean isPlainFileName(String name) {
		return name != null && name.length() > 0 && !".".equals(name) && !"..".equals(name)
				&& name.equals(new File(name).getName());
	}

	@Override
	public FTPFile[] fileList(String remoteDir) throws IOException {
		FTPFile[] files;
		FTPClient ftp = null;
		try {
			ftp = initFTPClient();
			ftp.changeWorkingDirectory(remoteDir);
			files = ftp.listFiles(remoteDir);
		} catch (IOException e) {
			e.printStackTrace();
			throw new IOException(e);
		} finally {
			releaseFTPClient(ftp);
		}

		return files;
	}

	public FtpDownloadStatus downloadFile(String remote, String local) throws IOException {
		FTPClient ftp = null;
		FtpDownloadStatus result;
		try {
			ftp = initFTPClient();
			FtpHelper helper = new FtpHelper();
			result = helper.download(ftp, remote, local, null);
		} catch (IOException e) {
			e.printStackTrace();
			throw new IOException(e);
		} finally {
			releaseFTPClient(ftp);
		}

		return result;
	}

	/**
	 * 初始化FTP客户端
	 */
	public FTPClient initFTPClient() throws IOException {
		// Each call builds a new client from the current fields, and the caller must hand it to
		// releaseFTPClient.
		FTPClient ftp = new FTPClient();
		ftp.setDataTimeout(2 * 3600);
		Log.i("info", "serser host is " + mHost + " port is " + mPort + " user is " + mUsername);
		// The static charset is read here, so changing it affects only later connections.
		ftp.setControlEncoding(DEAFULT_REMOTE_CHARSET);
		ftp.setDefaultPort(mPort);
		ftp.setListHiddenFiles(false);
		// 连接Ftp服务器
		ftp.connect(mHost, mPort);
		int reply = ftp.getReplyCode();
		if (!FTPReply.isPositiveCompletion(reply)) {
			ftp.disconnect();
		}

		// On a rejected login the connection is closed here and an IOException is thrown, leaving
		// the caller nothing to release.
		if (!ftp.login(mUsername, mPassword)) {
			ftp.quit();
			ftp.disconnect();
			Log.i("info", "连接FTP服务器用户或者密码失败：：" + ftp.getReplyString());
			throw new IOException("Cant Authentificate to FTP-Server");
		}

		/** set transfer mode with BINARY_FILE_TYPE */
		ftp.setFileType(FTP.BINARY_FILE_TYPE);
		Log.i("info", "server is on");

		return ftp;
	}

	public void releaseFTPClient(FTPClient ftp) throws IOException {
		// A null client, left when initFTPClient threw, is ignored.
		if (ftp != null) {
			ftp.logout();
			if (ftp.isConnected()) {
				ftp.disconnect();
			}
		}
	}

	// 上一个上传结束后，启动队列中的下一个上传
	private Handler mUploadHandler = new Handler() {
		// The finished id was removed before the post, so index 0 is the next waiting id; an empty
		// queue clears mIsBusy, so the next upload call starts at once.
		@Override
		public void handleMessage(Message msg) {
			if (mUploadInfoKeys.size() > 0) {
				if (mUploadInfoKeys != null && mUploadInfoMap != null) {
					synchronized (mUploadInfoMap) {
						int key = (Integer) mUploadInfoKeys.get(0);
						FtpUploadInfo info = mUploadInfoMap.get(key);
						if (info != null) {
							uploadI(key, info.mRemotePath, info.mLocalPath);
						}
					}
				}
			} else {
				mIsBusy = false;
			}
		}
	};

	public String getDEAFULT_REMOTE_CHARSET() {
		return DEAFULT_REMOTE_CHARSET;
	}

	public void setDEAFULT_REMOTE_CHARSET(String dEAFULT_REMOTE_CHARSET) {
		DEAFULT_REMOTE_CHARSET = dEAFULT_REMOTE_CHARSET;
	}

	public FTPClientConfig getmFtpClientConfig() {
		// Picks NT for an os.name of "Windows XP" and UNIX for "Linux", ignoring case; other names
		// keep the last stored config.
		String osname = System.getProperties().getProperty("os.name");
		if (osname.equalsIgnoreCase("Windows XP")) {
			mFtpClientConfig = new FTPClientConfig(FTPClientConfig.SYST_NT);
		} else if (osname.equalsIgnoreCase("Linux")) {
			mFtpClientConfig = new FTPClientConfig(FTPClientConfig.SYST_UNIX);
		}
		return mFtpClientConfig;
	}

	public void setmFtpClientConfig(FTPClientConfig mFtpClientConfig) {
		this.mFtpClientConfig = mFtpClientConfig;
	}

	public String getmHost() {
		return mHost;
	}

	public void setmHost(String mHost) {
		this.mHost = mHost;
	}

	public String getmUsername() {
		return mUsername;
	}

	public void setmUsername(String mUsername) {
		this.mUsername = mUsername;
	}

	public String getmPassword() {
		return mPassword;
	}

	public void setmPassword(String mPassword) {
		this.mPassword = mPassword;
	}

	public int getmPort() {
		return mPort;
	}

	public void setmPort(int mPort) {
		this.mPort = mPort;
	}

}
