package app.ui.drawable;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image target that shows the loaded drawable as the view's background and
 * starts it when it is animatable.
 */
public class DrawableImageViewTarget<T extends View> extends ViewTarget<T, Drawable>
        implements Transition.ViewAdapter {

    public Animatable animatable;

    public DrawableImageViewTarget(T t) {
        super(t);
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
        super.onLoadCleared(drawable);
        // Clearing first stops tracking any previous animatable. The background is then set to
        // the given drawable, or removed when there is none, so no old image stays on the view.
        updateResource(null);
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        updateResource(null);
        setDrawable(placeholder);
    }

    public final void startAnimatable(Drawable drawable) {
        if (drawable instanceof Animatable) {
            animatable = (Animatable) drawable;
            animatable.start();
        } else {
            animatable = null;
        }
    }

    /**
     * A null drawable never clears the background; the view keeps whatever it last showed.
     */
    public void setDrawable(Drawable drawable) {
        if (drawable != null) {
            T view = this.view;
            if (view != null) {
                view.setBackground(drawable);
            }
        }
    }

    /**
     * The drawable a transition starts from: the view's current background.
     */
    public Drawable getCurrentDrawable() {
        return view != null ? view.getBackground() : null;
    }

    public final void updateResource(Drawable resource) {
        setDrawable(resource);
        startAnimatable(resource);
    }

    @Override
    public void onStart() {
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        updateResource(null);
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    @Override
    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        // Without a transition, or when the transition declines to run, the drawable is set
        // directly. Otherwise the transition shows it, and only its animation is started here.
        if (transition == null || !transition.transition(drawable, this)) {
            updateResource(drawable);
        } else {
            startAnimatable(drawable);
        }
    }
}
