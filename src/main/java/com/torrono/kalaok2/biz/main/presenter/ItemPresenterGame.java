/*
 * Binds a game module row that reads its group materials by position: material 0 configures the
 * holder's GameHelper, material 1 backs the song-list button and material 2 backs the play button.
 * bindModule calls loadGameParams and then the two button binders. Each binder hides its button
 * when the list is too short to hold its material. Clicking play hands off to the GameHelper,
 * which reports back through the callback set in loadGameParams. The button images follow focus
 * and enabled state through listeners registered at bind time.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.R2;
import com.torrono.kalaok2.bean.BaseModuleBean;
import com.torrono.kalaok2.bean.GroupModuleBean;
import com.torrono.kalaok2.biz.main.widget.BackgroundView;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.kalaok2.widget.FrameAnimationView;
import com.torrono.tv.lib.newtv.log.NewTvLogUtil;

import app.ui.column.GameHelper;
import app.ui.column.PageRouter;
import app.home.module.ModuleMaterialAdapter;
import app.play.content.GlobalPlayHelper;
import app.config.AppConfig;
import app.data.model.GameParams;
import app.util.Toaster;
import app.config.BaseConfig;
import app.config.UserConfig;
import app.tracklog.TrackLogger;
import app.ui.multitype.MultiTypeAdapter;

import java.util.ArrayList;

public class ItemPresenterGame extends ModuleMaterialAdapter<ItemPresenterGame.Holder> {

    public ItemPresenterGame(Context context) {
        super(context);
    }

    @Override
    public ItemPresenterGame.Holder createViewHolder(ViewGroup parent) {
        return new ItemPresenterGame.Holder(inflateView(R.layout.item_presenter_game, parent));
    }

    @Override
    public void bindModule(ItemPresenterGame.Holder h, int position, BaseModuleBean moduleBean) {
        GroupModuleBean groupModuleBean = (GroupModuleBean) moduleBean;
        GroupBean groupBean = (GroupBean) groupModuleBean.getData();
        ArrayList<MaterialBean> materialList = groupBean.getMaterials();

        // Runs first so the controller already has its callback and material before any play click
        // can reach it.
        loadGameParams(h, materialList);
        bindSongListButton(h, materialList, groupModuleBean);
        bindPlayGame(h, materialList, groupModuleBean);
    }

    @Override
    public void onViewHolderBound(Holder h) {
        super.onViewHolderBound(h);
        h.gameController.release();
    }

    public final void loadGameParams(final Holder h, ArrayList<MaterialBean> materialList) {
        // With an empty list the controller is left as it was; no callback or material is set
        // here.
        if (materialList.isEmpty()) {
            return;
        }

        MaterialBean gameMaterial = materialList.get(0);
        // Fail, stop, install result and plugin start each re-enable the play button and hide the
        // loader, undoing what the play click set; download start, progress and retry fall through
        // to the interface defaults.
        h.gameController.setCallback(new GameHelper.GameCallback() {
            @Override
            public void onDownloadStart() {
                GameHelper.GameCallback.super.onDownloadStart();
            }

            @Override
            public void onDownloadProgress(int progress) {
                GameHelper.GameCallback.super.onDownloadProgress(progress);
            }

            @Override
            public void onDownloadFail(GameParams params, String msg) {
                h.clPlayGame.setEnabled(true);
                h.ivGameLoading.setVisibility(View.GONE);
            }

            @Override
            public void onDownloadStop() {
                // Only the stop path shows a toast; a download failure just restores the button.
                Toaster.getInstance().show("获取游戏参数信息失败！");
                h.clPlayGame.setEnabled(true);
                h.ivGameLoading.setVisibility(View.GONE);
            }

            @Override
            public void onInstallResult(GameParams params, Integer result) {
                // Any install result value leads to starting the plugin; the result itself is not
                // inspected.
                h.gameController.startPlugin(params);
                h.clPlayGame.setEnabled(true);
                h.ivGameLoading.setVisibility(View.GONE);
            }

            @Override
            public void onStartPlugin(GameParams params) {
                TrackLogger.getInstance().logPageAccess(params.getGameCode(), "content");

                // TextUtils.isEmpty treats null and "" alike, so a missing game code skips only
                // the upload; the page access log above and the playback reset below still run.
                if (BaseConfig.canStart() && !TextUtils.isEmpty(params.getGameCode())) {
                    NewTvLogUtil.getInstance().logUpload(1, "1," + params.getGameCode());
                }

                GlobalPlayHelper.getInstance().resetPlayback();

                h.clPlayGame.setEnabled(true);
                h.ivGameLoading.setVisibility(View.GONE);
            }

            @Override
            public void onRetryPlugin(GameParams params) {
                GameHelper.GameCallback.super.onRetryPlugin(params);
            }
        });
        h.gameController.setMaterial(gameMaterial);
    }

    public final void bindSongListButton(final Holder h, ArrayList<MaterialBean> materialList, GroupModuleBean
            groupBean) {
        final BackgroundView clGameSongList = h.clGameSongList;
        // Index 1 needs at least two materials; with zero or one the button is hidden and the
        // method returns before any image or listener is set.
        if (materialList.size() < 2) {
            clGameSongList.setVisibility(View.GONE);
            return;
        }
        clGameSongList.setVisibility(View.VISIBLE);
        MaterialBean songListMaterial = materialList.get(1);
        // Index 0 is the focused image and 1 the unfocused one; for example, a button focused at
        // bind time loads getImageUrlByIndex(0).
        clGameSongList.loadUrl(
                songListMaterial.getImageUrlByIndex(clGameSongList.hasFocus() ? 0 : 1));
        clGameSongList.setOnFocusChangeListener((v, hasFocus) -> {
            clGameSongList.loadUrl(
                    songListMaterial.getImageUrlByIndex(clGameSongList.hasFocus() ? 0 : 1));
        });
        clGameSongList.setOnClickListener(view -> {
            TrackLogger.getInstance().logButtonSimple("blkg_game_songlist_button", "button");
            reportClick(groupBean, songListMaterial, 0);

            // Paid content, or MiGu music while AppConfig.videoGoBuyFlag is set, tries the order
            // page first. For example, a content item whose isFree() is false opens the order
            // page, and if openOrderPage returns false the click falls through to openPage.
            // Non-content materials always go straight to openPage.
            if (songListMaterial.isContent() && ((songListMaterial.isMiGuMusic() && AppConfig.videoGoBuyFlag) || !songListMaterial.isFree())) {
                if (PageRouter.openOrderPage(context, songListMaterial.getObjectCode())) {
                    return;
                }
            }

            PageRouter.openPage(context, songListMaterial.getObjectCode(), songListMaterial.getType(), songListMaterial.getPath());
        });
    }

    public final void bindPlayGame(final Holder h, ArrayList<MaterialBean> materialList, GroupModuleBean groupBean) {
        final BackgroundView clPlayGame = h.clPlayGame;
        // Index 2 needs at least three materials; shorter lists hide the play button.
        if (materialList.size() < 3) {
            clPlayGame.setVisibility(View.GONE);
            return;
        }
        clPlayGame.setVisibility(View.VISIBLE);
        MaterialBean gameMaterial = materialList.get(2);
        // Four images: 0 and 1 are focused and unfocused while enabled, 2 and 3 focused and
        // unfocused while disabled; for example, a disabled, unfocused button loads index 3.
        if (clPlayGame.isEnabled()) {
            clPlayGame.loadUrl(
                    gameMaterial.getImageUrlByIndex(clPlayGame.hasFocus() ? 0 : 1));
        } else {
            clPlayGame.loadUrl(
                    gameMaterial.getImageUrlByIndex(clPlayGame.hasFocus() ? 2 : 3));
        }
        clPlayGame.setOnFocusChangeListener((v, hasFocus) -> {
            if (clPlayGame.isEnabled()) {
                clPlayGame.loadUrl(
                        gameMaterial.getImageUrlByIndex(hasFocus ? 0 : 1));
            } else {
                clPlayGame.loadUrl(
                        gameMaterial.getImageUrlByIndex(hasFocus ? 2 : 3));
            }
        });
        // Swaps to the disabled images while the game loads and back to the enabled ones when a
        // callback re-enables the button.
        clPlayGame.setOnEnableChangedListener((v, isEnabled) -> {
            if (isEnabled) {
                clPlayGame.loadUrl(
                        gameMaterial.getImageUrlByIndex(v.hasFocus() ? 0 : 1));
            } else {
                clPlayGame.loadUrl(
                        gameMaterial.getImageUrlByIndex(v.hasFocus() ? 2 : 3));
            }
        });
        h.clPlayGame.setOnClickListener(view -> {
            TrackLogger.getInstance().logButtonSimple("blkg_game_start_button", "button");

            GameParams currentParams = h.gameController.getCurrentParams();
            String gameCode = currentParams != null ? currentParams.getGameCode() : null;
            TrackLogger.logModuleEvent(groupBean.getScreenIndex(),
                    groupBean.getBrowseCode(),
                    0,
                    gameCode,
                    1,
                    "content");

            // No params shows a retry toast. A non-default order type disables the button, shows
            // the loader and starts download-or-launch, whose callbacks later restore the button.
            // Any other user is sent to the order page for the game code.
            if (h.gameController.getCurrentParams() == null) {
                Toaster.getInstance().show("获取配置信息失败，正重新拉取数据！");
            } else if (UserConfig.isNonDefaultOrderType()) {
                h.clPlayGame.setEnabled(false);
                h.ivGameLoading.setVisibility(View.VISIBLE);
                h.gameController.downloadOrStartPlugin2();
            } else {
                // 直接跳转订购页
                PageRouter.openPage(this.context, gameCode, "order", gameMaterial.getPath());
            }
        });
    }

    public static class Holder extends MultiTypeAdapter.ItemHolder {

        @BindView(R2.id.cl_game_song_list)
        public BackgroundView clGameSongList;

        @BindView(R2.id.cl_play_game)
        public BackgroundView clPlayGame;

        @BindView(R2.id.iv_game_loading)
        public FrameAnimationView ivGameLoading;

        /**
         * One GameHelper per holder, created with it and reused across bindings; loadGameParams
         * supplies its callback and material, and the play click drives it.
         */
        public GameHelper gameController = new GameHelper();

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
