// Stand-in for the TV voice assistant's scene SDK (Xiri, not served; a device service). There is
// no assistant on this box, so a screen's scene is registered with nobody and no command comes.
package com.iflytek.xiri.scene;

import android.content.Context;

public class Scene {

    private ISceneListener listener;

    public Scene(Context context) {
    }

    public void init(ISceneListener listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
    }
}
