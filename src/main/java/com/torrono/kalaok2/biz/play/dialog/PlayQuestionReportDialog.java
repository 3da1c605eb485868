/*
 * Declares a report dialog with a background, a QR image and six text options, all bound by id.
 * The six options share one click method. The layout is dl_play_question_report. The page code is
 * null, reporting and waiting for the start process are turned off, and loadData does nothing, so
 * every view shows only what the layout gives it.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrono.kalaok2.R;

import app.play.dialog.BaseDialogFragment;

public class PlayQuestionReportDialog extends BaseDialogFragment {
    @BindView(R.id.vBg)
    public View mVBg;
    @BindView(R.id.iv_qr_code)
    public ImageView tvPlayQrCode;
    @BindView(R.id.tvPlayCaton)
    public TextView tvPlayCaton;
    @BindView(R.id.tvNoLyric)
    public TextView tvNoLyric;
    @BindView(R.id.tvDrawError)
    public TextView tvDrawError;
    @BindView(R.id.tvDisplayException)
    public TextView tvDisplayException;
    @BindView(R.id.tvVoiceSmall)
    public TextView tvVoiceSmall;
    @BindView(R.id.tvPosterException)
    public TextView tvPosterException;

    @Override
    public int getLayoutId() {
        return R.layout.dl_play_question_report;
    }

    /**
     * The binding class sends clicks on each of these six ids to this one method, passing the
     * clicked view cast to TextView.
     */
    @OnClick({R.id.tvPlayCaton, R.id.tvNoLyric, R.id.tvDrawError, R.id.tvDisplayException, R.id.tvVoiceSmall, R.id.tvPosterException})
    public void onClick(TextView view) {
        throw null;
    }

    @Override
    public String getPageCode() {
        return null;
    }

    @Override
    public boolean shouldReport() {
        return false;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public void loadData() {
    }
}
