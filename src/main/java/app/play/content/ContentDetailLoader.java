/*
 * Fetches the detail records for one content code with a single POST, hands the list or the
 * failure message to a callback, and doubles as an RxJava Disposable so the owner can cancel it.
 * Call load() after any setFilterNulls(). The disposed flag is shared by dispose() and the
 * response handlers. Once it is set, no callback fires, and each handler sets it after delivering,
 * so at most one result is ever delivered.
 */
package app.play.content;

import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.libnetwork.ApiResponse;

import app.config.BaseConfig;
import app.net.HttpManager;
import app.util.StringUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ContentDetailLoader implements Disposable {
    private final String code;
    private final ContentDetailHelper.ContentDetailCallback callback;
    /**
     * Id returned by enqueue; dispose() passes it to cancelRequest, so it only names a real
     * request after load() has run.
     */
    private long requestId;
    private boolean disposed;
    private boolean filterNulls;
    
    public ContentDetailLoader(String code, ContentDetailHelper.ContentDetailCallback callback) {
        this.code = StringUtils.emptyIfNull(code);
        this.callback = callback;
    }
    
    @Override
    public void dispose() {
        disposed = true;
        HttpManager.cancelRequest(requestId);
    }
    
    @Override
    public boolean isDisposed() {
        return disposed;
    }
    
    public ContentDetailLoader load() {
        requestId = HttpManager.<List<ContentBean>>newPostRequest("gsg/content/list-content-details")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("code", code)
                .enqueue(new ApiCallback<ApiResponse<List<ContentBean>>, List<ContentBean>>() {
                    @Override
                    public void onApiSuccess(List<ContentBean> contentBeans) {
                        // A response that arrives after dispose() is dropped without reaching the
                        // callback.
                        if (disposed) return;
                        // nulls are removed unless the flag is set
                        if (!filterNulls) {
                            ArrayList<ContentBean> nullContentBeans = new ArrayList<>();
                            nullContentBeans.add(null);
                            // removeAll with a one-element list holding null strips every null
                            // entry, e.g. [A, null, B, null] becomes [A, B].
                            contentBeans.removeAll(nullContentBeans);
                        }
                        if (callback != null) callback.onSuccess(contentBeans);
                        disposed = true;
                    }
    
                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        // super.onError runs even for a disposed loader; only the callback is
                        // suppressed.
                        if (disposed) return;
                        if (callback != null) callback.onFailure(msg);
                        disposed = true;
                    }
                });
        return this;
    }
    
    public ContentDetailLoader setFilterNulls(boolean filterNulls) {
        this.filterNulls = filterNulls;
        return this;
    }
}
