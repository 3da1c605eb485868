package app.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.core.AppContext;

/**
 * 全局 Toast：复用一个 Toast，新消息替换屏幕上的旧消息；任意线程调用都切到主线程显示。
 */
public class Toaster {

    private static final Toaster INSTANCE = new Toaster();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Toast toast;

    public static Toaster getInstance() {
        return INSTANCE;
    }

    public void show(final CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> show(text));
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public void show(int resId) {
        show(AppContext.getContext().getString(resId));
    }

    public void showResource(int resId) {
        show(resId);
    }

    public void showToast(CharSequence text) {
        show(text);
    }
}
