/*
 * Extracts the archive in the app's files directory, named after AppActivity.packageName, into a
 * target folder and reports progress to an UnzipListener. GetFileList runs first to count entries,
 * and its count becomes the denominator for unZip's percentages. Before anything is written, each
 * entry's canonical path is checked against the target folder. Listener code 10002 is sent when
 * the precentDone field is 100, and 10003 when listing fails.
 */
package com.torrono.lrcsparkour.unzip;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.cocos2dx.lua.AppActivity;

@SuppressWarnings("unused")
public class UnzipFromAssets {

	public int precentDone = 0;
	private UnzipMonitor.UnzipListener listener = null;

	public UnzipFromAssets(UnzipMonitor.UnzipListener listener) {
		this.listener = listener;
	}

	/**
	 * Throws unless target resolves to the base folder or below it. With a trailing separator, for
	 * example base "/data/out/", an entry "../x" resolves to "/data/x", which lacks the prefix
	 * "/data/out/" and is rejected.
	 */
	private static void checkInsideFolder(String szTargetFloder, File target) throws IOException {
		String basePath = new File(szTargetFloder).getCanonicalPath();
		String prefix = szTargetFloder.endsWith(File.separator) || szTargetFloder.endsWith("/")
				? basePath + File.separator : basePath;
		String targetPath = target.getCanonicalPath();
		if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
			throw new IOException("Zip entry outside target folder: " + target.getPath());
		}
	}

	private void sendMessage(int percent) {
		listener.onProgress(percent);
		// Tests the field rather than the percent argument, so finishing depends on what
		// precentDone holds at this moment.
		if (precentDone == 100) {
			listener.onFinished(10002);
		}
	}

	public void unZip(Context mContext, String szTargetFloder, long CompressSizeTotal, boolean bDecrypt, String unZipPWD)
			throws IOException {

		File targetFloder = new File(szTargetFloder);
		if (!targetFloder.exists()) targetFloder.mkdirs();

		// ////////// 从内部存储空间解压/////////////////
		String zipName = String.format("%s%s%s.zip", mContext.getFilesDir(), File.separatorChar, AppActivity.packageName);
		File file = new File(zipName);
		InputStream zipInputStream = new FileInputStream(file);

		ZipInputStream unzipinput = null;
		try {
		if (bDecrypt) {
			UnZipDecryptInputStream myStream = new UnZipDecryptInputStream(zipInputStream, unZipPWD);
			unzipinput = new ZipInputStream(myStream);
		} else {
			unzipinput = new ZipInputStream(zipInputStream);
		}

		ZipEntry tempentry = unzipinput.getNextEntry();
		// One 1 MiB buffer is reused for every file entry.
		byte[] temp = new byte[1024 * 1024];

		long CompressProgress = 0;

		while (tempentry != null) {

			// 检查本解压对象是不是一个文件夹类型
			if (tempentry.isDirectory()) {
				// 构造新的文件夹对象
				File f1 = new File(szTargetFloder + tempentry.getName());
				// Runs before mkdir, so an entry cannot create a folder outside the target.
				checkInsideFolder(szTargetFloder, f1);
				// 创建该文件夹
				f1.mkdir();

				// Each directory counts as one step, which matches GetFileList with bIncludeDir
				// true. For example, 3 of 12 gives (3/12)*100 = 25. A total of 0 gives Infinity,
				// which the int cast turns into Integer.MAX_VALUE.
				CompressProgress++;

				// 设置文件解压的当先进度, 百分比形式
				// 发送进度消息到主线程

				int precentDone = (int) (((float) CompressProgress / (float) CompressSizeTotal) * 100);

				sendMessage(precentDone);

			} else {
				String temppath = szTargetFloder + tempentry.getName();
				System.out.println(temppath);
				// 为解压的目标文件在硬盘上创建一个空文件.
				File thefile = new File(temppath);
				checkInsideFolder(szTargetFloder, thefile);

				// Hidden names, which are dot-prefixed on Android, are neither written nor
				// counted, matching GetFileList's count.
				if (!thefile.isHidden()) {
					thefile.createNewFile();

					// 获得一个以写的方式打开该文件的输出流对象
					FileOutputStream thefilestream = new FileOutputStream(thefile);
					try {

					// ZipInputStream returns -1 at the end of the current entry, which ends this
					// loop before getNextEntry moves on.
					int len;

					// 循环读出数据直至解压流的末端
					while ((len = unzipinput.read(temp)) > 0) {
						// 写数据到磁盘文件
						thefilestream.write(temp, 0, len);
					}
					} finally {
						thefilestream.close();
					}

					CompressProgress++;

					// 设置文件解压的当先进度, 百分比形式
					// 发送进度消息到主线程

					int precentDone = (int) (((float) CompressProgress / (float) CompressSizeTotal) * 100);

					sendMessage(precentDone);
				}
			}
			// 获取下一个解压对象
			tempentry = unzipinput.getNextEntry();
		}

		} finally {
			// 解压完成后关闭解压输入流
			if (unzipinput != null) unzipinput.close();
			// The raw stream is closed here too, in case the ZipInputStream was never built.
			zipInputStream.close();
		}

	}

	/**
	 * Counts directories and non-hidden files as the flags select. On an IOException it reports
	 * 10003 to the listener and returns the count reached so far, which is 0 if opening failed.
	 */
	public int GetFileList(Context mContext, int nState, String lpszZipFile, boolean bIncludeDir, boolean bIncludeFile) {
		// nState = 0, 从assets资源当中获取文件列表
		// 其他值, 从内部存储空间当中获取文件列表
		ZipInputStream myZipInputStream = null;
		int count = 0;
		try {
			InputStream myAssetiInputStream = null;

			if (nState == 0) {
				AssetManager myAssetManager = mContext.getResources().getAssets();
				myAssetiInputStream = myAssetManager.open("com.torrono.molifangjing.zip");
			} else {
				String zipName = String.format("%s%s%s.zip", mContext.getFilesDir(), File.separatorChar, AppActivity.packageName);
				File file = new File(zipName);
				myAssetiInputStream = new FileInputStream(file);
			}

			myZipInputStream = new ZipInputStream(myAssetiInputStream);
			ZipEntry tempZipEntry = null;

			while ((tempZipEntry = myZipInputStream.getNextEntry()) != null) {

				String szName = "";
				szName = tempZipEntry.getName();

				if (tempZipEntry.isDirectory()) {
					// strip the trailing slash from the folder name
					szName = szName.substring(0, szName.length() - 1);
					if (bIncludeDir)
						count++;
				} else {
					File file = new File(szName);
					if (bIncludeFile)
						if (!file.isHidden()) {
							count++;
						}
				}
			}

		} catch (IOException e) {
			listener.onFinished(10003);
		} finally {
			try {
				if (myZipInputStream != null) myZipInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return count;
	}

}
