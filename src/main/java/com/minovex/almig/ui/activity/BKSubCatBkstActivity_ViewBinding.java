/*
 * Connects each annotated view field of BKSubCatBkstActivity to the view with the matching id, and
 * clears them all again on unbind. The one-argument constructor searches the activity window's
 * decor view; the two-argument form searches any given root. Utils.findRequiredViewAsType throws
 * if a view is missing or of the wrong type, so a layout lacking one of these ids fails at bind
 * time rather than later.
 */
package com.minovex.almig.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.runnovel.reader.R;

public class BKSubCatBkstActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind so that it knows which activity to clear; null afterwards.
     */
    private BKSubCatBkstActivity target;

    @UiThread
    public BKSubCatBkstActivity_ViewBinding(BKSubCatBkstActivity target) {
        // The decor view is the window's root, so every id in the activity's layout lies under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BKSubCatBkstActivity_ViewBinding(BKSubCatBkstActivity target, View source) {
        this.target = target;

        // The quoted field name in each call only appears in the error raised when the lookup
        // fails.
        target.ivShowMore = Utils.findRequiredViewAsType(source, R.id.iv_will_show_more, "field 'ivShowMore'", ImageView.class);
        target.vpSub = Utils.findRequiredViewAsType(source, R.id.vp_sub, "field 'vpSub'", ViewPager.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bk_txt_title, "field 'tvTitle'", TextView.class);
        target.mllShow = Utils.findRequiredViewAsType(source, R.id.ll_show, "field 'mllShow'", LinearLayout.class);
        target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
        target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
        target.tvLove = Utils.findRequiredViewAsType(source, R.id.tv_love, "field 'tvLove'", TextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_txt_end, "field 'tvEnd'", TextView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'searchView'", ImageView.class);
        target.mBackView = Utils.findRequiredViewAsType(source, R.id.iv_image_back, "field 'mBackView'", ImageView.class);
        target.tvZero = Utils.findRequiredViewAsType(source, R.id.tv_zero, "field 'tvZero'", TextView.class);
        target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
        target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
        target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
        target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
        target.tvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'tvFive'", TextView.class);
        target.tvSix = Utils.findRequiredViewAsType(source, R.id.tv_six, "field 'tvSix'", TextView.class);
        target.tvSeven = Utils.findRequiredViewAsType(source, R.id.tv_seven, "field 'tvSeven'", TextView.class);
        target.tvEight = Utils.findRequiredViewAsType(source, R.id.tv_eight, "field 'tvEight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BKSubCatBkstActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field leaves the activity holding no view references after unbind.
        target.ivShowMore = null;
        target.vpSub = null;
        target.tvTitle = null;
        target.mllShow = null;
        target.tvHot = null;
        target.tvNew = null;
        target.tvLove = null;
        target.tvEnd = null;
        target.searchView = null;
        target.mBackView = null;
        target.tvZero = null;
        target.tvOne = null;
        target.tvTwo = null;
        target.tvThree = null;
        target.tvFour = null;
        target.tvFive = null;
        target.tvSix = null;
        target.tvSeven = null;
        target.tvEight = null;
    }
}
