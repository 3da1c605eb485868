/*
 * Presenter contract with one call that disposes pending asynchronous work.
 */
package com.torrono.ott.blkg.base;

public interface IPresenter {
    void disposeAsyncTasks();
}
