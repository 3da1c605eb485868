package com.torrono.kalaok2.im;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.biz.main.HomeTestBase;

import org.json.JSONObject;
import org.junit.Before;

import app.core.stack.ActivityStack;
import app.im.ImHelper;
import app.im.ImUserState;

/**
 * Starts the program for a returning user and waits until the TV is in its IM room. The program's singletons outlive a
 * test of the class, as in a process that stays: a later test finds the TV still in its room.
 */
abstract class RoomTestBase extends HomeTestBase {

    /**
     * Robolectric makes a new Application and clears the preferences for each test while the program's singletons stay;
     * for a later test the process stays as a TV's does: the page stack follows the pages, and the room stays stored.
     */
    @Before
    public void keepTheProcess() {
        if (ImHelper.isConnected()) {
            app().registerActivityLifecycleCallbacks(ActivityStack.getInstance());
            app().getSharedPreferences("blkg_im", Context.MODE_PRIVATE).edit()
                    .putString("key_im_roomId", ImUserState.getInstance().getRoomId()).commit();
        }
    }

    /** A returning user at the home, the first card in focus and the TV in its room: the room's id. */
    protected String startInRoom() {
        returningUser();
        app().getSharedPreferences("sp_blkg", Context.MODE_PRIVATE).edit().putBoolean("play_control_guide", true).commit();
        boolean[] joined = {ImHelper.isConnected()};
        Observer<Boolean> observer = event -> joined[0] = true;
        LiveEventBus.get().with("IM.CurrentUserJoinRoomSuccess", Boolean.class).observeForever(observer);
        launch(null);
        runUntil(() -> joined[0], 30_000);
        homeFocused();
        LiveEventBus.get().with("IM.CurrentUserJoinRoomSuccess", Boolean.class).removeObserver(observer);
        return ImUserState.getInstance().getRoomId();
    }

    /** The message of a type relayed to the phone, or null. */
    static JSONObject received(Phone phone, String type) {
        for (JSONObject push : phone.received) {
            if (type.equals(push.optJSONObject("message").optString("type"))) {
                return push.optJSONObject("message");
            }
        }
        return null;
    }
}
