/*
 * Reads light_app_* query parameters from a URI and maps them onto the callback's target type,
 * target code and return type. The URI is skipped only when both the target type and the target
 * are empty. Otherwise every path calls the callback and returns true, with the return type
 * "desktop" when light_app_is_exit is exactly "yes" and "home" for anything else.
 */
package d.c.b.route;

import android.net.Uri;
import android.text.TextUtils;

import app.util.StringUtils;
import app.core.log.Logger;

public class LightAppRuleParser implements RuleParser {

    public boolean parse(Uri uri, RuleCallback callback) {
        // 1.获取入口
        String entry = StringUtils.emptyIfNull(uri.getQueryParameter("entry"));
        // 2.获取来源参数
        String sourceCode = StringUtils.emptyIfNull(uri.getQueryParameter("sourceCode"));
        String sourceType = StringUtils.emptyIfNull(uri.getQueryParameter("sourceType"));
        // 3.获取跳转参数
        String targetTarget = StringUtils.emptyIfNull(uri.getQueryParameter("light_app_target"));
        String targetType = StringUtils.emptyIfNull(uri.getQueryParameter("light_app_target_type"));
        String targetCode = StringUtils.emptyIfNull(uri.getQueryParameter("light_app_code"));
        // 4.获取返回参数
        String isExit = StringUtils.emptyIfNull(uri.getQueryParameter("light_app_is_exit"));
        Logger.info("IParseCallback", "OTT规则解析结果:" + "lightAppTarget" + targetTarget +
            ",targetType=" + targetType + ",targetCode=" + targetCode + ",returnType=" + isExit);

        if (TextUtils.isEmpty(targetType) && TextUtils.isEmpty(targetTarget)) {
            // 没有跳转目标，不需要跳转
            return false;
        }
        // An empty type with a non-empty target matches no case and goes to default, which passes
        // the empty type on.
        switch (targetType) {
            case "mp":
            case "songlist":
            case "player":
            case "activity":
                // For these types the light_app_target value is passed as the target code, and
                // light_app_code is not used.
                callback.onRuleParsed(entry, sourceType, sourceCode, targetType, targetTarget,
                    "yes".equals(isExit) ? "desktop" : "home");
                return true;

            case "album":
            case "album_list":
                // Both album types are reported to the callback as "personAlbum", again with
                // light_app_target as the code.
                targetType = "personAlbum";
                callback.onRuleParsed(entry, sourceType, sourceCode, targetType, targetTarget,
                    "yes".equals(isExit) ? "desktop" : "home");
                return true;

            case "column":
                // For columns the mapped target becomes the callback's target type and
                // light_app_code its code. Example: target "my_favorite" with code 9 gives
                // ("myFavorite", "9"). The targets free, billboard and order pass through
                // unchanged.
                switch (targetTarget) {
                    case "user_radio":
                        //个人电台
                        targetTarget = "userRadio";
                        break;
                    case "free":
                        //免费
                        break;
                    case "billboard":
                        //排行榜
                        break;
                    case "songs_choice":
                        //精选
                        targetTarget = "songsChoice";
                        break;
                    case "radio_detail":
                        //电台详情
                        targetTarget = "radioDetail";
                        break;
                    case "have_some":
                        targetTarget = "haveSome";
                        break;
                    case "history_vod":
                        //点播记录
                        targetTarget = "historyVod";
                        break;
                    case "my_favorite":
                        //我的收藏
                        targetTarget = "myFavorite";
                        break;
                    case "my_radio":
                        //我的电台
                        targetTarget = "myRadio";
                        break;
                    case "order":
                        break;
                    case "main_page":
                        //主页
                        targetTarget = "mainPage";
                        break;
                    default:
                        // 传递原目标类型值
                        targetTarget = targetType;
                        break;
                }
                callback.onRuleParsed(entry, sourceType, sourceCode, targetTarget, targetCode,
                    "yes".equals(isExit) ? "desktop" : "home");
                return true;

            default:
                // Any other type is passed through with light_app_code as the code.
                callback.onRuleParsed(entry, sourceType, sourceCode, targetType, targetCode,
                    "yes".equals(isExit) ? "desktop" : "home");
                return true;
        }
    }

}
