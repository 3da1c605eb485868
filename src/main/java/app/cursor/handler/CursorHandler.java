/*
 * Delegate that CursorFocusListener attaches to newly focused views, stops on blur and toggles
 * active.
 */
package app.cursor.handler;

import android.view.View;

public class CursorHandler {
    public void attach(View target) {
        throw null;
    }

    public void setActive(boolean active) {
        throw null;
    }

    public void stop() {
        throw null;
    }
}
