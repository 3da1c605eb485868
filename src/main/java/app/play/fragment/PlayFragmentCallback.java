/*
 * Relays the result of a settings update: on success it calls toggleFaces on the held play
 * fragment, and on failure it passes itself to UserSettingHelper.attach.
 */
package app.play.fragment;

import com.torrono.kalaok2.biz.play.fragment.BasePlayFragment;

import app.config.AppConfig;
import app.config.UserSettingHelper;

/**
 * 设置更新回调，成功时转给播放Fragment
 */
public final class PlayFragmentCallback implements AppConfig.UpdateSettingCallback {

    private final BasePlayFragment fragment;  // 强引用

    public PlayFragmentCallback(BasePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess() {
        fragment.toggleFaces();
    }

    @Override
    public void onFailure() {
        UserSettingHelper.attach(this);
    }

}
