/*
 * Reads the entry, source, target and return query parameters from a URI, turning missing ones
 * into empty strings, and passes all six to the callback unchanged only when a target type is
 * present. It returns true when the callback was called and false otherwise.
 */
package d.c.b.route;

import android.net.Uri;
import android.text.TextUtils;

import app.util.StringUtils;
import app.core.log.Logger;

public class EntryRuleParser implements RuleParser {

    public boolean parse(Uri uri, RuleCallback callback) {
        // 1.获取入口
        String entry = StringUtils.emptyIfNull(uri.getQueryParameter("entry"));
        // 2.获取来源参数
        String sourceCode = StringUtils.emptyIfNull(uri.getQueryParameter("sourceCode"));
        String sourceType = StringUtils.emptyIfNull(uri.getQueryParameter("sourceType"));
        // 3.获取跳转参数
        String targetCode = StringUtils.emptyIfNull(uri.getQueryParameter("targetCode"));
        String targetType = StringUtils.emptyIfNull(uri.getQueryParameter("targetType"));
        // 4.获取返回参数
        String returnType = StringUtils.emptyIfNull(uri.getQueryParameter("returnType"));
        Logger.info("IParseCallback", "新规则解析结果:" +
            "targetType=" + targetType + ",targetCode=" + targetCode + ",returnType=" + returnType);

        // Example: "?targetCode=5" with no targetType returns false and never calls the callback,
        // whatever the other parameters hold.
        if (TextUtils.isEmpty(targetType)) {
            // 没有跳转目标，不需要跳转
            return false;
        }
        // 跳转逻辑交给回调方处理
        callback.onRuleParsed(entry, sourceType, sourceCode, targetType, targetCode, returnType);
        return true;
    }

}
