package app.ui.column;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.respone.UserInfoBean;
import com.torrono.libnetwork.ApiResponse;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.net.HttpManager;

/**
 * Keeps the user's unread message count, read from blkg/user/get-user-info. Each change is posted
 * as "Message.unreadMessageCountChanged", which redraws the nav bar's red dot.
 */
public class UnreadMessageManager {

    public static final UnreadMessageManager INSTANCE = new UnreadMessageManager();

    public int unreadCount;

    public static UnreadMessageManager getInstance() {
        return INSTANCE;
    }

    public int getUnreadCountValue() {
        return unreadCount;
    }

    public void fetchUnreadCount() {
        HttpManager.newPostRequest("blkg/user/get-user-info")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("userId", UserConfig.getUserId())
                .enqueue(new ApiCallback<ApiResponse<UserInfoBean>, UserInfoBean>() {
                    @Override
                    public boolean onCheckData(ApiResponse<UserInfoBean> response) {
                        if (response == null || response.getCode() != 0 || response.getData() == null) {
                            onError(response);
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public void onApiSuccess(UserInfoBean data) {
                        unreadCount = data.getUnReadMessageCount();
                        LiveEventBus.get().with("Message.unreadMessageCountChanged", Integer.class).post(unreadCount);
                    }
                });
    }
}
