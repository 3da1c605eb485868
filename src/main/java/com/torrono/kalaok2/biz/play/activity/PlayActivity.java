/*
 * Hosts the playback screen: it builds one play fragment in fl_play_root from a JumpPlayPageBean,
 * routes key events and IM mic-state changes to that fragment, and tears down shared global player
 * state when it finishes. Callers start playback through the static startContent methods, which
 * narrow down to startContentWithFlag; that picks one code from the list and hands every parameter
 * to SongUrlApi with a PlayStartCallback. launchActivity packs the same parameters into intent
 * extras and starts this activity. loadData registers the event-bus observers before initData, and
 * initData must run before PlayPageSwitch events take effect because it stores the intent they
 * reuse.
 */
package com.torrono.kalaok2.biz.play.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.base.BaseActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.JumpPlayPageBean;
import com.torrono.kalaok2.biz.play.dialog.PlayControlGuideDialog;
import com.torrono.kalaok2.biz.play.fragment.BasePlayFragment;
import com.torrono.kalaok2.biz.play.fragment.PlayEditorFragment;
import com.torrono.kalaok2.biz.play.fragment.PlayEditorPreviewFragment;
import com.torrono.kalaok2.biz.play.fragment.PlayEnjoyFragment;
import com.torrono.kalaok2.biz.play.fragment.PlayGradeFragment;
import com.torrono.kalaok2.biz.play.fragment.PlayPkFragment;
import com.torrono.kalaok2.enums.JumpPlayPageEnum;
import com.torrono.kalaok2.enums.PlayMode;
import com.torrono.kalaok2.enums.PlayPageEnum;
import com.torrono.kalaok2.enums.PlayStrategyEnum;
import com.torrono.kalaok2.helper.RequestStatus;
import com.torrono.kalaok2.im.event.ImMessageEvent;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.util.MicUdpServerUtil;

import app.core.log.Logger;
import app.prefs.PrefsUtil;
import app.util.Toaster;
import app.base.BaseSupportFragment;
import app.config.UserConfig;
import app.play.content.ContentPlaylist;
import app.play.content.GlobalPlayHelper;
import app.play.content.PlayModeStore;
import app.player.control.PlayerControl;
import app.play.fragment.MicPlayFragment;
import app.play.fragment.RecordFragment;
import app.play.start.PlayStartCallback;
import app.config.AppConfig;
import app.config.FavoritesManager;
import app.config.SongUrlApi;
import app.im.ImUserState;
import app.im.MessageClient;
import d.c.b.lifecycle.LifecycleEventTag;
import app.util.DisplayUtils;
import app.util.RecommendLogHelper;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PlayActivity extends BaseActivity {

	/**
	 * Called by launchActivity when the requested content is unavailable, after the offline toast
	 * is shown and before it returns without starting the activity.
	 */
	public interface ContentOfflineCallback {
		void onUnavailable();
	}

	/**
	 * The fragment most recently placed in fl_play_root by switchFragment. While it is null, key
	 * events fall back to the default activity handling and mic changes reach no fragment.
	 */
	public BaseSupportFragment currentFragment;
	/**
	 * Stays null until initData runs; initData builds a default from the stored play mode when the
	 * intent carries none.
	 */
	public JumpPlayPageBean playPageBean = null;

	@BindView(R.id.tv_hint_info)
	public TextView mTvHintInfo;

	@BindView(R.id.v_mask)
	public View mVMask;
	/**
	 * Read from the "autoPlayNext" extra, default true. When the activity finishes, onPause uses
	 * it to choose between playNext and resetPlayback on the global player.
	 */
	public boolean autoPlayNext = true;
	/**
	 * In the default order type, this flag alone is enough for onPause to call playNext on finish,
	 * even when autoPlayNext is false.
	 */
	public boolean autoPlayPending = false;
	/**
	 * Created on the first showControlGuide call and reused afterwards, so its listeners are
	 * attached only once.
	 */
	public PlayControlGuideDialog guideDialog;

	@Override
	public void loadData() {

        // Observers are registered even while the guide is showing. A PlayPageSwitch event that
        // arrives before initData is ignored, because pendingIntent is still null.
        observeEvents();
        FavoritesManager.getInstance().setStatus(RequestStatus.NONE);
        FavoritesManager.getInstance().getFavorites(true);

        // The page is only set up once the guide has been seen. Otherwise initData runs when the
        // guide dialog is dismissed.
        if(PrefsUtil.getBoolean("sp_blkg", "play_control_guide", false)) {
            initData(getIntent());
        } else {
            showControlGuide();
        }

    }

    @Override
    public boolean needsWaitStartup() {
        return false;
    }

    @Override
    public boolean needsAccessLog() {
        // Access is logged automatically only when the guide was already seen. Otherwise
        // playAfterDelay logs it explicitly, two seconds after the guide is dismissed.
        return PrefsUtil.getBoolean("sp_blkg", "play_control_guide", false);
    }

    public final void showControlGuide() {
        if(guideDialog == null) {
            guideDialog = new PlayControlGuideDialog();
            guideDialog.setReadListener(new PlayControlGuideDialog.ReadedListener() {
                @Override
                public void onFinished(boolean checked) {
                    // The preference is saved only when the box is checked; otherwise the guide is
                    // shown again on the next launch.
                    if(checked) {
                        PrefsUtil.putBoolean("sp_blkg", "play_control_guide", true);
                    }
                    // Dismissing the dialog fires the dismiss listener below, which is where the
                    // page actually gets set up.
                    getGuideDialog(PlayActivity.this).dismiss();
                }
            });
            guideDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                @SuppressLint("CheckResult")
                public void onDismiss(DialogInterface dialog) {
                    // Builds the page from the activity's current intent, exactly as loadData
                    // would have done if the guide had already been seen.
                    restartWithIntent(PlayActivity.this, getIntent());
                    // Waits two seconds on the io scheduler, then switches back to the main thread
                    // to log the page access.
                    Observable.timer(2l, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(aLong -> playAfterDelay(PlayActivity.this));
                }
            });
        }
        guideDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Also reached from onNewIntent, so relaunching an existing instance replaces the fragment
     * using the new extras.
     */
    public final void initData(Intent intent) {
		playPageBean = (JumpPlayPageBean) intent.getSerializableExtra("playPageBean");
		
		// 是否要自动播放，默认执行
		autoPlayNext = intent.getBooleanExtra("autoPlayNext", true);
		Logger.d(tag, "是否要自动播放:" + autoPlayNext);
		
		// Kept so PlayPageSwitch events can rebuild a fragment with the same extras. Until this
		// runs it is null, and switchFragment ignores such events.
		pendingIntent = intent;

		// The stored mode decides the default page here, and switchFragment also uses it for its
		// next-item check.
		PlayMode playMode = PlayModeStore.loadPlayMode();
		if (playPageBean == null) {
			playPageBean = new JumpPlayPageBean();
			// Each of the four handled modes maps to the page of the same name.
			switch (playMode) {
				case ENJOY:
					playPageBean.setPageEnum(JumpPlayPageEnum.ENJOY_PAGE);
					break;
				case PK:
					playPageBean.setPageEnum(JumpPlayPageEnum.PK_PAGE);
					break;
				case GRADE:
					playPageBean.setPageEnum(JumpPlayPageEnum.GRADE_PAGE);
					break;
				case RECORD:
					playPageBean.setPageEnum(JumpPlayPageEnum.RECORD_PAGE);
					break;
			}
			// A default bean is marked as a first entry and not as play-next, so switchFragment
			// skips its next-item check and never finishes the activity for it.
			playPageBean.setFirstIn(true);
			playPageBean.setPlayNext(false);
		}

		Log.d(tag, "initData() " + playPageBean);
		switchFragment(playPageBean, intent, playMode);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_play;
	}

	/**
	 * 页面编码
	 */
	@Override
	public String getPageCode2() {
		return "blkg_mp_column";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A greyMode value of 1 renders the whole activity in grayscale.
		if (1 == AppConfig.greyMode) {
			DisplayUtils.setGrayscale(this, true);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		AppConfig.reservedFlag = false;
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When a fragment exists, its result is returned and super is not called, so that fragment
        // owns all key handling.
        if (currentFragment != null) {
            return currentFragment.handleKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (currentFragment != null) {
            return currentFragment.handleKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// initData stores the new intent in pendingIntent, so later PlayPageSwitch events use
		// these extras.
		initData(intent);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Volume is reset on every pause. It becomes (1, 0) only when the play fragment is singing
		// and accompaniment is on; every other case uses (1, 1).
		if(currentFragment instanceof BasePlayFragment) {
			Logger.i("yyds","退出时，是播放页，重置音量，伴奏音量只在播放页生效");
			if(((BasePlayFragment) currentFragment).isSingSong()) {
				if(AppConfig.accompaniment) {
					GlobalPlayHelper.getInstance().setVolume(1, 0);
				} else {
					GlobalPlayHelper.getInstance().setVolume(1, 1);
				}
			} else {
				GlobalPlayHelper.getInstance().setVolume(1, 1);
			}
		} else {
			Logger.i("yyds","退出时，不需要设置伴奏音量");
		}

		// Drops any pending hide-hint message so it cannot fire while the activity is paused.
		hintHandler.removeCallbacksAndMessages(null);

		// Teardown happens only when the activity is finishing, not on an ordinary pause. It
		// clears the playlist, listener, page type and activity params, then reports to the IM
		// room that the play page is gone.
		if (activity.isFinishing()) {
			MicUdpServerUtil.getInstance().stopServer();

			ContentPlaylist.getInstance().clear();
			GlobalPlayHelper.getInstance().setPlayListener((PlayerControl) null);
			GlobalPlayHelper.getInstance().setPageType(PlayPageEnum.PAGE_TYPE_NO_VIDEO);
			GlobalPlayHelper.getInstance().setActivityParams(null);
			MessageClient.sendPlayPage(ImUserState.getInstance().getRoomId(), false, true, null);
			MessageClient.sendTopPlayPage(ImUserState.getInstance().getRoomId(), false, true, null);

			// Only the GLOBAL_YYS strategy decides what plays next. For a non-default order type,
			// a non-active player with autoPlayNext set calls playNext, autoPlayNext false resets,
			// and an active player with autoPlayNext set is left alone. For the default type,
			// either flag calls playNext and otherwise playback resets.
			if (PlayStrategyEnum.PLAY_TYPE_GLOBAL_YYS.equals(GlobalPlayHelper.getInstance().getStrategyType())) {
				if (UserConfig.isNonDefaultOrderType()) {
					if (!GlobalPlayHelper.getInstance().isPlayerActive() && autoPlayNext) {
						GlobalPlayHelper.getInstance().playNext();
					} else if (!autoPlayNext) {
						GlobalPlayHelper.getInstance().resetPlayback();
					}
				} else {
					if (autoPlayNext || autoPlayPending) {
						GlobalPlayHelper.getInstance().playNext();
					} else {
						GlobalPlayHelper.getInstance().resetPlayback();
					}
				}
			}
		}
	}

	/**
	 * Used by the guide dialog's listeners to reach this activity's members.
	 */
	public static PlayControlGuideDialog getGuideDialog(PlayActivity activity) {
		return activity.guideDialog;
	}

	public static void restartWithIntent(PlayActivity activity, Intent intent) {
	    activity.initData(intent);
    }

	public static void playAfterDelay(PlayActivity activity) {
	    activity.logPageAccess();
    }

    /**
     * 播放歌曲-单曲
     *
     * @param context
     * @param contentCode
     * @param playTime
     */
    public static void startContent(Context context, String contentCode, int playTime, boolean charge, String briefListType, ContentOfflineCallback unavailableCallback) {
        // A single song is sent as the "contents" list of one code, with startIndex 0 and the
        // "content" metadata type.
        startContentFromSource(context, "content", "", contentCode, 0, playTime, charge, briefListType, unavailableCallback);
    }

    /**
     * 播放歌曲-多曲，从指定歌曲开始播放
     *
     * @param context
     * @param contentCodes 多曲code，逗号分隔
     * @param startIndex 开始播放的索引
     * @param playTime
     */
    public static void startContents(Context context, String contentCodes, int startIndex, int playTime, boolean charge, String briefListType, ContentOfflineCallback unavailableCallback) {
		startContentFromSource(context, "contents", "", contentCodes, startIndex, playTime, charge, briefListType, unavailableCallback);
    }

	public static void startContentFromSource(Context context, String metadataType, String code, String contentCodes, int startIndex, int playTime, boolean charge, String briefListType, ContentOfflineCallback unavailableCallback) {
		// Defaults the VOD source code and type to empty strings and leaves the page bean null.
		startContentWithBean(context, metadataType, code, contentCodes, startIndex, playTime, charge, briefListType, "", "", null, unavailableCallback);
	}

	public static void startContentWithBean(Context context, String metadataType, String code, String contentCodes, int startIndex, int playTime, boolean charge, String briefListType, String vodSourceCode, String vodSourceType, JumpPlayPageBean playPageBean, ContentOfflineCallback unavailableCallback) {
		// Defaults autoPlayNext to true.
		startContentWithFlag(context, metadataType, code, contentCodes, startIndex, playTime, charge, briefListType, vodSourceCode, vodSourceType, playPageBean, true, unavailableCallback);
	}

	public static void startContentWithFlag(Context context, String metadataType, String code, String contentCodes, int startIndex, int playTime, boolean charge, String briefListType, String vodSourceCode, String vodSourceType, JumpPlayPageBean playPageBean, boolean autoPlayNext, ContentOfflineCallback unavailableCallback) {
		// A null context or an empty code list returns silently, with no toast or callback.
		if (context == null) {
		    return;
        }
		if (TextUtils.isEmpty(contentCodes)) {
		    return;
        }

		String contentCode = contentCodes;
		// Only a comma-separated list is indexed. For "a,b,c", startIndex 1 picks "b", while
		// startIndex 5 keeps the whole string. A list without commas is used whole, whatever
		// startIndex is.
		if (contentCodes.contains(",")) {
			String[] codeArray = contentCodes.split(",");
			if (codeArray.length > startIndex) {
				contentCode = codeArray[startIndex];
			}
		}

		// This case is reached when the picked element is empty, as with "a,,c" and startIndex 1.
		if (TextUtils.isEmpty(contentCode)) {
			Toaster.getInstance().show("该内容已下线");
			return;
		}

		// The full list and index travel on in the callback, so later steps still see every code
		// and not just the picked one.
		SongUrlApi.getInstance().loadSongUrl(contentCode, new PlayStartCallback(playTime, contentCodes, startIndex, context, metadataType, code, charge, briefListType, playPageBean, vodSourceCode, vodSourceType, autoPlayNext, unavailableCallback));
	}

	public static void launchActivity(int startTime, String contentCodes, int startIndex, Context context, String metadataType, String attachJson, boolean charge, String briefListType, JumpPlayPageBean playPageBean, String vodSourceCode, String vodSourceType, boolean autoPlayNext, ContentOfflineCallback unavailableCallback, Boolean available, String cmdIdentify) {
		// When content is unavailable, the toast and the optional callback replace the launch.
		if (!available) {
			Toaster.getInstance().show("该内容已下线");
			if (unavailableCallback != null) {
				unavailableCallback.onUnavailable();
			}
			return;
		}
		// Checked only when the player is ready, some content is current and the list contains
		// commas. If the code at startIndex differs from the current content, playback resets. If
		// it is the same, startTime becomes 0: for "a,b" with index 1 while "b" is playing,
		// playback starts from 0.
		if (GlobalPlayHelper.getInstance().isPlayerReady()) {
			ContentBean currentContentBean = GlobalPlayHelper.getInstance().getCurrentContent();
			if (currentContentBean != null && contentCodes.contains(",")) {
				String[] codeArray = contentCodes.split(",");
				if (startIndex >= 0 && startIndex < codeArray.length) {
					if (!codeArray[startIndex].equals(currentContentBean.getCode())) {
						GlobalPlayHelper.getInstance().resetPlayback();
					} else {
						startTime = 0;
					}
				}
			}
		}
		// These extras reach the fragments through the bundle built in switchFragment. "code"
		// carries attachJson.
		Intent intent = new Intent(context, PlayActivity.class);
		intent.putExtra("metadataType", metadataType);
		intent.putExtra("code", attachJson);
		intent.putExtra("contentCode", contentCodes);
		intent.putExtra("currentContentIndex", startIndex);
		intent.putExtra("playTime", startTime);
		intent.putExtra("charge", charge);
		intent.putExtra("briefListType", briefListType);
		intent.putExtra("playPageBean", playPageBean);
		intent.putExtra("vodSourceCode", vodSourceCode);
		intent.putExtra("vodSourceType", vodSourceType);
		intent.putExtra("autoPlayNext", autoPlayNext);
		context.startActivity(intent);
	}

	/**
	 * Posted to the UI thread so it can be called from any thread.
	 */
	public void hideMask() {
		activity.runOnUiThread(() -> mVMask.setVisibility(View.GONE));
	}

	@SuppressLint("HandlerLeak")
	public Handler hintHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mTvHintInfo != null) {
				mTvHintInfo.setVisibility(View.GONE);
			}
		}
	};

	public Intent pendingIntent;

	public final void observeEvents() {
		// All observers are bound to this activity's lifecycle. PlayPageSwitch rebuilds the
		// fragment from the event's bean, pendingIntent's extras and the currently stored play
		// mode.
		LiveEventBus
				.get()
				.with("PlayPageSwitch", JumpPlayPageBean.class)
				.observe(this, playPage -> switchFragment(playPage, pendingIntent, PlayModeStore.loadPlayMode()));

		LiveEventBus
				.get()
				.with("IM.ChangeMicState", ImMessageEvent.MicState.class)
				.observe(this, micState -> {
					Log.d(tag, "got micState change : " + micState);
					updateMicState(micState);
				});

		LiveEventBus
				.get()
				.with("order_success", LifecycleEventTag.class)
				.observe(this, event -> {
					// Logs the order against the current content, or the next one if nothing is
					// current; if both are null, nothing is logged.
					ContentBean currentContentBean = GlobalPlayHelper.getInstance().getCurrentContent();
					if (currentContentBean == null) {
						currentContentBean = GlobalPlayHelper.getInstance().peekNextContent();
					}
					if (currentContentBean != null) {
						RecommendLogHelper.getInstance().logOrderRecommend(getPageCode2(), getPageType(), currentContentBean.getCode());
					}
				});
	}

	/**
	 * 根据各种条件，切换 Fragment
	 *
	 * @param playPageBean
	 * @param intent
	 * @param playMode
	 */
	public final void switchFragment(JumpPlayPageBean playPageBean, Intent intent, PlayMode playMode) {
		Log.e(tag, "switchFragment() called with: playPageBean = [" + playPageBean + "], playMode = [" + playMode + "]");
		// A null intent means initData has not run yet, so the switch is dropped.
		if (intent == null || playPageBean == null) {
			return;
		}
		// For every mode except ENJOY, a play-next request with no next content finishes the
		// activity instead of switching.
		if (!PlayMode.ENJOY.equals(playMode)) {
			if (playPageBean.isPlayNext()) {
				ContentBean contentBean = GlobalPlayHelper.getInstance().peekNextContent();
				// 没有下一首则退出
				Log.d(tag, "欣赏模式，没有下一曲，退出全屏播放");
				if (contentBean == null) {
					finish();
					return;
				}
			}
		}

		ContentBean currentContentBean = GlobalPlayHelper.getInstance().getCurrentContent();

		// The hint appears only when the bean has hint text and the current content is absent or
		// not an mp3, and it hides after six seconds.
		if (!TextUtils.isEmpty(playPageBean.getAutoSwitchPlayModeHint()) && (currentContentBean == null
				|| !currentContentBean.isMp3())) {
			mTvHintInfo.setVisibility(View.VISIBLE);
			mTvHintInfo.setText(playPageBean.getAutoSwitchPlayModeHint());
			hintHandler.sendEmptyMessageDelayed(0, 6000);
		}

		Bundle bundle = intent.getExtras();
		// Overwrites the intent's "playPageBean" extra, so the fragment gets this bean together
		// with the launch extras.
		bundle.putSerializable("playPageBean", playPageBean);

		switch (playPageBean.getPageEnum()) {
			case ENJOY_PAGE:
				currentFragment = PlayEnjoyFragment.newInstance(bundle);
				break;
			case PK_PAGE:
				currentFragment = PlayPkFragment.newInstance(bundle);
				break;
			case GRADE_PAGE:
				currentFragment = PlayGradeFragment.newInstance(bundle);
				break;
			case RECORD_PAGE:
				currentFragment = RecordFragment.newInstance(bundle);
				break;
			case EDITOR_PAGE:
				// The editor and preview pages are built from the bean's own fields, not from the
				// bundle.
				currentFragment = PlayEditorFragment.newInstance(playPageBean.getSongBean(), playPageBean.getPcmDelay());
				break;
			case PREVIEW_PAGE:
				currentFragment = PlayEditorPreviewFragment.newInstance(playPageBean.getSongBean(), playPageBean.getRecordBean());
				break;
		}
		Log.e(tag, "switchFragment() : " + currentFragment);
		androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fl_play_root, currentFragment);
		// Allowing state loss lets a bus event switch fragments after onSaveInstanceState without
		// throwing, at the cost that the change may be missing if the activity state is later
		// restored.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Holds the last mic-open flag reported by each sender. Entries are only added or overwritten,
	 * so one open entry keeps the mic enabled.
	 */
	public Map<String, Boolean> micStates = new HashMap<>();

	/**
	 * Records the sender's flag and enables the mic when any sender reports it open. For example,
	 * A open and B closed gives true, and once A closes it gives false. needCheck is true only
	 * when that combined value changes, and the fragment is told only if it is a MicPlayFragment.
	 */
	public final void updateMicState(ImMessageEvent.MicState micState) {
		if (micState == null) {
			return;
		}

		micStates.put(micState.getFrom(), micState.isMicOpen());

		boolean enableMic = false;

		for (Map.Entry<String, Boolean> entry : micStates.entrySet()) {
			if (entry.getValue()) {
				enableMic = true;
			}
		}

		boolean needCheck = (MicUdpServerUtil.getInstance().isMicEnabled() != enableMic);
		MicUdpServerUtil.getInstance().setMicEnabled(enableMic);

		if (currentFragment instanceof MicPlayFragment) {
			((MicPlayFragment) currentFragment).onMicStateChanged(micState, needCheck);
		}
	}
}
