/*
 * Holds the play fragment for use as a search dialog dismiss callback; it adds nothing beyond that
 * stored reference.
 */
package app.play.fragment;

import com.torrono.kalaok2.biz.play.dialog.PlaySearchDialog;
import com.torrono.kalaok2.biz.play.fragment.BasePlayFragment;

public final class PlaySearchListener implements PlaySearchDialog.DismissCallback {
    private final BasePlayFragment fragment;

    public PlaySearchListener(BasePlayFragment fragment) {
        this.fragment = fragment;
    }
}
