package com.torrono.ott.lib.universal.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The upgrade download's dialog: a title, a progress bar and the size fetched. */
public class UpdateDialog extends Dialog {
	private final TextView mTitle;
	private final ProgressBar mProgress;
	private final TextView mSize;

	public UpdateDialog(Context context, int theme, boolean isOTT) {
		super(context, theme);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(40, 30, 40, 30);
		mTitle = new TextView(context);
		mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		mSize = new TextView(context);
		layout.addView(mTitle);
		layout.addView(mProgress, new LinearLayout.LayoutParams(600, LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.addView(mSize);
		setContentView(layout);
	}

	public void setUpdateTitle(String title) {
		mTitle.setText(title);
	}

	/** Sizes in bytes, shown in KB. */
	public void updateProgress(int totalSize, int downloadSize) {
		mProgress.setMax(Math.max(totalSize, 1));
		mProgress.setProgress(downloadSize);
		mSize.setText(downloadSize / 1024 + "KB / " + totalSize / 1024 + "KB");
	}
}
