/*
 * Turns view clicks into an RxJava Observable. A helper sends clicks from several views to one
 * callback and drops repeat clicks that come within 500 ms of the first.
 */
package com.torrono.kalaok2.util;

import android.annotation.SuppressLint;
import android.view.View;

import app.util.Preconditions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.concurrent.TimeUnit;

public class RxView {

  public static Observable<View> onClick(View view) {
    Preconditions.checkNotNull(view, "view == null");
    return Observable.create(new ClickOnSubscribe(view));
  }

  @SuppressLint("CheckResult")
  public static void setOnClickListeners(ValueConsumer<View> onClickValueConsumer, View... views) {
    for (View view : views) {
      // throttleFirst passes the first click and then ignores further clicks from that view for
      // 500 ms, so a double tap fires the callback once.
      RxView.onClick(view).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(clickedView -> {
        onClickValueConsumer.accept(clickedView);
      });
    }
  }

  public interface ValueConsumer<T> {
    void accept(T t);
  }

  public static class ClickOnSubscribe implements ObservableOnSubscribe<View> {
    public View view;

    public ClickOnSubscribe(View view) {
      this.view = view;
    }

    @Override
    public void subscribe(final ObservableEmitter<View> emitter) {
      // Subscribing must happen on the main thread. Setting this listener replaces any click
      // listener the view already had.
      Preconditions.checkMainThread();
      final View.OnClickListener listener = clicked -> {
        // A disposed subscriber gets no more clicks, but the listener stays set on the view.
        if (!emitter.isDisposed()) {
          emitter.onNext(view);
        }
      };
      view.setOnClickListener(listener);
    }
  }
}
