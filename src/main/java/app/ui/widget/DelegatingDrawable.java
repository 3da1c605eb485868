/*
 * Wraps another Drawable and forwards drawing, alpha, color filter, state, level, visibility and
 * size queries to it. It also registers itself as the wrapped drawable's callback, so invalidation
 * and scheduling requests from the delegate are re-issued as this drawable's own and reach
 * whatever view hosts the wrapper. Every forwarding method dereferences the delegate, so it must
 * be set before the wrapper is used.
 */
package app.ui.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

public class DelegatingDrawable extends Drawable implements Drawable.Callback {

    public Drawable delegate;

    public DelegatingDrawable(Drawable drawable) {
        setDelegate(drawable);
    }

    public Drawable getDelegate() {
        return delegate;
    }

    /**
     * Detaches the old delegate first so it can no longer invalidate or schedule through this
     * wrapper after being replaced.
     */
    public void setDelegate(Drawable delegate) {

        if (this.delegate != null) {
            this.delegate.setCallback(null);
        }
        this.delegate = delegate;
        if (delegate != null) {
            delegate.setCallback(this);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        delegate.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        delegate.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        delegate.setColorFilter(colorFilter);
    }

    /**
     * Reports translucent whatever the delegate's opacity is, so hosts never treat the wrapper as
     * opaque.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }


    @Override
    public void setChangingConfigurations(int configs) {
        delegate.setChangingConfigurations(configs);
    }

    @Override
    public int getChangingConfigurations() {
        return delegate.getChangingConfigurations();
    }

    @Override
    public void setDither(boolean dither) {
        delegate.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        delegate.setFilterBitmap(filter);
    }

    @Override
    public int getIntrinsicHeight() {
        return delegate.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return delegate.getIntrinsicWidth();
    }

    @Override
    public int getMinimumHeight() {
        return delegate.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        return delegate.getMinimumWidth();
    }

    @Override
    public int[] getState() {
        return delegate.getState();
    }

    @Override
    public Region getTransparentRegion() {
        return delegate.getTransparentRegion();
    }

    @Override
    public boolean isStateful() {
        return delegate.isStateful();
    }

    /**
     * Drawable.setLevel calls this when the wrapper's level changes; forwarding through setLevel
     * also runs the delegate's own level handling.
     */
    @Override
    public boolean onLevelChange(int level) {
        return delegate.setLevel(level);
    }

    @Override
    public boolean setState(int[] stateSet) {
        return delegate.setState(stateSet);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // super runs first to update this wrapper's own visibility; the delegate call sits left of
        // || so it always runs, and the result is true if either one changed.
        boolean result = super.setVisible(visible, restart);
        result = delegate.setVisible(visible, restart) || result;
        return result;
    }

    @Override
    public Drawable getCurrent() {
        return delegate.getCurrent();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
