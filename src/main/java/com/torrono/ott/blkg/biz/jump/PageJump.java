/*
 * Maps a content type and a content code to the screen that shows them, and starts that activity
 * from the given context. The code is used differently by type. Play requests decode it as a JSON
 * song. Web, detail and free-region screens receive it as a plain page or item code. Screens that
 * need no argument ignore it. Column types branch a second time on the code itself. The helper
 * functions round-trip LiteSong through Gson and wrap one song as a list.
 */
package com.torrono.ott.blkg.biz.jump;

import android.content.Context;

import com.google.gson.Gson;
import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.biz.choosesong.activity.ChooseSongActivity;
import com.torrono.ott.blkg.biz.detail.activity.DetailActivity;
import com.torrono.ott.blkg.biz.freeregion.activity.FreeRegionActivity;
import com.torrono.ott.blkg.biz.main.AdviceActivity;
import com.torrono.ott.blkg.biz.mine.activity.WeChatLoginActivity;
import com.torrono.ott.blkg.biz.personal.activity.PersonActivity;
import com.torrono.ott.blkg.biz.play.activity.PlayActivity;
import com.torrono.ott.blkg.biz.scoreshop.activity.ScoreShopActivity;
import com.torrono.ott.blkg.biz.web.WebViewActivity;
import com.torrono.ott.blkg.common.extension.AnyExtKt;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.response.LiteSong;
import com.torrono.tv.lib.core.net.response.SongBean;
import com.torrono.tv.lib.core.utils.LogUtils;

import java.util.ArrayList;

public final class PageJump {

    /**
     * These are the content type keys that jump matches. Some hold lowercase wire values, while
     * others reuse the constant's own name as the value. TYPE_ORDER and TYPE_FREE have no case in
     * jump, so they fall to the default and open nothing.
     */
    public static final String TYPE_ACTIVITY = "activity";
    public static final String TYPE_COLUMN = "column";
    public static final String TYPE_POINT_MALL_SKIN = "TYPE_POINT_MALL_SKIN";
    public static final String TYPE_POINT_MALL_AVATAR = "TYPE_POINT_MALL_AVATAR";
    public static final String TYPE_USER_RANKING_LIST = "TYPE_USER_RANKING_LIST";
    public static final String TYPE_BILLBOARD = "billboard";
    public static final String TYPE_ARTIST = "recommend_player";
    public static final String TYPE_SONG = "play_song";
    public static final String TYPE_USER_RADIO = "TYPE_USER_RADIO";
    public static final String TYPE_RADIO = "radio";
    public static final String TYPE_ALBUM = "album";
    public static final String TYPE_SONG_LIST = "songlist";
    public static final String TYPE_RECOMMEND_SONG = "recommend_song";
    public static final String TYPE_MY_COLLECTIONS = "TYPE_MY_COLLECTIONS";
    public static final String TYPE_CHOSEN_SONG_LIST = "TYPE_CHOSEN_SONG_LIST";
    public static final String TYPE_HISTORY_CHOSEN = "TYPE_HISTORY_CHOSEN";
    public static final String TYPE_WECHAT_LOGIN = "TYPE_WECHAT_LOGIN";
    public static final String TYPE_ORDER = "TYPE_ORDER";
    public static final String TYPE_ORDER_MAIN = "TYPE_ORDER_MAIN";
    public static final String TYPE_HELP_INFO = "TYPE_HELP_INFO";
    public static final String TYPE_ADVICE = "TYPE_ADVICE";
    public static final String TYPE_PINYIN_CHOOSE_SONG = "TYPE_PINYIN_CHOOSE_SONG";
    public static final String TYPE_ARTIST_CHOOSE_SONG = "TYPE_ARTIST_CHOOSE_SONG";
    public static final String TYPE_FREE = "TYPE_FREE";

    /**
     * Unknown types and unknown column codes both do nothing beyond the debug log line. A null
     * contentType throws NullPointerException from the string switch. A null contentCode does the
     * same inside the column branch.
     */
    public static final void jump(Context $this$jump, String contentType, String contentCode) {
        AnyExtKt.logD($this$jump, "contentType is " + contentType + ", contentCode is " + contentCode);
        switch (contentType) {
            case TYPE_SONG: {
                // Malformed JSON yields null here rather than an exception, so PlayActivity is
                // started with a null song bean in that case.
                LiteSong liteSong = getLiteSongFromJson(contentCode);
                PlayActivity.start($this$jump, PlayActivity.MODE_ACTIVE, "type_signed", liteSong != null ? liteSong.toSongBean() : null);
                break;
            }
            case TYPE_ACTIVITY:
                WebViewActivity.start($this$jump, "activity", BaseConfig.URL_EPG, contentCode);
                break;
            case TYPE_USER_RADIO:
                DetailActivity.start($this$jump, "user_radio ", contentCode);
                break;
            case TYPE_USER_RANKING_LIST:
                DetailActivity.start($this$jump, "crunchies_user", contentCode);
                break;
            // The boolean selects the choose-song mode: false for this artist entry and true under
            // TYPE_PINYIN_CHOOSE_SONG. The pinyin column code uses the one-argument overload
            // instead.
            case TYPE_ARTIST_CHOOSE_SONG:
                ChooseSongActivity.start($this$jump, false);
                break;
            case TYPE_COLUMN:
                // Column codes pick the target page
                switch (contentCode) {
                    case "v63_mic_column":
                        WebViewActivity.start($this$jump, "column", BaseConfig.URL_EPG, contentCode);
                        break;
                    case "v63_pinyin_search_song_column":
                        ChooseSongActivity.start($this$jump);
                        break;
                    case "v63_my_radio_column":
                        PersonActivity.start($this$jump, "my_radio");
                        break;
                    case "v63_daily_recommend":
                        // Daily recommendation needs no item code, so an empty string is passed
                        // and contentCode is ignored.
                        DetailActivity.start($this$jump, "daily_recommendation", "");
                        break;
                    case "v63_free":
                        // The column code itself, "v63_free", is forwarded as the free-region page
                        // argument.
                        FreeRegionActivity.start($this$jump, contentCode);
                        break;
                    default:
                        break;
                }
                break;
            case TYPE_RECOMMEND_SONG:
                PlayActivity.start($this$jump, PlayActivity.MODE_ACTIVE, contentCode);
                break;
            case TYPE_MY_COLLECTIONS:
                PersonActivity.start($this$jump, "my_favorite");
                break;
            case TYPE_CHOSEN_SONG_LIST:
                PersonActivity.start($this$jump, "have_some");
                break;
            case TYPE_ALBUM:
                WebViewActivity.start($this$jump, "album", BaseConfig.URL_EPG, contentCode);
                break;
            case TYPE_RADIO:
                DetailActivity.start($this$jump, "radio_detail", contentCode);
                break;
            case TYPE_WECHAT_LOGIN:
                WeChatLoginActivity.start($this$jump);
                break;
            case TYPE_HISTORY_CHOSEN:
                PersonActivity.start($this$jump, "history_vod");
                break;
            case TYPE_ORDER_MAIN:
                // Logs the current wall-clock time under the PageJumpTime tag, marking when the
                // pay page launch begins.
                LogUtils.i("PageJumpTime", "开始：" + System.currentTimeMillis());
                WebViewActivity.start($this$jump, "pay", Config.OTT_PAY_HTML_URL, contentCode);
                break;
            case TYPE_HELP_INFO:
                WebViewActivity.start($this$jump, "html", Config.HELP_HTML_URL, contentCode);
                break;
            case TYPE_ADVICE:
                AdviceActivity.start($this$jump);
                break;
            case TYPE_POINT_MALL_SKIN:
                // Skin and avatar share one shop screen. The flag is false for skin and true for
                // avatar.
                ScoreShopActivity.start($this$jump, false);
                break;
            case TYPE_PINYIN_CHOOSE_SONG:
                ChooseSongActivity.start($this$jump, true);
                break;
            case TYPE_SONG_LIST:
                DetailActivity.start($this$jump, "song_list_detail", contentCode);
                break;
            case TYPE_ARTIST:
                DetailActivity.start($this$jump, "singer_detail", contentCode);
                break;
            case TYPE_POINT_MALL_AVATAR:
                ScoreShopActivity.start($this$jump, true);
                break;
            case TYPE_BILLBOARD:
                DetailActivity.start($this$jump, "crunchies_song", contentCode);
                break;
            default:
                break;
        }
    }

    /**
     * Produces the JSON form that getLiteSongFromJson reads back, so a song encoded here can
     * travel as a TYPE_SONG content code.
     */
    public static final String toJson(LiteSong $this$toJson) {
        return new Gson().toJson($this$toJson);
    }

    /**
     * Any parsing exception is swallowed and turned into null, so every caller must handle a null
     * song.
     */
    public static final LiteSong getLiteSongFromJson(String jsonString) {
        try {
            return new Gson().fromJson(jsonString, LiteSong.class);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * The receiver must be non-null, because toSongBean is called on it directly. The capacity of
     * 1 matches the single element added.
     */
    public static final ArrayList<SongBean> toSongBeanArrayList(LiteSong $this$toSongBeanArrayList) {
        ArrayList<SongBean> arrayList = new ArrayList<>(1);
        arrayList.add($this$toSongBeanArrayList.toSongBean());
        return arrayList;
    }
}
