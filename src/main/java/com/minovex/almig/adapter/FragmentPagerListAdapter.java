/*
 * Serves pages from a caller-supplied fragment list to a ViewPager through FragmentPagerAdapter,
 * which keeps created fragments in the FragmentManager. The list's size gives the page count.
 */
package com.minovex.almig.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentPagerListAdapter extends FragmentPagerAdapter {
    List<Fragment> alist;

    public FragmentPagerListAdapter(FragmentManager fm, List<Fragment> alist) {
        super(fm);
        this.alist = alist;
    }

    @Override
    public Fragment getItem(int i) {
        return alist.get(i);
    }

    @Override
    public int getCount() {
        return alist.size();
    }
}
