package com.torrono.ott.blkg.biz.mine.presenter;

import a.f.a.a_2;
import a.f.b.l;

import com.torrono.ott.blkg.biz.mine.contract.IMinePage;

import java.lang.ref.WeakReference;

/**
 * Builds the WeakReference through which MinePresenter reaches its page. Each invoke wraps the
 * page given to the constructor.
 */
final class ViewRefInitializer extends l implements a_2 {

    final IMinePage page;

    public final WeakReference invoke() {
        return new WeakReference(this.page);
    }

    ViewRefInitializer(IMinePage page) {
        super(0);
        this.page = page;
    }
}
