/*
 * Shows a fixed advice layout and reports the page code v63_advice_column. It opts in to the base
 * activity's automatic page-access and page-browse logging.
 */
package com.torrono.ott.blkg.biz.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseActivity;

public class AdviceActivity extends BaseActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advice);
	}

	public static void start(Context context) {
		// A null context is skipped rather than crashing the caller.
		if (context != null) {
			context.startActivity(new Intent(context, AdviceActivity.class));
		}
	}

	@Override
	public String getPageCode() {
		return "v63_advice_column";
	}

	@Override
	protected boolean isAutoAddPageAccessLog() {
		return true;
	}

	@Override
	protected boolean isAutoAddPageBrowseLog() {
		return true;
	}
}
