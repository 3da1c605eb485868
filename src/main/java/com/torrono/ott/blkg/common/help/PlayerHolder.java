/*
 * Gives app-wide access to one player, created lazily on first use by PlayerInitializer, with
 * helpers that return defaults when no player is present.
 */
package com.torrono.ott.blkg.common.help;

import com.torrono.tv.lib.player.interfaces.IPlayer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

public final class PlayerHolder {
    public static final PlayerHolder INSTANCE = new PlayerHolder();
    /**
     * Kotlin's lazy without a mode is synchronized, so the player is built only once even if
     * threads race on first access.
     */
    private static final Lazy<IPlayer> playerDelegate = LazyKt.lazy(PlayerInitializer.INSTANCE);

    private PlayerHolder() {}

    /**
     * Returns Unit.INSTANCE after stopping, or null when there is no player to stop.
     */
    public final Unit stopSafely() {
        IPlayer player = getPlayer();
        if (player != null) {
            player.stop();
            return Unit.INSTANCE;
        }
        return null;
    }

    public final boolean isPlaying() {
        IPlayer player = getPlayer();
        return player != null ? player.isPlaying() : false;
    }

    // 8198 is the player's paused state
    public final boolean isPaused() {
        IPlayer player = getPlayer();
        return player != null && player.getPlayState() == 8198;
    }

    public final Unit release() {
        IPlayer player = getPlayer();
        if (player != null) {
            player.release();
            return Unit.INSTANCE;
        }
        return null;
    }

    public final int getProgress() {
        IPlayer player = getPlayer();
        return player != null ? player.getPosition() : 0;
    }

    /**
     * The first call creates the player.
     */
    public final IPlayer getPlayer() {
        return playerDelegate.getValue();
    }
}
