/*
 * Handles push messages announcing that someone joined the room. String payloads are parsed with
 * Gson, and the current user's own join is ignored. For anyone else, the user record is looked up
 * in the room data and posted on LiveEventBus, followed by an IntegralApi call. Binary pushes and
 * empty strings are dropped.
 */
package app.im;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.im.entity.ImRoomEntity;
import com.torrono.kalaok2.im.entity.ImUserEntity;
import com.torrono.kalaok2.im.entity.ImUserJoinOrLeaveEntity;

import app.config.IntegralApi;
import app.core.log.Logger;
import app.display.ResourceUtil;
import app.im.pomelo.PomeloPushListener;

public class ImJoinRoomListener implements PomeloPushListener {

    @Override
    public void onBinaryMessage(byte[] data) {

    }

    @Override
    public void onStringMessage(String str) {
        Logger.info("PomeloClient", "OnImJoinRoomListener>> receiveData: " + str);
        if (TextUtils.isEmpty(str)) {
            return;
        }

        // Any parsing or lookup failure, such as a missing userid or room, is printed and
        // swallowed so the listener keeps handling later pushes.
        try {
            parseUserJoin(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void parseUserJoin(String data) {
        ImUserJoinOrLeaveEntity joinOrLeaveEntity = new Gson().fromJson(data, ImUserJoinOrLeaveEntity.class);
        String userid = joinOrLeaveEntity.getUserid();

        // ignore the join event of the current user
        if (userid.equals(ImUserState.getInstance().getUid())) {
            Logger.debug("PomeloClient", "OnImJoinRoomListener>> Is a message sent by itself");
            return;
        }
        dispatchJoinEvent(userid, joinOrLeaveEntity);
    }

    public final void dispatchJoinEvent(String userid, ImUserJoinOrLeaveEntity joinOrLeaveEntity) {
        ImRoomEntity roomEntity = joinOrLeaveEntity.getRoom();
        // This takes two lookups. uid2userid maps the joining user id to a key in users, and that
        // entry is posted; it is null when either key is absent.
        String shortId = roomEntity.getUid2Userid().get(userid);
        ImUserEntity imUserEntity = roomEntity.getUsers().get(shortId);
        LiveEventBus.get().with("IM.OtherUserJoinRoomSuccess", ImUserEntity.class).post(imUserEntity);
        IntegralApi.getInstance().executeStrategy(ResourceUtil.getString(R.string.event_eid_send_msg), "ePbfRCMR", null);
    }
}
