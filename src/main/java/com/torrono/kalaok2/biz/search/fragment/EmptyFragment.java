/*
 * Fills the search page's no-results panel with a feedback QR code and a two-column grid of
 * recommended content. loadData creates the grid and adapter, starts the recommendation request,
 * and builds the feedback URL. The URL is shortened through ConvertUrlHelper, and the long URL is
 * encoded instead when shortening fails. Picking a recommendation logs the click and opens
 * PlayActivity. As the activity's song-tab key handler, handleKey sends LEFT from the left column
 * and UP from the top row back to the activity.
 */
package com.torrono.kalaok2.biz.search.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.search.activity.SearchSongActivity;
import com.torrono.kalaok2.biz.search.adapter.EmptySongAdapter;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.AiRecommendRequest;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.UrlConvertBean;
import com.torrono.libnetwork.ApiResponse;

import app.base.BaseSupportFragment;
import app.config.BaseConfig;
import app.config.UserConfig;
import app.config.AppConfig;
import app.config.ConvertUrlHelper;
import app.core.log.Logger;
import app.display.ResourceUtil;
import app.net.HttpManager;
import app.qrcode.QrCodeUtil;
import app.tracklog.TrackLogger;
import app.util.StringUtils;
import app.util.Toaster;

import java.util.Collections;
import java.util.List;

/**
 * 点歌页【搜不到结果】表单
 */
public class EmptyFragment extends BaseSupportFragment implements SearchSongActivity.SongTabKeyHandler {
    /**
     * Created in initRecycler; onApiSuccess and setupItemClick both expect it to exist.
     */
    public EmptySongAdapter songAdapter;
    public SearchSongActivity searchActivity;
    @BindView(R.id.iv_qr_code)
    public ImageView mIvQrCode;
    @BindView(R.id.rv_everybody_look)
    public RecyclerView mRvEverybodyLook;
    /**
     * Copied from the activity in loadShortUrl; onApiSuccess reads it to decide whether to focus
     * the first result.
     */
    public boolean autoFocus = false;

    // ======================================== 初始化数据 ========================================

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_choose_song_empty2;
    }

    @Override
    public String getPageCode() {
        return null;
    }

    @Override
    public boolean shouldReport() {
        return false;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public void loadData() {
        // initRecycler must come first because both the request callback and setupItemClick use
        // songAdapter.
        initRecycler();
        initData();
        loadShortUrl();
        setupItemClick();
    }

    /**
     * 获取大家都在看内容
     */
    public void loadEveryBodyLooking() {
        AiRecommendRequest request = new AiRecommendRequest();
        request.setUserId(UserConfig.getUserId());
        request.setPageCode("blkg_user_search_column");
        // Asks for six items, which fill three rows of the two-column grid.
        request.setSize(6);
        request.setConfigCode(AppConfig.getConfigValue("user_search"));
        // The request id is kept in requestIds from the base class.
        requestIds.add(HttpManager.newPostRequest("blkg/recommend/list-every-body-looking")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<List<ContentBean>>, List<ContentBean>>() {
                    @Override
                    public void onApiSuccess(List<ContentBean> data) {
                        // A null or empty result leaves the grid empty and shows no message; only
                        // onError shows a toast.
                        if (data != null && data.size() > 0) {
                            // The shuffle reorders the returned list in place before the adapter
                            // receives it.
                            Collections.shuffle(data);
                            songAdapter.setSongs(data);
                            if (autoFocus) {
                                // The 100 ms delay gives the grid time to lay out the new items so
                                // that findViewByPosition(0) can find the first cell.
                                mRvEverybodyLook.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mRvEverybodyLook.getLayoutManager().findViewByPosition(0).requestFocus();
                                        searchActivity.updateSongListFocused(false);
                                    }
                                },100);
                            }
                        }
                    }

                    @Override
                    public void onError(int error, String msg) {
                        super.onError(error, msg);
                        Toaster.getInstance().showResource(R.string.expected_error);
                    }
                }));
    }

    /**
     * 短链接生成
     */
    public final void loadShortUrl() {
        // Assigned right after initData starts the request, so the value is ready for onApiSuccess
        // to read.
        autoFocus = searchActivity.isSongListFocusedState();
        // The second argument is 3600 * 24 = 86400, as a long.
        ConvertUrlHelper.getInstance().convertUrl(buildFeedbackUrl(""), 3600 * 24L, new ConvertUrlHelper.ConvertUrlCallback() {
            @Override
            public void onSuccess(UrlConvertBean urlConvertBean) {
                // A null bean or a blank short URL falls back to the full feedback URL, so a QR
                // code is drawn on every outcome.
                if (urlConvertBean == null || TextUtils.isEmpty(urlConvertBean.getShortUrl())) {
                    showQrCode(buildFeedbackUrl(""));
                } else {
                    showQrCode(urlConvertBean.getShortUrl());
                }
            }

            @Override
            public void onFailure() {
                showQrCode(buildFeedbackUrl(""));
            }
        });
    }

    public final void setupItemClick() {
        songAdapter.setListener((bean, position) -> {
            TrackLogger.getInstance().logButtonSimple("blkg_user_search_button@" + bean.getCode(), "button");
            // Starts playback of the clicked content by its code, with the fixed remaining
            // arguments.
            PlayActivity.startContent(getActivity(), bean.getCode(), 0, true, "none", null);
        });
    }

    public final void initRecycler() {
        // Two columns; handleKey's modulo test and its check of children 0 and 1 depend on this
        // span.
        mRvEverybodyLook.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        songAdapter = new EmptySongAdapter();
        songAdapter.setHasStableIds(true);
        mRvEverybodyLook.setItemAnimator(null);
        mRvEverybodyLook.setAdapter(songAdapter);
    }

    public final void initData() {
        loadEveryBodyLooking();
    }

    public void requestListFocus() {
        // An empty grid is skipped, so focus stays where it is until recommendations arrive.
        if (mRvEverybodyLook.getAdapter().getItemCount() > 0) {
            mRvEverybodyLook.requestFocus();
        }
    }

    // ======================================== Activity 代理 ========================================

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        searchActivity = (SearchSongActivity) context;
        searchActivity.setSongTabKeyHandler(this);
    }

    @Override
    public boolean handleKey(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!isHidden() && isVisible()) {
                // LEFT on an item whose index is a multiple of onDestroy() moves focus out through
                // navigateChooseSongUp().
                if (mRvEverybodyLook != null && mRvEverybodyLook.getFocusedChild() != null
                        && mRvEverybodyLook.getChildAdapterPosition(mRvEverybodyLook.getFocusedChild()) % ((GridLayoutManager) mRvEverybodyLook.getLayoutManager()).getSpanCount() == 0) {
                    // The test above takes the focused position modulo the span count of 2, so
                    // positions 0, 2 and 4 form the left column, and only LEFT there leaves the
                    // grid.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        searchActivity.navigateChooseSongUp();
                        return true;
                    }
                }
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                int firstVisiblePosition = ((LinearLayoutManager) mRvEverybodyLook.getLayoutManager()).findFirstVisibleItemPosition();
                if ((mRvEverybodyLook != null && mRvEverybodyLook.getChildAt(0) != null
                        && mRvEverybodyLook.getChildAt(1) != null)) {
                    // Children 0 and 1 are the top row only when the first visible position is 0.
                    // For example, UP on position 1 goes to the song-type tab, while UP on
                    // position 3 falls through to normal focus movement.
                    if (firstVisiblePosition == 0 &&
                            (mRvEverybodyLook.getChildAt(0).hasFocus() || mRvEverybodyLook.getChildAt(1).hasFocus())) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            searchActivity.focusSongTypeTab(searchActivity.isMvModeState());
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    // ======================================== 事件处理 ========================================

    public String buildFeedbackUrl(String keyword) {
        // Base64 without line wraps, then Uri.encode, so characters such as '+', '/' and '='
        // survive as a single query value.
        String i = Uri.encode(Base64.encodeToString(BaseConfig.apiBaseUrl.getBytes(), Base64.NO_WRAP));
        String baseUrl = AppConfig.getConfigValue("choose_song_feedback");
        if (!StringUtils.isHttpUrl(baseUrl)) {
            // A config value that is not an http URL is treated as relative and prefixed with the
            // H5 CDN base.
            baseUrl = BaseConfig.h5CdnUrl + baseUrl;
        }
        return baseUrl + "?appCode=" + BaseConfig.appKey + "&userId=" + UserConfig.getUserId() +
                "&orderType=" + UserConfig.getOrderType() + "&sourceCode=blkg_search_pinyin_column&i=" + i;
    }

    public final void showQrCode(String url) {
        Logger.log(tag,"短链接shortUrl:" + url);
        // The px260 dimension is resolved to pixels, and the same value is used for a square
        // bitmap.
        int qrCodeSize = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px260);
        Bitmap qrCodeBitmap = QrCodeUtil.createQrCode(url, qrCodeSize, qrCodeSize);
        mIvQrCode.setImageBitmap(qrCodeBitmap);
    }

}
