/*
 * Builds the app's storage folders and reports free space. The home folder is a dot-prefixed
 * directory under external storage while it is mounted, and under the data directory otherwise.
 * The cache folder, the record folder and the temporary WAV path are each derived by calling
 * getStorageHomeDir first, which creates the home folder as a side effect. Free-space methods
 * multiply StatFs block counts for the chosen volume, and volume paths come from a reflective
 * StorageManager lookup.
 */
package com.torrono.worldcup.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public  class StorageUtil {

	/** 录音目录名 */
    public static final String PATH_RECORD = "letv_record";
    public static final String PATH_CACAHE = "cache";
    public static final String RECORD_TMP_WAV = "tmp_record.wav";
    public static final String RECORD_TMP_PCM = "tmp_record.pcm";
    
    /**
     * Computed once when the class is loaded and not final, so it keeps whatever external path
     * existed at that moment.
     */
    public static String SDCARD_IMG_CACHE_PATH =Environment.getExternalStorageDirectory().getAbsolutePath()+ "/LeTv/cache/image/";


	/**
	 * Each mkdir result is ignored, so the path is returned whether or not the folder now exists;
	 * an empty string means no base directory was found.
	 */
	public static String getStorageHomeDir() {
		String hPath = "";
		File file = null;

		if(externalMemoryAvailable()){
			file = Environment.getExternalStorageDirectory();
		}else{
			file = Environment.getDataDirectory();
		}

		if(file == null){
			hPath = "";
		}else {
			hPath = String.format("/%s/%s", file.getAbsolutePath(), ".letv_record");
			if (!new File(hPath).exists()) {
				File f = new File(hPath);
				f.mkdir();
			}
		}
		return hPath;
	}

	/**
	 * 获取SD卡可用空间大小
	 *
	 * @return 可用字节数, SD卡不可用时返回 -1
	 */
	public static long getAvailableExternalMemorySize() {
		long result = -1;
		if (externalMemoryAvailable()) {
			//获取可用块数量
			File path = Environment.getExternalStorageDirectory();
			StatFs statFs = new StatFs(path.getPath());
			// Both values are held in longs, so the product is computed in 64 bits: 4096-byte
			// blocks times 1,000,000 free blocks gives 4,096,000,000 bytes without int overflow.
			long blockSize = statFs.getBlockSize();
			long availableBlocks = statFs.getAvailableBlocks();

			//结果以字节byte为单位
			result = availableBlocks * blockSize;
		}
		return result;
	}


	/**
	 * 获取内部存储可用空间大小(字节)
	 */
	public static long getAvailableInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs statFs = new StatFs(path.getPath());
		long blockSizeLong = statFs.getBlockSize();
		long availableBlocksLong = statFs.getAvailableBlocks();
		return availableBlocksLong * blockSizeLong;
	}

	/**
	 * Uses the same mounted test as getStorageHomeDir, so the size reported is for the volume that
	 * holds the home folder.
	 */
	public static long getAvailableMemorySize(){
		long result = 0;
		if(externalMemoryAvailable()){
			result  = getAvailableExternalMemorySize();
		}else{
			result  = getAvailableInternalMemorySize();
		}
		return result;
	}

	/**
	 * 检查SD卡是否准备好
	 *
	 * @return true : 准备好, false : 还没准备好
	 */
	public static boolean externalMemoryAvailable () {
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获取存放缓存目录
	 */
	public static String getCacheDir() {
		String cPath = "";
		String hPath = getStorageHomeDir();
		// An empty home path yields an empty cache path, so callers must test the length before
		// using it.
		if (hPath == null || hPath.length() == 0) {
			cPath = "";
		} else {
			cPath = String.format("%s/%s", hPath, PATH_CACAHE);
			if (!new File(cPath).exists()) {
				File f = new File(cPath);
				f.mkdir();
			}
		}

		return cPath;
	}
	/**
	 * 获取录音目录
	 */
	public static String getRecordDir() {
		String rPath = "";
		
		String hPath = getStorageHomeDir();
		// Re-checks the home folder that getStorageHomeDir already tried to create; the record
		// folder is then the PATH_RECORD child of it.
		if (hPath.length() > 0) {
			File f = new File(hPath);
			if(!f.exists()) {
				f.mkdir();
			}
		} else {
			return rPath;
		}
		rPath = String.format("%s/%s", hPath, StorageUtil.PATH_RECORD);
		if (!new File(rPath).exists()) {
			File f = new File(rPath);
			f.mkdir();
		}
		
		return rPath;
	}
	/**
	 * 通过反射调用 StorageManager.getVolumePaths 获取所有存储卷路径,
	 * 失败时返回 null
	 */
	public static String[] getVolumePaths(Context context) {
		String[] path = null;
		if (context == null) {
			return path;
		}
		StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
		try {
			// The method is looked up by name at run time on the concrete StorageManager class;
			// each of the four caught reflection failures is only printed, leaving path null for
			// the caller.
			Method getPathsMethod = storageManager.getClass().getMethod("getVolumePaths");
			path = (String[]) getPathsMethod.invoke(storageManager);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return path;
	}

	/**
	 * 获取录音临时文件
	 */
	public static String getRecordTmpfilename() {
		String fname = "";
		String rPath = getRecordDir();
		if (rPath == null || rPath.length() == 0) {
			return fname;
		}
		
		// The temporary file always has the fixed RECORD_TMP_WAV name inside the record folder, so
		// every recording gets the same path.
		fname = String.format("%s/%s", rPath, StorageUtil.RECORD_TMP_WAV);
		return fname;
	}
	/**
	 * 获取指定路径所在存储的可用空间大小
	 *
	 * @param file 要检测的路径
	 * @return 可用空间(MB), 路径不存在时返回 -1
	 */
	public long getMemorySize(File file) {
		long sdCard = -1;
		if (file.exists()) {
			StatFs fs = new StatFs(file.getPath());
			long blockSize = fs.getBlockSize();
			long blockCount = fs.getAvailableBlocks();
			// Integer division truncates to whole MB: 1000 free blocks of 4096 bytes is 4,096,000
			// bytes, which gives 3 rather than 3.9. Unlike the static helpers, this method needs
			// an instance.
			sdCard = blockCount * blockSize / 1024 / 1024;
		}
		return sdCard;

	}
}
