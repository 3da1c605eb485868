/*
 * Bridges JavaScript in a WebView to the app: each @JavascriptInterface method is callable from
 * the page and either reads or writes the static Config and BaseConfig fields, launches
 * activities, forwards log events to AppLogHelper, or performs network and file work. Calls from
 * the page arrive on a WebView background thread, so anything touching the WebView or showing UI
 * is posted with runOnUiThread, which requires mContext to be an Activity. Network calls run a
 * blocking JSON POST inside an AsyncTask and return the response to the page by executing
 * Epg.onPayResult(code, result) through JSExecutor. A non-paid user opening PlayActivity is
 * redirected to an order or pay page instead.
 */
package com.torrono.ott.blkg.biz.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.torrono.ott.blkg.Config;
import com.torrono.androidframework.TvApplicationLike;
import com.torrono.ott.blkg.account.AccountHelper;
import com.torrono.ott.blkg.biz.jump.PageJump;
import com.torrono.ott.blkg.biz.play.activity.PlayActivity;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.utils.ActivityManagerUtils;
import com.torrono.ott.blkg.utils.DownloadUtils;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.executor.JSExecutor;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.kalaok2.util.CommonTools;
import app.util.StringUtils;
import com.torrono.tv.lib.newtv.log.NewTvLogUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView与APP的交互类
 */
public class WebInteractor {

    /**
     * Tag for the helper Log calls made by finishSelf, goBack and log.
     */
    private static final String TAG = "webview";
    /**
     * Cast to Activity in toast, downloadApk and the redirect branch of startActivity, so those
     * paths need an Activity context; finishSelf and centerAndBack only act when it is a
     * WebViewActivity.
     */
    private Context mContext;
    /**
     * Target of loadUrl and goBack, and of every Epg.onPayResult callback run through JSExecutor.
     */
    private WebView mWebView;

    /**
     * The page passes these exact strings to getConfigs and setConfigs; each key selects one
     * static field in the switch statements below.
     */
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_ENTRY = "entry";
    private static final String KEY_ENTRY_TYPE = "entry_type";
    private static final String KEY_EXIT = "exit_type";
    private static final String KEY_SPECIAL_ORDER = "special_order";
    private static final String KEY_ORDER_TYPE = "orderType";
    private static final String KEY_API_URL = "apiUrl";
    private static final String KEY_EPG_URL = "epgUrl";
    private static final String KEY_BASE_PATH = "basePath";
    // 是否跳转页面
    private static final String KEY_SHOULD_LOAD_ORDER_PAGE = "shouldLoadOrderPage";
    /**
     * Also used by startActivity as the intent extra name holding the content code; source and
     * sourceType likewise double as extra names.
     */
    private static final String KEY_CODE = "code";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_SOURCE_TYPE = "sourceType";
    private static final String KEY_TYPE = "type";
    /**
     * Only setConfigs handles this key; getConfigs has no case for it and returns "".
     */
    private static final String KEY_ORDERING = "ordering";
    private static final String KEY_PRODUCT_FLAVOR = "productFlavor";
    private static final String KEY_TARGET = "target";
    private static final String KEY_EPG_VERSION = "epgVersion";
    private static final String KEY_EPG_APP_VERSION = "epgAppVersion";
    private static final String KEY_APK_VERSION = "apkVersion";
    private static final String KEY_PLATFORM = "platform";
    private static final String KEY_CHANNEL_CODE = "channelCode";
    private static final String KEY_IP = "ip";
    private static final String KEY_CITY = "city";
    private static final String KEY_VOD_NUM = "vod_num";
    private static final String KEY_SOURCE_RECOMMEND = "sourceRecommend";
    private static final String KEY_CMTOKEN_ID = "cmtokenId";
    private static final String KEY_USER_TOKEN = "userToken";
    private static final String KEY_EPG_SERVER = "epgServer";

    // 微信相关
    private static final String KEY_WECHAT_NICKNAME = "wechat_nickname";
    /**
     * These values come from the AccountHelper instance on each call, not from Config.
     */
    private static final String KEY_WECHAT_AVATAR = "wechat_avatar";
    private static final String KEY_WECHAT_UNIONID = "wechat_unionid";

    /**
     * 构造
     *
     * @param context 当前context
     * @param view    HTML代码容器
     */
    public WebInteractor(Context context, WebView view) {
        // The view and context are kept for the lifetime of this object and used by every callback
        // below.
        mWebView = view;
        mContext = context;
    }

    /**
     * 启动activity
     *
     * @param pn          packageName
     * @param cn          nativeActivityCN or classCanonicalName
     * @param intentExtra JSON object whose entries are put into the intent as string extras
     */
    @JavascriptInterface
    public void startActivity(String pn, String cn, String intentExtra) {
        // Without a package or class name nothing is launched and no error is reported to the
        // page.
        if (TextUtils.isEmpty(pn) || TextUtils.isEmpty(cn)) {
            return;
        }

        Log.i("WebInteractor", " pn : " + pn + " cn : " + cn + "  json: " + intentExtra);
        Intent intent = new Intent();
        intent.setClassName(pn, cn);
        // The paid-user redirect check sits inside this block, so a call with empty extras always
        // launches the activity directly.
        if (!StringUtils.isEmpty(intentExtra)) {
            try {
                // Every key becomes a string extra via optString, so {"code":"a,b","source":"s"}
                // yields extras code="a,b" and source="s". If parsing fails the constructor throws
                // before any extra is added, and the redirect check then sees no code or source.
                JSONObject jObj = new JSONObject(intentExtra);
                Iterator<String> iterator = jObj.keys();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        intent.putExtra(key, jObj.optString(key, ""));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // The redirect applies only to a non-paid user whose target class is PlayActivity; all
            // other launches fall through to startActivity.
            if (!Config.isPaidUser() && cn.equals(PlayActivity.class.getCanonicalName())) {
                String code = intent.getStringExtra(KEY_CODE);
                String source = intent.getStringExtra(KEY_SOURCE);
                String sourceType = intent.getStringExtra(KEY_SOURCE_TYPE);
                String f = intent.getStringExtra("f");
                // Only the first comma-separated code is kept: "a,b" gives "a". The input ","
                // splits into an empty array, so source is used instead, as it is when the code
                // extra is absent.
                if (code != null) {
                    String[] codes = code.split(",");
                    if (codes.length == 1) {
                        code = codes[0];
                    } else if (codes.length > 1) {
                        code = codes[0];
                    } else {
                        code = source;
                    }
                } else {
                    code = source;
                }
                // For this channel code the page is not left; instead the current URL is rewritten
                // with the f extra and a pay page is loaded into the same WebView.
                if ("mobile_shandong".equals(BaseConfig.CHANNEL_CODE)) {
                    final String finalCode = code;
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // getUrl and loadUrl are WebView calls, which is why this work runs
                            // inside the posted Runnable rather than on the bridge thread.
                            String url = mWebView.getUrl();
                            // A match at index 0 is not treated as present. Trace for
                            // "h?a=1&f=old&b=2" with f="new": the text after "&f=" is "old&b=2",
                            // its "&" is at 3, so the result is "h?a=1&f=new&b=2"; "h?a=1&f=old"
                            // becomes "h?a=1&f=new"; with no "&f=" the text "&f=new" is appended.
                            if (url != null && url.indexOf("&f=") > 0) {
                                int fIndex = url.indexOf("&f=");
                                String backIntentA = url.substring(url.indexOf("&f=") + "&f=".length());
                                if (backIntentA != null && backIntentA.indexOf("&") >= 0) {

                                    int totalAIndex = backIntentA.indexOf("&");
                                    url = url.substring(0, "&f=".length() + fIndex) + f + url.substring("&f=".length() + fIndex + totalAIndex);

                                } else {
                                    url = url.substring(0, "&f=".length() + fIndex) + f;
                                }
                            } else {
                                url += "&f=" + f;
                            }

                            // Only the rebuilt back URL is URL-encoded; source, sourceType and the
                            // reduced code are concatenated as they are.
                            url = Config.PAY_HTML_URL + "?source=" + source + "&sourceType=" + sourceType + "&code=" + finalCode
                                    + "&backURI=" + URLEncoder.encode(url);

                            Log.i("WebInteractor", "url is : " + url);
                            // Set before loading so the pay page can read it back through
                            // getConfigs("special_order").
                            Config.SPECIAL_ORDER = "yes";
                            mWebView.loadUrl(url);
                        }
                    });
                    // Returning here means the requested activity is never started on this
                    // channel.
                    return;
                } else if (Config.VOD_NUM < 2) {
                    Config.SPECIAL_ORDER = "yes";
                    Config.goOrderPage(mContext, code);
                    return;
                }
            }
        }
        // The flag is added to every launched intent, redirected or not.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        mContext.startActivity(intent);
    }


    /**
     * getPackageName
     */
    @JavascriptInterface
    public String getPackageName() {
        return mContext.getPackageName();
    }

    /**
     * Calls finish directly from the bridge thread; with any context other than WebViewActivity
     * this does nothing beyond logging.
     */
    @JavascriptInterface
    public void finishSelf() {
        com.dralerio.helper.Log.e(TAG, "finishSelf");
        if (mContext instanceof WebViewActivity) {
            ((WebViewActivity) mContext).finish();
        }
    }

    /**
     * WebView navigation must run on the UI thread, hence the post; a non-Activity context makes
     * this a no-op.
     */
    @JavascriptInterface
    public void goBack() {
        com.dralerio.helper.Log.e(TAG, "goBack");
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebView != null) {
                        mWebView.goBack();
                    }
                }
            });
        }
    }

    /**
     * Unknown keys return "", but a known key returns whatever its field holds, which may be null.
     * A null key throws NullPointerException because Java switches on a string by calling
     * hashCode. Numeric fields go through String.valueOf, so VOD_NUM 3 is returned as "3".
     */
    @JavascriptInterface
    public String getConfigs(String key) {
        String value = "";
        switch (key) {
            case KEY_USER_ID:
                value = Config.USER_ID;
                break;
            case KEY_ENTRY:
                value = Config.ENTRY;
                break;
            case KEY_ENTRY_TYPE:
                value = Config.ENTRY_TYPE;
                break;
            case KEY_EXIT:
                value = Config.EXIT_TYPE;
                break;
            case KEY_SPECIAL_ORDER:
                value = Config.SPECIAL_ORDER;
                break;
            case KEY_ORDER_TYPE:
                value = Config.ORDER_TYPE;
                break;
            case KEY_API_URL:
                value = BaseConfig.URL_API;
                break;
            case KEY_EPG_URL:
                value = BaseConfig.URL_EPG;
                break;
            case KEY_BASE_PATH:
                value = BaseConfig.BASE_PATH;
                break;
            // This key reads Config.ONE_ORDER_PAGE, not a field of the same name.
            case KEY_SHOULD_LOAD_ORDER_PAGE:
                value = String.valueOf(Config.ONE_ORDER_PAGE);
                break;
            // code, source and sourceType read the LAST_* fields that setConfigs writes, so the
            // page can store and later recover them.
            case KEY_CODE:
                value = Config.LAST_CODE;
                break;
            case KEY_SOURCE:
                value = Config.LAST_SOURCE;
                break;
            case KEY_SOURCE_TYPE:
                value = Config.LAST_SOURCE_TYPE;
                break;
            case KEY_TYPE:
                value = Config.H5_TYPE;
                break;
            case KEY_PRODUCT_FLAVOR:
                value = BaseConfig.PRODUCT_FLAVOR;
                break;
            case KEY_TARGET:
                value = Config.TARGET;
                break;
            case KEY_EPG_APP_VERSION:
                value = Config.EPG_APP_VERSION;
                break;
            case KEY_APK_VERSION:
                value = Config.APK_VERSION;
                break;
            case KEY_EPG_VERSION:
                value = Config.VERSION;
                break;
            case KEY_PLATFORM:
                value = BaseConfig.PLATFORM;
                break;
            case KEY_CHANNEL_CODE:
                value = BaseConfig.CHANNEL_CODE;
                break;
            case KEY_IP:
                value = Config.IP;
                break;
            case KEY_CITY:
                value = Config.CITY;
                break;
            case KEY_VOD_NUM:
                value = String.valueOf(Config.VOD_NUM);
                break;
            case KEY_SOURCE_RECOMMEND:
                value = AppLogHelper.orderMainPageSource;
                break;
            case KEY_CMTOKEN_ID:
                value = Config.CMTOKEN_ID;
                break;
            case KEY_USER_TOKEN:
                value = Config.EPG_USER_TOKEN;
                break;
            case KEY_EPG_SERVER:
                value = Config.EPG_SERVER;
                break;
            // The three account values come from AccountHelper.getInstance on each call rather
            // than from a cached field.
            case KEY_WECHAT_NICKNAME:
                value = AccountHelper.getInstance(mContext).getWXNickname();
                break;
            case KEY_WECHAT_AVATAR:
                value = AccountHelper.getInstance(mContext).getWXAvatar();
                break;
            case KEY_WECHAT_UNIONID:
                value = AccountHelper.getInstance(mContext).getUnionId();
                break;
        }
        return value;
    }

    /**
     * Only the keys below are writable; any other key, including userId and the URL keys, is
     * silently ignored. Writes land in static fields, so they persist for later getConfigs calls
     * and for other code reading Config.
     */
    @JavascriptInterface
    public void setConfigs(String key, String value) {
        switch (key) {
            case KEY_ENTRY:
                Config.ENTRY = value;
                break;
            case KEY_ENTRY_TYPE:
                Config.ENTRY_TYPE = value;
                break;
            case KEY_EXIT:
                Config.EXIT_TYPE = value;
                break;
            case KEY_SPECIAL_ORDER:
                Config.SPECIAL_ORDER = value;
                break;
            case KEY_CODE:
                Config.LAST_CODE = value;
                break;
            case KEY_ORDER_TYPE:
                Config.ORDER_TYPE = value;
                break;
            case KEY_SOURCE:
                Config.LAST_SOURCE = value;
                break;
            case KEY_SOURCE_TYPE:
                Config.LAST_SOURCE_TYPE = value;
                break;
            case KEY_TYPE:
                Config.H5_TYPE = value;
                break;
            // parseBoolean returns true only for "true" in any letter case; any other text or null
            // stores false.
            case KEY_ORDERING:
                Config.ORDERING = Boolean.parseBoolean(value);
                break;
        }
    }

    /**
     * Page messages go to the helper Log at error level under the shared TAG.
     */
    @JavascriptInterface
    public void log(String info) {
        com.dralerio.helper.Log.e(TAG, info);
    }

    /**
     * The request*Log methods pass their arguments straight to AppLogHelper without checking them.
     */
    @JavascriptInterface
    public void requestLogAccess(String pageId, String channelId) {
        AppLogHelper.addPageAccessLog(pageId, channelId);
    }

    @JavascriptInterface
    public void requestButtonLog(String buttonInfo) {
        AppLogHelper.addButtonLog(buttonInfo);
    }

    @JavascriptInterface
    public void requestVodLog(String pageId, String channelId, String modelId, String topic, String location) {
        AppLogHelper.addVodLog(pageId, channelId, modelId, topic, location);
    }

    @JavascriptInterface
    public void requestLogOrder(String condition, String orderResult, String remark) {
        AppLogHelper.addOrderLog(condition, orderResult, remark);
    }

    @JavascriptInterface
    public void requestLogOrderFail(String orderSource, String failReason, String payUrlInfo) {
        AppLogHelper.addOrderFailLog(orderSource, failReason, payUrlInfo);
    }

    /**
     * Showing a toast needs the UI thread, so the call is posted; mContext must be an Activity or
     * the cast throws.
     */
    @JavascriptInterface
    public void toast(final String msg) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(msg);
            }
        });
    }


    /**
     * Navigation is delegated to PageJump.jump with the page-supplied target and tag.
     */
    @JavascriptInterface
    public void startBlkg(String target, String tag) {
        PageJump.jump(mContext, target, tag);
    }

    /**
     * Jumps first, then closes the WebView screen with killSelf when the context is a
     * WebViewActivity.
     */
    @JavascriptInterface
    public void centerAndBack(String target, String tag) {
        startBlkg(target, tag);
        if (mContext instanceof WebViewActivity) {
            ((WebViewActivity) mContext).killSelf();
        }
    }


    /**
     * On a NewTv channel a log upload with the fixed arguments shown is sent before every activity
     * tracked by ActivityManagerUtils is finished.
     */
    @JavascriptInterface
    public void finishApp() {
        if (Config.checkIsNewTvChannel()) {
            NewTvLogUtil.getInstance().logUpload(88, "1");
        }
        ActivityManagerUtils.getInstance().finishAllActivity();
    }

    /**
     * Posts json to url in the background; onPostExecute runs on the UI thread and hands the body
     * to the page with the fixed first argument shown, unlike requestAjaxHttps, where the caller
     * picks it.
     */
    @JavascriptInterface
    @SuppressLint("StaticFieldLeak")
    public void requestOrderQrCode(final String url, final String json) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                return getHttpResult(json, url);
            }

            @Override
            protected void onPostExecute(final String s) {
                super.onPostExecute(s);
                // The response is placed inside single quotes in the script; when the request
                // failed s is null and the page receives the text null.
                JSExecutor.execute(mWebView, "Epg.onPayResult('" + 277 + "', '" + s + "');");
            }
        }.execute();
    }


    /**
     * Same flow as requestOrderQrCode, only with a different fixed first argument for
     * Epg.onPayResult.
     */
    @JavascriptInterface
    @SuppressLint("StaticFieldLeak")
    public void requestMoneyCode(final String url, final String json) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                return getHttpResult(json, url);
            }

            @Override
            protected void onPostExecute(final String s) {
                super.onPostExecute(s);
                JSExecutor.execute(mWebView, "Epg.onPayResult('" + 288 + "', '" + s + "');");
            }
        }.execute();
    }

    /**
     * Performs a blocking POST on the calling thread, so it is only called from doInBackground. It
     * uses the shared OkHttpClient from NetHelper, returns the body text without checking the HTTP
     * status, and returns null after an IOException; the result is logged in both cases.
     */
    private String getHttpResult(final String json, final String url) {

        //这边定义好的参数，就直接封装在requestBody里面了
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The json string is sent unchanged as a UTF-8 JSON body; the caller must supply valid
        // JSON text.
        RequestBody requestBody = RequestBody.create(JSON, json);
        Request request = new Request.Builder().url(url)
                .post(requestBody)//然后post定义的参数 requestBody 这里的requestBody是已经反转好的json串
                .build();
        String resultStr = null;
        try {
            resultStr = NetHelper.getInstance().getRetrofitHelper().getOkHttpClient().newCall(request).execute().body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        com.dralerio.helper.Log.i("requestMoneyCode", "result:" + resultStr);
        return resultStr;
    }

    /**
     * General form of the POST bridge: the caller-chosen code is echoed back as the first argument
     * of Epg.onPayResult so the page can match the reply to its request.
     */
    @JavascriptInterface
    @SuppressLint("StaticFieldLeak")
    public void requestAjaxHttps(final String url, final String json, final String code) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                return getHttpResult(json, url);
            }

            @Override
            protected void onPostExecute(final String s) {
                super.onPostExecute(s);
                JSExecutor.execute(mWebView, "Epg.onPayResult('" + code + "', '" + s + "');");
            }
        }.execute();
    }

    /**
     * Chains two POSTs on one background thread: json goes to urlPath, the "playurl" field is read
     * from its JSON reply, and {"playurl": value} is posted to encryptPath. A missing field sends
     * "", while a null first reply or unparseable JSON delivers null to the page.
     */
    @JavascriptInterface
    @SuppressLint("StaticFieldLeak")
    public void requestUrlAndEncrypt(final String json, final String code, final String urlPath, final String encryptPath) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {

                String url = getHttpResult(json, urlPath);
                if (url == null) {
                    return null;
                }

                JSONObject jb = new JSONObject();
                String resp = null;
                try {
                    JSONObject jsonObject = new JSONObject(url);
                    jb.put("playurl", jsonObject.optString("playurl"));
                    resp = getHttpResult(jb.toString(), encryptPath);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return resp;
            }

            @Override
            protected void onPostExecute(final String s) {
                super.onPostExecute(s);
                JSExecutor.execute(mWebView, "Epg.onPayResult('" + code + "', '" + s + "');");
            }
        }.execute();
    }

    @JavascriptInterface
    public String getVersionCode() {
        // The version name comes from the application context, not mContext, and is prefixed with
        // the label text and "V".
        return "版本号:V" + CommonTools.getVersionName(TvApplicationLike.getAppContext());
    }

    /**
     * The download result is reported to the page on the UI thread: 0 with "Success", or -1 with
     * "Failed".
     */
    @JavascriptInterface
    public void downloadApk(String url, String path) {
        DownloadUtils.download(url, path, new DownloadUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSExecutor.execute(mWebView, "Epg.onPayResult('" + 0 + "', '" + "Success" + "');");
                    }
                });
            }

            // Progress updates are not forwarded to the page.
            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSExecutor.execute(mWebView, "Epg.onPayResult('" + -1 + "', '" + "Failed" + "');");
                    }
                });
            }
        });
    }

    /**
     * Returns 0 once the install view intent has started and -1 otherwise: the file is missing,
     * not a regular file, unreadable, outside the directory DownloadUtils.isInDownloadDir accepts,
     * the context is null, or startActivity throws, whose exception is swallowed.
     */
    @JavascriptInterface
    public int installApk(String path) {
        int code = -1;
        File file = new File(path);
        if (file.exists() && file.isFile() && file.canRead() && DownloadUtils.isInDownloadDir(file)) {

            if (mContext != null) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // A file Uri with the APK MIME type lets the system package installer handle
                    // the intent.
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    mContext.startActivity(intent);
                    code = 0;
                } catch (Exception e) {
                }
            }
        }
        return code;
    }
}
