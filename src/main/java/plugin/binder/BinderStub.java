package plugin.binder;

import android.os.Binder;

/**
 * The token of a plugin service that a stub service created itself: no system service knows it.
 */
public class BinderStub extends Binder {
}
