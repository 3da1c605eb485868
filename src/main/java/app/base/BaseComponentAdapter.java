/*
 * Base for multitype item delegates that keeps the host Context. When that Context is a
 * ComponentProvider, it also keeps the cursor focus listener the Context supplies; otherwise
 * component stays null.
 */
package app.base;

import android.content.Context;

import app.cursor.core.CursorFocusListener;
import app.ui.multitype.ItemDelegate;
import app.ui.multitype.MultiTypeAdapter;

/**
 * 可获取宿主光标组件的 Adapter
 */
public abstract class BaseComponentAdapter<VH extends MultiTypeAdapter.ItemHolder> extends ItemDelegate<VH> {

    public final Context context;
    public CursorFocusListener component;

    public BaseComponentAdapter(Context context) {
        this.context = context;
        if (context instanceof ComponentProvider) {
            this.component = ((ComponentProvider) context).getComponent();
        }
    }
}
