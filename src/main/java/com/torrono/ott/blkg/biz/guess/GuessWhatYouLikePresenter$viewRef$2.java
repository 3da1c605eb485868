package com.torrono.ott.blkg.biz.guess;

import a.f.a.a_2;
import a.f.b.l;

import java.lang.ref.WeakReference;

/**
 * Each call to invoke wraps the view captured at construction in a new WeakReference.
 */
final class GuessWhatYouLikePresenter$viewRef$2 extends l<WeakReference<IGuessWhatYouLikeView>> implements a_2<WeakReference<IGuessWhatYouLikeView>>  {
    final IGuessWhatYouLikeView view;

    public final WeakReference<IGuessWhatYouLikeView> invoke() {
        return new WeakReference(view);
    }

    GuessWhatYouLikePresenter$viewRef$2(IGuessWhatYouLikeView $view) {
        super(0);
        this.view = $view;
    }
}
