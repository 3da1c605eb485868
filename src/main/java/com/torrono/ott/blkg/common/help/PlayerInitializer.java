/*
 * Zero-argument function passed to Kotlin's lazy delegate; invoke builds a new player through
 * PlayerWrapper, and the lazy delegate calls it only once.
 */
package com.torrono.ott.blkg.common.help;

import com.torrono.tv.lib.player.interfaces.IPlayer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PlayerInitializer extends Lambda<IPlayer> implements Function0<IPlayer> {
    public static final PlayerInitializer INSTANCE = new PlayerInitializer();

    @Override
    public final IPlayer invoke() {
        return new PlayerWrapper().player;
    }

    PlayerInitializer() {
        super(0);
    }
}
