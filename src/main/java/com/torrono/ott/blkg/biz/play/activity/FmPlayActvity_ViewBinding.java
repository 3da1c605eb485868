/*
 * Wires the views of the FM playback screen into fields of an FmPlayActvity, and clears them again
 * later. The constructor looks up each view by its resource id under a source view, casts it to
 * the field's type and assigns it straight into the activity, so those seventeen fields cannot be
 * private. unbind reverses this by nulling the same fields and dropping the activity reference. A
 * binding can be cleared only once.
 */
package com.torrono.ott.blkg.biz.play.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.views.KscView;

public class FmPlayActvity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind and is null afterwards, which is how a second unbind call is
     * detected.
     */
    private FmPlayActvity target;

    @UiThread
    public FmPlayActvity_ViewBinding(FmPlayActvity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set before this runs. If it is not, the first required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FmPlayActvity_ViewBinding(FmPlayActvity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not of the requested
        // class. The quoted text names the field in that error.
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.layout_fmplay_container, "field 'mainLayout'", ConstraintLayout.class);
        target.kscView = Utils.findRequiredViewAsType(source, R.id.ksc_fmplay_canvas, "field 'kscView'", KscView.class);
        // The field name and the id name differ here. The lookup goes by the id alone, so renaming
        // the id in the layout means changing this line too.
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.hide_point,"field 'mFrameLayout'", FrameLayout.class);
        target.ivBottomBg = Utils.findRequiredViewAsType(source, R.id.iv_fmplay_bottom, "field 'ivBottomBg'", ImageView.class);
        target.btnPre = Utils.findRequiredViewAsType(source, R.id.btn_fmplay_control_pre, "field 'btnPre'", Button.class);
        target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_fmplay_control_play, "field 'btnPlay'", Button.class);
        target.btnPause = Utils.findRequiredViewAsType(source, R.id.btn_fmplay_control_pause, "field 'btnPause'", Button.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_fmplay_control_play_next, "field 'btnNext'", Button.class);
        target.sbProgress = Utils.findRequiredViewAsType(source, R.id.sb_fmplay_progress, "field 'sbProgress'", SeekBar.class);
        target.tvCurTime = Utils.findRequiredViewAsType(source, R.id.tv_fmplay_cur_time, "field 'tvCurTime'", TextView.class);
        target.tvDurTime = Utils.findRequiredViewAsType(source, R.id.tv_fmplay_dur_time, "field 'tvDurTime'", TextView.class);
        target.btnSing = Utils.findRequiredViewAsType(source, R.id.btn_fmplay_sing, "field 'btnSing'", Button.class);
        target.btnMode = Utils.findRequiredViewAsType(source, R.id.btn_fmplay_mode, "field 'btnMode'", Button.class);
        target.btnFeedback = Utils.findRequiredViewAsType(source, R.id.btn_fmplay_feedback, "field 'btnFeedback'", Button.class);
        target.btnList = Utils.findRequiredViewAsType(source, R.id.btn_fmplay_list, "field 'btnList'", Button.class);
        target.tvSongTitle = Utils.findRequiredViewAsType(source, R.id.tv_fmplay_title, "field 'tvSongTitle'", TextView.class);
        // The lookups do not depend on one another, so their order is free. They all must succeed
        // for the binding to be built.
        target.kscEmptyView = Utils.findRequiredViewAsType(source, R.id.csl_fmplay_empty_view, "field 'kscEmptyView'", ConstraintLayout.class);
    }

    /**
     * Runs on the UI thread when the activity tears down its views. A subclass that overrides it
     * has to call through to this method.
     */
    @Override
    @CallSuper
    public void unbind() {
        FmPlayActvity target = this.target;
        // A second call fails at once instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity reference is dropped before the fields are cleared, so this binding no
        // longer keeps the activity reachable.
        this.target = null;

        // From here on the activity's view fields are null. Any callback that still runs
        // afterwards must check them before use.
        target.mainLayout = null;
        target.kscView = null;
        target.mFrameLayout = null;
        target.ivBottomBg = null;
        target.btnPre = null;
        target.btnPlay = null;
        target.btnPause = null;
        target.btnNext = null;
        target.sbProgress = null;
        target.tvCurTime = null;
        target.tvDurTime = null;
        target.btnSing = null;
        target.btnMode = null;
        target.btnFeedback = null;
        target.btnList = null;
        target.tvSongTitle = null;
        target.kscEmptyView = null;
    }
}
