/*
 * Callback for a view that shows an update prompt, with a flag saying whether the update is
 * forced.
 */
package com.torrono.ott.blkg.biz.version;

public interface IVersionView {
    void onShowDialog(String content, boolean forceUpdate);
}
