/*
 * Singleton that holds the IM identity: the user id, a route id made from it, and a room id saved
 * in shared preferences so it outlasts a restart. updateConfig reads these values again, and
 * ImHelper calls it before every connection attempt. It also builds the add-song QR content from
 * the room and route ids and draws it into a view. When the client has not joined a room, it
 * reconnects instead.
 */
package com.torrono.ott.blkg.im;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.androidframework.TvApplicationLike;
import app.util.StringUtils;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.qrcode.zxing.encode.CodeCreator;
import com.torrono.tv.lib.log.utils.SPUtils;

public class ImUserHelper {

    /**
     * Created eagerly, so the constructor's updateConfig reads Config.USER_ID when the class
     * loads; a later retryConnect picks up any change.
     */
    private static ImUserHelper INSTANCE = new ImUserHelper();
    /*
     * 用户与房间标识
     * */
    private String deviceId = "";
    private String roomId = "";
    private String userId = "";
    private String routeId = "";

    private int sex;
    private int age;
    private int status;
    private String name;
    private String nickname;
    private String avatar;
    private String birthday;
    private String address;
    private String note;
    private boolean logged, joinRoom;

    private ImUserHelper() {
        updateConfig();
    }

    /**
     * 更新设备配置信息
     */
    public void updateConfig() {
        userId = Config.USER_ID;
        // The device id is just a copy of the user id.
        deviceId = userId;
        //routeId取设备ID的前4位，不足时取整个设备ID
        if (!TextUtils.isEmpty(deviceId) && deviceId.length() > 4) {
            // The length must be greater than 4: "ABCDEFG" gives "ABCD", while "ABCD" or "ABC" is
            // used whole. A null id becomes "" through emptyIfNull.
            routeId = deviceId.substring(0, 4);
        } else {
            routeId = StringUtils.emptyIfNull(deviceId);
        }
        // The default "" means no saved room, which makes the next login create one.
        roomId = SPUtils.getString(TvApplicationLike.getAppContext(), "blkg_im", "key_im_roomId", "");
    }

    public static ImUserHelper getInstance() {
        return INSTANCE;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
        // Also writes the value to preferences, so setRoomId("") clears the saved room as well.
        SPUtils.putString(TvApplicationLike.getAppContext(), "blkg_im", "key_im_roomId", roomId);
    }

    public boolean isLogged() {
        return logged;
    }

    public void setLogged(boolean logged) {
        this.logged = logged;
    }

    public String getAvatar() {
        // The literal text "null", in any case, is treated as no avatar.
        return !TextUtils.isEmpty(avatar) && !avatar.equalsIgnoreCase("null") ? avatar : "";
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        // A missing nickname or the text "null" falls back to the guest label.
        return !TextUtils.isEmpty(nickname) && !nickname.equalsIgnoreCase("null") ? nickname : "游客";
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * 创建添加歌曲的二维码地址
     *
     * @return 二维码内容
     */
    public String createAddSongQrContent() {
        // An empty room id gives an empty r parameter, which is why updateOkboxQrCode builds this
        // only after a room is joined.
        return "http://qr-cdn.example/d/l.html?r=" + getRoomId() + "&routeId=" + routeId;
    }

    /**
     * 更新包房二维码
     *
     * @param ivSideQrcode 二维码视图
     * @param reqWidth     图片宽
     */
    public void updateOkboxQrCode(ImageView ivSideQrcode, int reqWidth) {
        this.updateOkboxQrCode(ivSideQrcode, reqWidth, false);
    }

    /**
     * 更新包房二维码
     *
     * @param ivSideQrcode 二维码视图
     * @param reqWidth     图片宽
     * @param showToast    是否提示操作结果
     */
    public void updateOkboxQrCode(ImageView ivSideQrcode, int reqWidth, boolean showToast) {
        // When not joined, the view is left as it is and a reconnect starts.
        if (!ImHelper.isJoinRoom()) {
            ImHelper.retryConnect();
            if (showToast) {
                ToastUtil.showToast(R.string.refresh_fail);
            }
        } else {
            try {
                // reqWidth is passed as the QR code size, and the bitmap replaces whatever image
                // the view held.
                Bitmap bitmap = CodeCreator.createQRCode(ImUserHelper.getInstance().createAddSongQrContent(), reqWidth);
                ivSideQrcode.setImageBitmap(bitmap);
                if (showToast) {
                    ToastUtil.showToast(R.string.refresh_success);
                }

            } catch (WriterException e) {
                // A failed encode also triggers a reconnect. The server check that follows still
                // runs, so a second reconnect can start if the server reports the user offline.
                e.printStackTrace();
                //创建二维码失败，重连网络
                ImHelper.retryConnect();
                if (showToast) {
                    ToastUtil.showToast(R.string.refresh_fail);
                }
            }

            //查询自己是否离开
            ImHelper.checkSelfIsInRoomFromServer();
        }
    }

    public String getRouteId() {
        return routeId;
    }

    public boolean isJoinRoom() {
        return joinRoom;
    }

    public void setJoinRoom(boolean joinRoom) {
        // ImHelper's room callbacks set this flag. It is separate from the client flag that
        // updateOkboxQrCode checks.
        this.joinRoom = joinRoom;
    }
}
