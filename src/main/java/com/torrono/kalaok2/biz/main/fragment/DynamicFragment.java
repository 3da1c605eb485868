/*
 * Fills the home screen's dynamic column. It posts the page-details request for the column's page
 * code, turns the returned groups into list items, and drives the host's background, mute,
 * full-screen and controls through playbackListener as focus and scrolling change. loadData must
 * run first, because it creates the adapter and list setup that the response handler and
 * refreshOnRestart rely on. pageDetail, backgroundVideoPlaying and backgroundImageSet are shared
 * between the response handler, the focus listeners and the skin callback. A playing background
 * video suspends per-group backgrounds, and the page's own image is restored only after a group
 * image has replaced it.
 */
package com.torrono.kalaok2.biz.main.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.BaseModuleBean;
import com.torrono.kalaok2.bean.GroupModuleBean;
import com.torrono.kalaok2.biz.main.widget.DynamicRecyclerView;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.PageDetailBean;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.tv.lib.component.cursor.ShakeDirection;
import com.torrono.tv.lib.recyclerview.TvRecyclerView;
import com.torrono.tv.lib.recyclerview.manager.TvLinearLayoutManager;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.config.AppConfig;
import d.c.b.lifecycle.FragmentLifecycleEvent;
import app.ui.fragment.BaseColumnFragment;
import app.home.module.ItemPresenterSelector;
import app.home.module.ItemViewProvider;
import app.modules.main.ui.home.presenter.TabContentPage;
import app.util.RecyclerUtils;
import app.util.ShakeAnimator;
import skin.SkinConfig;
import app.net.HttpManager;
import skin.SkinObserver;
import skin.inflater.SkinManager;
import app.cursor.core.CursorTarget;
import app.ui.multitype.MultiTypeAdapter;
import app.ui.keys.TvKeyListener;
import app.core.log.Logger;
import app.display.ResourceUtil;

import java.util.ArrayList;

/**
 * 首页 - 动态tab
 */

public class DynamicFragment extends BaseColumnFragment implements TabContentPage, TvKeyListener, SkinObserver {

    @BindView(R.id.rvDynamic)
    public DynamicRecyclerView mRvDynamic;

    /**
     * Set once the first page response is accepted and never cleared here; onResume relies on it
     * to know pageDetail is present before replaying the background video.
     */
    public boolean dataLoaded2 = false;

    /**
     * Created in initRecyclerView; in parseModuleData its item count decides whether a new
     * response rebinds the items in place or replaces the list.
     */
    public MultiTypeAdapter adapter;

    /**
     * Latest accepted response, null until the first one arrives, and read by the background,
     * video and history methods.
     */
    public PageDetailBean pageDetail;

    public boolean backgroundVideoPlaying = false;//背景是不是视频在播
    public boolean backgroundImageSet = false;//是不是已经换成不是默认图片的其他图片了
    @Override
    public void loadData() {
        // The list and its adapter are set up before the request goes out, since parseModuleData
        // writes into that adapter when the response arrives.
        initRecyclerView();
        registerThemeListener();
        requestPageDetails();
    }

    /**
     * Asks the column's page again into the list it has, which keeps the cards and the focused one.
     */
    @Override
    public void refreshOnRestart() {
        // A non-null adapter means loadData has already run, so a restart before the first load
        // sends no request.
        if (adapter != null) {
            requestPageDetails();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamic;
    }

    /*
     * 刷新背景
     */
    public final void refreshBackgroundImage() {
        // Skipped while the column is not shown to the user. Only the default skin falls back to
        // the skin image; with another skin an empty page image is passed on as it is. Unlike the
        // per-group update, the second argument here is false.
        if (!getUserVisibleHint()) return;
        PageDetailBean pageDetailBean = pageDetail;
        String url = pageDetailBean.getImageUrlByIndex(0);
        if (TextUtils.isEmpty(url) && SkinConfig.isDefaultSkin(hostActivity)) {
            url = SkinConfig.getSkinImagePath();
        }
        playbackListener.setPlaybackState(url, false);
    }

    public final void initRecyclerView() {

        mRvDynamic.setPageCode(getPageCode());
        mRvDynamic.setOnCursorFocusChangeAdapter(getComponent());
        mRvDynamic.setOnEdgeHandleListener(this);

        // Runs for each focused group position and changes nothing while a background video plays.
        // Example: group 1 has an image, so it is shown and backgroundImageSet becomes true. Group
        // 2 has none, so the page background comes back and the flag is cleared. Group 3 also has
        // none, so nothing is redone.
        mRvDynamic.setUpdateBgListener(position -> {
            if (backgroundVideoPlaying) return;
            if (pageDetail != null && pageDetail.getGroups().get(position) != null) {
                GroupBean tab = pageDetail.getGroups().get(position);
                String backgroundImage = pageDetail.getGroups().get(position).getImageUrlByIndex(0);
                if (!TextUtils.isEmpty(backgroundImage)) {
                    backgroundImageSet = true;
                    Logger.debug("yyds","更新背景,位置是："+position+"，地址是："+tab.getImageUrlByIndex(0));
                    //更新
                    playbackListener.setPlaybackState(tab.getImageUrlByIndex(0), true);
                } else {
                    Logger.debug("yyds","更新背景,地址为空，还原背景");

                    if(backgroundImageSet) {
                        refreshBackgroundImage();
                        backgroundImageSet = false;
                    }
                }
            }
        });

        // 设置item聚焦事件
        mRvDynamic.setScrollToPositionFinishListener(position -> {
            // Returns true only when the holder at position exists, is an ItemViewProvider and has
            // a view to focus; a position whose holder is not bound yet gives false.
            if(mRvDynamic==null) return false;
            RecyclerView.ViewHolder holder = mRvDynamic.findViewHolderForAdapterPosition(position);
            if(holder instanceof ItemViewProvider) {
                View view = ((ItemViewProvider) holder).getView();
                if(view!=null) {
                    view.requestFocus();
                    return true;
                }
            }
            return false;
        });

        TvLinearLayoutManager layoutManager = new TvLinearLayoutManager(getContext()) {
            // Becomes true the first time a position above 0 takes focus, and this layout manager
            // never resets it.
            public boolean hasScrolledPastFirst = false;

            @Override
            public int getExtraLayoutSpace(RecyclerView.State state) {
                // No extra layout space while focus has stayed on the first row; after that, the
                // px250 dimension is returned as extra space to lay out.
                return hasScrolledPastFirst ? ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px250) : 0;
            }

            @Override
            public void onPositionFocused(int position) {
                super.onPositionFocused(position);
                Log.d("DynamicFragment", "onFocusPosition() called with: position = [" + position + "]");
                // Muted only while the first item has focus; posted, so that a nav bar still holding the
                // focus (down from its tab) is hidden once the focus has come here, not while it moves.
                mRvDynamic.post(() -> playbackListener.setMuted(position == 0 ? true : false));
                if (!hasScrolledPastFirst && position > 0) {
                    hasScrolledPastFirst = true;
                }
            }
        };
        mRvDynamic.addOnScrollListener(new RecyclerView.OnScrollListener() { // 开一个Listener监听滚动状态，用于控制器根据是否滚动到最后一个条目的最下方来动态显示或隐藏
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acts only when the list holds at least two items and scrolling has come to rest
                // (state 0, idle). Full screen is asked for while the list can still scroll down,
                // and dropped once its bottom is reached.
                if (adapter.getItemCount() > 1 && newState == 0 && DynamicFragment.this.playbackListener != null && mRvDynamic != null) {
                    playbackListener.setFullScreen(mRvDynamic.canScrollVertically(1));
                }
            }
        });
        layoutManager.setAlignMode("focused_item_center"); // 获取焦点item居中
        mRvDynamic.setLayoutManager(layoutManager);

        ItemPresenterSelector itemPresenterSelector = new ItemPresenterSelector(getActivity());
        itemPresenterSelector.setBottomData(aiTagCode);

        adapter = new MultiTypeAdapter(itemPresenterSelector);
        mRvDynamic.setAdapter(adapter);
    }

    public void registerThemeListener() {
        SkinManager.getInstance().addObserver(this);
    }


    public void scrollToFirstItem() {
        mRvDynamic.focusPosition(0);
    }

    /**
     * Used by handleUp in place of the shake when AppConfig.qr is set.
     */
    public final void releaseBackground() {
        playbackListener.showControls();
    }

    @Override
    public void onDestroyView() {
        adapter.dispatchStart();
        // Undoes the observer added in registerThemeListener; the lifecycle event is posted before
        // super.onDestroyView runs.
        SkinManager.getInstance().removeObserver(this);

        LiveEventBus.get().with("Lifecycle.Fragment", FragmentLifecycleEvent.class).post(new FragmentLifecycleEvent(this, "onDestroyView"));

        super.onDestroyView();
    }

    @Override
    public boolean handleDown(TvRecyclerView recyclerView, View focusView, boolean isScrolling) {
        // Returns false, so this listener does not claim the Down key.
        return false;
    }

    @Override
    public boolean handleUp(TvRecyclerView recyclerView, View focusView, boolean isScrolling) {
        // Up is always consumed. With AppConfig.qr off, the focused view shakes: CursorTarget
        // views go through the component with px15, others through ShakeAnimator with px10. With
        // it on, releaseBackground shows the controls.
        if (!AppConfig.qr) {
            if (focusView instanceof CursorTarget) {
                getComponent().onShake(focusView, getResources().getDimension(com.torrono.lib.ai.R.dimen.px15), ShakeDirection.LEFT);
            } else {
                ShakeAnimator.shake(focusView, getResources().getDimension(com.torrono.lib.ai.R.dimen.px10), ShakeDirection.LEFT);
            }
        } else {
            releaseBackground();
        }
        return true;
    }

    @Override
    public boolean handleLeft(TvRecyclerView recyclerView, View focusView, boolean isScrolling) {
        // Left is always consumed after hiding the panel. The bar shows only over the column at its top, as Back
        // brings it there: a row left scrolled up into the bar's band would be the focus search's next to the left.
        playbackListener.hidePanel();
        mRvDynamic.scrollToPosition(0);
        return true;
    }

    @Override
    public boolean handleRight(TvRecyclerView recyclerView, View focusView, boolean isScrolling) {
        // Right is always consumed, with the same shake split as Up: the component with px15 for
        // CursorTarget views, ShakeAnimator with px10 for the rest.
        if (focusView instanceof CursorTarget) {
            getComponent().onShake(focusView, getResources().getDimension(com.torrono.lib.ai.R.dimen.px15), ShakeDirection.RIGHT);
        } else {
            ShakeAnimator.shake(focusView, getResources().getDimension(com.torrono.lib.ai.R.dimen.px10), ShakeDirection.RIGHT);
        }
        return true;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the fragment pauses; onResume starts it again only through
        // playBackgroundVideo.
        playbackListener.stopPlayback();

        LiveEventBus.get().with("Lifecycle.Fragment", FragmentLifecycleEvent.class).post(new FragmentLifecycleEvent(this, "onPause"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the first response pageDetail is null, so the replay waits for dataLoaded2.
        if(dataLoaded2)
            playBackgroundVideo();

        LiveEventBus.get().with("Lifecycle.Fragment", FragmentLifecycleEvent.class).post(new FragmentLifecycleEvent(this, "onResume"));
    }

    @Override
    public void onSkinChanged() {
        Logger.info(tag, "onThemeUpdate: -----------------------------");
        // With no page loaded yet, the skin change only triggers the request, and its handler then
        // sets the background. With a page loaded, only a page lacking its own image is touched:
        // the default skin gets its skin image, and other skins get an empty path.
        if (pageDetail == null) {
            requestPageDetails();
        } else {
            PageDetailBean pageDetailbean = pageDetail;
            if (TextUtils.isEmpty(pageDetailbean.getImageUrlByIndex(0))) {
                if (SkinConfig.isDefaultSkin(hostActivity)) {
                    playbackListener.setPlaybackState(SkinConfig.getSkinImagePath(), true);
                } else {
                    playbackListener.setPlaybackState("", true);
                }
            }
        }
    }

    public final void requestPageDetails() {
        // The returned request id is added to requestIds. The parameters are the app key, this
        // column's page code, and the user's order type and id.
        requestIds.add(HttpManager.newPostRequest("gsg/page/details")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("code", getPageCode())
                .addParam("showExtra", true)
                .addParam("orderType", UserConfig.getOrderType())
                .addParam("userId", UserConfig.getUserId())
                .enqueue(new ApiCallback<ApiResponse<PageDetailBean>, PageDetailBean>() {

                    @Override
                    public boolean onCheckData(ApiResponse<PageDetailBean> o) {
                        // Only a non-null response with code 0 and non-null data passes; anything
                        // else is routed to onError and the success handler is skipped.
                        if (o != null && o.getCode() == 0 && o.getData() != null) {
                            return true;
                        }
                        onError(o);
                        return false;
                    }

                    @Override
                    public void onApiSuccess(PageDetailBean data) {
                        // dataLoaded2 and pageDetail are set first, because the parse, background,
                        // video and history steps that follow all read pageDetail.
                        dataLoaded2 = true;
                        pageDetail = data;
                        parseModuleData(data.getGroups());
                        refreshBackgroundImage();
                        playBackgroundVideo();

                        recordPageHistory();
                    }
                }));
    }

    //播放背景视频
    public final void playBackgroundVideo() {
        // Needs pageDetail to be set, which holds because callers come here only after a response.
        // Does nothing while the column is hidden.
        if (!getUserVisibleHint()) return;
        if (AppConfig.isConfigOn("dynamic_home_set")) {//第一个Tab上 key:dynamic_home 的值为背景视频url，受开关dynamic_home_set控制
            // Only the first group's dynamic_home extra is read. Setting backgroundVideoPlaying
            // suspends the per-group background updates until a later call clears it.
            if (pageDetail.getGroups().size() > 0 && !TextUtils.isEmpty(pageDetail.getGroups().get(0).getExtraValueByKey("dynamic_home"))) {
                backgroundVideoPlaying=true;
                String backgroundVideoPlayUrl = pageDetail.getGroups().get(0).getExtraValueByKey("dynamic_home");
                Logger.info("yyds", "需要播放背景视频:" + pageDetail.getName() + ",地址:" + backgroundVideoPlayUrl);
                playbackListener.showNotice(backgroundVideoPlayUrl);
                return;
            }
        }
        // Reached when the switch is off, the page has no groups or the key is empty: the flag is
        // cleared and playback stops.
        backgroundVideoPlaying=false;
        playbackListener.stopPlayback();
    }

    //记录上一个栏目code和当前栏目code
    public final void recordPageHistory() {
        // Skipped while the column is hidden or when the page has no groups.
        if(!getUserVisibleHint())return;
        if (pageDetail == null || pageDetail.getGroups().size() == 0) {
            return;
        }
        // Both branches shift the same two values. Example: with pendingDeepLink holding X and
        // this page's code Y, extraParam becomes X and pendingDeepLink becomes Y. Only the first
        // group is inspected, and the first matching material ends the scan.
        if ("blkg_t30".equals(pageDetail.getGroups().get(0).getTemplateCode())) {//A29模板的栏目，记录上一个栏目code和当前栏目code
            UserConfig.extraParam = UserConfig.pendingDeepLink;
            UserConfig.pendingDeepLink = pageDetail.getCode();
            Logger.info("yyds", "配置A29模板:" + pageDetail.getCode() + "上个栏目=" + UserConfig.extraParam + ",当前栏目=" + UserConfig.pendingDeepLink);
            return;
        } else {
            for (int i = 0; i < pageDetail.getGroups().get(0).getMaterials().size(); i++) {
                //有小视频类型的素材时，同样记录上一个栏目code和当前栏目code
                if ("smallvod".equals(pageDetail.getGroups().get(0).getMaterials().get(i).getType())) {
                    UserConfig.extraParam = UserConfig.pendingDeepLink;
                    UserConfig.pendingDeepLink = pageDetail.getCode();
                    Logger.info("yyds", "有配置小视频:" + pageDetail.getCode() + "上个栏目=" + UserConfig.extraParam + ",当前栏目=" + UserConfig.pendingDeepLink);
                    return;
                }
            }
        }
    }

    /**
     * 首页数据加载完成后调用，解析模块信息
     */
    public final void parseModuleData(ArrayList<GroupBean> groups) {
        Logger.debug(tag, "parseModuleData: ");
        // Each group becomes one item carrying its index. Example: 3 groups give items 0 to 2 plus
        // a blkg_bottom item with index 3, four in all, while a single group gets no bottom item.
        ArrayList<Object> moduleList = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            moduleList.add(new GroupModuleBean(i, groups.get(i)));
        }

        if (moduleList.size() > 1) {
            BaseModuleBean bottomDataBean = new BaseModuleBean<String>(moduleList.size(), "blkg_bottom");
            bottomDataBean.setItemType("blkg_bottom");
            bottomDataBean.setBrowseCode("blkg_bottom");
            moduleList.add(bottomDataBean);
        }


        // A matching count means the refreshed page is rebound in place with change animations
        // off; a different count replaces the whole list through updateItems.
        if (adapter.getItemCount() == moduleList.size()) {
            // the page asked again (refreshOnRestart): its cards are bound again in their views, so the focused one
            // keeps the focus
            ((SimpleItemAnimator) mRvDynamic.getItemAnimator()).setSupportsChangeAnimations(false);
            adapter.items.clear();
            adapter.items.addAll(moduleList);
            adapter.notifyItemRangeChanged(0, moduleList.size());
        } else {
            adapter.updateItems(moduleList, true);
        }

        // The requested item is focused only after the new items are in the adapter.
        if (needFocusItem) {
            RecyclerUtils.focusChildWithId(mRvDynamic, 0, itemPosition);
            // 跳转参数只使用一次
            needFocusItem = false;
        }
    }
}
