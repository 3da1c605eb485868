/*
 * Handles the push sent when a user is kicked from the room. It parses the JSON payload with Gson
 * and republishes it as the IM.UserKickedSuccess event only when its code is 200; any other
 * payload is ignored.
 */
package app.im;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.im.entity.ImUserKickedEntity;

import app.im.pomelo.PomeloPushListener;
import app.core.log.Logger;

public class UserKickedListener implements PomeloPushListener {

    @Override
    public void onStringMessage(String data) {
        Logger.info("PomeloClient", "OnImUserKickedListener >> receiveData() called with: data = [" + data + "]");
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            handleUserKicked(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBinaryMessage(byte[] data) {

    }


    /**
     * Returns quietly if Gson yields null or the code is not 200. A parse exception is caught by
     * onStringMessage.
     */
    public final void handleUserKicked(String data) {
        Gson gson = new Gson();
        ImUserKickedEntity imUserKickedEntity = gson.fromJson(data, ImUserKickedEntity.class);
        if (imUserKickedEntity == null) {
            return;
        }
        if (imUserKickedEntity.getCode() != 200) {
            return;
        }

        //"IM.UserKickedSuccess" IM事件
        LiveEventBus.get().with("IM.UserKickedSuccess", ImUserKickedEntity.class).post(imUserKickedEntity);

    }


}
