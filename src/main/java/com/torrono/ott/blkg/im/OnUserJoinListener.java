/*
 * Handles a user-joined push. The data is parsed with Gson into an ImUserJoinOrLeaveEntity and
 * dropped when the joiner is the current user. Otherwise the joiner's ImUserEntity is looked up in
 * the room data and posted on the event bus channel for other users joining.
 */
package com.torrono.ott.blkg.im;

import android.text.TextUtils;
import android.util.Log;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.ott.blkg.im.entity.ImRoomEntity;
import com.torrono.kalaok2.im.entity.ImUserEntity;
import com.torrono.ott.blkg.im.entity.ImUserJoinOrLeaveEntity;
import com.torrono.ott.blkg.common.event.MsgChannels;
import com.torrono.ott.lib.im.IMDataListener;
import app.json.GsonUtil;

import org.json.JSONException;

public class OnUserJoinListener implements IMDataListener {

    public final String TAG = "PomeloClient";

    @Override
    public void receiveData(String data) {
        Log.d(TAG, "OnUserJoinListener>> receiveData: " + data);

        // Empty or null data is dropped before parsing.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            parseMessage(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseMessage(String jsonStr) throws JSONException {
        ImUserJoinOrLeaveEntity userJoinOrLeaveEntity = GsonUtil.fromJson(jsonStr, ImUserJoinOrLeaveEntity.class);
        String joinUserId = userJoinOrLeaveEntity.getUserid();
        // Compares with ImUserHelper's current user id so the user's own join echo is not
        // announced to subscribers.
        if (joinUserId.equals(ImUserHelper.getInstance().getUserId())) {
            Log.v(TAG, "OnUserJoinListener>> Is a message sent by itself");
            return;
        }
        handleMessage(joinUserId, userJoinOrLeaveEntity);
    }

    private void handleMessage(String userId, ImUserJoinOrLeaveEntity entity) {
        ImRoomEntity room = entity.getRoom();
        // Two-step lookup: getUid2Userid maps the event's user id to a key, and that key indexes
        // getUsers. The value posted is whatever the second lookup returns.
        String uuid2UserId = room.getUid2Userid().get(userId);
        ImUserEntity imUserEntity = room.getUsers().get(uuid2UserId);

        LiveEventBus.get().with(MsgChannels.IM_OHTER_USER_JOIN_ROOM_SUCCESS, ImUserEntity.class).post(imUserEntity);
    }


}
