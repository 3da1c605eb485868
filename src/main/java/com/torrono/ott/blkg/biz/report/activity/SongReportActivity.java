/*
 * Shows the result screen after a song is sung: the song's score, combo count and level, the
 * singer's rank, the share of singers they beat, and a leaderboard. The caller passes the song,
 * score, combo and the next queued song as intent extras through start. initData reads those
 * extras and then sends two requests: one fills the report views, and the other sets haveHonor,
 * which decides whether leaving the screen opens the honor screen instead of a song. Focusing the
 * "next" row starts a countdown that ends in playNextSong. Events from the queue refresh the
 * next-song label, and an incoming play-song message closes the screen.
 */
package com.torrono.ott.blkg.biz.report.activity;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseActivity;
import com.torrono.ott.blkg.bean.SongReportBean;
import com.torrono.ott.blkg.biz.honor.NewHonorActivity;
import com.torrono.ott.blkg.biz.play.activity.PlayActivity;
import com.torrono.ott.blkg.biz.report.adapter.SongRankAdapter;
import com.torrono.ott.blkg.biz.report.dialog.ShareReportDialog;
import com.torrono.kalaok2.im.event.ImMessageEvent;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.common.help.HaveSomeListHelper;
import com.torrono.ott.blkg.common.help.RequestStatus;
import com.torrono.ott.blkg.utils.ResourcesUtils;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.ott.blkg.common.event.MsgChannels;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.BaseRequest;
import com.torrono.tv.lib.core.net.request.GetReportRequest;
import com.torrono.tv.lib.core.net.request.GuessWhatYouLikeRequest;
import com.torrono.tv.lib.core.net.response.GetReportResponse;
import com.torrono.tv.lib.core.net.response.GuessWhatYouLikeResponse;
import com.torrono.tv.lib.core.net.response.HaveNewHonorResponse;
import com.torrono.tv.lib.core.net.response.SongBean;
import com.torrono.tv.lib.core.net.response.SongRankBean;
import com.dralerio.helper.Log;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 报告
 */
public class SongReportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * User ids longer than this many characters are masked on the podium as their first four
     * characters, three asterisks and their last four characters.
     */
    private static final int MIN_ID_LENGTH = 8;

    private TextView mTvSongName;
    private TextView mTvSongLevel;
    private TextView mTvLevelExplain;
    private ImageView mIvLevel;
    private TextView mTvSongScore;
    private TextView mTvSongCombo;
    private TextView mTvSongRank;
    private TextView mTvSongBeat;
    private TextView mTvSingCount;
    private LinearLayout mLlNext;
    private TextView mTvNextSongName;
    private Button mBtnSingAgain, mBtnShare;
    /**
     * Built lazily on the first share click and cleared in onNewIntent, so a new song gets a fresh
     * dialog.
     */
    private ShareReportDialog mShareDialog;
    private TextView mTvPersonNameFirst, mTvPersonScoreFirst, mTvPersonNameSecond, mTvPersonScoreSecond, mTvPersonNameThird,
            mTvPersonScoreThird;
    private RecyclerView mRvSongRink;
    private TextView mTvNext;
    /**
     * Replaced with a new instance on every successful report response, so rows from an earlier
     * report never stay behind.
     */
    private SongRankAdapter mAdapter;
    /**
     * Overwritten from the intent in initData; its code becomes songCode and is reused by the
     * replay, honor and share paths.
     */
    private SongBean currentSongBean = new SongBean();
    /**
     * Read only when hasNextSong is true; both fields are refreshed from the queue by
     * updateNextSong whenever a queue event arrives.
     */
    private SongBean nextSongBean = new SongBean();
    private boolean hasNextSong = false;
    /**
     * Backing list handed to the adapter; it holds the server ranking, plus the user's own entry
     * when they rank ninth or lower.
     */
    private ArrayList<SongRankBean> mFreeSongList = new ArrayList<>();
    private String songCode = "";
    /**
     * Ten level entries in ascending order, so an index from the score tiers maps straight to a
     * level, its explanation and its badge.
     */
    private ArrayList<SongReportBean> songReportList = new ArrayList<>();
    /**
     * Stays false until the honor request answers with "Y", so a click that arrives before the
     * response goes straight to a song.
     */
    private boolean haveHonor = false;

    /**
     * Score on a 0–100 scale; it picks the level tier and is sent to the server with the report
     * request.
     */
    private double mSongScore = 0;
    private int mSongCombo = 0;

    public static final String KEY_CURRENT_SONG_BEAN = "key_current_song_bean";
    public static final String KEY_HAS_NEXT_SONG = "key_has_next_song";
    public static final String KEY_NEXT_SONG_BEAN = "key_next_song_bean";
    public static final String KEY_SONG_SCORE = "key_song_score";
    public static final String KEY_SONG_COMBO = "key_song_combo";
    public static final String TYPE_SIGNED = "type_signed";

    @Override
    public String getPageCode() {
        return "v63_mp_report_column";
    }

    @Override
    protected boolean isAutoAddPageAccessLog() {
        return true;
    }

    @Override
    protected boolean isAutoAddPageBrowseLog() {
        return true;
    }

    /**
     * initView must run before initData, because initData writes to mTvNextSongName and the report
     * callback fills the other views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_report);
        registerLiveBusEvent();
        initView();
        initEvent();
        initData();
        initListener();
    }

    /**
     * setIntent makes initData read the new extras instead of the original ones, and dropping the
     * dialog stops the share screen from showing the previous song's numbers.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mShareDialog = null;
        initData();
    }

    /**
     * All three queue events lead to the same refresh. The observers are bound to this activity's
     * lifecycle, so they stop when it is destroyed.
     */
    private void registerLiveBusEvent() {
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_REQUEST_LIST_DATA, RequestStatus.class).observe(this, new Observer<RequestStatus>() {
            @Override
            public void onChanged(@Nullable RequestStatus status) {
                updateNextSong();
            }
        });
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_ADD, SongBean.class).observe(this, new Observer<SongBean>() {
            @Override
            public void onChanged(@Nullable SongBean event) {
                updateNextSong();
            }
        });
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_REMOVE, SongBean.class).observe(this, new Observer<SongBean>() {
            @Override
            public void onChanged(@Nullable SongBean event) {
                updateNextSong();
            }
        });
    }

    /**
     * Takes the first song of the queue as the next song. An empty queue clears hasNextSong, so
     * playNextSong falls back to recommendations.
     */
    private void updateNextSong() {
        if (HaveSomeListHelper.instance().getTotalNumber() > 0) {
            nextSongBean = HaveSomeListHelper.instance().getSongBeans(false).get(0);
            hasNextSong = true;
            mTvNextSongName.setText(nextSongBean.getName() + "-" + nextSongBean.getPlayer());
        } else {
            hasNextSong = false;
            mTvNextSongName.setText(R.string.have_no_song);
        }
    }

    /**
     * A play-song message from the IM channel closes the report, so it does not stay open under
     * the new playback.
     */
    private void initEvent() {
        LiveEventBus.get().with(MsgChannels.IM_MESSAGE_TYPE_PLAY_SONG, ImMessageEvent.PlaySong.class).observe(this,
                new Observer<ImMessageEvent.PlaySong>() {
                    @Override
                    public void onChanged(@Nullable ImMessageEvent.PlaySong playSong) {
                        finish();
                    }
                });
    }

    private void initView() {
        mTvSongName = findViewById(R.id.tv_song_name);
        mTvSongLevel = findViewById(R.id.tv_song_level);
        mTvLevelExplain = findViewById(R.id.tv_level_explain);
        mIvLevel = findViewById(R.id.iv_level);
        mTvSongScore = findViewById(R.id.tv_song_score);
        mTvSongCombo = findViewById(R.id.tv_song_combo);
        mTvSongRank = findViewById(R.id.tv_song_rank);
        mTvSongBeat = findViewById(R.id.tv_song_beat);
        mTvSingCount = findViewById(R.id.tv_sing_count);
        mLlNext = findViewById(R.id.ll_next);
        mTvNext = findViewById(R.id.tv_next);
        mTvNextSongName = findViewById(R.id.tv_next_song_name);
        mBtnSingAgain = findViewById(R.id.btn_sing_again);
        mBtnShare = findViewById(R.id.btn_share);
        mTvPersonNameFirst = findViewById(R.id.tv_person_name_first);
        mTvPersonScoreFirst = findViewById(R.id.tv_person_score_first);
        mTvPersonNameSecond = findViewById(R.id.tv_person_name_second);
        mTvPersonScoreSecond = findViewById(R.id.tv_person_score_second);
        mTvPersonNameThird = findViewById(R.id.tv_person_name_third);
        mTvPersonScoreThird = findViewById(R.id.tv_person_score_third);
        mRvSongRink = findViewById(R.id.rv_song_rink);
        // Item animations are turned off, so rows are not animated when a new adapter replaces the
        // old one.
        mRvSongRink.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mAdapter = new SongRankAdapter(this);
        mAdapter.setHasStableIds(true);
        mRvSongRink.setItemAnimator(null);
        mRvSongRink.setAdapter(mAdapter);
    }

    //根据分值分10个等级（E、D、C、B、A、S、SS、SSS、R、SR)
    private void initData() {
        SongReportBean e = new SongReportBean(R.string.report_level_e, R.string.report_level_explain_e, R.drawable.ic_score_e);
        SongReportBean d = new SongReportBean(R.string.report_level_d, R.string.report_level_explain_d, R.drawable.ic_score_d);
        SongReportBean c = new SongReportBean(R.string.report_level_c, R.string.report_level_explain_c, R.drawable.ic_score_c);
        SongReportBean b = new SongReportBean(R.string.report_level_b, R.string.report_level_explain_b, R.drawable.ic_score_b);
        SongReportBean a = new SongReportBean(R.string.report_level_a, R.string.report_level_explain_a, R.drawable.ic_score_a);
        SongReportBean s = new SongReportBean(R.string.report_level_s, R.string.report_level_explain_s, R.drawable.ic_score_s);
        SongReportBean ss = new SongReportBean(R.string.report_level_ss, R.string.report_level_explain_ss, R.drawable.ic_score_ss);
        SongReportBean sss = new SongReportBean(R.string.report_level_sss, R.string.report_level_explain_sss, R.drawable.ic_score_sss);
        SongReportBean r = new SongReportBean(R.string.report_level_r, R.string.report_level_explain_r, R.drawable.ic_score_r);
        SongReportBean sr = new SongReportBean(R.string.report_level_sr, R.string.report_level_explain_sr, R.drawable.ic_score_sr);
        // Clearing keeps the list at exactly ten entries when onNewIntent runs initData again.
        songReportList.clear();
        songReportList.add(e);
        songReportList.add(d);
        songReportList.add(c);
        songReportList.add(b);
        songReportList.add(a);
        songReportList.add(s);
        songReportList.add(ss);
        songReportList.add(sss);
        songReportList.add(r);
        songReportList.add(sr);
        Intent intent = getIntent();
        if (intent != null) {
            currentSongBean = (SongBean) intent.getSerializableExtra(KEY_CURRENT_SONG_BEAN);
            hasNextSong = intent.getBooleanExtra(KEY_HAS_NEXT_SONG, false);
            nextSongBean = (SongBean) intent.getSerializableExtra(KEY_NEXT_SONG_BEAN);
            // songCode has to be set here, before requestSongReport and checkHaveNewHonor run,
            // because the report request sends it to the server.
            songCode = currentSongBean.getCode();
            mTvNextSongName.setText(hasNextSong ? nextSongBean.getName() + "-" + nextSongBean.getPlayer() :
                    getString(R.string.have_no_song));
            mSongScore = intent.getDoubleExtra(KEY_SONG_SCORE, 0);//分值，百分制
            mSongCombo = intent.getIntExtra(KEY_SONG_COMBO, 0);//连击数
        }
        //获取报告
        requestSongReport();
        //查询是否有新头衔
        checkHaveNewHonor();
    }

    /**
     * A null context returns without doing anything. The two SongBean extras are stored as
     * Serializable and read back in initData with getSerializableExtra.
     */
    public static void start(Context context, SongBean currentSongBean, boolean hasNextSong, SongBean nextSongBean,
                             double songScore, int songCombo) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SongReportActivity.class);
        intent.putExtra(KEY_CURRENT_SONG_BEAN, currentSongBean);
        intent.putExtra(KEY_HAS_NEXT_SONG, hasNextSong);
        intent.putExtra(KEY_NEXT_SONG_BEAN, nextSongBean);
        intent.putExtra(KEY_SONG_SCORE, songScore);
        intent.putExtra(KEY_SONG_COMBO, songCombo);
        context.startActivity(intent);
    }

    //检查是否有新头衔
    private void checkHaveNewHonor() {
        // Sends only the user id. An empty or missing flag counts as no honor, and any value other
        // than "Y" also leaves haveHonor false.
        BaseRequest request = new BaseRequest();
        request.setUserid(Config.USER_ID);
        NetHelper.getInstance().checkHaveNewHonor(request, new NetCallback<HaveNewHonorResponse>() {
            @Override
            public void onSuccess(HaveNewHonorResponse response) {
                if (!TextUtils.isEmpty(response.getHasNewHonor())) {
                    haveHonor = "Y".equals(response.getHasNewHonor());
                } else {
                    haveHonor = false;
                }
            }

            @Override
            public void onError(String message) {
                haveHonor = false;
                ToastUtil.showToast(R.string.request_fail);
            }
        });
    }

    //请求报告
    private void requestSongReport() {
        // The request carries the user id, the song code and the score. Every view is filled in
        // the success callback, so the screen stays blank until the server answers, and on error
        // only a toast is shown.
        GetReportRequest request = new GetReportRequest();
        request.setUserid(Config.USER_ID);
        request.setCode(songCode);
        request.setScore(mSongScore);
        NetHelper.getInstance().requestSongReport(request, new NetCallback<GetReportResponse>() {
            @Override
            public void onSuccess(GetReportResponse response) {
                if (response == null) {
                    return;
                }
                mTvSongName.setText("《" + currentSongBean.getName() + "》");
                mTvSongScore.setText(formatScore(mSongScore));
                mTvSongCombo.setText("Combo X " + mSongCombo);
                // The rank is shown as the raw number from the response, for example "12".
                mTvSongRank.setText(response.getUserSongRank() + "");
                mTvSongBeat.setText("");
                // The beat text stays empty when nobody is counted. Rank 1 is always shown as
                // 100%. Otherwise the value is (total − rank) / total, so with 8 singers and rank
                // 3 this gives 5/8 = 0.625, which is shown as "62.50%".
                if (response.getTotalPeopleNum() > 0) {
                    if (response.getUserSongRank() == 1) {
                        mTvSongBeat.setText("100%");
                    } else {
                        //击败的百分比
                        float f = (response.getTotalPeopleNum() - response.getUserSongRank()) / (float) response.getTotalPeopleNum();
                        mTvSongBeat.setText(formatScore(f * 100) + "%");
                    }
                }
                // Displays the total number of people who have sung this song.
                mTvSingCount.setText("已有" + response.getTotalPeopleNum() + "人唱过这首歌");
                // 根据分值分10个等级（E、D、C、B、A、S、SS、SSS、R、SR)
                if (mSongScore >= 0 && mSongScore < 55) {
                    // Tier bounds are upper-exclusive: 54.9 gives index 0 (E), 55 gives 1 (D),
                    // 95.9 gives 8 (R), and 96 up to 100 gives 9 (SR). A score below 0 or above
                    // 100 matches no branch and leaves the level views unchanged.
                    setReportUi(0);
                } else if (mSongScore < 60) {
                    setReportUi(1);
                } else if (mSongScore < 66) {
                    setReportUi(2);
                } else if (mSongScore < 72) {
                    setReportUi(3);
                } else if (mSongScore < 78) {
                    setReportUi(4);
                } else if (mSongScore < 83) {
                    setReportUi(5);
                } else if (mSongScore < 88) {
                    setReportUi(6);
                } else if (mSongScore < 92) {
                    setReportUi(7);
                } else if (mSongScore < 96) {
                    setReportUi(8);
                } else if (mSongScore <= 100) {
                    setReportUi(9);
                }
                // The podium is cleared first, so slots that the new ranking does not fill do not
                // keep names from an earlier report.
                mTvPersonNameFirst.setText("");
                mTvPersonScoreFirst.setText("");
                mTvPersonNameSecond.setText("");
                mTvPersonScoreSecond.setText("");
                mTvPersonNameThird.setText("");
                mTvPersonScoreThird.setText("");
                mAdapter = new SongRankAdapter(SongReportActivity.this);
                mAdapter.setHasStableIds(true);
                mRvSongRink.setAdapter(mAdapter);
                ArrayList<SongRankBean> songRankList = response.getSongRank();
                if (songRankList == null) {
                    return;
                }
                // Only a list of three or more entries fills the podium and the adapter. Two or
                // one entries fill only the matching podium slots, and the list view stays
                // empty.
                if (songRankList.size() > 2) {
                    // Masking example: a 10-character id "1234567890" becomes "1234***7890". An id
                    // of eight characters or fewer is shown in full.
                    mTvPersonNameFirst.setText(songRankList.get(0).getUserid().length() > MIN_ID_LENGTH ? songRankList.get(0)
                            .getUserid().substring(0, 4) + "***" + songRankList.get(0).getUserid().substring(songRankList.get
                            (0).getUserid().length() - 4, songRankList.get(0).getUserid().length()) : songRankList.get(0)
                            .getUserid());
                    // Scores carry two decimals and the 分 suffix, so 87.5 becomes "87.50分".
                    mTvPersonScoreFirst.setText(formatScore(songRankList.get(0).getScore()) + "分");
                    mTvPersonNameSecond.setText(songRankList.get(1).getUserid().length() > MIN_ID_LENGTH ? songRankList.get(1)
                            .getUserid().substring(0, 4) + "***" + songRankList.get(1).getUserid().substring(songRankList.get
                            (1).getUserid().length() - 4, songRankList.get(1).getUserid().length()) : songRankList.get(1)
                            .getUserid());
                    mTvPersonScoreSecond.setText(formatScore(songRankList.get(1).getScore()) + "分");
                    mTvPersonNameThird.setText(songRankList.get(2).getUserid().length() > MIN_ID_LENGTH ? songRankList.get(2)
                            .getUserid().substring(0, 4) + "***" + songRankList.get(2).getUserid().substring(songRankList.get
                            (2).getUserid().length() - 4, songRankList.get(2).getUserid().length()) : songRankList.get(2)
                            .getUserid());
                    mTvPersonScoreThird.setText(formatScore(songRankList.get(2).getScore()) + "分");
                    mFreeSongList.clear();
                    mFreeSongList.addAll(songRankList);
                    // When the user ranks ninth or lower, a row with their own id, score and rank
                    // is added after the server list. For rank 12, an entry with rankIndex 12 is
                    // appended.
                    if (response.getUserSongRank() >= 9) {
                        SongRankBean songRankBean = new SongRankBean();
                        songRankBean.setUserid(Config.USER_ID);
                        songRankBean.setScore(mSongScore);
                        songRankBean.setRankIndex(response.getUserSongRank());
                        mFreeSongList.add(songRankBean);
                    }
                    // The adapter gets the user's rank and score before the rows, so the rank info
                    // is already set when the list is bound.
                    mAdapter.setUserRankInfo(response.getUserSongRank(), mSongScore);
                    mAdapter.setDataList(mFreeSongList);
                } else if (songRankList.size() > 1) {
                    mTvPersonNameFirst.setText(songRankList.get(0).getUserid().length() > MIN_ID_LENGTH ? songRankList.get(0)
                            .getUserid().substring(0, 4) + "***" + songRankList.get(0).getUserid().substring(songRankList.get
                            (0).getUserid().length() - 4, songRankList.get(0).getUserid().length()) : songRankList.get(0)
                            .getUserid());
                    mTvPersonScoreFirst.setText(formatScore(songRankList.get(0).getScore()) + "分");
                    mTvPersonNameSecond.setText(songRankList.get(1).getUserid().length() > MIN_ID_LENGTH ? songRankList.get(1)
                            .getUserid().substring(0, 4) + "***" + songRankList.get(1).getUserid().substring(songRankList.get
                            (1).getUserid().length() - 4, songRankList.get(1).getUserid().length()) : songRankList.get(1)
                            .getUserid());
                    mTvPersonScoreSecond.setText(formatScore(songRankList.get(1).getScore()) + "分");
                } else if (songRankList.size() > 0) {
                    mTvPersonNameFirst.setText(songRankList.get(0).getUserid().length() > MIN_ID_LENGTH ? songRankList.get(0)
                            .getUserid().substring(0, 4) + "***" + songRankList.get(0).getUserid().substring(songRankList.get
                            (0).getUserid().length() - 4, songRankList.get(0).getUserid().length()) : songRankList.get(0)
                            .getUserid());
                    mTvPersonScoreFirst.setText(formatScore(songRankList.get(0).getScore()) + "分");
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(R.string.request_fail);
            }
        });
    }

    /**
     * 保留2个小数点
     */
    private String formatScore(double score) {
        // BigDecimal(double) takes the exact binary value and then rounds half-up to two places,
        // so 87.5 gives "87.50". A value whose binary form lies just below a half, such as 2.675,
        // rounds down to "2.67".
        return new BigDecimal(score).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    //设置等级UI
    private void setReportUi(int position) {
        // position must be 0–9, matching the ten entries that initData adds to songReportList.
        mTvSongLevel.setText(songReportList.get(position).getReportLevel());
        mTvLevelExplain.setText(songReportList.get(position).getReportLevelExplain());
        mIvLevel.setBackgroundResource(songReportList.get(position).getDrawableId());
    }

    @Override
    protected void onFocusChanged(View oldFocus, View newFocus) {
        // Only the next-song row swaps its colours, to dark text on focus and white text
        // otherwise, whichever view gains focus.
        mTvNext.setTextColor(ResourcesUtils.getColor(newFocus.getId() == R.id.ll_next ? R.color.color_FF262311 : R
                .color.white));
        mTvNextSongName.setTextColor(ResourcesUtils.getColor(newFocus.getId() == R.id.ll_next ? R.color
                .black_translucent_50 : R.color.white_translucent_50));
    }

    private void initListener() {
        mLlNext.setOnClickListener(this);
        mBtnSingAgain.setOnClickListener(this);
        mBtnShare.setOnClickListener(this);
        // The countdown runs only while the next-song row has focus. Losing focus cancels it and
        // restores the plain label.
        mLlNext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    timer.start();
                } else {
                    timer.cancel();
                    mTvNext.setText("下一首");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                // The share dialog receives the score and combo as strings, together with whatever
                // beat text the report callback has shown so far.
                AppLogHelper.addButtonLog("v63_mp_report_share_button");
                // The dialog is built once per song. The score, combo and beat text captured at the
                // first click are reused on every later show for that song.
                if (mShareDialog == null) {
                    mShareDialog = new ShareReportDialog(SongReportActivity.this, songCode, currentSongBean.getName(),
                            mSongCombo + "", mSongScore + "", mTvSongBeat.getText().toString());
                }
                mShareDialog.show();
                break;
            // Replay queues the current song again through addAndTopSong. If a new honor is
            // pending, the honor screen opens instead of PlayActivity, and both paths close this
            // screen.
            case R.id.btn_sing_again:
                AppLogHelper.addButtonLog("v63_mp_report_replay_button");
                //重唱
                HaveSomeListHelper.instance().addAndTopSong(currentSongBean);
                //判断用户是否有新称号
                if (haveHonor) {
                    NewHonorActivity.start(this, currentSongBean.getCode(), true);
                    finish();
                } else {
                    PlayActivity.start(this, PlayActivity.MODE_ACTIVE, TYPE_SIGNED, currentSongBean);
                    finish();
                }
                break;
            case R.id.ll_next:
                AppLogHelper.addButtonLog("v63_mp_report_next_button");
                // The timer is cancelled first, so a manual click and the countdown's onFinish do
                // not both start playback.
                timer.cancel();
                playNextSong();
                break;
            default:
                break;
        }
    }

    /**
     * Order of precedence: a pending honor first, then the queued next song, and otherwise a
     * recommendation request. A focus-driven countdown and a click both end here.
     */
    private void playNextSong() {
        //判断用户是否有新称号
        if (haveHonor) {
            NewHonorActivity.start(this, currentSongBean.getCode(), true);
            finish();
        } else {
            //播放获取到的下一首歌
            if (hasNextSong) {
                PlayActivity.start(this, PlayActivity.MODE_ACTIVE, TYPE_SIGNED, nextSongBean);
                finish();
            } else {
                // When there is no next song, playback depends on the recommendation response that
                // guessWhatYouLike handles.
                Log.i("SongReportActivity", "--guessWhatYouLike--");
                guessWhatYouLike();
                finish();
            }
        }
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the countdown on pause keeps it from starting playback while the screen is in
        // the background.
        timer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        timer = null;
    }

    //下一首倒计时
    CountDownTimer timer = new CountDownTimer(15500, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvNext.setText("下一首" + "(" + millisUntilFinished / 1000 + "S)");
        }

        @Override
        public void onFinish() {
            mTvNext.setText("下一首" + "(" + 0 + "S)");
            playNextSong();
        }
    };

    /**
     * Asks for five recommendations related to the current song. Each one is converted to a
     * SongBean, the whole batch is added to the queue, and playback starts with the first song's
     * code. A non-zero code or an empty list closes the screen, and an error does nothing.
     */
    private void guessWhatYouLike() {
        GuessWhatYouLikeRequest request = new GuessWhatYouLikeRequest();
        request.setCode(songCode);
        request.setUserid(Config.USER_ID);
        request.setSize(5);
        request.setAiRecommend(true);
        NetHelper.getInstance().guessWhatYouLike(request, new NetCallback<GuessWhatYouLikeResponse>() {
            @Override
            public void onSuccess(GuessWhatYouLikeResponse response) {
                if (response.getCode() == 0 && response.getSongList() != null && response.getSongList().size() > 0) {
                    ArrayList<SongBean> songList = new ArrayList<>();
                    for (int i = 0; i < response.getSongList().size(); i++) {
                        songList.add(response.getSongList().get(i).toSongBean());
                    }
                    if (songList.size() > 0) {
                        HaveSomeListHelper.instance().batchAddSong(songList);
                        PlayActivity.start(SongReportActivity.this, PlayActivity.MODE_ACTIVE, songList.get(0).getCode());
                    }
                } else {
                    finish();
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }
}
