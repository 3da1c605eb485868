/*
 * Drives a song-picking screen that shows hot, pinyin-searched, singer, all-song, favorite and
 * queued-song lists, all through one list view, one singer grid and one album grid. Choosing a
 * class and type in onClassSelected picks or builds a ChooseSongList, registers it with the
 * application as the HTTP response listener, and later gets its data back through
 * mRefreshCallback. That callback posts to mRefreshData or mRefreshListView, and those main-looper
 * handlers fill the adapters and the "current/total" page label. Favorites are fetched by four
 * requests in updateFavData; onMessage stores each answer in HomeModel and triggers one redraw
 * once the fourth has arrived. Paging, removal and focus handlers share mCurPage,
 * historySingerSelected and the text of mTotalPage.
 */
package com.torrono.kalaok2.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrono.kalaok2.AppLog;
import com.torrono.kalaok2.HomeModel;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.adapter.AlbumFavAdapter;
import com.torrono.kalaok2.adapter.ChooseAlbumSongList;
import com.torrono.kalaok2.adapter.ChooseAllSongList;
import com.torrono.kalaok2.adapter.ChooseHotSongList;
import com.torrono.kalaok2.adapter.ChoosePYSongList;
import com.torrono.kalaok2.adapter.ChooseSongList;
import com.torrono.kalaok2.adapter.ChooseStarSongList;
import com.torrono.kalaok2.adapter.SongGridViewAdapter;
import com.torrono.kalaok2.adapter.SongListViewAdapter;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.https.HttpRequest;
import com.torrono.kalaok2.comm.https.OnHttpResponseListener;
import com.torrono.kalaok2.comm.https.request.RequestFaoritesList;
import com.torrono.kalaok2.comm.https.response.ResponseEPGList;
import com.torrono.kalaok2.comm.https.response.ResponseObject;
import com.torrono.kalaok2.comm.https.response.ResponsePlayerList;
import com.torrono.kalaok2.comm.https.response.ResponseProgramGet;
import com.torrono.kalaok2.comm.https.response.ResponseSongList;
import com.torrono.kalaok2.comm.model.EpgMetadata;
import com.torrono.kalaok2.comm.model.OttKalaokProtocol;
import com.torrono.kalaok2.comm.model.PaginationBean;
import com.torrono.kalaok2.comm.model.ProgramSong;
import com.torrono.kalaok2.comm.model.SimpleEpg;
import com.torrono.kalaok2.comm.model.SimplePlayer;
import com.torrono.kalaok2.comm.model.SimpleSong;
import com.torrono.kalaok2.pojo.PlayList;
import com.torrono.kalaok2.util.AndroidUtils;
import com.torrono.kalaok2.util.AsyncLoadImage;
import com.torrono.kalaok2.util.constant.HomeConstant;
import com.torrono.kalaok2.widget.Keyboard4TV;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

public class SongActivity extends BaseSongActivity implements AsyncLoadImage.CallBack,
		OnHttpResponseListener {

	/**
	 * Log tag used by every Log call in this class.
	 */
	private static final String TAG = SongActivity.class.getCanonicalName();
	/**
	 * Last class and type handled by onClassSelected. Both start at -1 so the first selection
	 * always counts as a change; setting mHoldTypePos back to -1 elsewhere forces the next
	 * selection to reload.
	 */
	private int mHoldClassPos = -1;
	private int mHoldTypePos = -1;
	/**
	 * Height in pixels left for the list between mlist and the bottom bar. -1 means not measured
	 * yet; initListViewHeight fills it once.
	 */
	private int mListViewHeight = -1;
	/**
	 * One-based page index used by the lists built locally here (favorites and the play list). The
	 * getFavPage* helpers and message 5 wrap it into range, so it may briefly hold 0 or one past
	 * the last page.
	 */
	private int mCurPage = 1;
	private String searchKey;
    private String album_epg_source;
    /**
     * Counts favorite-list answers received since the last redraw; onMessage redraws when it
     * reaches 4, one for each request posted by updateFavData.
     */
    private int callBackCount;
    private SongListViewAdapter mListAdapter;
    private ChooseSongList mCurChooseList;
    /**
     * Source tag passed as the first argument of the column access log; it is static, so it is
     * shared by every instance.
     */
    private static String lastPos = HomeConstant.SOURCE_RECOMMEND_TAG[4][0];
    /**
     * Set by mStarIconClick so that the next onClassSelected keeps searchKey, which then holds the
     * tapped singer's code, instead of clearing it.
     */
    private boolean mIsClick = false;
    private Intent intent;
    private ChoosePYSongList mChoosePYSongList;
    private ChooseStarSongList mChooseStarSongList;
    private ChooseHotSongList mChooseHotSongList;
    private ChooseAlbumSongList mAlbumSongList;
    private ChooseAllSongList mChooseAllSongList;
    private SongGridViewAdapter mGridAdapter;
    private AlbumFavAdapter mAlbumAdapter;
    /**
     * Single entry point that list objects call when their data is ready. obj[0] is a class
     * number; a class other than mCurClass goes to mRefreshData, while the current class is drawn
     * through mRefreshListView with the matching payload.
     */
    private ChooseSongList.RefreshCallback mRefreshCallback = new ChooseSongList.RefreshCallback() {

        @Override
        public void refreshList(Object... obj) {
            // A null argument array means there is nothing to route, so the call is ignored.
            if (obj == null) {
                return;
            }
            int mClassType = (int) obj[0];
            Log.e(TAG, "=======mRefreshCallback=====mClassType=" + mClassType + " mCurClass=" + mCurClass);
            // Data for a class that isn't on screen only needs adapters nudged or favorites
            // reloaded, so it goes to the lighter mRefreshData handler.
            if (mClassType != mCurClass) {
                mRefreshData.sendEmptyMessage(mClassType);
            } else if (mCurClass == CLASS_PRIVATE || mCurClass == CLASS_CHECKED) {
                Message msg = Message.obtain();
                msg.what = mCurClass;
                mRefreshListView.sendMessage(msg);
            } else {
                // Type 0 of an album listing keeps its data as a PaginationBean rather than a
                // ResponseObject; an empty or missing page posts nothing and leaves the view as it
                // is.
                if (fromAlbum && mCurType == 0) {
                    PaginationBean<Object> data = mCurChooseList.getAlbumSongList();
                    if (data != null && data.m_dataList != null
                            && data.m_dataList.length > 0) {
                        Message msg = Message.obtain();
                        msg.obj = data;
                        msg.what = mCurClass;
                        mRefreshListView.sendMessage(msg);
                    }
                } else {
                    // A null response means the list has nothing for this type yet, so nothing is
                    // posted.
                    ResponseObject response = mCurChooseList.getResponseObj(mCurType);
                    if (response != null) {
                        Message msg = Message.obtain();
                        msg.obj = response;
                        msg.what = mCurClass;
                        mRefreshListView.sendMessage(msg);
                    }
                }
            }
        }

    };

    /**
     * Handles refreshes for classes that are not currently shown. It runs on the main looper, so
     * it can touch views even when the callback fires on another thread.
     */
    private Handler mRefreshData = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Log.e(TAG, "=====mRefreshData====" + msg.what);
            switch (msg.what) {
                // Message 4 follows the favorites reload: only the visible adapters are told to
                // redraw, so heart or delete icons match the new favorites. The singer class is
                // left alone.
                case 4:
                    if (mCurClass != CLASS_SINGER) {
                        if (mListView.getVisibility() == View.VISIBLE && mListAdapter != null) {
                            mListAdapter.notifyDataSetChanged();
                        }
                        if (mGridView.getVisibility() == View.VISIBLE
                                && mGridAdapter != null) {
                            mGridAdapter.notifyDataSetChanged();
                        }
                        if (mAlbumGV.getVisibility() == View.VISIBLE
                                && mAlbumAdapter != null) {
                            mAlbumAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // Message -1 asks for the favorites to be fetched again from the server.
                case -1:
                    updateFavData();
                    break;

            }
        }

        ;
    };
    /**
     * Draws the current class from the message payload on the main looper. msg.what is the class
     * number, and each case writes "current/total" into mTotalPage, which the removal handlers
     * later parse back.
     */
    private Handler mRefreshListView = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Only case 0 fills this; it is turned into a song list after the switch.
            ProgramSong[] m_dataList = null;
            Log.e(TAG, "=====mRefreshListView====" + msg.what);
            switch (msg.what) {
                case 0:
                    // A program response carries ProgramSong items. The label uses the server's
                    // current page and page count, for example 2 and 5 give "2/5".
                    ResponseProgramGet manager = (ResponseProgramGet) msg.obj;
                    int curPage = manager.m_pb.m_i_current;
                    int totalPage = manager.m_pb.m_i_pageCount;
                    mTotalPage.setText(curPage + "/" + totalPage);
                    m_dataList = manager.m_pb.m_dataList;
                    break;
                case 1:
                    Log.e(TAG, "======================" + fromAlbum + " " + mCurType);
                    // Album listings on type 0 arrive as EPG metadata, not songs, so each entry is
                    // turned into a SimpleSong. Null entries leave null slots, so the array length
                    // still matches the page.
                    if (fromAlbum && mCurType == 0) {
                        PaginationBean<EpgMetadata> info = (PaginationBean<EpgMetadata>) msg.obj;
                        int curPage1 = info.m_i_current;
                        int totalPage1 = info.m_i_pageCount;
                        mTotalPage.setText(curPage1 + "/" + totalPage1);
                        // Keeps the local page index in step with the server page so later paging
                        // starts from the page shown.
                        mCurPage = curPage1;
                        SimpleSong[] songs = new SimpleSong[info.m_dataList.length];
                        for (int i = 0; i < info.m_dataList.length; i++) {
                            if (info.m_dataList[i] != null) {
                                SimpleSong song = new SimpleSong();
                                song.setCode(info.m_dataList[i].m_s_value);
                                // Everything before the first '/' is the name and everything after
                                // it is the player, so "A/B" gives name "A" and player "B". A label
                                // without '/' is the name alone.
                                int slash = info.m_dataList[i].m_s_label.indexOf('/');
                                song.setName(slash < 0 ? info.m_dataList[i].m_s_label
                                        : info.m_dataList[i].m_s_label.substring(0, slash));
                                song.setPlayer(slash < 0 ? "" : info.m_dataList[i].m_s_label.substring(slash + 1));
                                songs[i] = song;
                            }
                        }
                        // Returns here so the album page is not parsed again as a song list by the
                        // case 3 code below.
                        refreshListView(songs, album_epg_source);
                        return;
                    }
                    // not an album listing: handled as a song list below
                case 3:
                    // Both pinyin and this class deliver a ResponseSongList. An empty page shows
                    // an error text in place of the list, but the page label is still updated from
                    // the response.
                    ResponseSongList pylist = (ResponseSongList) msg.obj;
                    if (pylist.m_pb.m_dataList == null || pylist.m_pb.m_dataList.length == 0) {
                        // Class 1 shows the search-style message in yellow and pushes it down by
                        // px200; other classes use the plain message with its layout untouched.
                        if (msg.what == 1) {
                            setContentVisible(-1);
                            int curPage1 = pylist.m_pb.m_i_current;
                            int totalPage1 = pylist.m_pb.m_i_pageCount;
                            mTotalPage.setText(curPage1 + "/" + totalPage1);
                            mErrorTextView.setText("抱歉，未搜索到相关结果!");
                            mErrorTextView.setTextColor(Color.YELLOW);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mErrorTextView.getLayoutParams();
                            layoutParams.topMargin = (int) getResources().getDimension(R.dimen.px200);
                            mErrorTextView.setLayoutParams(layoutParams);
                        } else {
                            setContentVisible(-1);
                            int curPage1 = pylist.m_pb.m_i_current;
                            int totalPage1 = pylist.m_pb.m_i_pageCount;
                            mTotalPage.setText(curPage1 + "/" + totalPage1);
                            mErrorTextView.setText("抱歉，没有数据!");
                        }
                        return;
                    }
                    int curPage2 = pylist.m_pb.m_i_current;
                    int totalPage2 = pylist.m_pb.m_i_pageCount;
                    mTotalPage.setText(curPage2 + "/" + totalPage2);
                    // The tag source comes from row 4 of SOURCE_RECOMMEND_TAG, picked by class
                    // number.
                    refreshListView(pylist.m_pb.m_dataList, HomeConstant.SOURCE_RECOMMEND_TAG[4][msg.what]);
                    break;
                case 2:
                    // The singer class serves two shapes: with no star id it lists singers in the
                    // grid, and with a star id it lists that singer's songs.
                    if (mCurChooseList instanceof ChooseStarSongList) {
                        ChooseStarSongList choose = (ChooseStarSongList) mCurChooseList;
                        int curPage1;
                        int totalPage1;
                        if (choose.getStarID().equals("")) {
                            ResponsePlayerList star = (ResponsePlayerList) msg.obj;
                            if (star.m_pb.m_dataList == null || star.m_pb.m_dataList.length == 0) {
                                setContentVisible(-1);
                                curPage1 = star.m_pb.m_i_current;
                                totalPage1 = star.m_pb.m_i_pageCount;
                                mTotalPage.setText(curPage1 + "/" + totalPage1);
                                mErrorTextView.setText("抱歉，未搜索到相关结果!");
                                mErrorTextView.setTextColor(Color.YELLOW);
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mErrorTextView.getLayoutParams();
                                layoutParams.topMargin = (int) getResources().getDimension(R.dimen.px200);
                                mErrorTextView.setLayoutParams(layoutParams);
                                return;
                            }
                            curPage1 = star.m_pb.m_i_current;
                            totalPage1 = star.m_pb.m_i_pageCount;
                            mTotalPage.setText(curPage1 + "/" + totalPage1);
                            // Singers go to the grid view; the page number is passed so the
                            // adapter knows which page it draws.
                            refreshGridView(star.m_pb.m_dataList, curPage1);
                        } else {
                            ResponseSongList pylist1 = (ResponseSongList) msg.obj;
                            curPage1 = pylist1.m_pb.m_i_current;
                            totalPage1 = pylist1.m_pb.m_i_pageCount;
                            mTotalPage.setText(curPage1 + "/" + totalPage1);
                            refreshListView(pylist1.m_pb.m_dataList, HomeConstant.SOURCE_RECOMMEND_TAG[4][msg.what]);
                        }
                        // Remembers the singer page so that going back to singers, or a later
                        // requestStar, reopens the same page.
                        historySingerPage = curPage1;
                    }
                    break;
                case 4:
                    Log.e(TAG, "=====mRefreshListView====mHoldTypePos=" + mHoldTypePos);
                    // Favorites are drawn from HomeModel, which onMessage fills. mHoldTypePos
                    // picks the kind: 0 songs, 1 singers, 2 albums, 3 the "children" list, 4 the
                    // "recording" list.
                    HomeModel homeModel = ((KLOkApplication) getApplication()).getModel();
                    if (mHoldTypePos == 0) {
                        Object[] obj = homeModel.getFav("song");
                        if (obj != null && obj.length > 0) {
                            SimpleSong[] songs = getFavPageSong(obj);
                            refreshListView(songs, HomeConstant.SOURCE_RECOMMEND_TAG[4][msg.what]);
                            // Page count is a ceiling division, so 25 songs at 10 per page give
                            // (25 - 1) / 10 + 1 = 3.
                            mTotalPage.setText(mCurPage + "/"
                                    + ((obj.length - 1) / HomeConstant.EPG_PAGE_SIZE + 1));
                        } else {
                            setContentVisible(-1);
                            // An empty favorites kind shows "0/0" and a message in place of the
                            // list.
                            mTotalPage.setText("0" + "/" + "0");
                            mErrorTextView.setText("您的歌本是空的额，赶紧去收藏您喜爱的歌曲吧!");
                        }
                    } else if (mHoldTypePos == 1) {
                        Object[] obj = homeModel.getFav("player");
                        if (obj != null && obj.length > 0) {
                            SimplePlayer[] singers = getFavPageSinger(obj);
                            refreshGridView(singers, mCurPage);
                            // The total here uses 12 per page; getFavPageSinger uses 12 only for
                            // group 4, child 1, and STAR_PAGE_SIZE otherwise.
                            mTotalPage.setText(mCurPage + "/"
                                    + ((obj.length - 1) / 12 + 1));
                            // Stored so that onClassSelected can restore this page for class 4,
                            // type 1.
                            historySingerPage = mCurPage;
                        } else {
                            setContentVisible(-1);
                            mTotalPage.setText("0" + "/" + "0");
                            mErrorTextView.setText("您的歌手列表是空的额，赶紧去收藏您喜爱的歌手吧!");
                        }
                    } else if (mHoldTypePos == 4) {
                        Object[] obj = homeModel.getFav("recording");
                        // When recordings exist, the list is refreshed with an empty array and the
                        // label set to "0/0"; when none exist, the error text is shown.
                        if (obj != null && obj.length != 0) {
                            if (mListAdapter != null) {
                                SimpleSong[] nullSong = new SimpleSong[0];
                                mListAdapter.refreshDataList(nullSong, true, historySingerSelected);
                                setContentVisible(LIST_VIEW);
                                mTotalPage.setText("0" + "/" + "0");
                            }
                        } else {
                            setContentVisible(-1);
                            mErrorTextView.setText("您暂未保存录音!");
                            mTotalPage.setText("0" + "/" + "0");
                        }
                    } else if (mHoldTypePos == 2) {
                        Object[] obj = homeModel.getFav("album");
                        if (obj != null && obj.length > 0) {
                            SimpleEpg[] albums = getFavPageAlbum(obj);
                            refreshAlbumGV(albums, mCurPage);
                            // Album and children favorites both page by 6, for example 13 albums
                            // give (13 - 1) / 6 + 1 = 3 pages.
                            mTotalPage.setText(mCurPage + "/"
                                    + ((obj.length - 1) / 6 + 1));
                        } else {
                            setContentVisible(-1);
                            mErrorTextView.setText("您的专辑列表是空的额，赶紧去收藏您喜爱的专辑吧!");
                            mTotalPage.setText("0" + "/" + "0");
                        }
                    } else if (mHoldTypePos == 3) {
                        Object[] obj = homeModel.getFav("children");
                        if (obj != null && obj.length > 0) {
                            SimpleEpg[] albums = getFavPageAlbum(obj);
                            refreshAlbumGV(albums, mCurPage);
                            mTotalPage.setText(mCurPage + "/"
                                    + ((obj.length - 1) / 6 + 1));
                        } else {
                            setContentVisible(-1);
                            mErrorTextView.setText("您的儿歌列表是空的额，赶紧去收藏您喜爱的儿歌吧!");
                            mTotalPage.setText("0" + "/" + "0");
                        }
                    }

                    break;
                case 5:
                    // Message 5 draws the play list held in HomeModel.
                    HomeModel model = ((KLOkApplication) getApplication())
                            .getModel();
                    PlayList playlist = model.getPlayList();
                    // Type 1 empties the play list before drawing; type 0 opens the player screen
                    // and resets mHoldTypePos, so choosing this entry again counts as a new
                    // selection.
                    if (mHoldTypePos == 1) {
                        playlist.clear();
                    } else if (mHoldTypePos == 0) {
                        mHoldTypePos = -1;
                        Intent intent = new Intent(getApplicationContext(),
                                MediaPlayerActivity.class);
                        startActivity(intent);
                    }
                    int pageCount = playlist
                            .getPageCount(HomeConstant.EPG_PAGE_SIZE);
                    // Wraps the page: with 3 pages, page 4 becomes 1, and page 0 (from pressing
                    // previous on page 1) becomes 3.
                    mCurPage = mCurPage > pageCount ? 1 : mCurPage;
                    mCurPage = mCurPage < 1 ? pageCount : mCurPage;
                    SimpleSong[] songs = playlist.getPlayList(mCurPage, HomeConstant.EPG_PAGE_SIZE);
                    mTotalPage.setText(mCurPage + "/" + pageCount);
                    // An empty page shows "0/0" and a message in place of the list.
                    if (songs != null && songs.length > 0) {
                        refreshListView(songs, null);
                    } else {
                        setContentVisible(-1);
                        mTotalPage.setText("0" + "/" + "0");
                        mErrorTextView.setText("您暂时还未添加或点播任何歌曲!");
                    }
                    break;

            }
            // Set only by case 0, whose ProgramSong page is converted to SimpleSong here.
            if (m_dataList != null) {
                refreshListView(m_dataList, msg.what);
            }
        }

        ;

    };

    /**
     * Opens the album detail screen for a tapped album tile; the tile's tag holds its position in
     * mAlbumAdapter.
     */
    View.OnClickListener mAlbumItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof Integer) {
                int pos = (Integer) v.getTag();
                SimpleEpg album = mAlbumAdapter.getItem(pos);
                if (album != null) {
                    Intent intent = new Intent(SongActivity.this, AlbumDetailActivity.class);
                    intent.putExtra("epg_code", album.m_s_code);
                    intent.putExtra("album", album.source);
                    // Child position 3 asks the detail screen to play everything and logs the open
                    // as a favorites column access.
                    if (mCurChildPos == 3) {
                        intent.putExtra("isPlayAll", true);
                        KLOkApplication.getInstance().requestAccessLog("favorites", "column",
                                album.m_s_code, "album", SongActivity.this);
                    }
                    intent.putExtra("album_image_url", album.m_s_thumb);
                    // The detail screen always receives class 1 through the "mCurClass" extra.
                    intent.putExtra("mCurClass", 1);
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * Removes an album or children favorite. The view tag holds the SimpleEpg, and the tag under
     * R.id.feature_img_iv holds its position. Before removing, it picks which tile keeps focus
     * once the list redraws.
     */
    View.OnClickListener mAlbumRemoveFavClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof SimpleEpg) {
                SimpleEpg album = (SimpleEpg) v.getTag();
                if (album != null && album.m_s_code != null) {
                    int pos = (Integer) v.getTag(R.id.feature_img_iv);
                    if (!TextUtils.isEmpty(mTotalPage.getText().toString())) {
                        // Current and total page are read back from the "cur/total" label that
                        // mRefreshListView writes, so this depends on that exact format.
                        String[] page = mTotalPage.getText().toString().split("/");
                        int curPage = Integer.parseInt(page[0]);
                        int totalPage = Integer.parseInt(page[1]);
                        // Removing the last tile of the last page moves the selection back one,
                        // for example from 3 to 2 when there are 4 tiles. Otherwise the same
                        // position is kept, since the next item moves into it.
                        if (mAlbumAdapter.getCount() > 1
                                && pos == mAlbumAdapter.getCount() - 1 && curPage == totalPage) {
                            historySingerSelected = pos == -1 ? -1 : pos - 1;
                        } else {
                            historySingerSelected = pos;
                            // Removing the only tile on a later page lands on the previous page,
                            // so the selection goes to its last tile: with 3 columns and two rows,
                            // 3 * 2 - 1 = 5.
                            if (curPage != 1 && mAlbumGV.getCount() == 1) {
                                historySingerSelected = mAlbumGV.getNumColumns() * 2 - 1;
                            }
                        }
                        // Removing the single item of a single page leaves nothing to select, so
                        // focus moves to the list at index 0.
                        if (mIsSong && mCurClass > 3 && mAlbumAdapter.getCount() == 1
                                && curPage == totalPage && curPage == 1) {
                            historySingerSelected = -1;
                            requestListFoucus(0);
                        }
                        // Child position 2 keys the removal under "album"; every other position
                        // uses "children".
                        if (mCurChildPos == 2) {
                            ((KLOkApplication) getApplicationContext())
                                    .removeFav("album", album.m_s_code, album);
                        } else {
                            ((KLOkApplication) getApplicationContext())
                                    .removeFav("children", album.m_s_code, album);
                        }
                    }
                }
            }
        }
    };

    /**
     * Tapping a singer's picture switches to that singer's songs. The current class, type,
     * selection and search key are saved in the history fields so that Back in onKeyDown can
     * return to the singer grid.
     */
    private View.OnClickListener mStarIconClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof Integer) {
                int pos = (Integer) v.getTag();
                SimplePlayer star = (SimplePlayer) mGridAdapter.getItem(pos);
                if (star != null) {
                    historySingerClass = mCurClass;
                    historySingerType = mCurType;
                    historySingerSelected = pos;
                    historySingerSearchKey = searchKey;
                    // mIsClick stops onClassSelected from clearing searchKey, and fromPlayer stops
                    // class 1 from replacing it with an intent extra, so the singer code survives
                    // the class switch.
                    mIsClick = true;
                    fromPlayer = true;
                    searchKey = star.m_s_code;
                    // Resetting the held type makes the coming selection count as a change even if
                    // class and type match the old ones.
                    mHoldTypePos = -1;
                    mCurClass = 1;
                    // Focusing the pinyin button is how the switch to class 1 is started here.
                    mPyButton.requestFocus();
                }
            }
        }
    };

    /**
     * Adds or removes a singer favorite when its check box changes. The tag holds the SimplePlayer
     * and the tag under R.id.star_icon holds its grid position; singers with an empty code are
     * ignored.
     */
    private CompoundButton.OnCheckedChangeListener onStarFacChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getTag() != null && buttonView.getTag() instanceof SimplePlayer) {
                SimplePlayer singer = (SimplePlayer) buttonView.getTag();
                if (singer.m_s_code != null && singer.m_s_code.length() != 0) {
                    boolean isFav = ((KLOkApplication) getApplication()).getModel()
                            .isFav("player", singer.m_s_code);
                    int pos = (Integer) buttonView.getTag(R.id.star_icon);
                    // Checking adds only if HomeModel doesn't already list the singer, so a check
                    // that follows a redraw does not add it twice.
                    if (isChecked) {
                        if (!isFav) {
                            ((KLOkApplication) getApplication())
                                    .addFav("player", singer.m_s_code, mGridView.getAdapter());
                        }
                    } else if (isFav && !TextUtils.isEmpty(mTotalPage.getText().toString())) {
                        String[] page = mTotalPage.getText().toString().split("/");
                        int curPage = Integer.parseInt(page[0]);
                        int totalPage = Integer.parseInt(page[1]);
                        if (mGridAdapter.getCount() > 1
                                && pos == mGridAdapter.getCount() - 1 && curPage == totalPage) {
                            historySingerSelected = pos == -1 ? -1 : pos - 1;
                        } else {
                            historySingerSelected = pos;
                            if (curPage != 1 && mGridAdapter.getCount() == 1) {
                                historySingerSelected = mGridView.getNumColumns() * 2 - 1;
                            }
                        }
                        if (mIsSong && mCurClass > 3 && mGridAdapter.getCount() == 1
                                && curPage == totalPage && curPage == 1) {
                            historySingerSelected = -1;
                            requestListFoucus(0);
                        }
                        ((KLOkApplication) getApplication())
                                .removeFav("player", singer.m_s_code, mGridView.getAdapter());
                    }
                }
            }
        }
    };

    /**
     * Removes a song from favorites from the favorites list row. The tag holds the SimpleSong and
     * the tag under R.id.tag_name_layout holds its row.
     */
    private View.OnClickListener mRemoveFavClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof SimpleSong) {
                SimpleSong song = (SimpleSong) v.getTag();
                if (song.getCode() != null && song.getCode().length() != 0) {
                    boolean isFav = ((KLOkApplication) getApplication()).getModel()
                            .isFav("song", song.getCode());
                    if (!TextUtils.isEmpty(mTotalPage.getText().toString())) {
                        String[] page = mTotalPage.getText().toString().split("/");
                        int curPage = Integer.parseInt(page[0]);
                        int totalPage = Integer.parseInt(page[1]);
                        // Nothing happens for a song that HomeModel no longer marks as a favorite.
                        if (isFav) {
                            int pos = (Integer) v.getTag(R.id.tag_name_layout);
                            if (mListAdapter.getCount() > 1
                                    && pos == mListAdapter.getCount() - 1 && curPage == totalPage) {
                                historySingerSelected = pos == -1 ? -1 : pos - 1;
                            } else {
                                historySingerSelected = pos;
                                if (curPage != 1 && mListAdapter.getCount() == 1) {
                                    // When the only row of a later page goes, the selection lands
                                    // on the last row of the previous full page, for example 9
                                    // with 10 rows per page.
                                    historySingerSelected = HomeConstant.EPG_PAGE_SIZE - 1;
                                }
                            }
                            if (mIsSong && mCurClass > 3 && mListAdapter.getCount() == 1
                                    && curPage == totalPage && curPage == 1) {
                                historySingerSelected = -1;
                                requestListFoucus(0);
                            }
                            ((KLOkApplication) getApplication())
                                    .removeFav("song", song.getCode(), mListView.getAdapter());
                        }
                    }
                }
            }
        }
    };

    /**
     * Deletes a song from the play list, then redraws through the same callback with class 5. The
     * selection rules match mRemoveFavClick, so focus stays near the deleted row.
     */
    private View.OnClickListener mRemoveSongList = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof SimpleSong) {
                SimpleSong song = (SimpleSong) v.getTag();
                int pos = (Integer) v.getTag(R.id.tag_name_layout);
                if (!TextUtils.isEmpty(mTotalPage.getText().toString())) {
                    String[] page = mTotalPage.getText().toString().split("/");
                    int curPage = Integer.parseInt(page[0]);
                    int totalPage = Integer.parseInt(page[1]);
                    if (mListAdapter.getCount() > 1
                            && pos == mListAdapter.getCount() - 1 && curPage == totalPage) {
                        historySingerSelected = pos == -1 ? -1 : pos - 1;
                    } else {
                        historySingerSelected = pos;
                        if (curPage != 1 && mListAdapter.getCount() == 1) {
                            historySingerSelected = HomeConstant.EPG_PAGE_SIZE - 1;
                        }
                    }
                    if (mIsSong && mCurClass > 3 && mListAdapter.getCount() == 1
                            && curPage == totalPage && curPage == 1) {
                        historySingerSelected = -1;
                        requestListFoucus(0);
                    }
                    ((KLOkApplication) getApplication()).getModel().getPlayList().remove(song);
                    ((KLOkApplication) getApplication()).Prompt(SongActivity.this, "移除成功");
                    Object[] obj = new Object[]{5};
                    mRefreshCallback.refreshList(obj);
                }
            }
        }
    };

    /**
     * Moves a queued song to the top of the play list and redraws class 5. Rows at positions 0 and
     * 1 are left alone.
     */
    private View.OnClickListener mMoveTopListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof SimpleSong) {
                SimpleSong song = (SimpleSong) v.getTag();
                int pos = (Integer) v.getTag(R.id.tag_name_layout);
                if (pos >= 2 && !TextUtils.isEmpty(mTotalPage.getText().toString())) {
                    String[] page = mTotalPage.getText().toString().split("/");
                    int curPage = Integer.parseInt(page[0]);
                    int totalPage = Integer.parseInt(page[1]);
                    // On the last page the selection moves back one row, for example from 4 to 3;
                    // on other pages it stays on the same index.
                    if (mListAdapter.getCount() != 1 && curPage == totalPage) {
                        historySingerSelected = pos == -1 ? -1 : pos - 1;
                    } else {
                        historySingerSelected = pos;
                    }
                    if (mIsSong && mCurClass > 3 && mListAdapter.getCount() == 1
                            && curPage == totalPage && curPage == 1) {
                        historySingerSelected = -1;
                        requestListFoucus(0);
                    }
                    ((KLOkApplication) getApplication()).getModel().getPlayList().top(song);
                    Object[] obj = new Object[]{5};
                    mRefreshCallback.refreshList(obj);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setRecommend(4);
        initLeftBg();
        setDialogClickListener(this);
        updateFavData();
    }

    private void initLeftBg() {
        // Gives the push images a px3 margin on each side.
        Resources rs = getResources();
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mPushImageView.getLayoutParams();
        layoutParams1.leftMargin = (int) rs.getDimension(R.dimen.px3);
        layoutParams1.topMargin = (int) rs.getDimension(R.dimen.px3);
        layoutParams1.rightMargin = (int) rs.getDimension(R.dimen.px3);
        layoutParams1.bottomMargin = (int) rs.getDimension(R.dimen.px3);
        mPushImageView.setLayoutParams(layoutParams1);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mPushImageView1.getLayoutParams();
        layoutParams2.leftMargin = (int) rs.getDimension(R.dimen.px3);
        layoutParams2.topMargin = (int) rs.getDimension(R.dimen.px3);
        layoutParams2.rightMargin = (int) rs.getDimension(R.dimen.px3);
        layoutParams2.bottomMargin = (int) rs.getDimension(R.dimen.px3);

    }

    @SuppressLint("NewApi")
    @Override
    protected void onClassSelected(int classPos, int typePos) {
        super.onClassSelected(classPos, typePos);
        if (mHoldClassPos != classPos || mHoldTypePos != typePos) {
            mHoldClassPos = classPos;
            mHoldTypePos = typePos;
            mCurPage = 1;
            // A singer tap sets mIsClick so that the singer code in searchKey survives this reset.
            if (!mIsClick) {
                searchKey = "";
            }
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mlist.getLayoutParams();
            layoutParams2.topMargin = 0;
            mlist.setLayoutParams(layoutParams2);
            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) mGridView.getLayoutParams();
            layoutParams4.topMargin = (int) getResources().getDimension(R.dimen.px8);
            layoutParams4.leftMargin = 0;
            mGridView.setLayoutParams(layoutParams4);
            // The on-screen keyboard is cleared for every new class; for classes 1 and 2 the
            // search key is then taken from the intent or the history fields.
            mKeyboard4tv.setText("");
            mIsClick = false;
            historySingerSelected = -1;
            Log.e(TAG, "============mHoldClassPos=" + mHoldClassPos + " mHoldTypePos=" + mHoldTypePos + " classPos="
                            + classPos + " typePos=" + typePos);
            // Progress stays on screen until a refresh replaces it with setContentVisible.
            setContentVisible(PROGRESS);
            ((KLOkApplication) getApplication()).requestAccessLog(lastPos,
                    "column",
                    HomeConstant.SOURCE_RECOMMEND_TAG[4][classPos],
                    "column", this);
            switch (classPos) {
                // Hot songs: the list object is kept and told to switch type starting at page 1,
                // and is registered as the application's response listener.
                case 0:
                    fromAlbum = false;
                    fromPlayer = false;
                    album_epg_code = null;
                    album_epg_source = null;
                    if (mChooseHotSongList == null) {
                        mChooseHotSongList = new ChooseHotSongList(this,
                                mRefreshCallback, mHoldTypePos);
                    } else {
                        mChooseHotSongList.typePosChanged(mHoldTypePos, 1);
                    }
                    mCurChooseList = mChooseHotSongList;
                    ((KLOkApplication) getApplication())
                            .setResponseListener(mChooseHotSongList);
                    break;
                case 1:
                    // Pinyin search. The intent is cached because case 2's listener and later
                    // searches read extras from it.
                    intent = getIntent();
                    mKeyboard4tv
                            .setOnTextChangeListener(new Keyboard4TV.OnTextChangeListener() {

                                // Each keyboard change rebuilds the search: an empty key reuses
                                // the list at page 1, a non-empty key builds a new list with that
                                // key. The result area is narrowed to px108 with a result
                                // background while a key is typed.
                                @Override
                                public void OnChange(String text) {
                                    searchKey = text;
                                    fromPlayer = false;
                                    if (searchKey == null
                                            || searchKey.equals("")) {
                                        if (mChoosePYSongList == null) {
                                            mChoosePYSongList = new ChoosePYSongList(
                                                    SongActivity.this,
                                                    mRefreshCallback,
                                                    mHoldTypePos, searchKey,
                                                    fromPlayer);
                                        } else {
                                            mChoosePYSongList.typePosChanged(
                                                    mHoldTypePos, 1);
                                        }
                                    } else {
                                        mChoosePYSongList = new ChoosePYSongList(
                                                SongActivity.this,
                                                mRefreshCallback, mHoldTypePos,
                                                searchKey, fromPlayer);
                                    }
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mlist
                                            .getLayoutParams();
                                    if (TextUtils.isEmpty(text)) {
                                        layoutParams
                                                .width = (int) getResources()
                                                .getDimension(R.dimen.px209);
                                        mlist.setLayoutParams(layoutParams);
                                        mlist.setBackgroundResource(R.drawable.song_list_center_text);
                                    } else {
                                        layoutParams
                                                .width = (int) getResources()
                                                .getDimension(R.dimen.px108);
                                        mlist.setLayoutParams(layoutParams);
                                        mlist.setBackgroundResource(R.drawable.search_result);
                                    }
                                    ((KLOkApplication) getApplication())
                                            .setResponseListener(mChoosePYSongList);
                                    mCurChooseList = mChoosePYSongList;
                                }
                            });
                    // A key from the search dialog arrives as the "searchSong" extra; it is
                    // removed after use so coming back to this class doesn't repeat the search. A
                    // singer tap (fromPlayer) keeps its singer code instead.
                    if (fromPlayer == false) {
                        if (intent.hasExtra("searchSong")) {
                            searchKey = intent.getStringExtra("searchSong");
                            mKeyboard4tv.setText(searchKey);
                            intent.removeExtra("searchSong");
                        } else {
                            searchKey = "";
                        }
                    }
                    LinearLayout.LayoutParams resultLayoutParams = (LinearLayout.LayoutParams) mlist
                            .getLayoutParams();
                    if (TextUtils.isEmpty(mKeyboard4tv.getText())) {
                        resultLayoutParams.width = (int) getResources()
                                .getDimension(R.dimen.px209);
                        mlist.setLayoutParams(resultLayoutParams);
                        mlist.setBackgroundResource(R.drawable.song_list_center_text);
                    } else {
                        resultLayoutParams.width = (int) getResources()
                                .getDimension(R.dimen.px108);
                        mlist.setLayoutParams(resultLayoutParams);
                        mlist.setBackgroundResource(R.drawable.search_result);
                    }
                    // With no key the old list is dropped, so the code below builds a fresh,
                    // unfiltered one.
                    if (TextUtils.isEmpty(searchKey)) {
                        fromPlayer = false;
                        mChoosePYSongList = null;
                    }
                    // A null key on type 0 builds no list here.
                    if (searchKey == null && mHoldTypePos == 0) {
                    }
                    else {
                        if (searchKey == null || searchKey.equals("")) {
                            if (mChoosePYSongList == null) {
                                mChoosePYSongList = new ChoosePYSongList(
                                        SongActivity.this, mRefreshCallback,
                                        mHoldTypePos, searchKey,
                                        fromPlayer);
                            } else {
                                mChoosePYSongList.typePosChanged(mHoldTypePos,
                                        1);
                            }
                        } else {
                            mChoosePYSongList = new ChoosePYSongList(
                                    SongActivity.this, mRefreshCallback,
                                    mHoldTypePos, searchKey,
                                    fromPlayer);
                        }
                        ((KLOkApplication) getApplication())
                                .setResponseListener(mChoosePYSongList);
                        mCurChooseList = mChoosePYSongList;
                    }
                    break;
                // Singers. A key from the dialog arrives as the "searchSinger" extra and is used
                // once; it is also saved in historySingerSearchKey, which the code below restores
                // and then clears.
                case 2:
                    fromAlbum = false;
                    fromPlayer = false;
                    album_epg_code = null;
                    album_epg_source = null;
                    intent = getIntent();
                    if (intent.hasExtra("searchSinger")) {
                        searchKey = intent.getStringExtra("searchSinger");
                        mKeyboard4tv.setText(searchKey);
                        intent.removeExtra("searchSinger");
                    }
                    if (searchKey != null) {
                        historySingerSearchKey = searchKey;
                    }
                    mKeyboard4tv
                            .setOnTextChangeListener(new Keyboard4TV.OnTextChangeListener() {

                                // Keyboard text for the singer class: an empty key shows the
                                // spelling title and hides the result area, while a non-empty key
                                // shows a px108 result area under a px15 top margin.
                                @SuppressLint("NewApi")
                                @Override
                                public void OnChange(String text) {
                                    searchKey = text;
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mlist
                                            .getLayoutParams();
                                    LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) mGridView
                                            .getLayoutParams();
                                    layoutParams3.topMargin = (int) getResources()
                                            .getDimension(R.dimen.px010);
                                    mGridView.setLayoutParams(layoutParams3);
                                    if (TextUtils.isEmpty(mKeyboard4tv.getText())) {
                                        layoutParams.topMargin = 0;
                                        mlist.setLayoutParams(layoutParams);
                                        findViewById(
                                                R.id.spell_search_title_ll)
                                                .setVisibility(View.VISIBLE);
                                        mlist.setVisibility(View.GONE);
                                    } else {
                                        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mGridView
                                                .getLayoutParams();
                                        layoutParams2.topMargin = 0;
                                        mGridView.setLayoutParams(layoutParams2);
                                        layoutParams.topMargin = (int) getResources()
                                                .getDimension(R.dimen.px15);
                                        layoutParams
                                                .width = (int) getResources()
                                                .getDimension(R.dimen.px108);
                                        mlist.setLayoutParams(layoutParams);
                                        mlist.setBackgroundResource(R.drawable.search_result);
                                        mlist.setVisibility(View.VISIBLE);
                                        findViewById(
                                                R.id.spell_search_title_ll)
                                                .setVisibility(View.GONE);
                                    }
                                    // A key saved when leaving the singer grid takes priority over
                                    // the typed text once, then is cleared.
                                    if (historySingerSearchKey != null
                                            && !historySingerSearchKey
                                            .equals("")) {
                                        searchKey = historySingerSearchKey;
                                        historySingerSearchKey = null;
                                    }
                                    // With no key, a "StarID" extra on type 0 opens that singer's
                                    // songs directly and is removed so it is used once. Otherwise
                                    // the singer list is reused, or built and sent to
                                    // historySingerPage.
                                    if (searchKey == null
                                            || searchKey.equals("")) {

                                        String starID = intent
                                                .getStringExtra("StarID");
                                        intent.removeExtra("StarID");
                                        if (starID != null && !starID.equals("")
                                                && mHoldTypePos == 0) {
                                            mChooseStarSongList = new ChooseStarSongList(
                                                    SongActivity.this,
                                                    mRefreshCallback, starID);
                                        } else {
                                            if (mChooseStarSongList == null) {
                                                mChooseStarSongList = new ChooseStarSongList(
                                                        SongActivity.this,
                                                        mRefreshCallback,
                                                        mHoldTypePos, searchKey);
                                                mChooseStarSongList
                                                        .requestStar(historySingerPage);
                                            } else {
                                                mChooseStarSongList
                                                        .typePosChanged(
                                                                mHoldTypePos,
                                                                historySingerPage);
                                            }
                                        }
                                    } else {
                                        mChooseStarSongList = new ChooseStarSongList(
                                                SongActivity.this,
                                                mRefreshCallback, mHoldTypePos,
                                                searchKey);
                                        mChooseStarSongList
                                                .requestStar(historySingerPage);
                                    }
                                    ((KLOkApplication) getApplication())
                                            .setResponseListener(mChooseStarSongList);
                                    mCurChooseList = mChooseStarSongList;
                                }
                            });
                    // Same layout rules as the keyboard listener, applied now for the text already
                    // in the keyboard.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mlist
                            .getLayoutParams();
                    LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) mGridView
                            .getLayoutParams();
                    layoutParams3.topMargin = (int) getResources()
                            .getDimension(R.dimen.px010);
                    layoutParams3.leftMargin = (int) getResources()
                            .getDimension(R.dimen.px15);
                    mGridView.setLayoutParams(layoutParams3);
                    if (TextUtils.isEmpty(mKeyboard4tv.getText())) {
                        layoutParams.topMargin = 0;
                        mlist.setLayoutParams(layoutParams);
                        findViewById(R.id.spell_search_title_ll).setVisibility(
                                View.VISIBLE);
                        mlist.setLayoutParams(layoutParams);
                        mlist.setVisibility(View.GONE);
                    } else {
                        layoutParams.topMargin = (int) getResources()
                                .getDimension(R.dimen.px15);
                        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) mGridView
                                .getLayoutParams();
                        layoutParams5.topMargin = 0;
                        mGridView.setLayoutParams(layoutParams5);
                        mlist.setLayoutParams(layoutParams);
                        layoutParams.width = (int) getResources().getDimension(
                                R.dimen.px108);
                        mlist.setBackgroundResource(R.drawable.search_result);
                        mlist.setVisibility(View.VISIBLE);
                        findViewById(R.id.spell_search_title_ll).setVisibility(
                                View.GONE);
                    }
                    // Same list choice as the keyboard listener: restore a saved key once, then
                    // pick between a star id, the plain list or a keyword search.
                    if (historySingerSearchKey != null
                            && !historySingerSearchKey.equals("")) {
                        searchKey = historySingerSearchKey;
                        historySingerSearchKey = null;
                    }
                    if (searchKey == null || searchKey.equals("")) {

                        String starID = intent.getStringExtra("StarID");
                        intent.removeExtra("StarID");
                        if (starID != null && !starID.equals("")
                                && mHoldTypePos == 0) {
                            mChooseStarSongList = new ChooseStarSongList(
                                    SongActivity.this, mRefreshCallback, starID);
                        } else {
                            if (mChooseStarSongList == null) {
                                mChooseStarSongList = new ChooseStarSongList(
                                        SongActivity.this, mRefreshCallback,
                                        mHoldTypePos, searchKey);
                                mChooseStarSongList
                                        .requestStar(historySingerPage);
                            } else {
                                mChooseStarSongList.typePosChanged(mHoldTypePos,
                                        historySingerPage);
                            }
                        }
                    } else {
                        mChooseStarSongList = new ChooseStarSongList(
                                SongActivity.this, mRefreshCallback,
                                mHoldTypePos, searchKey);
                        mChooseStarSongList.requestStar(historySingerPage);
                    }
                    ((KLOkApplication) getApplication())
                            .setResponseListener(mChooseStarSongList);
                    mCurChooseList = mChooseStarSongList;
                    break;
                // All songs: reuse the list at page 1 for a new type, otherwise build it.
                case 3:
                    fromAlbum = false;
                    fromPlayer = false;
                    album_epg_code = null;
                    album_epg_source = null;
                    if (mChooseAllSongList == null) {
                        mChooseAllSongList = new ChooseAllSongList(SongActivity.this, mRefreshCallback, mHoldTypePos);
                    } else {
                        mChooseAllSongList.typePosChanged(mHoldTypePos, 1);
                    }
                    ((KLOkApplication) getApplication()).setResponseListener(mChooseAllSongList);
                    mCurChooseList = mChooseAllSongList;
                    break;
                // Classes 4 and 5 are drawn from local favorites and the play list. The do-nothing
                // ChooseSongList is built only when no list exists yet, so mCurChooseList is not
                // null; paging for these classes goes through mCurPage in onClick.
                case 4:
                case 5:
                    fromAlbum = false;
                    fromPlayer = false;
                    album_epg_code = null;
                    album_epg_source = null;
                    if (mCurChooseList == null) {
                        mCurChooseList = new ChooseSongList(this, mRefreshCallback, mHoldTypePos) {
                            @Override
                            public ResponseObject getResponseObj(int typePos) {
                                return null;
                            }

                            @Override
                            public void prePage() {
                            }

                            @Override
                            public void nextPage() {
                            }

                            @Override
                            public void goPage(int page) {
                            }

                            @Override
                            public PaginationBean<Object> getAlbumSongList() {
                                return null;
                            }

                            @Override
                            public void typePosChanged(int typePos, int pageCode) {
                            }
                        };
                        ((KLOkApplication) getApplication()).setResponseListener(mCurChooseList);

                    }
                    // Class 4, type 1 (the singer favorites) reopens the page saved in
                    // historySingerPage rather than page 1.
                    if (classPos == 4 && typePos == 1) {
                        mCurPage = historySingerPage;
                    }
                    // Asks the callback to draw this class; it goes to mRefreshListView or
                    // mRefreshData depending on mCurClass.
                    Object[] obj = new Object[]{mHoldClassPos};
                    mRefreshCallback.refreshList(obj);
                    break;

            }
        }
        // Recorded again after the body, so the held values always match the last call.
        mHoldClassPos = classPos;
        mHoldTypePos = typePos;
    }

    @Override
    protected void onResume() {
        super.onResume();
        FLAG = 0;
        if (mListAdapter != null && mListView.getVisibility() == View.VISIBLE) {
            historySingerSelected = mListAdapter.getClickedPos();
            mListAdapter.setClickedView(historySingerSelected);
        }


        if (mHoldClassPos == 5) {
            Object[] obj = new Object[]{mHoldClassPos};
            mRefreshCallback.refreshList(obj);

        }
        if (mCurChooseList != null) {
            ((KLOkApplication) getApplication())
                    .setResponseListener(mCurChooseList);
        }
        // The shared page size is 9 rows for group 1 and 10 for every other group; the
        // favorite-song paging and the row-removal rules read this value.
        if (mCurGroupPos == 1) {
            HomeConstant.EPG_PAGE_SIZE = 9;
        } else {
            HomeConstant.EPG_PAGE_SIZE = 10;
        }
    }

    /**
     * Posts four favorite requests (songs, albums, singers, children) with one shared request
     * object, page 1 and page size 10000, so each list should come back in one page. The last
     * argument of each post is its tag; the answers arrive in onMessage.
     */
    public void updateFavData() {
        KLOkApplication application = (KLOkApplication) getApplication();
        HttpRequest request = application.getHttpRequest();
        RequestFaoritesList req = new RequestFaoritesList();
        req.m_s_userid = HomeModel.getUserId(this);
        req.m_costProperty = application.getModel().mCostProperty;
        req.m_s_pinyin = null;
        req.m_i_current = 1;
        req.m_i_pageSize = 10000;
        request.post(OttKalaokProtocol.CMD_FAV_SONG_LIST, this, req, 0);
        request.post(OttKalaokProtocol.CMD_FAV_ALBUM_LIST, this, req, 2);
        request.post(OttKalaokProtocol.CMD_FAV_PLAYER_LIST, this, req, 1);
        request.post(OttKalaokProtocol.CMD_FAV_CHILDREN_LIST, this, req, 3);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        historySingerSelected = -1;
        switch (v.getId()) {
            case R.id.song_list_back:
                finish();
                break;

            case R.id.song_list_pre:
                // Local classes page by moving mCurPage and redrawing; the draw wraps it, so
                // previous on page 1 goes to the last page. Other classes let the list object
                // fetch the page.
                if (mCurClass == CLASS_CHECKED || mCurClass == CLASS_PRIVATE) {
                    mCurPage--;
                    Object[] obj = new Object[]{mCurClass};
                    mRefreshCallback.refreshList(obj);
                } else {
                    if (mCurChooseList != null) {
                        mCurChooseList.prePage();
                    }
                }
                break;

            case R.id.song_list_next:
                if (mCurClass == CLASS_CHECKED || mCurClass == CLASS_PRIVATE) {
                    mCurPage++;
                    Object[] obj = new Object[]{mCurClass};
                    mRefreshCallback.refreshList(obj);
                } else {
                    if (mCurChooseList != null) {
                        mCurChooseList.nextPage();
                    }
                }
                break;

            case R.id.song_list_go:
                String strPage = mEditPageNum.getText().toString();
                mEditPageNum.setText("");
                // An empty page field leaves page at -1, and -1 means no jump is made.
                int page = -1;
                if (!strPage.equals("")) {
                    page = Integer.parseInt(strPage);
                }
                if (mCurClass == CLASS_CHECKED || mCurClass == CLASS_PRIVATE) {
                    if (page != -1) {
                        mCurPage = page;
                        Object[] obj = new Object[]{mCurClass};
                        mRefreshCallback.refreshList(obj);
                    }
                } else {
                    if (mCurChooseList != null && page != -1) {
                        mCurChooseList.goPage(page);
                    }
                }
                break;
            case R.id.search_cancel_ib:
                if (mSearchDialog.isShowing()){
                    mSearchDialog.dismiss();
                }
                break;
            case R.id.search_singer_ib:
                // A singer search puts its text in a new intent that case 2 of onClassSelected
                // reads. mHoldTypePos is reset so the selection is treated as new; if the singer
                // button already has focus, onClassClick(2) is called directly, since a view that
                // is already focused gets no new focus event.
                if (!TextUtils.isEmpty(mSearchDialog.getSearchET().getText())) {
                    Intent intent = new Intent();
                    intent.putExtra("searchSinger", mSearchDialog.getSearchET().getText().toString());
                    setIntent(intent);
                    mHoldTypePos = -1;
                    if (!mSingerButton.hasFocus()) {
                        mGroupPos = -1;
                        mSingerButton.requestFocus();
                    } else {
                        onClassClick(2);
                    }
                    if (mSearchDialog.isShowing()){
                        mSearchDialog.dismiss();
                    }
                }else {
                    // An empty search box only shows a toast.
                    AndroidUtils.showToast(getApplicationContext(), R.string.input_valid_char);
                }
                break;

            case R.id.search_song_ib:
                // Same path as the singer search, but through the "searchSong" extra and class 1.
                if (!TextUtils.isEmpty(mSearchDialog.getSearchET().getText())) {
                    if (mSearchDialog.isShowing()){
                        mSearchDialog.dismiss();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("searchSong", mSearchDialog.getSearchET().getText().toString());
                    setIntent(intent);
                    mHoldTypePos = -1;
                    if (!mPyButton.hasFocus()) {
                        mGroupPos = -1;
                        mPyButton.requestFocus();
                    } else {
                        onClassClick(1);
                    }
                }else {
                    AndroidUtils.showToast(getApplicationContext(), R.string.input_valid_char);
                }
                break;

            default:
                break;
        }
    }

    /**
     * @Description:得到本地专辑列表
     */
    private SimpleEpg[] getFavPageAlbum(Object[] obj) {
        // Cuts out the current page of album favorites at 6 per page and wraps mCurPage into
        // range. With 13 albums there are 3 pages; page 3 starts at 12 and, being the last, holds
        // 13 - 12 = 1 entry.
        int pageSize = 6;
        int totalPage = (obj.length - 1) / pageSize + 1;
        mCurPage = mCurPage > totalPage ? 1 : mCurPage;
        mCurPage = mCurPage < 1 ? totalPage : mCurPage;
        int prePage = mCurPage - 1;
        int nextPage = mCurPage + 1;
        int start = prePage * pageSize;
        int count = nextPage > totalPage ? obj.length - start : pageSize;
        SimpleEpg[] albums = new SimpleEpg[count];
        for (int i = 0; i < count; i++) {
            if (start + i < obj.length) {
                albums[i] = (SimpleEpg) obj[start + i];
            }
        }
        return albums;
    }

    /**
     * @Description:得到本地歌曲列表
     */
    private SimpleSong[] getFavPageSong(Object[] obj) {
        // Same paging as getFavPageAlbum with EPG_PAGE_SIZE rows, for example 25 songs at 10 per
        // page give a last page of 5 songs starting at 20.
        int pageSize = HomeConstant.EPG_PAGE_SIZE;
        int totalPage = (obj.length - 1) / pageSize + 1;
        mCurPage = mCurPage > totalPage ? 1 : mCurPage;
        mCurPage = mCurPage < 1 ? totalPage : mCurPage;
        int prePage = mCurPage - 1;
        int nextPage = mCurPage + 1;
        int start = prePage * pageSize;
        int count = nextPage > totalPage ? obj.length - start : pageSize;
        SimpleSong[] song = new SimpleSong[count];
        for (int i = 0; i < count; i++) {
            song[i] = (SimpleSong) obj[start + i];
        }
        return song;
    }

    /**
     * @Description:获取歌手列表
     */
    private SimplePlayer[] getFavPageSinger(Object[] obj) {
        // Pages singer favorites by STAR_PAGE_SIZE, or by 12 for group 4, child 1, with the same
        // wrap and slicing as the album helper.
        int pageSize = HomeConstant.STAR_PAGE_SIZE;
        if (mCurGroupPos == 4 && mCurChildPos == 1) {
            pageSize = 12;
        }
        int totalPage = (obj.length - 1) / pageSize + 1;
        mCurPage = mCurPage > totalPage ? 1 : mCurPage;
        mCurPage = mCurPage < 1 ? totalPage : mCurPage;
        int prePage = mCurPage - 1;
        int nextPage = mCurPage + 1;
        int start = prePage * pageSize;
        int count = nextPage > totalPage ? obj.length - start : pageSize;
        SimplePlayer[] singer = new SimplePlayer[count];
        for (int i = 0; i < count; i++) {
            if (start + i < obj.length) {
                singer[i] = (SimplePlayer) obj[start + i];
            }
        }
        return singer;
    }

    /**
     * @returnType void
     * @Description:刷新歌曲列表
     */
    private void refreshListView(ProgramSong[] m_dataList, int cur_class) {
        // Takes the song out of each program item and tags the rows with the source for this class
        // from row 4 of SOURCE_RECOMMEND_TAG.
        SimpleSong[] song = new SimpleSong[m_dataList.length];
        for (int i = 0; i < m_dataList.length; i++) {
            song[i] = m_dataList[i].song;
        }
        refreshListView(song, HomeConstant.SOURCE_RECOMMEND_TAG[4][cur_class]);
    }

    /**
     * Creates the list adapter the first time and refreshes it later, keeping
     * historySingerSelected as the focused row. The row buttons are set to add and favorite first,
     * then replaced for the favorites list (remove favorite) and the play list (move to top,
     * delete), so that order must stay.
     */
    private void refreshListView(SimpleSong[] m_dataList, String source) {
        initListViewHeight();
        int height = (mListViewHeight - mListView.getDividerHeight() * 10) / 10;
        if (mListAdapter == null) {
            mListAdapter = new SongListViewAdapter(this, m_dataList,
                    mListView, historySingerSelected);
            mListAdapter.setSongClickListener(new OnSongClickListener());
            mListView.setAdapter(mListAdapter);
        } else {
            mListAdapter.refreshDataList(m_dataList, true, historySingerSelected);
        }
        mListAdapter.setOperate1ClickListener(new OnAddPlayListener(), source);
        mListAdapter.setOperate2ClickListener(new OnFavListener());
        if (mCurClass == CLASS_PRIVATE && mCurType == 0) {
            mListAdapter.setOperate2ClickListener(mRemoveFavClick);
        }
        if (mCurClass == CLASS_CHECKED) {
            mListAdapter.setOperate1ClickListener(mMoveTopListener, null);
            mListAdapter.setOperate2ClickListener(mRemoveSongList);
        }

        setContentVisible(LIST_VIEW);
    }

    /**
     * Measures the list area once, from the gap between the bottom bar's top and mlist's bottom,
     * minus both top margins: for example 600 - 100 - 10 - 5 = 485. Views must already be laid
     * out, or the positions read as 0.
     */
    private void initListViewHeight() {
        LinearLayout bottom;
        if (mListViewHeight == -1) {
            bottom = (LinearLayout) findViewById(R.id.song_list_bottom_layout);
            mListViewHeight = bottom.getTop() - mlist.getBottom();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottom
                    .getLayoutParams();
            mListViewHeight -= params.topMargin;
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mlist
                    .getLayoutParams();
            mListViewHeight -= params1.topMargin;
        }
    }

    /**
     * @returnType void
     * @Description:刷新歌手列表
     */
    private void refreshGridView(SimplePlayer[] m_dataList, int curPage) {
        // Fills the singer grid with 20-pixel row spacing; the adapter and its picture and
        // favorite listeners are set up only on first use.
        initListViewHeight();
        int itemHeight = 0;
        int spacing = 20;
        mGridView.setVerticalSpacing(spacing);
        if (mGridAdapter == null) {
            mGridAdapter = new SongGridViewAdapter(this, m_dataList, itemHeight, curPage);
            mGridView.setAdapter(mGridAdapter);
            mGridAdapter.setStarIconClick(mStarIconClick);
            mGridAdapter.setStarFavCheck(onStarFacChange);
        } else {
            mGridAdapter.refreshDataList(m_dataList, true, curPage, historySingerSelected);
        }
        setContentVisible(GRID_VIEW);
    }

    /**
     * @returnType void
     * @Description:刷新专辑列表
     */
    private void refreshAlbumGV(SimpleEpg[] data, int curPage) {
        // The album adapter and its listeners are made once; each call passes the new page data
        // and selection, then moves the adapter to that page.
        if (mAlbumAdapter == null) {
            mAlbumAdapter = new AlbumFavAdapter(this, historySingerSelected);
            mAlbumGV.setAdapter(mAlbumAdapter);
            mAlbumAdapter.setImgClickListener(mAlbumItemClickListener);
            mAlbumAdapter.setBtnClickListener(mAlbumRemoveFavClickListener);
        }
        mAlbumAdapter.setData(data, historySingerSelected);
        mAlbumAdapter.goPage(curPage);
        setContentVisible(ALBUMGV);
    }

    private void cleanFocus() {
        // Clears the highlight of the selected child in the current group; a child position of -1
        // falls back to the child tagged 0.
        LinearLayout childView = (LinearLayout) getView(mCurGroupPos);
        if (childView.getChildCount() > 0) {
            childView.findViewWithTag(mCurChildPos == -1 ? 0 : mCurChildPos)
                    .setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void onResponseEvent(int what, ResponseObject rsp, Object tag) {


    }

    @Override
    public void onException(int what, Exception e, Object tag) {
    }

    /**
     * @returnType void
     * @Description:加载歌手头像
     */
    @Override
    public void onLoaded(Bitmap bitmap, Object tag) {
        // Puts a loaded singer picture on the grid image whose tag matches; a picture whose view
        // is no longer shown finds nothing and is dropped.
        if (bitmap != null && tag instanceof String) {
            ImageView img = (ImageView) mGridView.findViewWithTag(tag);
            if (img != null) {
                img.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mCurClass == CLASS_PY) {
                    if (historySingerClass == 2
                            || historySingerClass == 4) {
                        if (historySingerClass != -1) {
                            LinearLayout child = (LinearLayout) getView(historySingerClass);
                            child.findViewWithTag(historySingerType)
                                    .requestFocus();
                        } else {
                            getGroupView(historySingerClass).requestFocus();
                        }
                        mKeyboard4tv.setText("");
                        mCurType = historySingerType;
                        mCurClass = historySingerClass;
                        // The history is cleared so a second Back takes the normal path.
                        historySingerClass = -1;
                        historySingerType = -1;
                        return true;
                    } else if (mCurChooseList instanceof ChoosePYSongList) {
                        ChoosePYSongList choose = (ChoosePYSongList) mCurChooseList;
                        if (!choose.getSearchKey().equals("")) {
                            mKeyboard4tv.setText("");
                            choose.setFromPlayer(false);
                            choose.typePosChanged(mHoldTypePos, 1);
                            return true;
                        }
                    }
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void dismiss() {
        if (mCurClass == CLASS_PY
                && mHoldTypePos == 0) {
            searchKey = mSearchDialog.getSearchET().getText().toString();
            if (mChoosePYSongList == null || !searchKey.equals(mChoosePYSongList.getSearchKey())) {
                mChoosePYSongList = new ChoosePYSongList(SongActivity.this,
                        mRefreshCallback, mHoldTypePos, searchKey, false);
            } else {
                mChoosePYSongList.setFromPlayer(false);
                mChoosePYSongList.typePosChanged(mHoldTypePos, 1);
            }
            ((KLOkApplication) getApplication())
                    .setResponseListener(mChoosePYSongList);
            mCurChooseList = mChoosePYSongList;
        }
    }

    @Override
    public int[] getListViewBtnRes() {
        int[] res = null;
        switch (mCurClass) {
            case 0:
            case 1:
            case 2:
            case 3:
                res = new int[3];
                res[0] = R.drawable.vod_listview_add;
                res[1] = R.drawable.vod_listview_love;
                res[2] = -1;
                break;
            case 4:
                res = new int[3];
                res[2] = -1;
                if (mCurType == 0 || mCurType == 1) {
                    res[0] = R.drawable.vod_listview_add;
                    res[1] = R.drawable.vod_listview_del;
                } else {
                    res[0] = R.drawable.vod_listview_play;
                    res[1] = R.drawable.vod_listview_del;
                }
                break;
            case 5:
                res = new int[3];
                res[0] = R.drawable.vod_checked_up;
                res[1] = R.drawable.vod_listview_del;
                res[2] = -1;
                break;
        }
        return res;
    }

    @Override
    public void onMessage(int what, int code, String content, Header[] headers, Object tag) {
        if (HttpStatus.SC_OK != code) {
            AppLog.err(this, "content:" + content);
        } else {
            Log.e(TAG, "===========onMessage=======" + what + " " + content);
            KLOkApplication application = (KLOkApplication) getApplication();
            HomeModel model = application.getModel();
            switch (what) {
                case OttKalaokProtocol.CMD_FAV_SONG_LIST:
                    ResponseSongList rspSong = new ResponseSongList();
                    rspSong.fromString(content);
                    model.setFav("song", rspSong.m_pb.m_dataList);
                    // The fourth OK answer resets the counter and sends class 4 through the
                    // callback, so the favorites are redrawn once after all of them have arrived,
                    // whatever the order.
                    callBackCount++;
                    if (callBackCount == 4) {
                        callBackCount = 0;
                        Object[] obj = new Object[]{4};
                        mRefreshCallback.refreshList(obj);
                    }
                    break;
                case OttKalaokProtocol.CMD_FAV_ALBUM_LIST:
                    ResponseEPGList rspAlbum = new ResponseEPGList();
                    Log.i(TAG, "response content : " + content);
                    rspAlbum.fromString(content);
                    model.setFav("album", rspAlbum.m_pb.m_dataList);
                    callBackCount++;
                    if (callBackCount == 4) {
                        callBackCount = 0;
                        Object[] obj = new Object[]{4};
                        mRefreshCallback.refreshList(obj);
                    }
                    break;
                case OttKalaokProtocol.CMD_FAV_PLAYER_LIST:
                    ResponsePlayerList rspPlayer = new ResponsePlayerList();
                    rspPlayer.fromString(content);
                    model.setFav("player", rspPlayer.m_pb.m_dataList);
                    callBackCount++;
                    if (callBackCount == 4) {
                        callBackCount = 0;
                        Object[] obj = new Object[]{4};
                        mRefreshCallback.refreshList(obj);
                    }
                    break;
                case OttKalaokProtocol.CMD_FAV_CHILDREN_LIST:
                    ResponseEPGList childRsp = new ResponseEPGList();
                    childRsp.fromString(content);
                    model.setFav("children", childRsp.m_pb.m_dataList);
                    callBackCount++;
                    if (callBackCount == 4) {
                        callBackCount = 0;
                        Object[] obj = new Object[]{4};
                        mRefreshCallback.refreshList(obj);
                    }
                    break;
            }
        }
    }

    /**
     * Opens the media player screen.
     */
    private void gotoVideoPlayView() {
		Intent intent = new Intent(getApplicationContext(), MediaPlayerActivity.class);
		startActivity(intent);
    }
}
