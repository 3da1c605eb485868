package app.ui.column;

import app.data.model.GameParams;

/**
 * Shared handling of GameHelper callbacks.
 */
public class GameCallbacks {

    /**
     * A game that cannot be launched ends like a failed download, so the card leaves its loading
     * state.
     */
    public static void retryPlugin(GameHelper.GameCallback callback, GameParams params) {
        callback.onDownloadFail(params, "启动游戏失败");
    }
}
