/*
 * Wraps one CursorView and a visible flag, and turns focus events into cursor calls. attachTo and
 * moveTo scale the focused view, then either show the cursor again or place it on that view with a
 * style class and container id. setRunning clears the flag and reveals the cursor. Every cursor
 * call first checks cursorView for null, and hide and show stop any running shake before they act.
 */
package app.cursor.core;

import android.content.Context;
import android.view.View;

import com.torrono.tv.lib.component.cursor.CursorView;
import com.torrono.tv.lib.component.cursor.ShakeDirection;

public class CursorController {
    public CursorView cursorView;
    /**
     * While true, moveTo only calls show() and does not place the cursor on the new view. enable()
     * sets it and setRunning() clears it.
     */
    public boolean visible = false;

    /**
     * Builds the CursorView from the application context rather than from the Context passed in.
     */
    public static CursorController create(Context context) {
        return new CursorController(new CursorView(context.getApplicationContext()));
    }

    public CursorController(CursorView cursor) {
        this.cursorView = cursor;
    }

    public void hide() {
        if (this.cursorView == null) {
            return;
        }
        // Stops any running shake before hiding.
        release();
        this.cursorView.hide();
    }

    public void show() {
        if (this.cursorView == null) {
            return;
        }
        release();
        this.cursorView.detach();
    }

    public void enable() {
        this.visible = true;
        show();
    }

    public void reset() {
        setRunning(false);
    }

    /**
     * Only views that implement CursorTarget are handled. Any other view is ignored and the cursor
     * stays as it was.
     */
    public void attachTo(View view) {
        if (view instanceof CursorTarget) {
            attachTarget(view, (CursorTarget) view);
        }
    }

    public void attachTarget(View view, CursorTarget target) {
        if (target == null) {
            show();
        } else {
            moveTo(view, target.getScale(), target.getCursorClass(), target.getCursorContainerId());
        }
    }

    /**
     * The scale is applied to the view even when cursorView is null. When visible is false,
     * reset() runs first (setRunning(false), so reveal(false)) and then the cursor is shown on the
     * view.
     */
    public void moveTo(View view, float scale, Class<? extends FocusStyle> style, int cursorContainerId) {
        if (view != null) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
        if (this.cursorView == null) {
            return;
        }
        if (this.visible) {
            show();
        } else {
            reset();
            this.cursorView.show(view, style, cursorContainerId);
        }
    }

    public void setRunning(boolean scrolling) {
        // The flag is cleared before the null check, so it changes even when there is no cursor
        // view.
        this.visible = false;
        if (this.cursorView == null) {
            return;
        }
        this.cursorView.reveal(scrolling);
    }

    public void shake(View view, float scale, ShakeDirection direction) {
        if (this.cursorView != null) {
            this.cursorView.shake(view, scale, direction);
        }
    }

    public void release() {
        if (this.cursorView != null) {
            this.cursorView.stopShake();
        }
    }
}
