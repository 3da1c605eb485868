/*
 * Binds the four views of WebViewActivity from an inflated layout and clears them again. The
 * constructor looks up each required id in source and casts it to the field's type, failing if a
 * view is missing or of the wrong type; unbind nulls the same fields and works once, since target
 * is cleared and a second call throws IllegalStateException.
 */
package com.torrono.androidframework.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    public WebViewActivity target;

    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the id is missing.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.rich_browser, "field 'mWebView'", WebView.class);
        target.mVideoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'mVideoContainer'", FrameLayout.class);
        target.mTvCoverText = Utils.findRequiredViewAsType(source, R.id.tv_cover_text, "field 'mTvCoverText'", TextView.class);
        target.mIvAiHuman = Utils.findRequiredViewAsType(source, R.id.iv_ai_human, "field 'mIvAiHuman'", ImageView.class);
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mVideoContainer = null;
        target.mTvCoverText = null;
        target.mIvAiHuman = null;
    }
}
