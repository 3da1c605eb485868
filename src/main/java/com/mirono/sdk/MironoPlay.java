package com.mirono.sdk;

import android.content.Context;

import com.mirono.epg.ap.AuthManager;
import com.mirono.epg.ap.ProxyManager;
import com.mirono.sdk.inter.IOem;
import com.mirono.tvutils.LocalManager;
import com.mirono.tvutils.LogUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Single entry point to the SDK, created eagerly.
 */
public class MironoPlay {
	private static MironoPlay instance = new MironoPlay();
	private Context mContext = null;
	private IOem mOem = null;
	public String SDK_VERSION = "1.0.0";
	private SDKListener mSdkListener = null;
	private java.util.Timer mTimer = null;
	private TimerTask mTimerTask = null;

	private MironoPlay() {
	}

	public static MironoPlay GetInstance() {
		return instance;
	}

	public interface SDKListener {
		void onInitCompleted(boolean isSuccess);
	}

	/**
	 * 初始化 SDK
	 * 
	 * @param context
	 *            调用SDK 要的 上下文 用于依赖 context 的 所有依赖，如 数据库 ，文件存取
	 * @param apkVersionCode
	 *            调用者APP 的 版本 号，用于 oem 要求 携带的 版本信息
	 */
	public void init(Context context,String apkVersionCode) {
		init(context, apkVersionCode,"");
	}

	/**
	 * 
	 * 初始化 SDK
	 * 
	 * @param context
	 *            调用SDK 要的 上下文 用于依赖 context 的 所有依赖，如 数据库 ，文件存取
	 * @param apkVersionCode
	 *            调用者APP 的 版本 号，用于 oem 要求 携带的 版本信息
	 * @param deviceId
	 *            设备号
	 */
	public void init(Context context,String apkVersionCode, String deviceId) {
		// init returns at once and all setup runs on a new thread. mOem and Config are not ready
		// when this call returns.
		mContext = context;
		new Thread() {

			// Config must be loaded first, because the OEM choice, the auth switch and the proxy
			// port all read it. Any proxy left running from before is stopped before the versions
			// are compared.
			public void run() {
				// 初始化配置
				Config.GetInstance().init(mContext);
				// 初始化 OEM
				mOem = OemFactory.getOem(Config.GetInstance().getOemType());
				// 初始化 auth
				if(Config.GetInstance().isUseAuth()){
					AuthManager.GetInstance().init(mOem.getAuth(), mContext, true);
				}

				// 初始化代理
				ProxyManager.GetInstance().init(mOem.getProxy(), mContext);
				// 初始化 本地文件，用于流程通知
				LocalManager.GetInstance().init(mContext);
				ProxyManager.GetInstance().exitProxy();// 初始化，检测是否存在代理，如果存在，则退出代理
				// 如果代理文件的版本和sdk版本不一致，则删除文件重新从apk的资源文件中拷贝出来
				SDK_VERSION =Config.GetInstance().getSdkVersion();
				String versionCodeInShare = LocalManager.GetInstance()
						.getLocal("SDK_VERSION", "");
				LogUtil.d("versionCodeInShare--->" + versionCodeInShare
						+ "----SDK_VERSION--->" + SDK_VERSION);
				// Compares the stored version with sdkVersion from mirono.properties, ignoring
				// case. For example, stored "1.0.0" against "1.0.1" stops auth and the proxy,
				// removes their files and saves "1.0.1", so the next start skips this block.
				if (!versionCodeInShare.equalsIgnoreCase(SDK_VERSION)) {
					if(Config.GetInstance().isUseAuth()){
						AuthManager.GetInstance().exitAuth();
						AuthManager.GetInstance().deleteAuthFiles();
					}
					deleteProxyConfigName(mContext);
					ProxyManager.GetInstance().exitProxy();
					ProxyManager.GetInstance().deleteProxyFiles();
					LocalManager.GetInstance().saveLocal(
							"SDK_VERSION", SDK_VERSION);
				}
				// 初始化 OEM
				mOem.init(mContext, mSdkListener, apkVersionCode, SDK_VERSION,
						deviceId);
				// 开启代理检测
				startProxyCheckTimer();// 线程模拟进程守护
			}
		}.start();

	}

	/**
	 * A second call reuses the timer and the task and does not schedule again.
	 */
	public void startProxyCheckTimer() {
		LogUtil.d("StandardPlayer-->startProxyCheckTimer");
		if (mTimer == null) {
			mTimer = new Timer();
		}
		if (mTimerTask == null) {
			mTimerTask = new TimerTask() {
				@Override
				public void run() {
					if (!ProxyManager.GetInstance().isProxyRunning()) {
						ProxyManager.GetInstance().startProxy();
					}
				}
			};
			// Runs at once and then every 1000 ms, restarting the proxy whenever it is not
			// running.
			mTimer.schedule(mTimerTask, 0, 1000);
		}
	}

	/**
	 * 播放 url
	 * 
	 * @param url
	 */
	public String getPlayUrl(String url) {
		String proxyUrl = getProxyUrl() + "/play?url='" + url + "'";
		LogUtil.d("proxyUrl------------->" + proxyUrl);
		return proxyUrl;
	}

	private String getProxyUrl() {
		// The port comes from Config, so it is null until the init thread has run Config.init.
		return "http://127.0.0.1:" + Config.GetInstance().getPROXY_PORT();
	}

	/**
	 * 删除老版本的配置文件
	 * 
	 * @param context
	 */
	private void deleteProxyConfigName(Context context) {
		// The result of delete is not checked, so a file that cannot be removed stays in place.
		String moduleConfig = getDir(context) + "/voolert.conf";
		File config = new File(moduleConfig);
		if (config.exists()) {
			config.delete();
		}
	}

	protected String getDir(Context context) {
		return context.getFilesDir().getAbsolutePath();
	}
}
