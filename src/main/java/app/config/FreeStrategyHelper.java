/*
 * Asks the server whether content may be played free, and caches the app's list of free strategies
 * for local limit lookups. executeFreeStrategy chooses the recommendation endpoint or the general
 * one depending on whether RecommendLogManager has logged the content, and answers through a
 * single-method callback. loadStrategyList must succeed before getFreeStrategyLimit can return
 * anything but 0.
 */
package app.config;

import android.util.Log;

import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.FreeStrategyRequest;
import com.torrono.kalaok2.net.respone.FreeStrategyExecuteResponse;
import com.torrono.kalaok2.net.respone.FreeStrategyListResponse;
import com.torrono.libnetwork.ApiResponse;

import app.core.log.Logger;
import app.net.HttpManager;
import app.play.content.RecommendLogManager;

import java.util.List;

public class FreeStrategyHelper {

    public static FreeStrategyHelper instance;
    public List<FreeStrategyListResponse> strategyList;

    public static synchronized FreeStrategyHelper getInstance() {
        if (instance == null) {
            instance = new FreeStrategyHelper();
        }
        return instance;
    }

    /**
     * A null callback ends the call without a request. Only a successful response reaches the
     * callback; errors go to ApiCallback's default onError, so the caller may never hear back.
     */
    public void executeFreeStrategy(String contentCode,
                                    String pageCode,
                                    boolean readOnly,
                                    FreeStrategyCallback callback) {
        Log.d("FreeStrategyHelper", "executeFreeStrategy() called with: contentCode = [" + contentCode + "], pageCode = [" + pageCode + "]");
        if (callback == null) {
            return;
        }
        // Users whose order type is not the default get an immediate canPlay true answer with no
        // network call.
        if (UserConfig.isNonDefaultOrderType()) {
            FreeStrategyExecuteResponse response = new FreeStrategyExecuteResponse();
            response.setCanPlay(true);
            callback.onResult(response);
            return;
        }
        FreeStrategyRequest request = new FreeStrategyRequest();
        request.setContentCode(contentCode);
        request.setPageCode(pageCode);
        request.setReadOnly(readOnly);
        request.setUserId(UserConfig.getUserId());
        request.setUserType(UserConfig.getOrderType());

        // Content reached from a logged recommendation carries its card code and page type
        // songlist to the recommend endpoint.
        if (RecommendLogManager.getInstance().containsContentCode(contentCode)) {
            request.setCardCode(RecommendLogManager.getInstance().findByContentCode(contentCode).getCardCode());
            request.setPageType("songlist");
            request.setUserId(UserConfig.getUserId());

            HttpManager.newPostRequest("blkg/free-strategy/execute-recommend")
                    .addObject(request)
                    .enqueue(new ApiCallback<ApiResponse<FreeStrategyExecuteResponse>, FreeStrategyExecuteResponse>() {
                        @Override
                        public void onApiSuccess(FreeStrategyExecuteResponse data) {
                            Log.d("FreeStrategyHelper", "onApiSuccess() called with: data = [" + data + "]");
                            callback.onResult(data);
                        }
                    });
        } else {
            HttpManager.newPostRequest("gsg/free-strategy/execute")
                    .addObject(request)
                    .enqueue(new ApiCallback<ApiResponse<FreeStrategyExecuteResponse>, FreeStrategyExecuteResponse>() {
                        @Override
                        public void onApiSuccess(FreeStrategyExecuteResponse data) {
                            Log.d("FreeStrategyHelper", "onApiSuccess() called with: data = [" + data + "]");
                            callback.onResult(data);
                        }
                    });
        }
        // Runs right after enqueue, before any response arrives, so it logs the request as sent.
        Log.d("FreeStrategyHelper", request.toString());
    }

    /**
     * Replaces the cached list wholesale on each success, possibly with null; a failure leaves the
     * previous list.
     */
    public void loadStrategyList() {
        HttpManager.newPostRequest("gsg/free-strategy/list")
                .addParam("appCode", BaseConfig.appKey)
                .enqueue(new ApiCallback<ApiResponse<List<FreeStrategyListResponse>>, List<FreeStrategyListResponse>>() {
                    @Override
                    public void onApiSuccess(List<FreeStrategyListResponse> data) {
                        strategyList = data;
                    }
                });
    }

    public interface FreeStrategyCallback {

        void onResult(FreeStrategyExecuteResponse data);
    }

    /**
     * Returns the limit of the first effective strategy whose code list contains this id or is
     * empty (matching every id), whose object type is contentlist in any case and whose scope is
     * exactly firstN; items with a null code list are skipped, and no match gives 0. Example: one
     * effective item with codes [], type "ContentList", scope "firstN" and limit 3 gives 3 for any
     * id.
     */
    public int getFreeStrategyLimit(String assemblyId) {
        if (strategyList == null) {
            return 0;
        }

        for (FreeStrategyListResponse item : strategyList) {
            if (item != null && item.isEffective()) {
                Log.d("FreeStrategyHelper", item.toString());
                Logger.debug("yyds", "免费策略是:" + item.toString());
                if (item.getObjectCodeList() != null &&
                        (item.getObjectCodeList().contains(assemblyId) || item.getObjectCodeList().size() == 0)) {
                    if ("contentlist".equalsIgnoreCase(item.getObjectType())) {
                        if ("firstN".equals(item.getExactScope())) {
                            return item.getExactScopeLimit();
                        }
                    }
                }
            }
        }
        return 0;
    }
}
