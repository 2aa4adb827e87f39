/*
 * Connects the discovery fragment to its inflated layout. The constructor looks up each view by
 * id, stores it in the fragment's fields and routes clicks on the banner and on the rank, tag and
 * category entries to handleOnClick. unbind reverses all of this and may run only once.
 */
package com.minovex.almig.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.runnovel.reader.R;

public class LookupBkFragment_almig_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a second unbind is detected.
     */
    private LookupBkFragment_almig target;

    /**
     * Clickable views are kept here so unbind can remove their listeners. Of these, only the
     * banner is also stored on the fragment.
     */
    private View cateView;
    private View rankView;
    private View singleView;
    private View bannerView;

    @UiThread
    public LookupBkFragment_almig_ViewBinding(final LookupBkFragment_almig target, View source) {
        this.target = target;

        // Required lookups throw if the id is missing from the layout or the view has another
        // type. The quoted text names the field or method in that error.
        target.bannerContainer = Utils.findRequiredViewAsType(source,
                R.id.ads_banner_container, "field 'bannerContainer'", RelativeLayout.class);
        // The banner is looked up once and then cast, because it is both a field and a click
        // target.
        View bannerView = Utils.findRequiredView(source,
                R.id.banner, "field 'banner' and method 'handleOnClick'");
        target.banner = Utils.castView(bannerView, R.id.banner, "field 'banner'", ImageView.class);
        this.bannerView = bannerView;
        // The debouncing listener drops a click that closely follows another, so a quick double
        // tap runs handleOnClick once.
        bannerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        target.findMaleRecy = Utils.findRequiredViewAsType(source,
                R.id.find_man_recy, "field 'findMaleRecy'", RecyclerView.class);
        target.findFemaleRecy = Utils.findRequiredViewAsType(source,
                R.id.find_woman_recy, "field 'findFemaleRecy'", RecyclerView.class);
        target.redImg = Utils.findRequiredViewAsType(source,
                R.id.iv_bk_red_img, "field 'redImg'", ImageView.class);
        target.maleRecomend = Utils.findRequiredViewAsType(source,
                R.id.txt_man_hot, "field 'maleRecomend'", TextView.class);
        target.femalRecomend = Utils.findRequiredViewAsType(source,
                R.id.txt_woman_hot, "field 'femalRecomend'", TextView.class);
        target.maleImg = Utils.findRequiredViewAsType(source,
                R.id.icon_man, "field 'maleImg'", ImageView.class);
        target.femalImg = Utils.findRequiredViewAsType(source,
                R.id.icon_wanman, "field 'femalImg'", ImageView.class);

        // These three views are click targets only and have no field on the fragment.
        View viewtmp = Utils.findRequiredView(source,
                R.id.txt_cateroy, "method 'handleOnClick'");
        this.cateView = viewtmp;
        this.cateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });

        viewtmp = Utils.findRequiredView(source,
                R.id.txt_rank, "method 'handleOnClick'");
        this.rankView = viewtmp;
        this.rankView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });

        viewtmp = Utils.findRequiredView(source,
                R.id.txt_single, "method 'handleOnClick'");
        this.singleView = viewtmp;
        this.singleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local before clearing the field, so the fragment's views can still
        // be reset below.
        LookupBkFragment_almig target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's fields and then the listeners means neither the fragment nor the
        // views keep references to each other through this binding.
        target.bannerContainer = null;
        target.banner = null;
        target.findMaleRecy = null;
        target.findFemaleRecy = null;
        target.redImg = null;
        target.maleRecomend = null;
        target.femalRecomend = null;
        target.maleImg = null;
        target.femalImg = null;

        this.bannerView.setOnClickListener(null);
        this.bannerView = null;

        this.cateView.setOnClickListener(null);
        this.cateView = null;
        this.rankView.setOnClickListener(null);
        this.rankView = null;
        this.singleView.setOnClickListener(null);
        this.singleView = null;
    }
}
