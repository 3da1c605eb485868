/*
 * Lazy initializer for HonorPresenter's page reference. Each invoke wraps the captured page in a
 * new WeakReference, and the Lazy runs it only once per presenter.
 */
package com.torrono.ott.blkg.biz.honor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.WeakReference;

final class HonorPageRefInitializer
        extends Lambda<WeakReference<IHonorPage>>
        implements Function0<WeakReference<IHonorPage>> {
    final IHonorPage page;

    public final WeakReference<IHonorPage> invoke() {
        return new WeakReference(page);
    }

    HonorPageRefInitializer(IHonorPage page) {
        super(0);
        this.page = page;
    }
}
