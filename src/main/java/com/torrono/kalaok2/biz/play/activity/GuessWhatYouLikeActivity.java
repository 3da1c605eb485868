/*
 * Screen that asks for five guess-you-like recommendations for a content code and shows them as
 * cover pages in a looping ViewPager. loadData stops current playback, reads the code extra and
 * sends the request. showGuessData then fills the parallel items and itemViews lists with at most
 * one song, three content lists and one creator, and starts a ten-second countdown. Each page
 * change restarts the countdown and stores the selected entry in currentItem, which Enter or D-pad
 * center turns into playback. A song opens PlayActivity at once, while a content list or creator
 * first fetches its songs and hands the joined codes to PlayActivity.
 */
package com.torrono.kalaok2.biz.play.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.load.MultiTransformation;
import com.torrono.androidframework.base.BaseCursorActivity;
import com.torrono.kalaok2.enums.PlayStrategyEnum;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.GuessYouLikeRequest;
import com.torrono.kalaok2.net.request.PlayerDetailRequest;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.ContentListEnhancedDetailsBean;
import com.torrono.kalaok2.net.respone.GuessYouLikeBean;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.kalaok2.net.respone.PlayerBean;
import com.torrono.kalaok2.net.respone.PlayerDetailBean;
import com.torrono.lib.ai.R;
import com.torrono.libnetwork.ApiResponse;

import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.config.BaseConfig;
import app.config.UserConfig;
import app.config.AppConfig;
import app.config.ImageLoader;
import app.play.adapter.LoopPagerAdapter;
import app.play.content.ContentPlaylist;
import app.play.content.GlobalPlayHelper;
import app.play.content.RecommendLogManager;
import app.util.DisposeUtils;
import app.util.Toaster;
import app.cursor.core.CursorController;
import app.cursor.core.CursorFocusListener;
import com.bumptech.glide.Glide;
import app.json.JsonHelper;
import app.core.log.Logger;
import app.net.HttpManager;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class GuessWhatYouLikeActivity extends BaseCursorActivity {

    /**
     * Last response given to showGuessData; it stays null until a non-null response arrives, and
     * the countdown's final tick does nothing while it is null.
     */
    public GuessYouLikeBean guessYouLikeBean;

    @BindView(R.id.tv_label)
    public TextView mTvLabel;
    @BindView(R.id.tv_song_name)
    public TextView mTvSongName;
    @BindView(R.id.tv_player_name)
    public TextView mTvPlayerName;
    @BindView(R.id.cl_loading)
    public ConstraintLayout mClLoading;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;
    @BindView(R.id.vp)
    public ViewPager mVp;
    @BindView(R.id.cl_container)
    public ConstraintLayout mClContainer;
    @BindView(R.id.iv_content_offline)
    public ImageView mIvContentOffline;

    public LoopPagerAdapter pagerAdapter;
    /**
     * items and itemViews stay index-aligned because showGuessData appends a bean and its cover
     * view in the same step, so one index names both an entry and its cover.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public ArrayList<View> itemViews = new ArrayList<>();

    public String contentCode;
    /**
     * Handle of the running countdown; startCountdown disposes the old one before creating a new
     * one, so at most one timer ticks.
     */
    public Disposable countdownSubscription;

    /**
     * Entry of the page last selected; it is null until onPageSelected runs, so Enter does nothing
     * before then.
     */
    public Object currentItem;

    /**
     * A null context is ignored. The code travels as the "code" extra, which initPager reads into
     * contentCode for the request.
     */
    public static void start(Context context, String code) {
        if (context == null) return;

        Intent intent = new Intent(context, GuessWhatYouLikeActivity.class);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guess_what_you_like;
    }

    @Override
    public void loadData() {
        // Playback is stopped before the request goes out; initPager then sends the request and
        // setListeners registers the page listener.
        GlobalPlayHelper.getInstance().resetPlayback();
        initPager();
        setListeners();
    }

    @Override
    public CursorFocusListener createCursor() {
        return new CursorFocusListener(CursorController.create(this));
    }

    @Override
    public String getPageCode2() {
        return "blkg_guess_like_column";
    }

    @Override
    public boolean needsAccessLog() {
        return true;
    }

    @Override
    public boolean needsWaitStartup() {
        return false;
    }

    /**
     * Dispatches by the runtime type of currentItem: a song plays at once, a content list or a
     * creator needs a network round trip first, and any other type is ignored.
     */
    public final void playCurrentItem() {
        if (currentItem == null) return;

        if (currentItem instanceof ContentBean) {
            playContent((ContentBean) currentItem);
        } else if (currentItem instanceof MaterialBean) {
            requestContentList((MaterialBean) currentItem);
        } else if (currentItem instanceof PlayerBean) {
            requestPlayerSongs((PlayerBean) currentItem);
        }
    }

    public final void initPager() {
        contentCode = getIntent().getStringExtra("code");

        // The transformer is set before any adapter exists, so it already applies to the first
        // pages shown.
        mVp.setPageTransformer(true, new DepthPageTransformer());
        requestGuessYouLike();
    }

    public final void setListeners() {

        mIvContentOffline.setOnClickListener(v -> finish());

        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (items == null || items.isEmpty()) return;

                // Any page change restarts the countdown from the top, so auto-play needs ten
                // seconds without a change.
                startCountdown();

                i = i % items.size(); // 下标转换, viewpager用了大数量模拟无限滚动
                // Example: with 5 entries, pager position 1073741821 gives index 1.
                Object item = items.get(i);
                if (item == null) return;

                currentItem = item;
                if (item instanceof ContentBean) {
                    ContentBean contentBean = (ContentBean) item;
                    mTvLabel.setText("#歌曲");
                    mTvSongName.setText(contentBean.getName());
                    mTvPlayerName.setVisibility(View.VISIBLE);
                    mTvPlayerName.setText(contentBean.getSingerName());
                }
                if (item instanceof MaterialBean) {
                    MaterialBean materialBean = (MaterialBean) item;
                    // The same contentListType test picks the list type in requestContentList; any
                    // value other than content_radio or songlist is labelled as an album.
                    Logger.log("yyds", "猜你喜欢类型是1:" + materialBean.getContentListType());
                    //判断类型
                    if ("content_radio".equals(materialBean.getContentListType())) {
                        mTvLabel.setText("#电台");
                    }
                    //判断类型
                    else if ("songlist".equals(materialBean.getContentListType())) {
                        mTvLabel.setText("#歌单");
                    }
                    //判断类型
                    else {
                        mTvLabel.setText("#专辑");
                    }
                    mTvSongName.setText(materialBean.getName());
                    // Content lists and creators have no singer line, so the second text view is
                    // hidden; a later song page makes it visible again.
                    mTvPlayerName.setVisibility(View.GONE);

                }
                if (item instanceof PlayerBean) {
                    PlayerBean playerBean = (PlayerBean) item;
                    Logger.log("yyds", "猜你喜欢类型是2:" + playerBean.toString());

                    mTvLabel.setText("#歌手");
                    mTvSongName.setText(playerBean.getName());
                    mTvPlayerName.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    public final View createCoverView(String url, @DrawableRes int emptyHolder) {
        // The corner radius and the load size both come from dimension resources; Glide's
        // one-value override uses the size for both width and height.
        int pxXs = getResources().getDimensionPixelSize(R.dimen.px6);
        int pxItem = getResources().getDimensionPixelSize(R.dimen.px220);
        ImageView imageView = new ImageView(activity);
        // FitCenter runs before RoundedCorners, so the corners are rounded on the scaled image;
        // the placeholder drawable shows until the image is ready.
        Glide.with(activity)
                .load(ImageLoader.resolveUrl(url))
                .override(pxItem)
                .transform(new MultiTransformation<>(new FitCenter(), new RoundedCorners(pxXs)))
                .placeholder(emptyHolder)
                .into(imageView);

        return imageView;
    }

    @SuppressLint("CheckResult")
    public final void startCountdown() {
        DisposeUtils.disposeAll(countdownSubscription);
        // intervalRange(1, 11, 0, 1, SECONDS) emits 1 at once and then 2 through 11 one second
        // apart, so the hint counts 10, 9 down to 0 and the value 11 arrives ten seconds after the
        // start.
        countdownSubscription = Observable.intervalRange(1, 11, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(m -> {
                    if (mTvHint != null) {
                        mTvHint.setText(getString(R.string.text_hdjs, 11 - m));
                    }
                    // 只要滑动，立即关闭正在播放的播放器
                    if (GlobalPlayHelper.getInstance().isPlayerActive()) {
                        // This is checked on every tick, not only the first, so a player that
                        // becomes active while the countdown runs is stopped too.
                        GlobalPlayHelper.getInstance().resetPlayback();
                    }

                    // 倒计时结束
                    if (m == 11) {
                        // Auto-play needs a response and plays items.get(0) only when it is a
                        // song, which is the case only when the song list was non-empty; otherwise
                        // the timer ends and the screen stays.
                        if(guessYouLikeBean==null)
                            return;
                        if (items != null && items.size() > 0) {
                            Object item = items.get(0);
                            if (item instanceof ContentBean) {
                                playContent((ContentBean) item);
                            }
                        }
                    }
                });
    }

    /**
     * The parameter shadows the items field. Codes are joined with commas, so codes a, b and c
     * give "a,b,c", and PlayActivity opens at index 0 with the given list type. An empty list
     * gives an empty string and still opens it. finish() then closes this screen.
     */
    public final void playList(ArrayList<ContentBean> items,String type) {

        if (items == null) return;

        StringBuilder codes = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            codes.append(items.get(i).getCode());
            codes.append(i == items.size() - 1 ? "" : ",");
        }

        PlayActivity.startContents(activity, codes.toString(), 0, 0,true,  type, null);
        finish();
    }
    /**
     * resetFromPage is inherited and runs before PlayActivity starts; the single content is opened
     * with type "none", and this screen then finishes.
     */
    public final void playContent(ContentBean contentBean) {
        //设置回当前页面的值
        resetFromPage();
        PlayActivity.startContent(activity, contentBean.getCode(), 0,true,  "none", null);
        finish();
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();

            // Back or Escape always closes the screen and consumes the key; only under the
            // PLAY_TYPE_GLOBAL_YYS strategy does it first move the global player on with playNext.
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                if(PlayStrategyEnum.PLAY_TYPE_GLOBAL_YYS.equals(GlobalPlayHelper.getInstance().getStrategyType())) {
                    GlobalPlayHelper.getInstance().playNext();
                }
                finish();
                return true;
            }

            // Enter and D-pad center play the current entry. Only ACTION_DOWN is handled here, so
            // the matching key-up events go on to super.
            if (KeyEvent.KEYCODE_ENTER == keyCode || KeyEvent.KEYCODE_DPAD_CENTER == keyCode) {
                playCurrentItem();
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDestroy() {
        // Clears the content lists held by RecommendLogManager, which requestContentList fills,
        // before the base class tears the activity down.
        RecommendLogManager.getInstance().removeContentLists();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown so no auto-play fires in the background; only startCountdown
        // restarts it, and it runs from showGuessData and from page changes.
        DisposeUtils.disposeAll(countdownSubscription);
    }

    //--------------data------------------

    @SuppressLint("CheckResult")
    public final void requestGuessYouLike() {
        GuessYouLikeRequest request = new GuessYouLikeRequest();
        request.setUserId(UserConfig.getUserId());
        // The same guess_like config value also chooses the song cover field in showGuessData.
        request.setConfigCode(AppConfig.getConfigValue("guess_like"));
        request.setContentCode(contentCode);
        request.setPageCode("blkg_guess_like_column");
        request.setSize(5);

        // The request id goes into the inherited requestIds list, as do the ids of the other two
        // requests made here.
        requestIds.add(HttpManager.newPostRequest("blkg/recommend/guess-you-like")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<GuessYouLikeBean>, GuessYouLikeBean>() {

                    @Override
                    public void onApiSuccess(GuessYouLikeBean data) {
                        Log.d(tag, "猜你喜欢推荐数据: data = [" + data + "]");
                        // Responses that arrive after the screen began finishing are dropped
                        // without touching views.
                        if (activity == null || activity.isFinishing()) return;

                        showGuessData(data);
                    }

                    @Override
                    public void onError(int code, String text) {
                        super.onError(code, text);

                        // Code 43000 is handled before the finishing check and shows no toast: the
                        // offline image appears and takes focus, a click on it closes the screen,
                        // and the screen also closes by itself after five seconds.
                        if (code == 43000) {
                            mIvContentOffline.setVisibility(View.VISIBLE);
                            mIvContentOffline.requestFocus();

                            Handler h = new Handler(GuessWhatYouLikeActivity.this.getMainLooper());
                            h.postDelayed(() -> finish(), 5000);

                            return;
                        }

                        if (activity == null || activity.isFinishing()) return;
                        Toaster.getInstance().showResource(R.string.text_rqsblsb);
                        Log.d(tag, "猜你喜欢请求推荐数据失败: text = [" + text + "]");
                    }
                }));
    }

    public final void showGuessData( GuessYouLikeBean value) {
        // A null response leaves the loading view visible and changes nothing else.
        if (value == null) return;

        guessYouLikeBean = value;

        mClLoading.setVisibility(View.GONE);
        mClContainer.setVisibility(View.VISIBLE);

        // Only the first song is used. A guess_like value of "0" takes its first indexed image,
        // and any other value takes the cover image URL.
        if (guessYouLikeBean.getSongList() != null && guessYouLikeBean.getSongList().size() > 0) {
            ContentBean contentBean = guessYouLikeBean.getSongList().get(0);
            View coverView=null;
            if ("0".equals(AppConfig.getConfigValue("guess_like"))){
                coverView = createCoverView(contentBean.getImageUrlByIndex(0), R.drawable.poster_bg_song);
            }else {
                coverView = createCoverView(contentBean.getCoverImageUrl(), R.drawable.poster_bg_song);
            }

            itemViews.add(coverView);
            items.add(contentBean);
        }

        if (guessYouLikeBean.getMaterialList() != null && guessYouLikeBean.getMaterialList().size() > 0) {
            // 最多展示三个
            int min = Math.min(3, guessYouLikeBean.getMaterialList().size());
            for (int i = 0; i < min; i++) {
                MaterialBean materialBean = guessYouLikeBean.getMaterialList().get(i);
                // Content list images are relative, so the resource base URL is put in front,
                // unlike the song cover above.
                View coverView = createCoverView(BaseConfig.resourceUrl + materialBean.getImageUrlByIndex(0), R.drawable.poster_bg_album);
                itemViews.add(coverView);
                items.add(materialBean);
            }
        }

        if (guessYouLikeBean.getCreator() != null) {
            PlayerBean playerBean = guessYouLikeBean.getCreator();
            // The creator's image field is read as JSON, and its img0 value is joined to the
            // resource base URL.
            View coverView = createCoverView(BaseConfig.resourceUrl + JsonHelper.getString(playerBean.getImageUrl(), "img0"), R.drawable.poster_bg_singer);
            itemViews.add(coverView);
            items.add(playerBean);
        }

        // The pager holds from zero to five entries. With none, items is empty and onPageSelected
        // returns early.
        pagerAdapter = new LoopPagerAdapter(itemViews);
        mVp.setAdapter(pagerAdapter);
        // 1073741820 is a multiple of every count from 1 to 5, so the modulo in onPageSelected
        // maps this start position to index 0, the first entry.
        mVp.setCurrentItem(1073741820);
        // Started here so the first page gets a countdown without any input from the user.
        startCountdown();
    }

    public final void requestPlayerSongs(PlayerBean playerBean) {
        PlayerDetailRequest contentRequest = new PlayerDetailRequest();
        // Asks for page 1 with size 1000, so at most 1000 of the creator's songs are played; the
        // sort order comes from the search_song_sort config.
        contentRequest.setCode(playerBean.getCode());
        contentRequest.setConfigCode(AppConfig.getConfigValue("search_song_sort"));
        contentRequest.setPageNumber(1);
        contentRequest.setPageSize(1000);

        requestIds.add(HttpManager.newPostRequest("blkg/creator/list-content")
                .addObject(contentRequest)
                .enqueue(new ApiCallback<ApiResponse<PlayerDetailBean>, PlayerDetailBean>() {

                    @Override
                    public void onApiSuccess(PlayerDetailBean data) {
                        // Nothing plays unless the page of songs is present and non-empty. For the
                        // playlist name, the creator in the response comes first, with the tapped
                        // bean as fallback.
                        if (data.getCreator() == null && data.getPb() == null) return;
                        if (data.getPb() == null || data.getPb().getDataList() == null || data.getPb().getDataList().size() == 0)
                            return;

                        //请求歌手的歌曲数据完成之后存到内存里面
                        PlayerBean creator = data.getCreator() != null ? data.getCreator() : playerBean;
                        // ContentPlaylist is a shared singleton: sourceId gets the name and
                        // keyword the code, both set before playList starts PlayActivity.
                        ContentPlaylist.getInstance().setSourceId(creator.getName());
                        ContentPlaylist.getInstance().setKeyword(creator.getCode());
                        playList(data.getPb().getDataList(),"gslb");
                    }

                    @Override
                    public void onError(int code, String text) {
                        super.onError(code, text);
                        Toaster.getInstance().showResource(R.string.text_rqsblsb);
                    }
                }));
    }

    public final void requestContentList(MaterialBean materialBean) {
        // Unlike the other two requests, which post one request object, this one sends each value
        // with addParam.
        requestIds.add(HttpManager.newPostRequest("blkg/contentlist/enhanced-details")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("code", materialBean.getObjectCode())
                .addParam("orderType", UserConfig.getOrderType())
                .addParam("userId", UserConfig.getUserId())
                .enqueue(new ApiCallback<ApiResponse<ContentListEnhancedDetailsBean>, ContentListEnhancedDetailsBean>() {

                    @Override
                    public void onApiSuccess(ContentListEnhancedDetailsBean data) {
                        // A missing or empty list plays nothing and shows no message.
                        if (data == null || data.getItems() == null || data.getItems().size() == 0)
                            return;

                        //请求列表的歌曲数据完成之后存到内存里面
                        ContentPlaylist.getInstance().setSourceId(materialBean.getName());
                        ContentPlaylist.getInstance().setKeyword(materialBean.getObjectCode());

                        //判断类型
                        if ("content_radio".equals(materialBean.getContentListType())){
                            // The list type passed on follows contentListType, with the same
                            // three-way split used for the page label.
                            playList(data.getItems(),"dtlb");
                        }
                        //判断类型
                        else if ("songlist".equals(materialBean.getContentListType())){
                            playList(data.getItems(),"gdlb");
                        }
                        //判断类型
                        else {
                            playList(data.getItems(),"zjlb");
                        }

                        //log
                        for (ContentBean bean : data.getItems()) {
                            // This loop runs after playList has called finish(), since finish only
                            // schedules the close; songs flagged as recommended are added to
                            // RecommendLogManager.
                            if(bean.isRecommend()){
                                RecommendLogManager.getInstance().add(bean.covertToRecommendLogBean());
                            }
                        }

                    }

                    @Override
                    public void onError(int code, String text) {
                        super.onError(code, text);
                        Toaster.getInstance().showResource(R.string.text_rqsblsb);
                    }
                }));
    }

    /**
     * Gives pages a depth effect from their offset, where 0 is the centred page and plus or minus
     * 1 are its neighbours.
     */
    public class DepthPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            // 设置缩放系数
            float scale = Math.max(0.8f, 1 - Math.abs(position));
            // Worked values: at position 0.1, scale is 0.9 and alpha about 0.97. At 0.5, scale
            // hits its 0.8 floor while alpha is about 0.83. Alpha reaches its 0.3 floor only at an
            // offset of 2.1.
            float alpha = Math.max(0.3f, 1- Math.abs(position/3));
            // 计算旋转角度
            float rotation = 30 * Math.abs(position);
            // 计算平移距离
            float translation = 20 * Math.abs(position);

            // 设置缩放、透明度）
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(alpha);

            // 设置旋转、平移
            if (position > 0) {
                page.setRotationY(-rotation);
                page.setTranslationX(-translation);
            } else if (position < 0) {
                page.setRotationY(rotation);
                page.setTranslationX(translation);
            }
        }
    }
}
