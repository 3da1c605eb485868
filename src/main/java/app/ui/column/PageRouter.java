package app.ui.column;

import android.content.Context;
import android.content.Intent;

import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.biz.community.activity.CommunityHomeActivity;
import com.torrono.kalaok2.biz.community.activity.CommunityTaskActivity;
import com.torrono.kalaok2.biz.community.activity.MyWorkActivity;
import com.torrono.kalaok2.biz.honor.activity.HonorActivity;
import com.torrono.kalaok2.biz.honor.activity.HonorExplainActivity;
import com.torrono.kalaok2.biz.illustrated.activity.IllustratedActivity;
import com.torrono.kalaok2.biz.integralmall.activity.AnswerEveryDayActivity;
import com.torrono.kalaok2.biz.integralmall.activity.LuckTurntableActivity;
import com.torrono.kalaok2.biz.integralmall.activity.ScoreExplainActivity;
import com.torrono.kalaok2.biz.integralmall.activity.ScoreShopActivity;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.message.activity.MyMessageActivity;
import com.torrono.kalaok2.biz.mine.data.DataActivity;
import com.torrono.kalaok2.biz.pagedetail.PageDetailActivity;
import com.torrono.kalaok2.biz.play.activity.MyRecordActivity;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.preference.activity.PreferenceDialogActivity;
import com.torrono.kalaok2.biz.preference.activity.PreferenceManageActivity;
import com.torrono.kalaok2.biz.search.activity.OkboxActivity;
import com.torrono.kalaok2.biz.search.activity.SearchSongActivity;
import com.torrono.kalaok2.biz.setting.activity.SystemSettingActivity;
import com.torrono.kalaok2.biz.special.freezone.FreeZoneActivity;
import com.torrono.kalaok2.biz.special.labeldetails.LabelDetailsActivity;
import com.torrono.kalaok2.biz.special.limitzone.LimitZoneActivity;
import com.torrono.kalaok2.biz.special.tikzone.TikZoneActivity;

import app.config.UserConfig;
import app.config.AppConfig;
import app.core.log.Logger;
import app.util.StringUtils;

import java.util.HashMap;

/**
 * Opens the screen a material (card, option, message) points at: by its type, and for type
 * "column" by its column code, which is the getPageCode() of the screen it opens.
 */
public class PageRouter {

    public static final String TAG = "PageRouter";

    /**
     * Opens one screen; code, path and name are the material's.
     */
    public interface Opener {
        void open(Context context, String code, String path, String name);
    }

    /** Column code -> the screen whose page code it is. */
    public static final HashMap<String, Opener> COLUMNS = new HashMap<>();
    /** Material type -> the screen it opens. */
    public static final HashMap<String, Opener> TYPES = new HashMap<>();

    static {
        TYPES.put("column", PageRouter::openColumn);
        TYPES.put("order", (context, code, path, name) -> openH5Column(context, "blkg_buy_column", code));
        TYPES.put("activity", (context, code, path, name) -> WebViewActivity.start(context, String.format("activity/%s/home.%s", code, AppConfig.getVoiceSetUrl())));
        TYPES.put("album", (context, code, path, name) -> WebViewActivity.start(context, String.format("album/%s/home.%s", code, AppConfig.getVoiceSetUrl())));
        TYPES.put("evpage", TYPES.get("album"));
        TYPES.put("viewpage", (context, code, path, name) -> WebViewActivity.start(context, path));
        TYPES.put("content", (context, code, path, name) -> PlayActivity.startContentFromSource(context, "content", "", code, 0, 0, true, "none", null));
        TYPES.put("songlist", (context, code, path, name) -> PageDetailActivity.startPage(context, "songListDetail", code));
        TYPES.put("creator", (context, code, path, name) -> PageDetailActivity.startPage(context, "singerDetail", code));
        TYPES.put("content_rank", (context, code, path, name) -> PageDetailActivity.startPage(context, "songCrunchies", code));
        TYPES.put("content_radio", (context, code, path, name) -> PageDetailActivity.startPage(context, "radioDetail", code));
        TYPES.put("userRadio", (context, code, path, name) -> PageDetailActivity.startPage(context, "userRadio", code));
        TYPES.put("userBillboard", (context, code, path, name) -> PageDetailActivity.startPage(context, "userCrunchies", code));
        TYPES.put("tag", (context, code, path, name) -> LabelDetailsActivity.start(context, code, name));

        COLUMNS.put("blkg_search_pinyin_column", (context, code, path, name) -> SearchSongActivity.launchWithType(context, 1));
        COLUMNS.put("blkg_search_singer_column", (context, code, path, name) -> SearchSongActivity.launchWithType(context, 2));
        COLUMNS.put("blkg_my_collect_column", (context, code, path, name) -> DataActivity.start(context, "myFavorite"));
        COLUMNS.put("blkg_my_play_history_column", (context, code, path, name) -> DataActivity.start(context, "historyVod"));
        COLUMNS.put("blkg_my_point_list_column", (context, code, path, name) -> DataActivity.start(context, "haveSome"));
        COLUMNS.put("blkg_my_radio_column", (context, code, path, name) -> DataActivity.start(context, "myRadio"));
        COLUMNS.put("blkg_new_song_column", (context, code, path, name) -> DataActivity.start(context, "upToDateOnline"));
        COLUMNS.put("blkg_random_stroll_column", (context, code, path, name) -> DataActivity.start(context, "casualLook"));
        COLUMNS.put("blkg_daily_recommend_column", (context, code, path, name) -> DataActivity.start(context, "dailyRecommend"));
        COLUMNS.put("blkg_my_integral_column", (context, code, path, name) -> ScoreShopActivity.launchDefault(context));
        COLUMNS.put("blkg_integral_picture_column", (context, code, path, name) -> ScoreShopActivity.launch(context, code));
        COLUMNS.put("blkg_integral_skin_column", (context, code, path, name) -> ScoreShopActivity.launch(context, code));
        COLUMNS.put("blkg_integral_gift_column", (context, code, path, name) -> ScoreShopActivity.launch(context, code));
        COLUMNS.put("blkg_integral_game_column", (context, code, path, name) -> ScoreShopActivity.launch(context, code));
        COLUMNS.put("blkg_how_integral_column", (context, code, path, name) -> ScoreExplainActivity.launch(context));
        COLUMNS.put("blkg_prize_luck_column", (context, code, path, name) -> LuckTurntableActivity.launch(context));
        COLUMNS.put("blkg_prize_answer_column", (context, code, path, name) -> AnswerEveryDayActivity.start(context));
        COLUMNS.put("blkg_my_honor_column", (context, code, path, name) -> HonorActivity.start(context, true));
        COLUMNS.put("blkg_my_works_column", (context, code, path, name) -> MyWorkActivity.start(context));
        COLUMNS.put("blkg_how_honor_column", (context, code, path, name) -> context.startActivity(new Intent(context, HonorExplainActivity.class)));
        COLUMNS.put("blkg_music_community_column", (context, code, path, name) -> CommunityHomeActivity.start(context));
        COLUMNS.put("blkg_music_community_task_column", (context, code, path, name) -> CommunityTaskActivity.start(context));
        COLUMNS.put("blkg_my_record_column", (context, code, path, name) -> MyRecordActivity.start(context));
        COLUMNS.put("blkg_guide_tag_column", (context, code, path, name) -> PreferenceDialogActivity.start(context));
        COLUMNS.put("blkg_qr_column", (context, code, path, name) -> OkboxActivity.start(context));
        COLUMNS.put("blkg_free_zone_column", (context, code, path, name) -> FreeZoneActivity.start(context));
        COLUMNS.put("blkg_free_limited_column", (context, code, path, name) -> LimitZoneActivity.launch(context));
        COLUMNS.put("blkg_music_tiktok_column", (context, code, path, name) -> TikZoneActivity.start(context));
        COLUMNS.put("blkg_my_tag_column", (context, code, path, name) -> PreferenceManageActivity.start(context));
        COLUMNS.put("blkg_my_set_column", (context, code, path, name) -> SystemSettingActivity.launch(context));
        COLUMNS.put("blkg_my_news_column", (context, code, path, name) -> MyMessageActivity.start(context));
    }

    public static void openPage(Context context, String code, String type, String path) {
        openPageByType(context, code, type, path, "");
    }

    public static void openPageByType(Context context, String code, String type, String path, String name) {
        Logger.info(TAG, "openPage: code = [" + code + "], type = [" + type + "], path = [" + path + "]");
        Opener opener = TYPES.get(StringUtils.emptyIfNull(type));
        if (opener == null) {
            Logger.error(TAG, "no page for type " + type);
            return;
        }
        opener.open(context, StringUtils.emptyIfNull(code), StringUtils.emptyIfNull(path), StringUtils.emptyIfNull(name));
    }

    /**
     * A member (non-default order type) owns everything: nothing opens and false lets the caller go
     * on. Anyone else gets the order page for code and true, so the caller stops.
     */
    public static boolean openOrderPage(Context context, String code) {
        if (UserConfig.isNonDefaultOrderType()) {
            return false;
        }
        openPage(context, code, "order", "");
        return true;
    }

    /**
     * A native screen when one has this page code; a "_picture" column is an illustrated page; a
     * column of the home nav bar (blkg_home_*) switches the home to it; any other column is an H5
     * column page.
     */
    public static void openColumn(Context context, String code, String path, String name) {
        Opener opener = COLUMNS.get(code);
        if (opener != null) {
            opener.open(context, code, path, name);
        } else if (code.endsWith("_picture")) {
            IllustratedActivity.launch(context, code);
        } else if (code.startsWith("blkg_home_")) {
            MainActivity.launch(context, code);
        } else {
            openH5Column(context, code, "");
        }
    }

    public static void openH5Column(Context context, String columnCode, String code) {
        String url = String.format("column/%s/home.%s", columnCode, AppConfig.getVoiceSetUrl());
        WebViewActivity.start(context, code.isEmpty() ? url : url + "?code=" + code);
    }
}
