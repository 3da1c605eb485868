/*
 * Holds the IM identity and session flags of the current user in one lazily created instance
 * shared by ImHelper and MessageClient. init copies the user id from UserConfig, derives shortId
 * and reloads the last room id from preferences, and ImHelper sets the logged-in and in-room flags
 * as the handshake progresses. loadQrCodeWithHint builds the phone join link from the room id and
 * shortId and draws it as a QR code. When the session is not ready, it restarts the connection
 * instead.
 */
package app.im;

import android.text.TextUtils;
import android.widget.ImageView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.respone.UrlConvertBean;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.config.AppConfig;
import app.config.ConvertUrlHelper;
import app.prefs.PrefsUtil;
import app.qrcode.QrCodeUtil;
import app.util.StringUtils;
import app.util.Toaster;

public class ImUserState {

    /**
     * Uses double-checked locking; volatile makes the fully constructed instance visible to other
     * threads.
     */
    public static volatile ImUserState instance;

    public boolean loggedIn;
    public boolean inRoom;

    public String userId = "";
    public String uid = "";

    public String roomId = "";

    public String shortId = "";
    public String nickname;
    public String avatar = "";
    public String note = "";
    public int sex;

    public ImUserState() {
        init();
    }

    public static void loadQrCodeInto(ImUserState imUserState, ImageView imageView, int qrSize, boolean verbose, String qrUrl) {
        imUserState.drawQrCode(imageView, qrSize, verbose, qrUrl);
    }


    public static ImUserState getInstance() {
        if (instance == null) {
            synchronized (ImUserState.class) {
                if (instance == null) {
                    instance = new ImUserState();
                }
            }
        }
        return instance;
    }

    public void onSyncFailed(String reason) {

    }

    public void onRoomUpdated(String data) {

    }

    public void onUserUpdated(String player) {

    }

    public String getUserId() {
        return userId;
    }

    /**
     * An empty nickname, or the literal text null in any case, gives a fixed fallback name, and
     * that is also the name login sends.
     */
    public String getNickname() {
        if (TextUtils.isEmpty(this.nickname)) {
            return "游客";
        }

        if ("null".equalsIgnoreCase(this.nickname)) {
            return "游客";
        }

        return this.nickname;
    }


    public void setNickname(String str) {
        this.nickname = str;
    }


    public String getRoomId() {
        return roomId;
    }

    public String getShortId() {
        return shortId;
    }

    /**
     * Persists the id under the key that init reads back, so the room survives restarts.
     */
    public void setRoomId(String str) {
        this.roomId = str;
        PrefsUtil.putString("blkg_im", "key_im_roomId", str);
    }


    public String getUid() {
        return uid;
    }


    public boolean isInRoom() {
        return inRoom;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * shortId is the first four characters of a longer id, so 123456789 gives 1234. An id of four
     * characters or fewer is kept as it is.
     */
    public void init() {
        uid = UserConfig.getUserId();
        userId = uid;
        if (TextUtils.isEmpty(userId) || userId.length() <= 4) {
            shortId = StringUtils.emptyIfNull(userId);
        } else {
            shortId = userId.substring(0, 4);
        }
        roomId = PrefsUtil.getString("blkg_im", "key_im_roomId", "");
    }

    public String getAvatar() {
        if (TextUtils.isEmpty(avatar) || "null".equalsIgnoreCase(avatar)) {
            return "";
        }
        return avatar;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getNote() {
        return note;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNote(String str) {
        this.note = str;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public final void drawQrCode(ImageView imageView, int size, boolean verbose, String qrUrl) {
        imageView.setImageBitmap(QrCodeUtil.createQrCode(qrUrl, size, size));
        if (verbose) {
            Toaster.getInstance().showResource(R.string.qr_code_generated);
        }
    }

    public void loadQrCode(ImageView imageView, int qrSize) {
        loadQrCodeWithHint(imageView, qrSize, false);
    }

    /**
     * Without a ready session (connected, logged in and in a room), this only starts retryConnect
     * and, if verbose, shows a failure toast. Nothing is drawn in that case.
     */
    public void loadQrCodeWithHint(ImageView imageView, int qrSize, boolean verbose) {
        if (imageView == null) {
            return;
        }
        if (!ImHelper.isConnected()) {
            ImHelper.retryConnect();
            if (verbose) {
                Toaster.getInstance().showResource(R.string.qr_generation_failed_room);
            }
            return;
        }
        String imagePath = AppConfig.getConfigValue("download_app_url");
        // A config value that is not an http link is put behind BaseConfig.h5CdnUrl. For a base
        // link B, room r1 and shortId 1234, the result is B?r=r1&routeId=1234.
        String imageUrl = StringUtils.isHttpUrl(imagePath) ? imagePath : BaseConfig.h5CdnUrl +  imagePath;
        String qrUrl = imageUrl + "?r=" + getRoomId() + "&routeId=" + shortId;

        if (AppConfig.qrApplet) {
            this.drawQrCode(imageView, qrSize, verbose, qrUrl);
        } else {
            // shorten the link (valid for one day) before encoding it
            ConvertUrlHelper.getInstance().convertUrl(qrUrl, 86400L, new ConvertUrlHelper.ConvertUrlCallback() {
                @Override
                public void onSuccess(UrlConvertBean bean) {
                    // A successful call with no short URL draws nothing. Only a failed call falls
                    // back to the long link.
                    if (bean != null && !TextUtils.isEmpty(bean.getShortUrl())) {
                        loadQrCodeInto(ImUserState.this, imageView, qrSize, verbose, bean.getShortUrl());
                    }
                }

                @Override
                public void onFailure() {
                    loadQrCodeInto(ImUserState.this, imageView, qrSize, verbose, qrUrl);
                }
            });
        }
        // Runs as soon as drawing or shortening has started, not after shortening finishes. It
        // restarts the connection if the server reports this user offline.
        ImHelper.checkSelfInRoom();
    }

    public void setInRoom(boolean inRoom) {
        this.inRoom = inRoom;
    }
}
