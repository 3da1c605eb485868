/*
 * A RecyclerView item decoration that spaces the cells of a grid. The parent's layout manager must
 * be a GridLayoutManager because it is cast directly. Columns are separated by half the spacing on
 * each side, and every row after the first gets the full spacing above it. Outer edges get none.
 * The constructors default to spacing 2 and color 0.
 */
package app.ui.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
  public int spacing;
  public Paint paint;
  public int color;

  /**
   * The paint copies color and spacing at call time. The constructor calls it after assigning
   * both, and later changes to the fields take effect only if it is called again.
   */
  public final void initPaint() {
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(color);
    paint.setStyle(Paint.Style.FILL);
    paint.setStrokeWidth(spacing);
  }

  public GridSpacingDecoration() {
    this(2);
  }

  public GridSpacingDecoration(int spacing) {
    this(spacing, 0);
  }

  public GridSpacingDecoration(int spacing, int color) {
    this.spacing = spacing;
    this.color = color;
    initPaint();
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    GridLayoutManager mag = (GridLayoutManager) parent.getLayoutManager();
    int childCount = parent.getChildCount();
    int columnCount = mag.getSpanCount();
    // Integer division drops the odd pixel: spacing 5 gives 2 per side, so neighbouring columns
    // are 4 apart.
    int halfSpacing = spacing / 2;
    // Example with spacing 10 and 3 columns: position 0 gets (0,0,5,0), position 2 gets (5,0,0,0),
    // and position 4, a middle column in row two, gets (5,10,5,0). With one column, every position
    // takes the first-column branch.
    int currentPos = parent.getChildAdapterPosition(view);
    // First row gets no top spacing; outer columns get no spacing on their outer side.
    if (currentPos < columnCount) {
      if (currentPos % columnCount == 0) {
        outRect.set(0, 0, halfSpacing, 0);
      } else if ((currentPos % columnCount) == (columnCount - 1)) {
        outRect.set(halfSpacing, 0, 0, 0);
      } else {
        outRect.set(halfSpacing, 0, halfSpacing, 0);
      }
    } else {
      if (currentPos % columnCount == 0) {
        outRect.set(0, spacing, halfSpacing, 0);
      } else if ((currentPos % columnCount) == (columnCount - 1)) {
        outRect.set(halfSpacing, spacing, 0, 0);
      } else {
        outRect.set(halfSpacing, spacing, halfSpacing, 0);
      }
    }
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);
  }
}
