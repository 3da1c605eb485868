// Stand-in for the TV voice assistant's scene SDK (Xiri, not served; a device service): what a
// screen answers the assistant.
package com.iflytek.xiri.scene;

import android.content.Intent;

public interface ISceneListener {
    /**
     * The commands the screen takes, as the assistant's scene JSON.
     */
    String onQuery();

    /**
     * A command the assistant heard, in the intent's extras.
     */
    void onExecute(Intent intent);
}
