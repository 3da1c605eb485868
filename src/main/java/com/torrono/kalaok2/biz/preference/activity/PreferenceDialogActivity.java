/*
 * Shows a grid of preference tags that the user toggles, up to five, and then either skips or
 * saves. loadData sets up the grid, fills the fixed tag list and the adapter, then wires the
 * buttons and item clicks. That order matters because the click listener is attached to the
 * adapter. selectedCount, kept by the item click handler, decides whether saving posts anything
 * and whether back or escape asks before leaving. Saving joins the chosen codes and their module
 * codes into one comma list and posts it with the app key and user id. On success it stores a flag
 * and closes.
 */
package com.torrono.kalaok2.biz.preference.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torrono.androidframework.base.BaseActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.respone.PreferenceBean;
import com.torrono.libnetwork.ApiResponse;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.net.HttpManager;
import app.preference.list.PreferenceListAdapter;
import app.prefs.PrefsUtil;
import app.tracklog.TrackLogger;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.OnButtonClickListener;
import app.util.Toaster;

import java.util.ArrayList;

/**
 * 偏好标签弹框
 */
public class PreferenceDialogActivity extends BaseActivity {

	@BindView(R.id.rv_preference)
	public RecyclerView mRvPreference;
	@BindView(R.id.btn_pass)
	public Button mBtnPass;
	@BindView(R.id.btn_save)
	public Button mBtnSave;

	/**
	 * Created in setupPreferenceList, so bindListeners must run after it or the item listener has
	 * no adapter to attach to.
	 */
	public PreferenceListAdapter adapter;
	/**
	 * Same list the adapter shows; click positions index straight into it, and each bean's isAdd
	 * marks whether it is selected.
	 */
	public ArrayList<PreferenceBean> preferenceBeans = new ArrayList<>();
	/**
	 * api指定code
	 */
	public ArrayList<String> selectedTags = new ArrayList<>();
	/**
	 * Count of beans with isAdd set, changed only by the item click handler; it gates both saving
	 * and the exit prompt.
	 */
	public int selectedCount = 0;
	/**
	 * Cap on selected tags: a click on an unselected tile while five are chosen shows a hint
	 * instead of selecting it.
	 */
	public int maxSelection = 5;
	/**
	 * Exit prompt built in onKeyDown, kept so a successful save can dismiss it before finishing.
	 */
	public ConfirmDialog dialog;

	public static void start(Context context) {
		// A null context is ignored and nothing starts.
		if (context == null) {
			return;
		}
		Intent starter = new Intent(context, PreferenceDialogActivity.class);
		context.startActivity(starter);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_preference_mikan;
	}

	@Override
	public String getPageCode2() {
		return "blkg_guide_tag_column";
	}

	@Override
	public boolean needsAccessLog() {
		return true;
	}

	@Override
	public boolean needsWaitStartup() {
		return false;
	}

	@Override
	public void loadData() {
		// The grid gets its layout manager first, then the adapter is created and filled, and only
		// then are listeners attached to it.
		setupLayoutManager();
		setupPreferenceList();
		bindListeners();
	}

	public final void setupPreferenceList() {
		// Thirty fixed tags, each starting unselected.
		preferenceBeans.add(new PreferenceBean("KTV热歌", false, "96776380", "51493042"));
		preferenceBeans.add(new PreferenceBean("抖音流行", false, "96776383,96776381", "51493042"));
		preferenceBeans.add(new PreferenceBean("原创精选", false, "96776382", "51493042"));
		preferenceBeans.add(new PreferenceBean("影视主题", false, "96776384", "51493048"));
		preferenceBeans.add(new PreferenceBean("综艺节目", false, "96776385", "51493049"));
		preferenceBeans.add(new PreferenceBean("经典老歌", false, "90308039,96776386", "51493042"));
		preferenceBeans.add(new PreferenceBean("经典情歌", false, "96776387", "51493042"));
		preferenceBeans.add(new PreferenceBean("经典儿歌", false, "96776388,30276166", "51493045"));
		preferenceBeans.add(new PreferenceBean("经典外语", false, "90308040,96776390", "51493042"));
		preferenceBeans.add(new PreferenceBean("经典粤语", false, "90308038", "51493042"));
		preferenceBeans.add(new PreferenceBean("现场演唱", false, "30276158", "51493050"));
		preferenceBeans.add(new PreferenceBean("广场舞曲", false, "58668290", "51493046"));
		preferenceBeans.add(new PreferenceBean("电子说唱", false, "58668293,58668294", "51493042"));
		preferenceBeans.add(new PreferenceBean("古典中国", false, "58668286", "51493042"));
		preferenceBeans.add(new PreferenceBean("儿童文艺", false, "96776395,30276162,30276163", "51493045"));
		preferenceBeans.add(new PreferenceBean("家庭聚会", false, "59653419", "51493042"));
		preferenceBeans.add(new PreferenceBean("休闲娱乐", false, "58668296,58668297,58668298", "51493043"));
		preferenceBeans.add(new PreferenceBean("情歌对唱", false, "59653418", "51493042"));
		preferenceBeans.add(new PreferenceBean("音乐游戏", false, "90308037,96776394", "14889255"));
		preferenceBeans.add(new PreferenceBean("音乐节目", false, "30276160", "51493049"));
		preferenceBeans.add(new PreferenceBean("独家内容", false, "30276161", "51493044"));
		preferenceBeans.add(new PreferenceBean("音乐教学", false, "96776382,30276164", "51493047"));
		preferenceBeans.add(new PreferenceBean("乐器乐曲", false, "58668288,59653420", "51493043"));
		preferenceBeans.add(new PreferenceBean("民歌民谣", false, "90308047,90308048,90308049,90308050,58668285,58668287,58668295,96776392", "51493042"));
		preferenceBeans.add(new PreferenceBean("军歌红歌", false, "58668292,96776393", "51493042"));
		preferenceBeans.add(new PreferenceBean("开心欢乐", false, "95564962", "51493042"));
		preferenceBeans.add(new PreferenceBean("甜蜜浪漫", false, "95564963,23136889", "51493042"));
		preferenceBeans.add(new PreferenceBean("安静舒适", false, "95564972", "51493042"));
		preferenceBeans.add(new PreferenceBean("憧憬励志", false, "95564964,95564971", "51493042"));
		preferenceBeans.add(new PreferenceBean("暖心治愈", false, "95564970", "51493042"));

		adapter = new PreferenceListAdapter(this);
		adapter.setHasStableIds(true);
		// With no item animator, notifyItemChanged after a toggle redraws the tile without the
		// default change animation.
		mRvPreference.setItemAnimator(null);
		mRvPreference.setAdapter(adapter);
		adapter.setItems(preferenceBeans);
		// Focus starts on the list so key input lands on the tags.
		mRvPreference.requestFocus();
	}

	public final void bindListeners() {
		mBtnPass.setOnClickListener(v -> {
			TrackLogger.getInstance().logButtonSimple("blkg_skip_guide_tag_button", "button");
			// Skipping stores false for this flag; a successful save stores true.
			PrefsUtil.putBoolean("sp_blkg", "save_preference_more_than_one", false);
			finish();
		});
		mBtnSave.setOnClickListener(v -> {
			TrackLogger.getInstance().logButtonSimple("blkg_save_guide_tag_button", "button");
			submitPreferences();
		});
		adapter.setOnItemClickListener((data, position) -> {
			// Toggles one tag. With maxSelection 5 and a count of 5, clicking a selected tile
			// drops the count to 4 and clears it. Clicking an unselected tile shows the hint and
			// changes nothing.
			PreferenceBean bean = preferenceBeans.get(position);
			if (bean.isAdd()){
				selectedCount--;
			}else {
				if (selectedCount >= maxSelection){
					Toaster.getInstance().showResource(R.string.preference_mikan_hint);
					return;
				}
				selectedCount++;
			}
			// The flip happens only after the count check passes, so selectedCount and the beans'
			// flags stay in step.
			bean.setAdd(!bean.isAdd());
			adapter.notifyItemChanged(position);
		});
	}

	public final void setupLayoutManager() {
		// Six columns with no span lookup, so the thirty tags fill five rows.
		GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
		mRvPreference.setLayoutManager(layoutManager);
	}

	public final void submitPreferences() {
		// With nothing selected no request is sent; the success toast still shows and the page
		// closes.
		if (selectedCount <= 0) {
			Toaster.getInstance().showResource(R.string.save_success);
			finish();
			return;
		}
		// Cleared first so a repeated save, such as from the exit dialog after a failed request,
		// does not append to earlier tags.
		selectedTags.clear();
		StringBuilder res = new StringBuilder();
		for (PreferenceBean preferenceBean : preferenceBeans){
			if (preferenceBean.isAdd()){
				selectedTags.add(preferenceBean.getCode().trim());
				// Each selected bean adds its trimmed code, then its module code unless that
				// string is already in the list. For example, codes A and B sharing module M give
				// A, M, B.
				if (!selectedTags.contains(preferenceBean.getModuleCode())) {
					selectedTags.add(preferenceBean.getModuleCode());
				}
			}
		}
		// Joins with commas and no trailing comma, giving "A,M,B" for the example above.
		for (int i = 0; i < selectedTags.size(); i++) {
			if (i < selectedTags.size() - 1) {
				res.append(selectedTags.get(i) + ",");
			} else {
				res.append(selectedTags.get(i));
			}
		}
		// Posts the joined tags; only the success path stores the flag, dismisses any exit prompt
		// and finishes.
		requestIds.add(HttpManager.newPostRequest("blkg/user/set-user-tags").addParam("appCode", BaseConfig.appKey)
				.addParam("userId", UserConfig.getUserId()).addParam("tags", res.toString())
				.enqueue(new ApiCallback<ApiResponse<String>, String>() {
					@Override
					public void onApiSuccess(String s) {
						Toaster.getInstance().showResource(R.string.save_success);
						PrefsUtil.putBoolean("sp_blkg", "save_preference_more_than_one", true);
						if (dialog!=null) {
							dialog.dismiss();
						}
						finish();
					}

					@Override
					public boolean onCheckData(ApiResponse<String> resp) {
						// Only a non-null response with code 0 counts as success; anything else is
						// passed to onError and false is returned.
						if (resp!=null && resp.getCode() == 0) {
							return true;
						}
						onError(resp);
						return false;
					}
				}));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and escape are handled on key down and consumed by returning true; other keys go to
		// the superclass.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (KeyEvent.KEYCODE_BACK == keyCode || KeyEvent.KEYCODE_ESCAPE == keyCode) {
				// ask before leaving while tags are selected
				if (selectedCount>0){
					ConfirmDialog.Builder dialogBuilder = new ConfirmDialog.Builder(this);
					dialogBuilder.setMessage(R.string.preference_mikan_exit_hint);
					dialogBuilder.setCancelable(true);
					// The save button submits, and a successful request then dismisses this dialog
					// through the dialog field and finishes.
					dialogBuilder.setNegativeButton(getString(R.string.save), new OnButtonClickListener() {
						@Override
						public void onClick(Dialog dialog, View view) {
							submitPreferences();
						}
					});
					// The exit button leaves without saving anything.
					dialogBuilder.setPositiveButton(getString(R.string.exit), new OnButtonClickListener() {
						@Override
						public void onClick(Dialog dialog, View view) {
							dialog.dismiss();
							finish();
						}
					});
					dialog = dialogBuilder.build();
					dialog.show();
				}else {
					finish();
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {

	}
}
