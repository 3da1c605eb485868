/*
 * Handles a user-left push: parses it with Gson, ignores the current user's own leave, and posts
 * the leaving user's id on the event bus channel for other users leaving.
 */
package com.torrono.ott.blkg.im;

import android.text.TextUtils;
import android.util.Log;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.ott.blkg.im.entity.ImUserJoinOrLeaveEntity;
import com.torrono.ott.blkg.common.event.MsgChannels;
import com.torrono.ott.lib.im.IMDataListener;
import app.json.GsonUtil;

import org.json.JSONException;

public class OnUserLeaveListener implements IMDataListener {

    public final String TAG = "PomeloClient";


    @Override
    public void receiveData(String data) {

        Log.d(TAG, "OnUserLeaveListener>> receiveData: " + data);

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
        String leaveUserId = userJoinOrLeaveEntity.getUserid();
        // Same self-echo filter as the join listener, against ImUserHelper's current user id.
        if (leaveUserId.equals(ImUserHelper.getInstance().getUserId())) {
            Log.v(TAG, "OnUserLeaveListener>> Is a message sent by itself");
            return;
        }
        handleMessage(leaveUserId, userJoinOrLeaveEntity);
    }

    //用户离开
    private void handleMessage(String userId, ImUserJoinOrLeaveEntity entity) {
        // Unlike the join listener, no room lookup happens; subscribers receive only the id
        // string, not a user entity.
        LiveEventBus.get().with(MsgChannels.IM_OHTER_USER_LEAVE_ROOM_SUCCESS, String.class).post(userId);
    }
}
