package com.torrono.ott.blkg.base;

import a.f.b.l;

import io.a.f.a_2;

import java.util.ArrayList;

final class BasePresenter$taskList$2 extends l<ArrayList<a_2<?>>> implements a.f.a.a_2<ArrayList<a_2<?>>> {
    /**
     * Shared instance with no fields.
     */
    public static final BasePresenter$taskList$2 INSTANCE = new BasePresenter$taskList$2();

    @Override
    public final ArrayList<a_2<?>> invoke() {
        // Each call returns a new, empty list.
        return new ArrayList<a_2<?>>();
    }

    BasePresenter$taskList$2() {
        super(0);
    }
}
