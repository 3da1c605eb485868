/*
 * Connects a PlayEditorFragment to the views of its inflated layout and sends clicks on its
 * buttons, arrow icons and effect cells to that fragment's onViewClicked. The constructor looks up
 * every id under the given root view, writes each view into a field of the fragment, and attaches
 * a Butter Knife debouncing listener to each clickable one. Every listener calls the same
 * onViewClicked(View), so the fragment must tell the clicked views apart by the view it receives,
 * for example by its id. unbind reverses the constructor. It nulls the fragment's view fields,
 * removes each listener through the views this class kept, and can succeed only once per binding.
 */
package com.torrono.kalaok2.biz.play.fragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.widget.PlaySeekBar;

/**
 * Holds the bound fragment and a second reference to every clickable view. unbind needs those
 * references after it has already cleared the fragment's own fields.
 */
public class PlayEditorFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value means the bindings are gone, and
     * unbind then throws instead of clearing twice.
     */
    public PlayEditorFragment target;

    /**
     * One reference per clickable view, kept apart from the typed fields on target. unbind nulls
     * the target's fields first, then detaches listeners through these.
     */
    public View btnUploadView;
    public View btnRecordAgainView;
    public View btnReplayView;
    public View btnNextView;
    public View btnResetParamsView;
    public View ivReduceOffsetView;
    public View ivAddOffsetView;
    public View ivReducePitchView;
    public View ivAddPitchView;
    /**
     * Fifteen effect cells follow, each bound as a FrameLayout and wired to onViewClicked exactly
     * like the buttons above.
     */
    public View clYuanshengView;
    public View clLuyingpengView;
    public View clKtvView;
    public View clLiushengjiView;
    public View clMaibaView;
    public View clJueshiView;
    public View clKonglingView;
    public View clLiuxingView;
    public View clYaogunView;
    public View clDianziView;
    public View clTianshiView;
    public View clGaoguaiView;
    public View clLuoliView;
    public View clDashuView;
    public View clDianliuView;

    /**
     * source must be the root that contains every id used below. A missing id, or a view of the
     * wrong class, makes Butter Knife throw IllegalStateException, and the quoted text names the
     * field involved. Views are bound in order, so a failure partway leaves the earlier fields of
     * target already set.
     */
    public PlayEditorFragment_ViewBinding(final PlayEditorFragment target, View source) {
        this.target = target;

        // Finds the view and casts it in one call. This form is used for views that only need a
        // field and no click handler.
        target.mVideoSurface = Utils.findRequiredViewAsType(source, R.id.videoSurface, "field 'mVideoSurface'", SurfaceView.class);
        target.mPlaySeekBar = Utils.findRequiredViewAsType(source, R.id.playSeekBar, "field 'mPlaySeekBar'", PlaySeekBar.class);

        // A plain find and a separate castView are used because the same untyped View must also
        // receive the listener and be stored for unbind. The description names both the field and
        // the method, so a missing view is reported against both uses.
        View view = Utils.findRequiredView(source, R.id.btn_upload, "field 'mBtnUpload' and method 'onViewClicked'");
        target.mBtnUpload = Utils.castView(view, R.id.btn_upload, "field 'mBtnUpload'", Button.class);
        btnUploadView = view;
        // DebouncingOnClickListener calls doClick only while its shared enabled flag is set. The
        // flag stays off until the main thread's queued re-enable runs, so a quick second tap is
        // dropped, even on a different view bound this way.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is the final constructor parameter, so the handler always reaches the
                // fragment given at bind time. The clicked view is passed through so onViewClicked
                // can branch on it.
                target.onViewClicked(v);
            }
        });
        // Same find, cast, store and listen sequence as the upload button, for the record-again
        // button.
        view = Utils.findRequiredView(source, R.id.btn_record_again, "field 'mBtnRecordAgain' and method 'onViewClicked'");
        target.mBtnRecordAgain = Utils.castView(view, R.id.btn_record_again, "field 'mBtnRecordAgain'", Button.class);
        btnRecordAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same sequence for the replay button.
        view = Utils.findRequiredView(source, R.id.btn_replay, "field 'mBtnReplay' and method 'onViewClicked'");
        target.mBtnReplay = Utils.castView(view, R.id.btn_replay, "field 'mBtnReplay'", Button.class);
        btnReplayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same sequence for the next button.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same sequence for the reset-params button.
        view = Utils.findRequiredView(source, R.id.btn_reset_params, "field 'mBtnResetParams' and method 'onViewClicked'");
        target.mBtnResetParams = Utils.castView(view, R.id.btn_reset_params, "field 'mBtnResetParams'", Button.class);
        btnResetParamsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The offset label and seek bar get fields only. No click listener is attached to them
        // here, so they are absent from unbind's listener removal.
        target.mTvOffset = Utils.findRequiredViewAsType(source, R.id.tv_offset, "field 'mTvOffset'", TextView.class);
        target.mSeekBarOffset = Utils.findRequiredViewAsType(source, R.id.seekBar_offset, "field 'mSeekBarOffset'", SeekBar.class);

        // The two offset icons are clickable ImageViews. They share onViewClicked with the
        // buttons, so their own ids are what set them apart there.
        view = Utils.findRequiredView(source, R.id.iv_reduce_offset, "field 'mIvReduceOffset' and method 'onViewClicked'");
        target.mIvReduceOffset = Utils.castView(view, R.id.iv_reduce_offset, "field 'mIvReduceOffset'", ImageView.class);
        ivReduceOffsetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same sequence for the add-offset icon.
        view = Utils.findRequiredView(source, R.id.iv_add_offset, "field 'mIvAddOffset' and method 'onViewClicked'");
        target.mIvAddOffset = Utils.castView(view, R.id.iv_add_offset, "field 'mIvAddOffset'", ImageView.class);
        ivAddOffsetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The pitch label and seek bar mirror the offset pair: fields only, with no listener
        // attached here.
        target.mTvPitch = Utils.findRequiredViewAsType(source, R.id.tv_pitch, "field 'mTvPitch'", TextView.class);
        target.mSeekBarPitch = Utils.findRequiredViewAsType(source, R.id.seekBar_pitch, "field 'mSeekBarPitch'", SeekBar.class);

        // The pitch icons follow the same pattern as the offset icons.
        view = Utils.findRequiredView(source, R.id.iv_reduce_pitch, "field 'mIvReducePitch' and method 'onViewClicked'");
        target.mIvReducePitch = Utils.castView(view, R.id.iv_reduce_pitch, "field 'mIvReducePitch'", ImageView.class);
        ivReducePitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same sequence for the add-pitch icon.
        view = Utils.findRequiredView(source, R.id.iv_add_pitch, "field 'mIvAddPitch' and method 'onViewClicked'");
        target.mIvAddPitch = Utils.castView(view, R.id.iv_add_pitch, "field 'mIvAddPitch'", ImageView.class);
        ivAddPitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mTvEffect is bound as a TextView without a listener, unlike the effect cells that
        // follow.
        target.mTvEffect = Utils.findRequiredViewAsType(source, R.id.tv_effect, "field 'mTvEffect'", TextView.class);

        // The first of the fifteen effect cells. castView requires the layout element to be a
        // FrameLayout or a subclass of it, otherwise binding fails here.
        view = Utils.findRequiredView(source, R.id.cl_yuansheng, "field 'mClYuansheng' and method 'onViewClicked'");
        target.mClYuansheng = Utils.castView(view, R.id.cl_yuansheng, "field 'mClYuansheng'", FrameLayout.class);
        clYuanshengView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same sequence for the mClLuyingpeng cell.
        view = Utils.findRequiredView(source, R.id.cl_luyingpeng, "field 'mClLuyingpeng' and method 'onViewClicked'");
        target.mClLuyingpeng = Utils.castView(view, R.id.cl_luyingpeng, "field 'mClLuyingpeng'", FrameLayout.class);
        clLuyingpengView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same sequence for the mClKtv cell.
        view = Utils.findRequiredView(source, R.id.cl_ktv, "field 'mClKtv' and method 'onViewClicked'");
        target.mClKtv = Utils.castView(view, R.id.cl_ktv, "field 'mClKtv'", FrameLayout.class);
        clKtvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same sequence for the mClLiushengji cell.
        view = Utils.findRequiredView(source, R.id.cl_liushengji, "field 'mClLiushengji' and method 'onViewClicked'");
        target.mClLiushengji = Utils.castView(view, R.id.cl_liushengji, "field 'mClLiushengji'", FrameLayout.class);
        clLiushengjiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same sequence for the mClMaiba cell.
        view = Utils.findRequiredView(source, R.id.cl_maiba, "field 'mClMaiba' and method 'onViewClicked'");
        target.mClMaiba = Utils.castView(view, R.id.cl_maiba, "field 'mClMaiba'", FrameLayout.class);
        clMaibaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same sequence for the mClJueshi cell.
        view = Utils.findRequiredView(source, R.id.cl_jueshi, "field 'mClJueshi' and method 'onViewClicked'");
        target.mClJueshi = Utils.castView(view, R.id.cl_jueshi, "field 'mClJueshi'", FrameLayout.class);
        clJueshiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same sequence for the mClKongling cell.
        view = Utils.findRequiredView(source, R.id.cl_kongling, "field 'mClKongling' and method 'onViewClicked'");
        target.mClKongling = Utils.castView(view, R.id.cl_kongling, "field 'mClKongling'", FrameLayout.class);
        clKonglingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same sequence for the mClLiuxing cell.
        view = Utils.findRequiredView(source, R.id.cl_liuxing, "field 'mClLiuxing' and method 'onViewClicked'");
        target.mClLiuxing = Utils.castView(view, R.id.cl_liuxing, "field 'mClLiuxing'", FrameLayout.class);
        clLiuxingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same sequence for the mClYaogun cell.
        view = Utils.findRequiredView(source, R.id.cl_yaogun, "field 'mClYaogun' and method 'onViewClicked'");
        target.mClYaogun = Utils.castView(view, R.id.cl_yaogun, "field 'mClYaogun'", FrameLayout.class);
        clYaogunView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same sequence for the mClDianzi cell.
        view = Utils.findRequiredView(source, R.id.cl_dianzi, "field 'mClDianzi' and method 'onViewClicked'");
        target.mClDianzi = Utils.castView(view, R.id.cl_dianzi, "field 'mClDianzi'", FrameLayout.class);
        clDianziView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same sequence for the mClTianshi cell.
        view = Utils.findRequiredView(source, R.id.cl_tianshi, "field 'mClTianshi' and method 'onViewClicked'");
        target.mClTianshi = Utils.castView(view, R.id.cl_tianshi, "field 'mClTianshi'", FrameLayout.class);
        clTianshiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same sequence for the mClGaoguai cell.
        view = Utils.findRequiredView(source, R.id.cl_gaoguai, "field 'mClGaoguai' and method 'onViewClicked'");
        target.mClGaoguai = Utils.castView(view, R.id.cl_gaoguai, "field 'mClGaoguai'", FrameLayout.class);
        clGaoguaiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same sequence for the mClLuoli cell.
        view = Utils.findRequiredView(source, R.id.cl_luoli, "field 'mClLuoli' and method 'onViewClicked'");
        target.mClLuoli = Utils.castView(view, R.id.cl_luoli, "field 'mClLuoli'", FrameLayout.class);
        clLuoliView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same sequence for the mClDashu cell.
        view = Utils.findRequiredView(source, R.id.cl_dashu, "field 'mClDashu' and method 'onViewClicked'");
        target.mClDashu = Utils.castView(view, R.id.cl_dashu, "field 'mClDashu'", FrameLayout.class);
        clDashuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same sequence for the mClDianliu cell, the last clickable view bound.
        view = Utils.findRequiredView(source, R.id.cl_dianliu, "field 'mClDianliu' and method 'onViewClicked'");
        target.mClDianliu = Utils.castView(view, R.id.cl_dianliu, "field 'mClDianliu'", FrameLayout.class);
        clDianliuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound as a plain View, with no cast and no listener. It is the only required view here
        // whose class is not checked.
        target.mVCover = Utils.findRequiredView(source, R.id.v_cover, "field 'mVCover'");
    }

    /**
     * Copies target to a local before clearing the field, so the fragment can still be reached
     * below while this.target already marks the bindings as cleared.
     */
    @Override
    public void unbind() {
        PlayEditorFragment target = this.target;
        // Guards against a second unbind, which would otherwise null an already cleared fragment
        // and then fail on the already nulled view references below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the fragment's references to the old view hierarchy, so
        // those views can be freed while the fragment object lives on. Code in the fragment that
        // touches these fields after unbind will see null.
        target.mVideoSurface = null;
        target.mPlaySeekBar = null;
        target.mBtnUpload = null;
        target.mBtnRecordAgain = null;
        target.mBtnReplay = null;
        target.mBtnNext = null;
        target.mBtnResetParams = null;
        target.mTvOffset = null;
        target.mSeekBarOffset = null;
        target.mIvReduceOffset = null;
        target.mIvAddOffset = null;
        target.mTvPitch = null;
        target.mSeekBarPitch = null;
        target.mIvReducePitch = null;
        target.mIvAddPitch = null;
        target.mTvEffect = null;
        target.mClYuansheng = null;
        target.mClLuyingpeng = null;
        target.mClKtv = null;
        target.mClLiushengji = null;
        target.mClMaiba = null;
        target.mClJueshi = null;
        target.mClKongling = null;
        target.mClLiuxing = null;
        target.mClYaogun = null;
        target.mClDianzi = null;
        target.mClTianshi = null;
        target.mClGaoguai = null;
        target.mClLuoli = null;
        target.mClDashu = null;
        target.mClDianliu = null;
        target.mVCover = null;

        // Removing each listener stops a late click from calling onViewClicked on a fragment whose
        // view fields are now null. The stored reference is then dropped so this object no longer
        // holds the view.
        btnUploadView.setOnClickListener(null);
        btnUploadView = null;
        btnRecordAgainView.setOnClickListener(null);
        btnRecordAgainView = null;
        btnReplayView.setOnClickListener(null);
        btnReplayView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        btnResetParamsView.setOnClickListener(null);
        btnResetParamsView = null;
        ivReduceOffsetView.setOnClickListener(null);
        ivReduceOffsetView = null;
        ivAddOffsetView.setOnClickListener(null);
        ivAddOffsetView = null;
        ivReducePitchView.setOnClickListener(null);
        ivReducePitchView = null;
        ivAddPitchView.setOnClickListener(null);
        ivAddPitchView = null;
        // The effect cells are detached in the same order they were bound. A view added to the
        // constructor needs a matching remove-and-null pair here.
        clYuanshengView.setOnClickListener(null);
        clYuanshengView = null;
        clLuyingpengView.setOnClickListener(null);
        clLuyingpengView = null;
        clKtvView.setOnClickListener(null);
        clKtvView = null;
        clLiushengjiView.setOnClickListener(null);
        clLiushengjiView = null;
        clMaibaView.setOnClickListener(null);
        clMaibaView = null;
        clJueshiView.setOnClickListener(null);
        clJueshiView = null;
        clKonglingView.setOnClickListener(null);
        clKonglingView = null;
        clLiuxingView.setOnClickListener(null);
        clLiuxingView = null;
        clYaogunView.setOnClickListener(null);
        clYaogunView = null;
        clDianziView.setOnClickListener(null);
        clDianziView = null;
        clTianshiView.setOnClickListener(null);
        clTianshiView = null;
        clGaoguaiView.setOnClickListener(null);
        clGaoguaiView = null;
        clLuoliView.setOnClickListener(null);
        clLuoliView = null;
        clDashuView.setOnClickListener(null);
        clDashuView = null;
        // Last pair. Once it runs, this object holds no view or fragment references, and any
        // further unbind call throws at the guard above.
        clDianliuView.setOnClickListener(null);
        clDianliuView = null;
    }
}
