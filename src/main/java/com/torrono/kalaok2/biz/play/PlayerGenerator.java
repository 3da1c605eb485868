/*
 * Enum singleton that hands out PlayerApi instances: generate takes ChannelFactory's channel
 * player and falls back to its default player when that returns null, while generateBgPlayer and
 * generateMainPlayer build a new NativePlayer or IjkVideoPlayer on each call.
 */
package com.torrono.kalaok2.biz.play;

import android.util.Log;

import app.channel.ChannelFactory;
import d.c.i.a.h.player.api.PlayerApi;
import app.player.IjkVideoPlayer;
import d.c.i.a.h.player.impl.NativePlayer;

/**
 *
 * 播放器工厂类
 *
 */

public enum  PlayerGenerator {

    INSTANCE;

    public final String TAG=PlayerGenerator.class.getSimpleName();

    public PlayerApi generate(){
        PlayerApi player= ChannelFactory.createChannelPlayer();
        if(player==null){
            player = ChannelFactory.createDefaultPlayer();
        }
        Log.i(TAG,"generate()-- Player is "+player);
        return player;
    }

    public PlayerApi generateBgPlayer() {
        return new NativePlayer();
    }

    public PlayerApi generateMainPlayer() {
        return new IjkVideoPlayer();
    }
}
