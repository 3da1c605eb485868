/*
 * Bridges an order to an external payment app. onCreate copies the order extras from the launching
 * intent, and order starts that app's activity for result under request code 1 with the same keys.
 * If no activity handles the action, a market page for the payment package opens instead.
 * onActivityResult maps the returned payResult to a success or failure on the callback held
 * statically by HisenseOrderUtil, then finishes.
 */
package com.torrono.ott.lib.pay.hisense;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class HiSenSePayActivity extends Activity {

	private String mAppName;
	private String mPackageName;
	private String mPaymentMD5Key;
	private String mOrderId;
	private String mGoodsPrice;
	private String mGoodsName;
	private String mAlipayUserAmount;
	private String mNotifyUrl;
	private String mProductId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Extras are read and order is started only when an intent is present; without one, the
	 * activity stays open and does nothing.
	 */
	private void initData(){
		Intent intent = getIntent();
		if (intent != null) {
			mAppName =intent.getStringExtra("appName");
			mPackageName = intent.getStringExtra("packageName");
			mPaymentMD5Key = intent.getStringExtra("paymentMD5Key");
			mOrderId = intent.getStringExtra("tradeNum");
			mGoodsPrice = intent.getStringExtra("goodsPrice");
			mGoodsName = intent.getStringExtra("goodsName");
			mAlipayUserAmount = intent.getStringExtra("alipayUserAmount");
			mNotifyUrl =intent.getStringExtra("notifyUrl");
			mProductId =intent.getStringExtra("productId");
			order();
		}
	}
	private void order(){
			Intent intent = new Intent();
			intent.setAction("com.hisense.hitv.payment.QC");
			intent.putExtra("appName", mAppName);
			intent.putExtra("packageName", mPackageName);
			intent.putExtra("paymentMD5Key", mPaymentMD5Key);
			intent.putExtra("tradeNum", mOrderId);
			intent.putExtra("goodsPrice", mGoodsPrice);
			intent.putExtra("goodsName", mGoodsName);
			intent.putExtra("alipayUserAmount", mAlipayUserAmount);
			intent.putExtra("notifyUrl", mNotifyUrl);
			intent.putExtra("platformId","");
			try {
				startActivityForResult(intent, 1);
			} catch (ActivityNotFoundException e) {
				Log.d("info", "出现异常版本过低，进入市场升级");
				e.printStackTrace();
				Intent it = new Intent(Intent.ACTION_VIEW);
				it.setData(Uri.parse("himarket://details?id=com.hisense.hitv.payment&isAutoDownload=1"));
				startActivity(it);
			}
    }
	/**
	 * Returns true only if the package manager finds the name, including packages that were
	 * uninstalled but kept their data, because GET_UNINSTALLED_PACKAGES is set. Null, empty or
	 * unknown names give false.
	 */
	public static boolean checkPackageInfo(Context mContext, String packageName) {
		boolean isInstalled = false;
		if (packageName == null || "".equals(packageName))
			return isInstalled;
		try {
			PackageManager pm = mContext.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			if (info != null) {
				isInstalled = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			// 说明系统中不存在这个包名
		}
		return isInstalled;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results with another request code, or with a result other than RESULT_OK, give no
		// callback and only close the activity.
		if (requestCode==1) {
			if (resultCode==RESULT_OK) {
				Bundle bundle = data.getExtras();
				String trade_no = bundle.getString("trade_no");
				String platformId = bundle.getString("platformId");
				String payResult = bundle.getString("payResult");
				Log.i("info", "payResult-->"+payResult+",trade_no"+trade_no);

				// Three payResult values count as success: TRADE_SUCCESS, SUCCESS and
				// TRADE_FINISHED. Any other value, including null, is reported with code 110018.
				if ("TRADE_SUCCESS".equals(payResult)||"SUCCESS".equals(payResult)||"TRADE_FINISHED".equals(payResult)) {
					callbackOrderResult(102, 0, "SUCCESS");
				} else {
					callbackOrderResult(102, 110018, payResult);
				}
			}
		}
		finish();
	}
	/**
	 * Converts the long command codes to short ones, for example 100002 becomes 102, and leaves
	 * values such as 102 unchanged. The order id reported is the tradeNum extra. The activity
	 * finishes even when no callback is set.
	 */
	protected void callbackOrderResult(int command, int responseCode, String content) {
		if (HisenseOrderUtil.mOrderCallback != null) {
			if (command == 100001) {
				command = 101;
			} else if (command == 100002) {
				command = 102;
			} else if (command == 100004) {
				command = 103;
			} else if (command == 100003) {
				command = 106;
			} else if (command == 100005) {
				command = 105;
			} else if (command == 100006) {
				command = 104;
			}
			Log.i("info", "call back order result " + command + " : " + responseCode + " : " + mOrderId
					+ " : " + content);
			HisenseOrderUtil.mOrderCallback.onHttpResponse(command, responseCode, mOrderId, content);
		}
		finish();
	}
}
