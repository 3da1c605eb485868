package com.torrono.tv.lib.video.edit.listener;

import com.torrono.tv.lib.video.edit.emums.MixVideoEnum;

/**
 * Progress and outcome of VideoEditHelperNew's mixing chain.
 */
public interface OnMixVideoListener {

    /**
     * @param mixVideoEnum the step reporting
     * @param finished     true once that step is done
     * @param progress     percent of that step
     */
    void onMixProgress(MixVideoEnum mixVideoEnum, boolean finished, int progress);

    void onMixVideoSuccess();

    void onMixVideoFailure();
}
