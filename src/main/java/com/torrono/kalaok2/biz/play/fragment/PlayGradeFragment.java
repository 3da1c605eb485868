/*
 * Runs the scored singing mode: once a lyric timing file is parsed, audio passed to onMicAudioData
 * is fed to a grading engine whose callbacks deliver a score per word. Each score updates the
 * combo, rhythm, interaction and total-score widgets. Parsing starts from pause() when
 * isGradeSong() holds, and its completion sets wordCount, sizes the grade bar to wordCount * 100
 * and starts both the rhythm view and the grader. The counters lineIndex, consecutiveHits,
 * maxCombo, wordCount, totalScore and scoreDetail are shared by the grading callbacks and the UI,
 * and resetPlaybackState() zeroes them. isPlaying() stops grading and either uploads the result
 * and shows the report dialog, or falls back to onPlayError().
 */
package com.torrono.kalaok2.biz.play.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.base.BaseActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.JumpPlayPageBean;
import com.torrono.kalaok2.biz.play.dialog.PlayGradeReportDialog;
import com.torrono.kalaok2.biz.play.widget.ComboView;
import com.torrono.kalaok2.biz.play.widget.GradeBarView;
import com.torrono.kalaok2.enums.JumpPlayPageEnum;
import com.torrono.kalaok2.enums.PkType;
import com.torrono.kalaok2.enums.PlayMode;
import com.torrono.kalaok2.enums.PlayType;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.ScoreReportSaveRequest;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.PkMatchBean;
import com.torrono.kalaok2.net.respone.ScoreReportBean;
import com.torrono.kalaok2.net.respone.SongReportLevelBean;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.tv.lib.ksc.KscParser;
import com.torrono.tv.lib.ksc.widget.RhythmContainerView;

import app.play.fragment.MicPlayFragment;
import app.play.content.GlobalPlayHelper;
import app.play.content.PlayModeStore;
import app.util.Toaster;
import app.net.HttpManager;
import app.config.UserConfig;
import app.tracklog.TrackLogger;
import app.grade.GradeManager;
import app.grade.GradeCallback;
import app.grade.ProgressReporter;
import app.pitch.scoring.NoteValued;
import app.lyric.TimeSpan;
import app.lyric.bean.WordBean;
import app.lyric.parser.ParseCallback;
import app.core.log.Logger;

import java.math.BigDecimal;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评分
 */
public class PlayGradeFragment extends MicPlayFragment {

	@BindView(R.id.rcv_rhythm)
	public RhythmContainerView mRhythmContainerView;

	@BindView(R.id.iv_rhythm)
	public ImageView mIvRhythm;

	@BindView(R.id.cv_combo)
	public ComboView mComboView;

	@BindView(R.id.tv_single_word_score)
	public TextView mTvSingleWordScore;

	@BindView(R.id.tv_total_word_score)
	public TextView mTvTotalWordScore;

	@BindView(R.id.iv_interact)
	public ImageView mIvInteract;

	/**
	 * Its maximum is set to wordCount * 100 when parsing finishes, the same cap scoreWord() puts
	 * on totalScore, so a perfect run fills it exactly.
	 */
	@BindView(R.id.gb_grad_bar)
	public GradeBarView mGradeBarView;

	// 评分引擎
	public GradeManager audioPlayer;

	// 互动
	public final int[] interactIconsA = {
			R.drawable.ic_grade_interact_50_1,
			R.drawable.ic_grade_interact_66_1,
			R.drawable.ic_grade_interact_72_1,
			R.drawable.ic_grade_interact_78_1,
			R.drawable.ic_grade_interact_82_1,
			R.drawable.ic_grade_interact_88_1,
			R.drawable.ic_grade_interact_94_1,
			R.drawable.ic_grade_interact_100_1,
	};
	/**
	 * All four icon sets share one layout: indexes 0 to 7 follow the score tiers picked in
	 * scoreWord(), and one of the four sets is chosen at random for each scored word.
	 */
	public final int[] interactIconsB = {
			R.drawable.ic_grade_interact_50_2,
			R.drawable.ic_grade_interact_66_2,
			R.drawable.ic_grade_interact_72_2,
			R.drawable.ic_grade_interact_78_2,
			R.drawable.ic_grade_interact_82_2,
			R.drawable.ic_grade_interact_88_2,
			R.drawable.ic_grade_interact_94_2,
			R.drawable.ic_grade_interact_100_2,
	};
	public final int[] interactIconsC = {
			R.drawable.ic_grade_interact_50_3,
			R.drawable.ic_grade_interact_66_3,
			R.drawable.ic_grade_interact_72_3,
			R.drawable.ic_grade_interact_78_3,
			R.drawable.ic_grade_interact_82_3,
			R.drawable.ic_grade_interact_88_3,
			R.drawable.ic_grade_interact_94_3,
			R.drawable.ic_grade_interact_100_3,
	};
	public final int[] interactIconsD = {
			R.drawable.ic_grade_interact_50_4,
			R.drawable.ic_grade_interact_66_4,
			R.drawable.ic_grade_interact_72_4,
			R.drawable.ic_grade_interact_78_4,
			R.drawable.ic_grade_interact_82_4,
			R.drawable.ic_grade_interact_88_4,
			R.drawable.ic_grade_interact_94_4,
			R.drawable.ic_grade_interact_100_4,
	};

	// 当前行
	public int lineIndex = 0;

	// 连续分数比较高次数，用于连击特效
	public int consecutiveHits = 0;

	// 最大连击
	public int maxCombo = 0;

	// 当前歌曲所有的字数
	public int wordCount = 0;

	// 当前歌曲总得分
	public int totalScore = 0;

	// 本首歌的分数详情
	public StringBuilder scoreDetail = new StringBuilder();

	/**
	 * Gives the rhythm view its time window: the start is the player's loop position and the end
	 * is the player's current time, both read afresh from GlobalPlayHelper on every call.
	 */
	public TimeSpan timeProvider = new TimeSpan() {
		@Override
		public long getStartTime() {
			return GlobalPlayHelper.getInstance().getPlayerLoop();
		}

		@Override
		public long getEndTime() {
			return GlobalPlayHelper.getInstance().getCurrentTime();
		}
	};



	public static PlayGradeFragment newInstance(Bundle arg) {
		PlayGradeFragment f = new PlayGradeFragment();
		f.setArguments(arg);
		return f;
	}

	@Override
	public void loadData() {
		// Returns early, without creating the grader, if the fragment is detached or its activity
		// is not a BaseActivity; audioPlayer then stays null, which stopPlayback() and
		// onMicAudioData() check for.
		if (getActivity() == null)
			return;
		if (!(getActivity() instanceof BaseActivity))
			return;
		activity = (BaseActivity) getActivity();

		audioPlayer = new GradeManager(playerListener);
		GlobalPlayHelper.getInstance().resetPlayback();
		super.loadData();
		GlobalPlayHelper.getInstance().requestActivityHome();
	}

	public KscParser kscParser;

	public void startKscParse() {
		if (!isActivityAlive())
			return;

		KscParser.KscSourceEnum kscSource;
        // Songs flagged as MiGu music use KSC_SOURCE_MI_GU; every other song uses
        // KSC_SOURCE_LU_TONG.
        if (currentSong.isMiGuMusic()) {
			kscSource = KscParser.KscSourceEnum.KSC_SOURCE_MI_GU;
		} else {
			kscSource = KscParser.KscSourceEnum.KSC_SOURCE_LU_TONG;
		}

		if (kscParser != null) {
			kscParser.cancel();
		}

		kscParser = new KscParser(currentSong.getKscUrl(), kscSource, new ParseCallback() {
			@Override
			public void onError(Exception e) {
				// A failed parse is only logged: grading and the rhythm view never start, and
				// wordCount keeps its previous value.
				Logger.e("pylps", "onError: " + e.getMessage());
			}

			@Override
			public void onFinish() {
				// The view work runs only while the activity is alive, and on the UI thread
				// because it touches views; the mGradeBarView null check skips it once the views
				// are unbound.
				if (activity != null && !activity.isFinishing()) {
					activity.runOnUiThread(() -> {
						if (mGradeBarView != null) {
							Logger.d("pylps", "startParesKsc onFinish: ");
							wordCount = kscParser.getWordCount();
							// totalScore is zeroed here too, so nothing scored before the parse
							// finished carries into this run.
							totalScore = 0;
							// Each word can earn at most 100; for example, 120 words give a bar
							// maximum of 12000.
							mGradeBarView.setMax(wordCount * 100);
							mRhythmContainerView.reset();
							mRhythmContainerView.start2(kscParser, timeProvider, false);
							// The grader starts last, reading positions through progressProvider
							// and reporting through playerListener, which was supplied when
							// audioPlayer was built in loadData().
							audioPlayer.startGrade(kscParser, progressProvider, 4096);
						}
					});
				}
			}
		});
		kscParser.load();

	}

	/**
	 * Gives the grader the player's loop position, the same value timeProvider uses as its start.
	 */
	public GradeManager.PositionProvider progressProvider = () -> GlobalPlayHelper.getInstance().getPlayerLoop();

	/**
	 * Bridges grader events into this fragment: onGraded records the current line for the rhythm
	 * ratio, onLyricIndex hands its value to scoreWord(), and errors are ignored.
	 */
	public GradeCallback playerListener = new GradeCallback() {

		@Override
		public void onTimeUpdate(long currentTime, long timeOutTime) {
			ProgressReporter.reportProgress(this, currentTime, timeOutTime);
		}

		@Override
		public void onGraded(NoteValued note, float voicedSeconds, int lineIndex, int noteIndex) {
			// 最新行
			PlayGradeFragment.this.lineIndex = lineIndex;
		}

		@Override
		public void onError(Exception e) {

		}

		@Override
		public void onLyricIndex(int index) {
			// The value received here is used by scoreWord() directly as the single-word score.
			scoreWord(index);
		}
	};

	/**
	 * Called before playNextSong, on pause and when the result is evaluated; both parts are
	 * null-checked because loadData() may not have created the grader and the views may already be
	 * unbound.
	 */
	public final void stopPlayback() {
		if (audioPlayer != null) {
			audioPlayer.stop();
		}
		if (mRhythmContainerView != null) {
			mRhythmContainerView.reset();
		}
	}

	@Override
	public PlayMode getPlayMode() {
		return PlayMode.GRADE;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_play_grade;
	}

	@Override
	public void replaySong() {
		playType = PlayType.PLAY_SAME;
		// 上传活动日志
		if (GlobalPlayHelper.getInstance().getCurrentIndex() > 0){
			GlobalPlayHelper.getInstance().uploadKgzxActivityLog("vod", currentSong == null ? "" : currentSong.getCode(), GlobalPlayHelper.getInstance().getCurrentIndex(), false);
		}
		GlobalPlayHelper.getInstance().resetPlayback();
		// initMicRecorder()'s result becomes the resetPlayer flag, so startPlay() is only called
		// when it returns true.
		startPlayback(initMicRecorder());
	}

	@Override
	public void resetPlaybackState() {
		// Skipped entirely once the activity is gone, so in that case none of the counters are
		// cleared.
		if (!isActivityAlive())
			return;
		super.resetPlaybackState();

		totalScore = 0;
		wordCount = 0;

		lineIndex = 0;
		consecutiveHits = 0;
		maxCombo = 0;
		// A fresh builder drops the previous run's text, so the next scoreWord() starts the list
		// without a leading comma.
		scoreDetail = new StringBuilder();

		// Views return to the zero state for rhythm, combo, interaction, scores and progress.
		activity.runOnUiThread(() -> {
			mIvRhythm.setBackgroundResource(R.drawable.ic_play_grade_zzdf);
			mComboView.showNoCombo();

			mIvInteract.setBackgroundResource(R.drawable.ic_play_grade_zbks);
			mTvSingleWordScore.setText("0");
			mTvTotalWordScore.setText("0");
			mGradeBarView.setProgress(0);
		});
	}

	@Override
	public void onPause() {
		stopPlayback();
		if (kscParser != null) {
			kscParser.cancel();
		}

		// 上传活动日志
		if (GlobalPlayHelper.getInstance().getCurrentIndex() > 0){
			// The activity log is also uploaded on pause, under the same current-index condition
			// as in replaySong().
			GlobalPlayHelper.getInstance().uploadKgzxActivityLog("vod", currentSong == null ? "" : currentSong.getCode(), GlobalPlayHelper.getInstance().getCurrentIndex(), false);
		}

		super.onPause();
	}

	/**
	 * 计算分数； 当前歌词句
	 *
	 * @param index
	 */
	@SuppressLint("DefaultLocale")
	public final void scoreWord(int index) {
		// Does nothing once the activity is gone, so late grader callbacks leave the counters
		// unchanged.
		if (!isActivityAlive())
			return;

		// 计算单个字的分数
		int singleWordScore = index;

		// 技巧分数
		if (singleWordScore >= 75) {
			// A word scoring 75 or more extends the combo and anything lower resets it; maxCombo
			// keeps the longest run for the report.
			consecutiveHits++;
			maxCombo = Math.max(maxCombo, consecutiveHits);
		} else {
			consecutiveHits = 0;
		}

		// 倍率： 连续唱对次数
		if (consecutiveHits >= 2 && consecutiveHits <= 10) {
			// The bonus is added on top of the word's own score: nothing for a run of 1, +1 for
			// runs of 2 to 10, +2 for 11 to 30, +3 for 31 to 1000 and nothing beyond 1000. For
			// example, the third 80 in a row adds 80 + 1.
			totalScore += 1;
		} else if (consecutiveHits > 10 && consecutiveHits <= 30) {
			totalScore += 2;
		} else if (consecutiveHits > 30 && consecutiveHits <= 1000) {
			totalScore += 3;
		}

		// 节奏
		int countNoteA = 0, countNoteHit = 0;

		float rhythm = 0;
		try {
			// Rhythm is the share of voiced intervals across all words of lineIndex, the line last
			// reported by onGraded; 6 voiced out of 8 gives 0.75. Any exception, such as lineIndex
			// outside the parsed lines or kscParser still null, leaves rhythm at 0.
			for (WordBean w : kscParser.getLine(lineIndex).getWordBeans()) {
				for (boolean voiced : w.getIntervalMatches()) {
					countNoteA++;
					if (voiced) {
						countNoteHit++;
					}
				}
			}
			// A line with no intervals keeps rhythm at 0 instead of computing 0/0.
			if (countNoteA != 0) {
				rhythm = countNoteHit * 1.0f / countNoteA;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		final float finalRhythm = rhythm;

		activity.runOnUiThread(() -> {
			// The thresholds are inclusive upper bounds, so 0.75 selects the third image and 0
			// selects the first.
			if (finalRhythm <= 0.55f) {
				mIvRhythm.setBackgroundResource(R.drawable.ic_play_rhythm_wuyu);
			} else if (finalRhythm <= 0.66f) {
				mIvRhythm.setBackgroundResource(R.drawable.ic_play_rhythm_jzwd);
			} else if (finalRhythm <= 0.75f) {
				mIvRhythm.setBackgroundResource(R.drawable.ic_play_rhythm_lcym);
			} else if (finalRhythm <= 0.88f) {
				mIvRhythm.setBackgroundResource(R.drawable.ic_play_rhythm_jzzk);
			} else {
				mIvRhythm.setBackgroundResource(R.drawable.ic_play_rhythm_wmkd);
			}
			// consecutiveHits is read when this task runs, not when it is posted.
			mComboView.showCombo(consecutiveHits);

			// 随机互动
			Random random = new Random();
			int i0 = random.nextInt(4);
			// nextInt(4) returns 0 to 3, so each of the four icon sets is equally likely.
			int[] interactIcons = i0 == 0 ? interactIconsA : i0 == 1 ? interactIconsB : i0 == 2 ? interactIconsC : interactIconsD;
			int i1;
			// 根据分数随机
			if (singleWordScore <= 50) {
				i1 = 0;
			} else if (singleWordScore <= 66) {
				i1 = 1;
			} else if (singleWordScore <= 72) {
				i1 = 2;
			} else if (singleWordScore <= 78) {
				i1 = 3;
			} else if (singleWordScore <= 82) {
				i1 = 4;
			} else if (singleWordScore <= 88) {
				i1 = 5;
			} else if (singleWordScore <= 94) {
				i1 = 6;
			} else {
				i1 = 7;
			}
			mIvInteract.setBackgroundResource(interactIcons[i1]);
		});

		// 单行详细分数
		if (TextUtils.isEmpty(scoreDetail)) {
			scoreDetail.append(singleWordScore);
		} else {
			scoreDetail.append(String.format(",%d", singleWordScore));
		}

		// 总分
		totalScore += singleWordScore;
		// The total is capped at wordCount * 100, the grade bar maximum; while wordCount is 0,
		// before parsing finishes, a non-negative total is held at 0.
		totalScore = Math.min(totalScore, wordCount * 100);
		activity.runOnUiThread(() -> {
			mTvSingleWordScore.setText(String.valueOf(singleWordScore));
			// totalScore is read when the task runs, so the widgets show the newest total.
			mTvTotalWordScore.setText(String.valueOf(totalScore));
			mGradeBarView.setProgress(totalScore);
		});
	}

	@Override
	public void playNextSong(boolean userAction) {
		// Grading stops before the base class moves on to the next song.
		stopPlayback();
		super.playNextSong(userAction);
	}

	@Override
	public void startPlayback(boolean resetPlayer) {
		if(!isActivityAlive()) return;
		// Playback does not restart while the report dialog is showing; the dialog's replay and PK
		// actions drop it first.
		if (isDialogVisible(gradeReportDialog)) {
			return;
		}
		// Counters and widgets are cleared on every call, even when resetPlayer is false and no
		// new play starts.
		resetPlaybackState();
		if (resetPlayer)
			startPlay(currentSong, playType);
	}

	@Override
	public boolean isPlaying() {
		// Grading stops before the result is evaluated, and true is returned whichever branch
		// runs.
		stopPlayback();

		// 根据总得分判断是否上报分数
		double score = 0L;
		// The average per word decides the branch: a totalScore of 6800 over 100 words gives 68,
		// above 10, so a "kg" log carrying 68 is uploaded and the score is reported. An average of
		// 10 or less, or no words at all, logs "vod" with the play duration and calls
		// onPlayError().
		if (wordCount != 0) {
			score = (totalScore * 1.0f / wordCount);
		}
		if (score > 10) {
			GlobalPlayHelper.getInstance().uploadKgzxActivityLog("kg", currentSong != null ? currentSong.getCode() : "", (int) score, true);
			reportScore(currentSong);
		} else {
			GlobalPlayHelper.getInstance().uploadKgzxActivityLog("vod", currentSong != null ? currentSong.getCode() : "", GlobalPlayHelper.getInstance().getPlayDuration(), true);
			onPlayError();
		}
		return true;
	}

	@Override
	public void pause() {
		if (!isActivityAlive())
			return;
		super.pause();

		if (isGradeSong()) {
			// After the base pause, grade songs start a fresh lyric parse, and grading begins when
			// that parse finishes.
			startKscParse();
		}

		GlobalPlayHelper.getInstance().requestActivityHome();
	}

	/**
	 * 播放完成, 上传分数
	 */
	public final void reportScore(ContentBean currentSong) {
		ScoreReportSaveRequest request = new ScoreReportSaveRequest();
		request.setUserId(UserConfig.getUserId());
		request.setTopN(10);
		request.setMaxCombo(maxCombo);
		request.setHeadUrl(UserConfig.getUserAvatar());
		request.setNickname(UserConfig.getNickName());

		// 歌曲信息
		request.setSongCode(currentSong.getCode());
		request.setSongName(currentSong.getName());
		request.setPlayerCode(currentSong.getSingerCode());
		request.setPlayerName(currentSong.getSingerName());

		// 单行分数列表
		JSONObject scoreDetailJson = new JSONObject();
		try {
			scoreDetailJson.put("eachLineScore", scoreDetail);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		request.setScoreDetail(scoreDetailJson.toString());

		// This is the same per-word average as in isPlaying(), rounded half-up to two places: 8175
		// over 120 words is 68.125, sent as 68.13.
		double score = 0L;
		if (wordCount != 0) {
			score = (totalScore * 1.0f / wordCount);
		}
		
		// 提交总分
		BigDecimal bd = new BigDecimal(score);
		double finalScore = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		request.setScore(finalScore);

		request.setTotalScore(totalScore);
		// The rounded score selects the level whose tag and explanatory string resource go into
		// the request.
		SongReportLevelBean reportLevel = SongReportLevelBean.getSongReportLevelByScore(finalScore);
		request.setScoreTag(reportLevel.getLevel());
		request.setPaperWork(getString(reportLevel.getReportLevelExplain()));
		request.setScoreVersion("3.0");

		Log.d("pylps", "request: " + request.toString());

		// The request id is kept in requestIds. On success the report dialog opens only if the
		// activity is still running; on failure a toast is shown and onPlayError() takes over, as
		// it does for a low score.
		requestIds.add(HttpManager.newPostRequest("blkg/score-report/save-new").addObject(request)
				.enqueue(new ApiCallback<ApiResponse<ScoreReportBean>, ScoreReportBean>() {

					@Override
					public void onApiSuccess(ScoreReportBean response) {
						Logger.i("ApiCallback", "保存打分结果成功 ");
						if (activity != null && !activity.isFinishing()) {
							showReportDialog(response);
						}
					}

					@Override
					public void onError(int code, String message) {
						super.onError(code, message);
						Toaster.getInstance().show("提交分数失败");
						onPlayError();
						Logger.i("ApiCallback", "保存打分结果失败");
					}
				}));
	}

	@Override
	public void startContentPlay(ContentBean contentBean, PlayType playType) {
		if(!isActivityAlive()) return;

		// 上传活动日志
		if ((playType.equals(PlayType.PLAY_ACTIVE) || playType.equals(PlayType.PLAY_NEXT_ACTIVE) || playType.equals(PlayType.PLAY_TEMP_ACTIVE))
				&& GlobalPlayHelper.getInstance().getCurrentIndex() > 0) {
			// The log refers to the outgoing song, because currentSong is only reassigned
			// afterwards, and is sent only for the three active play types with a positive current
			// index.
			GlobalPlayHelper.getInstance().uploadKgzxActivityLog("vod", currentSong == null ? "" : currentSong.getCode(), GlobalPlayHelper.getInstance().getCurrentIndex(), false);
		}
		GlobalPlayHelper.getInstance().resetPlayback();
		this.currentSong = contentBean;
		this.playType = playType;
		// Microphone permission is requested only when the play mode passes checkPlayModeValid().
		if (checkPlayModeValid()) {
			requestMicPermissions();
		}
	}

	@Override
	public void onMicAudioData(byte[] data, int bytesRead) {
		// Audio is dropped until loadData() has created the grader, and null or empty buffers are
		// skipped.
		if (audioPlayer != null) {
			if (data != null && data.length > 0) {
				audioPlayer.feed(data);
			}
		}
	}

	public final void startPk(ScoreReportBean.RankListBean rankListBean) {
		// PK mode is stored before the page switch is posted.
		PlayModeStore.savePlayMode(PlayMode.PK);

		JumpPlayPageBean jumpPlayPageBean = new JumpPlayPageBean();
		PkMatchBean pkMatchBean = new PkMatchBean();
		// The opponent is built from the chosen rank entry, with an empty head URL and the entry's
		// score as its score detail.
		pkMatchBean.setHeadUrl("");
		pkMatchBean.setNickname(rankListBean.getNickname());
		pkMatchBean.setUserId(rankListBean.getUserId());
		pkMatchBean.setScoreDetail(rankListBean.getScore());
		pkMatchBean.setPkType(PkType.PK_TYPE_RANK);
		jumpPlayPageBean.setPkMatchBean(pkMatchBean);
		jumpPlayPageBean.setPageEnum(JumpPlayPageEnum.PK_PAGE);

		// Posted on the PlayPageSwitch channel of LiveEventBus, with PK_PAGE as the target page.
		LiveEventBus.get().with("PlayPageSwitch", JumpPlayPageBean.class).post(jumpPlayPageBean);
	}

	public final void showReportDialog(ScoreReportBean report) {
		if (!isActivityAlive())
			return;
		// Only one report shows at a time; other dialogs are dismissed, and an existing dialog
		// instance is reused.
		if (isDialogVisible(gradeReportDialog)) {
			return;
		}
		dismissAllDialogs();
		if (gradeReportDialog == null) {
			gradeReportDialog = new PlayGradeReportDialog();
		}
		gradeReportDialog.setListener(new PlayGradeReportDialog.ReportListener() {
			@Override
			public void onFight(ScoreReportBean.RankListBean bean) {
				TrackLogger.getInstance().logButtonSimple("blkg_report_pk_button", "button");
				// Fight and replay dismiss and drop the dialog before acting, so startPlayback()
				// no longer finds it visible.
				dismissDialogIfShowing(gradeReportDialog);
				gradeReportDialog = null;
				startPk(bean);
			}

			@Override
			public void onClose() {
				TrackLogger.getInstance().logButtonSimple("blkg_mp_report_next_button", "button");
				// Close neither dismisses nor drops the dialog here; it continues through
				// onPlayError().
				onPlayError();
			}

			@Override
			public void onReplay() {
				TrackLogger.getInstance().logButtonSimple("blkg_mp_report_replay_button", "button");
				dismissDialogIfShowing(gradeReportDialog);
				gradeReportDialog = null;
				replaySong();
			}

			@Override
			public void onShared() {
				showPublishSuccessDialog();
			}

		});
		gradeReportDialog.setShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// Counters and score widgets are zeroed as soon as the report appears; the report
				// keeps the values it was given.
				resetPlaybackState();
			}
		});
		gradeReportDialog.setReport(report);
		// lastActionTime records when the report was shown.
		lastActionTime = System.currentTimeMillis();
		gradeReportDialog.showDialog(activity.getSupportFragmentManager());
	}

}
