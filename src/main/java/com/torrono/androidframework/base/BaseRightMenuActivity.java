/*
 * Runs a TV menu screen with three recommendation tiles, a now-playing music panel, a background
 * video or image, and a container for fragments. Subclasses pass entries to setMenuEntries, which
 * fills the tiles, and RxView sends clicks on the tiles and the music panel to accept. onResume
 * attaches playerCallback to GlobalPlayHelper and shows or hides the panel, and onPause detaches
 * it and tears down the background. The back key first returns focus to the first row of the menu
 * grid, and only then leaves the page. The methods share menuEntries, bgVideoEnabled and the
 * fromPlayPage flag.
 */
package com.torrono.androidframework.base;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.base.MenuHost;
import app.ui.column.PageRouter;
import app.play.content.GlobalPlayHelper;
import app.play.content.RecommendLogManager;
import app.player.control.PlayerControl;
import app.player.control.PlayerUtils;
import app.config.ImageLoader;
import app.ui.cardstyle.CardStyleEight;
import app.util.RecyclerUtils;
import app.util.StringUtils;
import app.util.Toaster;
import app.skin.SkinResources;
import app.cursor.core.CursorController;
import app.cursor.core.CursorFocusListener;
import d.c.i.a.h.player.api.PlayerApi;
import d.c.i.a.h.player.api.PlayerListener;
import d.c.i.a.h.player.api.PlayerListeners;
import app.json.JsonHelper;
import app.core.log.Logger;

import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.play.widget.BgVideoView;
import com.torrono.kalaok2.enums.PlayStrategyEnum;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.util.RxView;
import com.torrono.kalaok2.widget.CircleImageView;
import com.torrono.kalaok2.widget.GradientView;
import com.torrono.kalaok2.widget.ScrollTextView;
import com.torrono.lib.ai.R;
import com.torrono.tv.lib.component.cursor.widget.CursorImageView;
import com.torrono.tv.lib.component.leonids.cursor.ParticleConfigStrategy;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * T is the entry type held in menuEntries; tiles and thumbnails read it only through
 * BaseMenuEntity getters.
 */
public abstract class BaseRightMenuActivity<T extends BaseRightMenuActivity.BaseMenuEntity> extends BaseCursorActivity implements RxView.ValueConsumer<View>, MenuHost<T> {

    public String pageType;
    /**
     * Holds the rotation animator for the avatar while it exists; null after stopAvatarAnimation,
     * so the next start builds a fresh one.
     */
    public ObjectAnimator avatarAnimator;

    @BindView(R.id.mFlContainer)
    public FrameLayout mFlContainer;
    @BindView(R.id.mBgVideoView)
    public BgVideoView mBgVideoView;
    @BindView(R.id.mBgView)
    public FrameLayout mBgView;
    @BindView(R.id.mIvBaseBg)
    public ImageView mIvBaseBg;
    @BindView(R.id.mGradientView)
    public GradientView mGradientView;

    @BindView(R.id.mIvRecommendOne)
    public CursorImageView mIvRecommendOne;
    @BindView(R.id.mIvRecommendTwo)
    public CursorImageView mIvRecommendTwo;
    @BindView(R.id.mIvRecommendThree)
    public CursorImageView mIvRecommendThree;
    @BindView(R.id.mTvRecommendOne)
    public ScrollTextView mTvRecommendOne;
    @BindView(R.id.mTvRecommendTwo)
    public ScrollTextView mTvRecommendTwo;
    @BindView(R.id.mTvRecommendThree)
    public ScrollTextView mTvRecommendThree;
    @BindView(R.id.mIvMusicBg)
    public ImageView mIvMusicBg;
    @BindView(R.id.mIvContentOffline)
    public ImageView mIvContentOffline;
    @BindView(R.id.mIvCursor)
    public ImageView mIvCursor;
    @BindView(R.id.mTvTitle)
    public TextView mTvTitle;
    @BindView(R.id.mIvPlayerAvatar)
    public CircleImageView mIvPlayerAvatar;
    @BindView(R.id.mTvSongName)//歌曲名
    public ScrollTextView mTvSongName;
    @BindView(R.id.mTvPlayerName)
    public ScrollTextView mTvPlayerName;
    @BindView(R.id.mIvDot)
    public ImageView mIvDot;

    /**
     * Items per row of the menu grid; handleBackKey divides by it, so it must stay positive.
     */
    public int columnCount = 6;
    /**
     * Set when the music panel is clicked and cleared in onRestart after focus is given back to
     * the music button.
     */
    public boolean fromPlayPage = false;
    public boolean musicFocusPending = false;

    public ArrayList<T> menuEntries = new ArrayList<>();
    /**
     * Listener handed to GlobalPlayHelper in onResume and removed in onPause; its methods either
     * refresh the music panel or pass themselves to PlayerUtils.
     */
    public PlayerControl playerCallback = new PlayerControl() {
        @Override
        public boolean canPlay(ContentBean contentBean) {
            // Returns false for every content.
            Logger.debug("IBinderCallback", "onCompletion -  onSongResponse");
            return false;
        }

        @Override
        public void pause() {//onPlayStart
            Logger.debug("IBinderCallback", "onPlayStart");
            // Redraws the music panel from GlobalPlayHelper's current content.
            showCurrentSong();
        }

        @Override
        public boolean isPlaying() {//onPlayComplete
            // With nothing left to play the panel is hidden; otherwise the helper moves on, and
            // the result is false in both branches.
            if (!GlobalPlayHelper.getInstance().hasContentAvailable()) {
                hidePlayerInfo();
                Logger.debug("IBinderCallback", "onCompletion - no next ");
            } else {
                GlobalPlayHelper.getInstance().playNext();
                Logger.debug("IBinderCallback", "onCompletion -  next ");
            }
            return false;
        }

        @Override
        public void setVolume(int volume) {
            PlayerUtils.setVolumeLevel(this, volume);
        }

        @Override
        public void playMedia(String playUrl, String music, int offset) {
            PlayerUtils.playMedia(this, playUrl, music, offset);
        }

        @Override
        public boolean checkSeek(int startTime, int endTime) {
            return PlayerUtils.checkSeek(this, startTime, endTime);
        }

        @Override
        public void seekTo(int startTime, int endTime) {
            PlayerUtils.seekTo(this, startTime, endTime);
        }

        @Override
        public boolean checkRange(int startTime, int endTime) {
            return PlayerUtils.checkRange(this, startTime, endTime);
        }

        @Override
        public void resume() {
            PlayerUtils.pausePlayer(this);
        }

        @Override
        public void stop() {
            PlayerUtils.resetPlayer(this);
        }
    };
    public boolean bgVideoEnabled = false;
    public Drawable baseBackground = null;
    /**
     * Posted from onPrepared and removed in hideBackground, so a stop inside the delay keeps the
     * background hidden.
     */
    public Runnable showBgRunnable = new Runnable() {
        @Override
        public void run() {
            mBgView.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void loadFromPage() {
        super.loadFromPage();
        // The page type comes from the launching intent; onNewIntent reads it again for reused
        // instances.
        readPageType(getIntent());
    }

    @Override
    public void loadData() {
        // Order matters: setupListeners runs after this and replaces the focus listeners set here,
        // because a View keeps only one OnFocusChangeListener.
        setupRecommendCursors();
        setupListeners();
        // Empty here; subclasses load their data in it, and onNewIntent calls it again.
        onMenuRefresh();
    }

    @Override
    public CursorFocusListener createCursor() {
        return new CursorFocusListener(CursorController.create(this));
    }

    public boolean isMusicFocusPending() {
        return musicFocusPending;
    }

    /**
     * Gives all three tiles the same cursor style, a 1.04 focus scale and no particles.
     */
    public final void setupRecommendCursors() {
        mIvRecommendOne.setCursorClass(CardStyleEight.class);
        mIvRecommendOne.setScale(1.04f);
        mIvRecommendOne.setOnFocusChangeListener(getCursorFocusListener());
        mIvRecommendOne.setParticleConfigStrategy(ParticleConfigStrategy.NONE);
        mIvRecommendTwo.setCursorClass(CardStyleEight.class);
        mIvRecommendTwo.setScale(1.04f);
        mIvRecommendTwo.setOnFocusChangeListener(getCursorFocusListener());
        mIvRecommendTwo.setParticleConfigStrategy(ParticleConfigStrategy.NONE);
        mIvRecommendThree.setCursorClass(CardStyleEight.class);
        mIvRecommendThree.setScale(1.04f);
        mIvRecommendThree.setOnFocusChangeListener(getCursorFocusListener());
        mIvRecommendThree.setParticleConfigStrategy(ParticleConfigStrategy.NONE);

    }

    public void setupListeners() {
        bindFocusText(mIvRecommendOne, mTvRecommendOne);
        bindFocusText(mIvRecommendTwo, mTvRecommendTwo);
        bindFocusText(mIvRecommendThree, mTvRecommendThree);
        // The music panel has no cursor listener, so it shows the mIvCursor image and runs both
        // marquees only while it has focus.
        mIvMusicBg.setOnFocusChangeListener((v, hasFocus) -> {
            if (mIvMusicBg == null) return;
            if (hasFocus) {
                mIvCursor.setVisibility(View.VISIBLE);
                mTvSongName.setMarquee(true);
                mTvPlayerName.setMarquee(true);
            } else {
                mIvCursor.setVisibility(View.GONE);
                mTvSongName.setMarquee(false);
                mTvPlayerName.setMarquee(false);
            }
        });

        // Each click goes to accept(View), which tells the views apart by id.
        RxView.setOnClickListeners(this, mIvRecommendOne, mIvRecommendTwo, mIvRecommendThree, mIvMusicBg);
        // Tapping the offline prompt closes the page at once, before the five-second timer in
        // showOfflinePrompt.
        mIvContentOffline.setOnClickListener(v -> finish());
        mBgVideoView.setPlayCallback(new PlayerListener() {

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                PlayerListeners.reportPlayerProgress(this, mp, percent);
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                PlayerListeners.attachPlayer(this, mp);
            }

            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                PlayerListeners.reportPlayerSize(this, mp, what, extra);
            }

            @Override
            public void onInfo(MediaPlayer mp, int what, int extra) {
                PlayerListeners.reportPlayerError(this, mp, what, extra);
            }

            @Override
            public void onPrepared(MediaPlayer mp) {
                // The background is shown 1500 ms after the video is prepared, through
                // showBgRunnable, so hideBackground can still cancel it.
                mBgView.postDelayed(showBgRunnable, 1500);
            }

            @Override
            public void onSeekComplete(MediaPlayer mp) {
                PlayerListeners.releasePlayer(this, mp);
            }

            @Override
            public void onStart() {
                PlayerListeners.attachListener(this);
            }

            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                PlayerListeners.reportPlayerInfo(this, mp, width, height);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                PlayerListeners.reportSurfaceChanged(this, holder, format, width, height);
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                PlayerListeners.attachSurface(this, holder);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                PlayerListeners.detachSurface(this, holder);
            }

        });

    }

    /**
     * Gives focus to the music panel and clears the pending flag set when the panel was clicked.
     */
    public void focusMusicButton() {
        mIvMusicBg.requestFocus();
        musicFocusPending = false;
    }

    /**
     * Shows and focuses the offline image, then closes the page after 5000 ms; the posted finish
     * is not cancelled if the page goes away first.
     */
    public void showOfflinePrompt() {
        mIvContentOffline.setVisibility(View.VISIBLE);
        mIvContentOffline.requestFocus();

        Handler mHandler = new Handler(getMainLooper());
        mHandler.postDelayed(() -> finish(), 5 * 1000);
    }

    /**
     * A running animator returns at once, so repeated song updates do not restart the spin. The
     * rotation goes 0 to 360 degrees every 5000 ms at even speed with no end. It starts only when
     * the global play state is not paused. A built but unstarted animator is not running, so the
     * next call rebuilds it.
     */
    public final void startAvatarAnimation() {
        if (avatarAnimator != null && avatarAnimator.isRunning()) {
            return;
        }
        avatarAnimator = ObjectAnimator.ofFloat(mIvPlayerAvatar, "rotation", 0, 360);
        avatarAnimator.setDuration(5000);
        avatarAnimator.setRepeatMode(ValueAnimator.RESTART); //设置重启模式（从头开始）
        avatarAnimator.setInterpolator(new LinearInterpolator()); //设置动画插值器（匀速）
        avatarAnimator.setRepeatCount(ValueAnimator.INFINITE);  //无限循环
        Logger.info("wtf", "startAnim: PlayerApi.PLAY_STATE_PAUSED --->" + PlayerApi.PLAY_STATE_PAUSED);
        if (PlayerApi.PLAY_STATE_PAUSED != GlobalPlayHelper.getInstance().getPlayState()) {
            Logger.info("wtf", "startMusicAnim: GlobalPlayHelper.getInstance().getPlayState()--->" + GlobalPlayHelper.getInstance().getPlayState());
            avatarAnimator.start();
        }
    }

    /**
     * Plays only when bgVideoEnabled is set: playBgVideo sets it from its loop argument and
     * setBackground clears it, so onResume resumes the video only on pages still using it.
     */
    public final void playBgVideoIfNeeded() {
        if (bgVideoEnabled) {
            mBgVideoView.loadAndPlay();
        }
    }


    /**
     * Does nothing without current content. Otherwise it shows the panel, links focus both ways
     * between the third tile and the panel, and points the panel's down focus at itself so down
     * cannot leave it.
     */
    public final void showCurrentSong() {
        if (GlobalPlayHelper.getInstance().getCurrentContent() == null) {
            return;
        }
        mIvMusicBg.setVisibility(View.VISIBLE);
        mIvPlayerAvatar.setVisibility(View.VISIBLE);
        mIvDot.setVisibility(View.VISIBLE);
        mTvSongName.setVisibility(View.VISIBLE);
        mTvPlayerName.setVisibility(View.VISIBLE);
        mIvRecommendThree.setNextFocusDownId(mIvMusicBg.getId());
        mIvMusicBg.setNextFocusUpId(mIvRecommendThree.getId());
        mIvMusicBg.setNextFocusDownId((mIvMusicBg.getId()));
        ContentBean csl = GlobalPlayHelper.getInstance().getCurrentContent();
        mTvSongName.setText(csl.getName());
        String singerName = csl.getExtraValueByKey("singer_name");
        mTvPlayerName.setText(singerName);

        // The picture falls back in steps: the "img0" field of the image JSON first, then the
        // first singer image, else null, so the loader shows img_pic_bg.
        String picUrl = null;
        if (!TextUtils.isEmpty(JsonHelper.getString(csl.getImageUrl(), "img0"))) {
            picUrl = JsonHelper.getString(csl.getImageUrl(), "img0");
        } else if (!TextUtils.isEmpty(csl.getSingerImageByIndex(0))) {
            picUrl = csl.getSingerImageByIndex(0);
        }

        ImageLoader.getInstance().loadImagePlaceholder(this, picUrl, mIvPlayerAvatar, R.drawable.img_pic_bg);
        startAvatarAnimation();
    }

    /**
     * Cancels and drops the animator, so startAvatarAnimation's running check fails and a new one
     * is built.
     */
    public final void stopAvatarAnimation() {
        if (avatarAnimator != null) {
            avatarAnimator.cancel();
            avatarAnimator = null;
        }
    }

    public void setColumnCount(int count) {
        columnCount = count;
    }


    @Override
    public int getLayoutId() {
        return R.layout.base_menu_pager_layout;
    }

    @Override
    public boolean isDefaultFocusEnabled() {
        return false;
    }

    public void onMenuRefresh() {

    }

    /**
     * Swaps the fragment in mFlContainer with no back stack entry, so back does not undo the swap.
     */
    public void replaceFragment(Fragment fragment) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.mFlContainer, fragment);
        transaction.commit();
    }

    /**
     * Stops the video and removes a pending showBgRunnable; without the removal a recent
     * onPrepared could show the background again 1500 ms later.
     */
    public final void hideBackground() {
        mBgView.setVisibility(View.INVISIBLE);
        mBgVideoView.stopPlayback();
        mBgView.removeCallbacks(showBgRunnable);
    }

    /**
     * Besides hiding the panel, it points the third tile's down focus at itself, so focus cannot
     * move to the hidden music button.
     */
    public final void hidePlayerInfo() {
        stopAvatarAnimation();
        mIvMusicBg.setVisibility(View.GONE);
        mIvPlayerAvatar.setVisibility(View.GONE);
        mIvDot.setVisibility(View.GONE);
        mTvSongName.setVisibility(View.GONE);
        mTvPlayerName.setVisibility(View.GONE);
        mIvRecommendThree.setNextFocusDownId(mIvRecommendThree.getId());
    }

    /**
     * Fills up to three tiles in order and stops at the list size. For example, with two entries
     * tiles one and two are set and tile three keeps its old text and image.
     */
    public void bindRecommendEntries() {
        int count = menuEntries.size();
        if (count == 0) {
            return;
        }
        T first = menuEntries.get(0);
        mTvRecommendOne.setText(first.getName());
        loadThumb(first, mIvRecommendOne);

        if (count == 1) {
            return;
        }
        T second = menuEntries.get(1);
        mTvRecommendTwo.setText(second.getName());
        loadThumb(second, mIvRecommendTwo);

        if (count == 2) {
            return;
        }
        T third = menuEntries.get(2);
        mTvRecommendThree.setText(third.getName());
        loadThumb(third, mIvRecommendThree);
    }

    @Override
    public void accept(View view) {
        // Every click tears down the background before the tile or music action runs.
        hideBackground();
        switch (view.getId()) {
            case R.id.iv_user_recommend_one:
                // Each tile is checked against the list size, so a tile with no entry does
                // nothing.
                if (menuEntries.size() > 0) {
                    setMenuEntryAt(0, menuEntries.get(0));
                }
                break;
            case R.id.iv_user_recommend_two:
                if (menuEntries.size() > 1) {
                    setMenuEntryAt(1, menuEntries.get(1));
                }
                break;
            case R.id.iv_user_recommend_three:
                if (menuEntries.size() > 2) {
                    setMenuEntryAt(2, menuEntries.get(2));
                }
                break;
            case R.id.iv_music_bg:
                // Both flags are set before the null check, so they stay set even when there is no
                // current content.
                fromPlayPage = true;
                musicFocusPending = true;
                //点击back 时焦点返回播放器
                ContentBean contentBean = GlobalPlayHelper.getInstance().getCurrentContent();
                if (contentBean == null) {
                    return;
                }
                // 付费
                if (!contentBean.isFree()) {
                    // For paid content the order page is tried first, and playback starts here
                    // only if openOrderPage returns false.
                    if (PageRouter.openOrderPage(this, contentBean.getCode())) {
                        return;
                    }
                }
                PlayActivity.startContent(this, contentBean.getCode(), 0, true, "ydlb", null);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        baseBackground = null;
        // Drops the cached background and the gradient views, and clears the recommendation log
        // lists.
        mGradientView.clearViews();
        RecommendLogManager.getInstance().removeContentLists();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_BACK:
                // Escape and back both go through handleBackKey, which may move focus instead of
                // leaving the page.
                return handleBackKey(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readPageType(intent);
        onMenuRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The music button itself stays as it is here; onResume shows or hides the whole panel
        // again.
        hideBackground();
        mIvPlayerAvatar.setVisibility(View.GONE);
        mIvDot.setVisibility(View.GONE);
        mTvSongName.setVisibility(View.GONE);
        mTvPlayerName.setVisibility(View.GONE);
        // Detaches playerCallback, so GlobalPlayHelper has no listener until onResume attaches it
        // again.
        GlobalPlayHelper.getInstance().setPlayListener((PlayerControl) null);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back from the play page after a music-panel click gives focus back to the music
        // button once.
        if (fromPlayPage) {
            mIvMusicBg.requestFocus();
            fromPlayPage = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        playBgVideoIfNeeded();
        // Only the PLAY_TYPE_GLOBAL_YYS strategy gets the callback and the panel; any other
        // strategy hides the panel.
        if (PlayStrategyEnum.PLAY_TYPE_GLOBAL_YYS.equals(GlobalPlayHelper.getInstance().getStrategyType())) {
            GlobalPlayHelper.getInstance().setPlayListener(playerCallback);
            if (GlobalPlayHelper.getInstance().isPlayerActive()) {
                showCurrentSong();
                Logger.debug("IBinderCallback", "onCompletion -  isPlaying....");
            } else {
                hidePlayerInfo();
            }

        } else {
            hidePlayerInfo();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        stopAvatarAnimation();

    }

    public void readPageType(Intent intent) {
        // A missing extra is passed through StringUtils.emptyIfNull before being stored.
        pageType = StringUtils.emptyIfNull(intent.getStringExtra("pageType"));
    }

    @Override
    public void setTitleResId(int titleId) {
        mTvTitle.setText(titleId);
    }

    @Override
    public void setSelectedIndex(int index) {
        // The index picks a skin drawable, which is set straight as the base background with no
        // gradient content.
        setBackground(null, SkinResources.getDrawable(index), null, false);
    }

    /**
     * The page is left at once when mRvMenu is missing, is not a RecyclerView or has no focus.
     * With no focused child the event is dispatched instead. Otherwise the focused item's row is
     * its adapter position divided by columnCount. With columnCount 6, position 7 is row 1, so
     * focus goes back to the top and the key is used; position 5 is row 0 and the page closes.
     */
    public final boolean handleBackKey(int keyCode, KeyEvent event) {
        View contentPage = findViewById(R.id.mRvMenu);
        if (contentPage != null) {
            if (!(contentPage instanceof RecyclerView)) {
                return super.onKeyDown(keyCode, event);
            }

            RecyclerView restrictView = (RecyclerView) contentPage;
            if (!restrictView.hasFocus()) {
                return super.onKeyDown(keyCode, event);
            }

            final View focusView = restrictView.findFocus();
            if (focusView == null) {
                return super.dispatchKeyEvent(event);
            }

            int listIndex = restrictView.getChildAdapterPosition(restrictView.findContainingItemView(focusView));
            Logger.info("BaseRightMenuActivity", "focus position = " + listIndex);
            //在非第一行
            if (listIndex != -1 && (listIndex / columnCount) > 0) {

                focusFirstItemWhenReady(restrictView);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void focusFirstItemWhenReady(RecyclerView recyclerView) {
        // The scroll runs on a later layout pass, so item 0 cannot be focused right away.
        recyclerView.scrollToPosition(0);

        // The listener stays registered through each layout until RecyclerUtils.isAtTop is true,
        // then removes itself and focuses the view at position 0.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager == null)
                    return;

                if (RecyclerUtils.isAtTop(recyclerView)) {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    View nextView = layoutManager.findViewByPosition(0);
                    nextView.requestFocus();
                    nextView.requestFocusFromTouch();
                }
            }
        });
        // Shows a hint toast; the next back press happens with focus in the first row, so it
        // leaves the page.
        Toaster.getInstance().show("再按【返回键】退出当前页！");
    }

    @Override
    public void setMenuEntries(ArrayList<T> menuEntries) {
        // The list is cleared first; a null argument leaves it empty without rebinding, so the
        // tiles keep their old content.
        this.menuEntries.clear();
        if (menuEntries == null) {
            return;
        }
        this.menuEntries.addAll(menuEntries);
        bindRecommendEntries();
    }

    /**
     * A thumbResId of -1 means there is no local resource, so the thumb URL is loaded with
     * img_pic_bg as fallback; any other value loads that resource. Both paths pass the same size
     * and corner dimension resources.
     */
    public final void loadThumb(BaseMenuEntity menuEntry, ImageView targetView) {
        if (menuEntry.getThumbResId() == -1) {
            ImageLoader.getInstance()
                    .loadImageFallback(this
                            , menuEntry.getThumb()
                            , R.dimen.px115, R.dimen.px115, R.dimen.px6
                            , targetView, R.drawable.img_pic_bg);
        } else {
            ImageLoader.getInstance()
                    .loadCornerByResId(this
                            , menuEntry.getThumbResId()
                            , R.dimen.px115, R.dimen.px115, R.dimen.px6
                            , targetView);
        }
    }

    /**
     * Each tile gets its own cursor listener that also runs the tile's label marquee only while
     * the tile has focus.
     */
    public final void bindFocusText(ImageView view, ScrollTextView textView) {
        CursorFocusListener listener = new CursorFocusListener(CursorController.create(this)) {

            @Override
            public void onFocused(View view) {
                super.onFocused(view);
                textView.setMarquee(true);
            }

            @Override
            public void onBlurred(View view) {
                super.onBlurred(view);
                textView.setMarquee(false);
            }
        };

        view.setOnFocusChangeListener(listener);
    }

    @Override
    public void setTitle(String backgroundVideo) {
        // The string is used as a background video URL and plays in loop mode.
        playBgVideo(backgroundVideo, true);
    }

    /**
     * The loop flag also becomes bgVideoEnabled, so a false value sets the URL without playing.
     */
    public void playBgVideo(String url, boolean loop) {
        bgVideoEnabled = loop;
        mBgVideoView.setPlayUrl(url);
        playBgVideoIfNeeded();
    }

    @Override
    public void setIcon(Drawable firstDrawable) {
        setBackground(null, firstDrawable, null, false);
    }

    @Override
    public void setTitleIcon(String titleIcon, Drawable contentIcon) {
        setBackground(titleIcon, null, contentIcon, true);
    }

    @Override
    public void setIcons(Drawable firstDrawable, Drawable secondDrawable) {
        setBackground(null, firstDrawable, secondDrawable, true);
    }

    /**
     * Clears the gradient and turns off background video every time. Without content the title
     * drawable is set straight away. With content the gradient gets both images, and after 1400 ms
     * the base image loads from titleIcon if it is non-empty, else from titleDrawable, and is
     * cached in baseBackground. hasContent must not be null, since it is unboxed.
     */
    public void setBackground(String titleIcon, Drawable titleDrawable, Drawable contentDrawable, Boolean hasContent) {
        mGradientView.clearViews();
        bgVideoEnabled = false;
        if (!hasContent) {
            mIvBaseBg.setBackground(titleDrawable);
        } else {
            mGradientView.setContent(ImageLoader.resolveUrl(titleIcon), titleDrawable, contentDrawable);
            mGradientView.postDelayed(() -> {
                if (!TextUtils.isEmpty(titleIcon)) {
                    ImageLoader.getInstance().loadImage(titleIcon, mIvBaseBg);
                } else {
                    ImageLoader.getInstance().loadDrawable(titleDrawable, mIvBaseBg);
                }
                baseBackground = mIvBaseBg.getBackground();
            }, 1400);
        }
    }

    /**
     * Serializable menu entry; thumbResId defaults to -1, which loadThumb reads as "no resource,
     * use thumb".
     */
    public static class BaseMenuEntity implements Serializable {
        public String name;
        public String thumb;
        public String nextPageType;
        public int thumbResId = -1;
        public String btnSourceCode;

        public BaseMenuEntity() {
        }

        public BaseMenuEntity(String name, String thumb, String nextPageType, int thumbResId, String btnSourceCode) {
            this.name = name;
            this.thumb = thumb;
            this.nextPageType = nextPageType;
            this.thumbResId = thumbResId;
            this.btnSourceCode = btnSourceCode;
        }

        public String getBtnSourceCode() {
            return btnSourceCode;
        }

        public String getName() {
            return name;
        }

        public String getNextPageType() {
            return nextPageType;
        }

        public String getThumb() {
            return thumb;
        }

        public int getThumbResId() {
            return thumbResId;
        }

        public void setBtnSourceCode(String btnSourceCode) {
            this.btnSourceCode = btnSourceCode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNextPageType(String nextPageType) {
            this.nextPageType = nextPageType;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setThumbResId(int thumbResId) {
            this.thumbResId = thumbResId;
        }

        @Override
        public String toString() {
            return "BaseMenuEntity{" +
                    "name='" + name + '\'' +
                    ", thumb='" + thumb + '\'' +
                    ", nextPageType='" + nextPageType + '\'' +
                    ", thumbResId=" + thumbResId +
                    ", btnSourceCode='" + btnSourceCode + '\'' +
                    '}';
        }
    }


}
