/*
 * A settings-update callback for MyRadioFragment. On success it tells the fragment to switch its
 * publish status, and on failure it passes itself to UserSettingHelper.attach.
 */
package app.mine.radio.callback;

import com.torrono.kalaok2.biz.mine.data.fragment.MyRadioFragment;

import app.config.AppConfig;
import app.config.UserSettingHelper;

public final class RadioFragmentCallback implements AppConfig.UpdateSettingCallback {
    private final MyRadioFragment fragment;

    public RadioFragmentCallback(MyRadioFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onSuccess() {
        this.fragment.switchPublishStatus();
    }

    @Override
    public void onFailure() {
        UserSettingHelper.attach(this);

    }

}
