// Stand-in for Dangbei's ad SDK (an ad service, not rebuilt): the splash ad's listener.
package com.db.android.api.listener;

public interface AdListener {
    void onAdOpened(boolean isSuccess);

    void onAdCloseed();
}
