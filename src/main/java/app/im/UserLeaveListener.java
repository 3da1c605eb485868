/*
 * Handles the push sent when a user leaves the room. It parses the payload with Gson and, unless
 * the leaving user is this device itself, posts that user's id as IM.OtherUserLeaveRoomSuccess.
 */
package app.im;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.im.entity.ImUserJoinOrLeaveEntity;

import app.im.pomelo.PomeloPushListener;
import app.core.log.Logger;

public class UserLeaveListener implements PomeloPushListener {

    @Override
    public void onStringMessage(String data) {
        Logger.info("PomeloClient", "OnImLeaveRoomListener>> receiveData: " + data);
        // Empty payloads are skipped, and any exception from parsing is printed and swallowed.
        if (!TextUtils.isEmpty(data)) {
            try {
                handleLeaveRoom(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBinaryMessage(byte[] data) {

    }


    public final void handleLeaveRoom(String data) {
        Gson gson = new Gson();
        ImUserJoinOrLeaveEntity imEntity = gson.fromJson(data, ImUserJoinOrLeaveEntity.class);
        String userId = imEntity.getUserid();
        // A null user id, or our own uid, is only logged, so subscribers hear only about other
        // users.
        if (userId != null && !userId.equals(ImUserState.getInstance().getUid())) {
            postUserLeave(userId, imEntity);
        } else {
            Logger.debug("PomeloClient", "OnImLeaveRoomListener>> Is a message sent by itself");
        }
    }


    /**
     * Only the user id is posted; the parsed entity is not part of the event.
     */
    public final void postUserLeave(String userId, ImUserJoinOrLeaveEntity imEntity) {
        //"IM.OtherUserLeaveRoomSuccess" IM事件
        LiveEventBus.get().with("IM.OtherUserLeaveRoomSuccess", String.class).post(userId);

    }

}
