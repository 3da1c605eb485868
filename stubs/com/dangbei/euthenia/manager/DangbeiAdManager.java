// Stand-in for the Dangbei ad SDK (not served; an ad service is not rebuilt): there is never an
// ad to show, so each container that is opened reports, on the main thread, that its ad failed,
// and the app goes on as it does without the ad.
package com.dangbei.euthenia.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.dangbei.euthenia.ui.IAdContainer;

public class DangbeiAdManager {

    private static final DangbeiAdManager INSTANCE = new DangbeiAdManager();

    public static DangbeiAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * The exit ad is asked for on the back key.
     */
    public boolean isNeedShow(KeyEvent event) {
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK;
    }

    public boolean isExitOrSplashShowing() {
        return false;
    }

    public IAdContainer createSplashAdContainer(Context context) {
        return new NoAdContainer();
    }

    public IAdContainer createExitAdContainer(Context context) {
        return new NoAdContainer();
    }

    public IAdContainer createVideoPreAdContainer(Context context) {
        return new NoAdContainer();
    }

    public IAdContainer createVideoPauseAdContainer(Context context) {
        return new NoAdContainer();
    }

    private static class NoAdContainer implements IAdContainer {

        private OnAdDisplayListener listener;

        @Override
        public void setParentView(ViewGroup parent) {
        }

        @Override
        public void setOnAdDisplayListener(OnAdDisplayListener listener) {
            this.listener = listener;
        }

        @Override
        public void open() {
            open(true);
        }

        @Override
        public void open(boolean showSkip) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFailed(new IllegalStateException("no ad"));
                    }
                }
            });
        }

        @Override
        public void close() {
        }

        @Override
        public boolean isDisplaying() {
            return false;
        }
    }
}
