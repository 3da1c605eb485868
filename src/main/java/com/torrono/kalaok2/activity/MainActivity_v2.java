/*
 * Runs the home screen. onCreate starts the order services, reads two dimensions and calls
 * checkValide, which builds the screen only when the cost property exists and is not expired.
 * Building it loads the recommend and skin groups, starts a background clock thread, binds the
 * tiles and listeners, and asks for a version update. Focus moves are shown by sliding one shared
 * highlight ImageView from preLoc (the last view that lost focus) to the new tile, then painting a
 * scaled copy of that tile's image into it. Version replies reach onResponseEvent only while this
 * activity is the application's listener, and handler turns them into an upgrade dialog or an APK
 * download with a progress bar.
 */
package com.torrono.kalaok2.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrono.kalaok2.AppLog;
import com.torrono.kalaok2.HomeModel;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.https.OnHttpEventListener;
import com.torrono.kalaok2.comm.https.response.ResponseObject;
import com.torrono.kalaok2.comm.https.response.ResponseVersionUpdate;
import com.torrono.kalaok2.comm.model.EpgMetadata;
import com.torrono.kalaok2.comm.model.EpgMetadataGroup;
import com.torrono.kalaok2.comm.model.OttKalaokProtocol;
import com.torrono.kalaok2.comm.model.VersionUpdate;
import com.torrono.kalaok2.pojo.CommendObjInfo;
import com.torrono.kalaok2.service.KalaokLogService;
import com.torrono.kalaok2.util.AndroidUtils;
import com.torrono.kalaok2.util.AppFileDownUtils;
import com.torrono.kalaok2.util.ChannelUtil;
import com.torrono.kalaok2.util.CommUtils;
import com.torrono.kalaok2.util.CommonTools;
import com.torrono.kalaok2.util.CommonUI;
import com.torrono.kalaok2.util.ImageUtils;
import com.torrono.kalaok2.util.JsOrderUtils;
import com.torrono.kalaok2.util.XmOrderUtils;
import com.torrono.kalaok2.util.constant.HomeConstant;
import com.torrono.kalaok2.widget.AhQuitDialog;
import com.torrono.kalaok2.widget.QuitDialog;
import com.torrono.kalaok2.widget.UpdateDialog;
import com.torrono.kalaok2.widget.UpgradeDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity_v2 extends BaseActivity implements OnHttpEventListener{

	private static final String TAG = "MainActivity";

	private static final int INTERVAL_UPDATE_MUSIC_INFO = 3000;
	/**
	 * Back-press window in milliseconds. A second press within 5000 ms of the remembered press
	 * finishes the activity; a later press only shows the hint again.
	 */
	private static final int INTERVAL_TWO_PRESS_BACK = 5000;

	/**
	 * Message code that MyHandler handles to refresh the clock text, reposting itself every
	 * minute.
	 */
	private static final int EVENT_GET_BEIJING_TIME = 0;
	private static final int EVENT_REWARD_DISMISS = 1;

	private LinearLayout mMainLL;
	private ImageView mTitleIV;
	private ImageView mHotChooseIV;
	private ImageView mSingerChooseIV;
	private ImageView mSpellChooseIv;
	private ImageView mPersonalSongbookIv;
	private ImageView mPersonCenterIv;
	private ImageView mRecommend_1_Iv;
	private ImageView mRecommend_2_Iv;
	private ImageView mRecommend_3_Iv;
	private ImageView mRecommend_4_Iv;
	private ImageView mRecommend_5_Iv;
	private ImageView mChildrenZoneIv;
	private ImageView mConcertIv;
	private ImageView mChorusIv;
	private ImageView mClassicIv;
	private ImageView mFeatureZoneIv;
	private ImageView mForeignPopIv;
	private ImageView mOperaWorldIv;
	private ImageView mReward50IV;
	private View mCoinShowView;
	/**
	 * Shared highlight image slid over whichever top or recommend tile gains focus. Its layout
	 * params are cast to FrameLayout.LayoutParams, so it must sit inside a FrameLayout.
	 */
	private ImageView mFocusedIv;

	KLOkApplication application;

	/**
	 * Screen location of the last view that lost focus, or of mTitleIV after onResume. It is the
	 * start point of the next highlight slide.
	 */
	private int[] preLoc = new int[2];
	/**
	 * Time of the Back press that showed the exit hint. It starts at 0, so the first press always
	 * shows the hint.
	 */
	private long firstBackTime;
	/**
	 * Pixel sizes from dimension resources. The highlight is enlarged by shadowW + scaleSize and
	 * shifted up-left by half that sum, so it stays centred on the tile.
	 */
	private int shadowW;
	private int scaleSize;
	private QuitDialog mQuitDialog;
	private AhQuitDialog mAhQuitDialog;
	private TextView mTimeTv;
	private String mTimeStr;
	private Bitmap dstBm;
	private List<CommendObjInfo> mHomePageData;
	/**
	 * Handler on the background thread made in initHandler. It must exist before initView, which
	 * posts the first clock message to it.
	 */
	private MyHandler mHandler;

	ResponseVersionUpdate verRsp; // 升级json数据
	/**
	 * Makes only the first reportCommand call from this instance start KalaokLogService.
	 */
	boolean isFirstOpen = true;
	/**
	 * Recommend groups fetched with ids 8 (home tiles) and 9 (skin images) in getEPG.
	 * loadRecommendData dereferences both.
	 */
	EpgMetadataGroup m_grp_rec_home;
	EpgMetadataGroup mMainPageSkin;
	AppFileDownUtils downUtils;
	ProgressDialog m_dialogProgress; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must come before setContentView, because the window feature has to be requested
		// before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_ott_main_v2);

		// Sets the XmOrderUtils order flag to false and binds the JsOrderUtils service. onDestroy
		// unbinds it with the same activity.
		XmOrderUtils.getInstance().setOrder(false);
		JsOrderUtils.getInstance().bindService(this);
		shadowW = (int) getResources().getDimension(R.dimen.px48);
		scaleSize = (int) getResources().getDimension(R.dimen.scale_size);
		application = (KLOkApplication) getApplication();
		// If HomeModel.mCostProperty is null, checkValide builds nothing, so the views, handlers
		// and listeners stay null.
		checkValide();
		// Sends the start broadcast, and the log service is started first because this is the
		// first call.
		reportCommand(0);

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The application delivers HTTP replies to this activity only between here and onPause,
		// which clears the listener.
		application.setResponseListener(this);

		Log.i(TAG, "---------mTitleIV----------------" + mTitleIV);
		// mTitleIV is null when checkValide skipped initView. Otherwise its location seeds preLoc,
		// so the first highlight slide starts from the title image.
		if (mTitleIV != null) {
			preLoc = AndroidUtils.getViewLocation(mTitleIV);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		application.clearResponseListner();
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		JsOrderUtils.getInstance().unbindService(this);
		// Drops any pending clock message and quits the HandlerThread's looper, which ends the
		// thread started in initHandler. mHandler is null if the screen was never built.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler.getLooper().quit();
		}

		KLOkApplication.getInstance().setPermissionResult(-100);
	}

	/**
	 * Needs initHandler to have run, since it posts to mHandler. The clock message is sent before
	 * the local time is set, but the handler's text update is posted back to the UI thread, which
	 * is still busy here, so the background value lands afterwards.
	 */
	private void initView() {
		mMainLL = (LinearLayout) findViewById(R.id.main_layout);
		mTitleIV = (ImageView) findViewById(R.id.title_iv);
		Log.i(TAG, "----initView-----mTitleIV----------------" + mTitleIV);
		mSingerChooseIV = (ImageView) findViewById(R.id.singer_choose_iv);
		mHotChooseIV = (ImageView) findViewById(R.id.hot_choose_iv);
		mSpellChooseIv = (ImageView) findViewById(R.id.spell_choose_iv);
		mPersonalSongbookIv = (ImageView) findViewById(R.id.personal_songbook_iv);
		mPersonCenterIv = (ImageView) findViewById(R.id.person_center_iv);
		mRecommend_1_Iv = (ImageView) findViewById(R.id.recommend_1_iv);
		mRecommend_2_Iv = (ImageView) findViewById(R.id.recommend_2_iv);
		mRecommend_3_Iv = (ImageView) findViewById(R.id.recommend_3_iv);
		mRecommend_4_Iv = (ImageView) findViewById(R.id.recommend_4_iv);
		mRecommend_5_Iv = (ImageView) findViewById(R.id.recommend_5_iv);
		mChildrenZoneIv = (ImageView) findViewById(R.id.children_zone_iv);
		mConcertIv = (ImageView) findViewById(R.id.concert_iv);
		mChorusIv = (ImageView) findViewById(R.id.chorus_iv);
		mClassicIv = (ImageView) findViewById(R.id.classic_iv);
		mFeatureZoneIv = (ImageView) findViewById(R.id.feature_zone_iv);
		mForeignPopIv = (ImageView) findViewById(R.id.foreign_popular_iv);
		mOperaWorldIv = (ImageView) findViewById(R.id.opera_world_iv);
		mTimeTv = (TextView) findViewById(R.id.time_tv);
		mFocusedIv = (ImageView) findViewById(R.id.focused_iv);
		mHandler.sendEmptyMessage(EVENT_GET_BEIJING_TIME);// 发送一个获得北京时间的message

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd  HH:mm", Locale.CHINESE);
		mTimeStr = sdf.format(new Date());
		mTimeTv.setText(mTimeStr);

		loadRecommendData();
	}

	/**
	 * Paints the main background from skin entry 2 and fills the five recommend tiles. Each tile
	 * stores its EpgMetadata as its tag, which clickListener reads later. With fewer than five
	 * entries, only a hint is shown and no tags are set.
	 */
	private void loadRecommendData() {
		// These options are used only by tile 1, which goes through ImageLoader directly. Tiles 2
		// to 5 use the application's own loader.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.color.blue)// 图片加载好以前显示的图片
				.imageScaleType(ImageScaleType.EXACT).showImageForEmptyUri(R.color.blue)// 空图片的时候显示的图片。
				.cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.EXACT)// 这个可以决定图片显示的模式
				.build();

		EpgMetadata[] skinData = mMainPageSkin.m_metadataList;
		if (skinData != null && skinData.length > 0) {
			// Any exception here, such as an index past the end of a short skin list, falls back
			// to the bundled 1080p background.
			try {
				application.getmImageLoader().disPlayImage(application.getModel().getResourceURL(skinData[2].m_s_focusImageUri), mMainLL);
			} catch (Exception e) {
				e.printStackTrace();
				mMainLL.setBackgroundResource(R.drawable.main_bg_1080p);
			}
		}

		EpgMetadata[] metadata = m_grp_rec_home.m_metadataList;
		if (metadata.length < 5) {
			CommonUI.showHintShort(this, "推荐位数据有误！");
		} else {
			// On an activity channel, if the last entry's type is "activity", that entry takes
			// tile 1 instead of entry 0. For example, six entries with an activity at index 5 give
			// tiles 5, 1, 2, 3, 4.
			EpgMetadata lastMetaData = metadata[metadata.length - 1];
			if (ChannelUtil.isActivityChannel(this) && lastMetaData.m_s_type.equals("activity"))
				mRecommend_1_Iv.setTag(lastMetaData);
			else
				mRecommend_1_Iv.setTag(metadata[0]);

			mRecommend_2_Iv.setTag(metadata[1]);
			mRecommend_3_Iv.setTag(metadata[2]);
			mRecommend_4_Iv.setTag(metadata[3]);
			mRecommend_5_Iv.setTag(metadata[4]);

			if (ChannelUtil.isActivityChannel(this) && lastMetaData.m_s_type.equals("activity")) {
				ImageLoader.getInstance().displayImage(application.getModel().getResourceURL(lastMetaData.m_s_focusImageUri), mRecommend_1_Iv, options);
			} else {
				ImageLoader.getInstance().displayImage(application.getModel().getResourceURL(metadata[0].m_s_focusImageUri), mRecommend_1_Iv, options);
			}
			application.getmImageLoader().disPlayImage(application.getModel().getResourceURL(metadata[1].m_s_focusImageUri), mRecommend_2_Iv);
			application.getmImageLoader().disPlayImage(application.getModel().getResourceURL(metadata[2].m_s_focusImageUri), mRecommend_3_Iv);
			application.getmImageLoader().disPlayImage(application.getModel().getResourceURL(metadata[3].m_s_focusImageUri), mRecommend_4_Iv);
			application.getmImageLoader().disPlayImage(application.getModel().getResourceURL(metadata[4].m_s_focusImageUri), mRecommend_5_Iv);
		}
	}

	/**
	 * Every tile shares one click listener and one focus listener, and both dispatch on view id.
	 * Only tile 1 gets the key listener.
	 */
	private void setListener() {
		mSingerChooseIV.setOnClickListener(clickListener);
		mHotChooseIV.setOnClickListener(clickListener);
		mSpellChooseIv.setOnClickListener(clickListener);
		mPersonalSongbookIv.setOnClickListener(clickListener);
		mPersonCenterIv.setOnClickListener(clickListener);
		mRecommend_1_Iv.setOnClickListener(clickListener);
		mRecommend_2_Iv.setOnClickListener(clickListener);
		mRecommend_3_Iv.setOnClickListener(clickListener);
		mRecommend_4_Iv.setOnClickListener(clickListener);
		mRecommend_5_Iv.setOnClickListener(clickListener);
		mChildrenZoneIv.setOnClickListener(clickListener);
		mConcertIv.setOnClickListener(clickListener);
		mChorusIv.setOnClickListener(clickListener);
		mClassicIv.setOnClickListener(clickListener);
		mFeatureZoneIv.setOnClickListener(clickListener);
		mForeignPopIv.setOnClickListener(clickListener);
		mOperaWorldIv.setOnClickListener(clickListener);

		mSingerChooseIV.setOnFocusChangeListener(focusChangeListener);
		mHotChooseIV.setOnFocusChangeListener(focusChangeListener);
		mSpellChooseIv.setOnFocusChangeListener(focusChangeListener);
		mPersonalSongbookIv.setOnFocusChangeListener(focusChangeListener);
		mPersonCenterIv.setOnFocusChangeListener(focusChangeListener);
		mRecommend_1_Iv.setOnFocusChangeListener(focusChangeListener);
		mRecommend_2_Iv.setOnFocusChangeListener(focusChangeListener);
		mRecommend_3_Iv.setOnFocusChangeListener(focusChangeListener);
		mRecommend_4_Iv.setOnFocusChangeListener(focusChangeListener);
		mRecommend_5_Iv.setOnFocusChangeListener(focusChangeListener);
		mChildrenZoneIv.setOnFocusChangeListener(focusChangeListener);
		mConcertIv.setOnFocusChangeListener(focusChangeListener);
		mChorusIv.setOnFocusChangeListener(focusChangeListener);
		mClassicIv.setOnFocusChangeListener(focusChangeListener);
		mFeatureZoneIv.setOnFocusChangeListener(focusChangeListener);
		mForeignPopIv.setOnFocusChangeListener(focusChangeListener);
		mOperaWorldIv.setOnFocusChangeListener(focusChangeListener);

		mRecommend_1_Iv.setOnKeyListener(keyListener);
	}

	/**
	 * Maps tile ids to a selected index. Values 0, 1, 2 and 4 open SongActivity with that class,
	 * and values above 5 open ColumnZoonAct with selected - 6. Personal center, feature zone and
	 * the recommend tiles start their targets directly and leave selected at -1, so the block at
	 * the end is skipped for them.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent;
			int selected = -1;
			switch (v.getId()) {
			case R.id.hot_choose_iv:
				selected = 0;
				break;
			case R.id.spell_choose_iv:
				selected = 1;
				break;
			case R.id.singer_choose_iv:
				selected = 2;
				break;
			case R.id.personal_songbook_iv:
				selected = 4;
				break;
			case R.id.person_center_iv:
				intent = new Intent(MainActivity_v2.this, PersonalCenterActivity.class);
				startActivity(intent);
				application.requestAccessLog("epg_home", "home_epg", "private_zone", "column", MainActivity_v2.this);
				break;
			case R.id.recommend_1_iv:
			case R.id.recommend_2_iv:
			case R.id.recommend_3_iv:
			case R.id.recommend_4_iv:
			case R.id.recommend_5_iv:
				// The tag was set in loadRecommendData. Its source is set to "home" before it is
				// passed to jumpRecommend.
				EpgMetadata meta = (EpgMetadata) v.getTag();
				meta.source = "home";
				application.jumpRecommend(MainActivity_v2.this, meta);
				break;
			case R.id.children_zone_iv:
				selected = 6;
				break;
			case R.id.concert_iv:
				selected = 7;
				break;
			case R.id.classic_iv:
				selected = 8;
				break;
			case R.id.chorus_iv:
				selected = 9;
				break;
			case R.id.feature_zone_iv:
				intent = new Intent(MainActivity_v2.this, FeatureAreaActivity.class);
				startActivity(intent);

				application.requestAccessLog("epg_program", "home_epg", "albums_zone", "column", MainActivity_v2.this);
				break;
			case R.id.opera_world_iv:
				selected = 10;
				break;
			case R.id.foreign_popular_iv:
				selected = 11;
				break;
			default:
				break;
			}

			if (selected != -1) {
				int num;
				// Example: concert gives 7, so num is 1; that is passed to ColumnZoonAct and used
				// as the EPG_SPEC_CODES row for the log. Opera world (10) gives 4, and foreign
				// popular (11) gives 5.
				if (selected > 5) {
					num = selected - 6;
					intent = new Intent(MainActivity_v2.this, ColumnZoonAct.class);
					intent.putExtra("mCurClass", num);

					application.requestAccessLog("epg_program", "home_epg", HomeConstant.EPG_SPEC_CODES[num][0], "column", MainActivity_v2.this);
				} else {
					intent = new Intent(MainActivity_v2.this, SongActivity.class);
					intent.putExtra("mCurClass", selected);

					// Song columns log the code at SOURCE_RECOMMEND_TAG[4][selected]; the row
					// index 4 is fixed.
					application.requestAccessLog("epg_program", "home_epg", HomeConstant.SOURCE_RECOMMEND_TAG[4][selected], "column", MainActivity_v2.this);
				}
				startActivity(intent);
			}
		}
	};

	/**
	 * On gaining focus, only the ten top and recommend tiles show the highlight and slide it from
	 * preLoc to this view. Both points are shifted by half of shadowW + scaleSize; if the sum were
	 * 68, the offset would be 34 pixels. On losing focus, any tile hides the highlight and records
	 * its location as the next start.
	 */
	View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			int[] loc = AndroidUtils.getViewLocation(v);
			if (hasFocus) {
				switch (v.getId()) {
				case R.id.hot_choose_iv:
				case R.id.spell_choose_iv:
				case R.id.singer_choose_iv:
				case R.id.personal_songbook_iv:
				case R.id.person_center_iv:
				case R.id.recommend_1_iv:
				case R.id.recommend_2_iv:
				case R.id.recommend_3_iv:
				case R.id.recommend_4_iv:
				case R.id.recommend_5_iv:
					mFocusedIv.setVisibility(View.VISIBLE);
					startAnimation((ImageView) v, new int[] { preLoc[0] - ((shadowW + scaleSize) >> 1), preLoc[1] - ((shadowW + scaleSize) >> 1) }, new int[] { loc[0] - ((shadowW + scaleSize) >> 1), loc[1] - ((shadowW + scaleSize) >> 1) });
					break;
				}
			} else {
				mFocusedIv.clearAnimation();
				mFocusedIv.setVisibility(View.GONE);
				preLoc = AndroidUtils.getViewLocation(v);
			}
		}
	};

	/**
	 * Attached only to tile 1. A Left key-down moves focus to the hot-choose tile and consumes the
	 * event, while other keys on tile 1 return false. The default branch consumes keys for any
	 * other view.
	 */
	View.OnKeyListener keyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean result = false;
			switch (v.getId()) {
			case R.id.recommend_1_iv:
				if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
					mHotChooseIV.requestFocus();
					result = true;
				}
				break;
			default:
				result = true;
				break;
			}
			return result;
		}
	};

	/**
	 * Clears the highlight image and slides it for 100 ms, with fillAfter so it stays at the
	 * destination. Only when the slide ends is it sized to the tile plus shadowW + scaleSize and
	 * given a copy of the tile's drawable.
	 */
	private void startAnimation(final ImageView v, int[] from, int[] to) {
		mFocusedIv.setImageDrawable(null);
		TranslateAnimation mTransAnim = new TranslateAnimation(from[0], to[0], from[1], to[1]);
		mTransAnim.setDuration(100);
		mTransAnim.setFillAfter(true);
		mTransAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// Recycles the previous copy before making a new one, so only one highlight bitmap
				// is kept. The gc call asks the VM to reclaim the memory.
				if (dstBm != null && !dstBm.isRecycled()) {
					dstBm.recycle();
					dstBm = null;
				}
				System.gc();
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mFocusedIv.getLayoutParams();
				lp.width = v.getWidth() + shadowW + scaleSize;
				lp.height = v.getHeight() + shadowW + scaleSize;

				Drawable d = v.getDrawable();
				if (d != null) {
					if (d instanceof BitmapDrawable) {
						dstBm = AndroidUtils.copyDrawableBitmap(d);
					} else if (d instanceof ColorDrawable) {
						int w = v.getWidth() + scaleSize;
						int h = v.getHeight() + scaleSize;
						int[] colorArray = new int[w * h];
						for (int i = 0; i < colorArray.length; i++) {
							colorArray[i] = 0xFF62BEF7;
						}
						dstBm = Bitmap.createBitmap(colorArray, v.getWidth() + scaleSize, v.getHeight() + scaleSize, Bitmap.Config.ARGB_8888);
					}
					// FIT-scales the copy to the enlarged tile size before showing it.
					dstBm = ImageUtils.createScaledBitmap(dstBm, v.getWidth() + scaleSize, v.getHeight() + scaleSize, ImageUtils.ScalingLogic.FIT);
					mFocusedIv.setImageBitmap(dstBm);
				}
			}
		});
		mFocusedIv.startAnimation(mTransAnim);
	}

	/**
	 * Command 0 broadcasts the start action and 1 the end action; any other value sends an intent
	 * with no action.
	 */
	private void reportCommand(int command) {
		if (isFirstOpen) {
			Intent intent1 = new Intent(this, KalaokLogService.class);
			startService(intent1);
			Log.i(TAG, "------启动服务-----KalaokLogService-----");
			isFirstOpen = false;
		}

		Intent intent = new Intent();
		if (command == 0)
			intent.setAction("com.action.report.start");
		else if (command == 1)
			intent.setAction("com.action.report.end");
		sendBroadcast(intent);
		Log.i(TAG, "------开始发广播-----------" + command);
	}

	/**
	 * The order matters: initView reads the groups from getEPG and posts to the handler from
	 * initHandler, and setListener needs the bound views. An expired property shows a message
	 * whose button finishes the activity, and nothing else is built.
	 */
	private void checkValide() {
		if (HomeModel.mCostProperty != null) {
			if (HomeModel.mCostProperty.m_s_expired) {
				CommonUI.showMessage(this, "对不起，您的授权已到期，现在不能使用该应用", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				return;
			}
			getEPG();
			initHandler();
			initView();
			setListener();

			queryVersionUpdate(this);
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Runs on its own thread. It reads the channel code from the config.txt asset and this
	 * package's version name, then asks the application to query. The reply comes back through
	 * onResponseEvent as CMD_VERSION_UPDATE.
	 */
	private void queryVersionUpdate(final Context context) {
		if (ChannelUtil.needUpdate(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String code = CommonTools.loadAssetText(context.getResources(), "config.txt");
					String v = getVersionName();
					((KLOkApplication) getApplication()).queryVersion(code, v);
				}
			}).start();
		}
	}

	/**
	 * Returns null if the package manager cannot find this package.
	 */
	protected String getVersionName() {
		String versionName = null;
		// 获取packagemanager的实例
		try {
			PackageManager packageManager = getPackageManager();
			// getPackageName()是你当前类的包名，0代表是获取版本信息
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	void getEPG() {
		
		m_grp_rec_home = application.getModel().getRecommendMeta(8);
		mMainPageSkin = application.getModel().getRecommendMeta(9);
	}

	/**
	 * 通过捕获返回键来响应两次返回键退出，ui上要有提示信息
	 */
	@Override
	public void onBackPressed() {
		// Channels where needShowCode is true show a quit dialog, using the Ah variant when
		// config.txt reads "anhui_mohe". Other channels use the two-press rule below.
		if (ChannelUtil.needShowCode(this)) {
			if (CommonTools.loadAssetText(KLOkApplication.getInstance().getResources(), "config.txt").equals("anhui_mohe")) {
				mAhQuitDialog = new AhQuitDialog(this);
				mAhQuitDialog.show();
			} else {
				mQuitDialog = new QuitDialog(this);
				mQuitDialog.show();
			}
		} else {
			// Example: presses at T and T+3000 finish on the second press. Presses at T and T+6000
			// show the hint twice, and the second press becomes the new reference.
			long curTime = System.currentTimeMillis();
			if (curTime - firstBackTime > INTERVAL_TWO_PRESS_BACK) {
				AndroidUtils.showToast(this, "连续点击两次退出");
				firstBackTime = curTime;
			} else {
				finish();
			}
		}
	}

	@Override
	public void onResponseEvent(int what, ResponseObject rsp, Object tag) {
		Log.e(TAG, "-----------onResponseEvent-----what--------" + what);
		// A non-zero reply code logs the server text and stops. Otherwise the VersionUpdate goes
		// to LoadVersionInfo.
		if (what == OttKalaokProtocol.CMD_VERSION_UPDATE) {
			if (rsp.m_i_code != 0) {
				AppLog.err(this, rsp.m_s_text);
				Log.i(TAG, "---------检查版本更新失败----------------");
				return;
			}
			verRsp = (ResponseVersionUpdate) rsp;
			LoadVersionInfo(verRsp.version);

		} // end of if.
		else if (what == OttKalaokProtocol.CMD_UPDATE_LAST) {
			if (rsp.m_i_code == 0)
				Log.i(TAG, "---最后一次访问成功-----");
			
			Process.killProcess(Process.myPid());
			System.exit(0);
		}
	} // end of onResponEvent.

	@Override
	public void onExceptionEvent(int what, Exception e, Object tag) {

	}

	/**
	 * 加载新版本要更新的信息
	 */
	private void LoadVersionInfo(VersionUpdate version) {
		// Flag 1 becomes message 1 (the optional upgrade dialog) and flag 2 becomes message 2 (the
		// forced download). Any other flag sends a message with what 0. A null version sends
		// nothing.
		if (version != null) {
			this.mVersion = version;
			Message versionMsg = new Message();
			if (version.flag == 1) {
				versionMsg.what = 1;
			} else if (version.flag == 2) {
				versionMsg.what = 2;
			}
			Log.i(TAG, "-----LoadVersionInfo-------" + version.flag);
			handler.sendMessage(versionMsg);
		}
	}

	/**
	 * Created during construction on the main thread, so its messages run on the UI thread.
	 * updateVersion passes it to AppFileDownUtils, so it receives download progress, finish and
	 * failure as well as the choice from LoadVersionInfo.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			Log.i(TAG, "-------处理-------------" + message.what);
			switch (message.what) {
			case 1:
				Log.i(TAG, "-------处理--选择升------------");
				showDialog(mVersion);
				break;
			case 2:
				Log.i(TAG, "-------处理--强升------------");
				updateVersion(mVersion.newVersionApkUrl);
				break;
			case AppFileDownUtils.MSG_FINISH:
				// message.obj is the saved file name, resolved in the app's private files
				// directory by getFileStreamPath. An existing file is handed to the package
				// installer in a new task.
				String filePath = message.obj.toString();
				if (filePath != null && !"".equals(filePath)) {
					File saveFilePath = getFileStreamPath(filePath);
					Log.v("Storage", saveFilePath.getAbsolutePath());
					if (!saveFilePath.exists()) {
						hideProgress();
						CommonUI.showMessage(MainActivity_v2.this, "更新失败,请退出重试...");
					} else {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(Uri.fromFile(saveFilePath), "application/vnd.android.package-archive");
						startActivity(intent);
						hideProgress();
					}
				} else {
					hideProgress();
					CommonUI.showMessage(MainActivity_v2.this, "更新失败,请退出重试...");
				}
				break;
			case AppFileDownUtils.MSG_FAILURE:
				hideProgress();
				break;
			case AppFileDownUtils.MSG_DOWNING:
				// A zero progress value is ignored, leaving the bar where it is.
				if (message.arg1 != 0) {
					onProgressChange(message.arg1);
				}
				break;
			}
		};
	}; // end of VersionHandler.

	/**
	 * 显示app更新对话框信息
	 */

	UpdateDialog mUpdateDialog;
	UpgradeDialog updateDialog;
	VersionUpdate mVersion;

	/**
	 * Builds the UpgradeDialog once from the first version passed and reuses it on later calls.
	 */
	protected void showDialog(VersionUpdate version) {

		if (updateDialog == null) {
			updateDialog = new UpgradeDialog(this, version);
		}
		updateDialog.show();
	}

	public void dialogDismiss() {
		if (updateDialog != null) {
			if (updateDialog.isShowing()) {
				updateDialog.dismiss();
			}
		}
	}

	// 创建进度条
	public void showProgress() {
		// Replaces any earlier progress dialog with a new horizontal bar from 0 to 100. It cannot
		// be cancelled, so it stays until hideProgress runs on finish or failure.
		m_dialogProgress = new ProgressDialog(this);
		m_dialogProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		m_dialogProgress.setTitle("更新版本");
		m_dialogProgress.setMessage("正在为您更新,请稍后...");
		m_dialogProgress.setMax(100);
		m_dialogProgress.setProgress(0);
		m_dialogProgress.setIndeterminate(false);
		m_dialogProgress.setCancelable(false);
		if(!m_dialogProgress.isShowing())
			m_dialogProgress.show();
	}

	// 隐藏进度条
	public void hideProgress() {
		// Safe to call repeatedly; after the first call the field is null.
		if (m_dialogProgress != null) {
			m_dialogProgress.dismiss();
			m_dialogProgress = null;
		}
	}

	public void onProgressChange(int position) {
		if (m_dialogProgress != null && m_dialogProgress.isShowing()) {
			m_dialogProgress.setMax(100);
			m_dialogProgress.setProgress(position);
		}
	}

	/**
	 * Only URLs ending in ".apk" are downloaded, and only when at least 10 × 1024 × 1024 =
	 * 10485760 bytes of internal storage are free. With less space it shows a warning; with any
	 * other URL it does nothing.
	 */
	public void updateVersion(String url) {
		Log.e(TAG, "==================="+url);
		if (url.endsWith(".apk")) {
			long availableSize = CommUtils.getAvailableInternalMemorySize();
			if (availableSize < 10 * 1024 * 1024) {
				CommonUI.showMessage(MainActivity_v2.this, "您的内部存储空间小于10M，请及时清理！");
			} else {
				Log.e(TAG, "===========1========"+url);
				dialogDismiss();
				showProgress();
				// The download reports to handler on the UI thread and saves under the fixed name
				// given here.
				downUtils = new AppFileDownUtils(MainActivity_v2.this, handler, url, "ott_lorreren_kalaok.apk");
				downUtils.start();
			}
		}

	}

	/**
	 * 更新时间的thread，默认60s更新一次
	 *
	 */
	private void initHandler() {

		// Starts a dedicated thread whose looper backs mHandler; onDestroy quits that looper.
		HandlerThread ht = new HandlerThread("handlerThread");
		ht.start();
		mHandler = new MyHandler(ht.getLooper());
	}

	class MyHandler extends Handler {
		public MyHandler(Looper looper) {
			super(looper);
		}

		/**
		 * Runs on the background thread. The clock case computes the time here, then sets the text
		 * and schedules the next refresh from the UI thread, 60 × 1000 = 60000 ms later, so the
		 * clock repeats until onDestroy removes the messages. The download cases repeat those of
		 * handler, but updateVersion gives the download handler, not this one.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case EVENT_GET_BEIJING_TIME:
				mTimeStr = AndroidUtils.getBeiJingTime(1);
				runOnUiThread(new Runnable() {// 在主线程中更新ui

					@Override
					public void run() {
						mTimeTv.setText(mTimeStr);
						mHandler.sendEmptyMessageDelayed(EVENT_GET_BEIJING_TIME, 60 * 1000);
					}
				});
				break;
			case AppFileDownUtils.MSG_DOWNING:
				if (msg.arg1 != 0) {
					onProgressChange(msg.arg1);
				}
				break;
			case AppFileDownUtils.MSG_FINISH:
				String filePath = msg.obj.toString();
				if (filePath != null && !"".equals(filePath)) {
					File saveFilePath = getFileStreamPath(filePath);
					Log.v("Storage", saveFilePath.getAbsolutePath());
					if (!saveFilePath.exists()) {
						hideProgress();
						CommonUI.showMessage(MainActivity_v2.this, "更新失败,请退出重试...");
					} else {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(Uri.fromFile(saveFilePath), "application/vnd.android.package-archive");
						startActivity(intent);
						hideProgress();
					}
				} else {
					hideProgress();
					CommonUI.showMessage(MainActivity_v2.this, "更新失败,请退出重试...");
				}
				break;
			case AppFileDownUtils.MSG_FAILURE:
				hideProgress();
				break;
			}
		} // end of handlerMessage.
	}

}
