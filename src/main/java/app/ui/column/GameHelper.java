package app.ui.column;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torrono.kalaok2.net.respone.MaterialBean;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.core.AppContext;
import app.core.log.Logger;
import app.data.model.GameParams;
import app.download.DownloadListener;
import app.download.DownloadTask;
import app.json.GsonUtil;
import app.plugin.PluginProvider;
import app.prefs.PrefsUtil;

/**
 * Starts the game a game material names: downloads its APK when it is missing or outdated,
 * installs it through the plugin host, then launches it. Each step is reported to the callback,
 * on the main thread, as its callers change their views there.
 */
public class GameHelper {

    public static final String TAG = "GameHelper";

    public interface GameCallback {

        default void onDownloadStart() {
        }

        default void onDownloadProgress(int progress) {
        }

        /** The material holds no game configuration. */
        void onDownloadStop();

        void onDownloadFail(GameParams params, String errorMsg);

        /** returnCode is the plugin host's result; 1 means installed. */
        void onInstallResult(GameParams params, Integer returnCode);

        /** Called just before the game takes over. */
        void onStartPlugin(GameParams params);

        /** The installed game could not be launched. */
        default void onRetryPlugin(GameParams params) {
            GameCallbacks.retryPlugin(this, params);
        }
    }

    public GameCallback callback;
    public GameParams currentParams;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setCallback(GameCallback callback) {
        this.callback = callback;
    }

    public GameParams getCurrentParams() {
        return currentParams;
    }

    /**
     * Reads the game from the material's extras; without a game code and package name there is no
     * game and getCurrentParams stays null.
     */
    public void setMaterial(MaterialBean material) {
        String gameCode = material.getExtraValueByKey("gameCode");
        String packageName = material.getExtraValueByKey("packageName");
        if (TextUtils.isEmpty(gameCode) || TextUtils.isEmpty(packageName)) {
            currentParams = null;
            if (callback != null) {
                callback.onDownloadStop();
            }
            return;
        }
        GameParams params = new GameParams();
        params.setGameCode(gameCode);
        params.setPackageName(packageName);
        params.setApkUrl(material.getExtraValueByKey("apkUrl"));
        params.setAppName(material.getExtraValueByKey("appName"));
        params.setApkClassName(material.getExtraValueByKey("apkClassName"));
        params.setResourceUrl(material.getExtraValueByKey("resourceUrl"));
        params.setGameServerUrl(material.getExtraValueByKey("gameServerUrl"));
        try {
            params.setApkVersion(Integer.parseInt(material.getExtraValueByKey("apkVersion")));
        } catch (NumberFormatException e) {
            Logger.error(TAG, "apkVersion: " + e.getMessage());
        }
        params.setUserId(UserConfig.getUserId());
        params.setUserType(UserConfig.getOrderType());
        params.setAppCode(BaseConfig.appKey);
        params.setChannel(BaseConfig.channel);
        params.setApiService(BaseConfig.apiBaseUrl);
        currentParams = params;
    }

    /**
     * An installed game that is up to date starts at once; otherwise its APK is downloaded and
     * installed first.
     */
    public void downloadOrStartPlugin2() {
        GameParams params = currentParams;
        if (params == null) {
            if (callback != null) {
                callback.onDownloadStop();
            }
            return;
        }
        Context context = AppContext.getContext();
        if (PluginProvider.isPluginInstalled(context, params.getPackageName()) && !params.hasNewVersion()) {
            startPlugin(params);
            return;
        }
        if (callback != null) {
            callback.onDownloadStart();
        }
        DownloadTask.download(params.getApkUrl(), 0, true, new DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int percent, long split, long total) {
                mainHandler.post(() -> {
                    if (callback != null) {
                        callback.onDownloadProgress(percent);
                    }
                });
            }

            @Override
            public void onError(int errorCode, String msg) {
                mainHandler.post(() -> {
                    if (callback != null) {
                        callback.onDownloadFail(params, msg);
                    }
                });
            }

            @Override
            public void onSuccess(String outputFilePath) {
                int result = PluginProvider.installPlugin(context, outputFilePath, params.getPackageName());
                if (result == 1) {
                    PrefsUtil.putInt("plugin", params.getPackageName(), params.getApkVersion());
                }
                mainHandler.post(() -> {
                    if (callback != null) {
                        callback.onInstallResult(params, result);
                    }
                });
            }

            @Override
            public void onCancel() {
                mainHandler.post(() -> {
                    if (callback != null) {
                        callback.onDownloadFail(params, "下载已取消");
                    }
                });
            }
        });
    }

    public void startPlugin(GameParams params) {
        Context context = AppContext.getContext();
        if (!PluginProvider.isPluginInstalled(context, params.getPackageName())) {
            if (callback != null) {
                callback.onRetryPlugin(params);
            }
            return;
        }
        if (callback != null) {
            callback.onStartPlugin(params);
        }
        PluginProvider.launchPlugin(context, params.getPackageName(), GsonUtil.toJson(params));
    }

    /**
     * The holder is recycled: later download results reach no callback.
     */
    public void release() {
        callback = null;
    }
}
