/*
 * Shows an upgrade prompt with the new version code, a numbered list of changes and download and
 * cancel buttons. The views are built in onCreate from the VersionUpdate passed in, with the
 * description split on ';'. Download asks the MainActivity_v2 context to fetch the APK URL, cancel
 * closes the dialog, and the up key on the buttons is consumed so focus does not reach the list.
 */
package com.torrono.kalaok2.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.activity.MainActivity_v2;
import com.torrono.kalaok2.comm.model.VersionUpdate;

public class UpgradeDialog extends Dialog implements View.OnClickListener,
		View.OnKeyListener {

	private TextView mVersiconTv;
	private ListViewInTouchMode mListView;
	private Context mCtx;
	private VersionUpdate mVersionUpdate;

	public UpgradeDialog(Context context, VersionUpdate version) {
		super(context, R.style.search_dialog_style);
		mCtx = context;
		// The constructor only stores its inputs; the views exist only after onCreate.
		mVersionUpdate = version;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upgrade);
		initView();
	}

	private void initView() {
		mVersiconTv = (TextView) this.findViewById(R.id.tv_upgrade_version);
		mListView = (ListViewInTouchMode) this.findViewById(R.id.lv_upgrade);

		findViewById(R.id.ib_download_upgrade).setOnClickListener(this);
		findViewById(R.id.ib_cancel_upgrade).setOnClickListener(this);
		findViewById(R.id.ib_download_upgrade).setOnKeyListener(this);
		findViewById(R.id.ib_cancel_upgrade).setOnKeyListener(this);

		// Built without a text view id, so ArrayAdapter needs update_dialog_item to have a
		// TextView as its root.
		ArrayAdapter<String> dialogAdapter = new ArrayAdapter<String>(mCtx,
				R.layout.update_dialog_item);
		if (mVersionUpdate != null) {
			// "a;b" becomes "1.a" and "2.b". With no VersionUpdate the list stays empty and the
			// version text is not set.
			String[] descs = mVersionUpdate.newVersionDescription.split(";");
			int len = descs.length;
			for (int i = 0; i < len; i++) {
				dialogAdapter.add(new StringBuilder().append(i + 1)
						.append(".").append(descs[i]).toString());
			}

			mVersiconTv.setText(mVersionUpdate.newVersionCode);
		}
		mListView.setAdapter(dialogAdapter);
		// Download gets first focus, so directional navigation starts there.
		findViewById(R.id.ib_download_upgrade).requestFocus();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ib_download_upgrade:
			try {
				MainActivity_v2 m = (MainActivity_v2) mCtx; // 这里可能出现ClassCastException
				m.updateVersion(mVersionUpdate.newVersionApkUrl);
			} catch (Exception e) {// 当不能强制转换后调用这块异常代码
				e.printStackTrace();
				dismiss();
			}
			break;
		case R.id.ib_cancel_upgrade:
			dismiss();
			break;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// 使焦点不出现在listview
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Only DPAD_UP is consumed; other keys go on to the default handling.
			if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
				return true;
			}
		}
		return false;
	}
}
