/*
 * Connects the main playback screen's views to fields of a PlayActivity and disconnects them on
 * unbind. Construction resolves twenty-six resource ids under a source view, checks each result
 * against the expected widget class, and writes it into the activity's package-visible fields.
 * unbind drops the activity reference first and then nulls every one of those fields. The activity
 * must have its layout set before binding, and unbind may be called only once per binding
 * instance.
 */
package com.torrono.ott.blkg.biz.play.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.views.KscView;
import com.torrono.ott.blkg.views.StrokeTextView;
import com.torrono.ott.blkg.views.grade.GradeView;

public class PlayActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; its null state marks a binding that has already
     * been cleared.
     */
    private PlayActivity target;

    @UiThread
    public PlayActivity_ViewBinding(PlayActivity target) {
        // The window's decor view is the search root, so every id below must exist somewhere in
        // the activity's current view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlayActivity_ViewBinding(PlayActivity target, View source) {
        // The activity is stored before any lookup. If a required view is missing and the lookup
        // throws, no binding object is returned to the caller.
        this.target = target;

        // Every lookup throws when the id is not found under source or the view cannot be cast to
        // the given class. The quoted string names the field in that message.
        target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_play_container, "field 'layoutContainer'", FrameLayout.class);
        target.layoutPreAdContainer = Utils.findRequiredViewAsType(source, R.id.layout_pre_ad_container, "field 'layoutPreAdContainer'", FrameLayout.class);
        target.layoutPauseAdContainer = Utils.findRequiredViewAsType(source, R.id.layout_pause_ad_container, "field 'layoutPauseAdContainer'", FrameLayout.class);
        target.ivKscBg = Utils.findRequiredViewAsType(source, R.id.iv_play_bg, "field 'ivKscBg'", ImageView.class);
        target.layoutMenu = Utils.findRequiredViewAsType(source, R.id.layout_play_menu, "field 'layoutMenu'", LinearLayout.class);
        target.sbProgress = Utils.findRequiredViewAsType(source, R.id.sb_play_progress, "field 'sbProgress'", SeekBar.class);
        target.btnSetting = Utils.findRequiredViewAsType(source, R.id.btn_play_setting, "field 'btnSetting'", Button.class);
        target.btnSing = Utils.findRequiredViewAsType(source, R.id.btn_play_sing, "field 'btnSing'", Button.class);
        target.btnList = Utils.findRequiredViewAsType(source, R.id.btn_play_list, "field 'btnList'", Button.class);
        target.btnReplay = Utils.findRequiredViewAsType(source, R.id.btn_play_replay, "field 'btnReplay'", Button.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_play_next, "field 'btnNext'", Button.class);
        target.btnInteract = Utils.findRequiredViewAsType(source, R.id.btn_play_interact, "field 'btnInteract'", Button.class);
        target.btnFeedback = Utils.findRequiredViewAsType(source, R.id.btn_play_feedback, "field 'btnFeedback'", Button.class);
        target.btnControl = Utils.findRequiredViewAsType(source, R.id.btn_play_control, "field 'btnControl'", Button.class);
        target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_play_gif, "field 'ivGif'", ImageView.class);
        target.ivPause = Utils.findRequiredViewAsType(source, R.id.iv_play_pause, "field 'ivPause'", ImageView.class);
        target.tvMp3Title = Utils.findRequiredViewAsType(source, R.id.tv_play_mp3_title, "field 'tvMp3Title'", TextView.class);
        target.kscEmptyView = Utils.findRequiredViewAsType(source, R.id.csl_play_empty_view, "field 'kscEmptyView'", ConstraintLayout.class);
        target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_play_top, "field 'layoutTop'", RelativeLayout.class);
        target.tvMvCurTitle = Utils.findRequiredViewAsType(source, R.id.tv_play_mv_cur_title, "field 'tvMvCurTitle'", TextView.class);
        target.tvMvNextTitle = Utils.findRequiredViewAsType(source, R.id.tv_play_mv_next_title, "field 'tvMvNextTitle'", TextView.class);
        // The requested class is an app view type, so the layout element for this id must be that
        // type or a subclass of it. A plain View would fail the cast check.
        target.kscView = Utils.findRequiredViewAsType(source, R.id.ksc_play_canvas, "field 'kscView'", KscView.class);
        target.barrageContainer = Utils.findRequiredViewAsType(source, R.id.layout_play_barrage, "field 'barrageContainer'", FrameLayout.class);
        // Same check for a custom text view: the layout must declare this id with StrokeTextView
        // or a subclass of it.
        target.mTvCombo = Utils.findRequiredViewAsType(source, R.id.tv_combo, "field 'mTvCombo'", StrokeTextView.class);
        target.waitingProgress = Utils.findRequiredViewAsType(source, R.id.pb_play_waiting, "field 'waitingProgress'", ProgressBar.class);
        // The last required lookup. The constructor either fills all twenty-six fields or throws.
        target.gradeView = Utils.findRequiredViewAsType(source, R.id.gv_play_grade, "field 'gradeView'", GradeView.class);
    }

    /**
     * Runs on the UI thread when the activity releases its views. Overrides must call this method
     * so the fields still get cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        PlayActivity target = this.target;
        // Fails fast on a repeated call rather than nulling fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields means the binding stops holding the activity
        // even if it lives on elsewhere.
        this.target = null;

        // Each field bound in the constructor is nulled here. Any field added there needs a
        // matching line in this list, or it keeps a view alive after unbind.
        target.layoutContainer = null;
        target.layoutPreAdContainer = null;
        target.layoutPauseAdContainer = null;
        target.ivKscBg = null;
        target.layoutMenu = null;
        target.sbProgress = null;
        target.btnSetting = null;
        target.btnSing = null;
        target.btnList = null;
        target.btnReplay = null;
        target.btnNext = null;
        target.btnInteract = null;
        target.btnFeedback = null;
        target.btnControl = null;
        target.ivGif = null;
        target.ivPause = null;
        target.tvMp3Title = null;
        target.kscEmptyView = null;
        target.layoutTop = null;
        target.tvMvCurTitle = null;
        target.tvMvNextTitle = null;
        target.kscView = null;
        target.barrageContainer = null;
        target.mTvCombo = null;
        target.waitingProgress = null;
        // After this, code in the activity that runs late, such as posted work or listeners, sees
        // null views and must guard against them.
        target.gradeView = null;
    }
}
