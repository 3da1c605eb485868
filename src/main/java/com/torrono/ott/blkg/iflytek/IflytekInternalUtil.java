/*
 * Registers the app as a voice scene with the Xiri Scene library and turns recognised voice
 * commands into key presses, activity shutdown or LiveEventBus events. init builds two JSON
 * strings from a list of page names. The first describes the scene's commands and is returned from
 * onQuery. The second maps each command id to a spoken reply. onExecute handles each incoming
 * intent: it maps D-pad and back codes to key events, finishes every activity on "exitApp", and
 * posts other ids on the IFLYTEK_VOICE_COMMAND channel, translated to page names through initMap.
 * PAUSE and RESUME actions also become control events. Spoken feedback is then sent from the
 * response JSON, or from a fixed text for PAUSE and RESUME.
 */
package com.torrono.ott.blkg.iflytek;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.Scene;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.ott.blkg.Config;
import com.torrono.kalaok2.im.event.ImMessageEvent;
import com.torrono.ott.blkg.utils.ActivityManagerUtils;
import com.torrono.ott.blkg.utils.SendKeysUtil;
import com.torrono.ott.blkg.common.event.MsgChannels;
import app.json.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 科大讯飞对内工具类
 */
public class IflytekInternalUtil {

    private static IflytekInternalUtil instance;

    private Context mContext;
    private Feedback mFeedback;
    private Scene mScene;

    // 初始化json
    private String mIFYInitJson;
    private String mIFYResponseJson;
    /**
     * Maps each command id to the name posted for it: a page name, "搜歌" or "我的". initIfytekJson
     * fills it.
     */
    private HashMap<String, String> initMap = new HashMap<>();

    private ISceneListener mISceneListener = new ISceneListener() {
        // 发送命令
        @Override
        public void onExecute(Intent intent) {
            // begin runs for every intent before anything else, even for intents without _scene,
            // which get no further handling.
            mFeedback.begin(intent);
            Log.e("wtf", "WebInteractor命令: hasExtra:" + intent.hasExtra("_command"));

            if (intent.hasExtra("_scene")) {
                String command = intent.getStringExtra("_command");
                String action = intent.getStringExtra("_action");
                Log.i("onExcute", "命令: _command:" + command);
                Log.e("wtf", "命令: _command:" + command);

                // Key handling is skipped when _command is absent.
                if (command != null) switch (command) {
                    case "19":// KEYCODE_DPAD_UP = 19;
                        SendKeysUtil.sendKeys(19);
                        break;
                    case "20":// KEYCODE_DPAD_DOWN = 20;
                        SendKeysUtil.sendKeys(20);
                        break;
                    case "21":// KEYCODE_DPAD_LEFT = 21;
                        SendKeysUtil.sendKeys(21);
                        break;
                    case "22":// KEYCODE_DPAD_RIGHT = 22;
                        SendKeysUtil.sendKeys(22);
                        break;
                    case "23":// KEYCODE_DPAD_CENTER = 23;
                        // 确定,与遥控器统一,发送66
                        SendKeysUtil.sendKeys(66);
                        break;
                    case "exitApp":// 退出
                        ActivityManagerUtils.getInstance().finishAllActivity();
                        break;
                    case "4":// 返回
                        SendKeysUtil.sendKeys(4);
                        break;
                    case "forward":// 快进
                    case "backward":// 快退
                        break;
                    default: {// 根据命令查找对应名称
                        // Example: with list ["A", "", "B"], command_10002 is posted as "B". An
                        // unknown id, or one with an empty mapping, is posted as the raw command
                        // string. action may be null.
                        String temp = initMap.get(command);
                        temp = TextUtils.isEmpty(temp) ? command : temp;
                        LiveEventBus.get()
                                .with(MsgChannels.IFLYTEK_VOICE_COMMAND, ImMessageEvent.IflytekCommand.class)
                                .post(new ImMessageEvent.IflytekCommand(Config.USER_ID, temp, action));
                        break;
                    }
                }

                // 动作-暂停播放等
                if ("PAUSE".equals(action)) {
                    LiveEventBus.get()
                            .with(MsgChannels.IM_MESSAGE_TYPE_CONTROL, ImMessageEvent.Control.class)
                            .post(new ImMessageEvent.Control(Config.USER_ID, "pause"));

                } else if ("RESUME".equals(action)) {// 恢复
                    LiveEventBus.get()
                            .with(MsgChannels.IM_MESSAGE_TYPE_CONTROL, ImMessageEvent.Control.class)
                            .post(new ImMessageEvent.Control(Config.USER_ID, "play"));

                } else if ("SEEK".equals(action)) {// 直接寻址至指定时间
                    int position = intent.getIntExtra("position", 0);

                } else if ("FORWARD".equals(action)) {// 快进
                    int offset = intent.getIntExtra("offset", 0);
                } else if ("BACKWARD".equals(action)) {// 快退
                    int offset = intent.getIntExtra("offset", 0);
                }

                // The response JSON is parsed again on every intent, and keys and values are
                // turned into strings by concatenation.
                if (!TextUtils.isEmpty(mIFYResponseJson)) {
                    Map<?, ?> map = GsonUtil.fromJson(mIFYResponseJson, Map.class);
                    // If parsing gives null, the method returns and no feedback is sent at all.
                    if (map == null) return;
                    for (Map.Entry<?, ?> entry : map.entrySet()) {
                        String key = entry.getKey() + "";
                        String value = entry.getValue() + "";
                        Log.i("info", "key->" + key + ",value->" + value);
                        // 如果key相等
                        if (command != null && command.equals(key)) {
                            Log.i("info", "key2->" + key + ",value2->" + value);
                            // Example: for command_10000 built from page "A", this speaks
                            // "正在为您打开A". The return then skips the PAUSE and RESUME feedback
                            // below.
                            mFeedback.feedback(value, 2); //通知开发者
                            return;
                        }
                    }
                }

                // This is reached only when no entry in the response JSON matched the command.
                if (action != null) {
                    switch (action) {
                        case "PAUSE":
                            mFeedback.feedback("暂停", 2); //通知开发者
                            break;
                        case "RESUME":
                            mFeedback.feedback("继续播放", 2); //通知开发者
                            break;
                        case "SEEK":
                            int position = intent.getIntExtra("position", 0);
                            break;
                        case "FORWARD":
                            int offset = intent.getIntExtra("offset", 0);
                            break;
                        case "BACKWARD":
                            int offset1 = intent.getIntExtra("offset", 0);
                            break;

                    }
                }
            }
        }

        @Override
        public String onQuery() {
            // This is null if initIfytekJson never built the JSON, for example because the list
            // was empty.
            return mIFYInitJson;
        }
    };

    private IflytekInternalUtil() {
    }

    public static synchronized IflytekInternalUtil getInstance() {
        if (instance == null) {
            instance = new IflytekInternalUtil();
        }
        return instance;
    }

    /**
     * mContext must be set before initIfytekJson, which returns early without it. The JSON is
     * built before the listener is registered.
     */
    public void init(Context context, ArrayList<String> list) {
        mContext = context;
        initIfytekJson(list);
        Log.i("IflytekInternalUtil", " mIFYInitJson-->" + mIFYInitJson + ",\n,mIFYResponseJson-->" + mIFYResponseJson);
        mFeedback = new Feedback(mContext);
        mScene = new Scene(mContext);
        mScene.init(mISceneListener);
    }

    /**
     * Clearing instance means a later getInstance returns a new object, with an empty initMap and
     * no JSON, until init runs again.
     */
    public void release() {
        if (mScene != null) {
            mScene.release();
        }

        mFeedback = null;
        mContext = null;
        mISceneListener = null;
        instance = null;
    }

    public void initIfytekJson(ArrayList<String> list) {
        if (mContext == null) return;
        // With an empty list, neither the page entries nor the fixed search and "我的" entries are
        // built, so both JSON strings keep their earlier values, which are null on the first call.
        if (list == null || list.size() <= 0) return;

        JSONObject jsoncase = new JSONObject();
        JSONObject jsonRes = new JSONObject();
        try {
            jsoncase.put("_scene", mContext.getPackageName() + "");
            JSONObject json = new JSONObject();
            // Ids are "command_1000" with the index appended, so index 0 gives command_10000 and
            // index 10 gives command_100010. Empty names are skipped and leave gaps in the
            // numbering. The same id is used as the key in initMap, in _commands and in the
            // response JSON.
            for (int i = 0; i < list.size(); i++) {
                String pageName = list.get(i);
                if (!TextUtils.isEmpty(pageName)) {
                    JSONArray case1 = new JSONArray();
                    case1.put(pageName);
                    initMap.put("command_1000" + i, pageName);
                    json.put("command_1000" + i, case1);
                    jsonRes.put("command_1000" + i, "正在为您打开" + pageName);
                }
            }

            // 点歌
            JSONArray case1 = new JSONArray();
            case1.put("点歌");
            case1.put("搜索");
            case1.put("搜歌");
            initMap.put("command_1000" + list.size(), "搜歌");
            json.put("command_1000" + list.size(), case1);
            jsonRes.put("command_1000" + list.size(), "正在为您打开搜歌");

            // 我的
            JSONArray case2 = new JSONArray();
            case2.put("我的");
            initMap.put("command_1000" + (list.size() + 1), "我的");
            json.put("command_1000" + (list.size() + 1), case2);
            jsonRes.put("command_1000" + (list.size() +1), "正在为您打开个人中心");

            // Example for ["A"]:
            // {"_scene":<package>,"_commands":{"command_10000":["A"],"command_10001":["点歌","搜索","搜歌"],"command_10002":["我的"]}}.
            jsoncase.put("_commands", json);
            mIFYInitJson = jsoncase.toString();
            mIFYResponseJson = jsonRes.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
