package app.player.callback;

import android.view.KeyEvent;

/**
 * What a page hosting the home columns (MainActivity) does for its cards: background image and
 * video, the small-window video tip, the nav bar and the okbox entry.
 */
public interface PlaybackListener {

    /** Shows bgPath as the page background; an empty path restores the default. */
    void setPlaybackState(String bgPath, boolean animEnabled);

    /** Plays url as the page's background video. */
    void showNotice(String url);

    /** Stops and hides the background video. */
    void stopPlayback();

    /** Left edge of a column: focus goes back to the selected nav item. */
    void hidePanel();

    /** Shows the nav bar (true) or hides it while the column scrolls. */
    void setMuted(boolean show);

    /** Shows the arrow telling more content lies below. */
    void setFullScreen(boolean show);

    /** Opens the okbox (phone companion) dialog. */
    void showControls();

    /** Shows the "press OK for full screen" tip over the small-window video at this rectangle. */
    void reportPlaybackRange(int left, int top, int width, int height, String url);

    /** Hides that tip and the video cover. */
    void hideControls();

    void pausePlayback();

    void resumePlayback();

    /** Whether the small-window video may play (the home tab is selected). */
    boolean isPlaying();

    /** A key a card forwards to the page, handled as back. */
    void handleKeyEvent(int keyCode, KeyEvent event);
}
