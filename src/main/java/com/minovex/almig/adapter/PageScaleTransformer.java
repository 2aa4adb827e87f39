/*
 * Shrinks and fades ViewPager pages according to how far they are from the centre. The centred
 * page is drawn at full size and full opacity. Pages one page away shrink to 0.7 scale, and pages
 * further out stay at 0.7 scale and 0.5 alpha.
 */
package com.minovex.almig.adapter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class PageScaleTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.7f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(MIN_ALPHA);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        } else if (position <= 1) {
            // scaleFactor is used only to compute alpha. The scale applied to the page comes from
            // the linear formulas below, which reach 0.7 at plus or minus 1 (for example, position
            // -0.5 gives 1 + 0.3 * -0.5 = 0.85).
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            if (position < 0) {
                // 设置缩放比例
                page.setScaleX(1 + (1 - MIN_SCALE) * position);
                page.setScaleY(1 + (1 - MIN_SCALE) * position);
            } else {
                // 设置缩放比例
                page.setScaleX(1 - (1 - MIN_SCALE) * position);
                page.setScaleY(1 - (1 - MIN_SCALE) * position);
            }
            // Alpha reaches its floor sooner than scale does, because scaleFactor bottoms out at
            // 0.7 once |position| reaches 0.3. For example, position 0.2 gives 0.5 + (0.1 / 0.3) *
            // 0.5 ≈ 0.67, and any offset of 0.3 or more gives 0.5.
            float alphaFactor = MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA);
            page.setAlpha(alphaFactor);
        }
    }
}
