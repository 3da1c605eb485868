/*
 * Abstract lookup that MultiTypeAdapter asks for the ItemDelegate of each position and item.
 */
package app.ui.multitype;

import java.util.HashMap;

public abstract class DelegateRegistry {

    public final HashMap<Object, ItemDelegate> delegatesByType = new HashMap<>();

    public abstract ItemDelegate getDelegate(int position, Object item);
}
