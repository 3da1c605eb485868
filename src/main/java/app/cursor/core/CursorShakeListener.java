/*
 * Callback for shaking a view with a scale and direction; CursorFocusListener implements it by
 * forwarding to its controller.
 */
package app.cursor.core;

import android.view.View;

import com.torrono.tv.lib.component.cursor.ShakeDirection;

public interface CursorShakeListener {
    void onShake(View view, float scale, ShakeDirection shakeDirection);
}
