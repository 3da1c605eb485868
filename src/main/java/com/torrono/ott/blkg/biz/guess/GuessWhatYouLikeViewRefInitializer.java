/*
 * Zero-argument function used as the lazy initializer for the guess presenter's view reference.
 * Each invoke wraps the captured view in a new WeakReference.
 */
package com.torrono.ott.blkg.biz.guess;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.WeakReference;

final class GuessWhatYouLikeViewRefInitializer extends Lambda<WeakReference<IGuessWhatYouLikeView>> implements Function0<WeakReference<IGuessWhatYouLikeView>>  {
    final IGuessWhatYouLikeView view;

    public final WeakReference<IGuessWhatYouLikeView> invoke() {
        return new WeakReference(view);
    }

    GuessWhatYouLikeViewRefInitializer(IGuessWhatYouLikeView $view) {
        super(0);
        this.view = $view;
    }
}
