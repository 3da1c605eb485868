/*
 * Binds the four views of the publish-record layout into the dialog's public fields by ID and
 * type, and sets those fields back to null on unbind.
 */
package com.torrono.kalaok2.biz.community.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class PublishRecordDialog_ViewBinding implements Unbinder {

    public PublishRecordDialog target;

    public PublishRecordDialog_ViewBinding(PublishRecordDialog target, View source) {
        this.target = target;

        // Each lookup is required: a missing ID or a wrong view type fails here, and the quoted
        // field name identifies which one in the error.
        target.mIvCenterCircle = Utils.findRequiredViewAsType(source, R.id.iv_center_circle, "field 'mIvCenterCircle'", ImageView.class);
        target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mTvSongName'", TextView.class);
        target.mTvSingerName = Utils.findRequiredViewAsType(source, R.id.tv_singer_name, "field 'mTvSingerName'", TextView.class);
        target.mIvPublish = Utils.findRequiredViewAsType(source, R.id.iv_publish, "field 'mIvPublish'", ImageView.class);
    }

    @Override
    public void unbind() {
        PublishRecordDialog target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvCenterCircle = null;
        target.mTvSongName = null;
        target.mTvSingerName = null;
        target.mIvPublish = null;
    }
}
