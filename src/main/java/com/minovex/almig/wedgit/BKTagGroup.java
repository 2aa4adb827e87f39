/*
 * Builds a rounded, coloured TextView for each tag and lays them out in rows. setTags replaces all
 * children; onMeasure runs the row-wrapping pass to size the group, and onLayout repeats the same
 * wrap rule to place each child. A tap on a label calls the listener set at that time.
 */
package com.minovex.almig.wedgit;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Tags as coloured labels that flow left to right and wrap into new lines; a tap reports the tag.
 */
public class BKTagGroup extends ViewGroup {
    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    private OnTagClickListener onTagClickListener;
    /**
     * 8 dp in pixels, used as the space between tags and between rows and as the unit for label
     * padding, corners and border.
     */
    private final int gap;

    public BKTagGroup(Context context) {
        this(context, null);
    }

    public BKTagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At density 2 the gap is 16 px, giving 24 px side padding, 8 px top and bottom padding
        // and a 32 px corner radius.
        gap = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /** Replaces the tags; colors.get(i) paints tags[i]. */
    public void setTags(List<TagColor> colors, String[] tags) {
        removeAllViews();
        for (int i = 0; i < tags.length; i++) {
            final String tag = tags[i];
            // colors must hold at least as many entries as tags, or get throws
            // IndexOutOfBoundsException.
            TagColor color = colors.get(i);
            TextView label = new TextView(getContext());
            label.setText(tag);
            label.setTextSize(13);
            label.setTextColor(color.textColor);
            label.setPadding(gap * 3 / 2, gap / 2, gap * 3 / 2, gap / 2);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(gap * 2);
            bg.setColor(color.backgroundColor);
            // The border is gap / 8, which is 1 dp, and never less than 1 px.
            bg.setStroke(Math.max(1, gap / 8), color.borderColor);
            label.setBackground(bg);
            label.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tag);
                }
            });
            addView(label);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Only a bounded width can wrap; with an UNSPECIFIED width all tags stay on one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each label is measured at its natural size, with no limit from the group.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // A tag wraps when it would pass the right padding, unless it is the first tag in its
            // row, so a tag wider than the group gets a row of its own. With width 300, gap 16 and
            // tags 120 px wide, the second tag ends at 256, while the third would end at 392 and
            // so starts a new row.
            if (bounded && x > getPaddingLeft() && x + child.getMeasuredWidth() > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += lineHeight + gap;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            // x already includes the gap after this tag, so it is subtracted to get the row's real
            // right edge.
            widest = Math.max(widest, x - gap);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // With a bounded width the group takes all of it; otherwise it is as wide as its widest
        // row plus the right padding. The height is the last row's bottom, adjusted to the height
        // spec.
        setMeasuredDimension(bounded ? width : widest + getPaddingRight(),
                resolveSize(y + lineHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // This wrap rule must match onMeasure's, or children are placed in rows the measured
            // height did not count; here the limit is the width actually laid out.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > r - l - getPaddingRight()) {
                x = getPaddingLeft();
                y += lineHeight + gap;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
