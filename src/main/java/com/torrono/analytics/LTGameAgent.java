/*
 * Static entry point that the game calls for analytics, QR codes, paid orders and server-backed
 * game data. init must run first, because it stores the Activity in context, and the QR, dialog,
 * trial-log and exit paths all read it. Most tracking calls either insert a map into
 * ReportPolicy's helper under a table name, or post a Message with a what code from 100 to 103 to
 * ReportPolicy's handler. Each GameData call has two overloads: one passes the response to a Java
 * Callback, the other passes it to a Lua function handle through reflection. exitApp uploads the
 * collected logs and then calls Matrix.exitApk on each handled outcome.
 */
package com.torrono.analytics;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;

import com.torrono.analytics.AsyncHttpRequest.RequestCallback;
import com.torrono.analytics.GameData.Callback;
import com.torrono.lrcsparkour.broadcast.MinaServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class LTGameAgent {
	/**
	 * When false, log below does nothing, so only the direct System.out prints in this class still
	 * appear.
	 */
	private static boolean DEBUG = false ;

	/**
	 * savePropOrder stores PAY_SUCCESS or PAY_FAILED through setPayResultCode, and
	 * getPayResultCode reads the value back.
	 */
	public interface PaymentState {
        int PAY_DAFUALT = 0;
        int PAY_SUCCESS = 1;
        int PAY_FAILED = 2;
        int PAY_CANCEL = 3;
    }
	
	public static void log(String tag, String msg) {
		if(DEBUG) {
			Log.i(tag, msg);
		}
	}
	
	/**
	 * Set only by onResume. It stays 0 until then, so a duration computed earlier equals the whole
	 * current epoch time. BackgroundPageTime caps that at 30 minutes, while LaunchTime records it
	 * unchanged.
	 */
	public static long gameLaunchTime = 0;
    /**
     * Null until init runs. Every method that builds dialogs, writes files or calls runOnUiThread
     * reads it.
     */
    public static Activity context = null;
	
	/**
	 * The order matters. lt_params is parsed into GameData before TrialGameLog runs, because that
	 * log reads GameData.userId, userType, gameCode and channel.
	 */
	public static void init(Activity activity) {
		context = activity;
		ReportPolicy.getInstance().setContext(activity);
		active();
		String lt_params = activity.getIntent().getStringExtra("lt_params");
		if (lt_params != null) {
			GameData.getParameters(lt_params);
		}
		//记录试玩启动日志
		TrialGameLog();
	}
	
	public static void onResume() {
        ReportPolicy.getInstance().active = true;
		gameLaunchTime = System.currentTimeMillis();
	}
	
	/**
	 * Counts the sessions open on MinaServer.acceptor, and returns 0 while no acceptor has been
	 * created.
	 */
	public static int getMultiplayer() {
		return MinaServer.acceptor != null ? MinaServer.acceptor.getManagedSessionCount() : 0;
	}

    //副屏手机按键事件数组
    public static String KeyEventActiveArray(){
    	// Joins the cached key events with "-". For example, [3, 7, 9] gives "3-7-9", and an empty
    	// cache gives "".
    	StringBuffer arrayM = new StringBuffer();
    	Object[] array = AppActivity.CacheKeysEvent.toArray();
    	for (int i = 0; i < array.length; i++) {
    		arrayM.append(array[i]);
			if(i < (array.length - 1)){
				arrayM.append("-");
			}
		}
    	return arrayM.toString();
    }
	
	public static void onPause() {
        ReportPolicy.getInstance().active = true;
		BackgroundPageTime();
	}
	
	public static void KeyListener(WebView webView) {
        ReportPolicy.getInstance().KeyListener(webView);
	}

	
	//cocos2dx lua调用，java接受keyEvent事件
	public static void KeyEventLuaCallback(String listener) {
		System.out.println("---------------------KeyEventLuaCallback------" + listener);
        ReportPolicy.getInstance().LuaCallbackKeyEvent = listener;
	}
	
	public static String getKeyCode(){
        // ts is the number of milliseconds since ReportPolicy's KEYEVENT_ts, and cts is the
        // current time. Both are wrapped in single quotes rather than double quotes.
        String result = String.format("{\"action\":\"%s\",\"keyCode\":%d,\"ts\":'%s',\"cts\":'%s'}",
	    		            ReportPolicy.getInstance().KEYEVENT_action,
	    		            ReportPolicy.getInstance().KEYEVENT_keyCode,
	    		            String.valueOf((System.currentTimeMillis()) - ReportPolicy.getInstance().KEYEVENT_ts),
	    		            String.valueOf(System.currentTimeMillis()));
		// Clearing keyCode means a second poll before the next key event reports keyCode 0.
		ReportPolicy.getInstance().KEYEVENT_keyCode = 0;
		return result;
	}

    /**
     * Returns the LinkState as it was before the call. Passing 0 also resets it, and any other
     * value only reads it. For example, with LinkState 1, calling with 0 returns 1 and leaves 0
     * stored.
     */
    public static int LinkRemoteControlState(int state){
        int LinkState = ReportPolicy.getInstance().LinkState;
        if(state == 0)
            ReportPolicy.getInstance().LinkState = 0;
        return LinkState;
    }
	
	//记录页面停留时长，最多30分钟
	private static void BackgroundPageTime(){
		// Elapsed milliseconds since the last onResume.
		long page_duration = System.currentTimeMillis() - gameLaunchTime;
		System.out.println("-----------"+page_duration/1000);
		// Integer division decides the case. 1,799,999 ms gives 1799 s and is stored as is, while
		// 45 minutes (2,700,000 ms) falls to the else branch and is stored as 1,800,000.
		if((page_duration/1000) < 1800){
			Map<String, Object> pageMap = new HashMap<String, Object>();
			pageMap.put("duration", page_duration);
			pageMap.put("pageName", GameData.gameCode);
			ReportPolicy.getInstance().helper.insertBySQL(pageMap,"pages");
		}else{
			Map<String, Object> pageMap = new HashMap<String, Object>();
			pageMap.put("duration", 30*60*1000);
			pageMap.put("pageName", GameData.gameCode);
			ReportPolicy.getInstance().helper.insertBySQL(pageMap,"pages");
		}
	}
	
	//设置调试模式
	public static void setDebugMode(boolean boolDebug) {
        ReportPolicy.getInstance().debug = boolDebug;
	}

	//关卡
	public static void startLevel(int level) {
		// The level argument is not sent; the handler receives only what = 102 with no data.
		Message msg = new Message();
		msg.what = 102;
		ReportPolicy.getInstance().getHandler().sendMessage(msg);
	}
	//激活
	public static void active() {
		// Writes one "active" row holding the current timestamp. init calls this on every launch.
		Map<String, Object> levelMap = new HashMap<String, Object>();
		levelMap.put("ts", System.currentTimeMillis());
		ReportPolicy.getInstance().helper.insertBySQL(levelMap,"active");
	}
	
	//独屏二维码
	public static String getQRCodeURL(int width, int height) {

		Context context = LTGameAgent.context;
		// Only the wireless IP is supplied to the GameData.URLGame format here.
		String text = String.format(GameData.URLGame,Matrix.getWirelseeIp());  
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("width", width);
		map.put("height", height);
		map.put("gameCode", Matrix.getPackageName(context));
		map.put("text", text);
		// The MAC address with its colons removed serves as userId.
		map.put("userId", Matrix.getMacAddress().replace(":", ""));
		JSONObject jsonParams = new JSONObject(map); 
		
		// The whole parameter map goes into one data query value as JSON. The one-argument
		// URLEncoder.encode uses the platform default charset.
		String url = String.format("%sqrcode?data=%s", GameData.apiService, URLEncoder.encode(jsonParams.toString())); 
		return url;
	}
	
	//双屏二维码web H5 支持人数设置
	public static String getQRCodeURLPlayer(int width, int height, int player, int memory, int back, int text_size) {

		Context context = LTGameAgent.context;

		String ip = Matrix.getWirelseeIp();
		// Formats the same GameData.URLGame with five values. String.format ignores any values the
		// pattern does not use.
		String text = String.format(GameData.URLGame, ip, player, memory, back, text_size);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("width", width);
		map.put("height", height);
		map.put("gameCode", Matrix.getPackageName(context));
		map.put("text", text);
		map.put("userId", Matrix.getMacAddress().replace(":", ""));
		JSONObject jsonParams = new JSONObject(map); 
		
		String url = String.format("%sqrcode?data=%s", GameData.apiService, URLEncoder.encode(jsonParams.toString()));
		System.out.println(url);
		return url;
	}
	
	//弹出二维码
	public static Dialog qrCodeDialog = null;
	
	public static void QRCodeDialog(final int gameId, final int memory) {

		// The QR image is downloaded on the calling thread before anything is posted to the UI
		// thread. gameId fills the player slot, and the size, back and text_size values are fixed.
		final String qrCode = getQRCodeURLPlayer(650, 650, gameId, memory, 10, 150);
		final Bitmap bitmap = Matrix.getHttpBitmap(qrCode);
		// The Dialog and its views are built on the UI thread. qrCodeDialog is replaced on every
		// call.
		context.runOnUiThread(new Runnable() {
			public void run() {

				int styleId = ResUtil.getStyleId(LTGameAgent.context, "qrCodeDialog");
				qrCodeDialog = new Dialog(LTGameAgent.context, styleId);

				int layoutId = ResUtil.getLayoutId(LTGameAgent.context, "qrcode_activity");
				qrCodeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
				qrCodeDialog.setContentView(LayoutInflater.from(LTGameAgent.context).inflate(layoutId, null));
				
				System.out.println(qrCode);
				int qrcode = ResUtil.getId(LTGameAgent.context, "QRCodeImageView");
				ImageView QRCodeImageView = (ImageView) qrCodeDialog.findViewById(qrcode);
				QRCodeImageView.setImageBitmap(bitmap);
				qrCodeDialog.show();
			}
	    });
	}
	
	//Android
	public static String getQRCodeAndroid() {
		// Downloads a fixed image and writes it as PNG into the app files directory, overwriting
		// the previous copy. The path is returned even when writing fails, because exceptions are
		// only printed.
		String net = "http://203.0.113.10/Cache/platform/com.torrono.gameassistant.android.png";
		Bitmap bitmap = Matrix.getHttpBitmap(net);
		String path = LTGameAgent.context.getFilesDir() + File.separator + "QRCodeAndroid.png";
		File file = new File(path);
		try (FileOutputStream fOut = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
			fOut.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return path;
	}
	
	//IOS
	public static String getQRCodeIOS() {
		// Same as getQRCodeAndroid, but downloads the other fixed image and saves it as
		// QRCodeIOS.png.
		String net = "http://203.0.113.10/Cache/platform/com.torrono.gameassistant.ios.png";
		Bitmap bitmap = Matrix.getHttpBitmap(net);
		String path = LTGameAgent.context.getFilesDir() + File.separator + "QRCodeIOS.png";
		File file = new File(path);
		try (FileOutputStream fOut = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
			fOut.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return path;
	}
	
	public static String getImageLocalPath(int width, int height, int gameId, int memory, int back, int text_size) {

		// Unlike QRCodeDialog, every URL parameter comes from the caller. The result is saved as
		// QRCode.png, so each call overwrites the last.
		String qrCode = getQRCodeURLPlayer(width, height, gameId, memory, back, text_size);
		Bitmap bitmap = Matrix.getHttpBitmap(qrCode);
		String path = LTGameAgent.context.getFilesDir() + File.separator + "QRCode.png";
		File file = new File(path);
		try (FileOutputStream fOut = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
			fOut.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return path;
	}

	//关卡失败
	public static void failLevel(int level) {
		// Posts what = 103 with "name" set to the JSON {"level": n, "desc": "fail"}. finishLevel
		// sends the same shape with "finish". The key order follows the HashMap, not the insertion
		// order.
		Message msg = new Message();
		msg.what = 103;
		Bundle bundle = new Bundle();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("level", level);
		map.put("desc", "fail");
		JSONObject jsonParams = new JSONObject(map); 
		String gameName = jsonParams.toString();
		bundle.putString("name", gameName);
		msg.setData(bundle);
		ReportPolicy.getInstance().getHandler().sendMessage(msg);

	}
	
	//关卡成功
	public static void finishLevel(int level) {
		Message msg = new Message();
		msg.what = 103;
		Bundle bundle = new Bundle();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("level", level);
		map.put("desc", "finish");
		JSONObject jsonParams = new JSONObject(map); 
		String gameName = jsonParams.toString();
		bundle.putString("name", gameName);
		msg.setData(bundle);
		ReportPolicy.getInstance().getHandler().sendMessage(msg);
	}
	
	//playlv
	public static void setPlayerLevel(int level) {

		// Records one playerLevel row per call, with no timestamp.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("playerLevel", level);
		ReportPolicy.getInstance().helper.insertBySQL(map, "playerLevel");
	}
	
	//物品
	public static void use(String item, int level, int number, int goldCoin) {

		// Each use is a GKV row stamped with the current time as consumeTime.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("amount", number);
		map.put("level", level);
		map.put("consumeTime", System.currentTimeMillis());
		map.put("goldCoin", goldCoin);
		map.put("propCode", item);
		ReportPolicy.getInstance().helper.insertBySQL(map, "GKV");
	}
	
	public static void onEvent(String pageName, String eventID) {
		MobclickAgent.onEvent(pageName, eventID);
	}
	
	public static void onPageStart(String pageName) {
		MobclickAgent.onPageStart(pageName);
	}
	
	public static void onPageEnd(String pageName) {
		MobclickAgent.onPageEnd(pageName);
	}
	
	//场次, pageName -> eventName
	public static void onMultiplayerStart(String pageName, int multiplayer) {
		// what = 100 marks a start and what = 101 marks an end. Both carry the same "multiplayer"
		// and "name" bundle keys.
		Message msg = new Message();
		msg.what = 100;
		Bundle bundle = new Bundle();
		bundle.putInt("multiplayer", multiplayer); 
		bundle.putString("name", pageName);
		msg.setData(bundle);
		ReportPolicy.getInstance().getHandler().sendMessage(msg);
	}
	
	public static void onMultiplayerEnd(String pageName, int multiplayer) {
		Message msg = new Message();
		msg.what = 101;
		Bundle bundle = new Bundle();
		bundle.putInt("multiplayer", multiplayer); 
		bundle.putString("name", pageName);
		msg.setData(bundle);
		ReportPolicy.getInstance().getHandler().sendMessage(msg);
	}
	
	//SetSessionContinueMillis
	public static void setSessionContinueMillis(int ms) {
		MobclickAgent.setSessionContinueMillis(ms);
	}
	
	//reportError
	public static void reportError(String error) {
		MobclickAgent.reportError(error);
	}
	
	//reportError
	public static void reportError(Throwable error) {
		// Only toString is sent, so the report carries the class and message but no stack trace.
		MobclickAgent.reportError(error.toString());
	}
	
	//通过反射调用Cocos2dxLuaJavaBridge回调lua函数，然后释放该函数
	private static void ReflectMethod(int handle,String data){
		// The bridge class is looked up by name at run time. It calls the Lua function and then
		// releases the handle, so each int callback handle is answered at most once. If the first
		// invoke throws, the release step is skipped and the error is only printed.
		try {
			Class<?> cls = Class.forName("org.cocos2dx.lib.Cocos2dxLuaJavaBridge");

			Method method_callLuaFunctionWithString = cls.getMethod("callLuaFunctionWithString", new Class[] { int.class, String.class });
			method_callLuaFunctionWithString.invoke(null, new Object[] { new Integer(handle), data });
			
			Method releaseLuaFunction = cls.getMethod("releaseLuaFunction", new Class[] { int.class });
			releaseLuaFunction.invoke(null, new Object[] { new Integer(handle) });
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
	
	//获取用户信息
	public static void getUserInfo(final int callback) {
		// Each int overload wraps the response in a Callback that forwards it to ReflectMethod.
		// Each Callback overload passes the caller's callback straight to GameData.
		GameData.getUserInfo(new Callback() {
			@Override
			public void responseText(String responseString) {
				ReflectMethod(callback,responseString);
			}
		});
	}
	
	public static void getUserInfo(final Callback callback) {
		GameData.getUserInfo(callback);
	}
	
	//获取游戏积分
	public static void getGameScoreList(final int callback,int gameId) {
		GameData.getGameScoreList(gameId, new Callback() {
			@Override
			public void responseText(String responseString) {
				ReflectMethod(callback,responseString);
			}
		});
	}
	
	public static void getGameScoreList(int gameId, final Callback callback) {
		GameData.getGameScoreList(gameId,callback);
	}
	
	//获取坚果币
	public static void getGoldCoin(final int callback) {
		GameData.getGoldCoin(new Callback() {
			@Override
			public void responseText(String responseString) {
				ReflectMethod(callback,responseString);
			}
		});
	}
	
	public static void getGoldCoin(final Callback callback) {
		GameData.getGoldCoin(callback);
	}
	
	//保存积分
	public static void saveOrUpdateGameScore(final int callback,int score) {
		GameData.saveOrUpdateGameScore(score,  new Callback() {
			@Override
			public void responseText(String responseString) {
				ReflectMethod(callback,responseString);
			}
		});
	}
	
	public static void saveOrUpdateGameScore(final Callback callback,int score) {
		GameData.saveOrUpdateGameScore(score,callback);
	}
	
	//保存游戏数据
	public static void saveOrUpdateGameData(final int callback,String key,String value) {
		GameData.saveOrUpdateGameData(key, value,new Callback() {
			@Override
			public void responseText(String responseString) {
				ReflectMethod(callback,responseString);
			}
		});
	}
	
	public static void saveOrUpdateGameData(final Callback callback,String key,String value) {
		GameData.saveOrUpdateGameData(key, value,callback);
	}
	
	//获取游戏数据
	public static void getGameData(final int callback,String key) {
		GameData.getGameData(key, new Callback() {
			@Override
			public void responseText(String responseString) {
				ReflectMethod(callback,responseString);
			}
		});
	}
	
	public static void getGameData(final Callback callback,String key) {
		GameData.getGameData(key,callback);
	}
	
	//获取道具列表
	public static void getPropList(final int callback) {
		GameData.getPropList(new Callback() {
			@Override
			public void responseText(String responseString) {
				ReflectMethod(callback,responseString);
			}
		});
	}
	
	public static void getPropList(final Callback callback) {
		GameData.getPropList(callback);
	}
	
	/**
	 * Doubles as the pending-order flag for both savePropOrder overloads. Non-null means an order
	 * is in flight, and it is cleared when the response arrives.
	 */
	private static ProgressDialog mProgressDialog = null;
	/**
	 * Builds the dialog only when none exists. The key listener returns true for every key, which
	 * swallows Back, and touches outside are ignored, so the user cannot dismiss it.
	 */
	private static void initLayout() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(LTGameAgent.context);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage(context.getString(ResUtil.getStringId(LTGameAgent.context, "MXLYProgressText")));
			mProgressDialog.setCanceledOnTouchOutside(false);
			if (!mProgressDialog.isShowing()) {
				mProgressDialog.show();
			}
			mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					return true;
				}
			});
		}
	}
	
	//保存购物订单
	public static void savePropOrder(String param) {
		// A call made while an order is pending is dropped without any response.
		if (mProgressDialog == null) {

			// The dialog is created on the UI thread, while the request is started right away on
			// the calling thread.
			context.runOnUiThread(new Runnable() {
				public void run() {
					initLayout();
				}
		    });

			GameData.savePropOrder(param, new Callback() {
				@Override
				public void responseText(String responseString) {
					JSONObject jsonObject = null;
					try {
						ReportPolicy.log(responseString);
						jsonObject = new JSONObject(responseString);
						int code = jsonObject.getInt("code");
						// Code 0 maps to PAY_SUCCESS and any other code to PAY_FAILED. If parsing
						// fails, the pay result is left unchanged but the dialog is still
						// dismissed.
						if (code == 0) {
							setPayResultCode(PaymentState.PAY_SUCCESS);
						} else {
							setPayResultCode(PaymentState.PAY_FAILED);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
				}
			});
		}
	}
	
	
	//试玩启动记录接口
	public static void TrialGameLog(){
		Map<String, Object> deviceMap = Matrix.Device(context);
		// fromTarget and areaCode are always sent empty, and platform is the board name from
		// Build.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", GameData.userId);
		map.put("userType", GameData.userType);
		map.put("gameCode", GameData.gameCode);
		map.put("source", GameData.channel);
		map.put("appVersion", deviceMap.get("versionName"));
		map.put("platform", Build.BOARD);
		map.put("fromTarget", "");
		map.put("areaCode", "");
		String params = new JSONObject(map).toString();
		System.out.println(params);
		
		AsyncHttpRequest client = new AsyncHttpRequest();
		// The response is only printed, and failures are ignored, so a failed trial log does not
		// affect start-up.
		client.doRequest(String.format("%s/log/saveStartGameLog", GameData.apiService), params, false, new RequestCallback() {
			
			@Override
			public void requestDidFinished(String response) {
				System.out.println("----=>"+response);
			}

			@Override
			public void requestDidFailed() {
				
			}
		});
	}
	
	public static void savePropOrder(String param, final Callback callback) {

		if (mProgressDialog == null) {
			context.runOnUiThread(new Runnable() {
				public void run() {
					initLayout();
				}
		    });

			GameData.savePropOrder(param, new Callback() {
				@Override
				public void responseText(String responseString) {
					// The caller gets the raw response before the dialog is dismissed. Unlike the
					// other overload, this one does not set the pay result code.
					callback.responseText(responseString);
					ReportPolicy.log(responseString);
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
				}
			});
		}
	}
	
	public static void LaunchTime(){
		// Records the full time since the last onResume, with no 30-minute cap.
		long end_time = System.currentTimeMillis();
		long page_duration = end_time - gameLaunchTime;
		Map<String, Object> pageMap = new HashMap<String, Object>();
		pageMap.put("duration", page_duration);
		pageMap.put("pageName", GameData.gameCode);
		ReportPolicy.getInstance().helper.insertBySQL(pageMap,"pages");
	}

	//退出游戏：上传统计日志后退出应用
	public static void exitApp(){
        // Sends the exit notice, then records the final page duration, so that row can be part of
        // the upload built below.
        AppActivity.sendWeexNotice("exit");
		LTGameAgent.LaunchTime();
		Thread.yield();

        // With no context, nothing is uploaded and Matrix.exitApk is never called.
        if (context != null){
            context.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        String uploadMap = ReportPolicy.getInstance().reportLogger();
                        // The ids are captured right after the payload is built. These are the ids
                        // passed to clearTableData on success.
                        final long[] uploaded = ReportPolicy.getInstance().helper.lastIds();
                        System.out.println("--"+uploadMap);

                        final AsyncHttpRequest client2 = new AsyncHttpRequest();
                        client2.doRequest(String.format("%s/game/saveSdkLog", GameData.apiService),uploadMap,false,new RequestCallback() {
                            @Override
                            public void requestDidFinished(String response) {
                                try {
                                    ReportPolicy.log("--"+response);
                                    JSONObject code = new JSONObject(response);
                                    // Only code 0 clears the uploaded rows. Any other code keeps
                                    // them stored, and the app exits either way.
                                    if(code.has("code") && code.getInt("code") == 0) {
                                        ReportPolicy.getInstance().helper.clearTableData(uploaded);
                                        ReportPolicy.log( "ClearAllData");
                                        Matrix.exitApk();
                                    }else{
                                        Matrix.exitApk();
                                    }
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                    Matrix.exitApk();
                                }
                            }

                            @Override
                            public void requestDidFailed() {
                                Matrix.exitApk();
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Matrix.exitApk();
                    }
                }
            });
        }
    }
	
	/**
	 * Reads the value kept in ReportPolicy without resetting it, so it stays the same until
	 * setPayResultCode is called again.
	 */
	public static int getPayResultCode() {
        return ReportPolicy.getInstance().getPayResultCode();
	}

	public static void setPayResultCode(int payResultCode) {
        ReportPolicy.getInstance().setPayResultCode(payResultCode);
	}
}
