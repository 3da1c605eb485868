package app.ui.drawable;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

import d.b.a.q.k.j;
import d.b.a.q.l.b_2;

/**
 * Image target that shows the loaded drawable as the view's background and
 * starts it when it is animatable.
 */
public class DrawableImageViewTarget<T extends View> extends j<T, Drawable>
        implements b_2.a_2 {

    public Animatable animatable;

    public DrawableImageViewTarget(T t) {
        super(t);
    }

    @Override
    public void b(Drawable drawable) {
        super.b(drawable);
        // Clearing first stops tracking any previous animatable. Passing null does not touch the
        // view, so the old background stays until the next drawable replaces it.
        updateResource(null);
        setResourceOnView(drawable);
    }

    @Override
    public void c_5(Drawable errorDrawable) {
        super.c_5(errorDrawable);
        updateResource(null);
        setResourceOnView(errorDrawable);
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
    public void setResourceOnView(Drawable drawable) {
        if (drawable != null) {
            T view = this.d_4;
            if (view != null) {
                view.setBackground(drawable);
            }
        }
    }

    public final void updateResource(Drawable resource) {
        setResourceOnView(resource);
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
    public void a(Drawable drawable) {
        updateResource(null);
        setResourceOnView(drawable);
    }

    @Override
    public void a(Drawable drawable, b_2<? super Drawable> transition) {
        // Without a transition, or when the transition declines to run, the drawable is set
        // directly. Otherwise the transition shows it, and only its animation is started here.
        if (transition == null || !transition.a(drawable, this)) {
            updateResource(drawable);
        } else {
            startAnimatable(drawable);
        }
    }
}
