/*
 * Supplies the presenter task list. invoke returns a new empty ArrayList on each call, and the
 * shared INSTANCE is given to each presenter's lazy delegate, which calls it once.
 */
package com.torrono.ott.blkg.base;

import kotlin.jvm.internal.Lambda;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

final class TaskListInitializer extends Lambda<ArrayList<DisposableObserver<?>>> implements kotlin.jvm.functions.Function0<ArrayList<DisposableObserver<?>>> {
    public static final TaskListInitializer INSTANCE = new TaskListInitializer();

    @Override
    public final ArrayList<DisposableObserver<?>> invoke() {
        return new ArrayList<DisposableObserver<?>>();
    }

    TaskListInitializer() {
        // Arity 0, matching the no-argument invoke.
        super(0);
    }
}
