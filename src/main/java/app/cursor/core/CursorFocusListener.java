/*
 * Routes Android focus changes and shake events to a CursorController and an optional
 * CursorHandler delegate. When a view gains focus, the controller is told first and then the
 * delegate. When a view loses focus, the delegate is stopped, the cursor is hidden and the view's
 * scale goes back to 1. Either collaborator may be null, and each helper skips a null one.
 */
package app.cursor.core;

import android.view.View;

import app.cursor.handler.CursorHandler;

import com.torrono.tv.lib.component.cursor.ShakeDirection;

public class CursorFocusListener implements View.OnFocusChangeListener, CursorShakeListener {
    public CursorController controller;
    public CursorHandler delegate;

    public CursorFocusListener(CursorController controller) {
        this.controller = controller;
    }

    public CursorFocusListener(CursorController controller, CursorHandler delegate) {
        this.delegate = delegate;
        this.controller = controller;
    }

    public void onFocused(View newFocus) {
        notifyControllerFocus(newFocus);
        notifyDelegateFocus(newFocus);
    }

    public void onBlurred(View lastFocus) {
        dismissDelegate();
        hideCursor();
        // Undoes the scale that moveTo may have set from the target's getScale, even when there is
        // no controller.
        lastFocus.setScaleX(1.0f);
        lastFocus.setScaleY(1.0f);
    }

    public void notifyDelegateFocus(View newFocus) {
        if (this.delegate != null) {
            this.delegate.attach(newFocus);
        }
    }

    public void notifyControllerFocus(View newFocus) {
        if (this.controller != null) {
            this.controller.attachTo(newFocus);
        }
    }

    public void hideCursor() {
        if (this.controller != null) {
            this.controller.hide();
        }
    }

    public void showCursor() {
        if (this.controller != null) {
            this.controller.show();
        }
    }

    public void resetCursor() {
        if (this.controller != null) {
            this.controller.reset();
        }
    }

    @Override
    public void onFocusChange(View newFocus, boolean hasFocus) {
        // A null view is ignored, whether focus was gained or lost.
        if (newFocus != null) {
            if (hasFocus) {
                onFocused(newFocus);
            } else {
                onBlurred(newFocus);
            }
        }
    }

    @Override
    public void onShake(View view, float translationZ, ShakeDirection direction) {
        if (this.controller != null) {
            this.controller.shake(view, translationZ, direction);
        }
    }

    public CursorController getController() {
        return this.controller;
    }

    public CursorHandler getDelegate() {
        return this.delegate;
    }

    public void dismissDelegate() {
        if (this.delegate != null) {
            this.delegate.stop();
        }
    }

    public void enableCursor() {
        if (this.controller != null) {
            this.controller.enable();
        }
    }

    public void setDelegateRunning(boolean running) {
        if (this.delegate != null) {
            this.delegate.setActive(running);
        }
    }
}
