/*
 * Registry that returns the delegate given at construction for every position and item, so the
 * adapter sees only one view type.
 */
package app.ui.multitype;

public class SingleDelegateRegistry extends DelegateRegistry {

    public final ItemDelegate delegate;

    public SingleDelegateRegistry(ItemDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public ItemDelegate getDelegate(int position, Object itemModel) {
        return delegate;
    }
}
