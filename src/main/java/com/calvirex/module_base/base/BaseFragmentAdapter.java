/*
 * Serves a fixed list of fragments and their tab titles to a ViewPager through
 * FragmentPagerAdapter, passing the behavior flag straight to the superclass.
 */
package com.calvirex.module_base.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;
    public String[] titles;

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles,
                               int behavior) {
        super(fm, behavior);
        // A null list becomes an empty one, giving zero pages; titles is kept as given, so
        // getPageTitle needs it non-null and at least as long as the fragment list.
        this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
