/*
 * Implements TvKeyListener so that each of the four directional handlers ignores the recycler
 * view, the focused view and the position flag and returns false; subclasses can override only the
 * directions they need.
 */
package app.ui.keys;

import android.view.View;

import com.torrono.tv.lib.recyclerview.TvRecyclerView;

public class EmptyKeyListener implements TvKeyListener {
    private final String tag=getClass().getSimpleName();

    @Override
    public boolean handleUp(TvRecyclerView parent, View focused, boolean positionChanged) {
        return false;
    }

    @Override
    public boolean handleDown(TvRecyclerView parent, View focused, boolean positionChanged) {
        return false;
    }

    @Override
    public boolean handleLeft(TvRecyclerView parent, View focused, boolean positionChanged) {
        return false;
    }

    @Override
    public boolean handleRight(TvRecyclerView parent, View focused, boolean positionChanged) {
        return false;
    }
}
