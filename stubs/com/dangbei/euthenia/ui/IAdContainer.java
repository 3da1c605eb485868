// Stand-in for the Dangbei ad SDK (not served): a place that shows one ad.
package com.dangbei.euthenia.ui;

import android.view.ViewGroup;

import com.dangbei.euthenia.manager.OnAdDisplayListener;

public interface IAdContainer {
    void setParentView(ViewGroup parent);

    void setOnAdDisplayListener(OnAdDisplayListener listener);

    void open();

    void open(boolean showSkip);

    void close();

    boolean isDisplaying();
}
