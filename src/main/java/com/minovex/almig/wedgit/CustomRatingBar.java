/*
 * A horizontal row of star CheckBoxes whose count, size, spacing, drawable, editability and
 * initial rating come from XlHRatingBar attributes. buildStars discards and recreates every star
 * from the current fields and checks the first selectedNum of them. setSelectedNum changes the
 * rating and rebuilds the row. When the bar is editable, tapping star i checks stars 0 through i,
 * sets the rating to i + 1 and reports it to the listener.
 */
package com.minovex.almig.wedgit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.minovex.almig.utils.ScreenUtils;
import com.runnovel.reader.R;

public class CustomRatingBar extends LinearLayout {
    private int starCount;
    private int selectedNum;
    private boolean enabled;
    private boolean halfStars;
    private float starSize;
    private float starSpacing;
    private OnRatingChangeListener onRatingChangeListener;
    private int starDrawable;

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.XlHRatingBar);

        this.starCount = array.getInt(R.styleable.XlHRatingBar_starCount, 5);
        this.selectedNum = array.getInt(R.styleable.XlHRatingBar_countSelected, 0);
        this.enabled = array.getBoolean(R.styleable.XlHRatingBar_canEdit, false);
        this.halfStars = array.getBoolean(R.styleable.XlHRatingBar_differentSize, false);
        this.starSize = array.getDimension(R.styleable.XlHRatingBar_widthAndHeight, ScreenUtils.dpToPxInt(0.0F));
        this.starSpacing = array.getDimension(R.styleable.XlHRatingBar_dividerWidth, ScreenUtils.dpToPxInt(0.0F));
        // -1 means no drawable was given; buildStars then uses the default selector.
        this.starDrawable = array.getResourceId(R.styleable.XlHRatingBar_stateResId, -1);
        array.recycle();

        buildStars();
    }

    /**
     * The children must be exactly the stars in order, because the click handler finds each one by
     * index.
     */
    private void buildStars() {
        if (getChildCount()>0){
            this.removeAllViews();
        }
        for (int i = 0; i < starCount; i++) {

            CheckBox star = new CheckBox(getContext());

            LayoutParams params;//设置每一个CheckBox星星的高和宽
            // A size of 0 lets each star wrap its background drawable.
            if (this.starSize == 0) {    ///未设置星星大小时自适应
                params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                params = new LayoutParams((int) starSize, (int) starSize);
            }

            // With halfStars and an odd count, stars shrink toward both ends. For 5 stars the
            // divisor is 3, giving scales of 1/3, 2/3, 1, 2/3 and 1/3. Without a star size they
            // shrink from the star drawable's own width.
            if (this.halfStars && this.starCount % 2 != 0) {
                // A wrap-content width is a negative flag, not a size, so the drawable's intrinsic
                // width is used as the full size before scaling.
                if (this.starSize == 0) {
                    params.width = getResources().getDrawable(this.starDrawable != -1
                            ? this.starDrawable : R.drawable.book_review_rating_bar_selector).getIntrinsicWidth();
                }
                Log.e("xxx", params.width + "");
                int selected = 0;
                // Mirrors indices past the middle: with 5 stars, index 3 maps to 1 and index 4
                // maps to 0.
                if (i > starCount / 2) {
                    selected = starCount - 1 - i;
                } else {
                    selected = i;
                }
                float scale = (float) (selected + 1) / (starCount / 2 + 1);
                params.width = (int) (params.width * scale);
                params.height = params.width;
            }
            params.gravity = Gravity.CENTER_VERTICAL;  //设置Gravity为垂直居中
            // Outer stars get a margin only on their inner side, so neighbours sit two spacings
            // apart: a spacing of 4 px leaves 8 px between stars. With a single star, only the
            // right margin is set.
            if (i == 0 || i == this.starCount - 1) {

                if (i == 0) {  ///为第一个的时候只设置右边
                    params.rightMargin = (int) starSpacing;
                } else if (i == this.starCount - 1) { ///为最后一个的时候只设置左边
                    params.leftMargin = (int) starSpacing;
                }

            } else {
                params.leftMargin = (int) starSpacing;
                params.rightMargin = (int) starSpacing;
            }
            addView(star, params);

            //Star drawable
            star.setButtonDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            // Writing the default into the field means later rebuilds, and the size lookup above,
            // use it too.
            if (this.starDrawable == -1) {
                this.starDrawable = R.drawable.book_review_rating_bar_selector;
            }
            star.setBackgroundResource(this.starDrawable);

            if (i + 1 <= selectedNum) {
                star.setChecked(true);
            }

            // A disabled star ignores taps, so a non-editable bar only shows the rating.
            star.setEnabled(this.enabled);
            star.setOnClickListener(new OnStarClickListener(i));  ///给每一个星星设置点击事件
        }
    }

    public OnRatingChangeListener getOnRatingChangeListener() {
        return onRatingChangeListener;
    }

    public int getSelectedNum() {
        return selectedNum;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    /**
     * Values above starCount are ignored, and the listener is not called for changes made here.
     */
    public void setSelectedNum(int selectedNum) {
        if (selectedNum > starCount) return;
        this.selectedNum = selectedNum;  ////被选择的个数
        buildStars();
    }

    private class OnStarClickListener implements View.OnClickListener {  ////给每一个CheckBox设置点击事件

        int position = 0;

        public OnStarClickListener(int position) {
            this.position = position;    ///选择的position
        }

        /**
         * The CheckBox toggles its own checked state before this runs, and the loop then overrides
         * it. So tapping the highest checked star keeps it checked, and no tap can bring the
         * rating to 0.
         */
        @Override
        public void onClick(View v) {
            selectedNum = (this.position + 1);
            for (int i = 0; i < starCount; i++) {//starCount 星星的个数
                CheckBox star = (CheckBox) getChildAt(i);  /////遍历每一个CheckBox
                if (i <= this.position) {
                    star.setChecked(true);
                } else if (i > this.position) {
                    star.setChecked(false);
                }
            }
            if (onRatingChangeListener != null) {  //通知评分变化
                onRatingChangeListener.onRatingChanged(selectedNum);
            }
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChanged(int i);
    }
}
