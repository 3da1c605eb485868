/*
 * Shows a vertical gallery of paintings from the first group of a page-detail response while the
 * songs of the second group play as audio in a loop. loadData announces the page to the IM room,
 * creates the player, wires the pager listener and requests the detail. parseIllustratedDetail
 * builds pages with wrap-around copies and passes the song materials to loadSongsFromMaterials,
 * whose batch check starts the chain playNextSong → loadSongDetail → playSong → playerListener;
 * completion or error calls playNextSong again. An idle handler advances the gallery every 15
 * seconds and is restarted by playback start and by key presses. onPause releases the player and
 * timers, and onDestroy notifies the room unless an IM play-song event closed the page.
 */
package com.torrono.kalaok2.biz.illustrated.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.base.BaseActivity;
import com.torrono.kalaok2.biz.play.PlayerGenerator;
import com.torrono.kalaok2.enums.PlayStrategyEnum;
import com.torrono.kalaok2.im.event.ImMessageEvent;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.kalaok2.net.respone.PageDetailBean;
import com.torrono.kalaok2.widget.ScrollTextView;
import com.torrono.kalaok2.widget.VerticalViewPager;
import com.torrono.lib.ai.R;
import com.torrono.libnetwork.ApiResponse;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.im.ImUserState;
import app.im.MessageClient;
import app.play.content.ContentDetailHelper;
import app.play.content.GlobalPlayHelper;
import app.config.AppConfig;
import app.config.ImageLoader;
import app.util.DisposeUtils;
import app.util.PlayUrlLoader;
import com.bumptech.glide.Glide;
import d.c.i.a.h.player.api.PlayerApi;
import d.c.i.a.h.player.api.PlayerListener;
import app.cursor.pager.ViewListPagerAdapter;
import app.json.JsonHelper;
import app.core.log.Logger;
import app.util.Toaster;
import app.net.HttpManager;
import app.tracklog.PageTrackState;
import app.tracklog.TrackLogger;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 静态插图详情页
 */
public class IllustratedActivity extends BaseActivity {

    /**
     * Pager of painting pages; with more than one painting it also holds a copy of the last
     * painting at the front and of the first at the end.
     */
    @BindView(R.id.vp_music_bg)
    public VerticalViewPager mVpMusicBg;
    /**
     * Column of numbered views, one per real painting; focus on a child marks the selected
     * painting.
     */
    @BindView(R.id.llSerialNumber)
    public LinearLayout mLlSerialNumber;
    @BindView(R.id.iv_head)
    public ImageView mIvHead;
    @BindView(R.id.iv_head_bg)
    public ImageView mIvHeadBg;
    @BindView(R.id.iv_head_fg)
    public ImageView mIvHeadFg;
    @BindView(R.id.tv_content_get_attention)
    public ScrollTextView mTvSongName;
    @BindView(R.id.tv_anthor_name)
    public TextView mTvSingerName;
    /**
     * Hidden until the page-detail request fails with error code 21101; clicking it finishes the
     * page.
     */
    @BindView(R.id.iv_content_offline)
    public ImageView mIvContentOffline;

    /**
     * Built in parseIllustratedDetail, one view per non-null material, copies included.
     */
    public ArrayList<View> pagerViews;
    public ViewListPagerAdapter adapter;
    /**
     * Song materials from the second group; playNextSong walks them in a circle.
     */
    public List<MaterialBean> materials;
    /**
     * Starts at -1 so the first playNextSong moves it to 0.
     */
    public int materialIndex = -1;
    /**
     * Consecutive skips; reset to 0 when a song detail loads or when skipSong has gone a full lap.
     */
    private int skippedSongs = 0;
    /**
     * Non-null from startRotation until stopRotation clears it.
     */
    public ObjectAnimator rotateAnimator;
    /**
     * Kept so onPause can dispose both requests when the page is finishing.
     */
    public Disposable songDetailRequest;
    public Disposable playUrlRequest;
    /**
     * Read from the intent extra "code" in loadData; null before that.
     */
    public String pageCode;
    /**
     * Set by loadSongDetail and read by playerListener.onStart for the play log.
     */
    public ContentBean currentSong;
    public PlayerApi player;
    /**
     * Captured when playback starts and handed to updateLastVodLog on completion.
     */
    public int duration = 0;
    /**
     * Set when an IM play-song event closes the page; onDestroy then skips both playNext and the
     * leave message.
     */
    public boolean imPlaySongReceived = false;

    /**
     * Opens the page for the given page code.
     */
    public static void launch(Context context, String code) {
        // With no context, launch does nothing.
        if (context == null) return;
        Intent intent = new Intent(context, IllustratedActivity.class);
        // The "code" key must match the one loadData reads.
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    /**
     * Passed to player.startAudio by playSong; completion and error both move to the next song, so
     * playback keeps cycling through materials without retrying one.
     */
    public PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onStart() {
            duration = player.getDuration();
            JSONObject extJsonObj = new JSONObject();
            try {
                extJsonObj.put("vod_status", "online");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Logs the play of the current song with its code and history extra, plus the JSON
            // extra built above.
            TrackLogger.getInstance().logVodPlayWithJson(PageTrackState.getInstance().getPortal(),
                    PageTrackState.getInstance().getColumn(), currentSong.getCode(),
                    "passive", "smallvod",
                    false, "CQZJCziv", "", currentSong.getHistoryVodExtra(),
                    extJsonObj.toString());
            // Playback start rearms the idle timer, so the next automatic page turn is 15 s from
            // now.
            idleHandler.removeCallbacksAndMessages(null);
            idleHandler.sendEmptyMessageDelayed(0, 15000);
            startRotation();
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            Log.d(tag, "onCompletion() called with: mediaPlayer = [" + mediaPlayer + "]");
            // Uses the duration captured in onStart, then clears it for the next song.
            TrackLogger.getInstance().updateLastVodLog(duration);
            duration = 0;
            stopRotation();

            playNextSong();
        }

        @Override
        public void onError(MediaPlayer mediaPlayer, int what, int extra) {
            Log.d(tag, "onError() called with: mediaPlayer = [" + mediaPlayer + "], what = [" + what + "], extra = [" + extra + "]");
            stopRotation();

            playNextSong();
        }
    };

    // Scrolls to the next painting after 15 seconds without key input
    public Handler idleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message turns one page and posts the next; clearing first keeps a single
            // pending message, so pages turn every 15 s until callbacks are removed.
            scrollToNextPage();
            idleHandler.removeCallbacksAndMessages(null);
            idleHandler.sendEmptyMessageDelayed(0, 15000);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_illustrated;
    }

    @Override
    public boolean needsWaitStartup() {
        return false;
    }

    @Override
    public boolean needsAccessLog() {
        return true;
    }

    @Override
    public String getPageCode2() {
        // Null until loadData reads the intent.
        return pageCode;
    }

    /**
     * Advances materialIndex circularly: with 3 materials it goes 0, 1, 2, 0. Null or empty
     * materials do nothing. A song passing the check gets its first image as the rotating avatar,
     * and its detail load starts playback.
     */
    public final void playNextSong() {
        if (materials == null || materials.size() == 0) {
            return;
        }

        materialIndex++;
        if (materialIndex >= materials.size()) {
            materialIndex = 0;
        }
        MaterialBean materialBean = materials.get(materialIndex);
        String songCode = materialBean.getObjectCode();

        // With videoGoBuyFlag set and the default order type, songs for which isLorreRenMusic is
        // false are skipped to the next index.
        if (AppConfig.videoGoBuyFlag
                && !UserConfig.isNonDefaultOrderType() && !ContentBean.isLorreRenMusic(songCode)) {
            Logger.w(tag, "playNextMusic: 未订购用户不允许播放咪咕歌曲");
            // skipSong bounds this recursion through skippedSongs.
            skipSong();
            return;
        }

        ImageLoader.getInstance().loadImagePlaceholder(this, materialBean.getImageUrlByIndex(0), mIvHead, R.drawable.ic_detail_mini_avatar);
        loadSongDetail(songCode);
    }

    /**
     * Moves on to the next song, stopping once every song in a row was skipped.
     */
    public final void skipSong() {
        // Counts before comparing: with 3 materials, the third skip in a row resets the count and
        // returns, so nothing plays until playNextSong is called again.
        if (++skippedSongs >= materials.size()) {
            skippedSongs = 0;
            return;
        }
        playNextSong();
    }

    public final void startRotation() {
        // A running animator is kept so repeated starts don't stack a second one.
        if (rotateAnimator != null && rotateAnimator.isRunning()) return;
        // One full turn every 5000 ms, repeated without end at constant speed.
        rotateAnimator = ObjectAnimator.ofFloat(mIvHead, "rotation", 0f, 360f);
        rotateAnimator.setDuration(5000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    public final void stopRotation() {
        if (rotateAnimator != null) {
            // Nulling the animator makes the next startRotation build a fresh one from 0°.
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    public final void scrollToNextPage() {
        if (adapter != null) {
            // Wraps past the end: with 5 pages, from item 4 it goes to 0.
            int index = mVpMusicBg.getCurrentItem() + 1;
            if (index >= adapter.getCount()) {
                index = 0;
            }
            mVpMusicBg.setCurrentItem(index);
        }
    }

    public final void scrollToPrevPage() {
        if (adapter != null) {
            // Wraps before the start: from item 0 it goes to the last page.
            int index = mVpMusicBg.getCurrentItem() - 1;
            if (index < 0) {
                index = adapter.getCount() - 1;
            }
            mVpMusicBg.setCurrentItem(index);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled here; key-up goes straight to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // With a player, center toggles pause and resume. Pausing also stops the idle timer so
            // the gallery holds still; resuming rearms it. The event is consumed either way.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (player != null) {
                    if (player.isPlaying()) {
                        player.pause();
                        stopRotation();
                        idleHandler.removeCallbacksAndMessages(null);
                    } else {
                        player.resume();
                        startRotation();
                        idleHandler.sendEmptyMessageDelayed(0, 15000);
                    }
                    return true;
                }
            }

            // Every other key-down, including keys passed on to super, restarts the 15 s
            // countdown.
            idleHandler.removeCallbacksAndMessages(null);
            idleHandler.sendEmptyMessageDelayed(0, 15000);
            // Left and up go back, right and down go forward; both are consumed.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                scrollToPrevPage();
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                scrollToNextPage();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Under the PLAY_TYPE_GLOBAL_YYS strategy, leaving normally hands playback to the global
        // helper's next item.
        if (PlayStrategyEnum.PLAY_TYPE_GLOBAL_YYS.equals(GlobalPlayHelper.getInstance().getStrategyType()) && !imPlaySongReceived) {
            GlobalPlayHelper.getInstance().playNext();
        }
        if (!imPlaySongReceived) {
            // Sends the same message as loadData with false in place of true, unless an IM event
            // closed the page.
            MessageClient.sendTopPlayPage(ImUserState.getInstance().getRoomId(), false, true, null);
        }
    }

    @Override
    public void loadData() {
        // The observer is registered before any request, so an IM play-song event can close the
        // page at any later point.
        MessageClient.sendTopPlayPage(ImUserState.getInstance().getRoomId(), true, true, null);
        observeImPlaySong();
        pageCode = getIntent().getStringExtra("code");
        // Created before the detail request, since songs can only start after its response.
        player = PlayerGenerator.INSTANCE.generateMainPlayer();
        mVpMusicBg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // The first and last pages are copies, so jump back into the real range to loop
                if (adapter != null && adapter.getCount() > 3) {
                    int count = adapter.getCount();
                    int currentItem = mVpMusicBg.getCurrentItem();
                    // With 3 paintings the pages are [C, A, B, C, A] (count 5). Resting on 4 jumps
                    // silently to 1, and resting on 0 jumps to 3.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        if (currentItem == count - 1) {
                            mVpMusicBg.setCurrentItem(1, false);
                        } else if (currentItem == 0) {
                            mVpMusicBg.setCurrentItem(count - 2, false);
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Maps pager position to number: 0 shows the last number, count-1 the first,
                // others position-1. With count 5, position 2 focuses number "2".
                if (adapter != null && adapter.getCount() > 3) {
                    int count = adapter.getCount();
                    int currentItem = mVpMusicBg.getCurrentItem();
                    int serialIndex;
                    if (currentItem == 0) {
                        serialIndex = mLlSerialNumber.getChildCount() - 1;
                    } else if (currentItem == count - 1) {
                        serialIndex = 0;
                    } else {
                        serialIndex = currentItem - 1;
                    }
                    if (serialIndex < mLlSerialNumber.getChildCount()) {
                        mLlSerialNumber.getChildAt(serialIndex).requestFocus();
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        GlobalPlayHelper.getInstance().resetPlayback();
        loadPageDetail(pageCode);
        // Clicking the offline image closes the page.
        mIvContentOffline.setOnClickListener(view -> finish());
    }

    @Override
    public void onPause() {
        if (isFinishing()) {
            // Requests are disposed only when finishing; the player, rotation, idle timer and URL
            // listener are stopped on every pause.
            DisposeUtils.disposeAll(songDetailRequest, playUrlRequest);
        }
        super.onPause();
        if (player != null) {
            player.stop();
            player.release();
        }
        stopRotation();
        idleHandler.removeCallbacksAndMessages(null);
        PlayUrlLoader.clearListener();
    }

    public final void loadPageDetail(String code) {
        // Posts the app key, page code, order type and user id; a successful body goes to
        // parseIllustratedDetail.
        HttpManager.newPostRequest("gsg/page/details").
                addParam("appCode", BaseConfig.appKey).
                addParam("code", code)
                .addParam("orderType", UserConfig.getOrderType())
                .addParam("userId", UserConfig.getUserId())
                .enqueue(new ApiCallback<ApiResponse<PageDetailBean>, PageDetailBean>() {
                    @Override
                    public void onApiSuccess(PageDetailBean data) {
                        parseIllustratedDetail(data);
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        super.onError(errCode, errMsg);
                        // Error 21101 shows and focuses the offline image and finishes after 5000
                        // ms; other codes get only the base handling.
                        if (errCode == 21101) {
                            mIvContentOffline.setVisibility(View.VISIBLE);
                            mIvContentOffline.requestFocus();
                            new Handler(getMainLooper()).postDelayed(() -> finish(), 5000);
                        }
                    }
                });
    }

    public final void loadSongDetail(String songCode) {
        // Fetches detail for one code. An empty result moves on through playNextSong without
        // counting a skip. A failure goes through skipSong, so a run of failures stops after one
        // lap.
        songDetailRequest = ContentDetailHelper.fetchBatchDetail(songCode,
                new ContentDetailHelper.ContentDetailCallback() {
                    @Override
                    public void onSuccess(List<ContentBean> contentBeans) {
                        Logger.d(tag, "请求歌曲详情成功 = [" + contentBeans + "]");

                        if (contentBeans == null || contentBeans.size() <= 0
                                || contentBeans.get(0) == null) {
                            playNextSong();
                            return;
                        }

                        currentSong = contentBeans.get(0);
                        // A loaded song ends a run of skips.
                        skippedSongs = 0;

                        // Posted with runOnUiThread so the text views change on the main thread
                        // whatever thread calls back.
                        runOnUiThread(() -> {
                            mTvSongName.setText(currentSong.getName());
                            mTvSongName.setMarquee(true);
                            mTvSingerName.setText(currentSong.getSingerName());
                        });

                        playSong(currentSong);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        skipSong();
                    }
                }, false);
    }

    public final void parseIllustratedDetail(PageDetailBean data) {
        Log.d(tag, "parseIllustratedDetail() called with: data = [" + data + "]");

        // With no groups the layout stays as inflated and no song loads.
        if (data == null || data.getGroups() == null || data.getGroups().size() == 0) {
            return;
        }

        // The first group supplies the paintings.
        if (data.getGroups().size() > 0) {
            GroupBean groupBean = data.getGroups().get(0);

            if (groupBean != null && groupBean.getMaterials() != null) {
                pagerViews = new ArrayList<>();

                int pageSize = groupBean.getMaterials().size();
                // Numbers are made for the real count before the list is changed in place. Copying
                // the last to the front makes index 1 the first painting, which is then appended:
                // [A, B, C] becomes [C, A, B, C, A]. A single painting hides the numbers and gets
                // no copies.
                if (pageSize > 1) {
                    createSerialNumbers(pageSize);
                    groupBean.getMaterials().add(0, groupBean.getMaterials().get(pageSize - 1));
                    groupBean.getMaterials().add(groupBean.getMaterials().get(1));
                } else {
                    mLlSerialNumber.setVisibility(View.GONE);
                }
                for (MaterialBean materialBean : groupBean.getMaterials()) {
                    // Null materials get no page, so the pager may have fewer pages than the list.
                    if (materialBean == null) continue;

                    View mPagerLayout = LayoutInflater.from(activity).inflate(R.layout.item_illustrated_page, null);
                    ImageView mIvPainting = mPagerLayout.findViewById(R.id.iv_painting);
                    TextView mTvPaintingName = mPagerLayout.findViewById(R.id.tv_painting_name);
                    TextView mTvDesc = mPagerLayout.findViewById(R.id.tv_desc);

                    mTvPaintingName.setText(materialBean.getName());
                    mTvDesc.setText(materialBean.getText());

                    mIvPainting.setScaleType(ImageView.ScaleType.FIT_XY);
                    // The image URL is BaseConfig.resourceUrl plus the material's first image
                    // path; FIT_XY stretches it to the view.
                    Glide.with(activity)
                            .load(BaseConfig.resourceUrl + materialBean.getImageUrlByIndex(0))
                            .into(mIvPainting);

                    pagerViews.add(mPagerLayout);
                }

                adapter = new ViewListPagerAdapter(pagerViews);
                mVpMusicBg.setAdapter(adapter);
                // Starting at 1 shows the first real painting instead of the front copy.
                if (adapter.getCount() > 1) {
                    mVpMusicBg.setCurrentItem(1, false);
                }
            }
        }

        // A second group turns on the avatar and song texts and starts music; without it they are
        // hidden and nothing plays.
        if (data.getGroups().size() > 1) {
            mIvHeadBg.setVisibility(View.VISIBLE);
            mIvHeadFg.setVisibility(View.VISIBLE);
            mIvHead.setVisibility(View.VISIBLE);

            mTvSongName.setVisibility(View.VISIBLE);
            mTvSingerName.setVisibility(View.VISIBLE);

            materials = data.getGroups().get(1).getMaterials();
            loadSongsFromMaterials();
        } else {
            mIvHeadBg.setVisibility(View.GONE);
            mIvHeadFg.setVisibility(View.GONE);
            mIvHead.setVisibility(View.GONE);

            mTvSongName.setVisibility(View.GONE);
            mTvSingerName.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the codes with commas: X, Y, Z gives ",X,Y,Z" and then "X,Y,Z". Since the list is not
     * empty, the string always starts with a comma. An empty result shows a toast, any other
     * result starts playback, and a failure leaves music off.
     */
    public final void loadSongsFromMaterials() {
        if (materials == null || materials.size() == 0) {
            return;
        }
        String songCodes = "";
        for (MaterialBean materialBean : materials) {
            songCodes += "," + materialBean.getObjectCode();
        }
        if (songCodes.startsWith(",")) {
            songCodes = songCodes.substring(1);
            songDetailRequest = ContentDetailHelper.fetchBatchDetail(songCodes, new ContentDetailHelper.ContentDetailCallback() {
                @Override
                public void onSuccess(List<ContentBean> contentBeans) {
                    if (contentBeans != null && contentBeans.size() == 0) {
                        Toaster.getInstance().show("该歌曲已下线");
                    } else {
                        playNextSong();
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                }
            }, false);
        }
    }

    public final void playSong(ContentBean contentBean) {
        // The previous URL request is disposed before a new one replaces it.
        DisposeUtils.disposeAll(playUrlRequest);
        // Resolves the content's play URL with its isMiGuMusic flag. On success the returned URL
        // goes into the media params passed to startAudio; on failure playback moves to the next
        // song.
        playUrlRequest = PlayUrlLoader.requestPlayUrl(GlobalPlayHelper.getInstance().getPlayUrl(contentBean), contentBean.isMiGuMusic(), (success, encryptUrl1, errorMessage) -> {
            if (success) {
                Log.d(tag, "onDecryptionPlayUrlComplete() called with: success = [" + success + "], playUrl = [" + encryptUrl1 + "]");
                JSONObject mediaParams = JsonHelper.buildMediaParams(encryptUrl1, 0, false);
                player.startAudio(mediaParams, playerListener);
            } else {
                playNextSong();
            }
        });
    }

    public final void createSerialNumbers(int pageSize) {
        // Each number is a square px30 view with a px30 gap below every number but the last.
        int rightMargin = getResources().getDimensionPixelOffset(R.dimen.px30);
        int bgSize = getResources().getDimensionPixelSize(R.dimen.px30);

        for (int i = 0; i < pageSize; i++) {
            TextView mTvSerialNumber = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_illustrated_number, null);
            // The view id is the 0-based index, and the text is index + 1.
            mTvSerialNumber.setId(i);
            mTvSerialNumber.setText(String.valueOf(i + 1));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bgSize, bgSize);
            if (i < pageSize - 1) {
                params.bottomMargin = rightMargin;
            }
            mLlSerialNumber.addView(mTvSerialNumber, params);
            if (i == 0) {
                // The first number starts focused, matching pager item 1.
                mTvSerialNumber.requestFocus();
            }
        }
    }

    public final void observeImPlaySong() {
        // The observer is bound to this activity's lifecycle. The flag is set before finish so
        // onDestroy sees it.
        LiveEventBus.get().with("IM.PlaySong", ImMessageEvent.PlaySong.class).observe(this, song -> {
            imPlaySongReceived = true;
            finish();
        });
    }
}
