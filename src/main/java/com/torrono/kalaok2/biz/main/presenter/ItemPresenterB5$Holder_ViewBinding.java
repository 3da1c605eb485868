/*
 * Looks up the seventeen views of the five-slot rank card by id and stores each in the matching
 * field of ItemPresenterB5.Holder. unbind later clears those fields and this binding's own target
 * reference. Utils.findRequiredViewAsType fails at construction when a view is absent from the
 * inflated layout or has another type, so the layout and the Holder fields must stay in step. The
 * field names passed as strings only label such failures. A binding can be cleared once; after
 * that target is null and unbind throws.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.RoundImageView;
import com.torrono.tv.lib.component.cursor.widget.CursorConstraintLayout;
import com.torrono.tv.lib.recyclerview.TvRecyclerView;

public class ItemPresenterB5$Holder_ViewBinding implements Unbinder {
    public ItemPresenterB5.Holder target;

    /**
     * Binds in slot order: title, the five slot layouts, each slot's focused and unfocused image,
     * then the shared song list.
     */
    public ItemPresenterB5$Holder_ViewBinding(ItemPresenterB5.Holder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.clOne = Utils.findRequiredViewAsType(source, R.id.clOne, "field 'clOne'", CursorConstraintLayout.class);
        target.clTwo = Utils.findRequiredViewAsType(source, R.id.clTwo, "field 'clTwo'", CursorConstraintLayout.class);
        target.clThree = Utils.findRequiredViewAsType(source, R.id.clThree, "field 'clThree'", CursorConstraintLayout.class);
        target.clFour = Utils.findRequiredViewAsType(source, R.id.clFour, "field 'clFour'", CursorConstraintLayout.class);
        target.clFive = Utils.findRequiredViewAsType(source, R.id.clFive, "field 'clFive'", CursorConstraintLayout.class);
        target.rImgOneFocused = Utils.findRequiredViewAsType(source, R.id.rImgOneFocused, "field 'rImgOneFocused'", RoundImageView.class);
        target.rImgOne = Utils.findRequiredViewAsType(source, R.id.rImgOne, "field 'rImgOne'", RoundImageView.class);
        target.rImgTwoFocused = Utils.findRequiredViewAsType(source, R.id.rImgTwoFocused, "field 'rImgTwoFocused'", RoundImageView.class);
        target.rImgTwo = Utils.findRequiredViewAsType(source, R.id.rImgTwo, "field 'rImgTwo'", RoundImageView.class);
        target.rImgThreeFocused = Utils.findRequiredViewAsType(source, R.id.rImgThreeFocused, "field 'rImgThreeFocused'", RoundImageView.class);
        target.rImgThree = Utils.findRequiredViewAsType(source, R.id.rImgThree, "field 'rImgThree'", RoundImageView.class);
        target.rImgFourFocused = Utils.findRequiredViewAsType(source, R.id.rImgFourFocused, "field 'rImgFourFocused'", RoundImageView.class);
        target.rImgFour = Utils.findRequiredViewAsType(source, R.id.rImgFour, "field 'rImgFour'", RoundImageView.class);
        target.rImgFiveFocused = Utils.findRequiredViewAsType(source, R.id.rImgFiveFocused, "field 'rImgFiveFocused'", RoundImageView.class);
        target.rImgFive = Utils.findRequiredViewAsType(source, R.id.rImgFive, "field 'rImgFive'", RoundImageView.class);
        target.RvRank = Utils.findRequiredViewAsType(source, R.id.RvRank, "field 'RvRank'", TvRecyclerView.class);
    }

    @Override
    public void unbind() {
        // Reads target into a local before nulling the field, so the null check also rejects any
        // repeat call.
        ItemPresenterB5.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.clOne = null;
        target.clTwo = null;
        target.clThree = null;
        target.clFour = null;
        target.clFive = null;
        target.rImgOneFocused = null;
        target.rImgOne = null;
        target.rImgTwoFocused = null;
        target.rImgTwo = null;
        target.rImgThreeFocused = null;
        target.rImgThree = null;
        target.rImgFourFocused = null;
        target.rImgFour = null;
        target.rImgFiveFocused = null;
        target.rImgFive = null;
        target.RvRank = null;
    }
}
