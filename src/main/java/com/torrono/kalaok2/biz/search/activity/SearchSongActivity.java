/*
 * Runs a D-pad driven song search screen with two fragment containers: a left input panel (pinyin
 * keyboard, singer filter, tag picker or voice input) and a right result panel (recommendations,
 * song list, singer list or empty view). Each container is filled by index from one of two class
 * arrays. Input fragments and the speech listener call the public search methods, which cancel the
 * previous request of the same kind, post to the backend through HttpManager and then either feed
 * the current result fragment or replace it. Shared fields such as recommendSongBean, playerList,
 * searchTextList and the focus flags are read back by the fragments through getters. loadData
 * registers LiveEventBus observers and schedules recognizer init, and the first onResume builds
 * the tabs and loads hot-search data. Key events pass through fixed D-pad rules here first, then
 * through the registered key handlers in a set order.
 */
package com.torrono.kalaok2.biz.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.base.BaseActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.mine.data.DataActivity;
import com.torrono.kalaok2.biz.search.fragment.BandMarkFragment;
import com.torrono.kalaok2.biz.search.fragment.ChooseSingerByPinyinFragment;
import com.torrono.kalaok2.biz.search.fragment.ChooseSongByPinyinFragment;
import com.torrono.kalaok2.biz.search.fragment.ChooseSongByTagFragment;
import com.torrono.kalaok2.biz.search.fragment.EmptyFragment;
import com.torrono.kalaok2.biz.search.fragment.RecommendSingerAndSongFragment;
import com.torrono.kalaok2.biz.search.fragment.SingerListFragment;
import com.torrono.kalaok2.biz.search.fragment.SongListFragment;
import com.torrono.kalaok2.biz.search.widget.WaveView;
import com.torrono.kalaok2.helper.RequestStatus;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.NextLetterRequest;
import com.torrono.kalaok2.net.request.RecommendByIkRequest;
import com.torrono.kalaok2.net.request.SearchPlayerByPinyinRequest;
import com.torrono.kalaok2.net.request.SearchSongByTagRequest;
import com.torrono.kalaok2.net.request.SearchSongMvByPinyinRequest;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.PlayerBean;
import com.torrono.kalaok2.net.respone.RecommendByIkBean;
import com.torrono.kalaok2.net.respone.RecommendListBean;
import com.torrono.kalaok2.widget.FocusInitView;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.tv.lib.newtv.log.NewTvLogUtil;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.config.AppConfig;
import app.config.FavoritesManager;
import app.config.SearchLogReporter;
import app.display.ResourceUtil;
import app.json.GsonUtil;
import app.core.log.Logger;
import app.net.HttpManager;
import app.play.content.LocalPlayManager;
import app.play.content.RecommendLogManager;
import app.prefs.PrefsUtil;
import app.tracklog.TrackLogger;
import app.util.DisposeUtils;
import app.util.StringUtils;
import app.util.Toaster;
import app.voice.VoiceController;
import app.voice.VoiceListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchSongActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Intent extra key for the starting search type. On entry only 1 and 2 are accepted; any other
     * value is normalized to 1 before it becomes a tab index.
     */
    private static final String CHOOSE_SONG_TYPE = "chooseSongType";
    /**
     * Intent extra key copied into needSetFocus, both when the screen is first built and when a
     * new intent arrives.
     */
    private static final String NEED_SET_FOCUS = "needSetFocus";

    @BindView(R.id.focusInitialView)
    public FocusInitView focusInitView;
    @BindView(R.id.iv_voice)
    public ImageView mIvVoice;
    @BindView(R.id.iv_voice_cursor)
    public ImageView mIvVoiceCursor;
    @BindView(R.id.et_choose_song_search_by_voice)
    public EditText mEtSearchSongByVoice;
    @BindView(R.id.cl_choose_song_left)
    public ConstraintLayout mClChooseSongLeft;
    @BindView(R.id.cl_choose_song_by_voice)
    public ConstraintLayout mClChooseSongByVoice;
    @BindView(R.id.fl_choose_song_type)
    public FrameLayout mFlChooseSongType;
    @BindView(R.id.fl_choose_song_result)
    public FrameLayout mFlChooseSongResult;
    @BindView(R.id.tv_mp3)
    public TextView mTvMp3;
    @BindView(R.id.view_mp3)
    public LinearLayout mViewMp3;
    @BindView(R.id.tv_mv)
    public TextView mTvMv;
    @BindView(R.id.view_mv)
    public LinearLayout mViewMv;
    @BindView(R.id.ll_choose_song_tab)
    public LinearLayout mLlChooseSongTab;
    @BindView(R.id.view_mv_line)
    public View mViewMvLine;
    @BindView(R.id.view_mp3_line)
    public View mViewMp3Line;
    @BindView(R.id.tv_search_result)
    public TextView mTvSearchResult;
    @BindView(R.id.btn_go_back_choose_song)
    public Button mBtnGoBackChooseSong;

    @BindView(R.id.ll_selected_song_count)
    public LinearLayout mLlSelectedSongCount;
    @BindView(R.id.tv_selected_song_count)
    public TextView mTvSelectedSongCount;
    @BindView(R.id.view_wave)
    public WaveView mViewWave;
    @BindView(R.id.tv_request_error)
    public TextView mTvRequestError;
    @BindView(R.id.ll_choose_by_phone)
    public LinearLayout mLlChooseByPhone;

    /**
     * Top tab titles, loaded from a string array in initSearchTabs. One tab view is inflated per
     * entry and takes its id from tabViewIds at the same index, so this array may not hold more
     * entries than tabViewIds, which has two.
     */
    public String[] tabNames;
    /**
     * Used as fragment tags for the result container at indexes 0 to 3, matching
     * singerFragmentClasses, so the string array behind it needs at least four entries.
     */
    public String[] subTabNames;
    public int[] tabViewIds;
    /**
     * Obtained in loadData and initialised two seconds later by timerSubscription; every use is
     * guarded by a null check.
     */
    public VoiceController speechRecognizer;
    /**
     * Text from the last voice recognition, possibly with extra "/"-joined variants of its
     * numbers. It is emptied when listening starts, when a tab is switched and when the voice
     * panel opens, so an empty value at end of speech means nothing was recognised.
     */
    public String searchText;
    /**
     * Drives the ten-second voice timeout; startVoiceCountdown disposes the old one before storing
     * a new one.
     */
    public Disposable countdownSubscription;

    /**
     * Ids of in-flight requests, one per search kind. Each search cancels the stored id of its
     * kind before sending, so an older reply cannot overwrite newer results, and onDestroy cancels
     * all four.
     */
    public long voiceSearchRequestId;
    public long singerSearchRequestId;
    public long mvSearchRequestId;
    public long tagSearchRequestId;

    /**
     * The two halves of the mp3-then-mv pinyin search: the mp3 pass stores its reply here and the
     * mv pass compares both to decide which type tabs to show. Both are nulled in onDestroy.
     */
    public BaseListBean<ContentBean> mp3SongBean;
    public BaseListBean<ContentBean> mvSongBean;

    /**
     * Guards the one-time setup in onResume; set by markInitialized before the tabs are built.
     */
    public boolean isInitialized = false;
    /**
     * The two-second delayed recognizer init; disposed in onPause so a pause inside that window
     * cancels the init.
     */
    public Disposable timerSubscription;
    /**
     * Makes only the first switchSongTab call defer its fragment load by 300 ms; it is cleared
     * inside the delayed runnable, not when the delay is scheduled.
     */
    public boolean firstTabChange = true;
    /**
     * Left-panel fragments by index: 0 pinyin song keyboard, 1 the singer filter shown for the
     * singer tab, 2 tag picker, 3 singer pinyin keyboard placed by requestNextLetter.
     * newTabFragment tells this array apart by reference, so its order must match that switch.
     */
    public Class[] pinyinFragmentClasses = {
            ChooseSongByPinyinFragment.class,
            BandMarkFragment.class,
            ChooseSongByTagFragment.class,
            ChooseSingerByPinyinFragment.class
    };
    /**
     * Right-panel fragments by index: 0 recommended singers and songs, 1 song list, 2 singer list,
     * 3 empty view. The search replies pick one of these by number.
     */
    public Class[] singerFragmentClasses = {
            RecommendSingerAndSongFragment.class,
            SongListFragment.class,
            SingerListFragment.class,
            EmptyFragment.class
    };
    /**
     * After any switchSongTab, chooseSongType equals currentTabIndex + 1; showVoiceSearch alone
     * sets it to 4 to mark the voice panel, and dispatchKeyEvent and onNewIntent branch on that
     * value.
     */
    public int currentTabIndex = 0;
    public int chooseSongType = 1;
    /**
     * Singer filter chosen in searchSongsWithFilter; gender and region go into the letter-list
     * bundle, and singerSearchType forms the singer result title.
     */
    public String singerGender = "";
    public String singerRegion = "";
    public String singerSearchType = "";
    /**
     * Current pinyin keyword, re-sent when the mp3 or mv type tab is clicked; cleared on every tab
     * switch and when the default result tab is shown.
     */
    public String pinyinKeyword = "";
    public String searchType = "";
    public String searchRegion = "";
    public String searchKeyword = "";
    /**
     * True while results show the mv type; the mp3 and mv tab clicks test it so a click on the
     * type already shown does nothing.
     */
    public boolean isMvMode = true;
    /**
     * Set true when the singer tab loads and false once any singer search reply arrives; fragments
     * read it through isSubTabSelectedState.
     */
    public boolean isSubTabSelected = true;
    public boolean needSetFocus = false;
    public boolean isVoiceListening = false;
    /**
     * The four hints are copied into searchTextList in this order by initSearchTabs, and the voice
     * panel reads its hint from index 3.
     */
    public String hintPinyinSong = "输入搜索歌曲的拼音首字母";
    public String hintPinyinSinger = "输入搜索歌手的拼音首字母";
    public String hintTag = "请选择你想要的标签(最多四个)";
    public String hintVoice = "说出你想要搜索的歌曲";
    /**
     * Focus memory read by the fragments through the ...State getters. isSingerFocusPending is set
     * when either recommendation list held focus just before the result fragment was replaced;
     * isSongListFocused and isSingerListFocused record that those lists held focus when their
     * content was swapped.
     */
    public boolean isLeftKeyboardFocus = true;
    public boolean isSingerFocusPending = false;
    public boolean isSongListFocused = false;
    public boolean isSingerListFocused = false;
    /**
     * Songs for the result song list. Pinyin, tag and mv/mp3 replies replace the object; the voice
     * reply fills the existing object's list instead.
     */
    public BaseListBean<ContentBean> recommendSongBean = new BaseListBean<>();
    public BaseListBean<PlayerBean> recommendPlayerBean = new BaseListBean<>();
    /**
     * Hot-search recommendations, cleared and refilled only when a reply carries a non-empty list,
     * so an empty reply keeps the previous data.
     */
    public ArrayList<ContentBean> songList = new ArrayList<>();
    public ArrayList<PlayerBean> playerList = new ArrayList<>();
    public ArrayList<String> searchTextList = new ArrayList<>();

    /**
     * Installed by fragments through the setters below; null means none is installed.
     * dispatchKeyToHandlers asks them in a fixed order that differs from the field order: header,
     * recommend, singer, list, tag, voice, pinyin, song tab.
     */
    public HeaderKeyHandler headerKeyHandler;
    public RecommendKeyHandler recommendKeyHandler;
    public ListKeyHandler listKeyHandler;
    public SingerKeyHandler singerKeyHandler;
    public TagKeyHandler tagKeyHandler;
    public VoiceKeyHandler voiceKeyHandler;
    public PinyinKeyHandler pinyinKeyHandler;
    public SongTabKeyHandler songTabKeyHandler;

    /**
     * Every terminal callback clears isVoiceListening and stops the wave animation only if the
     * activity is not destroyed, since a callback can still arrive after teardown.
     */
    public VoiceListener speechListener = new VoiceListener() {
        @Override
        public void onInitError(int errorCode, String msg) {
            Logger.d("SearchSongActivity", "onFlytekInitError : " + msg);
            isVoiceListening = false;
            if (!isDestroyed()) {
                mViewWave.stop();
            }
            cancelCountdownTimer();
        }

        @Override
        public void onBeginOfSpeech() {
            Logger.d("SearchSongActivity", "onFlytekBeginOfSpeech");
        }

        @Override
        public void onEndOfSpeech() {
            Logger.d("SearchSongActivity", "onFlytekEndOfSpeech");
            // Posted through runOnUiThread so the toast runs on the main thread, whatever thread
            // delivers this callback.
            runOnUiThread(() -> {
                if (TextUtils.isEmpty(searchText)) {
                    Toaster.getInstance().show("未检测到声音输入！");
                }
            });
            // Clears the listening state even when a result arrived earlier in the same session;
            // the countdown is cancelled too so it cannot later fire its timeout toast.
            isVoiceListening = false;
            if (!isDestroyed()) {
                mViewWave.stop();
            }
            cancelCountdownTimer();
        }

        @Override
        public void onResult(String msg, String param) {
            Logger.d("SearchSongActivity", "onFlytekSpeechResult : " + msg);
            // Only a non-empty message is trimmed; a null or empty one is passed on as is.
            if (!TextUtils.isEmpty(msg)) {
                msg = msg.trim();
            }
            // Messages with digits get extra spellings so the backend can match either form;
            // messages without digits are used unchanged.
            if (StringUtils.containsDigit(msg)) {
                List<String> numberList = StringUtils.extractNumbers(msg);
                String replacedStr = msg;
                if (numberList.size() != 0) {
                    for (String num : numberList) {
                        // Each string returned by extractNumbers is parsed with Integer.parseInt
                        // and every occurrence is replaced by its toChineseNumber form; a number
                        // too long for an int makes parseInt throw NumberFormatException.
                        replacedStr = replacedStr.replace(num, StringUtils.toChineseNumber(Integer.parseInt(num)));
                    }
                }
                // Joins the forms with "/": the raw text, then the whole-number replacement, then
                // a third part only when replaceDigitsWithChinese gives non-empty text that
                // differs from the raw text. For a raw "love 520" the result has the shape "love
                // 520/<whole-number form>/<digit-wise form>".
                searchText = msg + (!TextUtils.isEmpty(replacedStr) ? "/" + replacedStr : "")
                        + ((!TextUtils.isEmpty(StringUtils.replaceDigitsWithChinese(msg)) && !TextUtils.equals(msg, StringUtils.replaceDigitsWithChinese(msg))) ? "/"
                        + StringUtils.replaceDigitsWithChinese(msg) : "");
            } else {
                searchText = msg;
            }

            // Only searches while the listening flag is still set; if the mic was toggled off or
            // the timeout already fired, the result is dropped.
            if (isVoiceListening) {
                // Falls back to the raw message when searchText is empty, though speechSearchSong
                // itself skips the request whenever searchText is empty.
                speechSearchSong(!TextUtils.isEmpty(searchText) ? searchText : msg);
            }
            isVoiceListening = false;
            if (!isDestroyed()) {
                mViewWave.stop();
            }
        }

        @Override
        public void onError(int errorCode, String msg) {
            Logger.d("SearchSongActivity", "onFlytekSpeechError : " + msg);
            // Unlike onEndOfSpeech, this toast is shown on every error, whether or not text was
            // recognised.
            Toaster.getInstance().show("未检测到声音输入！");
            isVoiceListening = false;
            if (!isDestroyed()) {
                mViewWave.stop();
            }
            cancelCountdownTimer();
        }


        @Override
        public void onVolumeChanged(int volume) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onRecognitionError(int errorCode, String msg) {
            Logger.d("SearchSongActivity", "onFlytekListenError : " + msg);
            isVoiceListening = false;
            if (!isDestroyed()) {
                mViewWave.stop();
            }
            cancelCountdownTimer();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_song;
    }

    @Override
    public String getPageCode2() {
        return "";
    }

    /**
     * Called from the fragments when focus leaves toward the left panel. With the voice panel
     * shown the mic takes focus; otherwise the pinyin keyboard focuses its delete button and the
     * tag picker its last tag, and other fragments are left alone.
     */
    public void navigateChooseSongLeft() {
        if (mClChooseSongByVoice.getVisibility() == View.VISIBLE) {
            mIvVoice.requestFocus();
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_choose_song_type);
            if (fragment instanceof ChooseSongByPinyinFragment) {
                ((ChooseSongByPinyinFragment) fragment).focusDeleteButton();
            } else if (fragment instanceof ChooseSongByTagFragment) {
                ((ChooseSongByTagFragment) fragment).focusLastTag();
            }
        }
    }

    /**
     * Same targets as the left move: mic, pinyin delete button or last tag.
     */
    public void navigateChooseSongUp() {
        if (mClChooseSongByVoice.getVisibility() == View.VISIBLE) {
            mIvVoice.requestFocus();
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_choose_song_type);
            if (fragment instanceof ChooseSongByPinyinFragment) {
                ((ChooseSongByPinyinFragment) fragment).focusDeleteButton();
            } else if (fragment instanceof ChooseSongByTagFragment) {
                ((ChooseSongByTagFragment) fragment).focusLastTag();
            }
        }
    }

    /**
     * Differs from the up and left moves only for the pinyin keyboard, where focus goes into the
     * keys rather than to the delete button.
     */
    public void navigateChooseSongDown() {
        if (mClChooseSongByVoice.getVisibility() == View.VISIBLE) {
            mIvVoice.requestFocus();
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_choose_song_type);
            if (fragment instanceof ChooseSongByPinyinFragment) {
                ((ChooseSongByPinyinFragment) fragment).focusKeyboard();
            } else if (fragment instanceof ChooseSongByTagFragment) {
                ((ChooseSongByTagFragment) fragment).focusLastTag();
            }
        }
    }

    /**
     * Moves focus into the right panel for each result fragment type; a singer list is not handled
     * here and keeps its focus unchanged.
     */
    public void navigateResultRight() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_choose_song_result);
        if (fragment instanceof RecommendSingerAndSongFragment) {
            ((RecommendSingerAndSongFragment) fragment).focusSongList();
        } else if (fragment instanceof SongListFragment) {
            ((SongListFragment) fragment).requestFocusIfHasItems();
        } else if (fragment instanceof EmptyFragment) {
            ((EmptyFragment) fragment).requestListFocus();
        }
    }

    /**
     * Restores focus only when the singer list is shown; it behaves exactly like focusSingerList.
     */
    public void navigateSingerList() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_choose_song_result);
        if (fragment instanceof SingerListFragment) {
            ((SingerListFragment) fragment).restoreFocus();
        }
    }

    public void focusSingerList() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_choose_song_result);
        if (fragment instanceof SingerListFragment) {
            ((SingerListFragment) fragment).restoreFocus();
        }
    }

    /**
     * Sends focus into the singer pinyin keyboard's delete key or the first singer filter item,
     * depending on which left fragment is shown.
     */
    public void navigateChooseSingerPanel() {
        Fragment activeFragment = getSupportFragmentManager().findFragmentById(R.id.fl_choose_song_type);
        if (activeFragment instanceof ChooseSingerByPinyinFragment) {
            ((ChooseSingerByPinyinFragment) activeFragment).requestDeleteFocus();
        } else if (activeFragment instanceof BandMarkFragment) {
            ((BandMarkFragment) activeFragment).requestFirstItemFocus();
        }
    }

    /**
     * Swaps the result panel to the empty view. It returns early when that view is already shown
     * so it is not rebuilt, and records song-list focus first so the empty view can pick it up
     * through isSongListFocusedState.
     */
    public final void showFallbackResult() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_choose_song_result);
        if (fragment instanceof EmptyFragment) {
            return;
        }
        if (fragment instanceof SongListFragment) {
            if (((SongListFragment) fragment).getRecyclerView().hasFocus()) {
                isSongListFocused = true;
            }
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Index 3 of singerFragmentClasses is the empty view, tagged with the fourth sub-tab name.
        transaction.replace(R.id.fl_choose_song_result, getOrCreateFragment(3, singerFragmentClasses), subTabNames[3]);
        transaction.commit();
    }

    /**
     * Cancels first so only one countdown runs even if the mic is started twice.
     */
    public final void startVoiceCountdown() {
        cancelCountdownTimer();
        // Counts down from 10 to 0 seconds; gives up on voice input when it reaches 0.
        countdownSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .map(step -> 10 - step.intValue())
                .take(11L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(secondsRemaining -> {
                    Logger.v(tag, "倒计时--> " + String.valueOf(secondsRemaining));
                    // interval emits 0,1,2,...; map turns step 0 into 10 and step 10 into 0, and
                    // take(11) ends the stream right after that 0, which comes about ten seconds
                    // after start. The timeout acts only at 0 and only if the activity is not
                    // finishing.
                    if (!activity.isFinishing() && secondsRemaining <= 0) {
                        stopVoiceListening();
                        Toaster.getInstance().show("没有检测到麦克风，请重试！");
                        // After the timeout the screen goes back to the default pinyin tab, not
                        // just out of voice listening.
                        resetToDefault();
                    }
                });
    }

    /**
     * Shared by every voice stop path; stopVoiceListening does not cancel the countdown itself, so
     * callers pair the two.
     */
    public final void cancelCountdownTimer() {
        DisposeUtils.disposeAll(countdownSubscription);
    }

    /**
     * Empties searchText before the recognizer starts, so the end-of-speech check reflects only
     * this session.
     */
    public final void clearVoiceInput() {
        searchText = "";
        if (speechRecognizer != null) {
            speechRecognizer.start();
        }
    }

    /**
     * Clears the flag, stops the animation when the activity still exists, and stops the
     * recognizer, in that order.
     */
    public final void stopVoiceListening() {
        isVoiceListening = false;
        if (!isDestroyed()) {
            mViewWave.stop();
        }
        stopSpeechRecognizer();
    }

    public final void stopSpeechRecognizer() {
        if (speechRecognizer != null) {
            speechRecognizer.stop();
        }
    }

    /**
     * Registers the event observers first, so the selected-count label follows add and remove
     * events from the start; then gets the voice controller with speechListener.
     */
    @Override
    public void loadData() {
        registerLiveEvents();
        speechRecognizer = VoiceController.getInstance(this, speechListener);
        // Recognizer init is delayed two seconds and delivered on the main thread; if onPause
        // comes first, the disposal there prevents the init.
        timerSubscription = Observable.timer(2L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> speechRecognizer.init());
    }

    @Override
    public boolean needsAccessLog() {
        return false;
    }

    public boolean isSongListFocusedState() {
        return isSongListFocused;
    }


    public BaseListBean<ContentBean> getRecommendSongs() {
        return recommendSongBean;
    }

    @Override
    public boolean needsWaitStartup() {
        return false;
    }

    /**
     * Returns a new observer on each call so the add and remove channels do not share an instance.
     * A null song is ignored; 100 or more selected shows a fixed string resource, and for 7 songs
     * the label is the selected-count format with 7.
     */
    public final Observer<ContentBean> createSelectedCountObserver() {
        return new Observer<ContentBean>() {
            @Override
            public void onChanged(ContentBean contentBean) {
                if (contentBean == null) {
                    return;
                }
                if (LocalPlayManager.getInstance().getCount() >= 100) {
                    mTvSelectedSongCount.setText(ResourceUtil.getString(R.string.full_padding_mark_100));
                } else {
                    mTvSelectedSongCount.setText(String.format("已点(%s)", LocalPlayManager.getInstance().getCount()));
                }
            }
        };
    }

    public boolean isSubTabSelectedState() {
        return isSubTabSelected;
    }

    public boolean isSingerFocusPendingState() {
        return isSingerFocusPending;
    }

    public boolean isLeftKeyboardFocusState() {
        return isLeftKeyboardFocus;
    }

    public boolean needSetFocusState() {
        return needSetFocus;
    }

    public String getHintSong() {
        return hintPinyinSong;
    }


    public String getSearchRegion() {
        return searchRegion;
    }

    public int getChooseSongType() {
        return chooseSongType;
    }

    public boolean isMvModeState() {
        return isMvMode;
    }

    public String getPinyinKeyword() {
        return pinyinKeyword;
    }


    public ArrayList<PlayerBean> getPlayerBeanList() {
        return playerList;
    }

    public ArrayList<ContentBean> getSongBeanList() {
        return songList;
    }

    public BaseListBean<PlayerBean> getRecommendPlayers() {
        return recommendPlayerBean;
    }

    public String getSearchType() {
        return searchType;
    }

    public ArrayList<String> getSearchTextList() {
        return searchTextList;
    }

    public String getHintSinger() {
        return hintPinyinSinger;
    }

    /**
     * On a relaunch focus is parked on focusInitView first. In voice mode the screen resets to the
     * default tab and the extras are ignored; otherwise type and focus extras are read, an unknown
     * type becomes 1, and the tab is switched without animation.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            focusInitView.setFocusable(true);
            focusInitView.requestFocus();
            isLeftKeyboardFocus = true;
            if (chooseSongType == 4) {
                resetToDefault();
                return;
            }
            // Defaults to 1 here, while initSearchTabs defaults a missing type to 2. An extra of 3
            // is normalized to 1, which selects tab 0.
            chooseSongType = intent.getIntExtra(CHOOSE_SONG_TYPE, 1);
            needSetFocus = intent.getBooleanExtra(NEED_SET_FOCUS, false);
            Logger.i(tag, "onNewIntent,搜索类型是" + chooseSongType);
            Logger.i(tag, "onNewIntent,是否需要控制焦点" + needSetFocus);
            Logger.i(tag, "onNewIntent,左边键盘获取焦点" + isLeftKeyboardFocus);
            if (chooseSongType != 1 && chooseSongType != 2) {
                chooseSongType = 1;
            }
            switchSongTab(chooseSongType - 1, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops everything tied to voice input: the pending init, the timeout and any active
        // listening.
        timerSubscription.dispose();
        cancelCountdownTimer();
        stopVoiceListening();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setup runs only on the first resume; later resumes keep the existing tabs and data.
        if (!isInitialized) {
            markInitialized();
            initSearchTabs();
            initRecommendData();
            bindListeners();
        }
    }

    public boolean isSingerListFocusedState() {
        return isSingerListFocused;
    }

    /**
     * Leaves voice mode and returns to tab 0 with the left keyboard panel, cancelling the timeout
     * and listening first so no voice callback searches after the reset.
     */
    public final void resetToDefault() {
        cancelCountdownTimer();
        stopVoiceListening();
        focusInitView.requestFocusDelayed();
        mLlChooseByPhone.setFocusable(false);
        mLlSelectedSongCount.setFocusable(false);
        // Switching to tab 0 also clears keywords, filters and searchText and reloads both panels.
        switchSongTab(0, true);
        mClChooseSongLeft.setVisibility(View.VISIBLE);
        mClChooseSongByVoice.setVisibility(View.GONE);
        isLeftKeyboardFocus = true;
    }

    /**
     * Logs the page access, marks voice mode with type 4, swaps the left panel for the voice panel
     * and resets the result side to hot-search recommendations.
     */
    public void showVoiceSearch() {
        Logger.v("accessLog", "pageCode = [blkg_search_voice_column], pageType = [" + getPageType() + "]");
        TrackLogger.getInstance().logPageAccess("blkg_search_voice_column", getPageType());
        // The literal is never empty, so only BaseConfig.canStart() decides.
        if (BaseConfig.canStart() && !TextUtils.isEmpty("blkg_search_voice_column")) {
            NewTvLogUtil.getInstance().logUpload(1, "1,blkg_search_voice_column");
        }
        chooseSongType = 4;
        mClChooseSongByVoice.setVisibility(View.VISIBLE);
        mClChooseSongLeft.setVisibility(View.GONE);
        searchText = "";
        mEtSearchSongByVoice.setText(searchText);
        // After initSearchTabs the list holds four entries, and the hot-search reply replaces it
        // only with exactly four, so index 3 is always the voice hint.
        mEtSearchSongByVoice.setHint(searchTextList.size() > 0 ? searchTextList.get(3) : hintVoice);
        showDefaultSearchTab();
    }

    public void initRecommendData() {
        requestHotSearchRecommend();
    }

    /**
     * All three observers are tied to this activity's lifecycle through observe(this, ...).
     */
    public final void registerLiveEvents() {
        LiveEventBus.get().with("HaveSome.requestListData", RequestStatus.class).observe(this, status -> {
            // Only a successful list refresh updates the counter; other statuses leave the label
            // as it is.
            if (RequestStatus.SUCCESS.equals(status)) {
                if (LocalPlayManager.getInstance().getCount() >= 100) {
                    mTvSelectedSongCount.setText(ResourceUtil.getString(R.string.full_padding_mark_100));
                } else {
                    mTvSelectedSongCount.setText(String.format("已点(%s)", LocalPlayManager.getInstance().getCount()));
                }
            }
        });
        // Add and remove each get their own observer instance. Both recompute the count from
        // LocalPlayManager rather than from the posted song.
        LiveEventBus.get().with("HaveSome.add", ContentBean.class).observe(this, createSelectedCountObserver());
        LiveEventBus.get().with("HaveSome.remove", ContentBean.class).observe(this, createSelectedCountObserver());
    }

    /**
     * Loads hot-search singers, songs and hint texts; its request id goes into requestIds rather
     * than one of the per-kind id fields.
     */
    public final void requestHotSearchRecommend() {
        requestIds.add(HttpManager.newPostRequest("blkg/recommend/list-hot-search-recommend")
                .addParam("appCode", BaseConfig.appKey).addParam("pageCode", "blkg_search_song_column")
                .addParam("userId", UserConfig.getUserId()).addParam("orderType", UserConfig.getOrderType())
                .addParam("configCode", AppConfig.getConfigValue("search_song"))
                .enqueue(new ApiCallback<ApiResponse<RecommendListBean>, RecommendListBean>() {
                    @Override
                    public void onApiSuccess(RecommendListBean data) {
                        // A success reply hides any earlier error text and shows the result panel
                        // again, even when data is null.
                        mTvRequestError.setVisibility(View.GONE);
                        mFlChooseSongResult.setVisibility(View.VISIBLE);
                        if (data != null) {
                            List<PlayerBean> players = data.getPlayerList();
                            List<ContentBean> songs = data.getSongList();
                            List<String> searchTexts = data.getSearchTextList();
                            // Recommended players and songs are logged through
                            // RecommendLogManager; onDestroy removes those content lists.
                            if (players != null && players.size() > 0) {
                                playerList.clear();
                                playerList.addAll(players);
                                for (PlayerBean player : players) {
                                    if (player.isRecommend()) {
                                        RecommendLogManager.getInstance().add(player.covertToRecommendLogBean());
                                    }
                                }
                            }
                            if (songs != null && songs.size() > 0) {
                                songList.clear();
                                songList.addAll(songs);
                                for (ContentBean song : songs) {
                                    if (song.isRecommend()) {
                                        RecommendLogManager.getInstance().add(song.covertToRecommendLogBean());
                                    }
                                }
                            }
                            // Needs exactly four hints, one per input mode, to keep the index
                            // layout that showVoiceSearch relies on; any other count keeps the
                            // defaults.
                            if (searchTexts != null && searchTexts.size() == 4) {
                                searchTextList.clear();
                                searchTextList.addAll(searchTexts);
                            }
                            // Posted with a null payload whenever data arrived, even if every list
                            // was empty; listeners re-read through the getters.
                            LiveEventBus.get().with("SearchRecommendDataChanged").post(null);
                        }
                    }

                    @Override
                    public void onError(int errcode, String errmsg) {
                        super.onError(errcode, errmsg);
                        // Each error path shows the same toast, shows the error text and hides the
                        // result panel until a later success.
                        Toaster.getInstance().showResource(R.string.error_tip_request_data);
                        mTvRequestError.setVisibility(View.VISIBLE);
                        mFlChooseSongResult.setVisibility(View.GONE);
                    }
                }));
    }

    public void applySingerFocusPending(boolean pending) {
        isSingerFocusPending = pending;
    }

    public void setSearchKeyword(String keyword) {
        this.searchKeyword = keyword;
    }

    public void setLeftKeyboardFocus(boolean leftKeyboardFocus) {
        this.isLeftKeyboardFocus = leftKeyboardFocus;
    }

    /**
     * Returns the value just assigned.
     */
    public boolean setNeedSetFocus(boolean val) {
        return this.needSetFocus = val;
    }

    public void setMvMode(boolean isMvMode) {
        this.isMvMode = isMvMode;
    }

    public void updateSingerListFocused(boolean isFocused) {
        isSingerListFocused = isFocused;
    }

    /**
     * Picks the first visible target in order: the mv tab when there is a song list, the mp3 tab
     * when there is none, then the phone entry, falling back to the selected-count entry.
     */
    public void focusSongTypeTab(boolean hasSongList) {
        if (mViewMv.getVisibility() == View.VISIBLE && hasSongList) {
            mViewMv.requestFocus();
        } else if (mViewMp3.getVisibility() == View.VISIBLE && !hasSongList) {
            mViewMp3.requestFocus();
        } else if (mLlChooseByPhone.getVisibility() == View.VISIBLE) {
            mLlChooseByPhone.requestFocus();
        } else {
            mLlSelectedSongCount.requestFocus();
        }
    }

    public void updateSongListFocused(boolean isFocused) {
        isSongListFocused = isFocused;
    }

    public void setPinyinKeyword(String keyword) {
        this.pinyinKeyword = keyword;
    }

    public void setSearchTypeAndRegion(String type, String region) {
        this.searchType = type;
        this.searchRegion = region;
    }

    public void setHeaderKeyHandler(HeaderKeyHandler handler) {
        this.headerKeyHandler = handler;
    }

    public void setRecommendKeyHandler(RecommendKeyHandler handler) {
        this.recommendKeyHandler = handler;
    }

    public void setListKeyHandler(ListKeyHandler handler) {
        this.listKeyHandler = handler;
    }

    public void setSingerKeyHandler(SingerKeyHandler handler) {
        this.singerKeyHandler = handler;
    }

    public void setTagKeyHandler(TagKeyHandler handler) {
        this.tagKeyHandler = handler;
    }

    public void setVoiceKeyHandler(VoiceKeyHandler handler) {
        this.voiceKeyHandler = handler;
    }

    public void setPinyinKeyHandler(PinyinKeyHandler handler) {
        this.pinyinKeyHandler = handler;
    }

    public void setSongTabKeyHandler(SongTabKeyHandler handler) {
        this.songTabKeyHandler = handler;
    }

    /**
     * Reports the search and cancels the previous voice request even when nothing is sent. The
     * request carries text, while the field display uses the trimmed searchText; an empty
     * searchText skips the request.
     */
    public void speechSearchSong(String text) {
        SearchLogReporter.reportSearch("blkg_search_song_column", text, "content", "voice");
        Logger.d("SearchSongActivity", "speechSearchSong : " + searchText);
        HttpManager.cancelRequest(voiceSearchRequestId);
        if (!TextUtils.isEmpty(searchText)) {
            searchText = searchText.trim();
            mEtSearchSongByVoice.setText(searchText);
            RecommendByIkRequest request = new RecommendByIkRequest();
            request.setText(text);
            voiceSearchRequestId = HttpManager.newPostRequest("blkg/content/recommend-by-ik").addObject(request)
                    .enqueue(new ApiCallback<ApiResponse<RecommendByIkBean>, RecommendByIkBean>() {
                        @Override
                        public void onApiSuccess(RecommendByIkBean data) {
                            mTvRequestError.setVisibility(View.GONE);
                            mFlChooseSongResult.setVisibility(View.VISIBLE);
                            // Fills the existing recommendSongBean rather than replacing it,
                            // unlike the other searches.
                            recommendSongBean.setDataList(data.getContents());
                            // Stores a flag in the keyboard_mode preferences each time a voice
                            // search succeeds.
                            PrefsUtil.putBoolean("keyboard_mode", "keyboard_mode_for_voice", true);
                            mTvSearchResult.setText("搜索结果");
                            // A non-empty reply goes to the song list, either directly or by
                            // swapping one in; an empty or null list switches to the empty view
                            // unless it is already shown.
                            if (data.getContents() != null && data.getContents().size() != 0) {
                                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_choose_song_result);
                                // An existing song list is refreshed in place with true for the
                                // first argument, and no fragment swap follows.
                                if (fragment instanceof SongListFragment) {
                                    ((SongListFragment) fragment).applyPageData(true, recommendSongBean);
                                    return;
                                }
                                if (fragment instanceof RecommendSingerAndSongFragment) {
                                    RecommendSingerAndSongFragment recommendFragment = (RecommendSingerAndSongFragment) fragment;
                                    // Before the recommendations view is replaced, focus on either
                                    // of its lists is remembered so the new song list can take
                                    // focus.
                                    if (recommendFragment.getSingerRecyclerView().hasFocus()
                                            || recommendFragment.getSongRecyclerView().hasFocus()) {
                                        isSingerFocusPending = true;
                                    }
                                }
                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.fl_choose_song_result,
                                        getOrCreateFragment(1, singerFragmentClasses),
                                        subTabNames[1]);
                                transaction.commit();
                            } else {
                                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_choose_song_result);
                                if (fragment instanceof EmptyFragment) {
                                    return;
                                }
                                if (fragment instanceof SongListFragment
                                        && ((SongListFragment) fragment).getRecyclerView().hasFocus()) {
                                    isSongListFocused = true;
                                }
                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.fl_choose_song_result,
                                        getOrCreateFragment(3, singerFragmentClasses),
                                        subTabNames[3]);
                                transaction.commit();
                            }
                        }

                        @Override
                        public void onError(int errcode, String errmsg) {
                            super.onError(errcode, errmsg);
                            Toaster.getInstance().showResource(R.string.error_tip_request_data);
                            mTvRequestError.setVisibility(View.VISIBLE);
                            mFlChooseSongResult.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Single-type pinyin search used by the mp3 and mv tab clicks. It shares mvSearchRequestId
     * with searchSongMvByPinyin, so starting either cancels a pending request of the other.
     */
    public void searchSongByPinyin(int pageNumber, int pageSize, String type, String pinyin) {
        HttpManager.cancelRequest(mvSearchRequestId);
        SearchSongMvByPinyinRequest request = new SearchSongMvByPinyinRequest();
        request.setPageNumber(pageNumber);
        request.setPageSize(pageSize);
        request.setPinyin(pinyin);
        // With AppConfig.searchResult at 0 types are not split: the request sends an empty type
        // and both type tabs are hidden in the reply.
        if (AppConfig.searchResult == 0) {
            request.setType("");
        } else {
            request.setType(type);
        }
        request.setConfigCode(AppConfig.getConfigValue("search_song_sort"));
        request.setUserId(UserConfig.getUserId());
        request.setPageCode("search");
        request.setPageType("column");
        mvSearchRequestId = HttpManager.newPostRequest("blkg/content/search-by-pinyin").addObject(request)
                .enqueue(new ApiCallback<ApiResponse<BaseListBean<ContentBean>>, BaseListBean<ContentBean>>() {
                    @Override
                    public void onApiSuccess(BaseListBean<ContentBean> data) {
                        mTvRequestError.setVisibility(View.GONE);
                        mFlChooseSongResult.setVisibility(View.VISIBLE);
                        recommendSongBean = data;
                        mTvSearchResult.setText("搜索结果");
                        if (AppConfig.searchResult == 0) {
                            mViewMv.setVisibility(View.GONE);
                            mViewMp3.setVisibility(View.GONE);
                        } else {
                            // Only "mv" selects the mv tab; any other type selects mp3.
                            if ("mv".equals(type)) {
                                mTvMv.setSelected(true);
                                mViewMv.setVisibility(View.VISIBLE);
                                mViewMv.setSelected(true);
                            } else {
                                mTvMp3.setSelected(true);
                                mViewMp3.setVisibility(View.VISIBLE);
                                mViewMp3.setSelected(true);
                            }
                        }
                        List<ContentBean> recommendSongs = data.getDataList();
                        // An empty reply leaves the current result fragment unchanged, unlike the
                        // tag and mv/mp3 searches, which fall back to the empty view.
                        if (recommendSongs != null && recommendSongs.size() > 0) {
                            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_choose_song_result);
                            if (fragment instanceof SongListFragment) {
                                ((SongListFragment) fragment).applyPageData(pageNumber == 1, data);
                                return;
                            }
                            if (fragment instanceof RecommendSingerAndSongFragment) {
                                RecommendSingerAndSongFragment recommendFragment = (RecommendSingerAndSongFragment) fragment;
                                if (recommendFragment.getSingerRecyclerView().hasFocus()
                                        || recommendFragment.getSongRecyclerView().hasFocus()) {
                                    isSingerFocusPending = true;
                                }
                            }
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fl_choose_song_result,
                                    getOrCreateFragment(1, singerFragmentClasses),
                                    subTabNames[1]);
                            transaction.commit();
                        }
                    }

                    @Override
                    public void onError(int errcode, String errmsg) {
                        super.onError(errcode, errmsg);
                        Toaster.getInstance().showResource(R.string.error_tip_request_data);
                        mTvRequestError.setVisibility(View.VISIBLE);
                        mFlChooseSongResult.setVisibility(View.GONE);
                    }
                });
    }

    // Queries the mp3 list first, then the mv list, and shows the type tabs that have results.
    public void searchSongMvByPinyin(int pageNumber, int pageSize, String pinyin, boolean searchMp3) {
        // With searchResult non-zero: the mp3 pass stores mp3SongBean and sends the mv pass. If mv
        // has items the mv tab is shown selected and the mp3 tab shown only if mp3 had items; if
        // only mp3 has items it alone is shown and mv mode is turned off; if neither has items
        // both are hidden and the empty view is shown.
        HttpManager.cancelRequest(mvSearchRequestId);
        SearchSongMvByPinyinRequest request = new SearchSongMvByPinyinRequest();
        request.setPageNumber(pageNumber);
        request.setPageSize(pageSize);
        request.setPinyin(pinyin);
        if (AppConfig.searchResult == 0) {
            request.setType("");
        } else if (searchMp3) {
            request.setType("mp3");
        } else {
            request.setType("mv");
        }
        request.setConfigCode(AppConfig.getConfigValue("search_song_sort"));
        request.setUserId(UserConfig.getUserId());
        request.setPageCode("search");
        request.setPageType("column");
        mvSearchRequestId = HttpManager.newPostRequest("blkg/content/search-by-pinyin").addObject(request)
                .enqueue(new ApiCallback<ApiResponse<BaseListBean<ContentBean>>, BaseListBean<ContentBean>>() {
                    @Override
                    public void onApiSuccess(BaseListBean<ContentBean> data) {
                        mTvRequestError.setVisibility(View.GONE);
                        mFlChooseSongResult.setVisibility(View.VISIBLE);
                        // Set from every reply, including the mp3 pass, before the branches below
                        // decide what is shown.
                        recommendSongBean = data;
                        mTvSearchResult.setText("搜索结果");
                        if (AppConfig.searchResult == 0) {
                            mViewMv.setVisibility(View.GONE);
                            mViewMp3.setVisibility(View.GONE);
                            List<ContentBean> recommendSongs = data.getDataList();
                            if (recommendSongs != null && recommendSongs.size() > 0) {
                                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_choose_song_result);
                                if (fragment instanceof SongListFragment) {
                                    ((SongListFragment) fragment).applyPageData(pageNumber == 1, data);
                                    return;
                                }
                                if (fragment instanceof RecommendSingerAndSongFragment) {
                                    RecommendSingerAndSongFragment recommendFragment = (RecommendSingerAndSongFragment) fragment;
                                    if (recommendFragment.getSingerRecyclerView().hasFocus()
                                            || recommendFragment.getSongRecyclerView().hasFocus()) {
                                        isSingerFocusPending = true;
                                    }
                                }
                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.fl_choose_song_result,
                                        getOrCreateFragment(1, singerFragmentClasses),
                                        subTabNames[1]);
                                transaction.commit();
                            } else {
                                showFallbackResult();
                            }
                        } else if (searchMp3) {
                            if (data != null) {
                                // A null reply keeps any mp3SongBean left from an earlier search.
                                mp3SongBean = data;
                            }
                            searchSongMvByPinyin(pageNumber, pageSize, pinyin, false);
                        } else {
                            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_choose_song_result);
                            if (data != null) {
                                mvSongBean = data;
                            }
                            // mv results win whenever they have items, whatever the mp3 reply
                            // held.
                            if (mvSongBean != null && mvSongBean.getDataList() != null && mvSongBean.getDataList().size() != 0) {
                                mTvMp3.setSelected(false);
                                mViewMp3.setSelected(false);
                                if (mp3SongBean != null && mp3SongBean.getDataList() != null && mp3SongBean.getDataList().size() != 0) {
                                    mViewMp3.setVisibility(View.VISIBLE);
                                } else {
                                    mViewMp3.setVisibility(View.GONE);
                                }
                                mViewMv.setVisibility(View.VISIBLE);
                                mTvMv.setSelected(true);
                                mViewMv.setSelected(true);
                                setMvMode(true);
                                if (fragment instanceof SongListFragment) {
                                    ((SongListFragment) fragment).applyPageData(pageNumber == 1, mvSongBean);
                                    return;
                                }
                                if (fragment instanceof RecommendSingerAndSongFragment) {
                                    RecommendSingerAndSongFragment recommendFragment = (RecommendSingerAndSongFragment) fragment;
                                    if (recommendFragment.getSingerRecyclerView().hasFocus()
                                            || recommendFragment.getSongRecyclerView().hasFocus()) {
                                        isSingerFocusPending = true;
                                    }
                                }
                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.fl_choose_song_result,
                                        getOrCreateFragment(1, singerFragmentClasses),
                                        subTabNames[1]);
                                transaction.commit();
                            } else {
                                mViewMv.setVisibility(View.GONE);
                                mTvMv.setSelected(false);
                                mViewMv.setSelected(false);
                                if (mp3SongBean != null && mp3SongBean.getDataList() != null && mp3SongBean.getDataList().size() != 0) {
                                    mViewMp3.setVisibility(View.VISIBLE);
                                    mTvMp3.setSelected(true);
                                    mViewMp3.setSelected(true);
                                    setMvMode(false);
                                    if (fragment instanceof SongListFragment) {
                                        ((SongListFragment) fragment).applyPageData(pageNumber == 1, mp3SongBean);
                                    } else {
                                        if (fragment instanceof RecommendSingerAndSongFragment) {
                                            RecommendSingerAndSongFragment recommendFragment = (RecommendSingerAndSongFragment) fragment;
                                            if (recommendFragment.getSingerRecyclerView().hasFocus()
                                                    || recommendFragment.getSongRecyclerView().hasFocus()) {
                                                isSingerFocusPending = true;
                                            }
                                        }
                                        // A newly created song list is given the mp3 data through
                                        // recommendSongBean, which the mv reply set above.
                                        recommendSongBean = mp3SongBean;
                                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                        transaction.replace(R.id.fl_choose_song_result,
                                                getOrCreateFragment(1, singerFragmentClasses),
                                                subTabNames[1]);
                                        transaction.commit();
                                    }
                                } else {
                                    mViewMp3.setVisibility(View.GONE);
                                    mTvMp3.setSelected(false);
                                    mViewMp3.setSelected(false);
                                    // Both passes were empty, so both type tabs are hidden and
                                    // unselected before the empty view replaces the list.
                                    showFallbackResult();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int errcode, String errmsg) {
                        super.onError(errcode, errmsg);
                        Toaster.getInstance().showResource(R.string.error_tip_request_data);
                        mTvRequestError.setVisibility(View.VISIBLE);
                        mFlChooseSongResult.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Tag search; the report joins the tag ids and sort type with a comma. The type is always
     * empty, so results are never split into mp3 and mv here.
     */
    public void searchSongByTag(int number, int size, String tagFilteredIds, String sortType) {
        SearchLogReporter.reportSearch("blkg_search_song_column", tagFilteredIds + "," + sortType, "content", "tag");
        HttpManager.cancelRequest(tagSearchRequestId);
        SearchSongByTagRequest request = new SearchSongByTagRequest();

        request.setPageNumber(number);
        request.setPageSize(size);
        request.setType("");
        request.setConfigCode(AppConfig.getConfigValue("search_song_sort"));
        request.setTagCodes(tagFilteredIds);
        request.setModuleTagCode(sortType);
        tagSearchRequestId = HttpManager.newPostRequest("blkg/content/search-by-tag").addObject(request).
                enqueue(new ApiCallback<ApiResponse<BaseListBean<ContentBean>>, BaseListBean<ContentBean>>() {
                    @Override
                    public void onApiSuccess(BaseListBean<ContentBean> data) {
                        mTvRequestError.setVisibility(View.GONE);
                        mFlChooseSongResult.setVisibility(View.VISIBLE);
                        recommendSongBean = data;
                        mTvSearchResult.setText("搜索结果");

                        List<ContentBean> recommendSongs = data.getDataList();
                        // Unlike the single-type pinyin search, an empty or null list here
                        // switches to the empty view.
                        if (recommendSongs != null && !recommendSongs.isEmpty()) {
                            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_choose_song_result);
                            if (fragment instanceof SongListFragment) {
                                ((SongListFragment) fragment).applyPageData(number == 1, data);
                                return;
                            }
                            if (fragment instanceof RecommendSingerAndSongFragment) {
                                RecommendSingerAndSongFragment recommendFragment = (RecommendSingerAndSongFragment) fragment;
                                if (recommendFragment.getSingerRecyclerView().hasFocus()
                                        || recommendFragment.getSongRecyclerView().hasFocus()) {
                                    isSingerFocusPending = true;
                                }
                            }
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fl_choose_song_result,
                                    getOrCreateFragment(1, singerFragmentClasses),
                                    subTabNames[1]);
                            transaction.commit();
                        } else {
                            showFallbackResult();
                        }
                    }

                    @Override
                    public void onError(int errcode, String errmsg) {
                        super.onError(errcode, errmsg);
                        Toaster.getInstance().showResource(R.string.error_tip_request_data);
                        mTvRequestError.setVisibility(View.VISIBLE);
                        mFlChooseSongResult.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * Singer search; only a non-empty pinyin is reported, so filter-only searches are not logged.
     */
    public void searchSingerByPinyin(int number, int size, String type, String region, String pinyin) {
        if (!TextUtils.isEmpty(pinyin)) {
            SearchLogReporter.reportSearch("blkg_search_song_column", pinyin, "content", "tag");
        }
        HttpManager.cancelRequest(singerSearchRequestId);
        // With gender and region both empty the extra JSON holds only singer_type; each non-empty
        // filter adds singer_gender or singer_area.
        HashMap<String, String> extra = new HashMap<>(2);
        extra.put("singer_type", "singer");
        if (!TextUtils.isEmpty(type)) {
            extra.put("singer_gender", type);
        }
        if (!TextUtils.isEmpty(region)) {
            extra.put("singer_area", region);
        }
        SearchPlayerByPinyinRequest request = new SearchPlayerByPinyinRequest();
        request.setUserId(UserConfig.getUserId());
        request.setConfigCode(AppConfig.getConfigValue("search_singer_sort"));
        request.setName("");
        request.setPinyin(pinyin);
        request.setExtra(GsonUtil.toJson(extra));
        request.setPageNumber(number);
        request.setPageSize(size);
        request.setPageCode("search");
        request.setPageType("column");
        singerSearchRequestId = HttpManager.newPostRequest("blkg/creator/search").addObject(request).
                enqueue(new ApiCallback<ApiResponse<BaseListBean<PlayerBean>>, BaseListBean<PlayerBean>>() {
                    @Override
                    public void onApiSuccess(BaseListBean<PlayerBean> data) {
                        mTvRequestError.setVisibility(View.GONE);
                        mFlChooseSongResult.setVisibility(View.VISIBLE);
                        // With no keyword the title is the hot label followed by the filter name;
                        // with one it is the filter name followed by the result label.
                        mTvSearchResult.setText(
                                TextUtils.isEmpty(searchKeyword) ? "热门" + singerSearchType
                                        : singerSearchType + "搜索结果");
                        isSubTabSelected = false;
                        recommendPlayerBean = data;
                        // A null list changes only the title and flags; a non-null empty list is
                        // still passed to or shown by the singer list.
                        if (data.getDataList() != null) {
                            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_choose_song_result);
                            if (fragment instanceof SingerListFragment) {
                                SingerListFragment singerFragment = (SingerListFragment) fragment;
                                if (singerFragment.getRecyclerView().hasFocus()) {
                                    isSingerListFocused = true;
                                }
                                // An existing singer list gets the data directly; otherwise a new
                                // one is swapped in, and the data stays available through
                                // getRecommendPlayers.
                                singerFragment.onSingerListLoaded(data);
                            } else {
                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.fl_choose_song_result,
                                        getOrCreateFragment(2, singerFragmentClasses),
                                        subTabNames[2]);
                                transaction.commit();
                            }
                        }
                    }

                    @Override
                    public void onError(int errcode, String errmsg) {
                        super.onError(errcode, errmsg);
                        Toaster.getInstance().showResource(R.string.error_tip_request_data);
                        mTvRequestError.setVisibility(View.VISIBLE);
                        mFlChooseSongResult.setVisibility(View.GONE);
                    }

                });
    }

    /**
     * Stores the filter and clears the keyword. Focus moves to the singer tab when asked,
     * otherwise to focusInitView.
     */
    public void searchSongsWithFilter(String gender, String region, String order,
                                      boolean sendNextLetterRequest, boolean switchTab2Singer) {
        singerGender = gender;
        singerRegion = region;
        singerSearchType = order;
        searchKeyword = "";
        if (switchTab2Singer) {
            mLlChooseSongTab.getChildAt(1).requestFocus();
        } else {
            focusInitView.requestFocusDelayed();
        }
        if (sendNextLetterRequest) {
            // Loads page 1 of up to 102 singers with an empty pinyin, then asks which next letters
            // exist for the same filter.
            searchSingerByPinyin(1, 102, gender, region, "");
            requestNextLetter(gender, region, "");
        }
    }

    /**
     * Fetches the letters still available for the filter and pinyin prefix; its id goes into
     * requestIds, so it is not cancelled by a newer call.
     */
    public void requestNextLetter(String type, String region, String pinyin) {
        HashMap<String, String> extra = new HashMap<>(2);
        extra.put("singer_type", "singer");
        if (!TextUtils.isEmpty(type)) {
            extra.put("singer_gender", type);
        }
        if (!TextUtils.isEmpty(region)) {
            extra.put("singer_area", region);
        }
        NextLetterRequest object = new NextLetterRequest();
        object.setPinyinPrefix(pinyin);
        object.setExtra(GsonUtil.toJson(extra));
        requestIds.add(HttpManager.newPostRequest("gsg/creator/get-next-available-character").addObject(object).
                enqueue(new ApiCallback<ApiResponse<ArrayList<String>>,
                        ArrayList<String>>() {
                    @Override
                    public void onApiSuccess(ArrayList<String> data) {
                        Fragment activeFragment = getSupportFragmentManager().findFragmentById(R.id.fl_choose_song_type);
                        // If the singer keyboard is already shown it only updates its letters;
                        // otherwise a new one is created with the filter and letters as arguments.
                        if (activeFragment instanceof ChooseSingerByPinyinFragment) {
                            ((ChooseSingerByPinyinFragment) activeFragment).updateLetterSelection(data);
                        } else {
                            // Only a null list stops here; ArrayList.toString gives brackets even
                            // for an empty list.
                            if (data == null || TextUtils.isEmpty(data.toString())) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("singerType", singerGender);
                            bundle.putString("singerRegion", singerRegion);
                            bundle.putStringArrayList("letterList", data);
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            // Index 3 of pinyinFragmentClasses is the singer pinyin keyboard,
                            // tagged "searchSingerByPinyin".
                            transaction.replace(R.id.fl_choose_song_type,
                                    createTabFragment(3, pinyinFragmentClasses, bundle),
                                    "searchSingerByPinyin");
                            transaction.commit();
                        }
                    }

                    @Override
                    public void onError(int errcode, String errmsg) {
                        super.onError(errcode, errmsg);
                        Fragment activeFragment = getSupportFragmentManager().findFragmentById(R.id.fl_choose_song_type);
                        // On error the keyboard is still shown or updated, with a null or empty
                        // letter list, so the left panel never stays without a singer keyboard.
                        if (activeFragment instanceof ChooseSingerByPinyinFragment) {
                            ((ChooseSingerByPinyinFragment) activeFragment).updateLetterSelection(null);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("singerType", singerGender);
                            bundle.putString("singerRegion", singerRegion);
                            bundle.putStringArrayList("letterList", new ArrayList<>());
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fl_choose_song_type,
                                    createTabFragment(3, pinyinFragmentClasses, bundle),
                                    "searchSingerByPinyin");
                            transaction.commit();
                        }
                    }
                }));
    }

    /**
     * Wires the fixed views once from onResume; the tab views get their own listeners in
     * initSearchTabs.
     */
    public final void bindListeners() {
        mLlSelectedSongCount.setOnClickListener(this);
        mLlChooseByPhone.setOnClickListener(this);
        mIvVoice.setOnClickListener(this);
        mBtnGoBackChooseSong.setOnClickListener(this);
        mViewMv.setOnClickListener(this);
        mViewMp3.setOnClickListener(this);
        mIvVoice.setOnFocusChangeListener(this);
        mViewMv.setOnFocusChangeListener(this);
        mViewMp3.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id across the views wired in bindListeners.
        switch (view.getId()) {
            case R.id.ll_selected_song_count:
                TrackLogger.getInstance().logButtonSimple("blkg_search_point_button", "button");
                DataActivity.start(this, "haveSome");
                break;
            case R.id.iv_voice:
                // Each mic click toggles listening. Starting shows the wave, starts the ten-second
                // timeout, clears searchText and starts the recognizer; stopping cancels the
                // timeout and stops listening.
                isVoiceListening = !isVoiceListening;
                if (isVoiceListening) {
                    mViewWave.setVisibility(View.VISIBLE);
                    mViewWave.start();
                    startVoiceCountdown();
                    clearVoiceInput();
                } else {
                    cancelCountdownTimer();
                    stopVoiceListening();
                }
                break;
            case R.id.btn_go_back_choose_song:
                resetToDefault();
                break;
            case R.id.ll_choose_by_phone:
                TrackLogger.getInstance().logButtonSimple("blkg_search_qr_button", "button");
                OkboxActivity.start(this);
                break;
            case R.id.view_mp3:
                // Clicking mp3 while mp3 is already shown does nothing. On tab 0 it re-runs the
                // pinyin search for page 1 with 24 items; on other tabs only the mode flag flips.
                if (!isMvMode) {
                    return;
                }
                if (currentTabIndex == 0) {
                    searchSongByPinyin(1, 24, "mp3", pinyinKeyword);
                    mTvMv.setSelected(false);
                    mTvMp3.setSelected(true);
                }
                isMvMode = false;
                break;
            case R.id.view_mv:
                if (isMvMode) {
                    return;
                }
                // Mirror of the mp3 case for the mv type.
                if (currentTabIndex == 0) {
                    searchSongByPinyin(1, 24, "mv", pinyinKeyword);
                    mTvMv.setSelected(true);
                    mTvMp3.setSelected(false);
                }
                isMvMode = true;
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the recognizer, cancels all four per-kind searches and drops the mp3 and mv
        // replies and the recommendation log lists.
        super.onDestroy();
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        HttpManager.cancelRequest(mvSearchRequestId);
        HttpManager.cancelRequest(singerSearchRequestId);
        HttpManager.cancelRequest(tagSearchRequestId);
        HttpManager.cancelRequest(voiceSearchRequestId);
        if (mp3SongBean != null) {
            mp3SongBean = null;
        }
        if (mvSongBean != null) {
            mvSongBean = null;
        }
        RecommendLogManager.getInstance().removeContentLists();
    }

    /**
     * Marks setup done and asks the favorites and play-list managers for their lists with false.
     */
    public final void markInitialized() {
        isInitialized = true;
        FavoritesManager.getInstance().getFavorites(false);
        LocalPlayManager.getInstance().getPlayList(false);
    }

    /**
     * Opens the pinyin search type without focus control.
     */
    public static void launch(Context context) {
        launchWithType(context, 1);
    }

    public static void launchWithType(Context context, int chooseSongType) {
        launchWithFocus(context, chooseSongType, false);
    }

    /**
     * A null context does nothing. Both extras are always written, so the defaults used when
     * reading them apply only to intents built elsewhere.
     */
    public static void launchWithFocus(Context context, int chooseSongType, boolean needSetFocus) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SearchSongActivity.class);
        intent.putExtra(CHOOSE_SONG_TYPE, chooseSongType);
        intent.putExtra(NEED_SET_FOCUS, needSetFocus);
        context.startActivity(intent);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Each entry shows its focus marker (mic cursor or type-tab underline) only while it holds
        // focus.
        switch (view.getId()) {
            case R.id.iv_voice:
                mIvVoiceCursor.setVisibility(!hasFocus ? View.GONE : View.VISIBLE);
                break;
            case R.id.view_mp3:
                mViewMp3Line.setVisibility(!hasFocus ? View.GONE : View.VISIBLE);
                break;
            case R.id.view_mv:
                mViewMvLine.setVisibility(!hasFocus ? View.GONE : View.VISIBLE);
                break;
        }

    }

    /**
     * Resets the result side to hot-search recommendations: title, hidden type tabs, mv mode and
     * cleared keyword and filters, then a new recommendations fragment.
     */
    public void showDefaultSearchTab() {
        mTvSearchResult.setText("热搜推荐");
        mViewMv.setVisibility(View.GONE);
        mViewMp3.setVisibility(View.GONE);
        isMvMode = true;
        pinyinKeyword = "";
        searchType = "";
        searchRegion = "";
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_choose_song_result, getOrCreateFragment(0,
                singerFragmentClasses), subTabNames[1]);
        transaction.commit();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Down from the phone or count entry goes into the result panel. The event is consumed for
        // each result fragment type handled here, even when the search type has no target below.
        if ((mLlChooseByPhone.hasFocus() || mLlSelectedSongCount.hasFocus()) && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_choose_song_result);
            if (fragment instanceof RecommendSingerAndSongFragment) {
                RecommendSingerAndSongFragment recommendFragment = (RecommendSingerAndSongFragment) fragment;
                // Types 1 and 4 aim at the singer list, type 3 at the song list, and type 2 moves
                // nothing.
                switch (chooseSongType) {
                    case 1:
                    case 4:
                        recommendFragment.focusSingerIfHasData();
                        break;
                    case 3:
                        recommendFragment.focusSongIfHasData();
                        break;
                }
                return true;
            } else if (fragment instanceof SongListFragment) {
                ((SongListFragment) fragment).requestFocusIfHasItems();
                return true;
            } else if (fragment instanceof SingerListFragment) {
                ((SingerListFragment) fragment).restoreFocus();
                return true;
            }
        }
        // Left from the count entry goes to the phone entry when it is visible; in voice mode the
        // key is swallowed so focus stays in the top row.
        if (mLlSelectedSongCount.hasFocus() && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (mLlChooseByPhone.getVisibility() == View.VISIBLE) {
                mLlChooseByPhone.requestFocus();
                return true;
            }
            if (chooseSongType == 4) {
                return true;
            }
        }
        // In voice mode left from the phone entry is swallowed too.
        if (mLlChooseByPhone.hasFocus() && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (chooseSongType == 4) {
                return true;
            }
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_choose_song_type);
        // Down from the tab strip with the singer filter shown jumps straight to its first item.
        if ((mLlChooseSongTab.hasFocus() && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && fragment instanceof BandMarkFragment)) {
            BandMarkFragment bandFragment = (BandMarkFragment) fragment;
            bandFragment.requestFirstItemFocus();
            return true;
        }
        // Right from the mic or back button enters the result panel; a singer list is not handled
        // and falls through to the handlers.
        if ((mIvVoice.hasFocus() || mBtnGoBackChooseSong.hasFocus()) && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            Fragment recommendFragment = getSupportFragmentManager().findFragmentById(R.id.fl_choose_song_result);
            if (recommendFragment instanceof RecommendSingerAndSongFragment) {
                ((RecommendSingerAndSongFragment) recommendFragment).focusSongList();
                return true;
            } else if (recommendFragment instanceof SongListFragment) {
                ((SongListFragment) recommendFragment).requestFocusIfHasItems();
                return true;
            } else if (recommendFragment instanceof EmptyFragment) {
                ((EmptyFragment) recommendFragment).requestListFocus();
                return true;
            }
        }
        // Only events not handled above reach the fragment handlers.
        return dispatchKeyToHandlers(event);
    }

    /**
     * Asks each installed handler in turn; the first to return true consumes the event, and later
     * handlers never see it.
     */
    public final boolean dispatchKeyToHandlers(KeyEvent event) {
        if (headerKeyHandler != null && headerKeyHandler.handleKey(event)) {
            return true;
        }
        if (recommendKeyHandler != null && recommendKeyHandler.handleKey(event)) {
            return true;
        }
        if (singerKeyHandler != null && singerKeyHandler.handleKey(event)) {
            return true;
        }
        if (listKeyHandler != null && listKeyHandler.handleKey(event)) {
            return true;
        }
        if (tagKeyHandler != null && tagKeyHandler.handleKey(event)) {
            return true;
        }
        if (voiceKeyHandler != null && voiceKeyHandler.handleKey(event)) {
            return true;
        }
        if (pinyinKeyHandler != null && pinyinKeyHandler.handleKey(event)) {
            return true;
        }
        if (songTabKeyHandler != null && songTabKeyHandler.handleKey(event)) {
            return true;
        }
        // Calls BaseActivity's dispatchKeyEvent, not this class's override, so this does not loop
        // back into the rules above.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Builds the screen once: default hints, type from the intent, selected count label, one tab
     * view per title, then the first tab switch and phone entry visibility.
     */
    public final void initSearchTabs() {
        searchTextList.clear();
        searchTextList.add(hintPinyinSong);
        searchTextList.add(hintPinyinSinger);
        searchTextList.add(hintTag);
        searchTextList.add(hintVoice);
        if (getIntent() != null) {
            // A missing extra defaults to 2 here; any value other than 1 or 2 becomes 1, so 4
            // opens tab 0.
            chooseSongType = getIntent().getIntExtra(CHOOSE_SONG_TYPE, 2);
            if (chooseSongType != 1 && chooseSongType != 2) {
                chooseSongType = 1;
            }
            currentTabIndex = chooseSongType - 1;
            needSetFocus = getIntent().getBooleanExtra(NEED_SET_FOCUS, false);
            Logger.i(tag, "onCreate,搜索类型是" + chooseSongType);
            Logger.i(tag, "onCreate,是否需要控制焦点" + needSetFocus);
            Logger.i(tag, "onCreate,左边键盘获取焦点" + isLeftKeyboardFocus);
        }
        if (LocalPlayManager.getInstance().getCount() >= 100) {
            mTvSelectedSongCount.setText(ResourceUtil.getString(R.string.full_padding_mark_100));
        } else {
            mTvSelectedSongCount.setText(String.format("已点(%s)", LocalPlayManager.getInstance().getCount()));
        }
        tabNames = ResourceUtil.getStringArray(R.array.choose_song_tabs);
        subTabNames = ResourceUtil.getStringArray(R.array.search_song_tabs);
        // Only two tab ids exist, which bounds how many titles the loop below can serve.
        tabViewIds = new int[]{R.id.choose_pinyin_type, R.id.choose_song_type};
        for (int i = 0; i < tabNames.length; i++) {
            View view = View.inflate(this, R.layout.item_choose_song_tab, null);
            TextView textView = view.findViewById(R.id.tv_tab_title);
            textView.setText(tabNames[i]);
            textView.setBackgroundResource(i == 0 ? R.drawable.bg_tabs_normal_tab_left :
                    R.drawable.bg_tabs_normal_tab_right);
            view.setFocusable(true);
            view.setId(tabViewIds[i]);
            // Up on a tab points to itself, so the up key keeps focus on the tab strip.
            view.setNextFocusUpId(tabViewIds[i]);
            // The right target of the second tab is recomputed each time it gains focus, because
            // the visibility of the mv tab and the phone entry changes with each search.
            view.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus && view.getId() == tabViewIds[1]) {
                    if (mViewMv.getVisibility() == View.VISIBLE) {
                        view.setNextFocusRightId(R.id.tv_mv);
                    } else if (mLlChooseByPhone.getVisibility() == View.VISIBLE) {
                        view.setNextFocusRightId(R.id.ll_choose_by_phone);
                    } else {
                        view.setNextFocusRightId(R.id.ll_selected_song_count);
                    }
                }
            });
            view.setTag(i);
            view.setOnClickListener(v -> {
                Integer index = (Integer) v.getTag();
                // Clicking the current tab does nothing; otherwise the left keyboard focus flag is
                // cleared and the tab switches with animation.
                if (index == currentTabIndex) {
                    return;
                }
                isLeftKeyboardFocus = false;
                switchSongTab(index, true);
            });
            // Tab width and height come from dimension resources, with a small left margin on
            // every tab after the first.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px184),
                    ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px50));
            if (i > 0) {
                layoutParams.leftMargin = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px2);
            }
            mLlChooseSongTab.addView(view, layoutParams);
        }
        // The first switch defers loading the fragments by 300 ms through firstTabChange.
        switchSongTab(currentTabIndex, false);
        // The phone entry is shown only when AppConfig.qr is set.
        mLlChooseByPhone.setVisibility(!AppConfig.qr ? View.GONE : View.VISIBLE);
    }

    /**
     * Logs the tab button, moves the selected state, derives chooseSongType, loads both panels and
     * resets the shared search state. Index 1 gives chooseSongType 2.
     */
    public void switchSongTab(Integer tabIndex, boolean useAnimation) {
        switch (tabIndex) {
            case 0:
                TrackLogger.getInstance().logButtonSimple("blkg_search_pinyin_button", "button");
                break;
            case 1:
                TrackLogger.getInstance().logButtonSimple("blkg_search_singer_button", "button");
                break;
            case 2:
                TrackLogger.getInstance().logButtonSimple("blkg_search_tag_button", "button");
                break;
        }
        // The old tab is deselected before currentTabIndex changes, so both indexes must be valid
        // children of the tab strip.
        mLlChooseSongTab.getChildAt(currentTabIndex).setSelected(false);
        currentTabIndex = tabIndex;
        chooseSongType = currentTabIndex + 1;
        View view = mLlChooseSongTab.getChildAt(currentTabIndex);
        view.setSelected(true);
        // The first load waits 300 ms on the tab strip's message queue; later switches load at
        // once.
        if (firstTabChange) {
            mLlChooseSongTab.postDelayed(() -> {
                loadChooseSongTab(tabIndex, useAnimation);
                firstTabChange = false;
            }, 300L);
        } else {
            loadChooseSongTab(tabIndex, useAnimation);
        }
        // Clears the type tabs, mode, keywords, filters and voice text, so results from the
        // previous tab are not reused.
        mTvSearchResult.setText("热搜推荐");
        mLlSelectedSongCount.setFocusable(true);
        mLlChooseByPhone.setFocusable(true);
        mViewMv.setVisibility(View.GONE);
        mViewMp3.setVisibility(View.GONE);
        mTvMv.setSelected(false);
        mTvMp3.setSelected(false);
        mViewMv.setSelected(false);
        mViewMp3.setSelected(false);
        isMvMode = true;
        pinyinKeyword = "";
        searchType = "";
        searchRegion = "";
        singerGender = "";
        singerRegion = "";
        searchText = "";
        // The right target of the second tab is set here too, to the phone entry if visible,
        // otherwise the count entry.
        if (view.getId() == tabViewIds[1]) {
            if (mLlChooseByPhone.getVisibility() == View.VISIBLE) {
                view.setNextFocusRightId(R.id.ll_choose_by_phone);
            } else {
                view.setNextFocusRightId(R.id.ll_selected_song_count);
            }
        }
    }

    /**
     * Replaces the left panel with the tab's input fragment and the right panel with a matching
     * result fragment.
     */
    public final void loadChooseSongTab(Integer tabIndex, boolean useAnimation) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_choose_song_type,
                getOrCreateFragment(tabIndex, pinyinFragmentClasses), tabNames[tabIndex]);
        transaction.commit();
        // The singer tab opens a singer list and marks the sub-tab selected; every other tab opens
        // recommendations.
        if (tabIndex == 1) {
            isSubTabSelected = true;
            FragmentTransaction resultTransaction = getSupportFragmentManager().beginTransaction();
            resultTransaction.replace(R.id.fl_choose_song_result, getOrCreateFragment(2, singerFragmentClasses), subTabNames[2]);
            resultTransaction.commit();
        } else {
            FragmentTransaction resultTransaction = getSupportFragmentManager().beginTransaction();
            resultTransaction.replace(R.id.fl_choose_song_result, getOrCreateFragment(0, singerFragmentClasses), subTabNames[0]);
            resultTransaction.commit();
        }
    }

    /**
     * Fragment.instantiate builds a new instance by reflection on every call, so nothing is reused
     * and any earlier fragment state is lost on replace.
     */
    public final Fragment getOrCreateFragment(Integer fragmentIndex, Class[] fragmentClasses) {
        Fragment fragment = Fragment.instantiate(this, fragmentClasses[fragmentIndex].getName());
        if (fragment != null) {
            return fragment;
        }
        return newTabFragment(fragmentIndex, fragmentClasses);
    }

    /**
     * Same as getOrCreateFragment, but the bundle is passed as the new fragment's arguments.
     */
    public final Fragment createTabFragment(Integer fragmentIndex, Class[] fragmentClasses, Bundle bundle) {
        Fragment fragment = Fragment.instantiate(this, fragmentClasses[fragmentIndex].getName(), bundle);
        if (fragment != null) {
            return fragment;
        }
        newTabFragment(fragmentIndex, fragmentClasses).setArguments(bundle);
        return newTabFragment(fragmentIndex, fragmentClasses);
    }

    /**
     * Chooses by index and by whether the array is the pinyinFragmentClasses field itself,
     * compared by reference; any other array yields right-panel fragments. An index outside 0 to 3
     * yields a pinyin keyboard.
     */
    public final Fragment newTabFragment(Integer fragmentIndex, Class[] fragmentClasses) {
        switch (fragmentIndex) {
            case 0:
                Fragment backFragment;
                if (pinyinFragmentClasses == fragmentClasses) {
                    backFragment = new ChooseSongByPinyinFragment();
                } else {
                    backFragment = new RecommendSingerAndSongFragment();
                }
                return backFragment;
            case 1:
                Fragment firstFragment;
                if (pinyinFragmentClasses == fragmentClasses) {
                    firstFragment = new BandMarkFragment();
                } else {
                    firstFragment = new SongListFragment();
                }
                return firstFragment;
            case 2:
                Fragment secondFragment;
                if (pinyinFragmentClasses == fragmentClasses) {
                    secondFragment = new ChooseSongByTagFragment();
                } else {
                    secondFragment = new SingerListFragment();
                }
                return secondFragment;
            case 3:
                Fragment thirdFragment;
                if (pinyinFragmentClasses == fragmentClasses) {
                    thirdFragment = new ChooseSingerByPinyinFragment();
                } else {
                    thirdFragment = new EmptyFragment();
                }
                return thirdFragment;
            default:
                return new ChooseSongByPinyinFragment();
        }
    }

    /**
     * Each key handler returns true to consume the event; this one is asked first.
     */
    public interface HeaderKeyHandler {
        boolean handleKey(KeyEvent event);
    }

    /**
     * Asked second, after the header handler.
     */
    public interface RecommendKeyHandler {
        boolean handleKey(KeyEvent event);
    }

    /**
     * Asked fourth, after the singer handler.
     */
    public interface ListKeyHandler {
        boolean handleKey(KeyEvent event);
    }

    /**
     * Asked third, before the list handler.
     */
    public interface SingerKeyHandler {
        boolean handleKey(KeyEvent event);
    }

    /**
     * Asked fifth, after the list handler.
     */
    public interface TagKeyHandler {
        boolean handleKey(KeyEvent event);
    }

    /**
     * Asked sixth, after the tag handler.
     */
    public interface VoiceKeyHandler {
        boolean handleKey(KeyEvent event);
    }

    /**
     * Asked seventh, after the voice handler.
     */
    public interface PinyinKeyHandler {
        boolean handleKey(KeyEvent event);
    }

    /**
     * Asked last before the event falls back to BaseActivity.
     */
    public interface SongTabKeyHandler {
        boolean handleKey(KeyEvent event);
    }

}
