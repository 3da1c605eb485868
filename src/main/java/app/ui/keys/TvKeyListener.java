/*
 * Declares one callback per arrow direction, each given the TvRecyclerView, the focused view and
 * whether the position changed, and returning a boolean to its caller.
 */
package app.ui.keys;

import android.view.View;

import com.torrono.tv.lib.recyclerview.TvRecyclerView;

public interface TvKeyListener {
    boolean handleUp(TvRecyclerView parent, View focused,boolean positionChanged);
    boolean handleDown(TvRecyclerView parent, View focused,boolean positionChanged);
    boolean handleLeft(TvRecyclerView parent, View focused,boolean positionChanged);
    boolean handleRight(TvRecyclerView parent, View focused,boolean positionChanged);
}
