/*
 * Fills the grading-screen view fields of a PlayGradeFragment from a root view, layered on the
 * bindings its parent binding class makes. The constructor binds the parent's views first, then
 * looks up each of this screen's views by id. unbind clears these fields and then the parent's, in
 * reverse order.
 */
package com.torrono.kalaok2.biz.play.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.widget.ComboView;
import com.torrono.kalaok2.biz.play.widget.GradeBarView;
import com.torrono.tv.lib.ksc.widget.RhythmContainerView;

public class PlayGradeFragment_ViewBinding extends BasePlayFragment_ViewBinding {
    public PlayGradeFragment target;

    public PlayGradeFragment_ViewBinding(PlayGradeFragment target, View source) {
        // The parent binding runs first, so inherited view fields are set before this class adds
        // its own.
        super(target, source);

        this.target = target;

        // Each lookup fails with an exception if the id is absent or the view has another type.
        // The quoted text names the field in that error.
        target.mRhythmContainerView = Utils.findRequiredViewAsType(source, R.id.rhythm_container_view, "field 'mRhythmContainerView'", RhythmContainerView.class);
        target.mGradeBarView = Utils.findRequiredViewAsType(source, R.id.grade_bar_view, "field 'mGradeBarView'", GradeBarView.class);
        target.mTvSingleWordScore = Utils.findRequiredViewAsType(source, R.id.tv_single_word_score, "field 'mTvSingleWordScore'", TextView.class);
        target.mTvTotalWordScore = Utils.findRequiredViewAsType(source, R.id.tv_total_word_score, "field 'mTvTotalWordScore'", TextView.class);
        target.mIvRhythm = Utils.findRequiredViewAsType(source, R.id.iv_rhythm, "field 'mIvRhythm'", ImageView.class);
        target.mComboView = Utils.findRequiredViewAsType(source, R.id.combo_view, "field 'mComboView'", ComboView.class);
        target.mIvInteract = Utils.findRequiredViewAsType(source, R.id.iv_interact, "field 'mIvInteract'", ImageView.class);
    }

    @Override
    public void unbind() {
        PlayGradeFragment target = this.target;
        // Since target is nulled next, a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRhythmContainerView = null;
        target.mGradeBarView = null;
        target.mTvSingleWordScore = null;
        target.mTvTotalWordScore = null;
        target.mIvRhythm = null;
        target.mComboView = null;
        target.mIvInteract = null;

        // The parent's fields are cleared last, after this class's own.
        super.unbind();
    }
}
