package org.cocos2dx.lua;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.torrono.analytics.LTGameAgent;
import com.torrono.analytics.ReportPolicy;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.cocos2dx.lib.Cocos2dxRenderer;

/**
 * The game's screen: its Lua scene runs on the Cocos2d-x engine (not here); the Java side starts
 * the statistics and hands the phones' keys to the engine.
 */
public class AppActivity extends Activity {
	/** Keys from a phone remote: "json" holds "keyCode-down", "keyCode-up" or a link state ("200", "404"). */
	public static final String BroadcastRemoteKey = "action.com.torrono.ott.game.remotekey";
	/** Tells the host of the games what the game does ("notice": "exit"). */
	public static final String WeexNotice = "action.com.torrono.ott.game.notice";
	/** The game being played: its package is downloaded to and unzipped in files/packageName. */
	public static String packageName = null;
	/** The phones' keys held down now. */
	public static ConcurrentLinkedQueue<Integer> CacheKeysEvent = new ConcurrentLinkedQueue<Integer>();

	private final BroadcastReceiver remoteKeyReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String json = intent.getStringExtra("json");
			if (json == null) {
				return;
			}
			if (json.matches("\\d+-(down|up)")) {
				String[] key = json.split("-");
				int keyCode = Integer.parseInt(key[0]);
				int engineKey = intent.getIntExtra("keyCode", keyCode);
				if ("down".equals(key[1])) {
					CacheKeysEvent.add(keyCode);
					Cocos2dxRenderer.nativeVirtualKeyDown(engineKey);
				} else {
					CacheKeysEvent.remove(keyCode);
					Cocos2dxRenderer.nativeVirtualKeyUp(engineKey);
				}
			} else if (json.matches("\\d+")) {
				ReportPolicy.getInstance().LinkState = Integer.parseInt(json);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String name = getIntent().getStringExtra("packageName");
		if (name != null) {
			packageName = name;
		}
		LTGameAgent.init(this);
		registerReceiver(remoteKeyReceiver, new IntentFilter(BroadcastRemoteKey));
	}

	@Override
	protected void onResume() {
		super.onResume();
		LTGameAgent.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		LTGameAgent.onPause();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(remoteKeyReceiver);
		super.onDestroy();
	}

	/** Starts the game with its start parameters (lt_params); finishCaller closes the screen that starts it. */
	public static void enterCocos2dxActivity(Activity activity, String ltParams, boolean finishCaller) {
		Intent intent = new Intent(activity, AppActivity.class);
		intent.putExtra("lt_params", ltParams);
		intent.putExtra("packageName", packageName);
		activity.startActivity(intent);
		if (finishCaller) {
			activity.finish();
		}
	}

	public static void sendWeexNotice(String notice) {
		if (LTGameAgent.context != null) {
			Intent intent = new Intent(WeexNotice);
			intent.putExtra("notice", notice);
			LTGameAgent.context.sendBroadcast(intent);
		}
	}
}
