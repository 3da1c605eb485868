/*
 * Shows one song version as a focusable list row with three focus targets. The info area opens
 * playback, the add button toggles the song in LocalPlayManager, and the collect button toggles it
 * in FavoritesManager. The constructor inflates and binds the views, picks resources by styleType
 * and wires the clicks. setData then stores the song and runs bindData, which fills in the text
 * and labels and attaches one focus listener that reruns refreshState. While the row is attached
 * to a window, four LiveEventBus channels redraw its icons when songs are added or removed
 * elsewhere.
 */
package com.torrono.kalaok2.biz.search.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.play.widget.LableTextView;
import com.torrono.kalaok2.net.respone.ContentBean;

import app.config.UserConfig;
import app.config.AppConfig;
import app.config.FavoritesManager;
import app.config.SongUrlApi;
import app.play.content.LocalPlayManager;
import app.display.ResourceUtil;
import app.util.Toaster;

public class SongMoreVersionItemView extends ConstraintLayout {

    /**
     * The Context passed to the constructor, kept so the info-area click can start PlayActivity
     * with it.
     */
    public Context context;

    @BindView(R.id.ivNew)
    public ImageView ivNew;
    @BindView(R.id.iv_mark_free)
    public ImageView mIvMarkFree;
    /**
     * 热门推荐
     */
    @BindView(R.id.iv_mark_status)
    public ImageView mIvMarkStatus;
    @BindView(R.id.tv_song_name)
    public TextView mTvSongName;
    @BindView(R.id.tv_song_type)
    public LableTextView mTvSongType;
    @BindView(R.id.tv_song_quality)
    public LableTextView mTvSongQuality;
    @BindView(R.id.tv_song_karaoke)
    public LableTextView mTvSongKaraoke;
    @BindView(R.id.tv_song_record)
    public LableTextView mTvSongRecord;
    @BindView(R.id.tv_song_score)
    public LableTextView mTvSongScore;
    @BindView(R.id.tv_player)
    public TextView mTvPlayer;
    @BindView(R.id.cl_song_info)
    public ConstraintLayout mClSongInfo;
    @BindView(R.id.iv_add)
    public ImageView mIvAdd;
    @BindView(R.id.iv_collect)
    public ImageView mIvCollect;

    /**
     * Starts as an empty bean rather than null so the click and draw paths have an object before
     * setData replaces it; setData stores the caller's reference, not a copy.
     */
    public ContentBean song = new ContentBean();
    public LocalPlayManager haveSomeManager = LocalPlayManager.getInstance();
    public FavoritesManager songFavoriteManager = FavoritesManager.getInstance();

    /**
     * These four fields hold resource ids that applyStyle chooses; the colour ids are turned into
     * colours with ResourceUtil.getColor only when text is painted.
     */
    public int backgroundRes; // 条目总背景
    public int normalTextColor; // 普通歌手名颜色
    public int focusedTextColor; // 选中歌手名颜色
    public int dimTextColor; // 歌名描述颜色
    /**
     * The constructor always overwrites this default. Only 546 is tested anywhere; any other
     * value, including 273, selects the style2 resources and visible unfocused icons.
     */
    public int styleType = 273; // 样式类型

    public SongMoreVersionItemView(Context context, int styleType) {
        super(context);
        this.context = context;
        this.styleType = styleType;
        // Inflating with this view as root puts the layout's children inside it so
        // ButterKnife.bind can find them. Binding must come before applyStyle and
        // initClickListeners, because both use the bound views.
        LayoutInflater.from(context).inflate(R.layout.song_more_version_item_view, this);
        ButterKnife.bind(this);
        applyStyle();
        initClickListeners();
    }

    // ---------------- 事件监听 ----------------
    public final void initClickListeners() {
        // 点击添加按钮
        mIvAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The song's URL is resolved by code first, and membership changes only when that
                // succeeds; on failure a toast is shown and the list is left as it was. The icon
                // is not redrawn here; it changes on the next refreshState or an observed HaveSome
                // event.
                SongUrlApi.getInstance().loadSongUrl(song.getCode(), (isSongUrlFetchedSuccessfully, songUrl) -> {
                    if (isSongUrlFetchedSuccessfully) {
                        if (haveSomeManager.contains2(song)) {
                            LocalPlayManager.getInstance().removeSong(song, true);
                        } else {
                            LocalPlayManager.getInstance().addSong(song);
                        }
                    } else {
                        Toaster.getInstance().show("该内容已下线");
                    }
                });
            }
        });

        // 点击收藏按钮
        mIvCollect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guarded toggle as the add button, but membership is checked by song code
                // here, while updateCollectIcon asks isFavorite with the whole bean.
                SongUrlApi.getInstance().loadSongUrl(song.getCode(), (isSongUrlFetchedSuccessfully, songUrl) -> {
                    if (isSongUrlFetchedSuccessfully) {
                        if (songFavoriteManager.containsCode(song.getCode())) {
                            FavoritesManager.getInstance().removeFavorite(song);
                        } else {
                            FavoritesManager.getInstance().addFavorite(song);
                        }
                    } else {
                        Toaster.getInstance().show("该内容已下线");
                    }
                });
            }
        });

        // 点击播放页面
        mClSongInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens playback for this song's code with the fixed extra arguments shown; it
                // does not touch the play list or the favourites.
                PlayActivity.startContent(context, song.getCode(), 0, true, "none", null);
            }
        });
    }

    // 应用样式
    public final void applyStyle() {
        // Example: styleType 546 gives the style1 background and white_1 singer colour, while 273
        // gives style2 and white_0_alpha_70. focusedTextColor is black_2 in both cases.
        if (styleType == 546) {
            backgroundRes = R.drawable.songfavoriteitempanel_style1_bg;
            normalTextColor = R.color.white_1;
            focusedTextColor = R.color.black_2;
            dimTextColor = R.color.white_desc;
        } else {
            backgroundRes = R.drawable.songfavoriteitempanel_style2_bg;
            normalTextColor = R.color.white_0_alpha_70;
            focusedTextColor = R.color.black_2;
            dimTextColor = R.color.white_0_alpha_70;
        }
        setBackgroundResource(backgroundRes);
        // Starts all five labels unselected to match a row that has no focus yet.
        setTextSelected(false);
    }

    public boolean isAnyFocused() {
        // isFocused checks only the view itself. So this is true when exactly one of the three
        // targets holds focus, not when a child inside mClSongInfo does.
        return mClSongInfo.isFocused() || mIvAdd.isFocused() || mIvCollect.isFocused();
    }

    // ---------------- EventBus ----------------
    public Observer<ContentBean> haveSomeObserver = contentBean -> {
        if (contentBean == null) return;
        updateAddIcon(isAnyFocused());
    };

    public Observer<ContentBean> songFavoritesObserver = contentBean -> {
        if (contentBean == null) return;
        updateCollectIcon(isAnyFocused());
    };

    /**
     * observeForever subscriptions are not tied to a lifecycle and stay until removed. Each
     * registration here has a matching removeObserver in unregisterObservers, and
     * onAttachedToWindow and onDetachedFromWindow keep the two paired.
     */
    public final void registerObservers() {
        LiveEventBus.get().with("HaveSome.add", ContentBean.class).observeForever(haveSomeObserver);
        LiveEventBus.get().with("HaveSome.remove", ContentBean.class).observeForever(haveSomeObserver);
        LiveEventBus.get().with("SongFavorites.add", ContentBean.class).observeForever(songFavoritesObserver);
        LiveEventBus.get().with("SongFavorites.remove", ContentBean.class).observeForever(songFavoritesObserver);
    }

    /**
     * Sets each target's next-focus-down to itself, so pressing down on any of them keeps focus
     * where it is.
     */
    public void updateNextFocus() {
        mClSongInfo.setNextFocusDownId(mClSongInfo.getId());
        mIvAdd.setNextFocusDownId(mIvAdd.getId());
        mIvCollect.setNextFocusDownId(mIvCollect.getId());
    }

    public final void unregisterObservers() {
        LiveEventBus.get().with("HaveSome.add", ContentBean.class).removeObserver(haveSomeObserver);
        LiveEventBus.get().with("HaveSome.remove", ContentBean.class).removeObserver(haveSomeObserver);
        LiveEventBus.get().with("SongFavorites.add", ContentBean.class).removeObserver(songFavoritesObserver);
        LiveEventBus.get().with("SongFavorites.remove", ContentBean.class).removeObserver(songFavoritesObserver);
    }

    public final void refreshState() {
        boolean isAnyFocused = isAnyFocused();
        mClSongInfo.setSelected(isAnyFocused);
        // The row highlight follows focus on any target, but the name and singer select and scroll
        // as a marquee only while the info area or a child of it has focus; otherwise they end in
        // an ellipsis.
        mTvSongName.setSelected(mClSongInfo.hasFocus());
        mTvPlayer.setSelected(mClSongInfo.hasFocus());
        updateAddIcon(isAnyFocused);
        updateCollectIcon(isAnyFocused);
        mTvSongName.setEllipsize(mClSongInfo.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        mTvPlayer.setEllipsize(mClSongInfo.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        // A resource id of 0 removes the highlight background when nothing in the row is focused.
        mClSongInfo.setBackgroundResource(isAnyFocused ? R.drawable.item_calls_highlight_bg : 0);
        mTvPlayer.setTextColor(ResourceUtil.getColor(isAnyFocused ? focusedTextColor : normalTextColor));
        setTextSelected(isAnyFocused);
        if (TextUtils.isEmpty(song.getDescription())) {
            mTvSongName.setTextColor(ResourceUtil.getColor(isAnyFocused ? R.color.black_2 : R.color.white_1));
        } else {
            // With a description, the whole name is painted first and highlightName then recolours
            // the " ( description )" suffix: black_2 when focused, otherwise dimTextColor.
            mTvSongName.setTextColor(ResourceUtil.getColor(isAnyFocused ? R.color.black_2 : R.color.white_1));
            highlightName(this.song, ResourceUtil.getColor(isAnyFocused ? R.color.black_2 : dimTextColor));
        }
        // The free mark follows song.isFree in every case but one: it is hidden when
        // isNonDefaultOrderType is false, the song isMiGuMusic and AppConfig.videoGoBuyFlag is
        // set.
        if (UserConfig.isNonDefaultOrderType()) {
            mIvMarkFree.setVisibility(song.isFree() ? VISIBLE : GONE);
        }else {
            if (song.isMiGuMusic()) {
                if (AppConfig.videoGoBuyFlag) {
                    mIvMarkFree.setVisibility(GONE);
                }else {
                    mIvMarkFree.setVisibility(song.isFree() ? VISIBLE : GONE);
                }
            }else{
                mIvMarkFree.setVisibility(song.isFree() ? VISIBLE : GONE);
            }

        }
        mIvMarkStatus.setVisibility(song.isHot() ? VISIBLE : GONE);
        ivNew.setVisibility(song.isNew() ? VISIBLE : GONE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerObservers();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterObservers();
    }

    // ---------------- 数据绑定 ----------------
    public void setData(ContentBean value) {
        // Stores the reference and rebinds at once; all later redraws and clicks read this same
        // bean.
        song = value;
        bindData();
    }

    public final void setTextSelected(boolean selected) {
        mTvSongType.setSelected(selected);
        mTvSongQuality.setSelected(selected);
        mTvSongKaraoke.setSelected(selected);
        mTvSongRecord.setSelected(selected);
        mTvSongScore.setSelected(selected);
    }

    public final void bindData() {
        // Example: name "Hello" with description "Live" gives "Hello  ( Live )", 15 characters.
        // highlightName then colours index 5 to 15, which covers everything after the name.
        mTvSongName.setText(TextUtils.isEmpty(song.getDescription()) ? song.getName() : String.format("%s  ( %s )", song.getName(), song.getDescription()));
        if (TextUtils.isEmpty(song.getDescription())) {
            mTvSongName.setTextColor(ResourceUtil.getColor(R.color.white_1));
        } else {
            highlightName(this.song, ResourceUtil.getColor(dimTextColor));
        }
        mTvPlayer.setText(song.getSingerName());
        bindLabels(song);
        // Runs after the text is set so that refreshState re-spans the formatted string, not an
        // older one.
        refreshState();
        mTvSongName.setSelected(mClSongInfo.hasFocus());
        // setOnFocusChangeListener keeps one listener per view, so calling bindData again replaces
        // the earlier listeners rather than stacking them.
        OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                refreshState();
            }
        };
        mIvAdd.setOnFocusChangeListener(focusChangeListener);
        mIvCollect.setOnFocusChangeListener(focusChangeListener);
        mClSongInfo.setOnFocusChangeListener(focusChangeListener);
    }

    // ---------------- 更新 icon ----------------
    public final void updateAddIcon(boolean anyFocused) {
        // Focused: the "2" focus drawable if the song is in LocalPlayManager, otherwise the plain
        // focus drawable. Unfocused: transparent for style 546, otherwise the same in/out choice
        // without focus art.
        mIvAdd.setBackgroundResource(anyFocused ? (LocalPlayManager.getInstance().contains2(song) ? R.drawable.icon_item_add2_focus : R.drawable.icon_item_add_focus) : (styleType == 546 ? android.R.color.transparent : (LocalPlayManager.getInstance().contains2(song) ? R.drawable.icon_item_add2 : R.drawable.icon_item_add)));
    }

    public final void updateCollectIcon(boolean anyFocused) {
        // Same table as updateAddIcon, with favourite status from FavoritesManager.isFavorite.
        mIvCollect.setBackgroundResource(anyFocused ? (FavoritesManager.getInstance().isFavorite(song) ? R.drawable.icon_item_collect2_focus : R.drawable.icon_item_collect_focus) : (styleType == 546 ? android.R.color.transparent : (FavoritesManager.getInstance().isFavorite(song) ? R.drawable.icon_item_collect2 : R.drawable.icon_item_collect)));
    }

    // ---------------- 标签绑定 ----------------
    public final void highlightName(ContentBean song, int color) {
        // Rebuilds from the plain text, which drops earlier spans, then colours from the end of
        // the name to the end of the text. It relies on the text starting with song.getName(), and
        // callers use it only when the description is non-empty.
        SpannableStringBuilder ssb = new SpannableStringBuilder(mTvSongName.getText().toString());
        ssb.setSpan(new ForegroundColorSpan(color), song.getName().length(), mTvSongName.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvSongName.setText(ssb);
    }

    public final void bindLabels(ContentBean song) {
        // Each label receives the same bean plus a key that chooses which attribute it shows.
        mTvSongType.setMark(song, "type");
        mTvSongQuality.setMark(song, "quality");
        mTvSongKaraoke.setMark(song, "accompaniment");
        mTvSongRecord.setMark(song, "recording");
        mTvSongScore.setMark(song, "lyricOrScore");
    }

}
