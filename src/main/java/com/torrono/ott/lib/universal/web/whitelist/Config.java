/*
 * Supplies lazily built default lists for URL filtering: one of domain fragments and one of
 * keyword fragments. Each getter fills its static list on the first call and afterwards returns
 * that same mutable list instance.
 */
package com.torrono.ott.lib.universal.web.whitelist;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @ClassName: Config
 * @Description: epg跳转白名单的默认值，用作过滤跳转域名以及sql关键字处理
 */
@Deprecated
public class Config {

    public static List<String> getDefualtDomainName() {
        if (Config.defualtDomainName == null) {
            Config.defualtDomainName = new ArrayList<>();
            String[] domainName = {"examplevendor"};

            Config.defualtDomainName.addAll(Arrays.asList(domainName));
        }
        return Config.defualtDomainName;
    }

    public static List<String> getDefualtStr() {
        if (Config.defualtStr == null) {
            Config.defualtStr = new ArrayList<>();
            // The entries are regular-expression fragments, which is why the parentheses are
            // escaped. Used as patterns with String.replaceAll, as filterString does, "sleep\\("
            // matches the literal text "sleep(".
            String[] keyword = {"insert ", "delete ", "update ", "select ", "sleep\\(", "sysdate\\(",
                    "now\\(", "<script", "script>", "%3Cscript",
                    "%3cscript", "script%3E", "script%3e", "%3CSCRIPT",
                    "object", "window", ".xml", ".ini", "or ", "and ",
                    "<frame", "frame>", "<FRAME", "%3Cframe", "frame%3E", "frame%3e", "%3CFRAME",
                    "<iframe", "iframe>", "%3Ciframe", "iframe%3E", "iframe%3e", "<IFRAME", "%3CIFRAME",
                    "prompt",
                    "<acx", "%3Cacx", "%3cacx", "acx>", "acx%3E", "acx%3e"};

            Config.defualtStr.addAll(Arrays.asList(keyword));
        }
        return Config.defualtStr;
    }

    private static List<String> defualtStr;
    private static List<String> defualtDomainName;
}
