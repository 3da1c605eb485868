/*
 * Builds the presenter's WeakReference to its page when first asked. Its page field is a strong
 * reference, so the page stays reachable while this object does.
 */
package com.torrono.ott.blkg.biz.mine.presenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.torrono.ott.blkg.biz.mine.contract.IMinePage;

import java.lang.ref.WeakReference;

final class ViewRefInitializer extends Lambda implements Function0 {

    final IMinePage page;

    public final WeakReference invoke() {
        return new WeakReference(this.page);
    }

    ViewRefInitializer(IMinePage page) {
        super(0);
        this.page = page;
    }
}
