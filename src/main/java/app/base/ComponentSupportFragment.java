package app.base;

import app.cursor.core.CursorFocusListener;

/**
 * BaseSupportFragment for using cursor
 */
public abstract class ComponentSupportFragment extends BaseSupportFragment implements ComponentProvider {
    public CursorFocusListener component;

    @Override
    public CursorFocusListener getComponent() {
        // The first non-null listener from getActivity() is cached for good. When getActivity() is not a provider,
        // null is returned and the lookup is retried on the next call.
        if (component == null && getActivity() instanceof ComponentProvider) {
            component = ((ComponentProvider) getActivity()).getComponent();
        }
        return component;
    }
}
