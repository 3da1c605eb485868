/*
 * Sets bottom offsets on RecyclerView items grouped by the adapter position modulo columns: each
 * item outside the last column gets a px2 gap, and the final item gets px72 for every empty slot
 * after it in its row.
 */
package app.ui.decoration2;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torrono.lib.ai.R;

import app.display.ResourceUtil;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * The constructor always replaces this starting value; columns must not be zero, or the modulo
     * below throws.
     */
    public int columns = 6;

    public GridSpacingDecoration(int columns) {
        super();
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position == parent.getLayoutManager().getItemCount() - 1) {
            // With 6 columns and 10 items, the last position is 9, 9 % 6 = 3, so count = 6 - 4 = 2
            // and the offset is two px72 units; a last item ending its row gets 0.
            int count = columns - ((position % columns) + 1);
            outRect.set(0, 0, 0, count * ResourceUtil.getDimensionPixelSize(R.dimen.px72));
        } else {
            // Items in the last column keep the zero offset set by the super call.
            if (position % columns != columns-1) {
                outRect.set(0, 0, 0, ResourceUtil.getDimensionPixelSize(R.dimen.px2));
            }
        }
    }
}
