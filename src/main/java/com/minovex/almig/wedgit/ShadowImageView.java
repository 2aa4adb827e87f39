/*
 * Wraps one ImageView in a FrameLayout so the cover sits centred at a fixed 120 by 160 dp with an
 * 8 dp elevation shadow on white; callers set the picture through setCover or style the view
 * through getCover.
 */
package com.minovex.almig.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A book cover raised over its background with a shadow: one page of the detail screen's cover
 * pager.
 */
public class ShadowImageView extends FrameLayout {
    private final ImageView cover;

    public ShadowImageView(Context context) {
        super(context);
        // Sizes are in dp times density, so at density 2 the cover is 240 by 320 px.
        float density = context.getResources().getDisplayMetrics().density;
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.setBackgroundColor(Color.WHITE);
        cover.setElevation(8 * density);
        addView(cover, new LayoutParams((int) (120 * density), (int) (160 * density), Gravity.CENTER));
    }

    public ImageView getCover() {
        return cover;
    }

    public void setCover(Drawable drawable) {
        cover.setImageDrawable(drawable);
    }
}
