/*
 * Draws a filled circle with a single uppercase letter centred on it. setText picks the letter and
 * a colour from the text, and the view redraws itself; an empty or null text gives a grey circle
 * with no letter.
 */
package com.minovex.almig.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/** A round badge with the first letter of a text (a source's host), its colour taken from the text. */
public class BKLetterView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String letter = "";
    private int color = Color.GRAY;

    public BKLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        letter = TextUtils.isEmpty(text) ? "" : text.substring(0, 1).toUpperCase();
        // Masking with 0x7fffffff clears the sign bit of hashCode, so the remainder is a hue from
        // 0 to 359; the same text always gets the same colour, at fixed saturation 0.5 and value
        // 0.8.
        color = TextUtils.isEmpty(text) ? Color.GRAY : Color.HSVToColor(new float[]{(text.hashCode() & 0x7fffffff) % 360, 0.5f, 0.8f});
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle fills the shorter side of the view.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(color);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        paint.setColor(Color.WHITE);
        // The letter's text size is set to the circle's radius.
        paint.setTextSize(r);
        paint.setTextAlign(Paint.Align.CENTER);
        // The ascent is negative and the descent positive, so subtracting half their sum moves the
        // baseline to centre the glyph: with ascent -30 and descent 8 the baseline is 11 px below
        // the centre.
        canvas.drawText(letter, getWidth() / 2f, getHeight() / 2f - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
