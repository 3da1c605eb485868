/*
 * Starts and ends a shake of a view, given a swing and direction.
 */
package com.torrono.ott.blkg.utils.cursor;

import android.view.View;

public interface OnShakeAnim {

    void startShakeAnim(View v, float shakeSwing, ShakeDirection direction);

    void endShakeAnim();
}
