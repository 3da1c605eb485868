package com.torrono.ott.blkg.base;

import kotlin.jvm.internal.Lambda;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

final class BasePresenter$taskList$2 extends Lambda<ArrayList<DisposableObserver<?>>> implements kotlin.jvm.functions.Function0<ArrayList<DisposableObserver<?>>> {
    /**
     * Shared instance with no fields.
     */
    public static final BasePresenter$taskList$2 INSTANCE = new BasePresenter$taskList$2();

    @Override
    public final ArrayList<DisposableObserver<?>> invoke() {
        // Each call returns a new, empty list.
        return new ArrayList<DisposableObserver<?>>();
    }

    BasePresenter$taskList$2() {
        super(0);
    }
}
