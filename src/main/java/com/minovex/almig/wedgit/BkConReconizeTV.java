/*
 * Shows text in which each 《…》-bracketed book title becomes a tappable span. setTVText splits the
 * input at the brackets and appends plain runs and title spans in order. Tapping a title opens the
 * book search screen with that title, brackets removed.
 */
package com.minovex.almig.wedgit;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.minovex.almig.ui.activity.BKSearchResultActivity;
import com.minovex.almig.utils.ErrorLogger;
import com.runnovel.reader.R;

/**
 * 书籍内容识别TV
 */
public class BkConReconizeTV extends AppCompatTextView {
    public BkConReconizeTV(Context context) {
        this(context,null);
    }

    /**
     * Appends to the current text rather than replacing it, so clear the text first to show new
     * content; item must not be null. Example: "读《三体》吧" appends "读", then the span "《三体》", then
     * "吧" as plain text, and returns.
     */
    public void setTVText(String item){
        // 此方法在已有文本的基础上追加内容

        String str =item  ;
        //处理点击识别的spanne
        while (true) {
            int indexStart = str.indexOf("《");
            int indexEnd = str.indexOf("》", indexStart);
            // An opening bracket with no closing bracket after it ends the loop, so that bracket
            // and everything after it stay plain text.
            if (indexStart < 0 || indexEnd < 0) {//没读取到本书籍名的时候
                append(str.substring(0));
                return;
            } else {
                append(str.substring(0, indexStart));
                SpannableString spannableString = new SpannableString(str.substring(indexStart, indexEnd + 1));
                spannableString.setSpan(new BookTitleSpan(spannableString.toString()),
                        0, indexEnd + 1 - indexStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                append(spannableString);
                // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
                setMovementMethod(LinkMovementMethod.getInstance());
                str = str.substring(indexEnd + 1);
                ErrorLogger.e(spannableString.toString());
            }
        }
    }

    public BkConReconizeTV(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BkConReconizeTV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    class BookTitleSpan extends ClickableSpan {
        private String text;

        public BookTitleSpan(String text) {
            this.text = text;
        }

        @Override
        public void onClick(View widget) {
            // Strips every bracket before searching, so "《三体》" searches for "三体".
            BKSearchResultActivity.start(getContext(),text.replaceAll("》","").replaceAll("《",""));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(getContext(), R.color.color_A58D5E));
            ds.setUnderlineText(false);
        }
    }
}
