package app.base;

import app.cursor.core.CursorFocusListener;

/**
 * BaseFragment for using cursor
 */
public abstract class ComponentFragment extends BaseFragment implements ComponentProvider {
    public CursorFocusListener component;

    @Override
    public CursorFocusListener getComponent() {
        // Cached after the first non-null result and never refreshed. If getActivity() is not a provider,
        // the result is null and is retried on the next call.
        if (component == null && getActivity() instanceof ComponentProvider) {
            component = ((ComponentProvider) getActivity()).getComponent();
        }
        return component;
    }
}
