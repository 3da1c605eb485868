/*
 * Presenter base holding a lazily created list of DisposableObserver tasks. Subclasses add
 * observers through getTaskList, and disposeAsyncTasks disposes each one not yet disposed.
 * TaskListInitializer builds the list on first access, and the same instance is returned
 * afterwards.
 */
package com.torrono.ott.blkg.base;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import kotlin.Unit;

import com.torrono.ott.blkg.common.extension.BooleanExt;
import com.torrono.ott.blkg.common.extension.Otherwise;
import com.torrono.ott.blkg.common.extension.WithData;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

/**
 * Presenter：业务逻辑基类
 */
public class BasePresenter implements IPresenter {

    /**
     * Holds the runtime subclass's simple name, not "BasePresenter".
     */
    private final String tag = this.getClass().getSimpleName();

    /**
     * The list instance comes from TaskListInitializer.invoke, which creates an empty
     * ArrayList.
     */
    private final Lazy taskList$delegate = LazyKt.lazy(TaskListInitializer.INSTANCE);

    /**
     * Property reference for the taskList lazy delegate; getTaskList reads its index 0.
     */
    static final /* synthetic */ KProperty[] $$delegatedProperties = new KProperty[] {
        (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BasePresenter.class), "taskList", "getTaskList()Ljava/util/ArrayList;"))
    };

    public final String getTag() {
        return tag;
    }

    @Override
    public void disposeAsyncTasks() {
        // Tasks stay in the list after disposal, so a repeat call skips them through isDisposed.
        for (DisposableObserver<?> task : getTaskList()) {
            if (task.isDisposed()) {
                BooleanExt otherwise = (BooleanExt) Otherwise.INSTANCE;
                continue;
            } else {
                task.dispose();
                new WithData<Unit>(Unit.INSTANCE);
            }
        }
    }

    public final ArrayList<DisposableObserver<?>> getTaskList() {
        Lazy lazy = taskList$delegate;
        KProperty kProperty = $$delegatedProperties[0];
        // LazyKt.lazy defaults to synchronized initialization, so concurrent first calls share one
        // list.
        return (ArrayList<DisposableObserver<?>>) lazy.getValue();
    }


}
