package com.torrono.ott.blkg.biz.honor;

import a.f.a.a_2;
import a.f.b.l;

import java.lang.ref.WeakReference;

/**
 * Each call to invoke wraps the page captured at construction in a new WeakReference.
 */
final class HonorPresenter$viewRef$2
        extends l<WeakReference<IHonorPage>>
        implements a_2<WeakReference<IHonorPage>> {
    final IHonorPage page;

    public final WeakReference<IHonorPage> invoke() {
        return new WeakReference(page);
    }

    HonorPresenter$viewRef$2(IHonorPage page) {
        super(0);
        this.page = page;
    }
}
