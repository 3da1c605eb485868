/*
 * Shows ContentBean songs as rows with name, singer, cover, marks and a play-state icon. One row
 * at a time is marked as playing by playingPosition, and the adapter-wide playStopped flag picks
 * between the playing animation and the stop icon for that row. setPlayingPosition and
 * notifyPlayStopped change this state and post notifyItemChanged with a payload key. The payload
 * overload of onBindViewHolder sends those keys to updatePlayIcon or updatePlayStopIcon, which
 * redraw only the icons instead of the whole row. Row clicks go to the OnItemClickListener, and
 * focus changes restyle the row through updateItemFocus.
 */
package com.torrono.kalaok2.biz.special.limitzone.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.widget.LableTextView;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.widget.FrameAnimationView;

import app.config.UserConfig;
import app.config.AppConfig;
import app.config.ImageLoader;
import app.display.ResourceUtil;
import app.json.JsonHelper;
import app.ui.multitype.ItemListAdapter;

import java.util.List;

/**
 * 限定专区适配器
 */
public class LimitZoneAdapter extends ItemListAdapter<LimitZoneAdapter.Holder, ContentBean> {

    /**
     * Payload keys for partial rebinds. onBindViewHolder matches them with contains, so they must stay
     * distinct from any other payload sent to this adapter.
     */
    private static final String PLAY_ICON_UPDATE_FLAG = "LimitZoneAdapter.updatePlayStatus";
    private static final String PLAY_STOP_ICON_UPDATE_FLAG = "LimitZoneAdapter.updatePlayStopStatus";

    /**
     * Used for loading the cover images.
     */
    public Context context;
    public OnItemClickListener itemClickListener;
    /**
     * -1 means no row is playing; setPlayingPosition skips refreshing the old row when it is -1.
     */
    public int playingPosition = -1;
    /**
     * Whether the row at playingPosition shows the stop icon instead of the playing animation.
     */
    private boolean playStopped;

    public LimitZoneAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row inflates item_bang_song; viewType is ignored.
        View view = inflateView(R.layout.item_bang_song, viewGroup);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        ContentBean songs = getItem(position);
        holder.tvSongName.setText(songs.getName());
        holder.tvPlayer.setText(songs.getSingerName());
        // The cover URL is read from the "img0" key of getImageUrl through JsonHelper.
        // bg_default_songpic_stat is passed as the fallback drawable.
        ImageLoader.getInstance().loadImageFallback(context,
                JsonHelper.getString(songs.getImageUrl(), "img0"),
                com.torrono.lib.ai.R.dimen.px84, com.torrono.lib.ai.R.dimen.px84, com.torrono.lib.ai.R.dimen.px10,
                holder.ivSong, R.drawable.bg_default_songpic_stat);
        // The free mark follows isFree except for one case. If isNonDefaultOrderType is false, the
        // song is a MiGu song and AppConfig.videoGoBuyFlag is set, the mark stays GONE even for a
        // free song. With the flag cleared, the same free song shows it.
        if (UserConfig.isNonDefaultOrderType()) {
            holder.ivMarkFree.setVisibility(songs.isFree() ? View.VISIBLE : View.GONE);
        } else {
            //区分是否咪咕歌曲
            if (songs.isMiGuMusic()) {
                //标志开启时咪咕歌曲不显示免费标识
                holder.ivMarkFree.setVisibility(AppConfig.videoGoBuyFlag ? View.GONE : (songs.isFree() ? View.VISIBLE : View.GONE));
            } else {
                holder.ivMarkFree.setVisibility(songs.isFree() ? View.VISIBLE : View.GONE);
            }
        }
        holder.ivMarkStatus.setVisibility(songs.isHot() ? View.VISIBLE : View.GONE);
        holder.ivNew.setVisibility(songs.isNew() ? View.VISIBLE : View.GONE);
        // Each label view gets the same song with a different key string, so each one shows its
        // own mark.
        holder.tvSongType.setMark(songs, "type");
        holder.tvSongQuality.setMark(songs, "quality");
        holder.tvSongAccompaniment.setMark(songs, "accompaniment");
        holder.tvSongRecording.setMark(songs, "recording");
        holder.tvSongLyric.setMark(songs, "lyricOrScore");
        // The listener is set again on every full bind because holders are recycled. It checks the
        // container's current focus rather than using the hasFocus argument.
        holder.clSongInfo.setOnFocusChangeListener((v, hasFocus) -> updateItemFocus(holder, songs));
        // The lambda keeps the position and song from this bind. Without a listener a click does
        // nothing. With one, it reports the click, clears the stop flag and redraws the current
        // playing row with the playing animation.
        holder.clSongInfo.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, songs);
                playStopped = false;
                // 刷新当前播放位置的播放图标
                notifyItemChanged(playingPosition, PLAY_ICON_UPDATE_FLAG);
            }
        });
        // playStopped covers the whole adapter, so a full bind of the playing row shows whichever
        // icon the last notification chose. Every other row hides both icons, since its position
        // differs from playingPosition.
        if (playStopped) {
            updatePlayStopIcon(holder, position);
        } else {
            updatePlayIcon(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(Holder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind. If merged payloads hold both keys, the
        // playing-icon key is checked first and wins.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (payloads.contains(PLAY_ICON_UPDATE_FLAG)) {
                updatePlayIcon(holder, position);
            } else if (payloads.contains(PLAY_STOP_ICON_UPDATE_FLAG)) {
                updatePlayStopIcon(holder, position);
            }
        }
    }

    /**
     * The two icons never show together. For example, with playingPosition 3, row 3 shows the
     * animation and row 5 hides both.
     */
    public final void updatePlayIcon(Holder holder, int position) {
        boolean isPlaying = position == playingPosition;
        holder.ivSongPlaying.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        holder.ivSongPlayingStop.setVisibility(View.GONE);
    }

    public final void updatePlayStopIcon(Holder holder, int position) {
        boolean isPlaying = position == playingPosition;
        holder.ivSongPlayingStop.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        holder.ivSongPlaying.setVisibility(View.GONE);
    }

    /**
     * Reads the container's real focus state, which is what the focus listener uses to style the
     * row.
     */
    public final boolean isItemFocused(Holder holder) {
        return holder.clSongInfo.isFocused();
    }

    /**
     * Focused rows get the selected background, white text and marquee ellipsizing. The text views
     * are also set selected, because a TextView's marquee only scrolls while it is selected or
     * focused.
     */
    public final void updateItemFocus(Holder holder, ContentBean songs) {
        boolean isFocus = isItemFocused(holder);
        holder.clSongInfo.setSelected(isFocus);
        holder.clSongInfo.setBackgroundResource(isFocus ? R.drawable.bg_song_info_clv : R.color.black_shadow_c14p);
        //有焦点歌名白色
        holder.tvSongName.setTextColor(ResourceUtil.getColor(isFocus ? R.color.white : R.color.black_100));
        holder.tvSongName.setEllipsize(isFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        holder.tvSongName.setSelected(isFocus);
        // 有焦点歌手白色
        holder.tvPlayer.setTextColor(ResourceUtil.getColor(isFocus ? R.color.white : R.color.black_100));
        holder.tvPlayer.setEllipsize(isFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        holder.tvPlayer.setSelected(isFocus);

        holder.tvSongType.setSelected(isFocus);
        holder.tvSongQuality.setSelected(isFocus);
        holder.tvSongAccompaniment.setSelected(isFocus);
        holder.tvSongRecording.setSelected(isFocus);
        holder.tvSongLyric.setSelected(isFocus);
    }

    /**
     * The stop flag is cleared in every case. If the position has not changed, no row is notified,
     * so the visible icon only changes at that row's next bind.
     */
    public void setPlayingPosition(int position) {
        playStopped = false;
        if (playingPosition == position) {
            // 位置未变化时不刷新
            return;
        }
        // For example, moving from 2 to 5 redraws row 2, which now hides the animation, and row 5,
        // which now shows it.
        int oldPlayingPosition = playingPosition;
        playingPosition = position;
        if (oldPlayingPosition != -1) {
            // 刷新旧播放位置的图标
            notifyItemChanged(oldPlayingPosition, PLAY_ICON_UPDATE_FLAG);
        }
        notifyItemChanged(playingPosition, PLAY_ICON_UPDATE_FLAG);
    }

    /**
     * The call is ignored unless position is the current playing row. Only that row is redrawn,
     * and it switches to the stop icon.
     */
    public void notifyPlayStopped(int position) {
        if (playingPosition == position) {
            // 停止播放时，显示停止播放的图标
            playStopped = true;
            notifyItemChanged(playingPosition, PLAY_STOP_ICON_UPDATE_FLAG);
        }
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Called on a row click with the position and song that row had at its last full bind.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, ContentBean songs);
    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields through
     * LimitZoneAdapter$Holder_ViewBinding, so every field is set before onBindViewHolder uses it.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivSong)
        public ImageView ivSong;
        @BindView(R.id.ivMarkFree)
        public ImageView ivMarkFree;
        @BindView(R.id.ivMarkStatus)
        public ImageView ivMarkStatus;
        @BindView(R.id.ivNew)
        public ImageView ivNew;
        @BindView(R.id.tvSongName)
        public TextView tvSongName;
        @BindView(R.id.tvSongType)
        public LableTextView tvSongType;
        @BindView(R.id.tvSongQuality)
        public LableTextView tvSongQuality;
        @BindView(R.id.tvSongAccompaniment)
        public LableTextView tvSongAccompaniment;
        @BindView(R.id.tvSongRecording)
        public LableTextView tvSongRecording;
        @BindView(R.id.tvSongLyric)
        public LableTextView tvSongLyric;
        @BindView(R.id.tvPlayer)
        public TextView tvPlayer;
        @BindView(R.id.ivSongPlaying)
        public FrameAnimationView ivSongPlaying;
        @BindView(R.id.ivSongPlayingStop)
        public ImageView ivSongPlayingStop;
        @BindView(R.id.clSongInfo)
        public ConstraintLayout clSongInfo;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
