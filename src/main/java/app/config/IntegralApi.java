package app.config;

import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.AddIntegralRequest;
import com.torrono.kalaok2.net.respone.StrategyInfoBean;
import com.torrono.libnetwork.ApiResponse;

import app.net.HttpManager;

import java.util.ArrayList;

/**
 * Integral (note) strategies: a strategy code names how many notes an action adds or takes.
 */
public class IntegralApi {

    public static IntegralApi instance;

    public static IntegralApi getInstance() {
        if (instance == null) {
            synchronized (IntegralApi.class) {
                if (instance == null) {
                    instance = new IntegralApi();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the strategy for the user; description says which action earned it. The callback, which
     * may be null, hears the notes added.
     */
    public void executeStrategy(String description, String strategyCode, ExecuteCallback callback) {
        AddIntegralRequest request = new AddIntegralRequest();
        request.setUserId(UserConfig.getUserId());
        request.setStrategyCode(strategyCode);
        request.setDescription(description);
        HttpManager.newPostRequest("ssg/integral/execute-strategy")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<Integer>, Integer>() {
                    @Override
                    public void onApiSuccess(Integer integral) {
                        if (callback != null) {
                            callback.onSuccess(integral == null ? 0 : integral);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    /**
     * The strategies of the comma-separated codes.
     */
    public void fetchStrategyInfo(String codes, StrategyInfoCallback callback) {
        HttpManager.newPostRequest("ssg/integral/list-strategy")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("codes", codes)
                .enqueue(new ApiCallback<ApiResponse<ArrayList<StrategyInfoBean>>, ArrayList<StrategyInfoBean>>() {
                    @Override
                    public void onApiSuccess(ArrayList<StrategyInfoBean> data) {
                        callback.onSuccess(data == null ? new ArrayList<>() : data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        callback.onFailure();
                    }
                });
    }

    public interface ExecuteCallback {
        void onSuccess(int integral);

        void onFailure();
    }

    public interface StrategyInfoCallback {
        void onSuccess(ArrayList<StrategyInfoBean> strategyInfoList);

        void onFailure();
    }
}
