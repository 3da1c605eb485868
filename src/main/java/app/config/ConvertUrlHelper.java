/*
 * Asks the server to turn a long URL into a short one when the use_short_url config is "1",
 * reporting through a two-method callback. The singleton is created lazily with double-checked
 * locking and keeps no state of its own.
 */
package app.config;

import android.text.TextUtils;

import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.respone.UrlConvertBean;
import com.torrono.libnetwork.ApiResponse;

import app.core.log.Logger;
import app.net.HttpManager;

public class ConvertUrlHelper {

    public static ConvertUrlHelper instance;

    public static ConvertUrlHelper getInstance() {
        if (instance == null) {
            synchronized (ConvertUrlHelper.class) {
                if (instance == null) {
                    instance = new ConvertUrlHelper();
                }
            }
        }
        return instance;
    }

    /**
     * With the flag off, onFailure fires synchronously before any request; url must be non-null
     * because it is trimmed, and seconds is sent unchanged as a parameter.
     */
    public void convertUrl(String url, long seconds, ConvertUrlCallback callback) {
        if (!AppConfig.isConfigOn("use_short_url")) {
            Logger.info("ConvertUrlHelper", "不需要转化,直接走失败的处理");
            if(callback != null){
                callback.onFailure();
            }
            return;
        }
        HttpManager.newPostRequest("isg/util/url-convert")
                .addParam("url", url.trim())
                .addParam("seconds", seconds)
                .enqueue(new ApiCallback<ApiResponse<UrlConvertBean>, UrlConvertBean>() {
                    @Override
                    public void onApiSuccess(UrlConvertBean shortUrl) {
                        if (shortUrl != null && !TextUtils.isEmpty(shortUrl.getShortUrl())) {
                            Logger.info("ConvertUrlHelper", "转化后的地址是:" + shortUrl.getShortUrl());
                        }
                        // onSuccess is sent even when the bean is null or its short URL empty, so
                        // callers must check the data themselves.
                        if (callback != null) {
                            callback.onSuccess(shortUrl);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Logger.info("ConvertUrlHelper", "转化失败:" + desc);
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    public interface ConvertUrlCallback {

        void onSuccess(UrlConvertBean data);

        void onFailure();
    }
}
