/*
 * Base class for the per-view-type binders MultiTypeAdapter uses: subclasses create a holder and
 * bind items to it, while the payload bind, onViewHolderBound (called when a holder is recycled)
 * and onAttached (called from dispatchStart) do nothing unless overridden.
 */
package app.ui.multitype;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ItemDelegate<VH extends MultiTypeAdapter.ItemHolder> {
    public final String tag = getClass().getSimpleName();

    public View inflateView(int layoutResID, ViewGroup root) {
        return LayoutInflater.from(root.getContext()).inflate(layoutResID, root, false);
    }

    public abstract VH createViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(VH holder, int position, Object item);

    public void bindViewHolderWithPayloads(VH viewHolder, int position, Object item, List<Object> payloads) {

    }

    public void onViewHolderBound(VH holder) {
    }

    public void onAttached(){

    }

}
