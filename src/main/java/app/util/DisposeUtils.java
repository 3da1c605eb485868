/*
 * Disposes every non-null Disposable passed in that is not already disposed, and skips a null
 * array or null entries.
 */
package app.util;

import io.reactivex.disposables.Disposable;

public class DisposeUtils {
    public static void disposeAll(Disposable... disposables) {
        if (disposables == null) {
            return;
        }

        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

}
