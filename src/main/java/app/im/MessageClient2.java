package app.im;

import com.torrono.kalaok2.net.respone.ContentBean;

import app.im.pomelo.PomeloResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Messages the TV sends to the phones in its room. The target is the room id (flag true) or, with
 * flag false, the id of one user (MessageClient adds the "@").
 */
public class MessageClient2 {

    /**
     * Tells the room whether the screen now on top is a play page.
     */
    public static void sendTopPlayPage(String roomId, boolean isPlayPage, boolean isUserRemind, PomeloResultCallback callback) {
        MessageClient.getInstance().sendMessage(roomId, "topPlayPage", isPlayPage, true, callback);
    }

    /**
     * Answers a phone's getTVPage: whether the play page is shown.
     */
    public static void sendPlayPage(String target, boolean isPlayPage, boolean flag, PomeloResultCallback callback) {
        MessageClient.getInstance().sendMessage(target, "playPage", isPlayPage, flag, callback);
    }

    /**
     * Answers a phone's getTVInfo with the TV's user, room, ports and versions.
     */
    public static void sendTvInfo(String target, JSONObject content, boolean flag, PomeloResultCallback callback) {
        MessageClient.getInstance().sendMessage(target, "TVInfo", content, flag, callback);
    }

    public static void sendTvIdChanged(String roomId, JSONObject content, boolean flag, PomeloResultCallback callback) {
        MessageClient.getInstance().sendMessage(roomId, "tv_id_changed", content, flag, callback);
    }

    public static void sendVolumeInfo(String roomId, int currentVolume, int maxVolume, PomeloResultCallback callback) {
        JSONObject content = new JSONObject();
        try {
            content.put("currentVolume", currentVolume);
            content.put("maxVolume", maxVolume);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MessageClient.getInstance().sendMessage(roomId, "volumeInfo", content, true, callback);
    }

    /**
     * Tells the room that the ordered list changed, so the phones reload it.
     */
    public static void sendAddSong(String roomId, String songCode, String songName, boolean flag, PomeloResultCallback callback) {
        JSONObject content = new JSONObject();
        try {
            content.put("songCode", songCode);
            content.put("songName", songName == null ? "" : songName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MessageClient.getInstance().sendMessage(roomId, "addSong", content, flag, callback);
    }

    /**
     * Tells the room that the TV's favorites changed, so the phones reload them.
     */
    public static void sendUpdateCollectionList(String roomId, String code, String isCollect, boolean flag, PomeloResultCallback callback) {
        JSONObject content = new JSONObject();
        try {
            content.put("code", code);
            content.put("isCollect", isCollect);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MessageClient.getInstance().sendMessage(roomId, "updateCollectionList", content, flag, callback);
    }

    public static void sendUpdateCollectionSinger(String roomId, String code, boolean isCollect, boolean flag, PomeloResultCallback callback) {
        MessageClient.getInstance().sendMessage(roomId, "updateCollectionSinger", collectContent(code, isCollect), flag, callback);
    }

    public static void sendUpdateCollectionSonglist(String roomId, String code, boolean isCollect, boolean flag, PomeloResultCallback callback) {
        MessageClient.getInstance().sendMessage(roomId, "updateCollectionSonglist", collectContent(code, isCollect), flag, callback);
    }

    /**
     * The same content the phones send for these messages: code and isCollect 1 or 0.
     */
    private static JSONObject collectContent(String code, boolean isCollect) {
        JSONObject content = new JSONObject();
        try {
            content.put("code", code);
            content.put("isCollect", isCollect ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return content;
    }

    public static void sendSongInfo(String roomId, ContentBean song, boolean flag, PomeloResultCallback callback) {
        JSONObject content = new JSONObject();
        try {
            content.put("songCode", song.getCode());
            content.put("songName", song.getName());
            content.put("songPlayer", song.getSingerName());
            content.put("mpId", "default");
            content.put("canScore", song.isScore());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MessageClient.getInstance().sendMessage(roomId, "songInfo", content, flag, callback);
    }

    public static void sendPlaySetting(String roomId, String audioChannel, String playState, boolean scoreState,
                                       boolean barrageState, boolean facesState, boolean flag, PomeloResultCallback callback) {
        JSONObject content = new JSONObject();
        try {
            content.put("audioChannel", audioChannel);
            content.put("playState", playState);
            content.put("scoreState", scoreState);
            content.put("barrageState", barrageState);
            content.put("facesState", facesState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MessageClient.getInstance().sendMessage(roomId, "playSetting", content, flag, callback);
    }

    public static void sendBarrageState(String roomId, boolean state, boolean flag, PomeloResultCallback callback) {
        MessageClient.getInstance().sendMessage(roomId, "barrageState", state, flag, callback);
    }

    public static void sendFacesState(String roomId, boolean state, boolean flag, PomeloResultCallback callback) {
        MessageClient.getInstance().sendMessage(roomId, "facesState", state, flag, callback);
    }

    public static void sendSongPointState(String roomId, boolean state, boolean flag, PomeloResultCallback callback) {
        MessageClient.getInstance().sendMessage(roomId, "scoreState", state, flag, callback);
    }

    /**
     * Tells the phone whether its face reached the screen.
     */
    public static void sendIsSendFace(String target, boolean isSend, boolean flag, PomeloResultCallback callback) {
        MessageClient.getInstance().sendMessage(target, "isSendFace", isSend, flag, callback);
    }

    /**
     * Asks the phones in the room for their microphone state; they answer with changeMicState.
     */
    public static void sendGetMicState(String roomId, PomeloResultCallback callback) {
        MessageClient.getInstance().sendMessage(roomId, "getMicState", "", true, callback);
    }

    public static void sendRoomState(String roomId, boolean state, boolean flag, PomeloResultCallback callback) {
        MessageClient.getInstance().sendMessage(roomId, "roomState", state, flag, callback);
    }

    public static void sendPlay(String roomId, boolean flag, PomeloResultCallback callback) {
        sendControl(roomId, "play", flag, callback);
    }

    public static void sendPause(String roomId, boolean flag, PomeloResultCallback callback) {
        sendControl(roomId, "pause", flag, callback);
    }

    public static void sendStereo(String roomId, boolean flag, PomeloResultCallback callback) {
        sendControl(roomId, "Stereo", flag, callback);
    }

    public static void sendLeft(String roomId, boolean flag, PomeloResultCallback callback) {
        sendControl(roomId, "Left", flag, callback);
    }

    private static void sendControl(String roomId, String command, boolean flag, PomeloResultCallback callback) {
        MessageClient.getInstance().sendMessage(roomId, "control", command, flag, callback);
    }
}
