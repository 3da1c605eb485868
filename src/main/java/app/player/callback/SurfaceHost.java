package app.player.callback;

import android.view.SurfaceView;
import android.widget.ImageView;

/**
 * A page that lends its full-screen surface and background views to the cards playing video on it.
 */
public interface SurfaceHost {

    SurfaceView getSurfaceView();

    /** The page background image. */
    ImageView getCoverView();

    /** The shade laid over the background. */
    ImageView getBackgroundView();
}
