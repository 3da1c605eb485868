package app.startup;

import android.app.Activity;

import com.torrono.androidframework.TvApplicationLike;

import app.config.AccountHelper;

/**
 * 启动数据管理：调试启动时获取用户数据，以及以游客身份登录
 */
public class DataManager {

    public static DataManager instance;

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /**
     * Debug start (in place of the splash): fetches the device's user id and hands it to the
     * listener.
     */
    public void start(Activity activity, StartListener listener) {
        AppStartManager.getInstance().setOnUserIdFetched(userId -> {
            if (listener != null) {
                listener.onUserIdReady(userId);
            }
        });
    }

    /**
     * Leaves the signed-in account and goes on with the device's own (guest) user id, authorising
     * it again.
     */
    public void loginAsGuest() {
        AccountHelper.getInstance(TvApplicationLike.getAppContext()).clearAccount();
        AppStartManager.getInstance().fetchUserIdAndAuth(true);
    }
}
