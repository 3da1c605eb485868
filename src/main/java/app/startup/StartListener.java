package app.startup;

/**
 * 启动数据就绪的回调（DataManager.start）
 */
public interface StartListener {

    /**
     * The device's user id is known. Nothing happens by default.
     */
    default void onUserIdReady(String userId) {
    }
}
