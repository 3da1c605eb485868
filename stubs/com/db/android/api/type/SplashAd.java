// Stand-in for Dangbei's ad SDK (an ad service, not rebuilt): no ad is ever served, so opening the
// splash ad tells the listener it did not open.
package com.db.android.api.type;

import android.content.Context;

import com.db.android.api.listener.AdListener;

public class SplashAd {
    private AdListener mListener;

    public SplashAd(Context context) {
    }

    public void setmListener(AdListener listener) {
        mListener = listener;
    }

    public void open(boolean showCountdown) {
        if (mListener != null) {
            mListener.onAdOpened(false);
        }
    }

    public void onClear() {
        mListener = null;
    }
}
