/*
 * Runs a sing-off round in which a song plays, microphone audio is fed to GradeManager, and the
 * player's running total is set against an opponent's in a result dialog. startContentPlay stores
 * the song and arms autoPlayOnMic. startPlayback then receives the mic outcome, resets the PK menu
 * and loads lyrics with KscParser. When parsing finishes, either the match dialog picks an
 * opponent or the given opponent's profile is fetched, and startPk2 starts playback and grading
 * together. GradeCallback events reach onScore, which keeps the total, the streak bonus and the
 * line scores, and each dialog's buttons choose what runs next.
 */
package com.torrono.kalaok2.biz.play.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.base.BaseActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.JumpPlayPageBean;
import com.torrono.kalaok2.biz.play.dialog.PlayExitNewDialog;
import com.torrono.kalaok2.biz.play.dialog.PlayNotifyPeerDialog;
import com.torrono.kalaok2.biz.play.dialog.PlayPkMatchDialog;
import com.torrono.kalaok2.biz.play.dialog.PlayPkResultDialog;
import com.torrono.kalaok2.biz.play.widget.PlayPkMenuView;
import com.torrono.kalaok2.enums.PkType;
import com.torrono.kalaok2.enums.PlayMode;
import com.torrono.kalaok2.enums.PlayType;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.ScoreReportSaveRequest;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.PkMatchBean;
import com.torrono.kalaok2.net.respone.SongReportLevelBean;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.request.PostRequest;
import com.torrono.tv.lib.ksc.KscParser;

import app.play.fragment.MicPlayFragment;
import app.play.content.GlobalPlayHelper;
import app.play.content.PlayModeStore;
import app.grade.GradeManager;
import app.grade.GradeCallback;
import app.grade.ProgressReporter;
import app.pitch.scoring.NoteValued;
import app.lyric.parser.ParseCallback;
import app.net.HttpManager;
import app.config.UserConfig;
import app.config.BaseConfig;
import app.tracklog.TrackLogger;
import app.core.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayPkFragment extends MicPlayFragment {

    @BindView(R.id.play_pk_menu)
    PlayPkMenuView mPlayPkMenu;
    /**
     * Running total of every value onScore receives plus its streak bonuses. Parse onFinish resets
     * it to 0, and a tie in buildScoreReportRequest raises it by one.
     */
    private int totalScore = 0;
    private PlayExitNewDialog pkExitDialog;
    private KscParser kscParser;
    private GradeManager micRecorder;
    /**
     * The current opponent, or null when none is chosen yet. It is set from the jump bean and by
     * startPk2, and cleared on song switch, next song and profile-fetch failure.
     */
    private PkMatchBean opponentMatch;
    /**
     * Last mode-switch request from the "PlayPageSwitchConfirm" event, re-posted by the exit
     * dialog when the switch is confirmed.
     */
    private JumpPlayPageBean jumpPageBean;
    /**
     * Song picked while another was still playing, held until the exit dialog confirms the switch.
     */
    private ContentBean pendingSong;
    /**
     * Count taken from kscParser.getWordCount when parsing finishes. It is shown with the opponent
     * and used as the divisor for the average score.
     */
    private int totalLine = 0;
    /**
     * Last score reported by onGraded, paired with the next onScore value on the PK menu.
     */
    private int lastLineScore = 0;
    /**
     * Consecutive onScore values of 75 or more, reset to 0 by any lower value.
     */
    private int streak = 0;
    private int maxCombo = 0;

    /**
     * Comma-separated values in arrival order, for example "80,90,60", sent as eachLineScore in
     * the report.
     */
    private StringBuilder lineScores = new StringBuilder();

    private PlayPkMatchDialog matchDialog;


    /**
     * Position source handed to micRecorder.startGrade. Each call reads GlobalPlayHelper's
     * getPlayerLoop.
     */
    private GradeManager.PositionProvider songSourceProvider = () -> GlobalPlayHelper.getInstance().getPlayerLoop();

    /**
     * Grading events from micRecorder. onGraded only records the latest score, and onLyricIndex
     * drives the scoring.
     */
    private GradeCallback scoreListener = new GradeCallback() {
        @Override
        public void onGraded(NoteValued note, float currentPitch, int score, int displayScore) {
            lastLineScore = score;
        }

        @Override
        public void onLyricIndex(int lineIndex) {
            // Passes the value it receives straight to onScore, which adds it to the total.
            onScore(lineIndex);
        }

        @Override
        public void onTimeUpdate(long position, long duration) {
            ProgressReporter.reportProgress(this, position, duration);
        }

        @Override
        public void onError(Exception e) {
        }
    };

    /**
     * Standard fragment factory; the bundle becomes the fragment arguments.
     */
    public static PlayPkFragment newInstance(Bundle bundle) {
        PlayPkFragment fragment = new PlayPkFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 播放下一首，没有下一首时关闭页面
     */
    private void onSongFinished(ContentBean bean) {
        GlobalPlayHelper.getInstance().resetPlayback();

        // With a null bean, as from the result dialog's "next" button, the next queued content is
        // peeked. If nothing is queued, the activity closes.
        if (bean == null) {
            bean = GlobalPlayHelper.getInstance().peekNextContent();
        }
        Logger.info("pylps", "播放完成，是否还有下一首：" + (bean != null));
        if (bean != null) {
            // The result dialog is dropped as well as dismissed, so the next showPkResultDialog
            // builds a new instance.
            dismissDialogIfShowing(pkResultDialog);
            pkResultDialog = null;
            GlobalPlayHelper.getInstance().resetPlayback();
            // 自动播放下一首
            startContentPlay(bean,PlayType.PLAY_SAME);
        } else {
            activity.finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_play_pk;
    }

    @Override
    public void loadData() {
        // Without a BaseActivity host nothing is set up, not even super.loadData.
        if (getActivity() == null) return;
        if (!(getActivity() instanceof BaseActivity)) return;
        activity = (BaseActivity)getActivity();
        // The grading manager must exist before super.loadData, because onMicAudioData and
        // startPk2 use it.
        micRecorder = new GradeManager(scoreListener);
        GlobalPlayHelper.getInstance().resetPlayback();
        super.loadData();
    }

    @Override
    public void onPlayError() {
        super.onPlayError();
        // Re-arms the automatic start so that the next mic-open outcome can begin a round again.
        autoPlayOnMic = true;

        if (isDialogVisible(pkExitDialog)) {
            dismissDialogIfShowing(pkExitDialog);
        }
    }

    @Override
    public boolean isPlaying() {
        // Each call opens the result dialog, which returns early if it is already visible, and
        // always answers true.
        showPkResultDialog();
        return true;
    }

    @SuppressLint("DefaultLocale")
    private void onScore(int score) {
        if (!isActivityAlive()) return;
        // Streak example: values 80, 90, 60 give streaks 1, 2, 0. Only the second earns a bonus,
        // so the total becomes 80 + (1 + 90) + 60 = 231.
        if (score >= 75) {
            streak++;
            maxCombo = Math.max(maxCombo, streak);
        } else {
            streak = 0;
        }
        // 连续高分的额外加分
        if (streak >= 2 && streak <= 10) {
            // Streaks 2–10 add 1 per line, 11–30 add 2 and 31–1000 add 3. Longer streaks add
            // nothing extra.
            totalScore++;
        } else if (streak > 10 && streak <= 30) {
            totalScore += 2;
        } else if (streak > 30 && streak <= 1000) {
            totalScore += 3;
        }
        // The comma goes before every value but the first, so the string never starts or ends with
        // one.
        if (TextUtils.isEmpty(lineScores)) {
            lineScores.append(score);
        } else {
            lineScores.append(String.format(",%d", score));
        }
        totalScore += score;
        // The line onGraded last reported, taken now: onGraded moves on before the UI thread runs.
        int line = lastLineScore;
        activity.runOnUiThread(() -> {
            if (mPlayPkMenu != null) {
                mPlayPkMenu.addScore(score, line);
            }
        });
    }

    private ScoreReportSaveRequest buildScoreReportRequest() {
        ScoreReportSaveRequest scoreReportSaveRequest = new ScoreReportSaveRequest();
        scoreReportSaveRequest.setUserId(UserConfig.getUserId());
        scoreReportSaveRequest.setHeadUrl(UserConfig.getUserAvatar());
        scoreReportSaveRequest.setNickname(UserConfig.getNickName());
        // Opponent fields are filled only when there is an opponent. The opponent's total is read
        // from the menu's blue side.
        if (opponentMatch != null){
            int blueTotalScore = mPlayPkMenu.getBlueTotalScore();
            scoreReportSaveRequest.setChallengedUserHeadUrl(opponentMatch.getHeadUrl());
            scoreReportSaveRequest.setChallengedUserId(opponentMatch.getUserId());
            scoreReportSaveRequest.setChallengedUserNickname(opponentMatch.getNickname());
            scoreReportSaveRequest.setChallengedTotalScore(blueTotalScore);
            scoreReportSaveRequest.setChallengedScoreTag(SongReportLevelBean.getSongReportLevelByScore(blueTotalScore).getLevel());
            // 平分时本方多加一分
            if (totalScore == blueTotalScore) {
                // This raises the field itself, so the average and totalScore below include it.
                // For example, 500 against 500 reports 501.
                totalScore++;
            }
        }
        if (currentSong != null) {
            scoreReportSaveRequest.setSongCode(currentSong.getCode());
            scoreReportSaveRequest.setSongName(currentSong.getName());
            scoreReportSaveRequest.setPlayerCode(currentSong.getSingerCode());
            scoreReportSaveRequest.setPlayerName(currentSong.getSingerName());
        }
        // If JSON building throws, the exception is only printed and the detail stays "{}".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("eachLineScore", lineScores);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        scoreReportSaveRequest.setScoreDetail(jsonObject.toString());
        double averageScore = 0;
        // With no parsed lines, the average stays 0 and the division is skipped. For example, 901
        // over 10 lines gives 90.1.
        if (totalLine != 0) {
            averageScore = totalScore * 1F / totalLine;
        }
        scoreReportSaveRequest.setScore(averageScore);
        scoreReportSaveRequest.setTotalScore(totalScore);
        scoreReportSaveRequest.setTopN(10);
        scoreReportSaveRequest.setMaxCombo(maxCombo);
        // The level tag and its explanation text come from the average, not from the total.
        SongReportLevelBean songReportLevelByScore = SongReportLevelBean.getSongReportLevelByScore(averageScore);
        scoreReportSaveRequest.setScoreTag(songReportLevelByScore.getLevel());
        scoreReportSaveRequest.setPaperWork(getResources().getString(songReportLevelByScore.getReportLevelExplain()));
        scoreReportSaveRequest.setScoreVersion("3.0");
        return scoreReportSaveRequest;
    }



    @Override
    public void onMicAudioData(byte[] audioData, int length) {
        // Audio reaches the grader only after loadData has created it. Null or empty buffers are
        // dropped.
        if (micRecorder != null && audioData != null && audioData.length > 0) {
            micRecorder.feed(audioData);
        }
    }

    @Override
    public void startPlayback(boolean openMicSuccess) {
        Log.i("pylps", "onMicOpened openMicSuccess : " + openMicSuccess);
        // Nothing starts while the result dialog is up or the activity is gone, and the flag is
        // left untouched in that case.
        if (!isActivityAlive() || isDialogVisible(pkResultDialog)) return;
        Log.i("pylps", "onMicOpened mCanStartProcess : " + autoPlayOnMic);
        if (!autoPlayOnMic) return;

        // The flag is cleared before any work, so repeated mic callbacks are ignored. It is
        // re-armed by startContentPlay, onPlayError, a parse error, a profile-fetch error, or a
        // challenge-again.
        autoPlayOnMic = false;

        activity.runOnUiThread(() -> {
            if (mPlayPkMenu != null) {
                mPlayPkMenu.reset();
                mPlaySeekBar.setProgressAndMax(0, 0);
                mPlayPkMenu.hide();
                refreshBarrage();
            }
        });

        // Only a successful mic open moves on to lyric parsing. A failure re-arms the flag for the
        // next open.
        if (openMicSuccess) {
            startParseKsc();
        } else {
            // 麦克风打开失败，下次打开麦克风时直接尝试开始
            autoPlayOnMic = true;
        }
    }

    @Override
    public void startContentPlay(ContentBean bean,PlayType pt) {
        if (!isActivityAlive()) return;
        // The opponent carried by the jump bean is taken once and the bean is cleared, so later
        // songs do not inherit it.
        if (jumpPlayPageBean != null) {
            opponentMatch = jumpPlayPageBean.getPkMatchBean();
            jumpPlayPageBean = null;
        }
        autoPlayOnMic = true;
        // While the player is busy, the song is parked in pendingSong and the user is asked.
        // Confirming goes through onSongFinished, which resets playback and calls back here.
        if (GlobalPlayHelper.getInstance().isPlayerPlaying()) {
            pendingSong = bean;
            showExitDialog(BasePlayFragment.ExitType.PLAY_ACTIVE);
            return;
        } else {
            GlobalPlayHelper.getInstance().resetPlayback();

            activity.runOnUiThread(() -> {
                if (mPlayPkMenu != null) {
                    mPlayPkMenu.reset();
                    mPlaySeekBar.setProgressAndMax(0, 0);
                    mPlayPkMenu.hide();
                    refreshBarrage();
                }
            });
        }
        // Song and play type are stored before the mic request, because startParseKsc and startPk2
        // read them later.
        currentSong = bean;
        playType = pt;

        // Microphone permission is requested only when checkPlayModeValid passes.
        if (checkPlayModeValid()) {
            requestMicPermissions();
        }
    }

    @Override
    public void showExitDialog(ExitType exitType) {
        if (!isActivityAlive()) return;

        // A second request while the dialog is showing is dropped, even if its exitType differs.
        if (isDialogVisible(pkExitDialog)) {
            return;
        }

        // The dialog is created once and reused. Texts and listener are reset on every show, so
        // the callbacks see the current exitType.
        if (pkExitDialog == null) {
            pkExitDialog = new PlayExitNewDialog();
            pkExitDialog.setContinueText("继续对战");
        }


        if (ExitType.EXIT.equals(exitType)) {
            pkExitDialog.setHintText("正在评分对战，是否退出对局？");
            pkExitDialog.setExitText("确定退出");
        } else if (ExitType.PLAY_ACTIVE.equals(exitType)) {
            pkExitDialog.setHintText("正在评分对战，是否终止对局进行切歌？");
            pkExitDialog.setExitText("确定切歌");
        } else {
            pkExitDialog.setHintText("正在评分对战，是否终止对局切换模式？");
            pkExitDialog.setExitText("确定切换");
        }


        pkExitDialog.setListener(new PlayExitNewDialog.ExitNewListener() {
            @Override
            public void onContinue() {
                // Undoes the menuRefreshEnabled = false set when a mode-switch request arrives.
                menuRefreshEnabled = true;
                activity.runOnUiThread(() -> {
                    if (mPlayMainMenuView != null) {
                        mPlayMainMenuView.clearSelection();
                    }
                });

                dismissDialogIfShowing(pkExitDialog);
                // Resyncs currentSong with what the player actually holds, because a parked switch
                // may have been abandoned.
                if (GlobalPlayHelper.getInstance().isPlayerReady()) {
                    ContentBean bean = GlobalPlayHelper.getInstance().getCurrentContent();
                    PlayPkFragment.this.currentSong = bean;
                }
            }

            @Override
            public void onExit() {
                dismissDialogIfShowing(pkExitDialog);

                // EXIT closes the activity, and PLAY_ACTIVE drops the opponent and starts the
                // parked song. SWITCH_MODE saves the target mode and re-posts the request.
                if (ExitType.EXIT.equals(exitType)) {
                    activity.finish();
                } else if (BasePlayFragment.ExitType.PLAY_ACTIVE.equals(exitType)) {
                    opponentMatch = null;
                    onSongFinished(pendingSong);
                } else if (BasePlayFragment.ExitType.SWITCH_MODE.equals(exitType)){

                    // Without a stored switch request, confirming a mode switch does nothing.
                    if (jumpPageBean == null){
                        return;
                    }
                    switch (jumpPageBean.getPageEnum()){
                        case ENJOY_PAGE:
                            PlayModeStore.savePlayMode(PlayMode.ENJOY);
                            break;
                        case GRADE_PAGE:
                            PlayModeStore.savePlayMode(PlayMode.GRADE);
                            break;
                        case RECORD_PAGE:
                            PlayModeStore.savePlayMode(PlayMode.RECORD);
                            break;
                        default:
                            break;
                    }
                    // Posts on "PlayPageSwitch", while the request itself arrived on
                    // "PlayPageSwitchConfirm" in registerEventObservers.
                    LiveEventBus
                            .get()
                            .with("PlayPageSwitch", JumpPlayPageBean.class)
                            .post(jumpPageBean);
                }
            }
        });

        // Any dismissal, whether by continue, exit or otherwise, re-enables next-song handling.
        pkExitDialog.setDismissListener((DialogInterface.OnDismissListener) dialog -> {
            nextSongEnabled = true;
        });
        pkExitDialog.showDialog(activity.getSupportFragmentManager());

    }


    @Override
    public void registerEventObservers() {
        super.registerEventObservers();

        LiveEventBus
                .get()
                .with("PlayPageSwitchConfirm", JumpPlayPageBean.class)
                .observe(this, bean -> {
                    // Keeps the request for onExit and pauses menu refreshing until the user
                    // continues.
                    jumpPageBean = bean;
                    menuRefreshEnabled = false;
                    showExitDialog(ExitType.SWITCH_MODE);
                });
    }


    private void startPk2(PkMatchBean data) {
        if (!isActivityAlive() || data == null) return;

        // Any running grading and any visible match dialog are stopped before the new round
        // starts.
        stopPkSession();
        opponentMatch = data;
        Log.d("pylps", "startPk() called with: data = [" + data + "]");
        Log.d("pylps", "startPk() totalLine = " + totalLine);
        // Menu display, playback and grading start together on the UI thread, and only while the
        // menu view is bound.
        activity.runOnUiThread(() -> {
            if (mPlayPkMenu != null) {
                mPlayPkMenu.show(data, totalLine);
                startPlay(currentSong,playType);
                // Grading uses the parser loaded in startParseKsc and reads the player position
                // through songSourceProvider.
                micRecorder.startGrade(kscParser, songSourceProvider, 4096);
            }
        });
    }


    private void stopPkSession() {
        if (!isActivityAlive()) return;
        if (micRecorder != null) {
            micRecorder.stop();
        }

        // A match dialog still searching is cancelled rather than left open over a stopped round.
        if (isDialogVisible(matchDialog)) {
            if (!isActivityAlive()) return;
            PlayPkMatchDialog pmd = matchDialog;
            pmd.cancelAndDismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops grading, cancels lyric loading and closes the exit dialog. The
        // round must then restart from a new mic outcome.
        stopPkSession();
        if (kscParser != null) {
            kscParser.cancel();
        }

        if (isDialogVisible(pkExitDialog)) {
            dismissDialogIfShowing(pkExitDialog);
        }
    }

    private void showNotifyPeerDialog(ScoreReportSaveRequest request) {
        if (!isActivityAlive()) return;
        if (request == null) return;
        PlayNotifyPeerDialog playNotifyPeerDialog = new PlayNotifyPeerDialog();
        playNotifyPeerDialog.setRequest(request);
        // Sharing closes this dialog and hands the share to the result dialog, if one exists.
        playNotifyPeerDialog.setShareListener(() -> {
            playNotifyPeerDialog.dismiss();
            if (pkResultDialog != null) {
                pkResultDialog.share(true);
            }
        });
        // The result dialog's button shows as selected only while this dialog is visible.
        playNotifyPeerDialog.setCallback(new PlayNotifyPeerDialog.Callback2() {

            @Override
            public void onBeforeShow() {
                if (pkResultDialog != null) {
                    pkResultDialog.updateButtonSelected(true);
                }
            }

            @Override
            public void onDismiss() {
                if (pkResultDialog != null) {
                    pkResultDialog.updateButtonSelected(false);
                }
            }
        });
        playNotifyPeerDialog.show(getChildFragmentManager(), PlayNotifyPeerDialog.class.getSimpleName());
    }

    @Override
    public void refreshTopMenu() {
        if (!isActivityAlive()) return;

        super.refreshTopMenu();
        activity.runOnUiThread(() -> {
            if (mPlayPkMenu != null) {
                mPlayPkMenu.adjustPosition(PlayPkMenuView.AdjustPosType.PLAYER_VIEW);
            }
        });
    }

    @Override
    public void showBottomMenu() {
        if (!isActivityAlive()) return;

        super.showBottomMenu();
        activity.runOnUiThread(() -> {
            if (mPlayPkMenu != null) {
                mPlayPkMenu.adjustPosition(PlayPkMenuView.AdjustPosType.SONG_INFO_VIEW);
            }
        });
    }

    @Override
    public void showPlayControls() {
        if (!isActivityAlive()) return;

        super.showPlayControls();
        activity.runOnUiThread(() -> {
            if (mPlayPkMenu != null) {
                mPlayPkMenu.adjustPosition(PlayPkMenuView.AdjustPosType.NO_VIEW);
            }
        });
    }

    @Override
    public void showTopMenu() {
        if (!isActivityAlive()) return;

        super.showTopMenu();
        activity.runOnUiThread(() -> {
            if (mPlayPkMenu != null) {
                mPlayPkMenu.adjustPosition(PlayPkMenuView.AdjustPosType.NO_VIEW);
            }
        });
    }

    @Override
    public void resetPlaybackState() {
        if (!isActivityAlive()) return;

        super.resetPlaybackState();
        // The line scores and the combo are cleared here. totalScore is reset when parsing finishes.
        lineScores = new StringBuilder();
        // Clearing streak and maxCombo lets the next round count its combo from zero.
        streak = 0;
        maxCombo = 0;
    }

    private void showPkResultDialog() {
        if (!isActivityAlive()) return;
        // A second call while results are showing does nothing, so the report is not rebuilt.
        if (isDialogVisible(pkResultDialog)) {
            return;
        }

        if (isDialogVisible(pkExitDialog)) {
            dismissDialogIfShowing(pkExitDialog);
        }
        if (pkResultDialog == null) {
            pkResultDialog = new PlayPkResultDialog();
        }
        // The listener is replaced on each show, while the dialog instance is kept until a retry
        // or a move to the next song.
        pkResultDialog.setListener(new PlayPkResultDialog.PkResultListener() {
            @Override
            public void onChallengeAgain() {
                dismissDialogIfShowing(pkResultDialog);
                pkResultDialog = null;
                // A retry replays the same song, reusing currentSong and the current opponent.
                playType = PlayType.PLAY_SAME;
                // Re-armed as startContentPlay does, or startPlayback would ignore the new round.
                autoPlayOnMic = true;
                boolean openMicSuccess = initMicRecorder();
                startPlayback(openMicSuccess);
            }

            @Override
            public void onNotify(ScoreReportSaveRequest request) {
                showNotifyPeerDialog(request);
            }

            @Override
            public void onPlayNext() {
                // Dropping the opponent means the next song goes through matching again.
                opponentMatch = null;
                TrackLogger.getInstance().logButtonSimple("blkg_mp_report_next_button", "button");
                onSongFinished(null);
            }

            @Override
            public void onPublished() {
                showPublishSuccessDialog();
            }

        });
        // The report is built before the dialog shows. The show listener below then clears the
        // line scores and combo, so the report keeps this round's values.
        pkResultDialog.setScoreReport(buildScoreReportRequest());
        pkResultDialog.setShowListener((DialogInterface.OnShowListener) dialog -> {
            resetPlaybackState();
            activity.runOnUiThread(() -> mPlayPkMenu.reset());
        });

        // Records the time of the last dialog action, as the match dialog also does.
        lastActionTime = System.currentTimeMillis();
        pkResultDialog.showDialog(activity.getSupportFragmentManager());

    }

    @Override
    public PlayMode getPlayMode(){
        return PlayMode.PK;
    }

    public void startParseKsc() {
        Log.i("pylps", "startParesKsc : " + currentSong.getKscUrl());
        // Lyric source defaults to KSC_SOURCE_LU_TONG and switches to KSC_SOURCE_MI_GU when the
        // song reports isMiGuMusic.
        KscParser.KscSourceEnum kscSourceEnum = KscParser.KscSourceEnum.KSC_SOURCE_LU_TONG;
        if (currentSong.isMiGuMusic()) {
            kscSourceEnum = KscParser.KscSourceEnum.KSC_SOURCE_MI_GU;
        }
        // Any earlier load is cancelled before the field points at the new parser.
        if (kscParser != null) {
            kscParser.cancel();
        }

        kscParser = new KscParser(currentSong.getKscUrl(), kscSourceEnum, new ParseCallback() {
            @Override
            public void onError(Exception e) {
                // A parse failure re-arms the automatic start, so a later mic-open outcome can
                // retry.
                autoPlayOnMic = true;
                Logger.error("pylps", "onError: " + e.getMessage());
            }

            @Override
            public void onFinish() {
                if (!isActivityAlive()) return;
                // Lines and total are set here, before any opponent is chosen, so every round's
                // total starts from 0.
                totalLine = kscParser.getWordCount();
                totalScore = 0;
                // With no opponent, or an online one, the match dialog chooses. Otherwise the
                // known opponent's missing details are fetched first.
                if (opponentMatch == null) {
                    showPkMatchDialog();
                } else {
                    if (PkType.PK_TYPE_ONLINE.equals(opponentMatch.getPkType())) {
                        showPkMatchDialog();
                    } else {
                        getPkUserInfo(opponentMatch, currentSong.getCode());
                    }
                }
            }
        });
        kscParser.load();
    }

    public void showPkMatchDialog() {
        Log.i("pylps", "showPlayPkMatchDialog ");
        // The dialog is not reopened while one is already visible.
        if (!isActivityAlive() || isDialogVisible(matchDialog)) return;

        // Closing other dialogs and showing play controls leaves the match dialog alone on screen.
        dismissAllDialogs();
        showPlayControls();
        if (matchDialog == null) {
            matchDialog = new PlayPkMatchDialog();
            matchDialog.setMatchCallback((data) -> {
                Log.i("pylps", "onMatchResult data : " + data);

                if (!isActivityAlive()) return;
                dismissDialogIfShowing(matchDialog);

                // Dropping the instance makes the next match create a new dialog and callback.
                // startPk2 ignores a null result.
                matchDialog = null;
                startPk2(data);
            });
        }
        matchDialog.setContentBean(currentSong);
        lastActionTime = System.currentTimeMillis();
        matchDialog.showDialog(activity.getSupportFragmentManager());
    }

    private void getPkUserInfo(PkMatchBean data, String songCode) {
        Log.i("pylps", "getPkUserInfo : " + songCode);
        // The request asks the pk-user endpoint for the opponent of this song, identified by both
        // user ids and the app key.
        PostRequest postRequest = (PostRequest) ((PostRequest) HttpManager.newPostRequest("blkg/score-report/pk-user")
                .addParam("challengedUserId", data.getUserId()))
                .addParam("songCode", songCode)
                .addParam("userId", UserConfig.getUserId())
                .addParam("appCode", BaseConfig.appKey);
        postRequest.enqueue(new ApiCallback<ApiResponse<PkMatchBean>, PkMatchBean>() {
            @Override
            public void onApiSuccess(PkMatchBean bean) {
                if (!isActivityAlive()) return;

                // 只补全对手缺失的头像和昵称
                if (bean != null) {
                    // Only blank avatar or nickname fields are filled. The object is changed in
                    // place, and when called from onFinish it is opponentMatch itself.
                    if (TextUtils.isEmpty(data.getHeadUrl())) {
                        data.setHeadUrl(bean.getHeadUrl());
                    }
                    if (TextUtils.isEmpty(data.getNickname())) {
                        data.setNickname(bean.getNickname());
                    }
                }
                // The round starts even when the response body is null, using whatever details the
                // opponent already had.
                startPk2(data);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                Log.i("ApiCallback", "getPkUserInfo onError " + code);

                // On failure the opponent is dropped and auto start re-armed, then the shared
                // play-error handling runs.
                opponentMatch = null;
                autoPlayOnMic = true;
                onPlayError();
            }
        });
    }
}
