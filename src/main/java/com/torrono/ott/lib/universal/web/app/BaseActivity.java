/*
 * Base screen for the app's activities: it keeps the screen on and runs the subclass hooks
 * initView, initData and initListener on the first onResume after creation, or again after
 * setRefresh(true). It starts a HomeWatcher in onStart and stops it only in onDestroy. It also
 * offers progress and exit dialogs and an upgrade flow: a version dialog leads to an update
 * dialog, which starts an AndroidUpdateUtil download that reports back through mUpdateHandler. The
 * welcome-screen background is read from the "welcome_bg_cache" preferences, which a background
 * thread refreshes from the server on each call to setWelcomeBg.
 */
package com.torrono.ott.lib.universal.web.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrono.ott.lib.log.LTLog;
import com.torrono.ott.lib.universal.common.cache.ImageCache;
import com.torrono.ott.lib.universal.common.config.BaseConfig;
import com.torrono.ott.lib.universal.common.tool.HttpHelper;
import com.torrono.ott.lib.base.common.util.AndroidUpdateUtil;
import com.torrono.ott.lib.universal.common.util.HomeWatcher;
import com.torrono.ott.lib.universal.common.view.UpdateDialog;
import com.torrono.ott.lib.universal.common.view.VersionDialog;
import com.torrono.ott.lib.universal.web.interactor.R;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must implement the four abstract hooks; the home-key callbacks and onBackPressed do
 * nothing extra here, so subclasses override them as needed.
 */
public abstract class BaseActivity extends Activity implements HomeWatcher.IOnHomeKeyListener {

	/** 是否刷新UI */
	public boolean mIsRefresh = false;
	
	/**
	 * Holds only the progress dialog currently shown: both showProgress variants dismiss any
	 * earlier one first, and hideProgress sets it back to null.
	 */
	public Dialog mProgressDialog;
	
	/**
	 * This class only reads the flag, when the VersionDialog is built, so callers set it before
	 * calling showVersionDialog.
	 */
	public boolean mIsForceUpdate;                          //是否强制升级 
	private VersionDialog mVersionDialog;                   //迭代介绍
	private UpdateDialog mUpdateDialog;                     //升级提示
	/**
	 * Written by refreshUpdateDialog from the arguments of the handler's progress messages, even
	 * while the dialog is hidden.
	 */
	private int mUpdateTotal;                               //APPK大小
	private int mUpdateProgress;                            //更新进度（已下载大小）
	/**
	 * When true, progress is not drawn and the finished download is not installed automatically.
	 */
	private boolean mIsBackUpdate;                          //是否后台进行
	private AndroidUpdateUtil mAndroidUpdate;               //更新Util
	private Notification mUpdateNotification;               //更新通知
	/**
	 * Set by mUpdateHandler: 1 while downloading, 2 when done, 3 on failure; it stays 0 until the
	 * first message arrives.
	 */
	private int mUpdateStatus;                              //更新过程中标志，初始化均是没有更新
	
	public HomeWatcher mHomeWatcher;
	
	/**
	 * Static, so one value applies to every BaseActivity: when true, the next onPause of any of
	 * them ends the whole process.
	 */
	public static boolean EXIT_APP_AND_KILL_PROCESS = false;// 不动的时候（被动不是主动）要不要关闭进程
	
	/**
	 * Filled by the background thread in checkStartImageUpdate from the server reply and mirrored
	 * into preferences.
	 */
	private String mJumpUrl;//开机页跳转地址
	private int mCountDown;//开机页倒计时时间
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes the first onResume after creation run the init hooks.
		mIsRefresh = true;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The watcher is created once per instance and reused across start/stop cycles; the
		// listener is set again on each start.
		if (mHomeWatcher == null) {
			mHomeWatcher = new HomeWatcher(getApplicationContext());
		}
		mHomeWatcher.setOnHomePressedListener(this);
		// Watching goes on through onStop; stopWatch is called only in onDestroy.
		mHomeWatcher.startWatch();// 启动广播接收监听
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page statistics are recorded only for the one channel code checked; this start is paired
		// with recordPageEnd in onPause.
		if("xiaomi".equals(BaseConfig.CHANNEL_CODE)) {
			MiStatInterface.recordPageStart(this, "base activity");
		}
		if (mIsRefresh) {
			// The flag is cleared before the hooks run, and the order view, data, listener lets
			// data binding use views that already exist.
			mIsRefresh = false;
			initView();
			initData();
			initListener();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismisses any progress dialog so it does not outlive the visible screen.
		hideProgress();
		if("xiaomi".equals(BaseConfig.CHANNEL_CODE)) {
			MiStatInterface.recordPageEnd();
		}
		// Kills the process right after finish, so no later lifecycle callbacks of this activity
		// run.
		if (EXIT_APP_AND_KILL_PROCESS) {
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideVersionDialog();
		if (mHomeWatcher != null) {
			mHomeWatcher.stopWatch();
			mHomeWatcher = null;
		}
	}

	/***************************************************************/
	/*************************** 生命周期方法 ****************************/
	/***************************************************************/
	
	// 初始化控件
    public abstract void initView();
    
    // 初始化数据
    public abstract void initData();
    
    // 初始化事件
    public abstract void initListener();
    
    // 获取Activity标识
    public abstract String getActivityFlag();
    
	@Override
	public void onHomePressed() {
	}

	@Override
	public void onHomeLongPressed() {
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	
	/***************************************************************/
	/*************************** 通用初始化方法 **************************/
	/***************************************************************/
	
	/**
	 * 注册电话服务的 PhoneStateListener
	 */
	public void registerPhoneListener(PhoneStateListener listener) {
		// A null listener is ignored; only call-state changes are subscribed.
		if (listener != null) {
			TelephonyManager tm =  (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);  
			tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}
    
	/**
	 * 设置是否刷新界面
	 * @param isRefresh
	 */
	public void setRefresh(boolean isRefresh) {
		this.mIsRefresh = isRefresh;
	}
	
	public void showProgress() {
		hideProgress();
		// Uses the alpha dialog style with the default waiting text, because
		// createDialogProgressView gets null.
		mProgressDialog = new Dialog(this, R.style.alpha_dialog_style);
		mProgressDialog.setContentView(createDialogProgressView(null));
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}
	
	/**
	 * Builds a full-size vertical layout, centred, on a translucent dark background, holding a
	 * spinner and a 15sp caption; a null or empty msg falls back to "请稍候...".
	 */
	private View createDialogProgressView(String msg) {
		LinearLayout layout = new LinearLayout(this);
		ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(vlp);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(Color.parseColor("#22000000"));
		
		ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyle);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		progressBar.setLayoutParams(llp);

		layout.addView(progressBar);
		
		TextView textView = new TextView(this);
		llp.topMargin = 15;
		textView.setTextSize(15f);
		textView.setLayoutParams(llp);
		layout.addView(textView);
		
		if (msg == null || "".equals(msg)) {
			textView.setText("请稍候...");
		} else {
			textView.setText(msg);
		}
		return layout;
	}
	
	public void showProgress(String msg, int theme) {
		hideProgress();
		// A theme of zero or below falls back to the platform dialog theme, so showProgress("加载中",
		// 0) uses Theme_Dialog.
		if (theme <= 0) {
			theme = android.R.style.Theme_Dialog;
		}
		View contentView = createDialogProgressView(msg);
		mProgressDialog = new Dialog(this, theme);
		mProgressDialog.setContentView(contentView);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}

	public void hideProgress() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
	
	/**
	 * 关闭应用
	 */
	public void showExitDialog(boolean cancelable, boolean isOTT) {
		new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog)
		.setTitle("退出应用")
		.setMessage("您确定要退出本产品？")
		.setPositiveButton("退出", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();					
				finish();
				// System.exit ends the whole process, not just this activity.
				System.exit(0);
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.show();
	}
    
	
	/***************************************************************/
	/*************************** 应用版本升级方法 *************************/
	/***************************************************************/
    
    /**
	 * 展示版本更新弹出框
	 * @param downloadUrl
	 * @param description
	 */
	public void showVersionDialog(String description, String iteVesion, final String downloadUrl, final boolean isOTT){
		// The save directory is resolved once, when the dialog is shown, and decides later whether
		// confirming can start a download.
		hideVersionDialog();
		final String saveDirPath = getApkSaveDir();
		// Each ';'-separated part becomes one line of the dialog, so "修复问题;提升速度" gives two
		// entries; description must not be null.
		String content[] = description.split(";");
		ArrayList<String> versionContent = new ArrayList<String>();
		if (TextUtils.isEmpty(saveDirPath)) {
			mVersionDialog = new VersionDialog(this, mIsForceUpdate, R.style.alpha_dialog_style, isOTT, iteVesion);
		} else {
			mVersionDialog = new VersionDialog(this, mIsForceUpdate, R.style.alpha_dialog_style, isOTT, iteVesion);
		}
		mVersionDialog.setViewText(R.id.tv_right, "");
		int contentSize = content.length;
		for (int i = 0; i < contentSize; i++) {
			versionContent.add(content[i]);
		}
		mVersionDialog.setTitle("升级提示");
		mVersionDialog.setVersionContent(versionContent);
		mVersionDialog.setViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				// Confirming starts a download in a dialog that cannot be cancelled, but only when
				// a writable save directory was found; without one, the dialog just closes.
				if (id == R.id.tv_right){//点击确定
					mVersionDialog.dismiss();
					if (!TextUtils.isEmpty(saveDirPath)) showUpdateDialog(downloadUrl, false, isOTT);
				}else if (id == R.id.tv_left){//左上取消按钮
					mVersionDialog.dismiss();
				}
			}
		});
		mVersionDialog.show();
	}
	
	/**
	 * 隐藏版本更新弹出框
	 */
	public void hideVersionDialog() {
		if (mVersionDialog != null) {
			mVersionDialog.dismiss();
			mVersionDialog = null;
		}
	}
	
	/**
	 * 显示更新提示框
	 * @param downloadUrl
	 * @param isCancelable
	 */
	public void showUpdateDialog(String downloadUrl, boolean isCancelable, boolean isOTT){
		// Without a writable directory nothing is shown and no download starts.
		hideUpdateDialog();
		String saveDir = getApkSaveDir();
		if (!TextUtils.isEmpty(saveDir)){
			mUpdateDialog = new UpdateDialog(this, R.style.alpha_dialog_style, isOTT);
			mUpdateDialog.setUpdateTitle("正在下载");
			mUpdateDialog.setCancelable(isCancelable);
			mUpdateDialog.show();
			// The file name is the text after the last '/', so the URL "a/b/tv.apk" with the
			// directory "/x/Download/" saves to "/x/Download/tv.apk".
			String fullPath = saveDir + downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
			startAppUpdate(downloadUrl, fullPath);
		}
	}
	
    /**
     * 获取apk更新存储文件夹
     * @return
     */
	public String getApkSaveDir(){
		// Returns null when no directory exists or a write probe fails; otherwise the absolute
		// path always ends with '/'.
		String result = null;
		File dirFile = null;
		// For one channel code the app uses the data directory's "data/" folder; every other
		// channel tries, in order, public Downloads, the external storage root, the external
		// cache, then data/data, creates the last one if needed, and finally tries the relative
		// path "mnt/sdcard/".
		if (BaseConfig.CHANNEL_CODE.equalsIgnoreCase("anhui_sarft") && Environment.getDataDirectory()!=null) {
			dirFile = new File(Environment.getDataDirectory() + "/data/");
			if (!dirFile.exists()) dirFile.mkdir();
		} else {
			dirFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			if (!dirFile.exists() && Environment.getExternalStorageDirectory() != null) dirFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
			if (!dirFile.exists() && getExternalCacheDir() != null) dirFile = new File(getExternalCacheDir().getAbsolutePath());
			if (!dirFile.exists() && Environment.getDataDirectory()!=null) dirFile = new File(Environment.getDataDirectory() + "/data/");
			if (!dirFile.exists()) dirFile.mkdir();
			if (!dirFile.exists()) dirFile = new File("mnt/sdcard/");
			if (!dirFile.exists()) return result;
			
		}
		
		boolean canWrite = checkFileCreateEnabled(dirFile);
		if (canWrite) {
			result = dirFile.getAbsolutePath().endsWith("/") ? dirFile
					.getAbsolutePath() : dirFile.getAbsolutePath() + "/";
		}
		return result;
	}
	
	/**
	 * 判断所要存储文件夹是否可创建文件
	 * @param dirFile 待存储的文件夹
	 * @return true:可创建 false:不可创建
	 */
	private boolean checkFileCreateEnabled(File dirFile){
		// Probes writability by creating temp.txt; success means the file exists afterwards, which
		// also holds if it already existed.
		boolean result = false;
		if (dirFile != null && dirFile.exists()&&dirFile.isDirectory()) {
			String dirPath = dirFile.getAbsolutePath().endsWith("/") ? dirFile
					.getAbsolutePath() : dirFile.getAbsolutePath() + "/";
			File tempFile = new File(dirPath + "temp.txt");
			try {
				tempFile.createNewFile();
				if (tempFile.exists()) {
					// deleteOnExit removes the probe only when the VM exits, not right away.
					tempFile.deleteOnExit();
					result = true;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 启动AppUpdate更新应用
	 * @param downloadUrl 下载地址
	 * @param saveFile 保存地址
	 */
	public void startAppUpdate(String downloadUrl, String saveFile) {
		// Each call replaces mAndroidUpdate; the handler's done branch installs through this
		// field, so it must still be the instance that sent the message.
		mAndroidUpdate = new AndroidUpdateUtil(mUpdateHandler, downloadUrl, saveFile);
		mAndroidUpdate.startAppDownload();
	}

	/**
	 * 刷新更新弹出框
	 * @param totalSize
	 * @param downloadSize
	 */
	public void refreshUpdateDialog(int totalSize, int downloadSize){
		this.mUpdateTotal = totalSize;
		this.mUpdateProgress = downloadSize;
		// Values are always stored, but the dialog is redrawn only for a foreground update with a
		// dialog present.
		if (!mIsBackUpdate && mUpdateDialog!=null) mUpdateDialog.updateProgress(totalSize, downloadSize);
	}
	
	/**
	 * 隐藏更新提示框
	 */
	public void hideUpdateDialog(){
		if (mUpdateDialog != null) {
			mUpdateDialog.dismiss();
			mUpdateDialog = null;
		}
	}
	
	/**
	 * Created when the activity is constructed, so it is bound to that thread's looper and
	 * messages run there; arg1 carries the total size and arg2 the downloaded size.
	 */
	public Handler mUpdateHandler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg!=null){
				if(msg.what==AndroidUpdateUtil.KEY_DOWNLOAD_DOING){//正在下载
					mUpdateStatus = 1;
					refreshUpdateDialog(msg.arg1, msg.arg2);
				}else if(msg.what==AndroidUpdateUtil.KEY_DOWNLOAD_DONE){//App下载完毕
					mUpdateStatus = 2;
					hideUpdateDialog();
					if(!mIsBackUpdate){
						// Installation happens only for foreground updates; background downloads
						// just close the dialog.
						mAndroidUpdate.installAppFile(BaseActivity.this);
					}
				}else if(msg.what==AndroidUpdateUtil.KEY_DOWNLOAD_FAIL){//下载失败
					mUpdateStatus = 3;
					hideUpdateDialog();
				}
			}
		};
	};
	
	//设置开机页背景
	public void setWelcomeBg(final RelativeLayout layout, final int applicationId) {
		// A null layout is a no-op, and no server check is started either.
		if (null != layout) {
			SharedPreferences sharedPreferences = getSharedPreferences("welcome_bg_cache", Context.MODE_PRIVATE);
			long beginDate = sharedPreferences.getLong("startDate", -1L);
			long endDate = sharedPreferences.getLong("endDate", -1L);
			String startImageUrl = sharedPreferences.getString("startImageUrl", "");
			Log.i("ImageCache", "ImageCache startImageUrl->" + startImageUrl);
			long currDate = System.currentTimeMillis();
			
			// For the one package name checked, a cached image URL is used regardless of the
			// stored dates.
			if ("com.torrono.ott.ggly".equals(BaseConfig.PACKAGE_NAME) && !TextUtils.isEmpty(startImageUrl)) {
				ImageCache.getInstance(BaseActivity.this).loadImage(startImageUrl, new ImageCache.OnImageLoadListener() {
					@Override
					public void onLoadSuccess(Bitmap bitmap) {
						if (null != bitmap) {
							Drawable drawable = new BitmapDrawable(getResources(), bitmap);
							// Above API 16 setBackground is used; older versions fall back to
							// setBackgroundDrawable.
							if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN) {//API 16        
							    layout.setBackground(drawable); 
							} else {       
							    layout.setBackgroundDrawable(drawable);
							}
						}
					}

					@Override
					public void onLoadFailure() {
						// If the image cannot be loaded, the layout falls back to the resource
						// passed in as applicationId.
						layout.setBackgroundResource(applicationId);
					}
				});
			} else if (currDate >= beginDate && currDate <= endDate && !TextUtils.isEmpty(startImageUrl)) {//判断当前系统时间是否在有效期内
				ImageCache.getInstance(BaseActivity.this).loadImage(startImageUrl, new ImageCache.OnImageLoadListener() {
					@Override
					public void onLoadSuccess(Bitmap bitmap) {
						if (null != bitmap) {
							Drawable drawable = new BitmapDrawable(getResources(), bitmap);
							if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN) {//API 16        
							    layout.setBackground(drawable); 
							} else {       
							    layout.setBackgroundDrawable(drawable);
							}
						}
					}

					@Override
					public void onLoadFailure() {
						layout.setBackgroundResource(applicationId);
					}
				});
			} else {
				layout.setBackgroundResource(applicationId);
			}
			// The check runs after the current background is chosen, so any new values take effect
			// on the next visit.
			checkStartImageUpdate();
		}
	}
	
	/**
	 * 每次进入开机页都检测有没有新图片或者时间发生改变
	 */
	private void checkStartImageUpdate() {
		// The two branches call different endpoints and store different keys; both run on a new
		// thread because HttpHelper does blocking network I/O.
		if ("com.torrono.ott.ggly".equals(BaseConfig.PACKAGE_NAME)) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("welcome_bg_cache", MODE_PRIVATE);
						String url = BaseConfig.API_SERVER + "background-param/get";
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("channelCode", BaseConfig.CHANNEL_CODE);
						jsonObject.put("type", "start");
						String result = HttpHelper.sendPostJSON(url, jsonObject.toString());
						if (!TextUtils.isEmpty(result)) {
							JSONObject resultJSON = new JSONObject(result);
							LTLog.i("info", "resultJson1-->" + resultJSON.toString());
							int code = resultJSON.optInt("code");
							// Only code 0 is processed. Preferences are rewritten and the image
							// prefetched only when the image URL, jump URL or countdown differs
							// from what is stored.
							if (code == 0) {
								String json = resultJSON.optString("param");
								JSONObject paramObject = new JSONObject(json);
								String imgUrl = paramObject.optString("imagePath");
								mJumpUrl = paramObject.optString("jumpUrl");
								mCountDown = paramObject.optInt("countDown");
								LTLog.i("BaseActivity", "imgUrl-->" + imgUrl + ",mCountDown-->" + mCountDown);
								// The image path from the server is appended to the EPG server
								// base, cut at "login" by getUrl.
								String startImageUrl = getUrl(BaseConfig.EPG_SERVER) + imgUrl;
								if (!startImageUrl.equals(sharedPreferences.getString("startImageUrl", ""))
									|| !mJumpUrl.equals(sharedPreferences.getString("jumpUrl", ""))
									|| mCountDown != sharedPreferences.getInt("countDown", 0)) {
									SharedPreferences.Editor editor = sharedPreferences.edit();
									editor.putString("startImageUrl", startImageUrl);
									editor.putString("jumpUrl", mJumpUrl);
									editor.putInt("countDown", mCountDown);
									editor.commit();
									Log.i("ImageCache", "ImageCache url->" + url);
									// 如果有图片被更新了，在子线程静默更新
									ImageCache.getInstance(getApplicationContext()).saveImageToCache(startImageUrl);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}).start();
		} else {
			new Thread(new Runnable() {
		
				@Override
				public void run() {
					try {
						SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("welcome_bg_cache", MODE_PRIVATE);
						String url = BaseConfig.API_SERVER + "apk-version/change-start-image";
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("channelCode", BaseConfig.CHANNEL_CODE);
						String result = HttpHelper.sendPostJSON(url, jsonObject.toString());
						if (!TextUtils.isEmpty(result)) {
							JSONObject resultJSON = new JSONObject(result);
							LTLog.i("info", "resultJson2-->" + resultJSON.toString());
							int code = resultJSON.optInt("code");
							if (code == 0) {
								// Times come as "yyyy-MM-dd HH:mm:ss" strings and are compared
								// with the stored values as epoch milliseconds in string form.
								String startDate = resultJSON.optString("startTime", "");
								String endDate = resultJSON.optString("endTime", "");
								String startImage = resultJSON.optString("startImage", "");
								String epgVideoUrl = resultJSON.optString("videoUrl", "");
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								String startImageUrl = getUrl(BaseConfig.EPG_SERVER) + startImage;
								String filePath = sharedPreferences.getString("videoPath", "");
								Long spStartDate = sharedPreferences.getLong("startDate", -1L);
								Long spEndDate = sharedPreferences.getLong("endDate", -1L);
								String sdfStartDate = sdf.parse(startDate).getTime() + "";
								String sdfEndDate = sdf.parse(endDate).getTime() + "";
								// An update happens when nothing was stored, a date, the image URL
								// or the video URL changed, or the stored video path points to a
								// file that is gone.
								if (-1L == spStartDate || !(spStartDate + "").equals(sdfStartDate) || !(sdfEndDate).equals(spEndDate + "")
									|| !startImageUrl.equals(sharedPreferences.getString("startImageUrl", "")) 
									|| !epgVideoUrl.equals(sharedPreferences.getString("epgVideoUrl", "")) 
									|| fileIsExist(filePath)) {// 只要保存不是非同一批就可以更新
									SharedPreferences.Editor editor = sharedPreferences.edit();
									editor.putLong("startDate", sdf.parse(startDate).getTime());
									editor.putLong("endDate", sdf.parse(endDate).getTime());
									editor.putString("startImageUrl", startImageUrl);
									editor.putString("epgVideoUrl", epgVideoUrl);
									// The video is downloaded synchronously on this thread before
									// commit.
									String videoPath = saveVideoToCache(epgVideoUrl);
									// The changes are committed only if the video was saved or
									// there is no video (empty or "null"), so a failed download
									// leaves the old preferences and the next visit tries again.
									if (!TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(epgVideoUrl) || "null".equals(epgVideoUrl)) {
										editor.putString("videoPath", videoPath);
										editor.commit();
									}
									// 如果有图片被更新了，在子线程静默更新
									ImageCache.getInstance(getApplicationContext()).saveImageToCache(startImageUrl);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/**
	 * Returns true when a path is stored but the file is missing, which triggers a re-download; an
	 * empty path or an existing file gives false.
	 */
	private boolean fileIsExist(String filePath) {
		boolean isNeedDownload = false;
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			boolean isExist = file.exists();
			Log.i("BaseActivity", "video file isExist-->" + isExist);
			isNeedDownload = isExist ? false : true;
		}
		return isNeedDownload;
	}
	
	/**
	 * Saves into cacheDir/welcome_video/ under a timestamp name and returns the absolute path only
	 * after the whole stream is copied; an empty or "null" URL, or any I/O failure, returns "".
	 */
	private String saveVideoToCache(String url) {
		LTLog.i("BaseActivity", "saveVideoToCache url->" + url);
		FileOutputStream fos = null;
		String filePath = "";
		if ((!TextUtils.isEmpty(url)) && (!"null".equals(url))) {
			File file = new File(getCacheDir() + "/welcome_video/");
			if (!file.exists()) {
				file.mkdirs();
			}
			LTLog.i("BaseActivity", "http://203.0.113.10:8082/karaoke-api/" + file.getAbsolutePath());
			File fileToWrite = new File(file, getVideoName(url));
			InputStream is = null;
			HttpURLConnection dlConn = null;
			try {
				fos = new FileOutputStream(fileToWrite);
				dlConn = (HttpURLConnection) new URL(url).openConnection();
				is = dlConn.getInputStream();
				int len = 0;
				byte[] buffer = new byte[1024];
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				fos.flush();
				filePath = fileToWrite.getAbsolutePath();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (is != null) is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (dlConn != null) dlConn.disconnect();
			}
		}
		return filePath;
	}
	
	private String getVideoName(String url) {
		// Keeps only the extension of the last path segment, so "x/clip.mp4" becomes "<current
		// millis>.mp4", and a name without a dot gets no extension.
		String name = url.substring(url.lastIndexOf("/") + 1);
		return System.currentTimeMillis() + (name.lastIndexOf(".") < 0 ? "" : name.substring(name.lastIndexOf(".")));
	}
	
	//加载url适配
	private String getUrl(String url) {
		// Cuts the base URL at the first "login", so "srv/epg/login" becomes "srv/epg/"; URLs
		// without it are returned unchanged.
		if(url.contains("login")) {
			return url.substring(0, url.indexOf("login"));
		}
		return url;
	}
	
	/**是否在pause状态关闭进程 */
	public void setKillProcessOnPauseMode(boolean isKill) {
		// Changes the shared static flag, so it affects every BaseActivity instance, not only this
		// one.
		EXIT_APP_AND_KILL_PROCESS = isKill;
	}
	
}
