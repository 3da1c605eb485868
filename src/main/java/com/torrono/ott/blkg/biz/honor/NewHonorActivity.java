/*
 * Shows the post-song honor popup: it asks the server for newly earned honor medals and fills the
 * hint texts, then counts down about ten seconds before closing itself. When the countdown ends or
 * Back is pressed, playNextSong either closes the page or starts playback. With a sung song it
 * plays the head of the backup list, or fetches five recommendations when that list is empty.
 * Three event-bus channels keep hasNextSong and nextSongBean current while the page is open, and
 * an IM play-song message or the medal button closes the page. onNewIntent restarts the whole
 * cycle for a page that is already open.
 */
package com.torrono.ott.blkg.biz.honor;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseActivity;
import com.torrono.ott.blkg.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.im.event.ImMessageEvent;
import com.torrono.ott.blkg.common.help.HaveSomeListHelper;
import com.torrono.ott.blkg.common.help.RequestStatus;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.ott.blkg.common.event.MsgChannels;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.BaseRequest;
import com.torrono.tv.lib.core.net.request.GuessWhatYouLikeRequest;
import com.torrono.tv.lib.core.net.response.GuessWhatYouLikeResponse;
import com.torrono.tv.lib.core.net.response.NewHonorMedalResponse;
import com.torrono.tv.lib.core.net.response.SongBean;

import java.util.ArrayList;
import java.util.List;

/**
 * _______description:荣誉弹窗
 */
public class NewHonorActivity extends BaseActivity {

    /**
     * Intent extra keys that start writes and initData reads back.
     */
    public static final String KEY_CURRENT_SONG_CODE = "key_current_song_code"; //当前歌曲ID
    public static final String KEY_IS_SING_SONG = "key_is_sing_song"; //是否演唱
    /**
     * Passed to PlayActivity as the type argument when the queued next song is played.
     */
    public static final String TYPE_SIGNED = "type_signed";




    /**
     * Snapshot of the head of the backup list, refreshed by updateNextSong; nextSongBean is only
     * used while hasNextSong is true.
     */
    private boolean hasNextSong = false;
    private SongBean nextSongBean = new SongBean();
    /**
     * Seed song code for the recommendation request in guessWhatYouLike.
     */
    private String songCode = "";
    /**
     * When false, the countdown or Back only closes the page and starts no playback.
     */
    private boolean isSingSong = false;

    @Override
    public String getPageCode() {
        return "v63_get_honor_column";
    }

    @Override
    protected boolean isAutoAddPageAccessLog() {
        return true; //默认进入页面是否自动添加页面访问日志
    }

    @Override
    protected boolean isAutoAddPageBrowseLog() {
        return true; //默认退出页面是否自动添加页面停留时长日志
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are bound before initData because the timer ticks and the medal callback write
        // into them; the bus observers are registered first so list changes are tracked from the
        // start.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honor_show);
        registerLiveBusEvent();
        initView();
        initEvent();
        initData();
        initListener();
    }


    private void initEvent() {
        LiveEventBus
                .get()
                .with(MsgChannels.IM_MESSAGE_TYPE_PLAY_SONG, ImMessageEvent.PlaySong.class)
                .observe(this, new Observer<ImMessageEvent.PlaySong>() { //（IM）点歌时关闭页面
                    @Override
                    public void onChanged(@Nullable ImMessageEvent.PlaySong playSong) {
                        finish();
                    }
                });
    }

    private TextView mGoToMedalBtn;
    private TextView mPointHintTv;
    private TextView mMedalHintTv;
    private TextView mJumpHintTv;

    private void initView() {
        // The view ids come from the com.torrono.kalaok2 R class, not the app's own R.
        mGoToMedalBtn = findViewById(com.torrono.kalaok2.R.id.goToMedalBtn);
        mPointHintTv = findViewById(com.torrono.kalaok2.R.id.pointHintTv);
        mMedalHintTv = findViewById(com.torrono.kalaok2.R.id.medalHintTv);
        mJumpHintTv = findViewById(com.torrono.kalaok2.R.id.jumpHintTv);
    }

    private void initListener() {
        mGoToMedalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown is cancelled first so onFinish cannot start playback after the
                // user has moved on to HonorActivity.
                timer.cancel();
                startActivity(new Intent(NewHonorActivity.this, HonorActivity.class));
                finish();
            }
        });
    }


    private void initData() {
        // Only the first entry of getSongBeans(false) is kept, and it is read only when the total
        // is above zero.
        hasNextSong = HaveSomeListHelper.instance().getTotalNumber() > 0;
        if (hasNextSong) {
            List<SongBean> list = HaveSomeListHelper.instance().getSongBeans(false);
            nextSongBean = list.get(0);
        }
        Intent intent = getIntent();
        if (intent != null) {
            // A launch from start(Context) carries no extras, so songCode becomes null and
            // isSingSong false.
            songCode = intent.getStringExtra(KEY_CURRENT_SONG_CODE);
            isSingSong = intent.getBooleanExtra(KEY_IS_SING_SONG, false);
        }


        timer.start();

        checkNewHonorMedals();
    }

    private void registerLiveBusEvent() {
        /**
         * 备播列表请求返回后
         */
        LiveEventBus
                .get()
                .with(MsgChannels.HAVE_SOME_REQUEST_LIST_DATA, RequestStatus.class)
                .observe(this, new Observer<RequestStatus>() {
                    @Override
                    public void onChanged(@Nullable RequestStatus requestStatus) {
                        // All three backup-list channels funnel into updateNextSong, so a song
                        // added or removed during the countdown changes what plays next.
                        updateNextSong();
                    }
                });
        /**
         * 备播列表添加歌曲
         */
        LiveEventBus
                .get()
                .with(MsgChannels.HAVE_SOME_ADD, SongBean.class)
                .observe(this, new Observer<SongBean>() {
                    @Override
                    public void onChanged(@Nullable SongBean songBean) {
                        updateNextSong();
                    }
                });
        /**
         * 备播列表删除歌曲
         */
        LiveEventBus
                .get()
                .with(MsgChannels.HAVE_SOME_REMOVE, SongBean.class)
                .observe(this, new Observer<SongBean>() {
                    @Override
                    public void onChanged(@Nullable SongBean songBean) {
                        updateNextSong();
                    }
                });
    }

    private void updateNextSong() {
        if (HaveSomeListHelper.instance().getTotalNumber() > 0) {
            hasNextSong = true;
            List<SongBean> list = HaveSomeListHelper.instance().getSongBeans(false);
            nextSongBean = list.get(0);
        } else {
            // nextSongBean keeps its previous value here, but the false flag stops playNextSong
            // from using it.
            hasNextSong = false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's extras are not read; songCode keeps its old value and isSingSong is
        // forced to true, so this round ends in playback.
        setIntent(intent);
        if (timer != null) {
            timer.cancel();
        }
        // Restarts the full 10.5 s countdown from the beginning.
        timer.start();
        isSingSong = true;
        updateNextSong();
        checkNewHonorMedals();
    }

    private void checkNewHonorMedals() { //新荣誉与奖励
        BaseRequest request = new BaseRequest();
        request.setUserid(Config.USER_ID);
        NetHelper.getInstance().checkNewHonorMedals(request, new NetCallback<NewHonorMedalResponse>() {
            @Override
            public void onSuccess(NewHonorMedalResponse resp) {
                // Texts change only for a non-null response with a positive count and a list;
                // otherwise the layout's default text stays.
                if (resp != null && resp.getNewMedalCount() > 0 && resp.getHonorList() != null) {
                    // One medal shows its name; for example, a list of 3 shows the count "3个"
                    // instead.
                    if (resp.getHonorList().size() == 1) {
                        mMedalHintTv.setText("恭喜你获得(" + resp.getHonorList().get(0).getHonorName() + ")的荣誉勋章！");
                    } else {
                        mMedalHintTv.setText("恭喜你获得" + resp.getHonorList().size() + "个荣誉勋章！");
                    }
                    mPointHintTv.setText("奖励的" + resp.getTotalPoint() + "音符已发放到个人账户上！");
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(R.string.request_fail);
            }
        });
    }

    private void playNextSong() { //演唱后播放下一首歌曲，否则直接关闭
        // Every path reaches finish: without singing it simply closes, with a queued song it plays
        // nextSongBean, otherwise it requests recommendations first.
        if (isSingSong) {
            if (hasNextSong) {
                PlayActivity.start(NewHonorActivity.this, PlayActivity.MODE_ACTIVE, TYPE_SIGNED, nextSongBean);
                finish();
            } else {
                guessWhatYouLike();
                finish();
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back takes the same route as the countdown ending, so it skips ahead to the next song
        // rather than only closing.
        timer.cancel();
        playNextSong();
    }


    /**
     * 倒计时结束后自动播放下一首
     */
    CountDownTimer timer = new CountDownTimer(10500, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so a remaining 9480 ms shows 9; the 10500 ms total makes
            // the first display read 10.
            mJumpHintTv.setText((millisUntilFinished / 1000) + getString(R.string.suffix_honor_show_auto_jump_hint));
        }

        @Override
        public void onFinish() {
            // Expiry takes the same route as Back, through playNextSong.
            playNextSong();
        }
    };

    public static void start(Context context, String currentSongCode, boolean isSingSong) {
        // A null context is ignored and no page is started.
        if (context != null) {
            Intent intent = new Intent(context, NewHonorActivity.class);
            intent.putExtra(KEY_CURRENT_SONG_CODE, currentSongCode);
            intent.putExtra(KEY_IS_SING_SONG, isSingSong);
            context.startActivity(intent);
        }
    }

    public static void start(Context context) {
        if (context != null) {
            // Without extras, isSingSong stays false, so expiry only closes the page unless
            // onNewIntent arrives later.
            context.startActivity(new Intent(context, NewHonorActivity.class));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before its reference is dropped, so no tick or finish fires after
        // destruction.
        timer.cancel();
        timer = null;
    }


    private void guessWhatYouLike() {
        GuessWhatYouLikeRequest request = new GuessWhatYouLikeRequest();
        request.setCode(songCode);
        request.setUserid(Config.USER_ID);
        // Asks for five AI-recommended songs related to songCode.
        request.setSize(5);
        request.setAiRecommend(true);
        NetHelper.getInstance().guessWhatYouLike(request, new NetCallback<GuessWhatYouLikeResponse>() {
            @Override
            public void onSuccess(GuessWhatYouLikeResponse response) {
                // On code 0 with a non-empty list, each item is converted to a SongBean. The whole
                // batch is queued in the backup list, and playback starts from the first song's
                // code; any other response closes the page.
                if (response.getCode() == 0 && response.getSongList() != null && response.getSongList().size() > 0) {
                    ArrayList<SongBean> songList = new ArrayList<>();
                    for (int i = 0; i < response.getSongList().size(); i++) {
                        songList.add(response.getSongList().get(i).toSongBean());
                    }
                    if (songList.size() > 0) {
                        HaveSomeListHelper.instance().batchAddSong(songList);//批量添加歌曲到备播列表
                        PlayActivity.start(NewHonorActivity.this, PlayActivity.MODE_ACTIVE, songList.get(0).getCode());
                    }
                } else {
                    finish();
                }
            }

            @Override
            public void onError(String errMsg) {
            }
        });
    }

}
