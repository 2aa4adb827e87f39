/*
 * A button whose background and text colour follow its pressed, enabled and window-focus states,
 * all read from ChangeStateButton XML attributes and changeable later through setters. setupWidget
 * builds three GradientDrawables (normal, pressed, unable) into one StateListDrawable, plus a
 * ColorStateList for the text, both keyed by the same four state sets in stateColors. Each setter
 * stores its value and updates only the drawable or colour list it affects. In round mode, every
 * measure pass resets the corner radius to half the measured height. A static helper reads the
 * package name from an APK file.
 */
package com.minovex.almig.wedgit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.appcompat.widget.AppCompatButton;

import com.runnovel.reader.R;

import java.io.File;

public class BtnStatus extends AppCompatButton {
    /**
     * When true, onMeasure keeps the corner radius at half the measured height, overriding any
     * radius set before.
     */
    private boolean round;

    private int normalTextColor = 0;
    private int pressedTextColor = 0;
    private int unableTextColor = 0;

    private int animationDuration = 0;

    private float radius = 0;
    private float dashWidth = 0;
    private float dashGap = 0;

    private int normalStrokeWidth = 0;
    private int pressedStrokeWidth = 0;
    private int unableStrokeWidth = 0;

    private int normalStrokeColor = 0;
    private int pressedStrokeColor = 0;
    private int unableStrokeColor = 0;

    private int normalBackgroundColor = 0;
    private int pressedBackgroundColor = 0;
    private int unableBackgroundColor = 0;

    private GradientDrawable normalDrawable, pressedDrawable, unableDrawable;
    StateListDrawable stateDrawable;
    ColorStateList textColors;
    /**
     * Four state sets checked in index order. The same index order pairs them with the pressed,
     * pressed, normal and unable entries in both the background and the text colours, so a change
     * to the order must be made in both places.
     */
    private int[][] stateColors;

    public BtnStatus(Context context) {
        this(context, null);
    }

    public BtnStatus(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.buttonStyle);
    }

    public BtnStatus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupWidget(attrs);
    }

    /**
     * Parses the archive at the file's path without installing it and returns its declared package
     * name, or null when the package manager cannot read the file as a package.
     */
    public static String getApkPackageName(Context context, File file) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(file.getPath(),
                PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            return packageInfo.applicationInfo.packageName;

        }

        return null;
    }

    private void applyAllStrokes() {
        setStroke(normalDrawable, normalStrokeColor, normalStrokeWidth);
        setStroke(pressedDrawable, pressedStrokeColor, pressedStrokeWidth);
        setStroke(unableDrawable, unableStrokeColor, unableStrokeWidth);
    }

    /**
     * Dash width and gap are shared by all three states; a dash width of 0 draws a solid stroke.
     */
    private void setStroke(GradientDrawable drawable, int color, int strokeWidth) {
        drawable.setStroke(strokeWidth, color, dashWidth, dashGap);
    }

    /**
     * Builds a new list each time because a ColorStateList cannot be changed after creation. The
     * first two sets both map to the pressed colour, so an enabled button that is focused shows it
     * too.
     */
    private void updateTextColors() {
        textColors = new ColorStateList(stateColors, new int[]{
                pressedTextColor, pressedTextColor, normalTextColor, unableTextColor});
        setTextColor(textColors);
    }

    private void setupWidget(AttributeSet attrs) {
        stateColors = new int[4][];

        // An existing StateListDrawable background is reused and the new states are appended after
        // its own. The drawable picks the first matching entry, so its earlier states still win.
        Drawable bgDrawable = getBackground();
        if (bgDrawable != null && bgDrawable instanceof StateListDrawable) {
            stateDrawable = (StateListDrawable) bgDrawable;
        } else {
            stateDrawable = new StateListDrawable();
        }

        normalDrawable = new GradientDrawable();
        pressedDrawable = new GradientDrawable();
        unableDrawable = new GradientDrawable();

        stateColors[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        stateColors[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        stateColors[2] = new int[]{android.R.attr.state_enabled};
        stateColors[3] = new int[]{android.R.attr.state_window_focused};

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.ChangeStateButton);

        textColors = getTextColors();
        // Defaults come from the text colours already set through the style, looked up with the
        // same state sets; the attributes below override them when present.
        int normalTextColor =
                textColors.getColorForState(stateColors[2], getCurrentTextColor());
        int pressedTextColor =
                textColors.getColorForState(stateColors[0], getCurrentTextColor());
        int unableTextColor =
                textColors.getColorForState(stateColors[3], getCurrentTextColor());
        this.normalTextColor = typedArray.getColor(R.styleable.ChangeStateButton_normalTextColor, normalTextColor);
        this.pressedTextColor = typedArray.getColor(R.styleable.ChangeStateButton_pressedTextColor, pressedTextColor);
        this.unableTextColor = typedArray.getColor(R.styleable.ChangeStateButton_unableTextColor, unableTextColor);
        updateTextColors();

        // Fade duration in milliseconds when a new state's drawable appears; the default of 0
        // switches instantly.
        animationDuration = typedArray.getInteger(R.styleable.ChangeStateButton_animationDuration, animationDuration);
        stateDrawable.setEnterFadeDuration(animationDuration);

        // A missing background colour defaults to 0, which is fully transparent.
        normalBackgroundColor = typedArray.getColor(R.styleable.ChangeStateButton_normalBackgroundColor, 0);
        pressedBackgroundColor = typedArray.getColor(R.styleable.ChangeStateButton_pressedBackgroundColor, 0);
        unableBackgroundColor = typedArray.getColor(R.styleable.ChangeStateButton_unableBackgroundColor, 0);
        normalDrawable.setColor(normalBackgroundColor);
        pressedDrawable.setColor(pressedBackgroundColor);
        unableDrawable.setColor(unableBackgroundColor);

        // Read as whole pixels; round mode replaces this radius once the view is measured.
        radius = typedArray.getDimensionPixelSize(R.styleable.ChangeStateButton_radius, 0);
        round = typedArray.getBoolean(R.styleable.ChangeStateButton_round, false);
        normalDrawable.setCornerRadius(radius);
        pressedDrawable.setCornerRadius(radius);
        unableDrawable.setCornerRadius(radius);

        // Example: a dash width of 6 and a gap of 3 draw 6 px dashes with 3 px spaces on every
        // state's stroke.
        dashWidth = typedArray.getDimensionPixelSize(R.styleable.ChangeStateButton_strokeDashWidth, 0);
        dashGap = typedArray.getDimensionPixelSize(R.styleable.ChangeStateButton_strokeDashGap, 0);
        normalStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.ChangeStateButton_normalStrokeWidth, 0);
        pressedStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.ChangeStateButton_pressedStrokeWidth, 0);
        unableStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.ChangeStateButton_unableStrokeWidth, 0);
        normalStrokeColor = typedArray.getColor(R.styleable.ChangeStateButton_normalStrokeColor, 0);
        pressedStrokeColor = typedArray.getColor(R.styleable.ChangeStateButton_pressedStrokeColor, 0);
        unableStrokeColor = typedArray.getColor(R.styleable.ChangeStateButton_unableStrokeColor, 0);
        applyAllStrokes();

        // Order matters: the pressed set is tested before the plain enabled set, otherwise a
        // pressed enabled button would match normal first. A disabled button matches none of the
        // first three sets, so the window-focused entry gives it the unable look.
        stateDrawable.addState(stateColors[0], pressedDrawable);
        stateDrawable.addState(stateColors[1], pressedDrawable);
        stateDrawable.addState(stateColors[2], normalDrawable);
        stateDrawable.addState(stateColors[3], unableDrawable);

        // Replaces any background set through XML with the combined state drawable.
        setBackgroundDrawable(stateDrawable);

        // Recycled last, after every attribute has been read; the array must not be used after
        // this.
        typedArray.recycle();
    }

    /**
     * Applied to the StateListDrawable right away, so it affects the next state change.
     */
    public void setAnimationDuration(@IntRange(from = 0) int duration) {
        animationDuration = duration;
        stateDrawable.setEnterFadeDuration(duration);
    }

    public void setNormalBackgroundColor(@ColorInt int color) {
        normalBackgroundColor = color;
        normalDrawable.setColor(color);
    }

    public void setNormalStrokeColor(@ColorInt int color) {
        normalStrokeColor = color;
        setStroke(normalDrawable, normalStrokeColor, normalStrokeWidth);
    }

    public void setNormalStrokeWidth(int width) {
        normalStrokeWidth = width;
        setStroke(normalDrawable, normalStrokeColor, normalStrokeWidth);
    }

    public void setNormalTextColor(@ColorInt int color) {
        normalTextColor = color;
        updateTextColors();
    }

    public void setPressedBackgroundColor(@ColorInt int color) {
        pressedBackgroundColor = color;
        pressedDrawable.setColor(color);
    }

    public void setPressedStrokeColor(@ColorInt int color) {
        pressedStrokeColor = color;
        setStroke(pressedDrawable, pressedStrokeColor, pressedStrokeWidth);
    }

    public void setPressedStrokeWidth(int width) {
        pressedStrokeWidth = width;
        setStroke(pressedDrawable, pressedStrokeColor, pressedStrokeWidth);
    }

    public void setPressedTextColor(@ColorInt int color) {
        pressedTextColor = color;
        updateTextColors();
    }

    public void setRadius(@FloatRange(from = 0.0f) float radius) {
        this.radius = radius;
        normalDrawable.setCornerRadius(this.radius);
        pressedDrawable.setCornerRadius(this.radius);
        unableDrawable.setCornerRadius(this.radius);
    }

    /**
     * Sets each corner separately and leaves the radius field unchanged. GradientDrawable expects
     * eight values, an x and a y radius per corner, starting top-left and going clockwise. A later
     * setRadius(float) call or a round-mode measure replaces these radii.
     */
    public void setRadius(float[] radii) {
        normalDrawable.setCornerRadii(radii);
        pressedDrawable.setCornerRadii(radii);
        unableDrawable.setCornerRadii(radii);
    }

    /**
     * Runs after the super measure so that getMeasuredHeight is current when the round radius is
     * derived.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setRound(round);
    }

    /**
     * Before the first measure the height is 0, so the radius only becomes correct on the next
     * measure pass. Example: a height of 96 px gives a radius of 48 px, which makes the ends
     * semicircles. Passing false keeps whatever radius was set last.
     */
    public void setRound(boolean round) {
        this.round = round;
        int height = getMeasuredHeight();

        if (this.round) {
            setRadius(height / 2f);
        }
    }

    public void setUnableBackgroundColor(@ColorInt int color) {
        unableBackgroundColor = color;
        unableDrawable.setColor(color);
    }

    public void setUnableStrokeColor(@ColorInt int color) {
        unableStrokeColor = color;
        setStroke(unableDrawable, unableStrokeColor, unableStrokeWidth);
    }

    public void setUnableStrokeWidth(int width) {
        unableStrokeWidth = width;
        setStroke(unableDrawable, unableStrokeColor, unableStrokeWidth);
    }

    public void setUnableTextColor(@ColorInt int color) {
        unableTextColor = color;
        updateTextColors();
    }

    /**
     * Sets all three colours and rebuilds the colour list once instead of three times.
     */
    public void setTextColors(@ColorInt int normalTextColor,
                              @ColorInt int pressedTextColor,
                              @ColorInt int unableTextColor) {
        this.normalTextColor = normalTextColor;
        this.pressedTextColor = pressedTextColor;
        this.unableTextColor = unableTextColor;
        updateTextColors();
    }
}
