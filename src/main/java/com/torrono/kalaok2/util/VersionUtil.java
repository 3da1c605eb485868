/*
 * Shows an app update prompt and drives the download of the new package. LoadVersionInfo stores
 * the url, version and description, then either shows a dialog listing the changes or starts the
 * download at once. The download path checks free internal memory, swaps the dialog for a progress
 * bar and starts AppFileDownUtils with the caller's handler. onProgressChange and hideProgress
 * then update and close that bar.
 */
package com.torrono.kalaok2.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.comm.model.VersionUpdate;

/*
 * 版本自动更新 安卓
 */
public class VersionUtil {
	private Activity mContext;
	private Handler mHandler;
	private String version_code;
	private String version_url;
	private String version_data;
	AlertDialog updateDialog;
	ProgressDialog m_dialogProgress;
	AppFileDownUtils downUtils;

	private static final String TAG = "VersionUtil";

	public VersionUtil(Activity lContext, Handler nHandler) {
		mContext = lContext;
		mHandler = nHandler;
	}

	/**
	 * Flag 1 asks the user first and flag 2 downloads without asking; any other flag, or a null
	 * argument, does nothing.
	 */
	public void LoadVersionInfo(VersionUpdate update_info) {
		if (update_info != null) {
			version_url = update_info.newVersionApkUrl;
			version_code = update_info.newVersionCode;
			version_data = update_info.newVersionDescription;
			if (update_info.flag == 1) {
				showDialog(mContext);
			} else if (update_info.flag == 2) {
				updateVersion(mContext, version_url);
			}
		}
	}

	protected void showDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		ArrayAdapter<String> dialogAdapter = new ArrayAdapter<String>(
				mContext, R.layout.update_dialog_item);
		// Changes are split on ';' and numbered from 1, so "a;b" shows as "1、a" and "2、b".
		String[] update_str=version_data.split(";");
		for (int i = 0; i < update_str.length; i++) {
			dialogAdapter.add(new StringBuilder(String.valueOf(i + 1)).append("、")
					.append(update_str[i]).toString());
		}
		ListView dialogListView = (ListView) LayoutInflater.from(mContext)
				.inflate(R.layout.update_dialog, null);
		dialogListView.setAdapter(dialogAdapter);

		updateDialog = builder
				.setTitle("版本更新(" + version_code + "):")
				.setView(dialogListView)
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// 升级
								updateVersion(mContext, version_url);
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// 不升级
								dialogDismiss();
							}
						}).create();
		// Dialogs are shown only while the activity is not finishing, so nothing opens on a screen
		// that is closing.
		if (!mContext.isFinishing()) {
			updateDialog.show();
		}
	}

	public void dialogDismiss() {
		if (!mContext.isFinishing()) {
			if (updateDialog != null && updateDialog.isShowing()) {
				updateDialog.dismiss();
			}
		}
	}

	public void updateVersion(Context context, String path) {
		// At least 10 * 1024 * 1024 = 10485760 bytes must be free; below that only a message is
		// shown and no download starts.
		if (CommUtils.getAvailableInternalMemorySize() < 10 * 1024 * 1024) {
			CommonUI.showMessage(context, "您的内部存储空间小于10M，请及时清理！");
		} else {
			dialogDismiss();
			showProgress();
			// The handler given to the constructor is passed to the downloader together with a
			// fixed file name.
			downUtils = new AppFileDownUtils(mContext, mHandler, path,
					"ott_lorreren_kalaok.apk");
			downUtils.start();
		}
	}

	public void showProgress() {
		m_dialogProgress = new ProgressDialog(mContext);
		m_dialogProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		m_dialogProgress.setTitle("更新版本");
		m_dialogProgress.setMessage("正在为您更新,请稍后...");
		m_dialogProgress.setMax(100);
		m_dialogProgress.setProgress(0);
		m_dialogProgress.setIndeterminate(false);
		m_dialogProgress.setCancelable(false);
		if (!mContext.isFinishing()) {
			m_dialogProgress.show();
		}
	}

	public void hideProgress() {
		if (m_dialogProgress != null) {
			m_dialogProgress.dismiss();
			// Set to null so that later onProgressChange calls return early.
			m_dialogProgress = null;
		}
	}

	/**
	 * Ignored when no progress bar exists or it is hidden; offset is a percent on the 0-100 scale
	 * set here.
	 */
	public void onProgressChange(int offset) {
		if (m_dialogProgress == null || !m_dialogProgress.isShowing()) {
			return;
		}
		m_dialogProgress.setMax(100);
		m_dialogProgress.setProgress(offset);

	}
}
