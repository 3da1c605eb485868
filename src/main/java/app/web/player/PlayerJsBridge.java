/*
 * Exposes the shared player, the pending song list and the video window layout to the web page.
 * Queries and commands go to GlobalPlayHelper, and list edits go to LocalPlayManager's play list,
 * followed by sendAddSong for the current room. Playback and layout changes are posted to the UI
 * thread. The small-video rectangle is kept in four fields: it is seeded from dimension resources,
 * replaced by updateHomeSmallVideoLayoutParam and applied when setPlayPageType selects the
 * small-video page. registerObservers and unregisterObservers must be paired, since the observers
 * are attached with observeForever.
 */
package app.web.player;

import android.app.Activity;
import android.util.Log;
import android.view.SurfaceView;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout.LayoutParams;

import androidx.lifecycle.Observer;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.enums.PlayPageEnum;
import com.torrono.kalaok2.enums.PlayStrategyEnum;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.lib.ai.R;

import app.core.log.Logger;
import app.display.ResourceUtil;
import app.display.ScreenUtil;
import app.im.ImUserState;
import app.im.MessageClient;
import app.json.GsonUtil;
import app.play.content.ContentSelection;
import app.play.content.GlobalPlayHelper;
import app.play.content.LocalPlayManager;
import app.util.StringUtils;
import app.web.bridge.JsBridgeBase;

import java.util.ArrayList;
import java.util.List;

public class PlayerJsBridge extends JsBridgeBase {
    /**
     * Both observers make the same page call; there are two because the two event channels carry
     * different payload types.
     */
    public Observer<Boolean> listChangedBooleanObserver = aBoolean -> {
        runScript("GlobalPlayerCallback.onHaveSomeListChanged()");
    };
    public Observer<ContentBean> listChangedBeanObserver = contentBean -> {
        runScript("GlobalPlayerCallback.onHaveSomeListChanged()");
    };
    /**
     * May be null; layout updates are then skipped, but the page type and display are still set.
     */
    public final SurfaceView videoSurface;
    /**
     * Small-video rectangle in pixels, used only for PAGE_TYPE_SMALL_VIDEO.
     */
    public int homeTopMargin;
    public int homeLeftMargin;
    public int homeWidth;
    public int homeHeight;

    public PlayerJsBridge(Activity activity, WebView webView, SurfaceView videoSurface) {
        super(activity, webView);
        this.videoSurface = videoSurface;
        initDefaultMargins();
    }

    @JavascriptInterface
    public void addSongToHaveSomeList(String contentCodes, boolean isTop) {
        Logger.logInfo(tag, "addSongToHaveSomeList() called with: contentCodes = [" + contentCodes + "], top = [" + isTop + "]");
        contentCodes = StringUtils.cleanString(contentCodes);
        ContentBean contentBean = null;
        try {
            contentBean = GsonUtil.fromJson(contentCodes, ContentBean.class);
        } catch (Exception e) {
            Logger.logWarn(tag, "addSongToHaveSomeList: " + e.getMessage());
        }
        // Input that fails to parse, or parses to null, is logged and ignored, and no room message
        // is sent.
        if (contentBean == null) {
            Logger.logWarn(tag, "addSongToHaveSomeList: contentBean is null");
            return;
        }
        List<ContentBean> playList = LocalPlayManager.getInstance().getPlayList(false);
        // With isTop, the song is removed and reinserted at index 0, so a queued song moves to the
        // front instead of appearing twice. Otherwise it is appended only if absent. Both checks
        // rely on ContentBean equality.
        if (isTop) {
            playList.remove(contentBean);
            playList.add(0, contentBean);
        } else {
            if (!playList.contains(contentBean)) {
                playList.add(contentBean);
            }
        }

        MessageClient.sendAddSong(ImUserState.getInstance().getRoomId(), "", "", true, null);
    }

    @JavascriptInterface
    public void assureStop() {
        Logger.logInfo(tag, "assureStop() called");
        runOnUiThread(() -> GlobalPlayHelper.getInstance().resetPlayback());
    }

    public void registerObservers() {
        LiveEventBus.get().with("HaveSome.remove", ContentBean.class).observeForever(listChangedBeanObserver);
        LiveEventBus.get().with("HaveSome.notify_h5_list_changed", Boolean.class).observeForever(listChangedBooleanObserver);
    }

    @JavascriptInterface
    public String getCurrentSong() {
        Logger.logInfo(tag, "getCurrentSong() called");
        // The current content is serialized to JSON and passed through cleanString before being
        // returned to the page.
        return StringUtils.cleanString(GsonUtil.toJson(GlobalPlayHelper.getInstance().getCurrentContent()));
    }

    @JavascriptInterface
    public String getNextSong() {
        Logger.logInfo(tag, "getNextSong() called");
        return StringUtils.cleanString(GsonUtil.toJson(GlobalPlayHelper.getInstance().peekNextContent()));
    }

    @JavascriptInterface
    public String getPlayPageType() {
        Logger.logInfo(tag, "getPlayPageType() called");
        return GlobalPlayHelper.getInstance().getPageType().toString();
    }

    @JavascriptInterface
    public int getPlayState() {
        Logger.logInfo(tag, "getPlayState() called");
        return GlobalPlayHelper.getInstance().getPlayState();
    }

    @JavascriptInterface
    public String getPlayStrategy() {
        Logger.logInfo(tag, "getPlayStrategy() called");
        PlayStrategyEnum strategyEnum = GlobalPlayHelper.getInstance().getStrategyType();
        // A strategy that was never set reads as PLAY_TYPE_GLOBAL_YYS, the same fallback
        // setPlayStrategy uses.
        return (strategyEnum == null ? PlayStrategyEnum.PLAY_TYPE_GLOBAL_YYS : strategyEnum).toString();
    }

    @JavascriptInterface
    public boolean hasNext() {
        Logger.logInfo(tag, "hasNext() called");
        return GlobalPlayHelper.getInstance().hasContentAvailable();
    }

    @JavascriptInterface
    public boolean hasPlayingTask() {
        Logger.logInfo(tag, "hasPlayingTask() called");
        return GlobalPlayHelper.getInstance().isPlayerActive();
    }

    @JavascriptInterface
    public void playNext() {
        Logger.logInfo(tag, "playNext() called");
        runOnUiThread(() -> GlobalPlayHelper.getInstance().playNext());
    }

    @JavascriptInterface
    public void refreshHaveSomeList() {
        Logger.logInfo(tag, "refreshHaveSomeList() called");
        // The returned list is discarded; the call with true is made for its effect, then the room
        // gets the same update as after other edits.
        LocalPlayManager.getInstance().getPlayList(true);

        MessageClient.sendAddSong(ImUserState.getInstance().getRoomId(), "", "", true, null);
    }

    @JavascriptInterface
    public void removeSongFromHaveSomeList(String contentCodes) {
        Logger.logInfo(tag, "removeSongFromHaveSomeList() called with: contentCodes = [" + contentCodes + "]");
        contentCodes = StringUtils.cleanString(contentCodes);
        // Codes are comma-separated, and each becomes a bean carrying only its code, so removal
        // depends on ContentBean equality matching stored items. "a,b" yields two beans; an empty
        // string yields one bean with an empty code.
        String[] strings = contentCodes.split(",");
        List<ContentBean> beans = new ArrayList<>();
        for (String string : strings) {
            ContentBean contentBean = new ContentBean();
            contentBean.setCode(string);
            beans.add(contentBean);
        }
        LocalPlayManager.getInstance().getPlayList(false).removeAll(beans);

        MessageClient.sendAddSong(ImUserState.getInstance().getRoomId(), "", "", true, null);
    }

    @JavascriptInterface
    public void setDefaultList(String contentListJson) {
        Logger.logInfo(tag, "setDefaultList() called with: contentListJson = [" + contentListJson + "]");
        List<ContentBean> contentBeans = null;
        try {
            // On malformed JSON, contentBeans stays null and null is passed to setItems.
            contentBeans = GsonUtil.fromJson(contentListJson, new TypeToken<ArrayList<ContentBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            Log.w(tag, "setDefaultList: ", e);
        }
        Logger.logInfo(tag, "setDefaultList() called with: contentBeans = [" + GsonUtil.toJson(contentBeans) + "]");
        ContentSelection.getInstance().setItems(contentBeans);
    }

    @JavascriptInterface
    public void setIntercept(boolean intercept) {
        Logger.logInfo(tag, "setIntercept() called with: intercept = [" + intercept + "]");
        // The intercept flag goes straight to setPaused.
        GlobalPlayHelper.getInstance().setPaused(intercept);
    }

    @JavascriptInterface
    public void setPlayPageType(String pageType) {
        Logger.logInfo(tag, "setPlayPageType() called with: pageType = [" + pageType + "]");
        runOnUiThread(() -> {
            // Any string that matches no PlayPageEnum name falls back to PAGE_TYPE_NO_VIDEO.
            PlayPageEnum playPageEnum = PlayPageEnum.PAGE_TYPE_NO_VIDEO;
            for (PlayPageEnum value : PlayPageEnum.values()) {
                if (value.toString().equals(pageType)) {
                    playPageEnum = value;
                    break;
                }
            }
            if (videoSurface != null) {
                // The cast requires the surface to sit in a FrameLayout. Missing layout params end
                // the task here, so the page type and display are not updated either.
                LayoutParams layoutParams = (LayoutParams) videoSurface.getLayoutParams();
                if (layoutParams == null) return;
                switch (playPageEnum) {
                    case PAGE_TYPE_SMALL_VIDEO:
                        layoutParams.topMargin = homeTopMargin;
                        layoutParams.leftMargin = homeLeftMargin;
                        layoutParams.width = homeWidth;
                        layoutParams.height = homeHeight;
                        break;
                    case PAGE_TYPE_HTML_VIDEO://不处理，由web页面控制
                        break;
                    case PAGE_TYPE_FULLSCREEN_VIDEO:
                        layoutParams.topMargin = 0;
                        layoutParams.leftMargin = 0;
                        layoutParams.width = LayoutParams.MATCH_PARENT;
                        layoutParams.height = LayoutParams.MATCH_PARENT;
                        break;
                    default://非视频页面把窗口调到最小
                        layoutParams.topMargin = 0;
                        layoutParams.leftMargin = 0;
                        layoutParams.width = ResourceUtil.getDimensionPixelSize(2131165272);
                        layoutParams.height = ResourceUtil.getDimensionPixelSize(2131165272);
                }
                videoSurface.setLayoutParams(layoutParams);
            }
            GlobalPlayHelper.getInstance().setPageType(playPageEnum);
            GlobalPlayHelper.getInstance().setDisplay(videoSurface);
            // Entering the small-video page while the player is neither active nor playing clears
            // the selection and starts the default list by playing the next item.
            if (!GlobalPlayHelper.getInstance().isPlayerActive() && !GlobalPlayHelper.getInstance().isPlayerPlaying() && PlayPageEnum.PAGE_TYPE_SMALL_VIDEO.equals(playPageEnum)) {
                ContentSelection.getInstance().clearSelection();
                startPlayDefaultList(-1);
            }
        });
    }

    @JavascriptInterface
    public void setPlayStrategy(String playStrategy) {
        Logger.logInfo(tag, "setPlayStrategy() called with: playStrategy = [" + playStrategy + "]");
        runOnUiThread(() -> {
            // Strategy names that match no enum value fall back to PLAY_TYPE_GLOBAL_YYS.
            PlayStrategyEnum playStrategyEnum = PlayStrategyEnum.PLAY_TYPE_GLOBAL_YYS;
            for (PlayStrategyEnum value : PlayStrategyEnum.values()) {
                if (value.toString().equals(playStrategy)) {
                    playStrategyEnum = value;
                    break;
                }
            }
            GlobalPlayHelper.getInstance().setStrategyType(playStrategyEnum);
        });
    }

    @JavascriptInterface
    public void setProgramListId(String programListId) {
        Logger.logInfo(tag, "setProgramListId() called with: programListId = [" + programListId + "]");
        GlobalPlayHelper.getInstance().setSourceTag(programListId);
    }

    @JavascriptInterface
    public void setVodMode(String vodMode) {
        Logger.logInfo(tag, "setVodMode() called with: vodMode = [" + vodMode + "]");
        GlobalPlayHelper.getInstance().setPlayType(vodMode);
    }

    @JavascriptInterface
    public void startPlayDefaultList(int playIndex) {
        Logger.logInfo(tag, "playByDefaultList() called with: index = [" + playIndex + "]");
        runOnUiThread(() -> {
            // -1 means play the next item rather than an index; any other value plays that index
            // and then clears the dirty flag.
            if (playIndex == -1) {
                GlobalPlayHelper.getInstance().playNext();
            } else {
                GlobalPlayHelper.getInstance().playIndex(playIndex);
                //还原列表置脏标志位
                LocalPlayManager.getInstance().setDirty(false);
            }
        });
    }

    @JavascriptInterface
    public void stop() {
        Logger.logInfo(tag, "stop() called");
        runOnUiThread(() -> GlobalPlayHelper.getInstance().setStop());
    }

    @JavascriptInterface
    public void updateHomeSmallVideoLayoutParam(int topMargin, int leftMargin, int width, int height) {
        Logger.logInfo(tag, "updateHomeSmallVideoLayoutParam() called with: topMargin = [" + topMargin + "], leftMargin = [" + leftMargin + "], width = [" + width + "], height = [" + height + "]");
        // Every value, height included, is scaled with scaleWidth. The rectangle is always stored,
        // but it is applied at once only when the current page is small-video; otherwise
        // setPlayPageType applies it later.
        homeTopMargin = (int) ScreenUtil.scaleWidth(topMargin);
        homeLeftMargin = (int) ScreenUtil.scaleWidth(leftMargin);
        homeWidth = (int) ScreenUtil.scaleWidth(width);
        homeHeight = (int) ScreenUtil.scaleWidth(height);
        if (videoSurface != null && PlayPageEnum.PAGE_TYPE_SMALL_VIDEO.equals(GlobalPlayHelper.getInstance().getPageType()))
            runOnUiThread(() -> {
                LayoutParams layoutParams = (LayoutParams) videoSurface.getLayoutParams();
                layoutParams.topMargin = homeTopMargin;
                layoutParams.leftMargin = homeLeftMargin;
                layoutParams.width = homeWidth;
                layoutParams.height = homeHeight;
                videoSurface.setLayoutParams(layoutParams);
            });
    }

    /**
     * Called from the constructor, so the small-video rectangle has values before the page sends
     * its own.
     */
    public final void initDefaultMargins() {
        homeTopMargin = ResourceUtil.getDimensionPixelSize(R.dimen.px184);
        homeLeftMargin = ResourceUtil.getDimensionPixelSize(R.dimen.px965);
        homeWidth = ResourceUtil.getDimensionPixelSize(R.dimen.px250);
        homeHeight = ResourceUtil.getDimensionPixelSize(R.dimen.px160);
    }

    /**
     * Removal only works with the same observer instances that registerObservers attached.
     */
    public void unregisterObservers() {
        LiveEventBus.get().with("HaveSome.remove", ContentBean.class).removeObserver(listChangedBeanObserver);
        LiveEventBus.get().with("HaveSome.notify_h5_list_changed", Boolean.class).removeObserver(listChangedBooleanObserver);
    }
}
