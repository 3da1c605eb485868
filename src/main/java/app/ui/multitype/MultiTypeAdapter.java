/*
 * Lets one RecyclerView show items of several layouts by handing each item to an ItemDelegate
 * chosen by a DelegateRegistry. Each distinct delegate the registry returns is recorded in the
 * delegates list, and its index there serves as the view type, so holder creation can find the
 * delegate again from the type alone. Binding asks the registry again for each position, while
 * each holder keeps the delegate that created it for the recycle callback.
 */
package app.ui.multitype;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeAdapter extends ItemListAdapter<MultiTypeAdapter.ItemHolder, Object> {

    public DelegateRegistry registry;
    public ArrayList<ItemDelegate> delegates = new ArrayList<ItemDelegate>();

    public MultiTypeAdapter(DelegateRegistry registry) {
        this.registry = registry;
    }

    /**
     * Notifies only the delegates that getItemViewType has already recorded.
     */
    public void dispatchStart(){
        for (ItemDelegate delegate : delegates){
            if(delegate==null){
                continue;
            }
            delegate.onAttached();
        }
    }

    @Override
    public int getItemViewType(int position) {
        ItemDelegate delegate = registry.getDelegate(position, getItem(position));
        // indexOf compares with equals: if the registry returns A for position 0 and B for
        // position 1, they become types 0 and 1, and later A items reuse type 0.
        int index=delegates.indexOf(delegate);
        if(index==-1){
            delegates.add(delegate);
            index=delegates.indexOf(delegate);
        }

        return index;
    }

    @Override
    public void onBindViewHolder( ItemHolder holder, int pos) {
        registry.getDelegate(pos, items.get(pos)).bindViewHolder(holder, pos, getItem(pos));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int pos, List<Object> payloads) {
        // With no payloads this does a full bind through the two-argument overload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, pos);
            return;
        }
        registry.getDelegate(pos, items.get(pos)).bindViewHolderWithPayloads(holder, pos, getItem(pos), payloads);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // RecyclerView asks getItemViewType before creating a holder, so the delegate is already
        // stored under this index.
        ItemDelegate delegate = delegates.get(viewType);
        ItemHolder holder = delegate.createViewHolder(parent);
        holder.setDelegate(delegate);
        return holder;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onViewRecycled(ItemHolder holder) {
        super.onViewRecycled(holder);
        ItemDelegate delegate = holder.getDelegate();
        if (delegate != null) {
            delegate.onViewHolderBound(holder);
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        public ItemDelegate delegate;

        public ItemHolder(View itemView) {
            super(itemView);
        }

        public ItemDelegate getDelegate() {
            return delegate;
        }

        public void setDelegate(ItemDelegate delegate) {
            this.delegate = delegate;
        }
    }
}
