/*
 * Starts a batch fetch of program details for a comma-free-checked code string: an empty or null
 * string is rejected at once with a failure message and a null result, otherwise a
 * ContentDetailLoader is built with the codes and callback, told whether to filter nulls, started,
 * and returned as the Disposable the caller can cancel.
 */
package app.play.content;

import android.text.TextUtils;

import com.torrono.kalaok2.net.respone.ContentBean;

import app.core.log.Logger;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 节目详情的获取工具类
 *
 */
public class ContentDetailHelper {

    public interface ContentDetailCallback {
        void onSuccess(List<ContentBean> t);

        void onFailure(String tip);
    }

    public static Disposable fetchBatchDetail(String codes, ContentDetailCallback callback, boolean isFilterNull) {
        Logger.debug("ContentDetailHelper", "batchContentDetail() called with: codes = [" + codes + "]");
        if (TextUtils.isEmpty(codes)) {
            if (callback != null) {
                callback.onFailure("batchContentDetail codes is empty or null");
            }
            // Callers must null-check the returned Disposable, because this path creates no
            // loader.
            return null;
        }
        return startBatchDetail(codes, callback,isFilterNull);
    }

    public static Disposable startBatchDetail(String codes, ContentDetailCallback callback,boolean isFilterNull) {
        ContentDetailLoader loader = new ContentDetailLoader(codes, callback);
        loader.setFilterNulls(isFilterNull);
        loader.load();
        return loader;
    }
}
