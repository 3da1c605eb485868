/*
 * Exposes playback to a WebView's JavaScript by forwarding page calls to the shared
 * GlobalPlayHelper singleton, and sends playback events back to the page as PlayerCallback script
 * calls. A play request carries JSON with layout and content fields. For video, a fresh
 * SurfaceView is placed in the container at scaled coordinates and handed to the helper along with
 * the PlayerControl instance. The PlayerListener instance turns start, completion and error events
 * into scripts and passes its other callbacks to static PlayerListeners methods. This class only
 * ever sets playRequested to true.
 */
package app.web.player;

import android.app.Activity;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.torrono.kalaok2.enums.PlayPageEnum;
import com.torrono.kalaok2.net.respone.ContentBean;

import app.web.bridge.JsBridgeBase;
import app.ui.column.PageRouter;
import app.play.content.GlobalPlayHelper;
import app.player.control.PlayerControl;
import app.player.control.PlayerUtils;
import app.config.UserConfig;
import app.config.AppConfig;
import app.core.log.Logger;
import app.display.ScreenUtil;
import d.c.i.a.h.player.api.PlayerListener;
import d.c.i.a.h.player.api.PlayerListeners;

import org.json.JSONException;
import org.json.JSONObject;

public class WebVideoBridge extends JsBridgeBase {

    /**
     * onStart, onCompletion and onError become JavaScript callbacks through executeScript. Every
     * other callback is delegated to a PlayerListeners method, with this listener as the first
     * argument.
     */
    public PlayerListener playerCallback = new PlayerListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            WebVideoBridge.this.onCompletion();
        }

        @Override
        public void onError(MediaPlayer mp, int what, int extra) {
            WebVideoBridge.this.onError();
        }

        @Override
        public void onStart() {
            WebVideoBridge.this.onStart();
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            PlayerListeners.reportPlayerProgress(this, mp, percent);
        }

        @Override
        public void onInfo(MediaPlayer mp, int what, int extra) {
            PlayerListeners.reportPlayerError(this, mp, what, extra);
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            PlayerListeners.detachPlayer(this, mediaPlayer);
        }

        @Override
        public void onSeekComplete(MediaPlayer mediaPlayer) {
            PlayerListeners.releasePlayer(this, mediaPlayer);
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            PlayerListeners.reportPlayerInfo(this, mp, width, height);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            PlayerListeners.reportSurfaceChanged(this, holder, format, width, height);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            PlayerListeners.attachSurface(this, holder);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            PlayerListeners.detachSurface(this, holder);
        }
    };

    /**
     * Given to GlobalPlayHelper by play and attachListener. Its resume, checkSeek and isPlaying do
     * not reach the player. They fire the start, error and completion callbacks on playerCallback,
     * so calling them notifies the page.
     */
    public PlayerControl playerListener = new PlayerControl() {
        @Override
        public void setVolume(int level) {
            PlayerUtils.setVolumeLevel(this, level);
        }

        @Override
        public void playMedia(String url, String name, int duration) {
            PlayerUtils.playMedia(this, url, name, duration);
        }

        @Override
        public void pause() {
            PlayerUtils.pausePlayer(this);
        }

        @Override
        public void seekTo(int timeMs, int seekControlFlag) {
            PlayerUtils.seekTo(this, timeMs, seekControlFlag);
        }

        @Override
        public boolean checkRange(int position, int limit) {
            return PlayerUtils.checkRange(this, position, limit);
        }

        @Override
        public void resume() {
            getPlayerListener().onStart();
        }

        @Override
        public boolean canPlay(ContentBean contentBean) {
            return PlayerUtils.canPlay(this, contentBean);
        }

        @Override
        public void stop() {
            PlayerUtils.resetPlayer(this);
        }

        @Override
        public boolean checkSeek(int timeMs, int seekControlFlag) {
            // The seek target and flag become the what and extra of onError, with a null
            // MediaPlayer, so the page receives PlayerCallback.onError(). The method then returns
            // true in every case.
            getPlayerListener().onError(null, timeMs, seekControlFlag);
            return true;
        }

        @Override
        public boolean isPlaying() {
            // The completion script fires before the answer is computed, and the answer depends
            // only on the helper's page type.
            getPlayerListener().onCompletion(null);

            PlayPageEnum pageType = GlobalPlayHelper.getInstance().getPageType();

            // For example, after play sets PAGE_TYPE_HTML_VIDEO this returns true. For any type
            // other than small video or HTML video it returns false.
            return PlayPageEnum.PAGE_TYPE_SMALL_VIDEO.equals(pageType) || PlayPageEnum.PAGE_TYPE_HTML_VIDEO.equals(pageType);
        }
    };

    /**
     * Parent for the SurfaceView. play also posts its work onto this view's message queue.
     */
    public FrameLayout container;
    /**
     * The surface from the latest video request, replaced on each new one.
     */
    public SurfaceView surfaceView;
    /**
     * Set at the start of every play call, before parsing, so it stays true even when the JSON
     * turns out to be malformed.
     */
    public boolean playRequested = false;

    public WebVideoBridge(Activity activity, FrameLayout container, WebView webView) {
        super(activity, webView);
        this.container = container;
    }

    @JavascriptInterface
    public void forward(int timeMs) {
    }

    @JavascriptInterface
    public int getDuration() {
        // Returns -1 when the helper singleton is null and the helper's value otherwise. The next
        // three getters follow the same pattern with the helper accessors shown.
        return GlobalPlayHelper.getInstance() != null ? GlobalPlayHelper.getInstance().getDuration() : -1;
    }

    @JavascriptInterface
    public int getPosition() {
        return GlobalPlayHelper.getInstance() != null ? GlobalPlayHelper.getInstance().getCurrentIndex() : -1;
    }

    @JavascriptInterface
    public int getVideoHeight() {
        return GlobalPlayHelper.getInstance() != null ? GlobalPlayHelper.getInstance().getPlayerPosition() : -1;
    }

    @JavascriptInterface
    public int getVideoWidth() {
        return GlobalPlayHelper.getInstance() != null ? GlobalPlayHelper.getInstance().getPlayerDuration() : -1;
    }

    @JavascriptInterface
    public boolean isPlaying() {
        // Unlike pause and resume, this is not posted to the UI thread. It reads the helper
        // directly on the calling bridge thread.
        Log.d(tag, "isPlaying() called with:");
        return GlobalPlayHelper.getInstance() != null && GlobalPlayHelper.getInstance().isPlayerPlaying();
    }

    @JavascriptInterface
    public void pause() {
        // The null check runs inside the posted task, so the singleton is checked at the moment
        // the task runs.
        runOnUiThread(() -> {
            Log.d(tag, "pause() called with:");
            if (GlobalPlayHelper.getInstance() != null) {
                GlobalPlayHelper.getInstance().setPause();
            }
        });
    }

    /**
     * {
     * "x":100,
     * "y":100,
     * "code":"songCode",
     * "width":100,
     * "height":100,
     * "onTop":true,
     * "playType":"video"
     * }
     *
     * @param json play request; the parsed object is also handed on to the player
     */
    @JavascriptInterface
    public void play(String json) {
        // JavascriptInterface methods are invoked on a WebView background thread. Posting to the
        // container runs the whole request on the UI thread.
        container.post(() -> {
            try {
                Log.d(tag, "play() called with: json = [" + json + "]");
                playRequested = true;
                // The helper state is reset before parsing. If the JSON is malformed, playback has
                // already been reset to the HTML page type, and the page is told through onError.
                GlobalPlayHelper.getInstance().setPaused(false);
                GlobalPlayHelper.getInstance().setPageType(PlayPageEnum.PAGE_TYPE_HTML_VIDEO);
                GlobalPlayHelper.getInstance().resetPlayback();

                // A JSONException thrown here skips everything below and falls through to the
                // catch block.
                JSONObject object = new JSONObject(json);

                String playType = object.optString("playType", "video");

                // Page values are scaled through ScreenUtil and truncated to int. A missing key
                // defaults to 0, so a request without width or height gives a zero-sized surface.
                int x = (int) ScreenUtil.scaleWidth(object.optInt("x", 0));
                int y = (int) ScreenUtil.scaleHeight(object.optInt("y", 0));
                int width = (int) ScreenUtil.scaleWidth(object.optInt("width", 0));
                int height = (int) ScreenUtil.scaleHeight(object.optInt("height", 0));
                // A missing onTop reads as false, which by default places the surface beneath the
                // container's existing children.
                boolean onTop = object.optBoolean("onTop");
                // A missing or empty code skips the order check below.
                String songCode = object.optString("code", "");

                // Requires the buy flag to be on, isNonDefaultOrderType to be false, a non-empty
                // code, and isLorreRenMusic to reject that code. When all hold, the order page
                // opens instead. Playback has already been reset by then and nothing new starts.
                if (AppConfig.videoGoBuyFlag && !UserConfig.isNonDefaultOrderType() && !TextUtils.isEmpty(songCode) && !ContentBean.isLorreRenMusic(songCode)) {
                    Logger.debug(tag, "play: 未订购用户不允许播放咪咕咪咕歌曲");
                    PageRouter.openOrderPage(activity, songCode);
                    return;
                }

                // Any other playType, including an unknown one, takes the audio path with no
                // surface. The comparison ignores case.
                if ("video".equalsIgnoreCase(playType)) {
                    // This nests a second UI-thread post inside the posted task. As a result,
                    // setPlayListener below runs before the surface is created and play is called.
                    activity.runOnUiThread(() -> {
                        // The old surface is removed only while it is still attached, so repeated
                        // play calls leave a single surface in the container.
                        if (surfaceView != null && surfaceView.getParent() != null) {
                            container.removeView(surfaceView);
                        }

                        surfaceView = new SurfaceView(activity);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                        params.leftMargin = x;
                        params.topMargin = y;

                        // Appending draws the surface over the other children. Index 0 puts it
                        // behind them.
                        if (onTop) {
                            container.addView(surfaceView, params);
                        } else {
                            container.addView(surfaceView, 0, params);
                        }

                        // The display is set before play, so the helper already holds the new
                        // surface when playback starts.
                        GlobalPlayHelper.getInstance().setDisplay(surfaceView);
                        GlobalPlayHelper.getInstance().play(surfaceView, object, playerListener);
                    });

                    GlobalPlayHelper.getInstance().setPlayListener(playerListener);
                } else {
                    runOnUiThread(() -> {
                        // 音频播放
                        GlobalPlayHelper.getInstance().setPlayListener(playerListener);
                        // Clears any surface left from an earlier video request, so audio plays
                        // without a display.
                        GlobalPlayHelper.getInstance().setDisplay((SurfaceView) null);
                        GlobalPlayHelper.getInstance().play(null, object, playerListener);
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Tells the page through PlayerCallback.onError(). Only JSONException is caught
                // here.
                onError();
            }
        });
    }

    @JavascriptInterface
    public void resume() {
        runOnUiThread(() -> {
            Log.d(tag, "resume() called with:");
            // Like pause, the singleton is checked inside the UI-thread task.
            if (GlobalPlayHelper.getInstance() != null) {
                GlobalPlayHelper.getInstance().setPlay();
            }
        });
    }

    @JavascriptInterface
    public void rewind(int timeMs) {
    }

    @JavascriptInterface
    public void seekTo(int timeMs) {
        // Runs directly on the bridge thread without being posted to the UI thread.
        if (GlobalPlayHelper.getInstance() != null) {
            GlobalPlayHelper.getInstance().seekTo(timeMs);
        }
    }

    @JavascriptInterface
    public void setTrackVolume(int trackIndex, int volume) {
        if (GlobalPlayHelper.getInstance() != null) {
            // Hands the track index and volume to the same two-int helper method that setVolume
            // uses for its left and right values.
            GlobalPlayHelper.getInstance().setVolume(trackIndex, volume);
        }
    }

    @JavascriptInterface
    public void setVolume(int volumeLeft, int volumeRight) {
        if (GlobalPlayHelper.getInstance() != null) {
            GlobalPlayHelper.getInstance().setVolume(volumeLeft, volumeRight);
        }
    }

    @JavascriptInterface
    public void stop() {
        Log.d(tag, "stop() called with:");
        runOnUiThread(() -> {
            // When the player is not ready, stop does nothing at all.
            if (GlobalPlayHelper.getInstance() != null && GlobalPlayHelper.getInstance().isPlayerReady()) {
                GlobalPlayHelper.getInstance().resetPlayback();
            }
        });
    }

    /**
     * Tells other callers whether the page has asked for playback since this bridge was created.
     */
    public boolean getPlayRequested() {
        return playRequested;
    }

    private boolean onStart() {
        // The page must define a global PlayerCallback with these functions. Each method returns
        // whatever executeScript reports.
        String script = "PlayerCallback.onStart();";
        return executeScript(script);
    }

    private boolean onCompletion() {
        String script = "PlayerCallback.onCompletion();";
        return executeScript(script);
    }

    private boolean onError() {
        String script = "PlayerCallback.onError();";
        return executeScript(script);
    }

    private PlayerListener getPlayerListener() {
        return playerCallback;
    }

    public void attachListener() {
        // Registers playerListener with the helper again. play also does this itself, so this is
        // for callers that need it outside a play request.
        GlobalPlayHelper.getInstance().setPlayListener(playerListener);
    }
}
