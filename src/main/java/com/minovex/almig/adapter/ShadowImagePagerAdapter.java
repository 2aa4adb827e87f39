/*
 * Pages through a prepared list of ShadowImageView instances. A view is added to the container
 * when the pager instantiates its position and removed when the page is destroyed. Each view is
 * also its own page key.
 */
package com.minovex.almig.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.minovex.almig.wedgit.ShadowImageView;

import java.util.List;

public class ShadowImagePagerAdapter extends PagerAdapter {

    private List<ShadowImageView> images;
    private int pageCount =0;
    Context context;

    public ShadowImagePagerAdapter(List<ShadowImageView> images,Context context) {
        this.images = images;
        this.context=context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(images.get(position));
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Compares by identity, which works because instantiateItem returns the view itself as the
        // key.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        container.addView(images.get(position));


        return images.get(position);
    }

    @Override
    public void notifyDataSetChanged() {
        pageCount = getCount();
        super.notifyDataSetChanged();
    }

}
