package app.play.fragment;

import app.config.AppConfig;
import app.config.UserSettingHelper;

import com.torrono.kalaok2.biz.play.fragment.BasePlayFragment;

/**
 * Toggles the faces (emoji) on the fragment once the setting update succeeds. On failure it does not
 * toggle; it hands itself to UserSettingHelper.attach instead.
 */
public final class EmojiToggleCallback implements AppConfig.UpdateSettingCallback {
    private final BasePlayFragment fragment;

    public EmojiToggleCallback(BasePlayFragment fragment) {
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
