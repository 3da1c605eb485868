/*
 * Wires the report dialog's views and sends its clicks to the dialog. The background and the QR
 * image are only looked up. Each of the six options goes through the same steps: it is found, cast
 * to TextView into the target's field, kept in a field of this class, and given a
 * DebouncingOnClickListener that forwards to target.onClick. The kept views let unbind remove the
 * listeners after the target's fields are already null. A missing id or a wrong type makes the
 * constructor throw, and unbind works only once.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class PlayQuestionReportDialog_ViewBinding implements Unbinder {
    public PlayQuestionReportDialog target;
    /**
     * One field per clickable option. Each holds the exact view that received a listener,
     * independent of the target's fields, which unbind clears first.
     */
    public View playCatonView;
    public View noLyricView;
    public View drawErrorView;
    public View displayExceptionView;
    public View voiceSmallView;
    public View posterExceptionView;

    @UiThread
    public PlayQuestionReportDialog_ViewBinding(PlayQuestionReportDialog target, View source) {
        this.target = target;

        target.mVBg = Utils.findRequiredView(source, R.id.vBg, "field 'mVBg'");
        target.tvPlayQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'tvPlayQrCode'", ImageView.class);
        // The message names both the field and the method, so an error for a missing id points to
        // both uses of it.
        View view = Utils.findRequiredView(source, R.id.tvPlayCaton, "field 'tvPlayCaton' and method 'onClick'");
        target.tvPlayCaton = Utils.castView(view, R.id.tvPlayCaton, "field 'tvPlayCaton'", TextView.class);
        // The local view variable is reused for every option below, so the view is stored here
        // before the variable is reassigned.
        playCatonView = view;
        // DebouncingOnClickListener ignores a click that comes too soon after another, which
        // guards against double taps reaching onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam checks that the clicked view is a TextView and casts it to onClick's
                // parameter type. A mismatch throws.
                target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, TextView.class));
            }
        });
        // Each remaining option repeats the same steps: find, cast into the target's field, keep
        // the view, attach the forwarding listener.
        view = Utils.findRequiredView(source, R.id.tvNoLyric, "field 'tvNoLyric' and method 'onClick'");
        target.tvNoLyric = Utils.castView(view, R.id.tvNoLyric, "field 'tvNoLyric'", TextView.class);
        noLyricView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tvDrawError, "field 'tvDrawError' and method 'onClick'");
        target.tvDrawError = Utils.castView(view, R.id.tvDrawError, "field 'tvDrawError'", TextView.class);
        drawErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tvDisplayException, "field 'tvDisplayException' and method 'onClick'");
        target.tvDisplayException = Utils.castView(view, R.id.tvDisplayException, "field 'tvDisplayException'", TextView.class);
        displayExceptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tvVoiceSmall, "field 'tvVoiceSmall' and method 'onClick'");
        target.tvVoiceSmall = Utils.castView(view, R.id.tvVoiceSmall, "field 'tvVoiceSmall'", TextView.class);
        voiceSmallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPosterException, "field 'tvPosterException' and method 'onClick'");
        target.tvPosterException = Utils.castView(view, R.id.tvPosterException, "field 'tvPosterException'", TextView.class);
        posterExceptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, TextView.class));
            }
        });
    }

    @Override
    public void unbind() {
        PlayQuestionReportDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a second unbind fails the check above.
        this.target = null;

        target.mVBg = null;
        target.tvPlayQrCode = null;
        target.tvPlayCaton = null;
        target.tvNoLyric = null;
        target.tvDrawError = null;
        target.tvDisplayException = null;
        target.tvVoiceSmall = null;
        target.tvPosterException = null;

        // Listeners are removed through the kept views because the target's fields were already
        // set to null above. Detaching them also drops each view's route back to target.
        playCatonView.setOnClickListener(null);
        playCatonView = null;
        noLyricView.setOnClickListener(null);
        noLyricView = null;
        drawErrorView.setOnClickListener(null);
        drawErrorView = null;
        displayExceptionView.setOnClickListener(null);
        displayExceptionView = null;
        voiceSmallView.setOnClickListener(null);
        voiceSmallView = null;
        posterExceptionView.setOnClickListener(null);
        posterExceptionView = null;
    }
}
