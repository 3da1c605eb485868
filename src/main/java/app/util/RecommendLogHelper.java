/*
 * Sends recommendation log events through one shared instance. logRecommend fills the given bean
 * with app, user and page fields and posts it, and only logs the response. The order and access
 * variants look up the bean stored under a content code, set its log type and a zero duration, and
 * send it. The order variant sends it for the given page, and the access variant for the previous
 * page recorded in PageTrackState.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import com.torrono.kalaok2.bean.RecommendLogBean;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.libnetwork.ApiResponse;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.config.AppConfig;
import app.net.HttpManager;
import app.play.content.RecommendLogManager;
import app.tracklog.PageTrackState;

public class RecommendLogHelper {
    public RecommendLogHelper() {
    }

    public static class InstanceHolder {
        public static RecommendLogHelper instance = new RecommendLogHelper();

        public static RecommendLogHelper get() {
            return instance;
        }
    }

    public static RecommendLogHelper getInstance() {
        return InstanceHolder.get();
    }


    public void logRecommend(String pageCode, String pageType, RecommendLogBean requestBean) {
        // These setters write into the caller's object, so any earlier values in those fields are
        // overwritten.
        requestBean.setAppCode(BaseConfig.appKey);
        requestBean.setApkVersion(BaseConfig.versionName);
        requestBean.setPlatform("hw-20");
        requestBean.setEntry(UserConfig.entryPoint);
        requestBean.setUserId(UserConfig.getUserId());
        requestBean.setIp(UserConfig.sessionId);
        requestBean.setOrderType(UserConfig.getOrderType());
        requestBean.setPageCode(pageCode);
        requestBean.setPageType(pageType);
        requestBean.setAppId(AppConfig.getConfigValue("mc_recommend_appId"));


        Log.d("RecommendLogHelper", "logRecommend() called with:  requestBean = [" + requestBean + "]");
        HttpManager.newPostRequest("isg/log/recommend")
                .addObject(requestBean)
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String data) {

                        Log.d("ApiCallback", "onApiSuccess() called with: data = [" + data + "]");
                    }
                });
    }

    public void logOrderRecommend(String pageCode, String pageType, String contentCode) {

        if (TextUtils.isEmpty(contentCode)) {
            return;
        }

        // Only content codes already known to RecommendLogManager are logged; any other code is
        // dropped without notice.
        if (!RecommendLogManager.getInstance().containsContentCode(contentCode)) {
            return;
        }

        // 拼装并发送日志
        RecommendLogBean logBean = RecommendLogManager.getInstance().findByContentCode(contentCode);

        if (logBean != null) {
            logBean.setLogType("reco_order");//type为reco_order
            logBean.setDuration(0);//设置停留时长 duration为0

            logRecommend(pageCode, pageType, logBean);


        }
    }

    /** 接入日志上报 **/
    public void logAccessRecommend(String contentCode) {
        // Unlike the order variant, this one does not filter out an empty content code, which goes
        // straight to the manager lookup.
        if (RecommendLogManager.getInstance().containsContentCode(contentCode)) {
            RecommendLogBean logBean = RecommendLogManager.getInstance().findByContentCode(contentCode);
            if (logBean != null) {
                logBean.setLogType("reco_access");//type为“reco_access”
                logBean.setDuration(0);
                /** log上报到前一个页面 **/
                String pageCode = PageTrackState.getInstance().getPreviousPortal();
                String pageType = PageTrackState.getInstance().getPreviousColumn();
                getInstance().logRecommend(pageCode,pageType, logBean);
            }
        }

    }
}
