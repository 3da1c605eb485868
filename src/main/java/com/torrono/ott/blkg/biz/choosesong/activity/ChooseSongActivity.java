/*
 * Runs a TV song-picking screen where the user builds a search string with an on-screen full
 * keyboard or a nine-key keyboard and the D-pad, and the results replace a recommended singer
 * strip and a song list. Each change to mEtSearchSong is routed by chooseSongType to a pinyin song
 * search, a pinyin singer search or an appointment-song search. The tag tab instead shows a
 * fragment, and searchSongByTag is the public entry point for tag searches. Recommended singers,
 * songs and hint texts are fetched once at creation and cached in fields, so resetSearch can
 * restore them whenever the text or tag is cleared. Searches are held as RxJava Disposables that
 * are replaced on each request and disposed on reset and destroy, and the right D-pad key is
 * swallowed while one is active. LiveEventBus channels keep the rows' selected and favourite marks
 * and the 已点 counter in step with two shared list helpers.
 */
package com.torrono.ott.blkg.biz.choosesong.activity;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseActivity;
import com.torrono.ott.blkg.base.BaseRecyclerAdapter;
import com.torrono.ott.blkg.bean.KeyboardBean;
import com.torrono.ott.blkg.biz.choosesong.adapter.AppointmentSongListAdapter;
import com.torrono.ott.blkg.biz.choosesong.adapter.ChooseSongListAdapter;
import com.torrono.ott.blkg.biz.choosesong.adapter.ChooseSongRecommendSingerAdapter;
import com.torrono.ott.blkg.biz.choosesong.adapter.ChooseSongSearchSingerAdapter;
import com.torrono.ott.blkg.biz.choosesong.adapter.NineKeyboardAdapter;
import com.torrono.ott.blkg.biz.choosesong.adapter.TotalKeyboardAdapter;
import com.torrono.ott.blkg.biz.choosesong.fragment.ChooseSongByTagFragment;
import com.torrono.ott.blkg.biz.detail.activity.DetailActivity;
import com.torrono.ott.blkg.biz.main.MainActivity;
import com.torrono.ott.blkg.biz.okbox.OkboxActivity;
import com.torrono.ott.blkg.biz.personal.activity.PersonActivity;
import com.torrono.ott.blkg.biz.play.activity.PlayActivity;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.common.help.HaveSomeListHelper;
import com.torrono.ott.blkg.common.help.RequestStatus;
import com.torrono.ott.blkg.common.help.SongFavoritesListHelper;
import com.torrono.ott.blkg.enums.FavoritesTypeEnum;
import com.torrono.ott.blkg.utils.ResourcesUtils;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.ott.blkg.views.CenterFocusRecyclerView;
import com.torrono.ott.blkg.common.event.MsgChannels;
import com.torrono.qrcode.zxing.encode.CodeCreator;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.AppointmentSongRequest;
import com.torrono.tv.lib.core.net.request.GetAppointmentSongListRequest;
import com.torrono.tv.lib.core.net.request.GetRecommendSingerRequest;
import com.torrono.tv.lib.core.net.request.GetRecommendSongRequest;
import com.torrono.tv.lib.core.net.request.MarkBean;
import com.torrono.tv.lib.core.net.request.SearchPlayerByPinyinRequest;
import com.torrono.tv.lib.core.net.request.SearchSongByAppointmentRequest;
import com.torrono.tv.lib.core.net.request.SearchSongByPinyinRequest;
import com.torrono.tv.lib.core.net.request.SearchSongByTagRequest;
import com.torrono.tv.lib.core.net.response.AppointmentSongResponse;
import com.torrono.tv.lib.core.net.response.GetRecommendSingerResponse;
import com.torrono.tv.lib.core.net.response.GetRecommendSongResponse;
import com.torrono.tv.lib.core.net.response.PlayerBean;
import com.torrono.tv.lib.core.net.response.SearchSingerByPinyinResponse;
import com.torrono.tv.lib.core.net.response.SearchSongByPinyinResponse;
import com.torrono.tv.lib.core.net.response.SongBean;
import com.torrono.tv.lib.core.net.response.beans.PbBean;
import com.torrono.tv.lib.core.net.response.epg.Group;
import com.torrono.tv.lib.core.net.response.epg.Metadata;
import com.torrono.tv.lib.log.utils.SPUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the song list's item listener, so row clicks and the add/remove buttons for the
 * selected list and for favourites arrive in the four callbacks near the end of the class.
 */
public class ChooseSongActivity extends BaseActivity implements View.OnClickListener, ChooseSongListAdapter.OnItemClickListener {

    // private FrameLayout
    private FrameLayout mFlChooseSongByTag;
    /**
     * Hidden, together with every keyboard button, by updateLeftUi while the tag tab is active.
     */
    private FrameLayout mFlKeyboard;

    // private EditText
    private EditText mEtSearchSong;

    // private LinearLayout
    private LinearLayout mLlChooseSongByPhone;
    /**
     * Clickable 已点 counter that opens the personal page; onFocusChanged switches its icon and text
     * colour.
     */
    private LinearLayout mLlSelectedSongCount;
    private LinearLayout mLlChooseSongTab;
    private LinearLayout mLlQRCode;
    /**
     * Shown by showEmptyView when the recommended songs or a pinyin song search come back empty;
     * its text view is focusable only while this panel is shown.
     */
    private LinearLayout mLlEmptyView;

    //private RelativeLayout
    private RelativeLayout mRlKeyboardLetter;
    /**
     * Its background switches between the normal choose-song drawable and the appointment drawable
     * as the mode changes.
     */
    private RelativeLayout mRlRootView;

    // private RecyclerView
    private RecyclerView mRvKeyboardTotal;
    private RecyclerView mRvKeyboardNine;
    /**
     * Holds the recommended songs, the search results or the appointment list, and its adapter is
     * swapped by mode, so mSongAdapter is not always the adapter attached here.
     */
    private CenterFocusRecyclerView mRvSong;
    /**
     * Switches between a one-row horizontal strip of recommended singers and a six-column grid;
     * the layout manager is replaced whenever the mode changes.
     */
    private CenterFocusRecyclerView mRvSinger;

    // private TextView
    private TextView mTvSearchResult;
    private TextView mTvSearchCount;
    private TextView mTvSearchTag;
    private TextView mTvChooseSongByPhone;
    private TextView mTvSelectedSongCount;
    /**
     * Underlined link text that enters appointment mode; it is hidden on the tag tab and in
     * appointment mode.
     */
    private TextView mTvAppointment;
    /**
     * Title shown only in appointment mode, in place of the tab strip.
     */
    private TextView mTvTitleAppointmentSong;
    /**
     * Link inside the empty view that also enters appointment mode.
     */
    private TextView mTvEmptyView;

    // private Button
    private Button mBtnLetterLeft;
    /**
     * The side and bottom buttons of the nine-key popup carry the key's letters and its digit;
     * dispatchKeyEvent picks them with the matching D-pad direction.
     */
    private Button mBtnLetterRight;
    private Button mBtnLetterDown;
    private Button mBtnKeyboardType;
    private Button mBtnClear;
    private Button mBtnDelete;
    /**
     * The center letter of the popup, picked by a click and not by a D-pad direction.
     */
    private Button mBtnLetterCenter;
    private Button mBtnGoBackChooseSong;

    // private Adapter
    private ChooseSongListAdapter mSongAdapter;
    /**
     * Attached to mRvSinger only after a singer search succeeds; otherwise mRvSinger shows the
     * recommended-singer adapter below it.
     */
    private ChooseSongSearchSingerAdapter mSearchSingerAdapter;
    private ChooseSongRecommendSingerAdapter mRecommendSingerAdapter;
    private TotalKeyboardAdapter mTotalKeyboardAdapter;
    private NineKeyboardAdapter mNineKeyboardAdapter;
    /**
     * Serves both the appointment ranking and searches in appointment mode, and takes mRvSong's
     * slot while that mode is active.
     */
    private AppointmentSongListAdapter mAppointmentSongAdapter;

    // private String[]
    private String[] mTitles;

    // private int[]
    private int[] mTabIds;

    // private Disposable
    private Disposable searchSongByPinyinObserver;
    /**
     * Handles of the running searches; each is disposed before a replacement request starts,
     * checked by isActiveOfObserver and disposed in onDestroy.
     */
    private Disposable searchSingerByPinyinObserver;
    private Disposable searchSongByTagObserver;
    private Disposable searchSongByAppointmentObserver;

    // private ArrayList<String>
    private ArrayList<String> totalKeyboardList = new ArrayList<>();

    // private ArrayList<KeyboardBean>
    private ArrayList<KeyboardBean> nineKeyboardList = new ArrayList<>();

    // private Fragment
    private Fragment fragment;

    // private ImageView
    private ImageView mIvPhone;
    /**
     * Icon beside the 已点 counter, swapped between selected and unselected drawables in
     * onFocusChanged.
     */
    private ImageView mIvSelectedCount;
    /**
     * Receives the feedback QR bitmap built in showQRCode.
     */
    private ImageView mIvQRCode;

    // private boolean
    private boolean totalKeyboard = true;
    /**
     * True while the nine-key letter popup is open; dispatchKeyEvent then maps D-pad keys and Back
     * to letter choices instead of normal navigation.
     */
    private boolean keyboardLetterVisible = false;
    /**
     * Whether mRvSong currently has the tall layout from updateSongListHigh, so search callbacks
     * can skip re-applying it.
     */
    private boolean songListHigh = false;
    /**
     * Whether mRvSinger currently has the tall grid height from updatePlayerListHigh.
     */
    private boolean playerListHigh = false;
    /**
     * Read from the launch intent with a default of true; decides whether the screen opens on tab
     * 0 or tab 1.
     */
    private boolean mIsChooseSongByPinyin = true;

    // private int
    private int mTabPosition = 0;
    /**
     * Adapter position of the last nine-key press, used by chooseKeyboardLetter to give focus back
     * to that key.
     */
    private int clickNineKeyboardPosition = 0;
    /**
     * Current search mode, one of the four constants below; switchTab sets it to the tab index
     * plus one, and only gotoAppointmentSong sets the appointment value.
     */
    private int chooseSongType = CHOOSE_SONG_BY_PINYIN;
    /**
     * Page size for song searches and also the cut-off for the count label: a row count of 1000 or
     * more shows 共999+首, while 999 shows 共999首.
     */
    private int mSongPageSize = 1000;
    /**
     * Page size of the appointment ranking request in getAppointmentSong.
     */
    private int mAppointmentSongRankSize = 50;
    /**
     * Page size for singer searches; the 共99+个 label uses its own cut-off of 100, not this value.
     */
    private int mPlayerPageSize = 96;
    /**
     * Hint texts taken from the recommendation response; wherever they are used, an empty value
     * falls back to the string resources.
     */
    private String pinyinRecommend = "";
    private String playerRecommend = "";
    /**
     * Tag code of the last searchSongByTag call; a non-empty value makes resetEditText run
     * resetSearch when the tab changes.
     */
    private String mTagCode = "";
    /**
     * Song code confirmed by the last successful appointment in this activity instance; together
     * with the saved time it drives the fifteen-second repeat check.
     */
    private String mAppointmentSongCode = "";

    // private boolean
    private boolean needResetSearch = false;

    // public static final int
    public static final int CHOOSE_SONG_BY_PINYIN = 1;
    /**
     * Mode values 1 to 3 are the tab positions 0 to 2 shifted by one, which switchTab relies on
     * when it computes chooseSongType.
     */
    public static final int CHOOSE_SONG_BY_PLAYER = 2;
    public static final int CHOOSE_SONG_BY_TAG = 3;
    public static final int CHOOSE_SONG_BY_APPOINTMENT = 4;

    // public static final String
    public static final String KEY_IS_CHOOSE_SONG_BY_PINYIN = "key_is_choose_song_by_pinyin";
    /**
     * Passed together with MODE_ACTIVE to PlayActivity.start when a song row is clicked.
     */
    public static final String TYPE_SIGNED = "type_signed";

    // public static String
    public static String MODE_ACTIVE = "active";

    /**
     * Cached recommendations filled by the network callbacks; resetSearch re-applies them without
     * a new request, and they keep their last contents if a later fetch fails.
     */
    private ArrayList<SongBean> recommendSongList = new ArrayList<>();
    private ArrayList<Metadata> recommendPlayerList = new ArrayList<>();
    private ArrayList<MarkBean> recommendSongMarkList = new ArrayList<>();

    /**
     * The same code string is also sent as the recommendation request's code in
     * getRecommendSinger.
     */
    @Override
    public String getPageCode() {
        return "v63_search_song";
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
     * Order matters here: initData must follow initView because it wires the adapters and
     * listeners to the views that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_song);

        // The observers use mSongAdapter only when an event arrives; because this activity is
        // their lifecycle owner, delivery waits until it is started, which is after initData has
        // built the adapter.
        registerLiveBusEvent();
        // Starts loading the favourites and the selected-song list in the two shared helpers; the
        // results come back through the bus channels registered just above.
        onRequestData();

        initView();
        initData();
        initListener();
    }

    /**
     * A new intent returns the screen to the pinyin tab with the full keyboard and undoes
     * appointment mode, as the back-to-choose-song button does. Any extra in the new intent is not
     * read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mRlRootView.setBackgroundResource(R.drawable.bg_choose_song);
        mLlChooseSongTab.setVisibility(View.VISIBLE);
        mBtnGoBackChooseSong.setVisibility(View.GONE);
        mTvTitleAppointmentSong.setVisibility(View.GONE);
        // switchTab resets the mode and the lists first; the keyboard flag, label and visibility
        // are then forced back to the full layout.
        switchTab(0);
        totalKeyboard = true;
        mBtnKeyboardType.setText(R.string.nine_keyboard);
        mRvKeyboardTotal.setVisibility(View.VISIBLE);
        mRvKeyboardNine.setVisibility(View.GONE);
        mRvKeyboardTotal.requestFocus();
    }

    /**
     * Subscribes to six channels: a successful bulk load refreshes every row with a payload, while
     * single add or remove events refresh only the rows that match.
     */
    private void registerLiveBusEvent() {
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_REQUEST_LIST_DATA, RequestStatus.class).observe(this, new Observer<RequestStatus>() {
            @Override
            public void onChanged(@Nullable RequestStatus requestStatus) {
                if (RequestStatus.SUCCESS.equals(requestStatus)) {
                    // Passing a payload means the rows are rebound with that payload and not with
                    // a plain full rebind.
                    mSongAdapter.notifyItemRangeChanged(0, mSongAdapter.getItemCount(), "part_update_have_some_status");
                    // The counter is capped for display: a total of 57 shows 已点57, and 100 or more
                    // shows 已点99+. The same rule is repeated in the item observer and in initData.
                    if (HaveSomeListHelper.instance().getTotalNumber() >= 100) {
                        mTvSelectedSongCount.setText("已点" + "99" + "+");
                    } else {
                        mTvSelectedSongCount.setText("已点" + HaveSomeListHelper.instance().getTotalNumber());
                    }
                }
            }
        });
        // Add and remove share one factory, and each call creates a separate observer instance.
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_ADD, SongBean.class).observe(this, getHaveSomeStatusChangeObserver());
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_REMOVE, SongBean.class).observe(this, getHaveSomeStatusChangeObserver());
        // A successful favourites load refreshes every row's favourite mark; the selected-song
        // counter is not touched here.
        LiveEventBus.get().with(MsgChannels.SONG_FAVORITES_REQUEST_LIST_DATA, RequestStatus.class).observe(this, new Observer<RequestStatus>() {
            @Override
            public void onChanged(@Nullable RequestStatus requestStatus) {
                if (RequestStatus.SUCCESS.equals(requestStatus)) {
                    mSongAdapter.notifyItemRangeChanged(0, mSongAdapter.getItemCount(), "part_update_collect_status");
                }
            }
        });
        LiveEventBus.get().with(MsgChannels.SONG_FAVORITES_ADD, SongBean.class).observe(this, getCollectStatusChangeObserver());
        LiveEventBus.get().with(MsgChannels.SONG_FAVORITES_REMOVE, SongBean.class).observe(this, getCollectStatusChangeObserver());
    }

    /**
     * Scans the rows currently in mSongAdapter, notifies each row equal to the event's song with
     * the selected-status payload, and then refreshes the 已点 counter; a null song is ignored.
     */
    @NonNull
    private Observer<SongBean> getHaveSomeStatusChangeObserver() {
        return new Observer<SongBean>() {
            @Override
            public void onChanged(@Nullable SongBean songBean) {
                if (songBean != null) {
                    // Only mSongAdapter's rows are scanned, even while mRvSong is showing the
                    // appointment adapter.
                    List<SongBean> copyData = mSongAdapter.getItems();
                    for (int i = 0; i < copyData.size(); i++) {
                        if (songBean.equals(copyData.get(i))) {
                            mSongAdapter.notifyItemChanged(i, "part_update_have_some_status");
                        }
                    }
                    if (HaveSomeListHelper.instance().getTotalNumber() >= 100) {
                        mTvSelectedSongCount.setText("已点" + "99" + "+");
                    } else {
                        mTvSelectedSongCount.setText("已点" + HaveSomeListHelper.instance().getTotalNumber());
                    }
                }
            }
        };
    }

    /**
     * Same scan as the selected-list observer but with the favourite payload, and without a
     * counter update.
     */
    @NonNull
    private Observer<SongBean> getCollectStatusChangeObserver() {
        return new Observer<SongBean>() {
            @Override
            public void onChanged(@Nullable SongBean songBean) {
                if (songBean != null) {
                    List<SongBean> copyData = mSongAdapter.getItems();
                    for (int i = 0; i < copyData.size(); i++) {
                        if (songBean.equals(copyData.get(i))) {
                            mSongAdapter.notifyItemChanged(i, "part_update_collect_status");
                        }
                    }
                }
            }
        };
    }

    private void onRequestData() {
        SongFavoritesListHelper.instance().getSongBeans(false);
        HaveSomeListHelper.instance().getSongBeans(false);
    }

    /**
     * Looks up every view and sets the fixed layout managers: a six-column full keyboard, a
     * three-column nine-key grid, a horizontal singer strip and a vertical song list.
     */
    private void initView() {
        mLlChooseSongTab = findViewById(R.id.ll_choose_song_tab);
        mBtnClear = findViewById(R.id.btn_clear);
        mBtnKeyboardType = findViewById(R.id.btn_keyboard_type);
        mBtnDelete = findViewById(R.id.btn_delete);
        mTvAppointment = findViewById(R.id.tv_appointment);
        mBtnGoBackChooseSong = findViewById(R.id.btn_go_back_choose_song);
        mLlSelectedSongCount = findViewById(R.id.ll_selected_song_count);
        mIvSelectedCount = findViewById(R.id.iv_selected_count);
        mTvSelectedSongCount = findViewById(R.id.tv_selected_song_count);
        mLlChooseSongByPhone = findViewById(R.id.ll_choose_by_phone);
        mIvPhone = findViewById(R.id.iv_phone);
        mTvChooseSongByPhone = findViewById(R.id.tv_choose_by_phone);
        mTvSearchResult = findViewById(R.id.tv_search_result);
        mTvSearchCount = findViewById(R.id.tv_search_count);
        mTvSearchTag = findViewById(R.id.tv_search_tag);
        mEtSearchSong = findViewById(R.id.et_search_song);
        mRlKeyboardLetter = findViewById(R.id.rl_keyboard_letter);
        mBtnLetterCenter = findViewById(R.id.btn_letter_center);
        mBtnLetterLeft = findViewById(R.id.btn_letter_left);
        mBtnLetterRight = findViewById(R.id.btn_letter_right);
        mBtnLetterDown = findViewById(R.id.btn_letter_down);
        mRvKeyboardTotal = findViewById(R.id.rv_keyboard_total);
        mRvKeyboardNine = findViewById(R.id.rv_keyboard_nine);
        mRvSinger = findViewById(R.id.rv_search_singer);
        mRvSong = findViewById(R.id.rv_search_song);
        mFlKeyboard = findViewById(R.id.fl_keyboard);
        mFlChooseSongByTag = findViewById(R.id.fl_choose_song_by_tag);
        mLlEmptyView = findViewById(R.id.ll_empty_view);
        mTvEmptyView = findViewById(R.id.tv_empty_view);
        mLlQRCode = findViewById(R.id.ll_qr_code_view);
        mIvQRCode = findViewById(R.id.iv_qr_code);
        mRlRootView = findViewById(R.id.rl_root_view);
        mTvTitleAppointmentSong = findViewById(R.id.tv_title_appointment_song);

        // RecyclerView包含setLayoutManager的功能，用以为Item提供布局方式，同时还需要一个Adapter对象，用以为子Item提供内容
        mRvKeyboardTotal.setLayoutManager(new GridLayoutManager(this, 6));
        mRvKeyboardNine.setLayoutManager(new GridLayoutManager(this, 3));
        mRvSinger.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRvSong.setLayoutManager(new LinearLayoutManager(this));

        // Paint.setFlags replaces the whole flag set, so anti-aliasing is switched back on in the
        // next call.
        mTvAppointment.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvAppointment.getPaint().setAntiAlias(true);

        // The phone-ordering entry is shown only when Config.SUPPORT_MOBILE is true.
        mLlChooseSongByPhone.setVisibility(Config.SUPPORT_MOBILE ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the tab strip, the keyboards and the adapters, starts the recommendation request, and
     * then selects the first tab. switchTab comes last because it uses both keyboard adapters and
     * the recommendation adapters.
     */
    private void initData() {
        if (getIntent() != null) {
            // A missing extra defaults to pinyin: true gives tab 0 and false gives tab 1, the
            // singer search.
            mIsChooseSongByPinyin = getIntent().getBooleanExtra(KEY_IS_CHOOSE_SONG_BY_PINYIN, true);
            mTabPosition = mIsChooseSongByPinyin ? 0 : 1;
        }
        mTitles = ResourcesUtils.getStringArray(R.array.choose_song_tab);
        mTabIds = new int[]{R.id.choose_by_pinyin, R.id.choose_by_singer, R.id.choose_by_tag};
        // The loop reads mTabIds by the title index, so the string array must have no more entries
        // than the three ids.
        for (int i = 0; i < mTitles.length; i++) {
            View childView = View.inflate(this, R.layout.tab_choose_song, null);
            TextView tvTabTitle = childView.findViewById(R.id.tv_tab_title);
            tvTabTitle.setText(mTitles[i]);
            childView.setFocusable(true);
            childView.setId(mTabIds[i]);
            // Focus shows the indicator. The title stays highlighted while the tab is focused or
            // is the selected tab, and turns white otherwise.
            childView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    View viewIndicator = view.findViewById(R.id.view_indicator);
                    viewIndicator.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                    TextView tvTabTitle = view.findViewById(R.id.tv_tab_title);
                    int textColor = (view.isSelected() || hasFocus) ? R.color.color_FFFFDB15 : android.R.color.white;
                    tvTabTitle.setTextColor(ResourcesUtils.getColor(textColor));
                }
            });
            // The tag carries the tab index, so the click listener shared by all tabs knows which
            // tab was pressed.
            childView.setTag(i);
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Integer tabPosition = (Integer) view.getTag();
                    // Clicking the tab that is already selected does nothing, so its search state
                    // is not reset.
                    if (tabPosition != mTabPosition) {
                        addTabButtonLog(tabPosition);
                        switchTab(tabPosition);
                    }
                }
            });
            mLlChooseSongTab.addView(childView);
        }

        // The keyboards must exist before switchTab, which calls setTabVisibility and
        // setTabPosition on both adapters.
        initNineKeyboard();
        initTotalKeyboard();

        // Asynchronous; its callback fills the recommended singers, starts the recommended-song
        // request and sets the hint text for the current mode.
        getRecommendSinger();

        // Created here but not attached; searchSingerByPinyin swaps it into mRvSinger when results
        // arrive.
        mSearchSingerAdapter = new ChooseSongSearchSingerAdapter(this);
        mSearchSingerAdapter.setHasStableIds(true);
        mRvSinger.setItemAnimator(null);
        //设置每个item点击事件监听
        mSearchSingerAdapter.setOnItemClickListener(new ChooseSongSearchSingerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, PlayerBean playerBean) {
                // Search results carry the singer code in PlayerBean, while recommended entries
                // carry it as the Metadata value; both open the same singer detail page.
                DetailActivity.start(ChooseSongActivity.this, "singer_detail", playerBean.getCode());
            }
        });

        mRecommendSingerAdapter = new ChooseSongRecommendSingerAdapter(this);
        mRecommendSingerAdapter.setHasStableIds(true);
        mRvSinger.setAdapter(mRecommendSingerAdapter);
        mRvSinger.setItemAnimator(null);

        mRecommendSingerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                Metadata metadata = (Metadata) data;
                DetailActivity.start(ChooseSongActivity.this, "singer_detail", metadata.getValue());
            }
        });

        mAppointmentSongAdapter = new AppointmentSongListAdapter(this);
        mAppointmentSongAdapter.setHasStableIds(true);
        mAppointmentSongAdapter.setOnItemClickListener(new AppointmentSongListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SongBean songBean, int position) {
                // Clicking a row in the appointment list sends an appointment request, which is
                // subject to the repeat limit in requestAppointmentSong.
                requestAppointmentSong(songBean);
            }
        });
        mSongAdapter = new ChooseSongListAdapter(this);
        mSongAdapter.setHasStableIds(true);
        mRvSong.setItemAnimator(null);
        mRvSong.setAdapter(mSongAdapter);
        // Row clicks and the mark buttons of the main list are handled by this activity's listener
        // methods.
        mSongAdapter.setOnItemClickListener(this);

        // Sets the first counter value from whatever the helper holds now; later changes arrive
        // through the bus observers.
        if (HaveSomeListHelper.instance().getTotalNumber() >= 100) {
            mTvSelectedSongCount.setText("已点" + "99" + "+");
        } else {
            mTvSelectedSongCount.setText("已点" + HaveSomeListHelper.instance().getTotalNumber());
        }

        // The tag fragment is attached once; tab switches only show or hide its container and
        // reset its conditions.
        fragment = new ChooseSongByTagFragment();
        // commit runs asynchronously, but mTabPosition can only be 0 or 1 at this point, so the
        // switchTab call below never reaches the fragment branch before the transaction runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_choose_song_by_tag, fragment).commit();
        switchTab(mTabPosition);
        // First focus goes to the full keyboard, which is the one shown while totalKeyboard is
        // true.
        mRvKeyboardTotal.requestFocus();
    }

    /**
     * Logs one button event per tab index; an index outside 0 to 2 logs nothing.
     */
    private void addTabButtonLog(Integer tabPosition) {
        switch (tabPosition) {
            case 0:
                AppLogHelper.addButtonLog("v63_search_pinyin_button");
                break;
            case 1:
                AppLogHelper.addButtonLog("v63_search_singer_button");
                break;
            case 2:
                AppLogHelper.addButtonLog("v63_search_tag_button");
                break;
        }
    }

    //根据选中的tab进行UI判断
    private void switchTab(Integer tabPosition) {
        // The old tab is deselected before mTabPosition changes. When old and new are the same, as
        // on the first load, the same tab is deselected and then selected again.
        View childView = mLlChooseSongTab.getChildAt(mTabPosition);
        childView.setSelected(false);
        TextView tvTabTitle = childView.findViewById(R.id.tv_tab_title);
        tvTabTitle.setTextColor(Color.WHITE);
        mTabPosition = tabPosition;
        View currentTabView = mLlChooseSongTab.getChildAt(mTabPosition);
        currentTabView.setSelected(true);
        TextView tvCurrentTab = currentTabView.findViewById(R.id.tv_tab_title);
        tvCurrentTab.setTextColor(ResourcesUtils.getColor(R.color.color_FFFFDB15));

        // Tab 0 gives 1 (pinyin), tab 1 gives 2 (singer) and tab 2 gives 3 (tag). The type is set
        // before resetEditText, so a text clear fired by it is handled under the new mode, and
        // appointment mode is left.
        chooseSongType = tabPosition + 1;
        resetEditText();
        // Runs every time, even when resetEditText already triggered a reset, so the lists and
        // layouts match the new type before the tab-specific setup below.
        resetSearch();
        switch (tabPosition) {
            // 按拼音搜索歌曲
            case 0:
                // The recommended pinyin hint is used when one was received; otherwise the
                // resource hint.
                mEtSearchSong.setHint(TextUtils.isEmpty(pinyinRecommend) ? ResourcesUtils.getString(R.string.pinyin_search_song_hint) : pinyinRecommend);
                // Both keyboard adapters are given the tab and set on their views again, so their
                // keys are rebound with the new tab state.
                mNineKeyboardAdapter.setTabVisibility(true);
                mTotalKeyboardAdapter.setTabVisibility(true);
                mNineKeyboardAdapter.setTabPosition(tabPosition);
                mTotalKeyboardAdapter.setTabPosition(tabPosition);
                mRvKeyboardTotal.setAdapter(mTotalKeyboardAdapter);
                mRvKeyboardNine.setAdapter(mNineKeyboardAdapter);
                updateLeftUi(false);
                break;
            // 按歌手搜索歌曲
            case 1:
                // Singer tab uses the same keyboard setup as the pinyin tab and differs only in
                // its hint; resetSearch has already switched the singer list to its tall grid.
                mEtSearchSong.setHint(TextUtils.isEmpty(playerRecommend) ? ResourcesUtils.getString(R.string.singer_search_song_hint) : playerRecommend);
                mNineKeyboardAdapter.setTabVisibility(true);
                mTotalKeyboardAdapter.setTabVisibility(true);
                mNineKeyboardAdapter.setTabPosition(tabPosition);
                mTotalKeyboardAdapter.setTabPosition(tabPosition);
                mRvKeyboardTotal.setAdapter(mTotalKeyboardAdapter);
                mRvKeyboardNine.setAdapter(mNineKeyboardAdapter);
                updateLeftUi(false);
                break;
            // 按标签搜索歌曲
            case 2:
                // The tag tab hides the search box and keyboards and shows the fragment container;
                // the fragment's conditions are cleared before it is given the tab position.
                updateLeftUi(true);
                // 重置条件
                ((ChooseSongByTagFragment) fragment).resetSearchCondition();
                ((ChooseSongByTagFragment) fragment).setTabPositionAndVisibility(tabPosition, true);
                break;
            default:
                break;
        }
    }

    /**
     * Swaps the left side between the tag fragment and the keyboard area; every keyboard control,
     * including the appointment link, is hidden while the fragment is shown.
     */
    private void updateLeftUi(boolean isChooseSongByTag) {
        mFlChooseSongByTag.setVisibility(isChooseSongByTag ? View.VISIBLE : View.GONE);
        mEtSearchSong.setVisibility(isChooseSongByTag ? View.GONE : View.VISIBLE);
        mFlKeyboard.setVisibility(isChooseSongByTag ? View.GONE : View.VISIBLE);
        mBtnKeyboardType.setVisibility(isChooseSongByTag ? View.GONE : View.VISIBLE);
        mBtnClear.setVisibility(isChooseSongByTag ? View.GONE : View.VISIBLE);
        mBtnDelete.setVisibility(isChooseSongByTag ? View.GONE : View.VISIBLE);
        mTvAppointment.setVisibility(isChooseSongByTag ? View.GONE : View.VISIBLE);
    }

    /**
     * Clearing a non-empty box fires the TextWatcher, which does the reset or reload itself.
     * Otherwise resetSearch runs only when a text search, appointment mode or a tag search left
     * results on screen.
     */
    private void resetEditText() {
        if (!mEtSearchSong.getText().toString().trim().isEmpty()) {
            mEtSearchSong.setText("");
        } else if (needResetSearch || !mTagCode.isEmpty()) {
            resetSearch();
        }
    }

    /**
     * Fills the 36-key full keyboard, letters A to Z followed by digits 0 to 9, in the six-column
     * grid; each key press appends its string to the box.
     */
    private void initTotalKeyboard() {
        final String[] keyboardArray = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        for (int i = 0; i < keyboardArray.length; i++) {
            totalKeyboardList.add(keyboardArray[i]);
        }
        mTotalKeyboardAdapter = new TotalKeyboardAdapter(this, totalKeyboardList);
        mTotalKeyboardAdapter.setHasStableIds(true);
        mRvKeyboardTotal.setItemAnimator(null);
        mRvKeyboardTotal.setAdapter(mTotalKeyboardAdapter);
        mTotalKeyboardAdapter.setOnItemClickListener(new TotalKeyboardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                // Appending goes through updateEditText and so through the TextWatcher, which
                // means every key press starts a new search.
                updateEditText(totalKeyboardList.get(position));
            }
        });
    }

    /**
     * Nine keys each hold a number and a three-character string; the first key holds a digit and
     * two letters, and the others hold three letters.
     */
    private void initNineKeyboard() {
        final KeyboardBean keyboardBean1 = new KeyboardBean(1, "0AB");
        final KeyboardBean keyboardBean2 = new KeyboardBean(2, "CDE");
        final KeyboardBean keyboardBean3 = new KeyboardBean(3, "FGH");
        final KeyboardBean keyboardBean4 = new KeyboardBean(4, "IJK");
        final KeyboardBean keyboardBean5 = new KeyboardBean(5, "LMN");
        final KeyboardBean keyboardBean6 = new KeyboardBean(6, "OPQ");
        final KeyboardBean keyboardBean7 = new KeyboardBean(7, "RST");
        final KeyboardBean keyboardBean8 = new KeyboardBean(8, "UVW");
        final KeyboardBean keyboardBean9 = new KeyboardBean(9, "XYZ");
        nineKeyboardList.add(keyboardBean1);
        nineKeyboardList.add(keyboardBean2);
        nineKeyboardList.add(keyboardBean3);
        nineKeyboardList.add(keyboardBean4);
        nineKeyboardList.add(keyboardBean5);
        nineKeyboardList.add(keyboardBean6);
        nineKeyboardList.add(keyboardBean7);
        nineKeyboardList.add(keyboardBean8);
        nineKeyboardList.add(keyboardBean9);
        mNineKeyboardAdapter = new NineKeyboardAdapter(this, nineKeyboardList);
        mNineKeyboardAdapter.setHasStableIds(true);
        mRvKeyboardNine.setItemAnimator(null);
        mRvKeyboardNine.setAdapter(mNineKeyboardAdapter);
        mNineKeyboardAdapter.setOnItemClickListener(new NineKeyboardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                // Pressing a key opens a popup over it; for key 2, CDE gives C on the left, D in
                // the center and E on the right, and the down button shows 2.
                clickNineKeyboardPosition = position;
                KeyboardBean bean = nineKeyboardList.get(position);
                keyboardLetterVisible = true;
                // The grid and the keyboard buttons are hidden while the popup is open;
                // chooseKeyboardLetter shows them again.
                mRvKeyboardNine.setVisibility(View.GONE);
                mBtnClear.setVisibility(View.GONE);
                mBtnKeyboardType.setVisibility(View.GONE);
                mBtnDelete.setVisibility(View.GONE);
                mTvAppointment.setVisibility(View.GONE);
                mRlKeyboardLetter.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams letterParams = new FrameLayout.LayoutParams(mRlKeyboardLetter.getLayoutParams());
                letterParams.width = ResourcesUtils.getDimension(R.dimen.px220);
                letterParams.height = ResourcesUtils.getDimension(R.dimen.px150);
                // The popup is placed at the laid-out child with the same index as the clicked
                // position, using its X as the left margin and its Y plus px12 as the top margin,
                // at a fixed size of px220 by px150.
                letterParams.topMargin = (int) mRvKeyboardNine.getChildAt(position).getY() + ResourcesUtils.getDimension(R.dimen.px12);
                letterParams.leftMargin = (int) mRvKeyboardNine.getChildAt(position).getX();
                mRlKeyboardLetter.setLayoutParams(letterParams);
                mBtnLetterLeft.setText(String.valueOf(bean.getLetter().charAt(0)));
                mBtnLetterCenter.setText(String.valueOf(bean.getLetter().charAt(1)));
                mBtnLetterRight.setText(String.valueOf(bean.getLetter().charAt(2)));
                mBtnLetterDown.setText(bean.getNum() + "");
                // The center button takes focus so that an OK press picks the middle letter; the
                // other directions are handled in dispatchKeyEvent.
                mBtnLetterCenter.requestFocus();
            }
        });
    }

    /**
     * Most buttons share this activity's onClick, while the search box reacts through a
     * TextWatcher that does all its work after the text has changed.
     */
    private void initListener() {
        mBtnKeyboardType.setOnClickListener(this);
        mBtnClear.setOnClickListener(this);
        mBtnKeyboardType.setOnClickListener(this);
        mBtnDelete.setOnClickListener(this);
        mBtnLetterCenter.setOnClickListener(this);
        mTvAppointment.setOnClickListener(this);
        mBtnGoBackChooseSong.setOnClickListener(this);
        mBtnLetterLeft.setOnClickListener(this);
        mBtnLetterRight.setOnClickListener(this);
        mBtnLetterDown.setOnClickListener(this);
        mLlChooseSongByPhone.setOnClickListener(this);
        mLlSelectedSongCount.setOnClickListener(this);
        mTvEmptyView.setOnClickListener(this);
        mEtSearchSong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //判断搜索框中的内容，根据内容展示结果
                if (mEtSearchSong.getText().toString().trim().isEmpty()) {
                    // 若为空：1. 为预约选歌，重新获取预约选歌数据 2. 获取推荐歌曲、推荐歌手数据
                    if (chooseSongType == CHOOSE_SONG_BY_APPOINTMENT) {
                        getAppointmentSong();
                    } else {
                        resetSearch();
                    }
                } else {
                    // 若为非空：1. 按拼音搜索歌曲 2. 按拼音搜索歌手 3.按预约选歌搜索歌曲
                    needResetSearch = true;
                    // needResetSearch was set just above so that a later tab switch restores the
                    // recommendations. Tag mode matches none of these branches, so text in that
                    // mode starts no request.
                    if (chooseSongType == CHOOSE_SONG_BY_PINYIN) {
                        searchSongByPinyin();
                    } else if (chooseSongType == CHOOSE_SONG_BY_PLAYER) {
                        searchSingerByPinyin();
                    } else if (chooseSongType == CHOOSE_SONG_BY_APPOINTMENT) {
                        searchSongByAppointment();
                    }
                }
            }
        });
    }

    /**
     * Restores the default view. It cancels the pinyin, singer and tag searches, clears the tag
     * state, re-applies the cached recommendations and gives the song list its short height.
     * Singer mode instead gets a tall six-column singer grid with the song list hidden.
     */
    public void resetSearch() {
        disposeObserver(searchSongByPinyinObserver);
        disposeObserver(searchSingerByPinyinObserver);
        disposeObserver(searchSongByTagObserver);
        needResetSearch = false;
        mTagCode = "";
        mRvSinger.setVisibility(View.VISIBLE);
        mRvSong.setVisibility(chooseSongType == CHOOSE_SONG_BY_PLAYER ? View.GONE : View.VISIBLE);
        mRecommendSingerAdapter.addDatas(recommendPlayerList);
        // Marks are set before the data list, the same order used everywhere else that fills
        // mSongAdapter.
        mSongAdapter.addMarkList(true, recommendSongMarkList);
        mSongAdapter.setDataList(recommendSongList);
        // Attaching the adapters again undoes any earlier swap to the search-singer or appointment
        // adapter.
        mRvSinger.setAdapter(mRecommendSingerAdapter);
        mRvSong.setAdapter(mSongAdapter);

        mLlEmptyView.setVisibility(View.GONE);
        mLlQRCode.setVisibility(View.GONE);
        // The empty view's text stops being focusable, so D-pad focus skips it while it is hidden.
        mTvEmptyView.setFocusable(false);
        mTvSearchResult.setVisibility(View.VISIBLE);
        mTvSearchCount.setVisibility(View.VISIBLE);
        mTvSearchCount.setText("");
        mTvSearchTag.setVisibility(View.GONE);

        // The header goes back to the hot-search title, and the count text set just above is
        // cleared.
        mTvSearchResult.setText(R.string.hot_search_recommend);
        updateSongListHigh(false);
        if (chooseSongType == CHOOSE_SONG_BY_PLAYER) {
            // In singer mode the recommended singers fill a tall six-column grid; other modes keep
            // the one-row horizontal strip.
            mRvSinger.setLayoutManager(new GridLayoutManager(this, 6));
            updatePlayerListHigh(true);
        } else {
            mRvSinger.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            updatePlayerListHigh(false);
        }

    }

    /**
     * Two fixed geometries for the song list: tall is px584 high at top margin px100, and short is
     * px438 high at top margin px255; the width px642 and left margin px8 are the same in both.
     */
    private void updateSongListHigh(boolean songListHigh) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mRvSong.getLayoutParams());
        layoutParams.width = ResourcesUtils.getDimension(R.dimen.px642);
        layoutParams.leftMargin = ResourcesUtils.getDimension(R.dimen.px8);
        if (songListHigh) {
            layoutParams.height = ResourcesUtils.getDimension(R.dimen.px584);
            layoutParams.topMargin = ResourcesUtils.getDimension(R.dimen.px100);
        } else {
            layoutParams.height = ResourcesUtils.getDimension(R.dimen.px438);
            layoutParams.topMargin = ResourcesUtils.getDimension(R.dimen.px255);
        }
        mRvSong.setLayoutParams(layoutParams);
        // Recorded so that search callbacks apply the tall layout only when the list is not
        // already tall.
        this.songListHigh = songListHigh;
    }

    /**
     * The singer list always has width px660 and top margin px100; only the height changes, px580
     * for the grid and px145 for the one-row strip.
     */
    private void updatePlayerListHigh(boolean playerListHigh) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mRvSinger.getLayoutParams());
        layoutParams.width = ResourcesUtils.getDimension(R.dimen.px660);
        layoutParams.topMargin = ResourcesUtils.getDimension(R.dimen.px100);
        if (playerListHigh) {
            layoutParams.height = ResourcesUtils.getDimension(R.dimen.px580);
        } else {
            layoutParams.height = ResourcesUtils.getDimension(R.dimen.px145);
        }
        mRvSinger.setLayoutParams(layoutParams);
        this.playerListHigh = playerListHigh;
    }

    /**
     * Hides every result view and shows the empty message. Its link is then made focusable and set
     * as the down-focus target of the phone and counter buttons, so the remote can reach it.
     */
    private void showEmptyView() {
        mRvSong.setVisibility(View.GONE);
        mRvSinger.setVisibility(View.GONE);
        mTvSearchCount.setVisibility(View.GONE);
        mTvSearchResult.setVisibility(View.GONE);
        mTvSearchTag.setVisibility(View.GONE);

        mLlEmptyView.setVisibility(View.VISIBLE);
        mTvEmptyView.setFocusable(true);
        mLlChooseSongByPhone.setNextFocusDownId(R.id.tv_empty_view);
        mLlSelectedSongCount.setNextFocusDownId(R.id.tv_empty_view);
    }

    /**
     * Replaces the results with a QR code whose content comes from createFeedbackQrContent; tag
     * searches pass an empty key and the other searches pass the box text as it is.
     */
    private void showQRCode(boolean isChooseSongByTag) {
        mRvSong.setVisibility(View.GONE);
        mRvSinger.setVisibility(View.GONE);
        mTvSearchCount.setVisibility(View.GONE);
        mTvSearchResult.setVisibility(View.GONE);
        mTvSearchTag.setVisibility(View.GONE);
        try {
            String key = isChooseSongByTag ? "" : mEtSearchSong.getText().toString();
            Bitmap bitmap = CodeCreator.createQRCode(createFeedbackQrContent(key), ResourcesUtils.getDimension(R.dimen.px260));
            mIvQRCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        mLlQRCode.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a query string on Config.CHOOSE_SONG_FEEDBACK: the pinyin key first, then the user,
     * order type, city, app, platform, APK and version fields, the IP and the carrier, each
     * appended as it is.
     */
    public String createFeedbackQrContent(String pinyin) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Config.CHOOSE_SONG_FEEDBACK);
        stringBuilder.append("?pinyin=").append(pinyin);
        stringBuilder.append("&userid=").append(Config.USER_ID);
        stringBuilder.append("&orderType=").append(Config.ORDER_TYPE);
        stringBuilder.append("&city=").append(Config.CITY);
        stringBuilder.append("&appVersion=").append(Config.EPG_APP_VERSION);
        stringBuilder.append("&platform=").append(BaseConfig.PLATFORM);
        stringBuilder.append("&apkVersion=").append(Config.APK_VERSION);
        stringBuilder.append("&version=").append(Config.VERSION);
        stringBuilder.append("&ip=").append(Config.IP);
        stringBuilder.append("&carrier=").append(Config.CARRIER);
        return stringBuilder.toString();
    }

    /**
     * Requests the recommendation groups for this page code with hacked content, children and
     * recommended songs turned off; one response can fill singers, songs and hints.
     */
    private void getRecommendSinger() {
        GetRecommendSingerRequest request = new GetRecommendSingerRequest();
        request.setCode("v63_search_song");
        request.setAppVersion(Config.EPG_APP_VERSION);
        request.setRole(Config.ROLE);
        request.setHackContent(false);
        request.setFetchChildren(false);
        request.setFetchRecommendSong(false);

        NetHelper.getInstance().getRecommendSinger(request, new NetCallback<GetRecommendSingerResponse>() {
            @Override
            public void onSuccess(GetRecommendSingerResponse response) {
                // Groups are matched by their exact names, unknown names are skipped, and the
                // groups may come in any order.
                List<Group> groupList = response.getEpg().getGroupList();
                // 有pinyin推荐词 和 推荐歌手列表
                if (groupList != null && groupList.size() > 0) {
                    for (Group group : groupList) {
                        if ("50歌手".equals(group.getName())) {
                            List<Metadata> playerMetadataList = group.getMetadataList();
                            // 处理推荐歌手列表
                            if (playerMetadataList != null && playerMetadataList.size() > 0) {
                                recommendPlayerList.clear();
                                recommendPlayerList.addAll(playerMetadataList);
                                mRecommendSingerAdapter.addDatas(recommendPlayerList);
                                mRvSinger.setAdapter(mRecommendSingerAdapter);
                            }
                        } else if ("50歌曲".equals(group.getName())) {
                            // 处理推荐歌曲列表
                            if (group.getMetadataList().size() > 0) {
                                // Only the first entry's value is used, as the id for the
                                // follow-up recommended-song request.
                                String songsId = group.getMetadataList().get(0).getValue();
                                getRecommendSong(songsId);
                            }

                        } else if ("2条搜索文本".equals(group.getName())) {
                            // With two or more entries, the first label is the pinyin hint and the
                            // second is the singer hint; with none, both fall back to the
                            // resources; with exactly one, both keep their earlier values.
                            if (group.getMetadataList() != null && group.getMetadataList().size() >= 2) {
                                pinyinRecommend = group.getMetadataList().get(0).getLabel();
                                playerRecommend = group.getMetadataList().get(1).getLabel();
                            } else if (group.getMetadataList() == null || group.getMetadataList().size() == 0) {
                                pinyinRecommend = ResourcesUtils.getString(R.string.pinyin_search_song_hint);
                                playerRecommend = ResourcesUtils.getString(R.string.singer_search_song_hint);
                            }
                        }
                    }
                }

                // The hint is applied only in pinyin or singer mode; tag and appointment modes
                // keep the hint they have.
                if (chooseSongType == CHOOSE_SONG_BY_PINYIN) {
                    mEtSearchSong.setHint(TextUtils.isEmpty(pinyinRecommend) ? ResourcesUtils.getString(R.string.pinyin_search_song_hint) : pinyinRecommend);
                } else if (chooseSongType == CHOOSE_SONG_BY_PLAYER) {
                    mEtSearchSong.setHint(TextUtils.isEmpty(playerRecommend) ? ResourcesUtils.getString(R.string.singer_search_song_hint) : playerRecommend);
                }
            }

            @Override
            public void onError(String errorMessage) {
                // A failed request only shows a toast; the cached lists and hints stay as they
                // were.
                ToastUtil.showToast(R.string.get_data_fail);
            }
        });
    }

    /**
     * Fetches the song list for the id taken from the recommendation group; a non-empty result
     * replaces the cached songs and marks and resets the header, and an empty list shows the empty
     * view.
     */
    private void getRecommendSong(String songsId) {
        GetRecommendSongRequest request = new GetRecommendSongRequest();
        request.setId(songsId);
        NetHelper.getInstance().getRecommendSong(request, new NetCallback<GetRecommendSongResponse>() {
            @Override
            public void onSuccess(GetRecommendSongResponse res) {
                List<SongBean> dataList = res.getPb().getDataList();
                if (dataList != null && dataList.size() > 0) {
                    recommendSongMarkList.clear();
                    recommendSongMarkList.addAll(res.getMarkList());
                    mSongAdapter.addMarkList(true, recommendSongMarkList);
                    recommendSongList.clear();
                    recommendSongList.addAll(dataList);
                    mSongAdapter.setDataList(recommendSongList);
                    mRvSong.setAdapter(mSongAdapter);
                    mTvSearchResult.setText(R.string.hot_search_recommend);
                    mTvSearchCount.setText("");
                } else {
                    showEmptyView();
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtil.showToast(R.string.get_data_fail);
            }
        });
    }

    /**
     * Disposes the previous pinyin song search before starting a new one; every request asks for
     * page 1 with up to mSongPageSize songs.
     */
    private void searchSongByPinyin() {
        if (isActiveOfObserver(searchSongByPinyinObserver)) {
            searchSongByPinyinObserver.dispose();
        }
        SearchSongByPinyinRequest request = new SearchSongByPinyinRequest();
        request.setPageable(true);
        request.setCurrent(1);
        request.setPageSize(mSongPageSize);
        request.setUserid(Config.USER_ID);
        request.setAppVersion(Config.EPG_APP_VERSION);
        request.setPlatform(BaseConfig.PLATFORM);
        request.setFormat(Config.FORMAT);
        // The text is trimmed; afterTextChanged calls this only when the trimmed text is
        // non-empty.
        request.setPinyin(mEtSearchSong.getText().toString().trim());
        request.setType(FavoritesTypeEnum.SONG.getValue());
        request.setFilter(false);
        searchSongByPinyinObserver = NetHelper.getInstance().searchSongByPinyin(request, new NetCallback<SearchSongByPinyinResponse>() {
            @Override
            public void onSuccess(SearchSongByPinyinResponse response) {
                // The first response switches the song list to its tall layout, even when it
                // contains no songs.
                if (!songListHigh) {
                    updateSongListHigh(true);
                }
                PbBean pb = response.getPb();
                ArrayList<SongBean> dataList = pb.getDataList();
                if (dataList != null && dataList.size() > 0) {
                    // The total count, the tag flag and the marks are set before the rows.
                    mSongAdapter.setTotalCount(pb.getRowCount());
                    mSongAdapter.setSearchSongByTag(false);
                    mSongAdapter.addMarkList(true, response.getMarkList());
                    mSongAdapter.setDataList(dataList);
                    mRvSong.setAdapter(mSongAdapter);
                    showSearchResult(chooseSongType);
                    mTvSearchResult.setText(R.string.search_result);
                    // For example, 1000 or more rows show 共999+首, and 42 rows show 共42首.
                    if (response.getPb().getRowCount() >= mSongPageSize) {
                        mTvSearchCount.setText("共999+首");
                    } else {
                        mTvSearchCount.setText("共" + pb.getRowCount() + "首");
                    }
                } else {
                    // An empty pinyin song search shows the empty view with its appointment link,
                    // while the other searches show the QR panel.
                    showEmptyView();
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtil.showToast(R.string.request_fail);
            }
        });
    }

    /**
     * Same dispose-then-request pattern as the song search, for up to 96 singers on page 1; the
     * results go into a six-column grid through the search-singer adapter.
     */
    private void searchSingerByPinyin() {
        if (isActiveOfObserver(searchSingerByPinyinObserver)) {
            searchSingerByPinyinObserver.dispose();
        }
        SearchPlayerByPinyinRequest request = new SearchPlayerByPinyinRequest();
        request.setAppVersion(Config.EPG_APP_VERSION);
        request.setPlatform(BaseConfig.PLATFORM);
        request.setPinyin(mEtSearchSong.getText().toString().trim());
        request.setCurrent(1);
        request.setPageSize(mPlayerPageSize);
        searchSingerByPinyinObserver = NetHelper.getInstance().searchSingerByPinyin(request, new NetCallback<SearchSingerByPinyinResponse>() {
            @Override
            public void onSuccess(SearchSingerByPinyinResponse response) {
                if (!playerListHigh) {
                    updatePlayerListHigh(true);
                }
                List<PlayerBean> dataList = response.getPb().getDataList();
                if (dataList != null && dataList.size() > 0) {
                    mRvSinger.setLayoutManager(new GridLayoutManager(ChooseSongActivity.this, 6));
                    mSearchSingerAdapter.setTotalCount(response.getPb().getRowCount());
                    mSearchSingerAdapter.setDataList(dataList);
                    mRvSinger.setAdapter(mSearchSingerAdapter);
                    mRvSinger.setVisibility(View.VISIBLE);
                    // Only the singer grid is shown for singer results; the song list is hidden.
                    mRvSong.setVisibility(View.GONE);
                    mLlEmptyView.setVisibility(View.GONE);
                    mLlQRCode.setVisibility(View.GONE);
                    mTvEmptyView.setFocusable(false);
                    mTvSearchResult.setVisibility(View.VISIBLE);
                    mTvSearchCount.setVisibility(View.VISIBLE);
                    mTvSearchTag.setVisibility(View.GONE);
                    mTvSearchResult.setText(R.string.search_result);
                    // A count of 100 or more shows 共99+个; otherwise the exact number, so 37 shows
                    // 共37个.
                    if (response.getPb().getRowCount() >= 100) {
                        mTvSearchCount.setText("共99+个");
                    } else {
                        mTvSearchCount.setText("共" + response.getPb().getRowCount() + "个");
                    }
                } else {
                    // When no singer is found, the QR feedback panel is shown with the typed text.
                    showQRCode(false);
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtil.showToast(R.string.request_fail);
            }
        });
    }

    /**
     * Stores the tag code first, so resetEditText can see that a tag result is on screen; an empty
     * code goes straight back to the recommendations.
     */
    public void searchSongByTag(final String tagCode, final String tagName, final boolean isRefresh) {
        mTagCode = tagCode;
        if (tagCode.isEmpty()) {
            resetSearch();
        } else {
            if (isActiveOfObserver(searchSongByTagObserver)) {
                searchSongByTagObserver.dispose();
            }
            SearchSongByTagRequest request = new SearchSongByTagRequest();
            request.setCurrent(1);
            request.setPageSize(mSongPageSize);
            request.setAppVersion(Config.EPG_APP_VERSION);
            request.setPlatform(BaseConfig.PLATFORM);
            request.setTag(tagCode);
            searchSongByTagObserver = NetHelper.getInstance().searchSongByTag(request, new NetCallback<SearchSongByPinyinResponse>() {
                @Override
                public void onSuccess(SearchSongByPinyinResponse response) {
                    if (!songListHigh) {
                        updateSongListHigh(true);
                    }
                    PbBean pb = response.getPb();
                    ArrayList<SongBean> dataList = pb.getDataList();
                    if (dataList != null && dataList.size() > 0) {
                        mSongAdapter.setTotalCount(pb.getRowCount());
                        mSongAdapter.setSearchSongByTag(true);
                        // isRefresh is passed on to addMarkList here, while the other searches
                        // always pass true.
                        mSongAdapter.addMarkList(isRefresh, response.getMarkList());
                        mSongAdapter.setDataList(dataList);
                        mRvSong.setAdapter(mSongAdapter);
                        showSearchResult(chooseSongType);
                        // Tag results put the name and the count into the tag label: a tag with
                        // 250 rows shows its name followed by ----共250首, and 1000 or more rows
                        // show ----共999+首.
                        if (pb.getRowCount() >= mSongPageSize) {
                            mTvSearchTag.setText(tagName + "----共999+首");
                        } else {
                            mTvSearchTag.setText(tagName + "----共" + pb.getRowCount() + "首");
                        }
                    } else {
                        // When a tag has no songs, the QR panel is shown with an empty key.
                        showQRCode(true);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    ToastUtil.showToast(R.string.request_fail);
                }
            });
        }
    }

    /**
     * Chooses the visible views by mode: singer mode shows only the singer list and the others
     * only the song list, and tag mode swaps the result header and count for the tag label.
     */
    private void showSearchResult(int chooseSongType) {
        mLlEmptyView.setVisibility(View.GONE);
        mLlQRCode.setVisibility(View.GONE);
        mTvEmptyView.setFocusable(false);
        mRvSong.setVisibility(chooseSongType == CHOOSE_SONG_BY_PLAYER ? View.GONE : View.VISIBLE);
        mRvSinger.setVisibility(chooseSongType == CHOOSE_SONG_BY_PLAYER ? View.VISIBLE : View.GONE);
        mTvSearchTag.setVisibility(chooseSongType == CHOOSE_SONG_BY_TAG ? View.VISIBLE : View.GONE);
        mTvSearchResult.setVisibility(chooseSongType == CHOOSE_SONG_BY_TAG ? View.GONE : View.VISIBLE);
        mTvSearchCount.setVisibility(chooseSongType == CHOOSE_SONG_BY_TAG ? View.GONE : View.VISIBLE);
    }

    /**
     * Loads the appointment ranking into the appointment adapter as one unpaged request for
     * mAppointmentSongRankSize rows. Its handle is not stored, so dispatchKeyEvent's right-key
     * block does not apply to it.
     */
    private void getAppointmentSong() {
        GetAppointmentSongListRequest request = new GetAppointmentSongListRequest();
        request.setPageable(false);
        request.setCurrent(1);
        request.setPageSize(mAppointmentSongRankSize);
        NetHelper.getInstance().getAppointmentSong(request, new NetCallback<SearchSongByPinyinResponse>() {
            @Override
            public void onSuccess(SearchSongByPinyinResponse response) {
                if (!songListHigh) {
                    updateSongListHigh(true);
                }
                ArrayList<SongBean> data = response.getPb().getDataList();
                if (data != null && data.size() > 0) {
                    mAppointmentSongAdapter.setDataList(data);
                    mRvSong.setAdapter(mAppointmentSongAdapter);
                    showSearchResult(chooseSongType);
                    mTvSearchResult.setText(R.string.appointment_song_rank);
                    // The ranking shows its own header and has no count label.
                    mTvSearchCount.setVisibility(View.GONE);
                } else {
                    showQRCode(false);
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtil.showToast(R.string.request_fail);
            }
        });

    }

    private void requestAppointmentSong(SongBean songBean) {
        // The time of the last successful appointment is read from preferences; the default of 0
        // gives a large gap, so the first request passes the time check.
        final long realTime = SPUtils.getLong(ChooseSongActivity.this, "sp_blkg", "appointment_song_time", 0);
        final long appointmentTime = System.currentTimeMillis();
        // the same song may be requested only once every 15 seconds
        final boolean limitAppointmentTime = (appointmentTime - realTime) / 1000 < 15;
        // Whole seconds since that time: saved 10,000 ms and now 24,999 ms give 14, which blocks a
        // repeat of the same song, while 25,000 ms gives 15 and passes. A different song code
        // always passes.
        if (limitAppointmentTime && mAppointmentSongCode.equals(songBean.getCode())) {
            ToastUtil.showToast(R.string.appointment_once_in_fifteen_second);
        } else {
            AppLogHelper.addButtonLog("v63_yuyue_yuyue_button");
            AppointmentSongRequest request = new AppointmentSongRequest();
            request.setCode(songBean.getCode());
            request.setName(songBean.getName());
            request.setUserid(Config.USER_ID);
            request.setPinyin(songBean.getPinyin());
            request.setOrderType(Config.ORDER_TYPE);
            request.setApkVersion(Config.APK_VERSION);
            request.setAppVersion(Config.EPG_APP_VERSION);
            request.setCarrier(Config.CARRIER);
            request.setPlatform(BaseConfig.PLATFORM);
            request.setCity(Config.CITY);
            request.setIp(Config.IP);
            NetHelper.getInstance().requestAppointmentSong(request, new NetCallback<AppointmentSongResponse>() {
                @Override
                public void onSuccess(AppointmentSongResponse response) {
                    if (response != null) {
                        ToastUtil.showToast(R.string.appointment_success);
                        // The code and the time are stored only on a non-null success, so failed
                        // attempts do not start the limit.
                        mAppointmentSongCode = response.getSongCode();
                        // The stored time is when the request was sent, captured before the call,
                        // not when the reply arrived.
                        SPUtils.putLong(ChooseSongActivity.this, "sp_blkg", "appointment_song_time", appointmentTime);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    ToastUtil.showToast(R.string.appointment_fail);
                }
            });
        }
    }

    /**
     * Search within appointment mode: the trimmed text, page 1, and up to mSongPageSize rows into
     * the appointment adapter; an empty result shows the QR panel.
     */
    private void searchSongByAppointment() {
        if (isActiveOfObserver(searchSongByAppointmentObserver)) {
            searchSongByAppointmentObserver.dispose();
        }
        SearchSongByAppointmentRequest request = new SearchSongByAppointmentRequest();
        request.setCurrent(1);
        request.setPageSize(mSongPageSize);
        request.setPinyin(mEtSearchSong.getText().toString().trim());
        searchSongByAppointmentObserver = NetHelper.getInstance().searchSongByAppointment(request, new NetCallback<SearchSongByPinyinResponse>() {
            @Override
            public void onSuccess(SearchSongByPinyinResponse response) {
                if (!songListHigh) {
                    updateSongListHigh(true);
                }
                PbBean pb = response.getPb();
                ArrayList<SongBean> dataList = pb.getDataList();
                if (dataList != null && dataList.size() > 0) {
                    mAppointmentSongAdapter.setTotalCount(pb.getRowCount());
                    mAppointmentSongAdapter.setDataList(dataList);
                    mRvSong.setAdapter(mAppointmentSongAdapter);
                    showSearchResult(chooseSongType);
                    mTvSearchResult.setText(R.string.search_result);
                    // Same count rule as the pinyin search: 1000 or more rows show 共999+首.
                    if (pb.getRowCount() >= mSongPageSize) {
                        mTvSearchCount.setText("共999+首");
                    } else {
                        mTvSearchCount.setText("共" + pb.getRowCount() + "首");
                    }
                } else {
                    showQRCode(false);
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtil.showToast(R.string.request_fail);
            }
        });
    }

    /**
     * Appends to the current text with setText, which fires the TextWatcher, so each appended key
     * searches for the whole string.
     */
    public void updateEditText(String text) {
        mEtSearchSong.setText(mEtSearchSong.getText().toString() + text);
    }

    /**
     * Closes the letter popup, shows the grid and buttons again, gives focus back to the key that
     * opened the popup and appends the chosen text unless it is empty.
     */
    private void chooseKeyboardLetter(String letter) {
        mRlKeyboardLetter.setVisibility(View.GONE);
        mRvKeyboardNine.setVisibility(View.VISIBLE);
        mBtnClear.setVisibility(View.VISIBLE);
        mBtnKeyboardType.setVisibility(View.VISIBLE);
        mBtnDelete.setVisibility(View.VISIBLE);
        // The appointment link stays hidden while appointment mode is active.
        mTvAppointment.setVisibility(chooseSongType == CHOOSE_SONG_BY_APPOINTMENT ? View.GONE : View.VISIBLE);
        // Uses the laid-out child at the stored position index, the same lookup that placed the
        // popup.
        View childView = mRvKeyboardNine.getChildAt(clickNineKeyboardPosition);
        childView.requestFocus();
        keyboardLetterVisible = false;
        // Back passes an empty string, which closes the popup without typing anything.
        if (!TextUtils.isEmpty(letter)) {
            updateEditText(letter);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While any of the four stored search handles is active, right presses are consumed for
        // both the down and up actions, so focus cannot move right until that request is done.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && (isActiveOfObserver(searchSingerByPinyinObserver) || isActiveOfObserver(searchSongByAppointmentObserver) || isActiveOfObserver(searchSongByPinyinObserver) || isActiveOfObserver(searchSongByTagObserver))) {
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // While the popup is open, left, right and down pick the letter or digit on that side;
            // for key 1, left gives 0, right gives B and down gives 1. Up is swallowed so focus
            // stays on the popup, Back closes it, and other keys pass through.
            if (keyboardLetterVisible) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    chooseKeyboardLetter(mBtnLetterDown.getText().toString());
                    return true;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    chooseKeyboardLetter(mBtnLetterLeft.getText().toString());
                    return true;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    chooseKeyboardLetter(mBtnLetterRight.getText().toString());
                    return true;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    return true;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    chooseKeyboardLetter("");
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
                if ("no".equals(Config.EXIT_TYPE) && "songs_choice".equals(Config.ENTRY_TARGET)) {
                    Config.EXIT_TYPE = "";
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else {
                    finish();
                }
                // Consuming the down event keeps it from reaching the default dispatch.
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * A null handle counts as inactive, so a search that was never started can be passed in
     * without a check.
     */
    public boolean isActiveOfObserver(Disposable disposable) {
        return disposable != null && !disposable.isDisposed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //清空搜索框
            case R.id.btn_clear:
                if (mEtSearchSong.getText().toString().length() > 0) {
                    mEtSearchSong.setText("");
                }
                // Clearing a non-empty box fires the TextWatcher, which resets to the
                // recommendations or reloads the ranking.
                break;  //键盘类型切换     keyboard_nine     keyboard_total

            // totalKeyboard true means the full keyboard is showing: the press logs the T9 event,
            // shows the nine-key grid, relabels the button to offer the full keyboard, and then
            // flips the flag.
            case R.id.btn_keyboard_type:
                AppLogHelper.addButtonLog(totalKeyboard ? "v63_search_kb_t9_button" : "v63_search_kb_all_button");
                mRvKeyboardNine.setVisibility(totalKeyboard ? View.VISIBLE : View.GONE);
                mRvKeyboardTotal.setVisibility(totalKeyboard ? View.GONE : View.VISIBLE);
                mBtnKeyboardType.setText(totalKeyboard ? R.string.total_keyboard : R.string.nine_keyboard);
                totalKeyboard = !totalKeyboard;
                break;  //搜索框删除一位
            // Removes the last character; the TextWatcher then searches again, or resets if the
            // box becomes empty.
            case R.id.btn_delete:
                String searchSong = mEtSearchSong.getText().toString();
                if (searchSong.length() > 0) {
                    mEtSearchSong.setText(searchSong.substring(0, searchSong.length() - 1));
                }
                break;//9键切换   键盘
            // OK on the center popup button picks the middle letter; the side letters are picked
            // with the D-pad in dispatchKeyEvent.
            case R.id.btn_letter_center:
                chooseKeyboardLetter(mBtnLetterCenter.getText().toString());
                break;
            case R.id.tv_appointment:
                AppLogHelper.addButtonLog("v63_search_yuyue_button");
                gotoAppointmentSong();
                break;
            // Leaves appointment mode: restores the background and the tab strip, returns to the
            // pinyin tab and focuses whichever keyboard is showing.
            case R.id.btn_go_back_choose_song:
                mRlRootView.setBackgroundResource(R.drawable.bg_choose_song);
                mLlChooseSongTab.setVisibility(View.VISIBLE);
                mBtnGoBackChooseSong.setVisibility(View.GONE);
                mTvTitleAppointmentSong.setVisibility(View.GONE);
                switchTab(0);
                (totalKeyboard ? mRvKeyboardTotal : mRvKeyboardNine).requestFocus();
                break;
            // The empty-view link and the appointment text both enter appointment mode, each with
            // its own log name.
            case R.id.tv_empty_view:
                AppLogHelper.addButtonLog("v63_searc_go_yuyue_button");
                gotoAppointmentSong();
                break;
            case R.id.ll_choose_by_phone:
                AppLogHelper.addButtonLog("v63_search_qr_button");
                OkboxActivity.start(this);
                break;
            case R.id.ll_selected_song_count:
                AppLogHelper.addButtonLog("v63_searc_point_button");
                PersonActivity.start(this, "have_some");
                break;
            default:
                break;
        }

    }

    /**
     * Switches to appointment mode without a tab, setting the type before the text is cleared so
     * that the watcher's empty branch loads the ranking. needResetSearch is set so that the next
     * tab switch restores the recommendations.
     */
    private void gotoAppointmentSong() {
        needResetSearch = true;
        chooseSongType = CHOOSE_SONG_BY_APPOINTMENT;
        mRlRootView.setBackgroundResource(R.drawable.bg_appointment_song);
        mLlChooseSongTab.setVisibility(View.GONE);
        // The keyboard adapters are told the tab strip is hidden and set on their views again, so
        // their keys are rebound.
        mNineKeyboardAdapter.setTabVisibility(false);
        mRvKeyboardNine.setAdapter(mNineKeyboardAdapter);
        mTotalKeyboardAdapter.setTabVisibility(false);
        mRvKeyboardTotal.setAdapter(mTotalKeyboardAdapter);
        mTvTitleAppointmentSong.setVisibility(View.VISIBLE);
        mBtnGoBackChooseSong.setVisibility(View.VISIBLE);
        mTvAppointment.setVisibility(View.GONE);
        // The appointment hint replaces any recommended hint; switchTab sets the tab hint again on
        // the way back.
        mEtSearchSong.setHint(R.string.appointment_song_hint);
        if (!mEtSearchSong.getText().toString().isEmpty()) {
            mEtSearchSong.setText("");
        }
        getAppointmentSong();
    }

    /**
     * Recolours each control by comparing its id with the newly focused view: the focused one gets
     * the dark text or the selected icon and the rest revert; a null new focus changes nothing.
     */
    @Override
    protected void onFocusChanged(View oldFocus, View newFocus) {
        super.onFocusChanged(oldFocus, newFocus);
        if (newFocus != null) {
            mBtnClear.setTextColor(ResourcesUtils.getColor(R.id.btn_clear == newFocus.getId() ? R.color.black_262311 : R.color.white));
            mBtnKeyboardType.setTextColor(ResourcesUtils.getColor(R.id.btn_keyboard_type == newFocus.getId() ? R.color.black_262311 : R.color.white));
            mBtnDelete.setTextColor(ResourcesUtils.getColor(R.id.btn_delete == newFocus.getId() ? R.color.black_262311 : R.color.white));
            mBtnLetterCenter.setTextColor(ResourcesUtils.getColor(R.id.btn_letter_center == newFocus.getId() ? R.color.black_262311 : R.color.white));
            mIvSelectedCount.setBackgroundResource(R.id.ll_selected_song_count == newFocus.getId() ? R.drawable.selected_count_selected : R.drawable.selected_count_unselected);
            mTvSelectedSongCount.setTextColor(ResourcesUtils.getColor(R.id.ll_selected_song_count == newFocus.getId() ? R.color.black_262311 : R.color.white));
            mIvPhone.setBackgroundResource(R.id.ll_choose_by_phone == newFocus.getId() ? R.drawable.phone_selected : R.drawable.phone_unselected);
            mTvChooseSongByPhone.setTextColor(ResourcesUtils.getColor(R.id.ll_choose_by_phone == newFocus.getId() ? R.color.black_262311 : R.color.white));
            mTvAppointment.setTextColor(ResourcesUtils.getColor(R.id.tv_appointment == newFocus.getId() ? R.color.btn_cursor_selected : R.color.half_white));
            mTvEmptyView.setTextColor(ResourcesUtils.getColor(R.id.tv_empty_view == newFocus.getId() ? R.color.black_262311 : R.color.white));
            mBtnGoBackChooseSong.setTextColor(ResourcesUtils.getColor(R.id.btn_go_back_choose_song == newFocus.getId() ? R.color.black_262311 : R.color.half_white));
        }
    }

    @Override
    public void onBackPressed() {
        // Same entry check as the Back branch of dispatchKeyEvent; otherwise the default back
        // handling runs.
        if ("no".equals(Config.EXIT_TYPE) && "songs_choice".equals(Config.ENTRY_TARGET)) {
            Config.EXIT_TYPE = "";
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Starts the screen without the extra, which initData treats as pinyin.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ChooseSongActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onItemClick(SongBean item, int index) {
        // A row click plays the chosen song in active mode with the signed type.
        PlayActivity.start(this, MODE_ACTIVE, TYPE_SIGNED, item);
    }

    @Override
    public void onAddToHaveSomeList(int index, SongBean item, MarkBean markBean) {
        // The row's mark is stored on the song before the song is handed to the shared
        // selected-list helper.
        item.setMarkBean(markBean);
        HaveSomeListHelper.instance().addSong(item);
    }

    @Override
    public void onRemoveFromSomeList(int index, SongBean item) {
        // Removal is handed to the shared selected-list helper; the row and counter updates arrive
        // through the bus observers.
        HaveSomeListHelper.instance().removeSong(item);
    }

    @Override
    public void onRemoveSongCollect(int index, SongBean item) {
        SongFavoritesListHelper.instance().removeSong(item);
    }

    @Override
    public void onAddSongCollect(int index, SongBean item, MarkBean markBean) {
        // The row's mark is stored on the song before the song is added to the shared favourites
        // helper.
        item.setMarkBean(markBean);
        SongFavoritesListHelper.instance().addSong(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes all four stored search handles.
        disposeObserver(searchSongByPinyinObserver);
        disposeObserver(searchSingerByPinyinObserver);
        disposeObserver(searchSongByTagObserver);
        disposeObserver(searchSongByAppointmentObserver);
    }

    /**
     * A null context is ignored; the flag picks the starting tab, true for pinyin and false for
     * the singer search.
     */
    public static void start(Context context, boolean isChooseSongByPinyin) {
        if (context != null) {
            Intent starter = new Intent(context, ChooseSongActivity.class);
            starter.putExtra(KEY_IS_CHOOSE_SONG_BY_PINYIN, isChooseSongByPinyin);
            context.startActivity(starter);
        }
    }
}
