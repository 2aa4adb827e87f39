/*
 * Adds room for a divider after each child and paints it there. getItemOffsets reserves the
 * divider's intrinsic height below each item, or its intrinsic width to the right of it, and
 * onDraw paints the drawable in that space. Both skip the last adapter item unless drawLast is
 * set.
 */
package com.minovex.almig.wedgit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The theme's list divider between items: under each item for VERTICAL, right of each item for
 * HORIZONTAL. drawLast also puts one after the last item.
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int orientation;
    private final boolean drawLast;

    public ListDividerDecoration(Context context, int orientation) {
        this(context, orientation, false);
    }

    public ListDividerDecoration(Context context, int orientation, boolean drawLast) {
        // The divider comes from the current theme's listDivider attribute; it is null when the
        // theme has none, and then no space is reserved and nothing is drawn.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
        this.drawLast = drawLast;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        // The last adapter position is count - 1 and is excluded unless drawLast is set: with 5
        // items, positions 0 to 3 get a divider.
        return divider != null && (drawLast || parent.getChildAdapterPosition(child) < parent.getAdapter().getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.setEmpty();
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // The offset reserves exactly the space that onDraw fills; without it the divider
            // would be drawn over the next item.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Vertical lists draw the divider across the child's full width, from its bottom
                // edge down by the divider's height.
                divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + divider.getIntrinsicHeight());
            } else {
                // Horizontal lists draw it down the child's full height, from its right edge
                // across by the divider's width.
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + divider.getIntrinsicWidth(), child.getBottom());
            }
            divider.draw(c);
        }
    }
}
