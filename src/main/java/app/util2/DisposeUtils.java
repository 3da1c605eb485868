package app.util2;

import e.a.b0.b_2;

public class DisposeUtils {
    public static void disposeAll(b_2... disposables) {
        if (disposables == null) {
            return;
        }

        for (b_2 disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

}
