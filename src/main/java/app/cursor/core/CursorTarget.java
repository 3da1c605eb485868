/*
 * Implemented by views that supply the style class, container id and scale that
 * CursorController.attachTo uses.
 */
package app.cursor.core;

public interface CursorTarget {
    Class<? extends FocusStyle> getCursorClass();

    int getCursorContainerId();

    float getScale();
}
