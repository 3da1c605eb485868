package com.torrono.ott.blkg.base;

import a.f.b.o;
import a.f.b.q;
import a.f_2;
import a.g_2;
import a.i.f;
import a.t;

import com.torrono.ott.blkg.common.extension.BooleanExt;
import com.torrono.ott.blkg.common.extension.Otherwise;
import com.torrono.ott.blkg.common.extension.WithData;

import io.a.f.a_2;

import java.util.ArrayList;

/**
 * Presenter：业务逻辑基类
 */
public class BasePresenter implements IPresenter {

    /**
     * The tag is the runtime subclass's simple name, not BasePresenter.
     */
    private final String tag = this.getClass().getSimpleName();

    /**
     * The list instance comes from BasePresenter$taskList$2.invoke, which creates an empty
     * ArrayList.
     */
    private final f_2 taskList$delegate = g_2.a(BasePresenter$taskList$2.INSTANCE);

    static final /* synthetic */ f[] $$delegatedProperties = new f[] {
        (f) q.a(new o(q.a(BasePresenter.class), "taskList", "getTaskList()Ljava/util/ArrayList;"))
    };

    public final String getTag() {
        return tag;
    }

    @Override
    public void disposeAsyncTasks() {
        // Disposes every task not yet disposed. Entries are not removed, so later calls iterate
        // over them again and skip them.
        for (a_2<?> task : getTaskList()) {
            if (task.isDisposed()) {
                BooleanExt otherwise = (BooleanExt) Otherwise.INSTANCE;
                continue;
            } else {
                task.dispose();
                new WithData<t>(t.a);
            }
        }
    }

    public final ArrayList<a_2<?>> getTaskList() {
        f_2 lazy = taskList$delegate;
        f kProperty = $$delegatedProperties[0];
        return (ArrayList<a_2<?>>) lazy.a();
    }


}
