package com.torrono.kalaok2.biz.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.KeyEvent;

import com.google.gson.JsonObject;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.RecordTestActivity;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.play.fragment.BasePlayFragment;
import com.torrono.kalaok2.biz.play.fragment.PlayEditorFragment;
import com.torrono.kalaok2.biz.play.fragment.PlayEditorPreviewFragment;
import com.torrono.kalaok2.enums.VideoLoadStatusEnum;

import org.junit.Test;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import com.torrono.tv.lib.fmod.effect.EffectHelper;
import com.torrono.tv.lib.fmod.effect.bean.BeautySoundInfo;
import com.torrono.tv.lib.fmod.effect.bean.SoundDSPEffect;
import com.torrono.tv.lib.video.edit.constant.VideoConstants;
import com.torrono.tv.lib.video.edit.emums.MixVideoEnum;
import com.torrono.tv.lib.video.edit.helper.VideoEditHelperNew;
import com.torrono.tv.lib.video.edit.listener.OnMixVideoListener;

import pl.droidsonroids.gif.GifDrawable;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.config.UserConfig;
import app.play.content.GlobalPlayHelper;
import app.play.fragment.RecordFragment;

/**
 * Singing with recording on, then the MV editor makes the work, which is uploaded to the user's works.
 */
public class RecordTest extends PlayTestBase {

    /**
     * Record mode chosen in the play mode menu: the song's video is fetched (FFmpeg) while the microphone is recorded; at
     * the song's end the editor splits the video, plays the recording (the FMOD stand-in) and, with the KTV effect
     * chosen and applied, mixes the work and uploads it; the preview shows it and the server lists it among the user's
     * works; 分享 opens the publish dialog with the work's name and its singer.
     */
    @Test
    public void aRecordedSongBecomesAWork() {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ScoreTest.Singer singer = new ScoreTest.Singer(server.catalogue().song("S0000001"));
        singer.singing = true;
        ShadowAudioRecord.setSourceProvider(record -> singer);
        PlayActivity page = chooseRecordMode();
        runUntil(() -> page.currentFragment instanceof RecordFragment && playing("S0000001"), 20_000);
        RecordFragment record = (RecordFragment) page.currentFragment;
        runUntil(() -> record.loadStatus == VideoLoadStatusEnum.LOAD_SUCCESS, 60_000);
        save("play-record");

        runUntil(() -> page.currentFragment instanceof PlayEditorFragment && ((PlayEditorFragment) page.currentFragment).progressDialog != null
                && ((PlayEditorFragment) page.currentFragment).progressDialog.isResumed(), 90_000);
        PlayEditorFragment editor = (PlayEditorFragment) page.currentFragment;
        // the editor's progress while it splits the video: its spinner shows
        assertTrue(editor.progressDialog.mIvGif.isShown() && editor.progressDialog.mIvGif.getBackground() instanceof GifDrawable);
        save("play-editor-progress");
        runUntil(() -> editor.playApi != null, 90_000);
        runUntil(() -> editor.progressDialog == null || !editor.progressDialog.isResumed(), 30_000);
        save("play-editor");
        editor.mClKtv.performClick();
        runFor(500);
        assertEquals(BeautySoundInfo.ReverbType.KTV, editor.soundInfo.mEnumReverbType);
        // the KTV reverb of effect-reverb-define.json is applied to the recording played: its DSPs made by the engine
        runUntil(() -> editor.effectHelper.mCurrentReverb != null && editor.effectHelper.mCurrentReverb.dsps[0].instance != 0, 60_000);
        assertEquals("KTV", editor.effectHelper.mCurrentReverb.model);
        assertEquals(SoundDSPEffect.DSP_Type_Enum.FMOD_DSP_TYPE_SFXREVERB.ordinal(), editor.effectHelper.mCurrentReverb.dsps[0].dsType);
        editor.mBtnUpload.performClick();
        runUntil(() -> page.currentFragment instanceof PlayEditorPreviewFragment, 120_000);
        PlayEditorPreviewFragment preview = (PlayEditorPreviewFragment) page.currentFragment;
        runFor(500);
        save("play-editor-preview");
        // the song's name on the screen
        String song = server.catalogue().song("S0000001").get("name").getAsString();
        int[] at = new int[2];
        preview.mTvSongInfo.getLocationInWindow(at);
        assertTrue(preview.mTvSongInfo.isShown() && preview.mTvSongInfo.getText().toString().contains(song));
        assertTrue(preview.mTvSongInfo.getHeight() > 0 && at[1] + preview.mTvSongInfo.getHeight() <= page.getWindow().getDecorView().getHeight());
        List<JsonObject> works = new ArrayList<>();
        for (Map.Entry<String, JsonObject> work : server.store().records("record").entrySet()) {
            works.add(work.getValue());
        }
        assertEquals(1, works.size());
        assertEquals(UserConfig.getUserId(), works.get(0).get("userId").getAsString());
        assertEquals("S0000001", works.get(0).get("songCode").getAsString());
        assertTrue(server.uploads.get("/res/records/" + works.get(0).get("recordCode").getAsString() + ".wav").length > 44);
        // 分享 opens the publish dialog on the uploaded work: its name and its song's singer
        preview.mBtnShare.performClick();
        runUntil(() -> preview.publishRecordDialog != null && preview.publishRecordDialog.mTvSongName != null
                && preview.publishRecordDialog.mTvSongName.isShown() && preview.publishRecordDialog.mTvSongName.length() > 0, 10_000);
        assertEquals(song + "-林小雨", preview.publishRecordDialog.mTvSongName.getText().toString());
        assertEquals("the singer line, 翻唱 and the user's whole name", 0, preview.publishRecordDialog.mTvSingerName.getLayout().getEllipsisCount(0));
        save("publish-record");
    }

    /**
     * Record mode chosen without the microphone's permission: AndPermission's screen asks for it over the play page,
     * and once it is granted the page, back in front, plays the song, fetches its video and opens its recording again.
     */
    @Test
    public void recordModeAsksForTheMicrophoneThenFetchesTheVideo() {
        // a start of the program, as a process of its own: the play helper of an earlier start in this JVM let its
        // service go when that start's home closed
        ReflectionHelpers.setStaticField(GlobalPlayHelper.class, "instance", null);
        PlayActivity page = chooseRecordMode();
        allowMicrophoneOnPermissionScreen();
        runUntil(() -> front() == page && page.currentFragment instanceof RecordFragment && playing("S0000001"), 10_000);
        RecordFragment record = (RecordFragment) page.currentFragment;
        runUntil(() -> record.loadStatus == VideoLoadStatusEnum.LOAD_SUCCESS, 60_000);
        // the recording's WAV file open again for the microphone, which the permission screen's pause had closed
        assertTrue(record.wavHelper != null && record.wavHelper.isInit());
    }

    /**
     * The server named for the effects' definitions answers with a page that is no JSON array: the editor's effects
     * are the bundled definitions, as when the server can't be reached.
     */
    @Test
    public void effectDefinitionsThatAreNoJsonArrayComeFromTheBundle() {
        for (String name : new String[]{EffectHelper.EFFECT_REVERB_FILENAME, EffectHelper.EFFECT_EQ_FILENAME, EffectHelper.EFFECT_FUNNY_FILENAME}) {
            server.uploads.put("/res/effects/" + name, "<html>维护中</html>".getBytes());
        }
        EffectHelper.URI_EFFECT_DEFINE = server.baseUrl() + "/res/effects/";
        EffectHelper effects = new EffectHelper();
        runUntil(() -> effects.mMapEffectReverbDefine != null && effects.mMapEffectEQDefine != null
                && effects.mMapEffectFunnyDefine != null, 10_000);
        assertEquals("KTV", effects.mMapEffectReverbDefine.get("KTV").model);
    }

    /** The first free song played, record mode chosen in its play mode menu: the play page. */
    private PlayActivity chooseRecordMode() {
        BasePlayFragment enjoy = openFreeSong(0);
        runUntil(() -> playing("S0000001"), 20_000);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        enjoy.mPlayMainMenuView.mBtnPlayMode.performClick();
        runUntil(() -> enjoy.modeDialog != null && enjoy.modeDialog.mFlModeRecord != null, 5_000);
        enjoy.modeDialog.mFlModeRecord.performClick();
        PlayActivity page = (PlayActivity) front();
        return page;
    }

    /** The record-test screen: each take's end plays its MP3 in a player of the screen's, the last take's player let go. */
    @Test
    public void aNewTakeOnTheRecordTestScreenLetsTheLastPlayerGo() {
        Activity page = open(new Intent(app(), RecordTestActivity.class));
        take(page);
        runUntil(() -> ReflectionHelpers.getField(page, "mMediaPlayer") != null, 30_000);
        MediaPlayer first = ReflectionHelpers.getField(page, "mMediaPlayer");
        take(page);
        runUntil(() -> ReflectionHelpers.getField(page, "mMediaPlayer") != first, 30_000);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    /** Start and end of a recording on a record-test screen (on the box's storage), which converts the take and plays it. */
    private void take(Activity page) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        page.findViewById(R.id.record_start).performClick();
        runFor(1000);
        page.findViewById(R.id.record_end).performClick();
    }

    /** The editor's first command, splitting a video that was never fetched, fails: the editor hears of the failure. */
    @Test
    public void anEditorCommandOnAVideoNeverFetchedFails() throws Exception {
        VideoConstants.resetStorageDir(Files.createTempDirectory("editor").toString() + "/");
        VideoEditHelperNew helper = new VideoEditHelperNew();
        AtomicBoolean failed = new AtomicBoolean();
        helper.setOnMixVideoListener(new OnMixVideoListener() {
            @Override
            public void onMixProgress(MixVideoEnum stage, boolean complete, int percent) {
            }

            @Override
            public void onMixVideoSuccess() {
            }

            @Override
            public void onMixVideoFailure() {
                failed.set(true);
            }
        });
        helper.splitVideo();
        runUntil(failed::get, 30_000);
        assertFalse(new File(VideoConstants.VIDEO_NO_AUDIO_PATH).exists());
    }
}
