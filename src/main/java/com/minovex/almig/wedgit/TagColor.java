package com.minovex.almig.wedgit;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * The colours of one tag of a BKTagGroup: a light fill, a border and text in the same hue.
 */
public class TagColor {
    private static final int[] HUES = {0xFF4A90E2, 0xFFF5A623, 0xFF7ED321, 0xFFD0021B, 0xFF9013FE, 0xFF50B5A9};

    public int borderColor;
    public int backgroundColor;
    public int textColor;

    /** n colours, going round the palette so that neighbouring tags differ. */
    public static List<TagColor> getColors(int n) {
        List<TagColor> colors = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            int hue = HUES[i % HUES.length];
            TagColor color = new TagColor();
            color.borderColor = hue;
            color.textColor = hue;
            color.backgroundColor = Color.argb(0x20, Color.red(hue), Color.green(hue), Color.blue(hue));
            colors.add(color);
        }
        return colors;
    }
}
