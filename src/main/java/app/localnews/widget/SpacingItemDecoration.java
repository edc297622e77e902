/*
 * Sets the horizontal gaps between RecyclerView items from spacing: the first item gets the full
 * spacing on its left, the last item on its right, and every inner edge gets a quarter.
 */
package app.localnews.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
  public int spacing;

  @Override
  public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
      @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    int position = parent.getChildAdapterPosition(view);
    // Example: spacing 16 with 3 items gives left 16 and right 4 for item 0, 4 and 4 for item 1,
    // and 4 and 16 for item 2. A single item matches the first branch, so its right gap is 4.
    int itemCount = parent.getAdapter().getItemCount();
    if (itemCount > 0) {
      int spacing = this.spacing;
      // Outer edges get the full spacing, inner edges a quarter of it
      if (position == 0) {
        outRect.left = spacing;
        outRect.right = spacing / 4;
      } else if (position == itemCount - 1) {
        outRect.left = spacing / 4;
        outRect.right = spacing;
      } else {
        outRect.left = spacing / 4;
        outRect.right = spacing / 4;
      }
    }
  }
}
