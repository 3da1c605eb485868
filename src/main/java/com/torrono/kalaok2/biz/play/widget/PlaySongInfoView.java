/*
 * Shows a one-line banner with the current song and what comes next, plus a dot that blinks while
 * recording. updateSongInfo decides visibility, dot state and text from the play mode and two
 * flags. buildRecordInfo and buildPlayInfo find the next song and fill a string resource chosen by
 * order setting, free status and remaining free time. Each resource must take its arguments in the
 * order they are passed.
 */
package com.torrono.kalaok2.biz.play.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.enums.PlayMode;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.widget.RecordDotView;
import com.torrono.lib.ai.R;

import app.play.content.GlobalPlayHelper;
import app.play.content.LocalPlayManager;
import app.config.UserConfig;

import java.util.List;

public class PlaySongInfoView extends ConstraintLayout {

    @BindView(R.id.view_dot)
    public RecordDotView mDotView;

    @BindView(R.id.tv_song_info)
    public TextView mTvSongInfo;

    public PlaySongInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_soccer_play_menu_songinfo, this);
        ButterKnife.bind(this);
    }

    /**
     * A null bean does nothing. In record mode, toBeContinued takes priority over toBeHide, and
     * when neither is set the banner shows the recording text with a blinking dot. Outside record
     * mode, toBeHide is ignored and only toBeContinued shows the banner.
     */
    public void updateSongInfo(ContentBean bean, int freeTime, boolean reminder, PlayMode playMode,
                               boolean toBeContinued, boolean toBeHide, String playListType) {
        if (bean == null) {
            return;
        }
        if (PlayMode.RECORD.equals(playMode)) {
            // The dot is made visible in every record case, even when this view is being hidden;
            // outside record mode only its blinking is stopped.
            mDotView.setVisibility(View.VISIBLE);
            if (toBeContinued) {
                setVisibility(VISIBLE);
                mTvSongInfo.setText(buildRecordInfo(bean, freeTime, reminder, playListType));
            } else if (toBeHide) {
                setVisibility(GONE);
                mDotView.stopBlink();
            } else {
                // 正在录制
                setVisibility(VISIBLE);
                mDotView.startBlink();
                mTvSongInfo.setText(String.format("正在录音：%s - %s", bean.getName(), bean.getSingerName()));
            }
        } else {
            mDotView.stopBlink();
            if (toBeContinued) {
                setVisibility(VISIBLE);
                mTvSongInfo.setText(buildPlayInfo(bean, freeTime, reminder, playListType));
            } else {
                setVisibility(GONE);
            }
        }
    }

    /**
     * Does nothing outside record mode, matching startRecordDot.
     */
    public void stopRecordDot(PlayMode playMode) {
        if (PlayMode.RECORD.equals(playMode)) {
            mDotView.stopBlink();
        }
    }

    /**
     * The next song defaults to the global queue's peek. The text is picked in priority order:
     * non-default order, free song, free time left with no reminder, then charging. When there is
     * no next song, each has an _end variant that takes the app name instead.
     */
    public final String buildRecordInfo(ContentBean songInfo, int freeTime, boolean reminder, String playListType) {
        ContentBean nextSong = GlobalPlayHelper.getInstance().peekNextContent();
        // For these list types the local play list overrides the peek: the entry after songInfo,
        // or null when songInfo is last. If songInfo is not found, indexOf gives -1 and the peek
        // stays.
        if ("ydlb".equals(playListType) || "none".equals(playListType)) {
            List<ContentBean> playList = LocalPlayManager.getInstance().getPlayList(false);
            int index = playList.indexOf(songInfo);
            if (index != -1) {
                if (index + 1 < playList.size()) {
                    nextSong = playList.get(index + 1);
                } else {
                    nextSong = null;
                }
            }
        }
        if (nextSong != null) {
            if (UserConfig.isNonDefaultOrderType()) {
                return String.format(getResources().getString(R.string.record_tips_non_default),
                        songInfo.getName(), songInfo.getSingerName(), nextSong.getName(), nextSong.getSingerName());
            }
            if (songInfo.isFree()) {
                return String.format(getResources().getString(R.string.record_tips_free),
                        songInfo.getName(), songInfo.getSingerName(), nextSong.getName(), nextSong.getSingerName());
            } else {
                // Only the free-time variants take freeTime, as the third argument: name, singer,
                // freeTime, then the next song's name and singer.
                if (freeTime > 0 && !reminder) {
                    return String.format(getResources().getString(R.string.record_tips_free_time),
                            songInfo.getName(), songInfo.getSingerName(), freeTime, nextSong.getName(), nextSong.getSingerName());
                } else {
                    return String.format(getResources().getString(R.string.record_tips_charging),
                            songInfo.getName(), songInfo.getSingerName(), nextSong.getName(), nextSong.getSingerName());
                }
            }
        } else {
            if (UserConfig.isNonDefaultOrderType()) {
                return String.format(getResources().getString(R.string.record_tips_non_default_end),
                        songInfo.getName(), songInfo.getSingerName(), getContext().getString(R.string.app_name));
            }
            if (songInfo.isFree()) {
                return String.format(getResources().getString(R.string.record_tips_free_end),
                        songInfo.getName(), songInfo.getSingerName(), getContext().getString(R.string.app_name));
            } else {
                if (freeTime > 0 && !reminder) {
                    return String.format(getResources().getString(R.string.record_tips_free_time_end),
                            songInfo.getName(), songInfo.getSingerName(), freeTime, getContext().getString(R.string.app_name));
                } else {
                    return String.format(getResources().getString(R.string.record_tips_charging_end),
                            songInfo.getName(), songInfo.getSingerName(), getContext().getString(R.string.app_name));
                }
            }
        }
    }

    /**
     * Does nothing outside record mode, so callers may pass any play mode.
     */
    public void startRecordDot(PlayMode playMode) {
        if (PlayMode.RECORD.equals(playMode)) {
            mDotView.startBlink();
        }
    }

    /**
     * Follows the same next-song choice and priority as buildRecordInfo, but with the play_tips
     * resources; both must stay in step if the rules change.
     */
    public final String buildPlayInfo(ContentBean content, int freeTime, boolean reminder, String playListType) {
        ContentBean next = GlobalPlayHelper.getInstance().peekNextContent();
        // Relies on ContentBean's equals for indexOf; a content item not found in the local list
        // keeps the global peek.
        if ("ydlb".equals(playListType) || "none".equals(playListType)) {
            List<ContentBean> playList = LocalPlayManager.getInstance().getPlayList(false);
            int index = playList.indexOf(content);
            if (index != -1) {
                if (index + 1 < playList.size()) {
                    next = playList.get(index + 1);
                } else {
                    next = null;
                }
            }
        }

        if (next != null) {
            if (UserConfig.isNonDefaultOrderType()) {
                return String.format(getResources().getString(R.string.play_tips_non_default),
                        content.getName(), content.getSingerName(), next.getName(), next.getSingerName());
            }
            if (content.isFree()) {
                return String.format(getResources().getString(R.string.play_tips_free),
                        content.getName(), content.getSingerName(), next.getName(), next.getSingerName());
            } else {
                if (freeTime > 0 && !reminder) {
                    return String.format(getResources().getString(R.string.play_tips_free_time),
                            content.getName(), content.getSingerName(), freeTime, next.getName(), next.getSingerName());
                } else {
                    return String.format(getResources().getString(R.string.play_tips_charging),
                            content.getName(), content.getSingerName(), next.getName(), next.getSingerName());
                }
            }
        } else {
            if (UserConfig.isNonDefaultOrderType()) {
                return String.format(getResources().getString(R.string.play_tips_non_default_end),
                        content.getName(), content.getSingerName(), getContext().getString(R.string.app_name));
            }
            if (content.isFree()) {
                return String.format(getResources().getString(R.string.play_tips_free_end),
                        content.getName(), content.getSingerName(), getContext().getString(R.string.app_name));
            } else {
                // freeTime counts only when the reminder flag is false; a reminder, or freeTime of
                // 0 or less, gives the charging text.
                if (freeTime > 0 && !reminder) {
                    return String.format(getResources().getString(R.string.play_tips_free_time_end),
                            content.getName(), content.getSingerName(), freeTime, getContext().getString(R.string.app_name));
                } else {
                    return String.format(getResources().getString(R.string.play_tips_charging_end),
                            content.getName(), content.getSingerName(), getContext().getString(R.string.app_name));
                }
            }
        }
    }
}
