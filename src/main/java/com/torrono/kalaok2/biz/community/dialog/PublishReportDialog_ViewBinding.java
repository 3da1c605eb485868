/*
 * Binds the five views of the publish-report layout, including the score text, into the dialog's
 * public fields, and sets them back to null on unbind.
 */
package com.torrono.kalaok2.biz.community.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class PublishReportDialog_ViewBinding implements Unbinder {

    public PublishReportDialog target;

    public PublishReportDialog_ViewBinding(PublishReportDialog target, View source) {
        this.target = target;

        // Each view is required: a missing ID or a mismatched type fails during binding, and the
        // quoted field name identifies the failing field in the error.
        target.mIvCenterCircle = Utils.findRequiredViewAsType(source, R.id.iv_center_circle, "field 'mIvCenterCircle'", ImageView.class);
        target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mTvSongName'", TextView.class);
        target.mTvSingerName = Utils.findRequiredViewAsType(source, R.id.tv_singer_name, "field 'mTvSingerName'", TextView.class);
        target.mIvPublish = Utils.findRequiredViewAsType(source, R.id.iv_publish, "field 'mIvPublish'", ImageView.class);
        target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    }

    @Override
    public void unbind() {
        PublishReportDialog target = this.target;
        // target is nulled on the first unbind, so calling unbind twice throws instead of clearing
        // the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvCenterCircle = null;
        target.mTvSongName = null;
        target.mTvSingerName = null;
        target.mIvPublish = null;
        target.mTvScore = null;
    }
}
