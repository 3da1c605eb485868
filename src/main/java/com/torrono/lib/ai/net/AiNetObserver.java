/*
 * Lets RxJava callers of the service implement only onNext and onError, ignoring subscription and
 * completion.
 */
package com.torrono.lib.ai.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class AiNetObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public abstract void onNext(T t);

    @Override
    public void onComplete() {

    }

    @Override
    public abstract void onError(Throwable t);
}
