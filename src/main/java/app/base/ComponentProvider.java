/*
 * Supplies the cursor focus listener that adapters and fragments look up from their host.
 */
package app.base;

import app.cursor.core.CursorFocusListener;

public interface ComponentProvider {
    CursorFocusListener getComponent();
}
