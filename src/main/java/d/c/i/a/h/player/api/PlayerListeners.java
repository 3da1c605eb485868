/*
 * Static hooks that each take a PlayerListener first, plus the MediaPlayer or SurfaceHolder
 * involved. They cover attaching and detaching, reports of progress, info, errors, sizes and
 * surface changes, and releasing. The class is final and is used only through these static
 * methods.
 */
package d.c.i.a.h.player.api;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

public final class PlayerListeners {

    public static void attachListener(PlayerListener listener) {

    }

    public static void attachPlayer(PlayerListener listener, MediaPlayer player) {

    }

    public static void detachPlayer(PlayerListener listener, MediaPlayer player) {

    }

    public static void attachSurface(PlayerListener listener, SurfaceHolder holder) {

    }

    public static void detachSurface(PlayerListener listener, SurfaceHolder holder) {

    }

    public static void reportPlayerProgress(PlayerListener listener, MediaPlayer player, int progress) {

    }

    public static void reportPlayerInfo(PlayerListener listener, MediaPlayer player, int what, int extra) {

    }

    public static void reportPlayerError(PlayerListener listener, MediaPlayer player, int error, int extra) {

    }

    public static void reportPlayerSize(PlayerListener listener, MediaPlayer player, int width, int height) {

    }

    public static void reportSurfaceChanged(PlayerListener listener, SurfaceHolder holder, int format, int width, int height) {

    }

    public static void releasePlayer(PlayerListener listener, MediaPlayer player) {

    }
}
