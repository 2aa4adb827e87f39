/*
 * Builds one file-picker row in code and fills it again for each item. The constructor places six
 * children in a single FrameLayout. A title and subtitle form the left text column. A tag label
 * and a cover image share one 40dp square slot at the far left. A check box and a finish label
 * share the right edge, and both start hidden. Callers create the row once and then call bind for
 * each item, which decides which optional children show; getCheckBox and setChecked expose the
 * selection control.
 */
package com.minovex.almig.bookchooser.filechs;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.minovex.almig.utils.AppContext2;
import com.minovex.almig.utils.ScreenUtils;
import com.runnovel.reader.R;

public class FileChooserItem extends FrameLayout {
    private TextView titleText;
    private TextView subtitleText;
    private TextView tagText;
    private ImageView coverImage;
    /**
     * Created once and handed out by getCheckBox, so a listener a caller attaches stays on this
     * same box across every later bind.
     */
    private CheckBox checkBox;
    private TextView finishText;

    public FileChooserItem(Context context) {
        super(context);
        titleText = new TextView(context);
        titleText.setTextColor(0xff212121);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        titleText.setLines(1);
        titleText.setMaxLines(1);
        titleText.setSingleLine(true);
        titleText.setGravity(Gravity.LEFT);
        addView(titleText);
        // addView has just given the child default FrameLayout params, which is why this cast
        // succeeds; reading them before addView would return null.
        LayoutParams titleParams = (LayoutParams) titleText.getLayoutParams();
        titleParams.width = LayoutParams.WRAP_CONTENT;
        titleParams.height = LayoutParams.WRAP_CONTENT;
        // The 10dp and 35dp top margins stack the title over the subtitle inside the 64dp height
        // that onMeasure enforces.
        titleParams.topMargin = ScreenUtils.dpToPxInt(10f);
        // 71dp clears the left slot: a 16dp margin plus the 40dp tag or cover leaves a 15dp gap
        // before the text starts.
        titleParams.leftMargin = ScreenUtils.dpToPxInt(71f);
        titleParams.rightMargin = ScreenUtils.dpToPxInt(16f);
        titleParams.gravity = Gravity.LEFT;
        titleText.setLayoutParams(titleParams);

        subtitleText = new TextView(context);
        subtitleText.setTextColor(0xff8a8a8a);
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        subtitleText.setLines(1);
        subtitleText.setMaxLines(1);
        subtitleText.setSingleLine(true);
        subtitleText.setGravity(Gravity.LEFT);
        addView(subtitleText);
        LayoutParams subtitleParams = (LayoutParams) subtitleText.getLayoutParams();
        subtitleParams.width = LayoutParams.WRAP_CONTENT;
        subtitleParams.height = LayoutParams.WRAP_CONTENT;
        subtitleParams.topMargin = ScreenUtils.dpToPxInt(35f);
        subtitleParams.leftMargin = ScreenUtils.dpToPxInt(71f);
        subtitleParams.rightMargin = ScreenUtils.dpToPxInt(16f);
        subtitleParams.gravity = Gravity.LEFT;
        subtitleText.setLayoutParams(subtitleParams);

        tagText = new TextView(context);
        tagText.setBackgroundColor(0xff757575);
        tagText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tagText.setGravity(Gravity.CENTER);
        tagText.setSingleLine(true);
        tagText.setTextColor(0xffd1d1d1);
        tagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        tagText.setTypeface(Typeface.DEFAULT_BOLD);
        addView(tagText);
        LayoutParams tagParams = (LayoutParams) tagText.getLayoutParams();
        tagParams.width = ScreenUtils.dpToPxInt(40f);
        tagParams.height = ScreenUtils.dpToPxInt(40f);
        tagParams.leftMargin = ScreenUtils.dpToPxInt(16f);
        tagParams.rightMargin = ScreenUtils.dpToPxInt(0);
        // Inside the fixed 64dp row, a 40dp box centred vertically sits 12dp from the top and 12dp
        // from the bottom.
        tagParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        tagText.setLayoutParams(tagParams);

        // The cover uses the same slot as the tag, and FrameLayout draws later children on top, so
        // a visible cover hides the tag beneath it.
        coverImage = new ImageView(context);
        addView(coverImage);
        LayoutParams coverParams = (LayoutParams) coverImage.getLayoutParams();
        coverParams.width = ScreenUtils.dpToPxInt(40f);
        coverParams.height = ScreenUtils.dpToPxInt(40f);
        coverParams.leftMargin = ScreenUtils.dpToPxInt(16f);
        coverParams.rightMargin = ScreenUtils.dpToPxInt(0);
        coverParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        coverImage.setLayoutParams(coverParams);

        // The check box and finishText sit in the same right-edge spot and start hidden; bind
        // shows at most one of them.
        checkBox = new CheckBox(context);
        checkBox.setVisibility(GONE);
        checkBox.setButtonDrawable(R.drawable.selector_checkbox);
        // Stops the box from taking focus away from the row that holds it.
        checkBox.setFocusable(false);
        addView(checkBox);
        LayoutParams checkBoxParams = (LayoutParams) checkBox.getLayoutParams();
        checkBoxParams.width = LayoutParams.WRAP_CONTENT;
        checkBoxParams.height = LayoutParams.WRAP_CONTENT;
        checkBoxParams.leftMargin = ScreenUtils.dpToPxInt(16f);
        checkBoxParams.rightMargin = ScreenUtils.dpToPxInt(16f);
        checkBoxParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        checkBox.setLayoutParams(checkBoxParams);

        finishText = new TextView(context);
        finishText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        finishText.setGravity(Gravity.CENTER);
        finishText.setSingleLine(true);
        finishText.setTextColor(AppContext2.getContext().getResources().getColor(R.color.color_999999));
        finishText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        finishText.setVisibility(GONE);
        finishText.setText(context.getString(R.string.import_finish));
        addView(finishText);
        LayoutParams finishTextParams = (LayoutParams) finishText.getLayoutParams();
        finishTextParams.width = LayoutParams.WRAP_CONTENT;
        finishTextParams.height = LayoutParams.WRAP_CONTENT;
        finishTextParams.leftMargin = ScreenUtils.dpToPxInt(16f);
        finishTextParams.rightMargin = ScreenUtils.dpToPxInt(16f);
        finishTextParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        finishText.setLayoutParams(finishTextParams);
    }

    /**
     * Sets both texts, then picks the visible optional children. Example: bind(name, size, "TXT",
     * null, 0, false) shows the tag and the check box, and hides both the finish label and the
     * cover.
     */
    public void bind(String title, String subtitle, String tag, String centerTag, int coverResId, boolean isFinish) {
        titleText.setText(title);
        subtitleText.setText(subtitle);
        // The right-hand control depends on tag: with a null tag, neither the check box nor the
        // finish label appears, whatever isFinish says.
        if (tag != null) {
            tagText.setVisibility(VISIBLE);
            tagText.setText(tag);
            if (isFinish){
                finishText.setVisibility(VISIBLE);
                checkBox.setVisibility(GONE);
            }else{
                finishText.setVisibility(GONE);
                checkBox.setVisibility(VISIBLE);
            }
        } else {
            tagText.setVisibility(GONE);
            checkBox.setVisibility(GONE);
            finishText.setVisibility(GONE);
        }
        // Zero is never a valid Android resource id, so it means no cover, and the image is hidden
        // rather than left showing the picture from an earlier bind.
        if (coverResId != 0) {
            coverImage.setImageResource(coverResId);
            coverImage.setVisibility(VISIBLE);
        } else {
            coverImage.setVisibility(GONE);
        }
    }

    public CheckBox getCheckBox(){
        return checkBox;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's height spec and forces exactly 64dp, while the width still follows
        // the parent; the fixed margins and centred 40dp slots all assume this height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(ScreenUtils.dpToPxInt(64f), MeasureSpec.EXACTLY));
    }

    /**
     * Changes only the box state, and a listener attached through getCheckBox still fires when the
     * state actually changes.
     */
    public void setChecked(boolean isCheck){
        checkBox.setChecked(isCheck);
    }
}
