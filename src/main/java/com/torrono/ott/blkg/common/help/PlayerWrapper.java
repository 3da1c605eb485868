/*
 * Chooses the player at construction from Config.isNativePlayer, NativePlayer when it is true and
 * IJKPlayerNew otherwise, and exposes it through the public field.
 */
package com.torrono.ott.blkg.common.help;

import com.torrono.ott.blkg.Config;
import com.torrono.tv.lib.player.ijkplayer_new.IJKPlayerNew;
import com.torrono.tv.lib.player.interfaces.IPlayer;
import com.torrono.tv.lib.player.origin.NativePlayer;

public class PlayerWrapper {
    public IPlayer player;

    public PlayerWrapper() {
        if (Config.isNativePlayer) {
            player = new NativePlayer();
        } else {
            player = new IJKPlayerNew();
        }
    }
}
