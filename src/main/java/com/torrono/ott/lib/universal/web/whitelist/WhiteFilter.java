/*
 * Decides whether a URL may be loaded by matching it against two lists held in one shared
 * instance. Domain fragments are compared with the URL's host, and plain strings with the whole
 * URL. The domain list starts from Config's defaults. addWhite merges JSON sent by the page, and
 * isCanLoad first merges the JSON saved under WhiteListModule.MARK before matching. The lists only
 * grow, getWhite serialises them, and a URL passes if either check matches.
 */
package com.torrono.ott.lib.universal.web.whitelist;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.torrono.ott.lib.universal.common.config.SpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WhiteFilter {
    /* 全局判断epg url 是否在白名单内 */
    private final String TAG = "WhiteFilter";
    private List<String> mWhiteStr;
    private List<String> mWhiteDomainName;
    private String mUrl;
    private boolean isDebug = true;
    private static WhiteFilter INSTANCE;
    private Gson gson;


    private WhiteFilter() {
        initdata();
    }

    public static WhiteFilter getInstance() {
        if (INSTANCE == null) {
            synchronized (WhiteFilter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new WhiteFilter();
                }
            }
        }
        return INSTANCE;
    }

    private void initdata() {
        mWhiteDomainName = new ArrayList<>();
        mWhiteStr = new ArrayList<>();
        gson = new Gson();
        if (mWhiteDomainName.size() == 0) {
            // The defaults are copied rather than shared, so later additions leave Config's static
            // list untouched.
            mWhiteDomainName.addAll(Config.getDefualtDomainName());
        }
    }

    /**
     * 由 WhiteListModule 在epg回调时调用，把epg的白名单合并到系统中
     *
     * @param urlWhiteJson 白名单json
     */
    public void addWhite(String urlWhiteJson) {
        if (!TextUtils.isEmpty(urlWhiteJson)) {
            /* 获取epg的白名单 */
            WhiteEnt urlWhite = gson.fromJson(urlWhiteJson, WhiteEnt.class);

            outlog("EPG添加白名单:" + urlWhite.toString());
            // Either list may be absent from the JSON. Entries are appended as they come, with no
            // duplicate check.
            if (urlWhite.getWhiteDomainName() != null) {
                mWhiteDomainName.addAll(urlWhite.getWhiteDomainName());
            }
            if (urlWhite.getWhiteStr() != null) {
                mWhiteStr.addAll(urlWhite.getWhiteStr());
            }
        }
    }

    /**
     * 返回白名单json
     */
    public String getWhite() {
        WhiteEnt whieentity = new WhiteEnt();
        whieentity.setWhiteDomainName(this.mWhiteDomainName);
        whieentity.setWhiteStr(this.mWhiteStr);
        outlog("白名单列表:" + gson.toJson(whieentity));
        return gson.toJson(whieentity);
    }


    /**
     * 合并本地保存的白名单后，判断url是否命中白名单
     *
     * @param ctx 上下文
     * @param url 待判断的url
     * @return 是否允许加载
     */
    public boolean isCanLoad(Context ctx, String url) {
        if (ctx != null) {
            // This reads the same preference key that WhiteListModule.addWhiteList writes, because
            // MARK and key hold the same string there. The empty default means there is nothing to
            // merge.
            String urlWhiteJson = (String) SpUtil.get(ctx, WhiteListModule.MARK, "");
            if (!TextUtils.isEmpty(urlWhiteJson)) {
                WhiteEnt urlWhite = gson.fromJson(urlWhiteJson, WhiteEnt.class);
                if (urlWhite.getWhiteDomainName() != null) {
                    // This runs on every call that has a non-null context, so the saved entries
                    // are appended again each time.
                    mWhiteDomainName.addAll(urlWhite.getWhiteDomainName());
                }
                if (urlWhite.getWhiteStr() != null) {
                    mWhiteStr.addAll(urlWhite.getWhiteStr());
                }
            }
        }
        // Both checks read the URL from this field rather than taking it as an argument.
        this.mUrl = url;
        // The domain check runs first; the string check runs only when no domain fragment matched.
        return checkDomainName() || filterDomainNameStr();
    }


    @Deprecated
    public String filterCallBackEPG(String url) {
        // 转义后放入js字符串参数
        String safeUrl = url == null ? null : url.replace("\\", "\\\\").replace("'", "\\'");
        String jsfuntion = "javascript:Epg.filterUrl('" + safeUrl + "')";
        return jsfuntion;
    }

    // 判断url是否包含白名单中的域名
    private boolean checkDomainName() {
        if (mWhiteDomainName.size() > 0) {
            Uri uri = Uri.parse(this.mUrl);
            String host = uri.getHost();
            // URLs without a host, such as a relative path, never pass the domain check.
            if (host == null) {
                return false;
            }
            host = host.toLowerCase(Locale.ROOT);
            String hostPort = uri.getPort() == -1 ? host : host + ":" + uri.getPort();
            for (String filterstr : mWhiteDomainName) {
                // This is a substring test, not a suffix test, so a fragment matches anywhere in
                // the host-and-port text; both sides are lowercased first.
                if (hostPort.contains(filterstr.toLowerCase(Locale.ROOT))) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean filterDomainNameStr() {
        if (mWhiteStr.size() > 0) {
            for (String filterstr : mWhiteStr) {
                // This is a case-sensitive substring test on the full URL, including path and
                // query.
                if (this.mUrl.contains(filterstr)) {
                    return true;
                }
            }
        }
        return false;
    }

    // 去掉关键字并转义特殊字符
    @Deprecated
    private String filterString(String value, List<String> regList) {
        String str = null;
        if (value == null) {
            str = null;
        } // 利用循环替换
        else {
            // Each entry is treated as a regex, made case-insensitive with (?i), and every match
            // is removed, in list order.
            for (String reg : regList) {
                // 不区分大小写
                reg = "(?i)" + reg;
                value = value.replaceAll(reg, "");
            }
            // 去除大括弧
            value = value.replaceAll("\\{", "｛");
            value = value.replaceAll("\t", " ");// 去掉制表符
            // CRLF is collapsed first so that each such break ends up as a single <br/> with no
            // stray carriage return.
            value = value.replaceAll("\r\n", "\n");// 将回车换行转换为一个\n
            value = value.replaceAll("\n", "<br/>");// 替换换行
            value = value.replaceAll("'", "&#39;");// 过滤单引号
            value = value.replaceAll("\"", "&quot;");// 过滤双引号
            value = value.replaceAll("\\}", "﹜");
            str = value.trim();
        }

        return str;
    }

    private void outlog(String str) {
        // isDebug starts true, so messages go to standard output.
        if (isDebug) {
            System.out.println("UrlFilter >>> " + str);
        }
    }
}
