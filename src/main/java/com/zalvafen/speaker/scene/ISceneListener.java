/*
 * Declares a callback that runs an action from an Intent and answers a query with a String.
 */
package com.zalvafen.speaker.scene;

import android.content.Intent;

public interface ISceneListener {
    void onExecute(Intent parms);

    String onQuery();
}
