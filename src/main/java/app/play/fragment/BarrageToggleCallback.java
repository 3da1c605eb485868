/*
 * Runs the play fragment's barrage toggle once a setting update succeeds. On failure it hands this
 * same callback to UserSettingHelper.attach and keeps no other state.
 */
package app.play.fragment;

import app.config.AppConfig;
import app.config.UserSettingHelper;

import com.torrono.kalaok2.biz.play.fragment.BasePlayFragment;

public final class BarrageToggleCallback implements AppConfig.UpdateSettingCallback {
    private final BasePlayFragment fragment;

    public BarrageToggleCallback(BasePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess() {
        fragment.toggleBarrage();
    }

    @Override
    public void onFailure() {
        UserSettingHelper.attach(this);
    }
}
