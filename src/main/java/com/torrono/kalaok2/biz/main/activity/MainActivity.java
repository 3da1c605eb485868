/*
 * Drives a TV home screen whose columns are picked from a horizontal nav bar and shown as
 * fragments in fl_container. On start it runs the privacy, login and enter-popup flow, then
 * requests the home page details. Group 0 becomes nav items, and each item's two bitmaps are
 * fetched in parallel on IO threads; later groups feed the logo, the top-right options and the
 * okbox entry. Until the chosen target column (a jump code from the intent, else the home tab)
 * takes focus, D-pad presses are swallowed through isKeyBlocked and destPosition; focusing a nav
 * item then replaces the fragment after a short timer. Back walks focus to the home tab and then
 * exits, optionally through an exit popup, while the playback and surface callbacks place the
 * background image, background video, centre-video cover and its tip.
 */
package com.torrono.kalaok2.biz.main.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.TvApplicationLike;
import com.torrono.androidframework.base.BaseCursorActivity;
import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.NetworkReconnectActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.NavBarBean;
import com.torrono.kalaok2.biz.main.adapter.NarBarAdapter;
import com.torrono.kalaok2.biz.main.dialog.OkboxDialogFragment;
import com.torrono.kalaok2.biz.main.fragment.DynamicFragment;
import com.torrono.kalaok2.biz.main.widget.BottomArrowView;
import com.torrono.kalaok2.biz.main.widget.MainOptionView;
import com.torrono.kalaok2.biz.mine.AccountSelectorActivity;
import com.torrono.kalaok2.biz.play.widget.BgVideoView;
import com.torrono.kalaok2.enums.PlayPageEnum;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.PopupConfigRequest;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.kalaok2.net.respone.PageDetailBean;
import com.torrono.kalaok2.net.respone.PopupConfigBean;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.tv.lib.newtv.log.NewTvLogUtil;
import com.torrono.tv.lib.recyclerview.TvRecyclerView;
import com.torrono.tv.lib.recyclerview.manager.TvLinearLayoutManager;
import com.tencent.tinker.entry.ApplicationLike;

import app.base.BaseSupportFragment;
import app.config.BaseConfig;
import app.config.EventKeys;
import app.config.UserConfig;
import app.config.AccountHelper;
import app.config.AppConfig;
import app.config.BackgroundManager;
import app.config.ImageLoader;
import app.core.log.Logger;
import app.cursor.core.CursorController;
import app.cursor.core.CursorFocusListener;
import app.display.ResourceUtil;
import app.im.ImUserState;
import app.im.MessageClient;
import d.c.b.lifecycle.ActivityLifecycleEvent;
import app.net.HttpManager;
import app.play.content.GlobalPlayHelper;
import app.player.callback.PlaybackListener;
import app.player.callback.SurfaceHost;
import app.prefs.PrefsUtil;
import skin.SkinConfig;
import app.skin.SkinResources;
import app.core.stack.ActivityStack;
import app.tinker.TinkerManager;
import app.tracklog.PageTrackState;
import app.tracklog.TrackLogger;
import app.ui.column.ColumnHelper;
import app.ui.column.UnreadMessageManager;
import app.ui.keys.EmptyKeyListener;
import app.upgrade.UpgradeHelper;
import app.util.DisplayUtils;
import app.util.DisposeUtils;
import app.util.PkFrameDownloadUtil;
import app.util.RecyclerUtils;
import app.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 大厅主界面。
 *
 * <p>负责导航栏与栏目页的切换、进入/退出弹框、okbox 入口以及背景图与背景视频的展示。</p>
 */
public class MainActivity extends BaseCursorActivity implements PlaybackListener, SurfaceHost {

    @BindView(R.id.cl_root)
    public ConstraintLayout mClRoot;
    @BindView(R.id.fl_container)
    public FrameLayout mFlContainer;
    @BindView(R.id.fl_cursor_container)
    public FrameLayout mFlCursorContainer;
    /**
     * Shown or hidden only through setFullScreen; a nav item gaining focus hides it.
     */
    @BindView(R.id.iv_bottom_arrow)
    public BottomArrowView mIvBottomArrow;
    /**
     * Sized and placed over the reported centre-video rectangle by reportPlaybackRange and hidden
     * again by hideControls.
     */
    @BindView(R.id.iv_center_video_cover)
    public ImageView mIvCenterVideoCover;
    @BindView(R.id.iv_logo)
    public ImageView mIvLogo;
    @BindView(R.id.iv_okbox)
    public ImageView mIvOkbox;
    /**
     * Top-right options bound from the third page-details group; setMuted keeps its visibility in
     * step with the nav bar.
     */
    @BindView(R.id.ll_navigation_container)
    public MainOptionView mLlOptionContainer;
    /**
     * Visibility is toggled by setMuted; the back, down and edge handlers read its focus or
     * visibility to decide where focus goes.
     */
    @BindView(R.id.rv_nav_bar)
    public TvRecyclerView mRvNavBar;
    /**
     * Left margin is set per channel in setupNavBar; the text is filled only when a record number
     * is stored.
     */
    @BindView(R.id.tv_record_number)
    public TextView mTvRecordNumber;
    @BindView(R.id.video_view_bg)
    public BgVideoView mVideoViewBg;

    /**
     * Opens the home screen with focusType "posid" and no item id, so the first fragment gets
     * needFocusItem true and buildNavBars turns needFocus off.
     */
    public static void launch(Context context, String jumpTo) {
        launchWithFocus(context, jumpTo, "posid");
    }

    /**
     * Same as launchWithPosid with item id -1; parseIntent keeps an item id only when focusType is
     * "posid".
     */
    public static void launchWithFocus(Context context, String jumpTo, String focusType) {
        launchWithPosid(context, jumpTo, focusType, -1);
    }

    /**
     * A null context is ignored. The column code is cleaned here and later resolved by
     * ColumnHelper in parseIntent, which both the launch path (loadFromPage) and onNewIntent call.
     */
    public static void launchWithPosid(Context context, String jumpTo, String focusType, int itemPosid) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("jumpColumnCode", StringUtils.cleanString(jumpTo));
        intent.putExtra("focusType", focusType);
        intent.putExtra("itemPosidId", itemPosid);
        context.startActivity(intent);
    }

    /**
     * The fragment in fl_container, or null before the first switch commits or after
     * removeCurrentFragment.
     */
    public final Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /**
     * 导航数据加载后、目标栏目获得焦点前，屏蔽方向键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN of the four arrows is swallowed while blocked; key-up events, OK and
        // back pass through, so back still works during loading. For example, pressing right while
        // nav images load returns true and focus stays put.
        if (isKeyBlocked && event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Grey mode 2 greys the whole activity at creation; switchFragment later keeps the grey
        // only on the home tab.
        if (2 == AppConfig.greyMode) {
            DisplayUtils.setGrayscale(this, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBgHelper != null) {
            mBgHelper.release();
        }
        // Stops pending nav image loads and a column switch still on its timer (the nav bar takes the focus while the
        // fragments go), so their callbacks cannot touch views or fragments after destroy.
        DisposeUtils.disposeAll(zipDisposable, switchDisposable);
        GlobalPlayHelper.getInstance().setRelease();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);

        // mPageDetail is null before the first page-details success or after a failed request; the
        // new request then builds the nav bar from the jump code parseIntent just stored.
        if (mPageDetail == null) {
            requestNavPageDetails();
            return;
        }
        destPosition = -1;
        // Within each pass the page-code match is tested first. The home-default code stops the
        // loop on the first pass and picks homeTabIndex, for example 2, unless item 0 itself
        // carries that code. With an empty list destPosition stays -1.
        for (int i = 0; i < mNavBarAdapter.getItems().size(); i++) {
            if (jumpColumnCode.equals(mNavBarAdapter.getItem(i).getPageCode())) {
                destPosition = i;
                break;
            }
            if ("blkg_home_default_column".equals(jumpColumnCode)) {
                destPosition = homeTabIndex;
                break;
            }
        }
        // A column the nav bar doesn't hold leaves the current one shown.
        if (destPosition == -1) {
            return;
        }
        // 移除当前栏目页
        removeCurrentFragment();

        mNavBarAdapter.clearSelection(mRvNavBar);
        // A "posid" jump turns needFocus off, which also makes switchFragment's timer 0 ms instead
        // of 100.
        mNavBarAdapter.setNeedFocus(!"posid".equals(focusType));
        // The nav bar, hidden while a column is scrolled down, shows again; as in buildNavBars, keys are blocked until
        // the target chosen here (passed on as a value: a nav item focused meanwhile resets destPosition), scrolled into
        // view, takes the focus after the current message, once the selection has been cleared.
        setMuted(true);
        isKeyBlocked = true;
        RecyclerUtils.scrollToPositionFocus(mRvNavBar, destPosition);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While another screen is on top, the global player is set to the no-video page type and
        // paused; switchFragment sets that type again on each column change unless allPlay is on.
        GlobalPlayHelper.getInstance().setPageType(PlayPageEnum.PAGE_TYPE_NO_VIDEO);
        GlobalPlayHelper.getInstance().setPause();
        LiveEventBus.get().with("Lifecycle.Activity", ActivityLifecycleEvent.class).post(new ActivityLifecycleEvent(this, "onPause"));
        // A showing okbox dialog is dismissed on pause; showControls reuses the same instance next
        // time.
        if (okboxDialog != null && okboxDialog.getDialog() != null && okboxDialog.getDialog().isShowing()) {
            okboxDialog.dismiss();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // When the offcut column was the tracked page on leaving, coming back logs its access
        // again, as the left-edge handler in setupNavBar does on entering it.
        if ("blkg_offcut_column".equals(PageTrackState.getInstance().getExtra())) {
            Logger.info("accessLog", "pageCode = [blkg_offcut_column], pageType = [column]");
            PageTrackState.getInstance().setExtra("blkg_offcut_column");
            TrackLogger.getInstance().logPageAccess("blkg_offcut_column", "column");
            if (BaseConfig.canStart() && !TextUtils.isEmpty("blkg_offcut_column")) {
                NewTvLogUtil.getInstance().logUpload(1, "1," + "blkg_offcut_column");
            }
        }
        // Unread counts and the current DynamicFragment are refreshed each time the activity
        // returns from being stopped.
        UnreadMessageManager.getInstance().fetchUnreadCount();
        if (getCurrentFragment() instanceof DynamicFragment) {
            ((DynamicFragment) getCurrentFragment()).refreshOnRestart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LiveEventBus.get().with("Lifecycle.Activity", ActivityLifecycleEvent.class).post(new ActivityLifecycleEvent(this, "onResume"));
        // Rebinds every nav item with the updateBackground payload, the same partial refresh
        // onSkinChanged uses.
        mNavBarAdapter.notifyItemRangeChanged(0, mNavBarAdapter.getItemCount(), "NarBarAdapter.updateBackground");
    }

    // 首页页面编码
    @Override
    public String getPageCode2() {
        // Sent as the "code" parameter of the page-details request, so it selects which page's
        // groups build this screen.
        return "blkg_nav_home_column";
    }

    @Override
    public boolean needsAccessLog() {
        return false;
    }

    @Override
    public boolean needsWaitStartup() {
        return false;
    }

    @Override
    public boolean needsSurface() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.kalaok2_activity_main;
    }

    @Override
    public void loadFromPage() {
        super.loadFromPage();
        fromPage = "none";
        // 背景图管理，本地与网络图片均可使用
        mBgHelper = new BackgroundManager(this);
        // The default skin background shows until setPlaybackState supplies a path; the manager is
        // released in onDestroy.
        mBgHelper.applyPlaceholder(R.drawable.ic_main_skin_default_bg);
        // buildNavBars reads the jumpColumnCode and focusType stored here once the page details
        // arrive.
        parseIntent(getIntent());
    }

    @Override
    public void loadData() {
        MessageClient.sendTopPlayPage(ImUserState.getInstance().getRoomId(), false, true, null);

        // 中断预取线程
        ApplicationLike applicationLike = TinkerManager.getApplicationLike();
        if (applicationLike instanceof TvApplicationLike) {
            ((TvApplicationLike) applicationLike).interruptPrefetchThread();
        }
        if (BaseConfig.canStart()) {
            NewTvLogUtil.getInstance().logUpload(0, "0");
        }
        // setupNavBar must run first: it creates mNavBarAdapter, which the observers and the
        // page-details callback started by checkStartupFlow both use.
        setupNavBar();
        observeLiveEvents();
        checkStartupFlow();
    }

    @Override
    public CursorFocusListener createCursor() {
        return new CursorFocusListener(CursorController.create(this));
    }

    public final void checkStartupFlow() {
        UpgradeHelper.checkUpgrade(this);

        // The "agre" value in the "h5_cache" prefs defaults to 0; zero or less opens the privacy
        // policy page.
        int agree = PrefsUtil.getInt("h5_cache", "agre", 0);
        if (agree <= 0) {
            // 未签署隐私协议
            Logger.info(tag, "未同意隐私协议,弹隐私协议弹框");
            requestNavPageDetails();
            WebViewActivity.start(this, AppConfig.getConfigValue("privacy_policy_url"));
        } else {
            // 已经签署隐私协议
            Logger.info(tag, "已经同意隐私协议");
            // On the "jiangsuyueme" channel the enter popup is requested whatever the login state;
            // both its success and error callbacks request the page details.
            if ("jiangsuyueme".equals(BaseConfig.channel)) {
                showEnterPopup();
            } else {
                if (AccountHelper.getInstance(this).isLoggedIn() && AppConfig.isConfigOn("popbox")) {
                    // 已经微信登录,并有配置弹框
                    Logger.info(tag, "已经微信登录,并有配置弹框");
                    showEnterPopup();
                } else {
                    requestNavPageDetails();
                    // Without a login, the screen opened depends on
                    // BaseConfig.isTaitanVersionNew(): the account selector if it returns true,
                    // otherwise the configured web login page.
                    if (!AccountHelper.getInstance(this).isLoggedIn()) {
                        // 没有微信登录
                        Logger.info(tag, "没有微信登录");
                        if (BaseConfig.isTaitanVersionNew()) {
                            // 支持酷喵登录,弹酷喵登录框
                            Logger.info(tag, "支持酷喵登录,弹酷喵登录框");
                            AccountSelectorActivity.start(this, 0);
                        } else {
                            // 不支持酷喵登录,弹微信登录框
                            Logger.info(tag, "不支持酷喵登录,弹微信登录框");
                            WebViewActivity.start(this, AppConfig.getConfigValue("wechat_login_url"));
                        }
                    }
                }
            }
        }

        // Reached on every branch, so the page-details request and the unread count start whatever
        // the privacy or login state.
        requestNavPageDetails();
        UnreadMessageManager.getInstance().fetchUnreadCount();

        // When no record number is stored, the TextView keeps its layout text.
        if (!TextUtils.isEmpty(UserConfig.loadAppRecordNumber())) {
            // 记录编号不为空时显示
            mTvRecordNumber.setText(UserConfig.loadAppRecordNumber());
        }
        // 下载PK画面框动画
        PkFrameDownloadUtil.downloadFrameAnim();
    }

    /**
     * Nav index the blocked D-pad waits for; -1 means no target. It is set by buildNavBars and
     * onNewIntent, and cleared when that item takes focus in onPositionFocused.
     */
    public int destPosition;

    /**
     * Item id passed to the next fragment as "itemPosidId"; kept only with focusType "posid" and
     * reset to -1 once switchFragment has used it.
     */
    public int itemPosidId = -1;
    /**
     * Resolved column code from the intent; "" means no jump, so buildNavBars falls back to the
     * home tab.
     */
    public String jumpColumnCode = "";
    /**
     * The code compares it with "posid", which gives the next fragment needFocusItem true and
     * turns needFocus off; switchFragment resets it to "tab" after use.
     */
    public String focusType = "tab";

    /**
     * Non-null once the page details arrive; onNewIntent treats null as a reason to request again
     * instead of searching the nav bar.
     */
    public PageDetailBean mPageDetail;
    /**
     * Exit popup config. Once it is set, handleExit reopens it directly; the exit-popup error path
     * resets it to null.
     */
    public PopupConfigBean mPopupConfig;
    /**
     * Second page-details group, read by updateLogoImage; null until the details hold at least two
     * groups.
     */
    public GroupBean mLogoGroup;
    /**
     * Pending nav-image zip; replaced on each load and disposed in onDestroy.
     */
    public Disposable zipDisposable;
    /**
     * Pending column-switch timer; each switchFragment disposes the previous one, so only the last
     * focused item's fragment is built.
     */
    public Disposable switchDisposable;

    /**
     * 初始化导航栏：焦点、边缘处理、布局管理器与备案号位置
     */
    public final void setupNavBar() {
        // From the option container's bottom edge, focus returns to the selected nav item and then
        // moves into the current DynamicFragment's content; with no selection (-1) nothing moves.
        mLlOptionContainer.setOnBottomEdgeListener(() -> {
            int selectedPosition = mNavBarAdapter.getSelectedPosition();
            if (selectedPosition == -1) {
                return;
            }
            mRvNavBar.focusPosition(selectedPosition);

            Fragment fragment = getCurrentFragment();
            if (fragment instanceof DynamicFragment) {
                DynamicFragment dynamicFragment = (DynamicFragment) fragment;
                dynamicFragment.focusContent();
            }
        });
        mRvNavBar.requestFocus();
        // At the nav bar's edges, left logs the offcut-column access and returns false, while up
        // and right return true.
        mRvNavBar.setOnEdgeHandleListener(new EmptyKeyListener() {
            @Override
            public boolean handleLeft(TvRecyclerView recyclerView, View view, boolean fastScroll) {
                // The access is logged once when the option container is visible and has a
                // focusable option; the PageTrackState extra stops it repeating until something
                // else changes it.
                if (mLlOptionContainer.getVisibility() == View.VISIBLE && mLlOptionContainer.hasFocusableOption() && !"blkg_offcut_column".equals(PageTrackState.getInstance().getExtra())) {
                    Logger.info("accessLog", "pageCode = [blkg_offcut_column], pageType = [column]");
                    PageTrackState.getInstance().setExtra("blkg_offcut_column");
                    TrackLogger.getInstance().logPageAccess("blkg_offcut_column", "column");

                    if (BaseConfig.canStart() && !TextUtils.isEmpty("blkg_offcut_column")) {
                        NewTvLogUtil.getInstance().logUpload(1, "1," + "blkg_offcut_column");
                    }
                }
                return false;
            }

            @Override
            public boolean handleUp(TvRecyclerView recyclerView, View view, boolean fastScroll) {
                return true;
            }

            @Override
            public boolean handleRight(TvRecyclerView recyclerView, View view, boolean fastScroll) {
                return true;
            }
        });
        TvLinearLayoutManager layoutManager = new TvLinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
            @Override
            public int getExtraLayoutSpace(RecyclerView.State state) {
                return ResourceUtil.getDimensionPixelSize(R.dimen.px50);
            }

            @Override
            public void onPositionFocused(int position) {
                // While keys are blocked, focus landing on any item other than destPosition (say
                // item 0 before the delayed scroll reaches target 3) is ignored. Only the target
                // unblocks keys and clears destPosition.
                if (isKeyBlocked && destPosition != position) {
                    return;
                }
                isKeyBlocked = false;
                destPosition = -1;

                // Focusing a nav item hides the bottom arrow before the column switch starts.
                setFullScreen(false);
                switchFragment(position);
            }
        };
        layoutManager.setAlignMode("focused_item_center");
        mRvNavBar.setLayoutManager(layoutManager);

        mNavBarAdapter = new NarBarAdapter();
        mRvNavBar.setAdapter(mNavBarAdapter);

        // 不同渠道的备案号左边距
        int padding;
        // For example, on "xiaomi" the record number's left margin is px384, on "letv" or
        // "alibaba" px340, and on any other channel px264.
        switch (BaseConfig.channel) {
            case "letv":
            case "alibaba":
                padding = ResourceUtil.getDimensionPixelSize(R.dimen.px340);
                break;
            case "xiaomi":
                padding = ResourceUtil.getDimensionPixelSize(R.dimen.px384);
                break;
            default:
                padding = ResourceUtil.getDimensionPixelSize(R.dimen.px264);
                break;
        }
        // The cast needs the record number's parent to be a ConstraintLayout.
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) mTvRecordNumber.getLayoutParams();
        params.leftMargin = padding;
        mTvRecordNumber.setLayoutParams(params);
    }

    public NarBarAdapter mNavBarAdapter;

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        // 皮肤切换后刷新 okbox 图片
        refreshOkboxImage();
        // 皮肤切换后需要更新 nav
        mNavBarAdapter.notifyItemRangeChanged(0, mNavBarAdapter.getItemCount(), "NarBarAdapter.updateBackground");
    }

    // 停止播放并清空页面栈
    public final void releasePlayback() {
        // Resets the global player only when it is active, then finishes every activity held by
        // ActivityStack.
        if (GlobalPlayHelper.getInstance().isPlayerActive()) {
            GlobalPlayHelper.getInstance().resetPlayback();
        }
        ActivityStack.getInstance().finishAll();
    }

    /**
     * 处理退出逻辑：配置了退出弹框时先展示弹框，否则直接退出。
     */
    public final void handleExit() {
        // Exit order: with "signout" off, exit at once; with a cached popup config, reopen it;
        // once an exit-popup request has been made (loginPending), exit; otherwise request the
        // popup config.
        if (!AppConfig.isConfigOn("signout")) {
            releasePlayback();
            return;
        }

        if (mPopupConfig != null) {
            openPopupActivity();
            return;
        }

        if (loginPending) {
            // 退出弹框配置已请求过，直接退出
            releasePlayback();
            return;
        }

        showExitPopup();
    }

    public void showExitPopup() {
        requestPopupConfig("app_exit", new ApiCallback<ApiResponse<PopupConfigBean>, PopupConfigBean>() {
            @Override
            public boolean onCheckData(ApiResponse<PopupConfigBean> response) {
                // Set on any response, success or not, so a later back press after a failed
                // request exits without asking again.
                loginPending = true;
                // A null response, a non-zero code or missing data is routed to onError instead of
                // onApiSuccess.
                if (response == null || response.getCode() != 0 || response.getData() == null) {
                    onError(response);
                    return false;
                }
                return true;
            }

            @Override
            public void onApiSuccess(PopupConfigBean data) {
                // Cached, so later exits reopen the same popup without another request.
                mPopupConfig = data;
                openPopupActivity();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // An error clears the cached config and exits the app.
                mPopupConfig = null;
                releasePlayback();
            }
        });
    }

    /**
     * 根据运营配置的素材显示 Logo
     */
    public final void updateLogoImage() {
        // 页面详情返回后才会有 Logo 分组
        if (mLogoGroup == null) {
            mIvLogo.setVisibility(View.GONE);
            return;
        }
        ArrayList<MaterialBean> materials = mLogoGroup.getMaterials();
        // An empty material list hides the logo.
        if (materials.isEmpty()) {
            mIvLogo.setVisibility(View.GONE);
            return;
        }
        // The logo is shown only while the nav bar is visible; setMuted keeps the two in step.
        if (mRvNavBar.getVisibility() == View.VISIBLE) {
            mIvLogo.setVisibility(View.VISIBLE);
        }
        // Index choice: a "newtv" material wins when BaseConfig.canStart() is true; otherwise the
        // last "default" seen is used, or 0 if there is none. For example, names [a, default,
        // newtv] give 2 with canStart and 1 without; [a, b] gives 0.
        int orderLogoIndex = 0;
        int defaultIndex = orderLogoIndex;

        final String KEY_NEWTV_LOGO = "newtv";
        final String KEY_DEFAULT_LOGO = "default";

        try {
            for (int i = 0; i < materials.size(); i++) {
                String name = materials.get(i).getName();
                if (BaseConfig.canStart() && TextUtils.equals(KEY_NEWTV_LOGO, name)) {
                    orderLogoIndex = i;
                    break;
                }
                if (KEY_DEFAULT_LOGO.equals(name)) {
                    defaultIndex = i;
                }
                orderLogoIndex = defaultIndex;
            }
            MaterialBean materialBean = materials.get(orderLogoIndex);
            int defaultOrderTypeIndex = 0;
            int newOrderTypeIndex = 1;
            // Image slot 1 is used when UserConfig.isNonDefaultOrderType() is true and slot 0
            // otherwise; orderTypeChangedEvent runs this method again.
            String imageUrlByIndex = materialBean.getImageUrlByIndex(UserConfig.isNonDefaultOrderType() ? newOrderTypeIndex : defaultOrderTypeIndex);
            ImageLoader.getInstance().loadImage(imageUrlByIndex, mIvLogo);
            // Copies the nav bar's visibility, so a hidden nav bar hides the logo here as well.
            mIvLogo.setVisibility(mRvNavBar.getVisibility());
        } catch (Exception e) {
            // A failing lookup or load is only logged; the logo keeps the visibility set above.
            Logger.debug(tag, e.toString());
        }
    }

    /**
     * Both observers are bound to this activity's lifecycle through observe(this, ...).
     */
    public final void observeLiveEvents() {
        // 未读消息计数
        LiveEventBus.get().with("Message.unreadMessageCountChanged", Integer.class).observe(this, integer -> {
            // The posted count itself is not read; any change redraws the red dots.
            mNavBarAdapter.refreshRedDot();
        });
        // 运营类型变化时刷新 Logo
        LiveEventBus.get().with(EventKeys.orderTypeChangedEvent, Boolean.class).observe(this, aBoolean -> {
            updateLogoImage();
        });
    }

    /**
     * Empties fl_container so the column switch that follows in onNewIntent starts from an empty
     * container.
     */
    public final void removeCurrentFragment() {
        Fragment fragment = getCurrentFragment();
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
    }

    /**
     * On success the popup page opens and the page details are requested; on any error only the
     * details are requested, so the nav bar loads either way.
     */
    public final void showEnterPopup() {
        requestPopupConfig("app_enter", new ApiCallback<ApiResponse<PopupConfigBean>, PopupConfigBean>() {
            @Override
            public boolean onCheckData(ApiResponse<PopupConfigBean> response) {
                if (response == null || response.getCode() != 0 || response.getData() == null) {
                    onError(response);
                    return false;
                }
                return true;
            }

            @Override
            public void onApiSuccess(PopupConfigBean data) {
                openPopupWebView(data);
                requestNavPageDetails();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                requestNavPageDetails();
            }
        });
    }

    /**
     * Posts the user id, order type and popup type ("app_enter" or "app_exit"); the returned
     * request id is kept in requestIds.
     */
    public void requestPopupConfig(String type, ApiCallback<ApiResponse<PopupConfigBean>, PopupConfigBean> callback) {
        PopupConfigRequest request = new PopupConfigRequest().setUserId(UserConfig.getUserId()).setOrderType(UserConfig.getOrderType()).setPopupType(type);
        requestIds.add(HttpManager.newPostRequest("ssg/popup/get-popup-by-type").addObject(request).enqueue(callback));
    }

    public final void openPopupWebView(PopupConfigBean popup) {
        // The grey flag is on for any non-zero grey mode here, while openPopupActivity uses
        // isHomeNavActive.
        WebViewActivity.startPage(this, popup.getPagePath(), AppConfig.greyMode != 0);
    }

    public final void openPopupActivity() {
        if (mPopupConfig == null) {
            return;
        }
        boolean shouldGreyOut = isHomeNavActive();
        Intent intent = WebViewActivity.createIntentWithGreyFlag(this, mPopupConfig.getPagePath(), shouldGreyOut);
        // SINGLE_TOP keeps a second copy of the popup from stacking when it is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public final boolean isHomeNavActive() {
        // Reads as (home tab selected and grey mode 2) or grey mode 1. For example, mode 2 with
        // tab 1 selected and homeTabIndex 0 gives false; mode 1 gives true on any tab; mode 0
        // gives false.
        return mNavBarAdapter.getSelectedPosition() == homeTabIndex && 2 == AppConfig.greyMode || 1 == AppConfig.greyMode;
    }

    public final void requestNavPageDetails() {
        requestIds.add(HttpManager.newPostRequest("gsg/page/details").addParam("appCode", BaseConfig.appKey).addParam("code", getPageCode2()).addParam("orderType", UserConfig.getOrderType()).addParam("userId", UserConfig.getUserId()).enqueue(new ApiCallback<ApiResponse<PageDetailBean>, PageDetailBean>() {
            @Override
            public boolean onCheckData(ApiResponse<PageDetailBean> response) {
                if (response == null || response.getCode() != 0 || response.getData() == null) {
                    onError(response);
                    return false;
                }
                return true;
            }

            @Override
            public void onApiSuccess(PageDetailBean data) {
                mPageDetail = data;

                ArrayList<GroupBean> groups = data.getGroups();
                // An empty groups list leaves the nav bar untouched; each later group is applied
                // only when the list is long enough to hold it.
                if (!groups.isEmpty()) {
                    applyGroups(groups);
                }

                // 第2组为运营 Logo
                if (groups.size() > 1) {
                    mLogoGroup = groups.get(1);
                    updateLogoImage();
                }

                // 第3组为首页右上角的选项
                if (groups.size() > 2) {
                    GroupBean topRightGroup = groups.get(2);
                    showTopRightOptions(topRightGroup);
                }

                // 第4组为 okbox 图片
                if (groups.size() > 3) {
                    GroupBean okboxGroup = groups.get(3);
                    loadOkboxImages(okboxGroup);
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Cleared so the next onNewIntent requests again instead of searching a stale nav
                // bar; the reconnect screen then opens.
                mPageDetail = null;
                // 请求失败时进入网络重连页
                Intent intent = new Intent(MainActivity.this, NetworkReconnectActivity.class);
                startActivity(intent);
            }
        }));
    }

    /**
     * 将光标容器置顶
     */
    @Override
    public void pausePlayback() {
        // Only raises the cursor container above its siblings; no player call is made here.
        mFlCursorContainer.bringToFront();
    }

    @BindView(R.id.iv_bg)
    public ImageView mIvBg;
    @BindView(R.id.iv_shade)
    public ImageView mIvShade;
    public BackgroundManager mBgHelper;

    /**
     * 更新页面背景图
     *
     * @param bgPath 背景路径
     */
    @Override
    public void setPlaybackState(String bgPath, boolean animEnabled) {
        Logger.info(tag, "updateBackground() called with: url = [" + bgPath + "]");
        mBgHelper.updateBackground(bgPath, R.drawable.ic_main_skin_default_bg, animEnabled);
    }


    @Override
    public ImageView getCoverView() {
        return mIvBg;
    }

    @Override
    public ImageView getBackgroundView() {
        return mIvShade;
    }

    @Override
    public void resumePlayback() {
        // The okbox icon is raised only while it is visible.
        if (mIvOkbox.getVisibility() == View.VISIBLE) {
            mIvOkbox.bringToFront();
        }
    }

    @BindView(R.id.surface_view)
    public SurfaceView mSurfaceView;

    @Override
    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    @Override
    public void reportPlaybackRange(int left, int top, int width, int height, String url) {
        // tipView is created once and added to mClRoot once (tipAdded); later calls only restyle
        // and reposition it.
        if (tipView == null) {
            tipView = new TextView(this);
        }
        tipView.setTextColor(ResourceUtil.getColor(R.color.white));
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(R.dimen.px16));
        tipView.setText("按[确认]键进入全屏播放");
        tipView.setPadding(ResourceUtil.getDimensionPixelSize(R.dimen.px5), ResourceUtil.getDimensionPixelSize(R.dimen.px2), ResourceUtil.getDimensionPixelSize(R.dimen.px5), ResourceUtil.getDimensionPixelSize(R.dimen.px2));
        tipView.setBackgroundResource(R.drawable.shape_center_video_text_bg);
        tipView.setIncludeFontPadding(false);
        // rightMargin measures the tip from the parent's right: px1280 minus the video's right
        // edge, plus px10. If px1280 is 1280 px and px10 is 10 px, left 100 and width 400 give
        // 1280 − 500 + 10 = 790, so the tip ends 10 px inside the video's right edge. topMargin
        // likewise puts it 10 px below the video's top.
        ConstraintLayout.LayoutParams tipLayoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 提示文字贴在视频区域右上角
        tipLayoutParams.rightMargin = ResourceUtil.getDimensionPixelSize(R.dimen.px1280) - left - width + ResourceUtil.getDimensionPixelSize(R.dimen.px10);
        tipLayoutParams.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.px10) + top;
        tipLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        tipLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        tipView.setLayoutParams(tipLayoutParams);
        tipView.setVisibility(View.VISIBLE);
        tipView.bringToFront();
        Logger.info(tag, "显示文字");

        // 中心视频封面的位置与大小
        ConstraintLayout.LayoutParams videoContainerLayoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The cover takes the reported rectangle exactly; for example, left 100, top 50, width 400
        // and height 225 cover that area.
        videoContainerLayoutParams.leftMargin = left;
        videoContainerLayoutParams.topMargin = top;
        videoContainerLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        videoContainerLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;

        videoContainerLayoutParams.width = width;
        videoContainerLayoutParams.height = height;

        mIvCenterVideoCover.setLayoutParams(videoContainerLayoutParams);

        mIvCenterVideoCover.setVisibility(View.VISIBLE);

        // A failing cover URL shows ic_default_center_video_bg.
        ImageLoader.getInstance().loadImageWithError(url, mIvCenterVideoCover, R.drawable.ic_default_center_video_bg);
        if (tipAdded) {
            return;
        }
        mClRoot.addView(tipView);
        tipAdded = true;
    }

    @Override
    public void hideControls() {
        // tipView stays attached to mClRoot and is only hidden.
        if (tipView != null) {
            Logger.info(tag, "隐藏文字");
            tipView.setVisibility(View.GONE);
        }
        mIvCenterVideoCover.setVisibility(View.GONE);
    }

    @Override
    public boolean isPlaying() {
        // Derived only from the nav selection: true while the home tab is the selected item.
        return mNavBarAdapter.getSelectedPosition() == homeTabIndex;
    }

    /**
     * 停止并隐藏背景视频
     */
    @Override
    public void stopPlayback() {
        mVideoViewBg.setVisibility(View.GONE);
        mVideoViewBg.stopPlayback();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            return;
        }
        // Posted, so the player receives the SurfaceView after the focus change has been handled;
        // each time the window regains focus the display is set again.
        mSurfaceView.post(() -> {
            GlobalPlayHelper.getInstance().setDisplay(mSurfaceView);
        });
    }

    /**
     * 顶部边缘事件：焦点回到当前选中的导航项
     */
    @Override
    public void hidePanel() {
        int selectedPosition = mNavBarAdapter.getSelectedPosition();
        Logger.debug(tag, "onTopEdgeEvent: " + selectedPosition);
        // setMuted(true) shows the nav bar, logo and options before focus moves to the selected
        // item.
        setMuted(true);
        mRvNavBar.focusPosition(selectedPosition);
    }

    @Override
    public void showNotice(String url) {
        mVideoViewBg.setVisibility(View.VISIBLE);
        mVideoViewBg.setPlayUrl(url);
        mVideoViewBg.loadAndPlay();
    }

    @Override
    public void showControls() {
        // With AppConfig.qr off nothing opens; switchFragment also hides the okbox icon in that
        // case.
        if (!AppConfig.qr) {
            return;
        }

        // Built once, with okboxDialogUrl as it is at that moment; later loadOkboxImages calls
        // change the field but not this instance.
        if (okboxDialog == null) {
            okboxDialog = OkboxDialogFragment.newInstance(okboxDialogUrl);
            // On dismiss the cursor is reset and pointed at whatever holds focus inside
            // fl_container.
            okboxDialog.setOnDismissListener((DialogInterface.OnDismissListener) dialog -> {
                View focus = mFlContainer.findFocus();
                if (focus != null) {
                    getCursorFocusListener().resetCursor();
                    getCursorFocusListener().onFocused(focus);
                }
            });
            okboxDialog.setOnShowListener((DialogInterface.OnShowListener) dialog -> {
                getCursorFocusListener().enableCursor();
            });
        }
        Dialog dialog = okboxDialog.getDialog();
        // A dialog that is already showing is shown again only when needsRefresh() returns true.
        if (dialog != null && dialog.isShowing() && !okboxDialog.needsRefresh()) {
            return;
        }
        try {
            okboxDialog.show(getSupportFragmentManager(), null);
            // The dialog window is greyed by the same rule as openPopupActivity.
            if (okboxDialog.getDialog().getWindow() != null) {
                DisplayUtils.setGrayscale(okboxDialog.getDialog().getWindow(), isHomeNavActive());
            }
        } catch (Exception e) {
            // Exceptions from showing are logged and the dialog stays closed.
            Logger.error(tag, "onShowOkboxDialog: " + e.getMessage());
        }
    }

    public boolean tipAdded = false;
    public TextView tipView;

    public final void refreshOkboxImage() {
        // Nothing changes while the okbox icon is hidden; switchFragment calls this right after
        // setting its visibility.
        if (mIvOkbox.getVisibility() != View.VISIBLE) {
            return;
        }
        // With no URL or a non-default skin, the skin's own okbox drawable is used; a configured
        // image appears only under the default skin.
        if (TextUtils.isEmpty(okboxImageUrl) || !SkinConfig.isDefaultSkin(getApplicationContext())) {
            mIvOkbox.setImageDrawable(SkinResources.getDrawable(R.drawable.ic_main_skin_left_okbox));
            return;
        }
        ImageLoader.getInstance().loadImage(ImageLoader.getInstance().prefixUrl(okboxImageUrl), mIvOkbox);
    }

    public String okboxImageUrl;
    public String okboxDialogUrl;
    public OkboxDialogFragment okboxDialog;

    /**
     * 处理返回键：在首页则走退出流程，否则回到首页
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // Checks run in order: nav bar focused, then the top-right options, then a visible nav bar
        // with focus inside the column, then a hidden nav bar. For example, on tab 2 with home 0,
        // back focuses tab 0, and a second back runs handleExit.
        if (mRvNavBar.hasFocus()) {
            if (mNavBarAdapter.getSelectedPosition() == homeTabIndex) {
                handleExit();
            } else {
                mRvNavBar.focusPosition(homeTabIndex);
            }
            return true;
        }
        if (mLlOptionContainer.hasFocus()) {
            handleExit();
            return true;
        }

        if (mRvNavBar.getVisibility() == View.VISIBLE) {
            if (mNavBarAdapter.getSelectedPosition() == homeTabIndex) {
                handleExit();
            } else {
                mRvNavBar.focusPosition(homeTabIndex);
            }
            return true;
        }

        // With the nav bar hidden, back scrolls the DynamicFragment to its first item instead of
        // leaving; other fragment types fall to the default key handling.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof DynamicFragment) {
            DynamicFragment dynamicFragment = (DynamicFragment) fragment;
            dynamicFragment.scrollToFirstItem();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回键与下键单独处理，其余交给父类
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Escape is handled exactly like back.
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                return handleBackKey(keyCode, event);
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return handleDownKey(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public boolean handleDownKey(int keyCode, KeyEvent event) {
        if (mLlOptionContainer.hasFocus()) {
            int selectedPosition = mNavBarAdapter.getSelectedPosition();
            // With no selected item (-1), the down key falls to default handling.
            if (selectedPosition == -1) {
                return super.onKeyDown(keyCode, event);
            }
            mRvNavBar.focusPosition(selectedPosition);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
     * 转发来的按键按返回键处理
     * */
    @Override
    public void handleKeyEvent(int keyCode, KeyEvent event) {
        // Any forwarded key, whatever its code, goes through the back-key path.
        handleBackKey(keyCode, event);
    }

    /**
     * Every field falls back to its default when its extra is missing, so an intent without extras
     * clears an earlier jump. For example, jumpColumnCode "x" with no focusType gives focusType
     * "tab" and itemPosidId -1, even if an id was passed.
     */
    public final void parseIntent(Intent intent) {
        if (intent == null) {
            jumpColumnCode = "";
            focusType = "tab";
            return;
        }
        if (intent.hasExtra("jumpColumnCode")) {
            jumpColumnCode = ColumnHelper.resolveColumnCode(intent.getStringExtra("jumpColumnCode"));
        } else {
            jumpColumnCode = "";
        }
        if (intent.hasExtra("focusType")) {
            focusType = intent.getStringExtra("focusType");
        } else {
            focusType = "tab";
        }
        if ("posid".equals(focusType) && intent.hasExtra("itemPosidId")) {
            itemPosidId = intent.getIntExtra("itemPosidId", -1);
        } else {
            itemPosidId = -1;
        }
        Logger.info(tag, "onParseIntent() called with: mJumpColumnCode = [" + jumpColumnCode + "], mSwitchColumnFocusType = [" + focusType + "], mItemPosidId = [" + itemPosidId + "]");
    }

    @SuppressLint("CheckResult")
    public final void loadNavBarImages(ArrayList<NavBarBean> data) {
        // Two fetch tasks per nav item, hence a capacity of twice the list size.
        ArrayList<Observable<?>> tasks = new ArrayList<>(data.size() * 2);

        // This map and subscribe have no scheduler, so they run on the calling thread and fill
        // tasks before the zip below is built. They only create the tasks; the fetches start when
        // zip subscribes to them.
        Observable.fromIterable(data).map(item -> {
            tasks.add(Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
                // 加载选中态图片
                String selectedImg = item.getSelectedImageUrl();
                Bitmap selectedBitmap = ImageLoader.getInstance().fetchBitmap(MainActivity.this, selectedImg, 3);
                item.setSelectedBitmap(selectedBitmap);
                // Emits whether the fetch failed; the zip function ignores the value.
                emitter.onNext(selectedBitmap == null);
                emitter.onComplete();
            }).subscribeOn(Schedulers.io()));

            tasks.add(Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
                // 加载普通态图片
                String navBarImg = item.getNormalImageUrl();
                Bitmap normalBitmap = ImageLoader.getInstance().fetchBitmap(MainActivity.this, navBarImg, 3);
                item.setNormalBitmap(normalBitmap);
                emitter.onNext(normalBitmap == null);
                emitter.onComplete();
            }).subscribeOn(Schedulers.io()));
            return true;
        }).subscribe();

        // The zip callback ignores whether each bitmap failed, so a missing image never holds back
        // the nav bar; that item just stores a null bitmap. The zip emits once, after every task
        // has emitted. With an empty list it completes without emitting, so the adapter is not
        // updated.
        // A newer nav bar replaces one still loading, so onDestroy's dispose reaches the one that runs.
        DisposeUtils.disposeAll(zipDisposable);
        // the target that buildNavBars just chose: an earlier load's focus landing meanwhile resets destPosition
        final int navDestPosition = destPosition;
        // Each task subscribes on an IO thread, so the two fetches of every item run in parallel;
        // the single result is handled on the main thread.
        zipDisposable = Observable.zip(tasks, isError -> true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(allDone -> {
            // Restores the target that buildNavBars chose and blocks keys until onPositionFocused
            // sees that target.
            destPosition = navDestPosition;
            isKeyBlocked = true;
            mNavBarAdapter.updateItems(data, true);
            Logger.error(tag, "mDestPosition=" + destPosition + ",mJumpColumnCode=" + jumpColumnCode);
            final int DELAY_TIMEOUT = 300;
            // The lambda reads destPosition when it runs 300 ms later, so an onNewIntent in
            // between changes where focus goes.
            mRvNavBar.postDelayed(() -> RecyclerUtils.scrollToPositionFocus(mRvNavBar, destPosition), DELAY_TIMEOUT);
        });
    }

    /**
     * 为 true 时屏蔽方向键，直到目标栏目获得焦点
     */
    public boolean isKeyBlocked = true;
    /**
     * 0 until buildNavBars finds the configured home column; if that column is missing, the
     * previous value stays.
     */
    public int homeTabIndex = 0;
    // 退出弹框配置是否已请求过
    public boolean loginPending = false;

    @Override
    public void setFullScreen(boolean show) {
        boolean isChecked = show;
        int visibility = isChecked ? View.VISIBLE : View.GONE;
        // Visibility is changed only when it differs from the current one.
        if (mIvBottomArrow.getVisibility() == visibility) {
            return;
        }
        mIvBottomArrow.setVisibility(visibility);
    }

    public final void switchFragment(int position) {
        Logger.debug(tag, "onSwitchFragment() called with: position = [" + position + "]");
        // A false return from setSelectedPosition stops the switch: no timer starts and no
        // fragment is built.
        if (!mNavBarAdapter.setSelectedPosition(mRvNavBar, position)) {
            return;
        }
        DisposeUtils.disposeAll(switchDisposable);

        // 焦点可用时延迟切换，减少快速切换 tab 时的闪烁
        long delayMs = mNavBarAdapter.isNeedFocus() ? 100 : 0;

        // The delay is 100 ms while needFocus is true and 0 ms after a "posid" jump turned it off.
        // Moving across three items within 100 ms builds only the third item's fragment, since
        // each call disposes the previous timer. The body runs on the main thread.
        switchDisposable = Observable.timer(delayMs, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(delay -> {
            Logger.info(tag, "onSwitchFragment: " + position);

            if (!AppConfig.allPlay) {
                GlobalPlayHelper.getInstance().setPageType(PlayPageEnum.PAGE_TYPE_NO_VIDEO);
            }

            NavBarBean navBarBean = mNavBarAdapter.getItem(position);
            // The fragment class comes from the nav item, and the cast needs it to be a
            // BaseSupportFragment.
            Fragment fragment = (BaseSupportFragment) Fragment.instantiate(this, navBarBean.getFragmentClazz().getName());
            Bundle bundle = new Bundle();
            bundle.putString("pageCode", navBarBean.getPageCode());
            bundle.putString("ai_tag_code", navBarBean.getAiTagCode());
            // needFocusItem and itemPosidId carry the jump only for the first fragment after it;
            // the fields are reset right after being read.
            bundle.putBoolean("needFocusItem", "posid".equals(focusType));
            bundle.putInt("itemPosidId", itemPosidId);
            // 跳转参数只使用一次
            focusType = "tab";
            itemPosidId = -1;
            fragment.setArguments(bundle);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_container, fragment);
            // The nav bar's load may end while another screen covers the home and its state is saved.
            transaction.commitAllowingStateLoss();

            // The okbox shows only when qr is on and ColumnHelper.isNotMyOrGameColumn accepts the
            // page code.
            boolean visible = AppConfig.qr && ColumnHelper.isNotMyOrGameColumn(navBarBean.getPageCode());
            mIvOkbox.setVisibility(visible ? View.VISIBLE : View.GONE);
            refreshOkboxImage();
            // Later switches use the 100 ms delay again.
            mNavBarAdapter.setNeedFocus(true);
            // 灰度模式 2 时仅首页置灰
            if (1 == AppConfig.greyMode || 0 == AppConfig.greyMode) return;
            // In grey mode 2 with homeTabIndex 0, switching to 0 greys the window and switching to
            // 1 removes the grey. Modes 0 and 1 return before this and leave the grey state
            // unchanged.
            boolean realGreyEffect = (homeTabIndex == position) && (2 == AppConfig.greyMode);
            DisplayUtils.setGrayscale(this, realGreyEffect);
        });
    }

    public final void applyGroups(ArrayList<GroupBean> groups) {
        // The first group feeds the nav bar; requestNavPageDetails calls this only with a
        // non-empty list.
        GroupBean mainGroup = groups.get(0);
        ArrayList<NavBarBean> data = buildNavBars(mainGroup);
        loadNavBarImages(data);
    }

    public final ArrayList<NavBarBean> buildNavBars(GroupBean mainGroup) {
        ArrayList<NavBarBean> data = new ArrayList<>();
        ArrayList<MaterialBean> materials = mainGroup.getMaterials();
        // The home column code comes from config, with "blkg_home_recommend_column" when it is not
        // set.
        String localDefaultHomeColumnCode = AppConfig.getConfigValue("home_default_column_code", "blkg_home_recommend_column");
        destPosition = -1;
        // There is no break, so with duplicate object codes the last match sets homeTabIndex or
        // destPosition. For example, codes [A, blkg_home_recommend_column, C] with jump "C" give
        // homeTabIndex 1 and destPosition 2; with no jump, destPosition falls back to 1.
        for (int i = 0; i < materials.size(); i++) {
            MaterialBean item = materials.get(i);

            // 首页默认栏目位置
            if (localDefaultHomeColumnCode.equals(item.getObjectCode())) {
                homeTabIndex = i;
            }

            // 跳转目标栏目位置
            if (!TextUtils.isEmpty(jumpColumnCode) && jumpColumnCode.equals(item.getObjectCode())) {
                destPosition = i;
            }

            NavBarBean build = new NavBarBean(item);
            data.add(build);
        }
        if (destPosition == -1) {
            destPosition = homeTabIndex;
        }

        // A "posid" jump turns needFocus off, so switchFragment starts the first fragment without
        // the 100 ms delay.
        mNavBarAdapter.setNeedFocus(!"posid".equals(focusType));
        return data;
    }

    public final void showTopRightOptions(GroupBean topRightGroup) {
        // With home_top_right off, no group is bound to the option container.
        if (AppConfig.isConfigOn("home_top_right")) {
            mLlOptionContainer.bindGroup(topRightGroup);
        }
    }

    public final void loadOkboxImages(GroupBean okboxGroup) {
        if (okboxGroup == null) {
            return;
        }
        ArrayList<MaterialBean> materials = okboxGroup.getMaterials();
        if (materials.isEmpty()) {
            return;
        }
        // Only the first material is used: image 0 is the icon and image 1 the dialog's URL.
        MaterialBean materialBean = materials.get(0);
        okboxImageUrl = materialBean.getImageUrlByIndex(0);
        refreshOkboxImage();
        // refreshOkboxImage above uses only okboxImageUrl, so setting the dialog URL after it has
        // no effect on the icon.
        okboxDialogUrl = materialBean.getImageUrlByIndex(1);
    }

    @Override
    public void setMuted(boolean show) {
        // true makes the nav bar, logo and options visible, and false hides them. A call with the
        // current state returns early, without touching the cursor or posting the event.
        int visibility = show ? View.VISIBLE : View.GONE;
        if (mRvNavBar.getVisibility() == visibility) {
            return;
        }
        getCursorFocusListener().enableCursor();
        mRvNavBar.setVisibility(visibility);
        mIvLogo.setVisibility(visibility);
        mLlOptionContainer.setVisibility(visibility);
        // Subscribers to "Main.narBarVisibilityChanged" receive the new visibility as a Boolean.
        LiveEventBus.get().with("Main.narBarVisibilityChanged", Boolean.class).post(show);

        // Posted, so the cursor is reset and pointed at the focused view after the visibility
        // change has been processed.
        mFlCursorContainer.post(() -> {
            getCursorFocusListener().resetCursor();
            getCursorFocusListener().notifyControllerFocus(mClRoot.findFocus());
        });
    }

}
