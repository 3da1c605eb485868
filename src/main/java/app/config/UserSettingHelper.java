/*
 * Final class exposing a static attach that takes an update-setting callback; its body performs no
 * action.
 */
package app.config;

public final class UserSettingHelper {

    public static void attach(AppConfig.UpdateSettingCallback callback) {
    }
}
