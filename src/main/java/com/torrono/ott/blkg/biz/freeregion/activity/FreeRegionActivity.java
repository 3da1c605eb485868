/*
 * Plays a sequence of free songs in an embedded video area while showing the song list and an
 * order button. The list comes either from a code passed with startByCode, or from a program value
 * passed with start, which the recommend-singer request first resolves to a code. Each song goes
 * through three asynchronous steps: requestPlayUrl, requestEncryptPlayUrl and a delayed startPlay.
 * On completion, mPlayerCallback moves to the next song until the list ends. The canPlay flag is
 * cleared in onPause and onDestroy and set in onResume and onRestart, so a URL that arrives while
 * the screen is hidden does not start playback.
 */
package com.torrono.ott.blkg.biz.freeregion.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseActivity;
import com.torrono.ott.blkg.biz.freeregion.adapter.FreeRegionSongListAdapter;
import com.torrono.ott.blkg.biz.main.MainActivity;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.utils.PlayUtils;
import com.torrono.ott.blkg.utils.ResourcesUtils;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.ott.blkg.views.CenterFocusRecyclerView;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.GetEncryptPlayUrlRequest;
import com.torrono.tv.lib.core.net.request.GetPlayUrlRequest;
import com.torrono.tv.lib.core.net.request.GetRecommendSingerRequest;
import com.torrono.tv.lib.core.net.request.GetRecommendSongRequest;
import com.torrono.tv.lib.core.net.response.GetEncryptPlayUrlResponse;
import com.torrono.tv.lib.core.net.response.GetPlayUrlResponse;
import com.torrono.tv.lib.core.net.response.GetRecommendSingerResponse;
import com.torrono.tv.lib.core.net.response.GetRecommendSongResponse;
import com.torrono.tv.lib.core.net.response.SongBean;
import com.torrono.tv.lib.core.net.response.epg.Group;
import app.util.StringUtils;
import com.torrono.tv.lib.player.ijkplayer_new.IJKPlayerNew;
import com.torrono.tv.lib.player.interfaces.AbstractPlayerCallback;
import com.torrono.tv.lib.player.interfaces.IPlayer;
import com.torrono.tv.lib.player.interfaces.IPlayerCallback;
import com.torrono.tv.lib.player.origin.NativePlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeRegionActivity extends BaseActivity implements View.OnClickListener {

    public static final String KEY_PROGRAM_VALUE = "key_program_value";
    public static final String KEY_PROGRAM_CODE = "key_program_code";

    /**
     * Chosen in initData from Config.isNativePlayer; stopPlay sets it to null in onDestroy.
     */
    public IPlayer player;

    private ProgressBar pb;
    private FrameLayout mLayoutContainer;
    private ImageView mIvOrder;
    private ImageView mIvOrderCursor;
    private Button mBtnOrderNow;
    private CenterFocusRecyclerView mRvFreeSong;
    private ImageView mIvMore;
    private FreeRegionSongListAdapter mAdapter;

    /**
     * Holds the songs shown by the adapter; mPlayPosition indexes into it for playback, logging
     * and row highlighting.
     */
    private ArrayList<SongBean> mFreeSongList = new ArrayList<>();

    /**
     * Index of the song being played; row clicks set it and onCompletion advances it.
     */
    private int mPlayPosition = 0;
    /**
     * Number of songs from the last successful list load, used by onCompletion to detect the end
     * of the list.
     */
    private int mTotalSongCount = 0;
    /**
     * Threshold for the more indicator: lists shorter than this hide it outright.
     */
    private final int mMaxShowItemNumber = 10;
    private String mProgramValue = "";
    private String mProgramCode = "";

    /**
     * The contentId from the play-URL response is kept as the HD source and playurl as the SD
     * source; playRealUrl is the encrypted URL that startPlay hands to the player.
     */
    private String playHdUrl;
    private String playSdUrl;
    private String playRealUrl;

    /**
     * Set false in onPause and onDestroy and true in onResume and onRestart; startPlayDelay checks
     * it twice, so a delayed start cannot fire on a hidden screen.
     */
    private boolean canPlay = true;
    /**
     * True once onCompletion has sent requestVodUpdateLast after the last song, so onPause does
     * not send it again; a row click clears it.
     */
    private boolean haveUpdateLastTime = false;

    private IPlayerCallback mPlayerCallback = new AbstractPlayerCallback() {

        @Override
        public void onStart() {
            // The player may call back off the main thread, so view and adapter changes are posted
            // to it; setSelect highlights the row now playing.
            runOnUiThread(() -> {
                if (pb != null) {
                    pb.setVisibility(View.GONE);
                }
                mAdapter.setSelect(mPlayPosition);
            });
        }

        @Override
        public boolean onError() {
            return super.onError();
        }


        @Override
        public void onCompletion() {
            // Example: with three songs, finishing index 2 makes mPlayPosition 3, which reaches
            // mTotalSongCount and ends playback instead of indexing past the list.
            mPlayPosition++;
            if (mPlayPosition >= mTotalSongCount) {
                AppLogHelper.requestVodUpdateLast();
                haveUpdateLastTime = true;
                player.stop();
                // The message goes to handler, which runs on the main looper, so the container is
                // hidden and the order image shown on the UI thread.
                Message message = Message.obtain();
                message.what = 0;
                handler.sendMessage(message);
            } else {
                // Logs the next song as a passive play, then fetches its URL, starting the same
                // chain as a row click.
                AppLogHelper.addVodLog(mFreeSongList.get(mPlayPosition).getCode(), Config.METADATA_TYPE_SMALL_VOD, Config.VOD_MODE_PASSIVE, getPageCode(), getPageType());
                requestPlayUrl(mFreeSongList.get(mPlayPosition).getCode());
            }
        }
    };

    /**
     * Any message, whatever its what value, hides the video area and shows the order image.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            mLayoutContainer.setVisibility(View.GONE);
            mIvOrder.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_region);
        initView();
        initData();
        initListener();
    }

    @Override
    public String getPageCode() {
        return "v63_free_column";
    }

    @Override
    protected boolean isAutoAddPageAccessLog() {
        return true;
    }

    @Override
    protected boolean isAutoAddPageBrowseLog() {
        return true;
    }

    private void initView() {
        pb = findViewById(R.id.pb);
        mLayoutContainer = findViewById(R.id.layout_play_container);
        mIvOrder = findViewById(R.id.iv_order);
        mRvFreeSong = findViewById(R.id.rv_free_list_song);
        mIvOrderCursor = findViewById(R.id.iv_order_cursor);
        mBtnOrderNow = findViewById(R.id.btn_order_now);
        mIvMore = findViewById(R.id.iv_more);

        mRvFreeSong.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new FreeRegionSongListAdapter(this);
        // Stable ids and a null item animator mean adapter updates rebind rows without change
        // animations.
        mAdapter.setHasStableIds(true);
        mRvFreeSong.setItemAnimator(null);
        mRvFreeSong.setAdapter(mAdapter);

        mBtnOrderNow.requestFocus();
    }

    private void initListener() {
        mBtnOrderNow.setOnClickListener(this);
        // The order button takes initial focus, and this listener shows mIvOrderCursor only while
        // the button is focused.
        mBtnOrderNow.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mIvOrderCursor.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });

        mAdapter.setOnItemClickListener(new FreeRegionSongListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {
                // Resetting haveUpdateLastTime lets onPause send requestVodUpdateLast again for
                // this new run through the list.
                mPlayPosition = position;
                haveUpdateLastTime = false;
                // When nothing is playing, the end-of-list handler may have hidden the video area,
                // so it is shown again before the new song loads.
                if (!player.isPlaying()) {
                    mLayoutContainer.setVisibility(View.VISIBLE);
                    mIvOrder.setVisibility(View.GONE);
                }
                requestPlayUrl(mFreeSongList.get(mPlayPosition).getCode());
                AppLogHelper.addVodLog(mFreeSongList.get(mPlayPosition).getCode(), Config.METADATA_TYPE_SMALL_VOD, Config.VOD_MODE_PASSIVE, getPageCode(), getPageType());

            }
        });

        mRvFreeSong.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Rechecks after every scroll whether the last row is fully visible.
                updateIconMore();
            }
        });
    }

    private void updateIconMore() {
        // Example: with 12 rows and the last completely visible position at 8, 8 differs from 11,
        // so the indicator shows; scrolling until row 11 is fully visible hides it. With fewer
        // than 10 rows it is always hidden.
        if (mAdapter.getItemCount() < mMaxShowItemNumber) {
            mIvMore.setVisibility(View.GONE);
        } else {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRvFreeSong.getLayoutManager();
            if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {
                mIvMore.setVisibility(View.GONE);
            } else {
                mIvMore.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initData() {
        // The player implementation is picked once here; all later play and stop calls go through
        // the IPlayer interface.
        if (Config.isNativePlayer) {
            player = new NativePlayer();
        } else {
            player = new IJKPlayerNew();
        }

        Intent intent = getIntent();
        if (intent != null) {
            mProgramValue = intent.getStringExtra(KEY_PROGRAM_VALUE);
            mProgramCode = intent.getStringExtra(KEY_PROGRAM_CODE);
        }

        // Both loads are started, but getFreeRegionCode does nothing without a program value and
        // getFreeSong does nothing without a code. An intent from start therefore runs only the
        // first, and one from startByCode only the second.
        getFreeRegionCode(mProgramValue);
        getFreeSong();
    }

    private void getFreeRegionCode(String programValue) {
        if (!TextUtils.isEmpty(programValue)) {
            GetRecommendSingerRequest getRecommendSingerRequest = new GetRecommendSingerRequest();
            getRecommendSingerRequest.setCode(mProgramValue);
            getRecommendSingerRequest.setAppVersion(Config.EPG_APP_VERSION);
            getRecommendSingerRequest.setRole(Config.ROLE);
            getRecommendSingerRequest.setHackContent(false);
            getRecommendSingerRequest.setFetchChildren(false);
            getRecommendSingerRequest.setFetchRecommendSong(false);
            NetHelper.getInstance().getRecommendSinger(getRecommendSingerRequest, new NetCallback<GetRecommendSingerResponse>() {
                @Override
                public void onSuccess(GetRecommendSingerResponse response) {
                    List<Group> groups = response.getEpg().getGroupList();
                    if (groups != null && groups.size() > 0) {
                        // The code is the value of the first metadata entry in the first group;
                        // the song list is loaded with it as soon as it is known.
                        mProgramCode = groups.get(0).getMetadataList().get(0).getValue();
                        getFreeSong();
                    }
                }

                @Override
                public void onError(String msg) {
                    // Failure only shows a toast; the list stays empty and nothing plays.
                    ToastUtil.showToast(R.string.request_fail);
                }
            });
        }
    }

    private void getFreeSong() {
        if (!TextUtils.isEmpty(mProgramCode)) {
            GetRecommendSongRequest request = new GetRecommendSongRequest();
            request.setId(mProgramCode);
            NetHelper.getInstance().getRecommendSong(request, new NetCallback<GetRecommendSongResponse>() {
                @Override
                public void onSuccess(GetRecommendSongResponse response) {
                    List<SongBean> songList = response.getPb().getDataList();
                    // A null or empty list leaves the previous state unchanged. Otherwise the list
                    // is replaced and the first song is requested and logged, so playback starts
                    // without a click.
                    if (songList != null && songList.size() > 0) {
                        updateIconMore();
                        mTotalSongCount = songList.size();
                        mFreeSongList.clear();
                        mFreeSongList.addAll(songList);
                        mAdapter.setDataList(mFreeSongList);
                        requestPlayUrl(mFreeSongList.get(0).getCode());
                        AppLogHelper.addVodLog(mFreeSongList.get(0).getCode(), Config.METADATA_TYPE_SMALL_VOD, Config.VOD_MODE_PASSIVE, getPageCode(), getPageType());
                    }
                }

                @Override
                public void onError(String msg) {
                    ToastUtil.showToast(R.string.request_fail);
                }
            });
        }
    }

    private void requestPlayUrl(String code) {
        // Empty codes are ignored, leaving the progress bar as it is.
        if (!StringUtils.isEmpty(code)) {
            runOnUiThread(() -> {
                if (pb != null) {
                    // The progress bar stays visible until the player's onStart hides it.
                    pb.setVisibility(View.VISIBLE);
                }
            });
            GetPlayUrlRequest request = new GetPlayUrlRequest();
            request.setAppVersion(Config.EPG_APP_VERSION);
            request.setPlatform(BaseConfig.PLATFORM);
            request.setFormat(Config.FORMAT);
            request.setCode(code);
            NetHelper.getInstance().requestPlayUrl(request, new NetCallback<GetPlayUrlResponse>() {
                @Override
                public void onSuccess(GetPlayUrlResponse response) {
                    // The response is accepted when either URL is present; the other may be empty.
                    if (response != null && (!StringUtils.isEmpty(response.getPlayurl()) || !StringUtils.isEmpty(response.getContentId()))) {
                        playHdUrl = response.getContentId();
                        playSdUrl = response.getPlayurl();

                        runOnUiThread(() -> {
                            // With the HD setting on and an HD URL present, only HD is encrypted
                            // and played. Otherwise the SD URL is used, and requestEncryptPlayUrl
                            // drops an empty one.
                            if (Config.SETTING_ON_OFF_HD) {
                                if (!StringUtils.isEmpty(playHdUrl)) {
                                    requestEncryptPlayUrl(playHdUrl);
                                    return;
                                }
                            }
                            requestEncryptPlayUrl(playSdUrl);
                        });
                    } else {
                        showToast("获取播放地址失败,请退出重试");

                    }
                }

                @Override
                public void onError(String msg) {
                    showToast("获取播放地址失败,请退出重试");
                }
            });
        }
    }

    private void requestEncryptPlayUrl(String playUrl) {
        if (!StringUtils.isEmpty(playUrl)) {
            GetEncryptPlayUrlRequest request = new GetEncryptPlayUrlRequest();
            request.setPlayurl(playUrl);
            PlayUtils.requestEncryptPlayUrl(request, new NetCallback<GetEncryptPlayUrlResponse>() {
                @Override
                public void onSuccess(GetEncryptPlayUrlResponse response) {
                    // Only a non-empty encrypted URL is stored, then played after a 500 ms delay;
                    // it overwrites the URL of any earlier song.
                    if (response != null && !StringUtils.isEmpty(response.getEncryptPlayurl())) {
                        playRealUrl = response.getEncryptPlayurl();
                        startPlayDelay(500);
                    } else {
                        showToast("获取播放地址失败,请退出重试");

                    }
                }

                @Override
                public void onError(String msg) {
                    showToast("获取播放地址失败,请退出重试");

                }
            });
        }
    }

    public void startPlayDelay(long delay) {
        // canPlay is checked before posting and again when the runnable runs, since onPause may
        // clear it during the delay.
        if (canPlay) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (canPlay) {
                        startPlay();
                    }
                }
            }, delay);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_order_now:
                // Paid users only get a toast; others are sent to the order flow with this
                // button's page code.
                if (Config.isPaidUser()) {
                    ToastUtil.showToast("您已经是订购用户了");
                } else {
                    Config.jumpOrder(this, "v63_free_buy_button", false);
                }
                break;
            default:
                break;
        }
    }

    private void startPlay() {
        if (player == null) {
            return;
        }
        // Nothing plays until requestEncryptPlayUrl has stored a URL.
        if (TextUtils.isEmpty(playRealUrl)) {
            return;
        }
        try {
            // Play parameters go to the player as JSON: the URL, a start position of 0, an origin
            // at 0,0 and a size from dimension resources, rendered inside mLayoutContainer.
            JSONObject part = new JSONObject();
            part.put("url", playRealUrl);
            part.put("position", 0);
            part.put("x", 0);
            part.put("y", 0);
            part.put("type", 1);
            part.put("width", ResourcesUtils.getDimension(R.dimen.px715));
            part.put("height", ResourcesUtils.getDimension(R.dimen.px401));
            player.play(this, mLayoutContainer, part, mPlayerCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void stopPlay() {
        if (player != null) {
            player.stop();
        }
        // After this, later code must check player for null, as startPlay does.
        player = null;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandle = true;
        // Back and Escape always return true, so the base class never receives them.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE
        ) {
            // When this screen was the entry target and EXIT_TYPE is "no", the flag is cleared and
            // the main screen is opened before finishing, rather than simply closing this screen.
            if ("no".equals(Config.EXIT_TYPE) && "free".equals(Config.ENTRY_TARGET)) {
                isHandle = true;
                Config.EXIT_TYPE = "";
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                finish();
            }
        } else {
            isHandle = super.onKeyDown(keyCode, event);
        }
        return isHandle;
    }

    @Override
    protected void onResume() {
        super.onResume();
        canPlay = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        canPlay = true;
        // onPause stopped the player, so the current song's URL is fetched again on return; the
        // bound check skips this when no list has loaded.
        if (mPlayPosition < mFreeSongList.size()) {
            AppLogHelper.addVodLog(mFreeSongList.get(mPlayPosition).getCode(), Config.METADATA_TYPE_SMALL_VOD, Config.VOD_MODE_PASSIVE, getPageCode(), getPageType());
            requestPlayUrl(mFreeSongList.get(mPlayPosition).getCode());
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing canPlay blocks any pending delayed start; the end-of-play log is sent here
        // unless onCompletion already sent it.
        canPlay = false;
        player.stop();
        if (!haveUpdateLastTime) {
            AppLogHelper.requestVodUpdateLast();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        canPlay = false;
        // stopPlay stops playback and drops the player reference.
        stopPlay();
    }

    /**
     * Opens the screen with a program value, which is resolved to a song-list code before loading.
     */
    public static void start(Context context, String programValue) {
        if (context != null) {
            Intent intent = new Intent(context, FreeRegionActivity.class);
            intent.putExtra(KEY_PROGRAM_VALUE, programValue);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the screen with a song-list code, skipping the resolution step.
     */
    public static void startByCode(Context context, String code) {
        if (context != null) {
            Intent intent = new Intent(context, FreeRegionActivity.class);
            intent.putExtra(KEY_PROGRAM_CODE, code);
            context.startActivity(intent);
        }
    }


}
