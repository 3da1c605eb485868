/*
 * Installs a native proxy from app assets and starts it. startProxy first makes sure the config
 * file, then the proxy module, exist in the app's files directory. Each is copied from assets when
 * it is missing or empty, written to a "_tmp" file that is then renamed onto the target name. It
 * then passes the module path to MironoGLib.execute and logs the result code. The module name
 * comes from getProxyFileName, so Config overrides apply.
 */
package com.mirono.sdk.b2b;

import android.content.Context;
import android.os.Build;

import com.mirono.sdk.standard.ConfigProxy;
import com.mirono.tvutils.DeviceUtil;
import com.mirono.tvutils.LogUtil;
import com.vooleglib.MironoGLib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class B2BProxy extends ConfigProxy {

	private int mPort = 5656;

	@Override
	public void startProxy(final Context context) {
		//2、检查代理配置文件是否存在, 如果不存在则拷贝
		File rtConfigFile = new File(getDir(context) + "/" + v_getProxyConfigName());
		// A zero-length file counts as a broken copy; deleting it makes the existence check below
		// copy it again.
		if (rtConfigFile.exists() && rtConfigFile.length() == 0) {
			rtConfigFile.delete();
		}
		if (!rtConfigFile.exists()) {
			LogUtil.d("StandardAuth-->startAuth-->copy rtconfig file");
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				is = context.getAssets().open(
						v_getProxyConfigName());
				byte[] buffer = new byte[8192];
				int count = 0;
				fos = new FileOutputStream(getDir(context) + "/"
						+ v_getProxyConfigName() + "_tmp");
				// Copies in 8 KB chunks until read reports the end of the stream.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				File tmpFile = new File(getDir(context) + "/"
						+ v_getProxyConfigName() + "_tmp");
				File targetFile = new File(getDir(context) + "/"
						+ v_getProxyConfigName());
				tmpFile.renameTo(targetFile);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fos != null){
						fos.close();
					}
					if (is != null){
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		//1、检查代理文件是否存在, 如果不存在则拷贝
		String modulepath = getDir(context) + "/" + getProxyFileName();
		File modulepathFile = new File(modulepath);
		if (modulepathFile.exists() && modulepathFile.length() == 0) {
			modulepathFile.delete();
		}
		if (!modulepathFile.exists()) {
			LogUtil.d("StandardProxy-->startProxy-->copy proxy file");
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				// On Lollipop and later the "_50" asset is tried first, and the plain name is used
				// if opening it throws.
				if (DeviceUtil.getSDKVersionNumber() >= Build.VERSION_CODES.LOLLIPOP){
					try {
						is = context.getAssets().open(getProxyFileName() + "_50");
					} catch (Exception e){
						is = context.getAssets().open(getProxyFileName());
					}
				} else {
					is = context.getAssets().open(getProxyFileName());
				}
				byte[] buffer = new byte[8192];
				int count = 0;
				fos = new FileOutputStream(modulepath + "_tmp");
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				File tmpFile = new File(modulepath + "_tmp");
				File targetFile = new File(modulepath);
				tmpFile.renameTo(targetFile);
				
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fos != null){
						fos.close();
					}
					if (is != null){
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		//3、执行代理
		LogUtil.d("MironoGLib execute startProxy before");
		// Runs even if a copy failed, because the IOExceptions above are only printed.
		int result = MironoGLib.execute(modulepath);
		LogUtil.d("MironoGLib execute startProxy after:" + result);
	}

	/**
	 * The paths above are this directory plus "/" plus the file name.
	 */
	protected String getDir(Context context){
		return context.getFilesDir().getAbsolutePath();
	}

}
